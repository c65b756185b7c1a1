/*
 * Holds one seminar entry, made of an id, a name, a tableaddress, an image path and a time, as
 * strings with plain accessors and no validation.
 */
package com.mobile.ofweek.news.domain;

public class NewsActivityInfo {
	private String seminarid;
	private String seminarName;
	private String tableaddress;
	private String imagePath;
	/**
	 * seminarTime is kept as a String, and no parsing or formatting happens here, so callers must
	 * handle its format and any invalid text.
	 */
	private String seminarTime;

	public String getSeminarTime() {
		return seminarTime;
	}

	public void setSeminarTime(String seminarTime) {
		this.seminarTime = seminarTime;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getTableaddress() {
		return tableaddress;
	}

	public void setTableaddress(String tableaddress) {
		this.tableaddress = tableaddress;
	}

	public String getSeminarName() {
		return seminarName;
	}

	public void setSeminarName(String seminarName) {
		this.seminarName = seminarName;
	}

	public String getSeminarid() {
		return seminarid;
	}

	public void setSeminarid(String seminarid) {
		this.seminarid = seminarid;
	}

}
