/*
 * Part of the stand-in server (see StubServer): the start page, home and article endpoints.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class HomeRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
        // E63: the splash image
        server.route("index/index/startPage", req -> {
            JSONObject page = new JSONObject(true);
            page.put("img", req.url(store.object("start_page").getString("img")));
            return page;
        });
        // E21: the home page; the jobs list holds talents for a company viewer, jobs for anyone else
        server.route("index/index/index", req -> {
            JSONObject seed = store.object("home");
            JSONObject home = new JSONObject(true);
            JSONArray banners = urls(req, seed.getJSONArray("img"));
            for (int i = 0; i < banners.size(); i++) {
                banners.getJSONObject(i).put("url", req.url(banners.getJSONObject(i).getString("url")));
            }
            home.put("img", banners);
            home.put("nav", urls(req, seed.getJSONArray("nav")));
            home.put("nav2", urls(req, seed.getJSONArray("nav2")));
            JSONArray news = new JSONArray();
            for (JSONObject article : Rows.newestFirst(store.table("articles"))) {
                if ("7".equals(article.getString("base_type")) && news.size() < 5) {
                    JSONObject line = new JSONObject(true);
                    line.put("type", article.getString("label"));
                    line.put("title", article.getString("title"));
                    line.put("url", req.url("/page/article/" + article.getString("id")));
                    news.add(line);
                }
            }
            home.put("news", news);
            boolean company = Rows.user(store, req.get("id")).getIntValue("identity") == 2;
            JSONArray jobs = new JSONArray();
            List<JSONObject> rows = Rows.newestFirst(store.table(company ? "talents" : "jobs"));
            for (JSONObject row : Rows.page(rows, 1)) {
                jobs.add(company ? Rows.talent(req, store, row) : Rows.job(req, store, row));
            }
            home.put("jobs", jobs);
            return home;
        });
    }

    /** Copies of the entries with their logo made an absolute URL. */
    static JSONArray urls(StubServer.Req req, JSONArray entries) {
        JSONArray copies = new JSONArray();
        for (JSONObject entry : entries.toJavaList(JSONObject.class)) {
            JSONObject copy = (JSONObject) entry.clone();
            copy.put("logo", req.url(entry.getString("logo")));
            copies.add(copy);
        }
        return copies;
    }
}
