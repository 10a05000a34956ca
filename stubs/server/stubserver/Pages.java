/*
 * Part of the stand-in server (see StubServer): the small web pages behind the items' url fields
 * (page/<kind>/<id>), a title and the item's text.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class Pages {

    static String html(Store store, StubServer.Req req, String path) {
        String[] parts = path.split("/");
        if (parts.length != 2) {
            return null;
        }
        String id = parts[1];
        JSONObject item;
        switch (parts[0]) {
            case "article":
                item = Rows.find(store.table("articles"), "id", id);
                return item == null ? null : page(item.getString("title"), item.getString("content"));
            case "job":
                item = Rows.find(store.table("jobs"), "id", id);
                return item == null ? null : page(item.getString("workerinfo_name"),
                        Rows.companyName(store, item.getString("uid")) + "<br>" + Rows.join(" | ", item.getString("city"),
                                item.getString("salary"), item.getString("education"), item.getString("seniority"))
                                + "<br>" + item.getString("description"));
            case "talent":
                item = Rows.find(store.table("talents"), "id", id);
                return item == null ? null : page(item.getString("workerinfo_name"),
                        Rows.user(store, item.getString("uid")).getString("nickname") + "<br>" + item.getString("detail"));
            case "company":
                return Rows.find(store.table("companies"), "uid", id) == null ? null
                        : page(Rows.companyName(store, id), Rows.user(store, id).getString("description"));
            default:
                return null;
        }
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3><p>" + body + "</p></body></html>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
