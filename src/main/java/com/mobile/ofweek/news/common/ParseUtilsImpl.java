/*
 * Turns JSON response strings into positional lists of fastjson-parsed beans for callers that know
 * which slot holds what. Each method first returns null for empty input or "{}" and most also
 * return null when a status field ("result", "msg" or "code") is 0. A section is skipped, or
 * replaced by a placeholder, when its text is null, "null", "[]" or "[{}]" (or "{}" for single
 * objects). The slot order therefore depends on which sections were present, so callers must read
 * results with the same rules.
 */
package com.mobile.ofweek.news.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.ofweek.news.domain.NewSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class ParseUtilsImpl implements ParseUtils{
	
	private static final String tag = ParseUtilsImpl.class.getSimpleName();
	
	/**
	 * Slot 0 holds the model1 array only if it is non-empty, so the list can shift. For example,
	 * {"result":1,"a":[],"b":[{...}]} with model1 "a" and model2 "b" gives a one-element list
	 * holding the clz2 array. An empty model2 section adds the string "-1" instead.
	 */
	public <T> List<Object> getCompextList(String jsonString,Class<?> clz1,String model1,Class<?> clz2,String model2) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;	
		List<Object> list = new ArrayList<Object>();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("result");
		if(msg == 0)
			return null;
		String result1 = jsonObject.getString(model1);
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]")))
			list.add(JSON.parseArray(result1,clz1));
		String result2 = jsonObject.getString(model2);
		try {
			if(!(result2==null || result2.equals("[{}]") || result2.equals("null") || result2.equals("[]")))
				list.add(JSON.parseArray(result2,clz2));
			else {
				result2="-1";
				list.add(result2);
			}
		} catch (Exception e) {
			String result = jsonObject.getString(model2);
			String content = result.substring(1,result.length()-1);
			list.add(content);
		}
		return list;
	}
	
	/**
	 * Reads the object under model, parses its model2 and model3 arrays into clz, then the whole
	 * object into clz1. Any exception is printed and the entries collected so far are still
	 * returned.
	 */
	public <T> List<Object> getList(String jsonString,Class<?> clz,String model,Class<?> clz1,String model1,String model2,String model3) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List list = new ArrayList();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("result");
		if(msg == 0)
			return null;
		String result = jsonObject.getString(model);
		JSONObject jsonObject1= JSON.parseObject(result);
		try {
			String result1 = jsonObject1.getString(model2);
			if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]")))
				list.add(JSON.parseArray(result1,clz)); 
			String result2 = jsonObject1.getString(model3);
			if(!(result2 == null || result2.equals("[{}]") || result2.equals("null") || result2.equals("[]")))
				list.add(JSON.parseArray(result2,clz));
			if(!(result == null || result.equals("{}") || result.equals("null")))
				list.add(JSON.parseObject(result, clz1));
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return list;
	}
	
	/**
	 * Status comes from "msg" here, not "result". Up to four arrays are appended in model order,
	 * and empty sections are skipped, so indexes shift.
	 */
	public <T> List<Object> getCompextList(String jsonString,Class<?> clz1,String model1,Class<?> clz2,String model2,Class<?> clz3,String model3,Class<?> clz4,String model4) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;		
		List<Object> list = new ArrayList<Object>();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("msg");
		if(msg == 0)
			return null;
		String result1 = jsonObject.getString(model1);
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]")))
			list.add(JSON.parseArray(result1,clz1));
		String result2 = jsonObject.getString(model2);
		if(!(result2==null || result2.equals("[{}]") || result2.equals("null") || result2.equals("[]")))
			list.add(JSON.parseArray(result2,clz2));
		String result3 = jsonObject.getString(model3);
		if(!(result3==null || result3.equals("[{}]") || result3.equals("null") || result3.equals("[]")))
			list.add(JSON.parseArray(result3,clz3));
		String result4 = jsonObject.getString(model4);
		if(!(result4==null || result4.equals("[{}]") || result4.equals("null") || result4.equals("[]")))
			list.add(JSON.parseArray(result4,clz4));
		return list;
	}
	/**
	 * No status check is made. Each empty section adds "", so the three arrays always sit at
	 * indexes 0, 1 and 2.
	 */
	public <T> List<Object> getList(String jsonString,Class<?> clz1,String model1,Class<?> clz2,String model2,Class<?> clz3,String model3) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List list = new ArrayList();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		
		String result1 = jsonObject.getString(model1);
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]")))
			list.add(JSON.parseArray(result1,clz1));
		else{
			list.add("");
		}
		String result2 = jsonObject.getString(model2);
		if(!(result2==null || result2.equals("[{}]") || result2.equals("null") || result2.equals("[]")))
			list.add(JSON.parseArray(result2,clz2));
		else{
			list.add("");
		}
		String result3 = jsonObject.getString(model3);
		if(!(result3==null || result3.equals("[{}]") || result3.equals("null") || result3.equals("[]")))
			list.add(JSON.parseArray(result3,clz3));
		else{
			list.add("");
		}
		return list;
	}
	
	/**
	 * Returns a one-element list with the model object parsed into clz, or null when that object
	 * is missing, "{}" or "null".
	 */
	public <T> List<Object> getBean(String jsonString,Class<?> clz,String model) {
	
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List list = new ArrayList();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("msg");
		if(msg == 0)
			return null;
		String result = jsonObject.getString(model);
		if(!(result == null || result.equals("{}") || result.equals("null"))){
			list.add(JSON.parseObject(result, clz));
		}
		else{
			return null;
		}
		return list;
	}
	
	/**
	 * Same steps as getBean: "msg" status, then one clz object under model.
	 */
	public <T> List<Object> getComplextBean(String jsonString,Class<?> clz,String model) {
		
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List list = new ArrayList();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("msg");
		if(msg == 0)
			return null;
		String result = jsonObject.getString(model);
		if(!(result == null || result.equals("{}") || result.equals("null"))){
			list.add(JSON.parseObject(result, clz));
		}
		else{
			return null;
		}
		return list;
	}
	
	/**
	 * Index 0 is the Integer "pageCount" and index 1 is the model array. An empty array returns
	 * null even though pageCount was read.
	 */
	public <T> List<Object> getCommonList(String jsonString,Class<?> clz,String model) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List<Object> list = new ArrayList<Object>();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("result");
		if(msg == 0)
			return null;
		int pageCount = jsonObject.getInteger("pageCount");
		list.add(pageCount);
		String result = jsonObject.getString(model);
		if(!(result == null || result.equals("[{}]") || result.equals("null") || result.equals("[]"))){
			list.add(JSON.parseArray(result, clz));
		}
		else{
			return null;
		}
		return list;
	}
	/**
	 * model names the outer object, and the array is always taken from its "products" key.
	 */
	public <T> List<Object> getList(String jsonString,Class<?> clz,String model) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List<Object> list = new ArrayList<Object>();
		JSONObject jsonObject = JSON.parseObject(jsonString);
		int msg = jsonObject.getInteger("result");
		if(msg == 0)
			return null;
		String result = jsonObject.getString(model);
		JSONObject jsonObject1= JSON.parseObject(result);
		String result1 = jsonObject1.getString("products");
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]"))){
			list.add(JSON.parseArray(result1, clz));
		}
		else{
			return null;
		}
		return list;
	}
	/**
	 * The whole string is treated as the array, and "NoData" returns null. A parse failure is
	 * printed and leaves an empty, non-null list.
	 */
	public <T> List<Object> getList1(String jsonString,Class<?> clz,String model) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List<Object> list = new ArrayList<Object>();
		String result1 = jsonString;
		if(("NoData").equals(result1))
			return null;
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]"))){
			try {
				list.add(JSON.parseArray(result1, clz));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			return null;
		}
		return list;
	}
	/**
	 * Status is read from "code", and any failure while parsing it returns null. The array under
	 * result.listnews is always parsed into NewSearchInfo, and an empty one gives an empty list.
	 */
	public <T> List<Object> getList88(String jsonString, Class<?> clz,String model) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List<Object> list = new ArrayList<Object>();
		JSONObject jsonObject;
		try {
			jsonObject = JSON.parseObject(jsonString);
			int msg = jsonObject.getInteger("code");
			if(msg == 0)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String result = jsonObject.getString("result");
		String result1 = JSON.parseObject(result).getString("listnews");
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]"))){
			list.add(JSON.parseArray(result1, NewSearchInfo.class));
		}
		return list;
	}
	/**
	 * jsonString itself is parsed as a clz array. An empty array text returns null.
	 */
	public <T> List<Object> getList2(String jsonString,String json,Class<?> clz,String model) {
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List<Object> list = new ArrayList<Object>();
		String result1 = jsonString;
		if(!(result1 == null || result1.equals("[{}]") || result1.equals("null") || result1.equals("[]"))){
			list.add(JSON.parseArray(result1, clz));
		}
		else{
			return null;
		}
		return list;
	}
	/**
	 * args is positional: index 0 is the JSON text (via toString), index 1 the Class, and index 2
	 * must be non-null because toString is called on it.
	 */
	public <T> List<Object> getOther(List<Object> args) {
		String jsonString = args.get(0).toString();
		Class<?> clz = (Class<?>) args.get(1);
		args.get(2).toString();
		if(TextUtils.isEmpty(jsonString) || jsonString.equals("{}"))
			return null;
		List list = new ArrayList();
		String result = jsonString;
		if(!(result == null || result.equals("[{}]") || result.equals("null") || result.equals("[]"))){
			list.add(JSON.parseArray(result, clz));
		}
		else{
			return null;
		}
		return list;
	}

}
