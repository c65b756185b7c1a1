/*
 * Holds one comment's seven text properties, each reached through a getter and setter that only
 * read or assign its field. Nothing is validated or defaulted, so any property the input never set
 * stays null.
 */
package com.mobile.ofweek.news.domain;

/**
 * One comment as the comment lists receive it (fastjson bean).
 */
public class CommentListInfo {
    private String content;
    private String subTitle;
    private String userID;
    private String title;
    private String fromClient;
    private String detailID;
    private String commentID;
    /**
     * A bean-style JSON mapper matches keys to these accessor names, so renaming a getter or
     * setter changes which key fills the field behind it.
     */
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public String getUserID() {
        return userID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getFromClient() {
        return fromClient;
    }
    public void setFromClient(String fromClient) {
        this.fromClient = fromClient;
    }
    public String getDetailID() {
        return detailID;
    }
    public void setDetailID(String detailID) {
        this.detailID = detailID;
    }
    public String getCommentID() {
        return commentID;
    }
    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }
}
