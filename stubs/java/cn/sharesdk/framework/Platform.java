package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the share SDK, which is not rebuilt: nothing is sent anywhere; share() records the
 * params as the platform's last share and hands the listener (if any) its completion at once.
 */
public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;
	private ShareParams lastShare;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams sp) {
		lastShare = sp;
		PlatformActionListener l = listener;
		if (l != null) {
			l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** The params of the last share() on this platform, or null. */
	public ShareParams getLastShare() {
		return lastShare;
	}

	/** Share content; title and text are public fields that the setters also write. */
	public static class ShareParams {
		public String title;
		public String text;
		private String titleUrl;
		private String imageUrl;
		private String site;
		private String siteUrl;
		private String comment;
		private String url;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public String getSite() {
			return site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public String getSiteUrl() {
			return siteUrl;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getComment() {
			return comment;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public int getShareType() {
			return shareType;
		}
	}
}
