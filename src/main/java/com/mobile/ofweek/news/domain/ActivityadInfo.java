/*
 * Holds an HTML path and an image path as two strings, set and read through plain getters and
 * setters with no checks.
 */
package com.mobile.ofweek.news.domain;

public class ActivityadInfo {
	private String htmlpath;
	private String imagePath;

	public String getHtmlpath() {
		return htmlpath;
	}

	public void setHtmlpath(String htmlpath) {
		this.htmlpath = htmlpath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
