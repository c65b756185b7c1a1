/*
 * Holds one activity list entry, made of a detail id, a subtitle, an HTML path, an image path and
 * an add time, as plain strings with getters and setters.
 */
package com.mobile.ofweek.news.domain;

public class NewsActivityItem {

    private String detailId;
    private String subTitle;
    private String htmlpath;
    private String imagePath;
    /**
     * addTime is a String, so ordering by time needs the caller to parse it; comparing strings
     * sorts by text, not by date.
     */
    private String addTime;
    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

}
