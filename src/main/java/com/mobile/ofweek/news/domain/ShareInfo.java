/*
 * Carries the data used for sharing, made of a URL, a Summery, a SubTitle and a middle picture
 * path, in a Serializable holder.
 */
package com.mobile.ofweek.news.domain;

import java.io.Serializable;

/**
 * All four fields are Strings, which are themselves Serializable, so an instance can be passed
 * wherever a Serializable object is required.
 */
public class ShareInfo implements Serializable{
    private String url;
    private String Summery;
    private String SubTitle;
    private String picturemiddlepath;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getSummery() {
        return Summery;
    }
    public void setSummery(String summery) {
        Summery = summery;
    }
    public String getSubTitle() {
        return SubTitle;
    }
    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }
    public String getPicturemiddlepath() {
        return picturemiddlepath;
    }
    public void setPicturemiddlepath(String picturemiddlepath) {
        this.picturemiddlepath = picturemiddlepath;
    }
    
    
}
