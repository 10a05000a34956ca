/*
 * Part of the stand-in server (see StubServer): publishing, work history, resumes and deliveries.
 * Resumes are written by the add-resume page and deliveries by the job page's apply form (Pages).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class RecordRoutes {

    /** The fields EditJobs sends (each only when the user set it). */
    static final String[] JOB = {"workerinfo_name", "description", "link_phone", "linkman", "paddress", "province", "city",
            "workernum", "salary", "welfare", "education", "seniority", "industry", "type", "fun3"};
    /** The fields EditCategories sends. */
    static final String[] TALENT = {"workerinfo_name", "detail", "link_phone", "linkman", "salary", "welfare", "arrival_time",
            "industry", "type", "province", "city"};
    static final String[] WORK = {"company", "position", "industry", "start_time", "end_time", "content"};

    static void register(StubServer server) {
        final Store store = server.store;
        // each call publishes a new job of the company id
        server.route("index/user/EditJobs", req -> add(store, "jobs", req, JOB, true).getString("id"));
        // the company's jobs, newest first
        server.route("index/User/MyJobs", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject job : Rows.page(owned(store.table("jobs"), req.get("id")), req.getInt("page", 1))) {
                rows.add(Rows.job(req, store, job));
            }
            return rows;
        });
        // each call publishes a new talent entry of the person id
        server.route("index/user/EditCategories", req -> add(store, "talents", req, TALENT, true).getString("id"));
        // the person's talent entries, newest first
        server.route("index/user/MyCategories", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject talent : Rows.page(owned(store.table("talents"), req.get("id")), req.getInt("page", 1))) {
                rows.add(Rows.talent(req, store, talent));
            }
            return rows;
        });
        // work history; the list's content is one line of the period, company and position, then the text
        server.route("index/user/AddWorkHistory", req -> add(store, "work_history", req, WORK, false).getString("id"));
        server.route("index/user/WorkHistory", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject work : owned(store.table("work_history"), req.get("id"))) {
                JSONObject row = (JSONObject) work.clone();
                row.put("content", work.getString("start_time") + "至" + work.getString("end_time") + "  " + work.getString("company")
                        + "  " + work.getString("position") + "  " + work.getString("industry") + "\n" + work.getString("content"));
                rows.add(row);
            }
            return rows;
        });
        server.route("index/user/DeleteWorkHistory", req -> remove(store.table("work_history"), req.get("id")));
        // the user's resumes (written by the add-resume page), newest first
        server.route("index/user/JianliList", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject resume : Rows.page(owned(store.table("resumes"), req.get("id")), req.getInt("page", 1))) {
                rows.add(resume(req, resume));
            }
            return rows;
        });
        server.route("index/user/deleteJianli", req -> remove(store.table("resumes"), req.get("id")));
        // the resumes delivered to job jid of company uid, newest first
        server.route("index/user/ObtainResume", req -> {
            JSONObject job = Rows.find(store.table("jobs"), "id", req.get("jid"));
            List<JSONObject> resumes = new ArrayList<>();
            for (JSONObject delivery : Rows.newestFirst(store.table("deliveries"))) {
                JSONObject resume = Rows.find(store.table("resumes"), "id", delivery.getString("resume_id"));
                if (job != null && job.getString("uid").equals(req.get("uid")) && job.getString("id").equals(delivery.getString("jid"))
                        && resume != null) {
                    resumes.add(resume);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject resume : Rows.page(resumes, req.getInt("page", 1))) {
                rows.add(resume(req, resume));
            }
            return rows;
        });
        // the jobs the user applied to, newest application first
        server.route("index/user/MyDelivery", req -> {
            List<JSONObject> jobs = new ArrayList<>();
            for (JSONObject delivery : owned(store.table("deliveries"), req.get("id"))) {
                JSONObject job = Rows.find(store.table("jobs"), "id", delivery.getString("jid"));
                if (job != null) {
                    jobs.add(job);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject job : Rows.page(jobs, req.getInt("page", 1))) {
                rows.add(Rows.job(req, store, job));
            }
            return rows;
        });
    }

    /** Stores a new row of the user id with the given fields ("" when not sent) and today's create_time. */
    static JSONObject add(Store store, String table, StubServer.Req req, String[] fields, boolean titled) throws StubServer.Refused {
        if (Rows.find(store.table("users"), "id", req.get("id")) == null) {
            throw new StubServer.Refused("请先登录");
        }
        if (titled && req.get("workerinfo_name").trim().isEmpty()) {
            throw new StubServer.Refused("请填写工作岗位");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", Rows.nextId(store.table(table)));
        row.put("uid", req.get("id"));
        for (String field : fields) {
            row.put(field, req.get(field));
        }
        row.put("create_time", LocalDate.now().toString());
        store.table(table).add(row);
        return row;
    }

    /** The rows of a table that belong to the user, newest first. */
    static List<JSONObject> owned(JSONArray table, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : Rows.newestFirst(table)) {
            if (uid.equals(row.getString("uid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String remove(JSONArray table, String id) throws StubServer.Refused {
        JSONObject row = Rows.find(table, "id", id);
        if (row == null) {
            throw new StubServer.Refused("记录不存在");
        }
        table.remove(row);
        return id;
    }

    /** ResumeMarkBean. */
    static JSONObject resume(StubServer.Req req, JSONObject resume) {
        JSONObject row = new JSONObject(true);
        row.put("id", resume.getIntValue("id"));
        row.put("jianli_name", resume.getString("jianli_name"));
        row.put("create_time", resume.getString("create_time"));
        row.put("update_time", resume.getString("update_time"));
        row.put("url", req.url("/page/resume/" + resume.getString("id")));
        return row;
    }
}
