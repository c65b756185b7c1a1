/*
 * Holds one news list row for storage through the annotated db library. It holds an int _id, a
 * detail id, subtitle, summery, HTML path, an int _subhtml, four ToApp strings and an image
 * string. SloganInfo extends it with ad fields.
 */
package com.mobile.ofweek.news.domain;

import com.resolve.means.mobile.db.annotation.Id;

public class NewsListInfo1 {
    private int _id;
    @Id
    private String detailid;
    private String subtitle;
    private String summery;
    private String htmlpath;
    /**
     * _subhtml is a primitive int that reads 0 until set.
     */
    private int _subhtml;
    /**
     * The four ToApp fields are separate strings, and setting one leaves the others unchanged.
     */
    private String ToApp;
    private String ToAppTop;
    private String ToAppJinghua;
    private String ToAppToutiao;
    private String img;
    public int get_id() {
        return _id;
    }
    public void set_id(int _id) {
        this._id = _id;
    }
    public String getDetailid() {
        return detailid;
    }
    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getSummery() {
        return summery;
    }
    public void setSummery(String summery) {
        this.summery = summery;
    }
    public String getHtmlpath() {
        return htmlpath;
    }
    public void setHtmlpath(String htmlpath) {
        this.htmlpath = htmlpath;
    }
    public int get_subhtml() {
        return _subhtml;
    }
    public void set_subhtml(int _subhtml) {
        this._subhtml = _subhtml;
    }
    public String getToApp() {
        return ToApp;
    }
    /**
     * The parameter differs from the field ToApp only in case, so the bare assignment targets the
     * field. The same holds for the three other ToApp setters.
     */
    public void setToApp(String toApp) {
        ToApp = toApp;
    }
    public String getToAppTop() {
        return ToAppTop;
    }
    public void setToAppTop(String toAppTop) {
        ToAppTop = toAppTop;
    }
    public String getToAppJinghua() {
        return ToAppJinghua;
    }
    public void setToAppJinghua(String toAppJinghua) {
        ToAppJinghua = toAppJinghua;
    }
    public String getToAppToutiao() {
        return ToAppToutiao;
    }
    public void setToAppToutiao(String toAppToutiao) {
        ToAppToutiao = toAppToutiao;
    }
    public String getImg() {
        return img;
    }
    /**
     * Setting img does not touch htmlpath, and the two are read separately.
     */
    public void setImg(String img) {
        this.img = img;
    }
    
}
