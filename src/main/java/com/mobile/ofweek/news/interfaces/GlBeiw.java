/*
 * Plain holder for one Bwrequ, which in turn wraps an Adapterkind.
 */
package com.mobile.ofweek.news.interfaces;

public class GlBeiw {
    private Bwrequ bwrequ;

    public Bwrequ getBwrequ() {
        return bwrequ;
    }

    public void setBwrequ(Bwrequ bwrequ) {
        this.bwrequ = bwrequ;
    }
}
