/*
 * Contract of list-returning methods that take a result string with one or more Class arguments
 * paired with strings, plus getOther, which takes an existing list instead.
 */
package com.mobile.ofweek.news.common;

import java.util.List;

public interface ParseUtils {
    public abstract <T> List<Object> getList1(String result, Class<?> clazz,String paramete);
    public abstract <T> List<Object> getOther(List<Object> list);
    public abstract <T> List<Object> getBean(String result, Class<?> clazz,String paramete);
    public abstract <T> List<Object> getComplextBean(String result, Class<?> clazz,String paramete);
    public abstract <T> List<Object> getCommonList(String result, Class<?> clazz,String paramete);
    public abstract <T> List<Object> getList(String result, Class<?> clazz,String paramete);
    /**
     * Two seven-argument getList overloads exist; this one ends with three Strings while the one
     * below alternates Class and String, so the compiler picks by argument types.
     */
    public abstract <T> List<Object> getList(String result, Class<?> clazz,String paramete,Class<?> clazz1,String paramete1,String paramet2,String paramet3);
    public abstract <T> List<Object> getList2(String result,String result2, Class<?> clazz,String paramete);
    public abstract <T> List<Object> getList88(String result, Class<?> clazz,String paramete);
    public abstract <T> List<Object> getList(String result, Class<?> clazz,String paramete,Class<?> clazz1,String paramete1,Class<?> clazz2,String paramete2);
    /**
     * getCompextList comes in a two-class form and a four-class form.
     */
    public abstract <T> List<Object> getCompextList(String result, Class<?> clazz,String paramete,Class<?> clazz1,String paramete1);
    public abstract <T> List<Object> getCompextList(String result, Class<?> clazz,String paramete,Class<?> clazz1,String paramete1,Class<?> clazz2,String paramete2,Class<?> clazz3,String paramete3);
}
