/*
 * Part of the stand-in server (see StubServer): its data, in memory, seeded from seed.json.
 *
 * Tables (JSON arrays of objects; ids are numeric text; what the app writes is stored here):
 *   users      id, phone, password, identity (1 person, 2 company), nickname, img, and the profile fields the
 *              app edits (work_status, phone1, workyear, schoolname, qq, wechat, email, servicearea, twid,
 *              education, fun3, description, detail)
 *   companies  uid and the company certification fields (authentication 1-4, username, logo, licence, ...)
 *   jobs       id, uid (the company), the EditJobs fields, create_time
 *   talents    id, uid (the person), the EditCategories fields, create_time; experts (type 3, "专家") a star_rank
 *   articles   id, base_type, type (a screen category id), label, title, img, content, create_time
 *              (base_type 7 news, 5 policy, 8 training, 14 international training, 4 services: type = tile id)
 *   collections  uid (who collected), type (1 talent entry, 2 company, 3 job, 4 article), base_type, id (the item's), all as text
 *   work_history id, uid, company, position, industry (a name), start_time, end_time ("yyyy-MM"), content, create_time
 *   resumes    id, uid, jianli_name, content, create_time, update_time (written by the add-resume page)
 *   deliveries id, uid (the applicant), jid (the job), resume_id, create_time (written by the job page's apply form)
 *   codes      phone, type (1 login, 2 register, 3 password), code: the last verification code sent, until used
 *   confirms   uid and the personal certification fields (authentication 1-4, username, sex, idcardnum, ...)
 *   disputes   id, uid (who posted), to_name, to_phone, location, content, img (comma list of URLs), createtime
 *   dispute_comments  id, exposure_id, uid (the commenter), pclassid (the comment replied to, 0 none), content (URL-encoded)
 *   ideas      uid, type, content, create_time (feedback)
 *   messages   set_user_id (sender), get_user_id (recipient), content (text or "[图片]", "[语音]"), time: the chat log
 * Reference data: provinces, cities (by province this_id), options (option lists by type; an entry's id is its
 * place in the list, 0 is "不限"), functions (the job-function tree), home (banners, nav, nav2), start_page,
 * screens (filter strips by screen type), zones, equity (tiles), service (top_nav, nav groups), local_services,
 * mine (the Mine page's menu groups by identity).
 * Pictures: each /files/<kind><n>.png that the seed names is a placeholder drawn at load, one solid colour and
 * size per kind (PICTURES), shared by every load.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Store {

    /** The seed's tables, changed in place by what the app writes. */
    public final JSONObject data;
    /** Uploaded files by name, served at /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();

    private Store(JSONObject data) {
        this.data = data;
    }

    /** Placeholder pictures by kind (the file name without its number): one solid colour and size each, drawn once. */
    private static final Map<String, byte[]> PICTURES = new HashMap<>();

    static {
        PICTURES.put("splash", picture(0x455A64, 360, 640));
        PICTURES.put("banner", picture(0xEF6C00, 720, 300));
        PICTURES.put("nav", picture(0x43A047, 96, 96));
        PICTURES.put("guoji", picture(0x8E24AA, 720, 200));
        PICTURES.put("zone", picture(0x00897B, 160, 160));
        PICTURES.put("top", picture(0xD81B60, 360, 160));
        PICTURES.put("article", picture(0x6D4C41, 240, 160));
        PICTURES.put("service", picture(0x3949AB, 96, 96));
        PICTURES.put("local", picture(0xF9A825, 160, 120));
        PICTURES.put("equity", picture(0xE53935, 160, 160));
    }

    static Store load() throws IOException {
        String seed;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
        }
        Store store = new Store(JSON.parseObject(seed, Feature.OrderedField));
        Matcher file = Pattern.compile("/files/(([a-z]+)\\d*\\.png)").matcher(seed);
        while (file.find()) {
            byte[] picture = PICTURES.get(file.group(2));
            if (picture != null) {
                store.files.put(file.group(1), picture);
            }
        }
        return store;
    }

    /** A PNG that is one solid rectangle of the colour. */
    private static byte[] picture(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D shape = image.createGraphics();
        shape.setColor(new Color(rgb));
        shape.fillRect(0, 0, width, height);
        shape.dispose();
        return png(image);
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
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
