/*
 * Holds one news list row: detail id, subtitle, summery, HTML path and image as strings, plus two
 * int fields. The accessors simply read and write fields.
 */
package com.mobile.ofweek.news.domain;

public class NewsListInfo {
    private String detailid;
    private String subtitle;
    /**
     * Being a primitive int, _id is 0 until set, so an unset id cannot be told apart from an id of
     * 0.
     */
    private int _id;
    private String summery;
    private String _htmlpath;
    /**
     * _subhtml is also a primitive that starts at 0, and no range is checked when it is set.
     */
    private int _subhtml ;
    private String _img;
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
    public int get_id() {
        return _id;
    }
    public void set_id(int _id) {
        this._id = _id;
    }
    public String getSummery() {
        return summery;
    }
    public void setSummery(String summery) {
        this.summery = summery;
    }
    /**
     * Accessor names keep the fields' leading underscores, so tools that derive property names
     * from getters see them with the underscore.
     */
    public String get_htmlpath() {
        return _htmlpath;
    }
    public void set_htmlpath(String _htmlpath) {
        this._htmlpath = _htmlpath;
    }
    public int get_subhtml() {
        return _subhtml;
    }
    public void set_subhtml(int _subhtml) {
        this._subhtml = _subhtml;
    }
    public String get_img() {
        return _img;
    }
    public void set_img(String _img) {
        this._img = _img;
    }
    
}
