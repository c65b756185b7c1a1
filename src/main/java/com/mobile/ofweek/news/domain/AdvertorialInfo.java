package com.mobile.ofweek.news.domain;

import com.resolve.means.mobile.db.annotation.Id;

/**
 * A sponsored row ("ruanwenlist"). It shows like a news row (subtitle, summery inherited) and
 * opens linkaddress. rwId is the cache key; the inherited detailid stays null.
 */
public class AdvertorialInfo extends NewsListInfo1 {
    private String linkaddress;
    private String imagepath;
    @Id
    private String rwId;
    public String getLinkaddress() {
        return linkaddress;
    }
    public void setLinkaddress(String linkaddress) {
        this.linkaddress = linkaddress;
    }
    public String getImagepath() {
        return imagepath;
    }
    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
    public String getRwId() {
        return rwId;
    }
    public void setRwId(String rwId) {
        this.rwId = rwId;
    }
}
