/*
 * Carries one ad record's title, URL, code, id and logo as strings, assigned directly with no
 * validation or null checks.
 */
package com.mobile.ofweek.news.domain;

public class CooPenInfo {
    private String ADTitle;
    private String ADUrl;
    private String Adcode;
    private String ADid;
    private String AdLogo;
    
    
    public String getAdLogo() {
        return AdLogo;
    }
    public void setAdLogo(String adLogo) {
        AdLogo = adLogo;
    }
    public String getADTitle() {
        return ADTitle;
    }
    /**
     * The parameter differs from the field ADTitle only in the case of its first letter, so the
     * bare assignment reaches the field without needing this.
     */
    public void setADTitle(String aDTitle) {
        ADTitle = aDTitle;
    }
    public String getAdcode() {
        return Adcode;
    }
    public void setAdcode(String adcode) {
        Adcode = adcode;
    }
    public String getADUrl() {
        return ADUrl;
    }
    public void setADUrl(String aDUrl) {
        ADUrl = aDUrl;
    }
    public String getADid() {
        return ADid;
    }
    public void setADid(String aDid) {
        ADid = aDid;
    }
    
    
}
