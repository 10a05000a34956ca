/*
 * Part of the stand-in server (see StubServer): the start page, home, search, QR code, article lists
 * and the service and zone menus (the articles' base_type values are listed in Store).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HomeRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
        // the splash image
        server.route("index/index/startPage", req -> {
            JSONObject page = new JSONObject(true);
            page.put("img", req.url(store.object("start_page").getString("img")));
            return page;
        });
        // the home page; the jobs list holds talents for a company viewer, jobs for anyone else
        server.route("index/index/index", req -> {
            JSONObject seed = store.object("home");
            JSONObject home = new JSONObject(true);
            home.put("img", tiles(req, seed.getJSONArray("img")));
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
        // talents, jobs, companies and articles that hold the words, in that order, paged
        server.route("index/index/search", req -> {
            String word = req.get("content").trim().toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject talent : Rows.newestFirst(store.table("talents"))) {
                if (holds(word, talent.getString("workerinfo_name"), talent.getString("detail"), talent.getString("industry"),
                        talent.getString("city"), Rows.user(store, talent.getString("uid")).getString("nickname"))) {
                    found.add(typed(Rows.talent(req, store, talent), 1));
                }
            }
            for (JSONObject job : Rows.newestFirst(store.table("jobs"))) {
                if (holds(word, job.getString("workerinfo_name"), job.getString("description"), job.getString("fun3"),
                        job.getString("industry"), job.getString("city"), Rows.companyName(store, job.getString("uid")))) {
                    found.add(typed(Rows.job(req, store, job), 2));
                }
            }
            for (JSONObject company : Rows.newestFirst(store.table("companies"))) {
                if (holds(word, Rows.companyName(store, company.getString("uid")), company.getString("address"),
                        company.getString("industry"))) {
                    found.add(typed(Rows.company(req, store, company), 3));
                }
            }
            for (JSONObject article : Rows.newestFirst(store.table("articles"))) {
                if (holds(word, article.getString("title"), article.getString("content"))) {
                    found.add(typed(Rows.article(req, article), 4));
                }
            }
            return Rows.page(found, req.getInt("page", 1));
        });
        // a scanned user code (the uid): that user's newest talent entry, else an empty id (no entry)
        server.route("index/index/user_code_detail2", req -> {
            String uid = req.get("id");
            if (Rows.find(store.table("users"), "id", uid) == null) {
                throw new StubServer.Refused("用户不存在");
            }
            JSONObject code = new JSONObject(true);
            List<JSONObject> talents = RecordRoutes.owned(store.table("talents"), uid);
            code.put("id", talents.isEmpty() ? "" : talents.get(0).getString("id"));
            JSONObject user = new JSONObject(true);
            user.put("id", uid);
            code.put("user_data", user);
            return code;
        });
        // an article's share data; collection is the viewer's (uid) state, 1 collected, 2 not
        server.route("index/index/news_detail2", req -> {
            JSONObject article = Rows.find(store.table("articles"), "id", req.get("id"));
            if (article == null) {
                throw new StubServer.Refused("文章不存在");
            }
            JSONObject share = Rows.article(req, article);
            share.put("content", article.getString("content"));
            share.put("type", 4);
            share.put("collection", BrowseRoutes.collected(store, req.get("uid"), 4, article.getString("id")) == null ? 2 : 1);
            return share;
        });
        // the filter strip of a list screen (1 news, 2 policy, 3 training)
        server.route("index/index/screen", req -> {
            JSONArray screen = store.object("screens").getJSONArray(req.get("type"));
            return screen == null ? new JSONArray() : screen;
        });
        // the articles of a kind, of one category (all for "" or 0), newest first, paged
        server.route("index/index/InformationList", req -> articles(req, store, "7", req.get("type")));
        server.route("index/index/PolicyList", req -> articles(req, store, "5", req.get("type")));
        server.route("index/index/TrainLecture", req -> articles(req, store, "8", req.get("type")));
        server.route("index/index/InternationalTrain", req -> articles(req, store, "14", ""));
        server.route("index/index/LocalServiceList", req -> articles(req, store, "4", req.get("type")));
        server.route("index/Service/ServiceList", req -> articles(req, store, "4", req.get("id")));
        // the international zone's and the rights-protection hub's tiles
        server.route("index/index/personnelIndex", req -> urls(req, store.table("zones")));
        server.route("index/index/EquityProtect", req -> urls(req, store.table("equity")));
        // the service tab, its two header entries and its groups of tiles
        server.route("index/Service/Service", req -> {
            JSONObject seed = store.object("service");
            JSONObject service = new JSONObject(true);
            service.put("top_nav", urls(req, seed.getJSONArray("top_nav")));
            JSONArray groups = new JSONArray();
            for (JSONObject group : seed.getJSONArray("nav").toJavaList(JSONObject.class)) {
                JSONObject copy = new JSONObject(true);
                copy.put("name", group.getString("name"));
                copy.put("child", tiles(req, group.getJSONArray("child")));
                groups.add(copy);
            }
            service.put("nav", groups);
            return service;
        });
        // the local talent service tiles
        server.route("index/index/LocalService", req -> tiles(req, store.table("local_services")));
    }

    static List<JSONObject> articles(StubServer.Req req, Store store, String baseType, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject article : Rows.newestFirst(store.table("articles"))) {
            if (baseType.equals(article.getString("base_type"))
                    && (type.isEmpty() || "0".equals(type) || type.equals(article.getString("type")))) {
                rows.add(Rows.article(req, article));
            }
        }
        return Rows.page(rows, req.getInt("page", 1));
    }

    /** Banners or service tiles with their logo and url (a page, or "" for none) made absolute. */
    static JSONArray tiles(StubServer.Req req, JSONArray entries) {
        JSONArray tiles = urls(req, entries);
        for (int i = 0; i < tiles.size(); i++) {
            tiles.getJSONObject(i).put("url", req.url(tiles.getJSONObject(i).getString("url")));
        }
        return tiles;
    }

    static boolean holds(String word, String... texts) {
        for (String text : texts) {
            if (!word.isEmpty() && text != null && text.toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject typed(JSONObject row, int searchType) {
        row.put("search_type", searchType);
        return row;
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
