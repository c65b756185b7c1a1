/*
 * Turns the arguments of each request into a visitParameter of named form fields, with numbers and
 * booleans written as strings. Most builders go through of, which reads its arguments as key,
 * value pairs. getDocumentRarams is the one builder that puts a File instead. The
 * getFavouriteParams overloads choose between list, add and remove by their argument types.
 */
package com.mobile.ofweek.news.common;

import java.io.File;

import com.resolve.means.mobile.thread.visitParameter;

/**
 * 请求参数: builds the form fields of every request that goes through ToolsUtils.getReq.
 */
public class DemandUtils {

	/**
	 * keyValues must alternate key and value with an even count: of("page", "2", "keyword", "led")
	 * puts page=2 and keyword=led, while an odd count throws ArrayIndexOutOfBoundsException on
	 * reading the last value.
	 */
	private static visitParameter of(String... keyValues) {
		visitParameter p = new visitParameter();
		for (int i = 0; i < keyValues.length; i += 2) {
			p.put(keyValues[i], keyValues[i + 1]);
		}
		return p;
	}

	// 日志: 1 启动, 2 关闭推送, 3 开启推送
	public static visitParameter startLogParams(int logType, int status, String userId, String deviceId) {
		// startLogParams(1, 0, id, dev) gives logType=1, status=0, and the userId and deviceId as
		// passed.
		return of("logType", String.valueOf(logType), "status", String.valueOf(status), "userId", userId, "deviceId", deviceId);
	}

	public static visitParameter getNewSearchListParams(int page, String keyword) {
		return of("page", String.valueOf(page), "keyword", keyword);
	}

	// 收藏列表
	public static visitParameter getFavouriteParams(int productType, String userId) {
		return of("productType", String.valueOf(productType), "userId", userId);
	}

	// 添加收藏, type "1" 新闻 "2" 活动
	public static visitParameter getFavouriteParams(String detailId, String userId, String type) {
		return of("detailId", detailId, "userId", userId, "type", type);
	}

	// 取消收藏
	public static visitParameter getFavouriteParams(String favId) {
		return of("favId", favId);
	}

	public static visitParameter getClassficRarams(int type) {
		return of("type", String.valueOf(type));
	}

	public static visitParameter getLoginParams(String userName, String password) {
		return of("userName", userName, "password", password);
	}

	public static visitParameter getFeedBackParams(int productType, String content, String imgPath, String email) {
		return of("productType", String.valueOf(productType), "content", content, "imgPath", imgPath, "email", email);
	}

	// 上传文件
	public static visitParameter getDocumentRarams(String filePath) {
		visitParameter p = new visitParameter();
		// The value is a File, not a string, so the request carries the file at filePath.
		p.put("file", new File(filePath));
		return p;
	}

	public static visitParameter getFaBiaoParams(String detailId, String userId, String content, String parentId) {
		return of("detailId", detailId, "userId", userId, "content", content, "parentId", parentId);
	}

	public static visitParameter getUpdateParams(String version) {
		return of("version", version);
	}

	public static visitParameter getDownApkParams() {
		return of("platform", "android");
	}

	// 活动列表: (692007, 200, 0) 最新, (692007, 201, 1) 历史
	public static visitParameter getNewsActivityParams(int productType, int type, int history) {
		// For the newest activities this gives productType=692007, type=200, history=0.
		return of("productType", String.valueOf(productType), "type", String.valueOf(type), "history", String.valueOf(history));
	}

	// type "1" 新闻 "2" 活动
	public static visitParameter getNewsOtherParams(String type, String detailId, String userId) {
		return of("type", type, "detailId", detailId, "userId", userId);
	}

	public static visitParameter getPListParams(int page, String userId, boolean isTag) {
		// isTag is sent as the text true or false.
		return of("page", String.valueOf(page), "userId", userId, "isTag", String.valueOf(isTag));
	}

	// 点赞
	public static visitParameter getPraiseParams(String commentId) {
		return of("commentId", commentId);
	}
}
