/*
 * Holds a RequestJz and hands back whatever its getExa returns as an INewQuire.
 */
package com.mobile.ofweek.news.common;

import com.mobile.ofweek.news.interfaces.INewQuire;

public class ManageZx {
    private RequestJz requestJz;
    public ManageZx(RequestJz requestJz){
        this.requestJz=requestJz;
    }
    public INewQuire getObj(){
        return requestJz.getExa();
    }
}
