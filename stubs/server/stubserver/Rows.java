/*
 * Part of the stand-in server (see StubServer): the list rows the app reads, composed from the
 * stored users, companies, jobs, talent entries and articles.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Rows {

    static final int PAGE_SIZE = 10;

    public static JSONObject find(JSONArray table, String key, String value) {
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    static String nextId(JSONArray table) {
        int max = 0;
        for (int i = 0; i < table.size(); i++) {
            max = Math.max(max, Integer.parseInt(table.getJSONObject(i).getString("id")));
        }
        return String.valueOf(max + 1);
    }

    /** The rows of a 1-based page; an empty list past the end. */
    static <T> List<T> page(List<T> rows, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    /** A table's rows, newest (last stored) first. */
    static List<JSONObject> newestFirst(JSONArray table) {
        List<JSONObject> rows = new ArrayList<>(table.toJavaList(JSONObject.class));
        Collections.reverse(rows);
        return rows;
    }

    public static JSONObject user(Store store, String uid) {
        JSONObject user = find(store.table("users"), "id", uid);
        return user == null ? new JSONObject() : user;
    }

    static JSONObject company(Store store, String uid) {
        JSONObject company = find(store.table("companies"), "uid", uid);
        return company == null ? new JSONObject() : company;
    }

    /** The company's certified name, else its user's nickname. */
    static String companyName(Store store, String uid) {
        String name = company(store, uid).getString("username");
        return name == null || name.isEmpty() ? user(store, uid).getString("nickname") : name;
    }

    /** WorkInfoBean (and the job half of HomeIndexBean.JobsBean and SearchBean). */
    static JSONObject job(StubServer.Req req, Store store, JSONObject job) {
        JSONObject row = new JSONObject(true);
        row.put("id", job.getString("id"));
        row.put("uid", job.getString("uid"));
        row.put("workerinfo_name", job.getString("workerinfo_name"));
        row.put("paddress", job.getString("paddress"));
        row.put("address", job.getString("paddress"));
        row.put("username", companyName(store, job.getString("uid")));
        row.put("education", job.getString("education"));
        row.put("city", job.getString("city"));
        row.put("seniority", job.getString("seniority"));
        row.put("salary", job.getString("salary"));
        row.put("url", req.url("/page/job/" + job.getString("id")));
        return row;
    }

    /** RencaiBean (and the talent half of HomeIndexBean.JobsBean and SearchBean). */
    static JSONObject talent(StubServer.Req req, Store store, JSONObject talent) {
        JSONObject user = user(store, talent.getString("uid"));
        JSONObject row = new JSONObject(true);
        row.put("id", talent.getString("id"));
        row.put("uid", talent.getString("uid"));
        row.put("img", req.url(user.getString("img")));
        row.put("nickname", user.getString("nickname"));
        row.put("user_info", join(" | ", user.getString("education"),
                empty(user.getString("workyear")) ? "" : user.getString("workyear") + "年经验", talent.getString("city")));
        row.put("workerinfo_name", talent.getString("workerinfo_name"));
        row.put("detail", talent.getString("detail"));
        row.put("url", req.url("/page/talent/" + talent.getString("id")));
        row.put("label", nonEmpty(talent.getString("salary"), talent.getString("arrival_time"), talent.getString("industry")));
        return row;
    }

    /** CompanyBean: recruit is the latest job and the number of the company's jobs. */
    static JSONObject company(StubServer.Req req, Store store, JSONObject company) {
        String uid = company.getString("uid");
        JSONObject recruit = new JSONObject(true);
        recruit.put("position", "");
        recruit.put("num", 0);
        for (JSONObject job : newestFirst(store.table("jobs"))) {
            if (uid.equals(job.getString("uid"))) {
                if (recruit.getIntValue("num") == 0) {
                    recruit.put("position", job.getString("workerinfo_name"));
                }
                recruit.put("num", recruit.getIntValue("num") + 1);
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("id", uid);
        row.put("uid", uid);
        row.put("logo", req.url(company.getString("logo")));
        row.put("username", companyName(store, uid));
        row.put("address", company.getString("address"));
        row.put("url", req.url("/page/company/" + uid));
        row.put("lable", nonEmpty(company.getString("industry"), company.getString("scale"), company.getString("financing")));
        row.put("recruit", recruit);
        return row;
    }

    /** PolicyBean. */
    static JSONObject article(StubServer.Req req, JSONObject article) {
        JSONObject row = new JSONObject(true);
        row.put("id", article.getString("id"));
        row.put("title", article.getString("title"));
        row.put("img", req.url(article.getString("img")));
        row.put("create_time", article.getString("create_time"));
        row.put("url", req.url("/page/article/" + article.getString("id")));
        row.put("base_type", article.getString("base_type"));
        return row;
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static List<String> nonEmpty(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            if (!empty(value)) {
                list.addAll(Arrays.asList(value.split(",")));
            }
        }
        return list;
    }

    static String join(String separator, String... values) {
        return String.join(separator, nonEmpty(values));
    }
}
