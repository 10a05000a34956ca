/*
 * Part of the stand-in server (see StubServer): its data, in memory, seeded from seed.json.
 *
 * Tables (JSON arrays of objects; ids are numeric text; what the app writes is stored here):
 *   users      id, phone, password, identity (1 person, 2 company), nickname, img, and the profile fields the
 *              app edits (work_status, phone1, workyear, schoolname, qq, wechat, email, servicearea, twid,
 *              education, fun3, description, detail)
 *   companies  uid and the company certification fields (authentication 1-4, username, logo, licence, ...)
 *   jobs       id, uid (the company), the EditJobs fields, create_time
 *   talents    id, uid (the person), the EditCategories fields, create_time
 *   articles   id, base_type, type (a screen category id), label, title, img, content, create_time
 *   collections  uid (who collected), type (1 talent entry, 2 company, 3 job, 4 article), base_type, id (the item's)
 *   confirms   uid and the personal certification fields (authentication 1-4, username, sex, idcardnum, ...)
 *   disputes   id, uid (who posted), to_name, to_phone, location, content, img (comma list of URLs), createtime
 *   dispute_comments  id, exposure_id, uid (the commenter), pclassid (the comment replied to, 0 none), content (URL-encoded)
 *   ideas      uid, type, content, create_time (feedback)
 * Reference data: provinces, cities (by province this_id), options (option lists by type; an entry's id is its
 * place in the list, 0 is "不限"), functions (the job-function tree), home (banners, nav, nav2), start_page,
 * mine (the Mine page's menu groups by identity).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Store {

    /** The seed's tables, changed in place by what the app writes. */
    public final JSONObject data;
    /** Uploaded files by name, served at /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store(JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8), Feature.OrderedField));
        }
    }

    public JSONObject object(String name) {
        return data.getJSONObject(name);
    }

    public JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }
}
