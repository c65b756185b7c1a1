/*
 * Holds one favourite entry: an mfid plus an HTML path, Summery, title, comment count, detail id
 * and news type, all as strings read and written through plain accessors.
 */
package com.mobile.ofweek.news.domain;

public class FavouriteInfo {
    private String mfid;
    public String getMfid() {
        return mfid;
    }
    public void setMfid(String mfid) {
        this.mfid = mfid;
    }
    /**
     * Six fields share one declaration. commentCount is a String, so a caller that needs a number
     * must parse it and handle bad text itself.
     */
    private String HtmlPath,Summery,Title,commentCount,detailid,newstype;
     public String getHtmlPath() {
        return HtmlPath;
    }
    /**
     * The parameter htmlPath differs from the field HtmlPath only in case, so the plain assignment
     * still targets the field.
     */
    public void setHtmlPath(String htmlPath) {
        HtmlPath = htmlPath;
    }
    public String getSummery() {
        return Summery;
    }
    public void setSummery(String summery) {
        Summery = summery;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
    public String getDetailid() {
        return detailid;
    }
    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }
    public String getNewstype() {
        return newstype;
    }
    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }
     
}
