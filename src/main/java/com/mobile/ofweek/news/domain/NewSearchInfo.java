/*
 * Holds one search result as 24 independent string fields, each with a plain getter and setter.
 * Nothing is parsed, validated or derived inside the class, and each getter returns null until its
 * setter has run. Paired fields are stored separately and never kept in step with each other.
 */
package com.mobile.ofweek.news.domain;

public class NewSearchInfo {
    /**
     * applicationType and applicationsubType are separate values, so setting one leaves the other
     * as it was.
     */
    private String applicationType;
    private String applicationsubType;
    /**
     * addtime and addtimeStr are two unrelated strings; setting addtime does not fill addtimeStr,
     * so a caller wanting both must set both.
     */
    private String addtime;
    private String addtimeStr;
    /**
     * The field is spelled summery, and the accessors getSummery and setSummery follow that
     * spelling.
     */
    private String summery;
    /**
     * thirdType and thirdclass are distinct fields, as are the bigType/bigclass and
     * smallType/smallclass pairs below. Any mapping between a type and its class is left to the
     * caller.
     */
    private String thirdType;
    private String thirdclass;
    private String title;
    private String bigType;
    private String bigclass;
    /**
     * content holds text of unlimited length as given; no trimming or escaping happens here.
     */
    private String content;
    private String detailid;
    private String explain;
    private String htmlpath;
    private String imgurl;
    /**
     * keywords and metakeywords are stored independently, and neither is split into a list.
     */
    private String keywords;
    private String metakeywords;
    /**
     * newstype and newstypesub are separate strings, so a sub value can be set without a parent
     * value.
     */
    private String newstype;
    private String newstypesub;
    /**
     * pictureMiddlePath, pictureurl and the earlier imgurl are three separate image strings. None
     * falls back to another when it is null.
     */
    private String pictureMiddlePath;
    private String pictureurl;
    /**
     * region is a free string, with no fixed set of values checked.
     */
    private String region;
    private String smallType;
    private String smallclass;
    
 public String getApplicationType() {
	return applicationType;
}
/**
 * Setters just overwrite the field, so calling one twice keeps the last value, and passing null
 * clears it.
 */
public void setApplicationType(String applicationType) {
	this.applicationType = applicationType;
}
public String getApplicationsubType() {
	return applicationsubType;
}
public void setApplicationsubType(String applicationsubType) {
	this.applicationsubType = applicationsubType;
}
 public String getAddtime() {
        return addtime;
    }
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    public String getAddtimeStr() {
        return addtimeStr;
    }
    public void setAddtimeStr(String addtimeStr) {
        this.addtimeStr = addtimeStr;
    }
    public String getSummery() {
        return summery;
    }
    public void setSummery(String summery) {
        this.summery = summery;
    }
    public String getThirdType() {
        return thirdType;
    }
    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
    public String getThirdclass() {
        return thirdclass;
    }
    public void setThirdclass(String thirdclass) {
        this.thirdclass = thirdclass;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getBigType() {
        return bigType;
    }
    public void setBigType(String bigType) {
        this.bigType = bigType;
    }
    public String getBigclass() {
        return bigclass;
    }
    public void setBigclass(String bigclass) {
        this.bigclass = bigclass;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getDetailid() {
        return detailid;
    }
    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }
    public String getExplain() {
        return explain;
    }
    public void setExplain(String explain) {
        this.explain = explain;
    }
    public String getHtmlpath() {
        return htmlpath;
    }
    public void setHtmlpath(String htmlpath) {
        this.htmlpath = htmlpath;
    }
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public String getKeywords() {
        return keywords;
    }
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
    public String getMetakeywords() {
        return metakeywords;
    }
    public void setMetakeywords(String metakeywords) {
        this.metakeywords = metakeywords;
    }
    public String getNewstype() {
        return newstype;
    }
    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }
    public String getNewstypesub() {
        return newstypesub;
    }
    public void setNewstypesub(String newstypesub) {
        this.newstypesub = newstypesub;
    }
    public String getPictureMiddlePath() {
        return pictureMiddlePath;
    }
    public void setPictureMiddlePath(String pictureMiddlePath) {
        this.pictureMiddlePath = pictureMiddlePath;
    }
    public String getPictureurl() {
        return pictureurl;
    }
    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }
    public String getRegion() {
        return region;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public String getSmallType() {
        return smallType;
    }
    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }
    public String getSmallclass() {
        return smallclass;
    }
    public void setSmallclass(String smallclass) {
        this.smallclass = smallclass;
    }
    
}
