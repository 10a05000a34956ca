/*
 * Part of the stand-in server (see StubServer): jobs, companies, talents and experts: lists, filters, details and collections.
 *
 * A filter value is one name or comma-joined names (any of them matches the item's field, itself one name or
 * comma-joined names); "", the first entry of any option list ("不限") and "全国" mean no filter. The job list's
 * workerinfo_name (a job-function leaf) matches the job's fun3.
 * recommend 2 lists the newest first; recommend 1 or none (recommended) the most collected first, ties newest first.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BrowseRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
        // the app's path keeps its double slash
        server.route("index/index//JobsInfo", req -> {
            List<JSONObject> jobs = new ArrayList<>();
            for (JSONObject job : list(req, store, "jobs", 3, "type", "industry", "province", "city", "salary", "welfare")) {
                if (matches(store, job, "fun3", req.get("workerinfo_name"))) {
                    jobs.add(job);
                }
            }
            return composed(req, store, 3, Rows.page(jobs, req.getInt("page", 1)));
        });
        // every stored talent entry
        server.route("index/index/CategoriesInfo", req -> composed(req, store, 1,
                Rows.page(list(req, store, "talents", 1, "industry", "province", "city", "salary", "welfare"), req.getInt("page", 1))));
        // the talent entries whose type is the option-14 entry "专家", with their star_rank (option list 15)
        server.route("index/index/expertList", req -> {
            String expert = String.valueOf(store.object("options").getJSONArray("14").indexOf("专家"));
            List<JSONObject> experts = new ArrayList<>();
            for (JSONObject talent : list(req, store, "talents", 1, "industry", "star_rank")) {
                if (expert.equals(talent.getString("type"))) {
                    experts.add(talent);
                }
            }
            return composed(req, store, 1, Rows.page(experts, req.getInt("page", 1)));
        });
        // certified companies
        server.route("index/index/CompanyList", req -> {
            List<JSONObject> companies = new ArrayList<>();
            for (JSONObject company : list(req, store, "companies", 2, "scale", "financing", "industry")) {
                if (company.getIntValue("authentication") == 2) {
                    companies.add(company);
                }
            }
            return composed(req, store, 2, Rows.page(companies, req.getInt("page", 1)));
        });
        // the share data of one item, with the viewer's collection state (1 collected, 2 not)
        server.route("index/index/jobs_detail2", req -> {
            JSONObject job = item(store, 3, req.get("id"));
            JSONObject share = share(req, store, 3, req.get("id"), "/page/job/");
            share.put("workerinfo_name", job.getString("workerinfo_name"));
            share.put("description", job.getString("description"));
            share.put("logo", req.url(Rows.company(store, job.getString("uid")).getString("logo")));
            return share;
        });
        server.route("index/index/company_detail2", req -> {
            item(store, 2, req.get("id"));
            JSONObject share = share(req, store, 2, req.get("id"), "/page/company/");
            share.put("username", Rows.companyName(store, req.get("id")));
            share.put("description", Rows.user(store, req.get("id")).getString("description"));
            share.put("logo", req.url(Rows.company(store, req.get("id")).getString("logo")));
            return share;
        });
        server.route("index/index/categories_detail2", req -> {
            JSONObject talent = item(store, 1, req.get("id"));
            JSONObject user = Rows.user(store, talent.getString("uid"));
            JSONObject share = share(req, store, 1, req.get("id"), "/page/talent/");
            share.put("workerinfo_name", talent.getString("workerinfo_name"));
            share.put("nickname", user.getString("nickname"));
            share.put("img", req.url(user.getString("img")));
            return share;
        });
        // collection 2 (not yet collected) adds, 1 removes; answers the new state
        server.route("index/index/collection", req -> {
            if (req.get("uid").isEmpty()) {
                throw new StubServer.Refused("请先登录");
            }
            item(store, req.getInt("type", 0), req.get("id"));
            JSONArray collections = store.table("collections");
            JSONObject row = collected(store, req.get("uid"), req.getInt("type", 0), req.get("id"));
            if (req.getInt("collection", 0) == 2) {
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("uid", req.get("uid"));
                    row.put("type", req.get("type"));
                    row.put("base_type", req.get("base_type"));
                    row.put("id", req.get("id"));
                    collections.add(row);
                }
                return 1;
            }
            collections.remove(row);
            return 2;
        });
        // what the user (id) collected of a type, the latest collected first
        server.route("index/user/MyCollection", req -> {
            int type = req.getInt("type", 0);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : Rows.newestFirst(store.table("collections"))) {
                if (req.get("id").equals(row.getString("uid")) && type == row.getIntValue("type")) {
                    try {
                        items.add(item(store, type, row.getString("id")));
                    } catch (StubServer.Refused gone) {
                        // an item deleted since is left out
                    }
                }
            }
            return composed(req, store, type, Rows.page(items, req.getInt("page", 1)));
        });
    }

    /** A table's rows that match the request's filters on these fields, sorted by its recommend. */
    private static List<JSONObject> list(StubServer.Req req, Store store, String table, int type, String... fields) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : Rows.newestFirst(store.table(table))) {
            boolean all = true;
            for (String field : fields) {
                all &= matches(store, row, field, req.get(field));
            }
            if (all) {
                rows.add(row);
            }
        }
        if (req.getInt("recommend", 1) != 2) {
            rows.sort(Comparator.comparingInt(row -> -collectedTimes(store, type, row.getString(type == 2 ? "uid" : "id"))));
        }
        return rows;
    }

    static boolean matches(Store store, JSONObject row, String field, String wanted) {
        List<String> names = Rows.nonEmpty(wanted);
        for (Object options : store.object("options").values()) {
            if (names.contains(((JSONArray) options).getString(0))) {
                return true;
            }
        }
        if (names.isEmpty() || names.contains("全国")) {
            return true;
        }
        for (String have : Rows.nonEmpty(row.getString(field))) {
            if (names.contains(have)) {
                return true;
            }
        }
        return false;
    }

    /** The stored item of a collection type (1 talent entry, 2 company by uid, 3 job, 4 article). */
    static JSONObject item(Store store, int type, String id) throws StubServer.Refused {
        String[] tables = {"talents", "companies", "jobs", "articles"};
        JSONObject item = type < 1 || type > 4 ? null : Rows.find(store.table(tables[type - 1]), type == 2 ? "uid" : "id", id);
        if (item == null) {
            throw new StubServer.Refused("内容不存在");
        }
        return item;
    }

    /** The list rows the app reads for items of a collection type. */
    private static JSONArray composed(StubServer.Req req, Store store, int type, List<JSONObject> items) {
        JSONArray rows = new JSONArray();
        for (JSONObject item : items) {
            rows.add(type == 1 ? Rows.talent(req, store, item) : type == 2 ? Rows.company(req, store, item)
                    : type == 3 ? Rows.job(req, store, item) : Rows.article(req, item));
        }
        return rows;
    }

    private static JSONObject share(StubServer.Req req, Store store, int type, String id, String page) {
        JSONObject share = new JSONObject(true);
        share.put("id", id);
        share.put("url", req.url(page + id));
        share.put("collection", collected(store, req.get("uid"), type, id) == null ? 2 : 1);
        return share;
    }

    /** The user's collection row of the item, or null. */
    static JSONObject collected(Store store, String uid, int type, String id) {
        for (JSONObject row : store.table("collections").toJavaList(JSONObject.class)) {
            if (uid.equals(row.getString("uid")) && type == row.getIntValue("type") && id.equals(row.getString("id"))) {
                return row;
            }
        }
        return null;
    }

    private static int collectedTimes(Store store, int type, String id) {
        int times = 0;
        for (JSONObject row : store.table("collections").toJavaList(JSONObject.class)) {
            times += type == row.getIntValue("type") && id.equals(row.getString("id")) ? 1 : 0;
        }
        return times;
    }
}
