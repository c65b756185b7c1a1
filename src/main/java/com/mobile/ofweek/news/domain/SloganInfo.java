/*
 * Extends NewsListInfo1 with five ad strings (title, URL, code, id and logo), so one object
 * carries both the news row fields and ad fields.
 */
package com.mobile.ofweek.news.domain;

import com.resolve.means.mobile.db.annotation.Id;

public class SloganInfo extends NewsListInfo1 {
    private String ADTitle;
    private String ADUrl;
    private String Adcode;
    @Id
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
    /**
     * The parameter aDUrl differs from the field ADUrl only in case, so the assignment reaches the
     * field without this.
     */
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
