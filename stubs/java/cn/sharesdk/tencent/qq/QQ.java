package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the share SDK, which is not rebuilt: the QQ platform (see Platform).
 */
public class QQ extends Platform {
	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
