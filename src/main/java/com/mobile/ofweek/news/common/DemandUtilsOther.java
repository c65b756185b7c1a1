package com.mobile.ofweek.news.common;

import org.xutils.http.RequestParams;

/**
 * 请求参数 for the requests sent with xUtils (ToolsUtils.togetResponse); the URL is inside.
 */
public class DemandUtilsOther {

	// 新闻频道: typeCode 100..107
	public static RequestParams getMainRarams(int page, int typeCode) {
		RequestParams params = new RequestParams("http://www.news-portal.example/MobileNewsList.do");
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("type", String.valueOf(typeCode));
		return params;
	}

	// 活动广告
	public static RequestParams getHuoRarams() {
		RequestParams params = new RequestParams("http://www.news-portal.example/MobileSeminarsAdSelect.do");
		params.addBodyParameter("productType", "692007");
		return params;
	}
}
