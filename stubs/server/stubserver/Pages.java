/*
 * Part of the stand-in server (see StubServer): the small web pages behind the items' url fields
 * (page/<kind>/<id>), a title and the item's text; the job page offers "apply" to a person, and
 * the add-resume page (index/index/resume) is a form.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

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
                                + "<br>" + item.getString("description") + "</p><p>" + apply(store, req, id));
            case "resume":
                item = Rows.find(store.table("resumes"), "id", id);
                return item == null ? null : page(item.getString("jianli_name"),
                        escape(Rows.user(store, item.getString("uid")).getString("nickname")) + "<br>" + escape(item.getString("content")));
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

    /**
     * The job page's apply form for the viewer (the uid the app appends): posting resume_id delivers
     * that resume of the viewer to the job, once per job.
     */
    static String apply(Store store, StubServer.Req req, String jid) {
        String uid = req.get("uid");
        if (Rows.user(store, uid).getIntValue("identity") != 1) {
            return "";
        }
        if (!req.get("resume_id").isEmpty()) {
            JSONObject resume = Rows.find(store.table("resumes"), "id", req.get("resume_id"));
            if (resume == null || !uid.equals(resume.getString("uid"))) {
                return "请选择简历";
            }
            for (JSONObject delivery : store.table("deliveries").toJavaList(JSONObject.class)) {
                if (uid.equals(delivery.getString("uid")) && jid.equals(delivery.getString("jid"))) {
                    return "已投递过该职位";
                }
            }
            JSONObject delivery = new JSONObject(true);
            delivery.put("id", Rows.nextId(store.table("deliveries")));
            delivery.put("uid", uid);
            delivery.put("jid", jid);
            delivery.put("resume_id", resume.getString("id"));
            delivery.put("create_time", LocalDate.now().toString());
            store.table("deliveries").add(delivery);
            return "投递成功";
        }
        StringBuilder options = new StringBuilder();
        for (JSONObject resume : RecordRoutes.owned(store.table("resumes"), uid)) {
            options.append("<option value=\"").append(resume.getString("id")).append("\">").append(escape(resume.getString("jianli_name")))
                    .append("</option>");
        }
        return options.length() == 0 ? "请先添加简历" : "<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"" + uid
                + "\"><select name=\"resume_id\">" + options + "</select> <button>投递简历</button></form>";
    }

    /**
     * The add-resume page (HttpConfig.ADD_RESUME, "?uid=U" possibly twice): a form that, posted,
     * stores a resume of the user.
     */
    static String resumeForm(Store store, StubServer.Req req) {
        String uid = req.get("uid").split("\\?")[0];
        if (Rows.find(store.table("users"), "id", uid) == null) {
            return page("添加简历", "请先登录");
        }
        if (!req.get("jianli_name").trim().isEmpty()) {
            JSONObject resume = new JSONObject(true);
            resume.put("id", Rows.nextId(store.table("resumes")));
            resume.put("uid", uid);
            resume.put("jianli_name", req.get("jianli_name").trim());
            resume.put("content", req.get("content"));
            resume.put("create_time", LocalDate.now().toString());
            resume.put("update_time", LocalDate.now().toString());
            store.table("resumes").add(resume);
            return page("添加简历", "简历已保存<script>if (window.APP) APP.send_success();</script>");
        }
        return page("添加简历", "<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"" + uid
                + "\"><input name=\"jianli_name\" placeholder=\"简历名称\" required><br><textarea name=\"content\" placeholder=\"简历内容\">"
                + "</textarea><br><button>保存</button></form>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3><p>" + body + "</p></body></html>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
