/*
 * Builds an INewQuire as a dynamic proxy whose calls go to a Dtdlrequ handler wired to a GlBeiw.
 */
package com.mobile.ofweek.news.common;

import com.mobile.ofweek.news.interfaces.Dtdlrequ;
import com.mobile.ofweek.news.interfaces.GlBeiw;
import com.mobile.ofweek.news.interfaces.INewQuire;

import java.lang.reflect.Proxy;

public class SpecificJz implements RequestJz {
    @Override
    public INewQuire getExa() {
        Dtdlrequ dtdlrequ = new Dtdlrequ();
        GlBeiw glBeiw = new GlBeiw();
        glBeiw.setBwrequ(dtdlrequ.setBf());
        dtdlrequ.sethai(glBeiw.getBwrequ());
        // The proxy implements Adapterkind's interfaces, so the cast needs Adapterkind to
        // implement INewQuire.
        return (INewQuire)Proxy.newProxyInstance(new Adapterkind().getClass().getClassLoader(), new Adapterkind().getClass().getInterfaces(), dtdlrequ);
    }
}
