/*
 * Holder for one Adapterkind reference. Dtdlrequ.setBf puts its current Adapterkind in one, and
 * Dtdlrequ.sethai takes an Adapterkind back from one.
 */
package com.mobile.ofweek.news.interfaces;

import com.mobile.ofweek.news.common.Adapterkind;

public class Bwrequ {
    private Adapterkind adapterkind;

    public Bwrequ(Adapterkind adapterkind) {
        this.adapterkind = adapterkind;
    }

    public Adapterkind getAdapterkind() {
        return adapterkind;
    }

    public void setAdapterkind(Adapterkind adapterkind) {
        this.adapterkind = adapterkind;
    }
}
