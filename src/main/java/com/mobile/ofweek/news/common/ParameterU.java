/*
 * Abstract parsing base that keeps a replaceable ParseUtils reference and offers ParseUtils-style
 * method shapes with default bodies. Every method except TgetList1 returns null, so subclasses
 * must implement TgetList1 and override whichever others they need; callers of a method that is
 * not overridden get null rather than an empty list.
 */
package com.mobile.ofweek.news.common;

import java.util.List;

/**
 * Does not implement ParseUtils itself, so an instance cannot be passed where a ParseUtils is
 * expected, and it lacks the getList overload with three Class arguments that the interface
 * declares.
 */
public abstract class ParameterU {
    private ParseUtils parseUtils;
    public ParameterU(ParseUtils parseUtils){
        this.parseUtils=parseUtils;
    }
    public ParseUtils getParseUtils() {
        return parseUtils;
    }
    public void setParseUtils(ParseUtils parseUtils) {
        this.parseUtils = parseUtils;
    }
    public <T> List<Object> getList1(String result, Class<?> clazz,String paramete){
        return null;
    }
    public <T> List<Object> getList88(String result, Class<?> clazz,String paramete){
        return null;
    }
    /**
     * The only abstract member; a concrete subclass needs nothing else.
     */
    public abstract <T> List<Object> TgetList1(String result, Class<?> clazz,String paramete) ;

    public <T> List<Object> getBean(String result, Class<?> clazz,String paramete){
        return null;
    }
    public <T> List<Object> getComplextBean(String result, Class<?> clazz,String paramete){
        return null;
    }
    public <T> List<Object> getCommonList(String result, Class<?> clazz,String paramete){
        return null;
    }
    public <T> List<Object> getList(String result, Class<?> clazz,String paramete){
        return null;
    }
    public <T> List<Object> getList(String result, Class<?> clazz,String paramete,Class<?> clazz1,String paramete1,String paramet2,String paramet3){
        return null;
    }
    public <T> List<Object> getCompextList(String result, Class<?> clazz1,String paramete1,Class<?> clazz2,String paramete2){
        return null;
    }
    public <T> List<Object> getCompextList(String result, Class<?> clazz1,String paramete1,Class<?> clazz2,String paramete2,Class<?> clazz3,String paramete3,Class<?> clazz4,String paramete4){
        return null;
    }
    public <T> List<Object> getList2(String result,String result2, Class<?> clazz,String paramete){
        return null;
    }
    public <T> List<Object> getOther(List<Object> list){
        return null;
    }
}
