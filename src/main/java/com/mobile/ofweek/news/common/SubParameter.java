/*
 * Wraps a ParseUtils, and every parse method simply returns that object's result. Construction
 * hands the same instance to ParameterU, and this class also keeps its own field. setParseUtils
 * changes only the superclass's copy, so the delegating methods keep using the instance from
 * construction.
 */
package com.mobile.ofweek.news.common;

import java.util.List;

public  class SubParameter extends ParameterU {
    /**
     * Used by all delegating methods and set only in the constructor.
     */
    private ParseUtils parseUtils;
    public SubParameter(ParseUtils parseUtils) {
        super(parseUtils);
        this.parseUtils = parseUtils;
    }

    @Override
    public ParseUtils getParseUtils() {
        return super.getParseUtils();
    }

    @Override
    public void setParseUtils(ParseUtils parseUtils) {
        super.setParseUtils(parseUtils);
    }

    /**
     * Forwards unchanged, including a null result when the parser rejects the input.
     */
    @Override
    public <T> List<Object> getCompextList(String jsonString, Class<?> clz1, String model1, Class<?> clz2, String model2) {
        return parseUtils.getCompextList(jsonString, clz1, model1, clz2, model2);
    }
    @Override
    public <T> List<Object> getList(String jsonString, Class<?> clz, String model, Class<?> clz1, String model1, String model2, String model3) {
        return parseUtils.getList(jsonString, clz, model, clz1, model1, model2, model3);
    }
    @Override
    public <T> List<Object> getCompextList(String jsonString, Class<?> clz1, String model1, Class<?> clz2, String model2, Class<?> clz3, String model3, Class<?> clz4, String model4) {
        return parseUtils.getCompextList(jsonString, clz1, model1, clz2, model2, clz3, model3, clz4, model4);
    }
    @Override
    public <T> List<Object> getBean(String jsonString, Class<?> clz, String model) {
        return parseUtils.getBean(jsonString, clz, model);
    }
    @Override
    public <T> List<Object> getComplextBean(String jsonString, Class<?> clz, String model) {
        return parseUtils.getComplextBean(jsonString, clz, model);
    }
    @Override
    public <T> List<Object> getCommonList(String jsonString, Class<?> clz, String model) {
        return parseUtils.getCommonList(jsonString, clz, model);
    }
    @Override
    public <T> List<Object> getList(String jsonString, Class<?> clz, String model) {
        return parseUtils.getList(jsonString, clz, model);
    }
    @Override
    public <T> List<Object> getList1(String jsonString, Class<?> clz, String model) {
        return parseUtils.getList1(jsonString, clz, model);
    }
    /**
     * The delegate decides the element type, whatever clz is passed.
     */
    @Override
    public <T> List<Object> getList88(String jsonString, Class<?> clz, String model) {
        return parseUtils.getList88(jsonString, clz, model);
    }
    @Override
    public <T> List<Object> getList2(String jsonString, String json, Class<?> clz, String model) {
        return parseUtils.getList2(jsonString, json, clz, model);
    }
    @Override
    public <T> List<Object> getOther(List<Object> list) {
        return parseUtils.getOther(list);
    }
    /**
     * Always returns null without calling the parser.
     */
    @Override
    public <T> List<Object> TgetList1(String jsonString, Class<?> clz, String model) {
        return null;
    }
}
