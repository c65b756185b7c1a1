package com.mobile.ofweek.news.domain;

/**
 * One hot search word (fastjson bean).
 */
public class HostSearchInfo {
    private String content;
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
