package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the share SDK, which is not rebuilt: the SinaWeibo platform (see Platform).
 */
public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";
}
