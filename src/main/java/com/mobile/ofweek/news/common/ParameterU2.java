/*
 * Abstract ParseUtils implementation that also holds another ParseUtils; concrete subclasses must
 * supply every ParseUtils method plus TgetList1, since none has a body here.
 */
package com.mobile.ofweek.news.common;

import java.util.List;

public abstract class ParameterU2 implements ParseUtils{
    private ParseUtils parseUtils;
    public ParameterU2(ParseUtils parseUtils){
        this.parseUtils=parseUtils;
    }
    public ParseUtils getParseUtils() {
        return parseUtils;
    }
    public void setParseUtils(ParseUtils parseUtils) {
        this.parseUtils = parseUtils;
    }
    public abstract <T> List<Object> TgetList1(String result, Class<?> clazz, String paramete) ;
}
