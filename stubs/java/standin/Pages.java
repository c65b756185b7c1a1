/*
 * Part of the stand-in news server (a plain stand-in for the app's backend, which is not rebuilt):
 * the HTML pages the app's WebViews load (news detail, a news item's comments, a seminar), made
 * from the seed item and the comments stored in this run. Reply and "all comments" links call the
 * app's "jscontrol" JavaScript interface.
 */
package standin;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

final class Pages {
    private Pages() {
    }

    /** 新闻详情: the item, its latest comments (newest first) and a link to all of them */
    static String news(JSONObject item, String channel, List<Map<String, String>> latest, int total,
            Map<String, Map<String, String>> byId) {
        StringBuilder b = head(item.getString("title"));
        b.append("<h1>").append(esc(item.getString("title"))).append("</h1>\n<p class=\"meta\">")
                .append(esc(item.getString("time"))).append(" · ").append(esc(channel)).append("</p>\n");
        if (!item.getString("img").isEmpty()) {
            b.append("<img src=\"").append(esc(item.getString("img"))).append("\" width=\"100%\">\n");
        }
        b.append("<p>").append(esc(item.getString("summary"))).append("</p>\n");
        b.append("<h3>评论（").append(total).append("）</h3>\n");
        comments(b, latest, byId);
        b.append("<a id=\"all\" href=\"javascript:void(0)\" onclick=\"window.jscontrol.entireAll('")
                .append(item.getString("id")).append("')\">查看全部评论</a>\n");
        return b.append("</body></html>\n").toString();
    }

    /** 全部评论 of one news item, newest first */
    static String comments(JSONObject item, List<Map<String, String>> all, Map<String, Map<String, String>> byId) {
        StringBuilder b = head("评论 - " + item.getString("title"));
        b.append("<h2>").append(esc(item.getString("title"))).append("</h2>\n<h3>全部评论（")
                .append(all.size()).append("）</h3>\n");
        if (all.isEmpty()) {
            b.append("<p class=\"none\">暂无评论</p>\n");
        }
        comments(b, all, byId);
        return b.append("</body></html>\n").toString();
    }

    /** 活动详情 */
    static String seminar(JSONObject s) {
        StringBuilder b = head(s.getString("seminarName"));
        b.append("<h1>").append(esc(s.getString("seminarName"))).append("</h1>\n<p class=\"meta\">时间：")
                .append(esc(s.getString("seminarTime"))).append("　地点：").append(esc(s.getString("place")))
                .append("</p>\n<img src=\"").append(esc(s.getString("imagePath"))).append("\" width=\"100%\">\n<p>")
                .append(esc(s.getString("intro"))).append("</p>\n</body></html>\n");
        return b.toString();
    }

    static String notFound() {
        return head("404").append("<p>页面不存在</p>\n</body></html>\n").toString();
    }

    private static void comments(StringBuilder b, List<Map<String, String>> list, Map<String, Map<String, String>> byId) {
        for (Map<String, String> c : list) {
            String user = c.get("userId").isEmpty() ? "网友" : c.get("userId");
            b.append("<div class=\"comment\" id=\"c").append(c.get("commentID")).append("\"><b>").append(esc(user))
                    .append("</b> <span>").append(esc(c.get("fromClient"))).append(" ").append(esc(c.get("addtime")))
                    .append("</span><p>");
            Map<String, String> parent = byId.get(c.get("parentId"));
            if (parent != null) {
                b.append("回复 ").append(esc(parent.get("userId"))).append("：");
            }
            b.append(esc(c.get("content"))).append("</p><a href=\"javascript:void(0)\" onclick=\"window.jscontrol.replyhuifu('")
                    .append(c.get("commentID")).append("')\">回复</a></div>\n");
        }
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title))
                .append("</title></head><body>\n");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}
