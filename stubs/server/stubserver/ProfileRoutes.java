/*
 * Part of the stand-in server (see StubServer): profile, QR code, feedback, certification, uploads and the exposure board.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ProfileRoutes {

    /** The profile fields EditUser writes and UserInfo reads. */
    static final String[] PROFILE = {"img", "nickname", "phone1", "workyear", "schoolname", "qq", "wechat", "email",
            "servicearea", "twid", "education", "work_status", "fun3", "description"};
    /** The fields EditUserConfirm writes and UserConfirm reads (RenZhenBean). */
    static final String[] PERSON_CONFIRM = {"username", "sex", "dateofbirth", "origin", "idcardnum", "idcardiconf", "idcardiconb"};
    /** The fields EditCompanyConfirm writes and CompanyConfirm reads (RenZhenQiyeBean). */
    static final String[] COMPANY_CONFIRM = {"username", "licencenum", "establishdate", "registered_address", "address",
            "detail_address", "scale", "financing", "industry", "licence", "logo"};
    /** The host and path of the app's own QR codes, which MainActivity's scan recognises. */
    static final String CODE_URL = "http://www.app-host.example/index/index/user_code_detail?id=";

    static void register(StubServer server) {
        final Store store = server.store;
        // the Mine page, its menu groups by identity
        server.route("index/user/index", req -> {
            JSONObject user = user(store, req.get("id"));
            JSONObject info = new JSONObject(true);
            info.put("img", req.url(user.getString("img")));
            info.put("type_name", user.getIntValue("identity") == 2 ? "企业用户" : "个人用户");
            info.put("nickname", user.getString("nickname"));
            info.put("identity", user.getIntValue("identity"));
            info.put("work_status", user.getString("work_status"));
            JSONObject mine = new JSONObject(true);
            mine.put("info", info);
            mine.put("nav", store.object("mine").getJSONArray(user.getString("identity")));
            return mine;
        });
        // any user's profile by uid
        server.route("index/user/UserInfo", req -> {
            JSONObject user = user(store, req.get("id"));
            JSONObject info = new JSONObject(true);
            for (String key : PROFILE) {
                String value = user.getString(key);
                info.put(key, "img".equals(key) ? req.url(value) : value == null ? "" : value);
            }
            return info;
        });
        // the profile fields sent (one a request) of user id
        server.route("index/user/EditUser", req -> {
            JSONObject user = user(store, req.get("id"));
            for (String key : PROFILE) {
                if (req.params.containsKey(key)) {
                    user.put(key, req.get(key));
                }
            }
            return null;
        });
        // the self-introduction; without content a read, with content (even "") a write
        server.route("index/user/editDetail", req -> {
            JSONObject user = user(store, req.get("id"));
            if (req.params.containsKey("content")) {
                user.put("detail", req.get("content"));
            }
            return user.getString("detail");
        });
        // feedback, stored
        server.route("index/user/AddIdea", req -> {
            user(store, req.get("id"));
            if (req.get("content").trim().isEmpty()) {
                throw new StubServer.Refused("请输入反馈内容");
            }
            JSONObject idea = new JSONObject(true);
            idea.put("uid", req.get("id"));
            idea.put("type", req.get("type"));
            idea.put("content", req.get("content"));
            idea.put("create_time", now());
            store.table("ideas").add(idea);
            return null;
        });
        // a QR image of the user's code URL, stored as a file
        server.route("index/user/MyCode", req -> {
            String uid = user(store, req.get("id")).getString("id");
            String name = "code-" + uid + ".png";
            store.files.put(name, qrPng(CODE_URL + uid));
            JSONObject code = new JSONObject(true);
            code.put("img_code", req.url("/files/" + name));
            return code;
        });
        // personal certification; a submit puts it under review (3)
        server.route("index/user/EditUserConfirm", req -> submitConfirm(store, "confirms", req, PERSON_CONFIRM));
        server.route("index/User/UserConfirm", req -> {
            user(store, req.get("id"));
            JSONObject row = Rows.find(store.table("confirms"), "uid", req.get("id"));
            JSONObject bean = confirmBean(req, row, PERSON_CONFIRM, "idcardiconf", "idcardiconb");
            bean.put("sex", row == null ? 0 : row.getIntValue("sex"));
            return bean;
        });
        // company certification in the companies table; a submit puts it under review (3)
        server.route("index/User/EditCompanyConfirm", req -> submitConfirm(store, "companies", req, COMPANY_CONFIRM));
        server.route("index/User/CompanyConfirm", req -> {
            user(store, req.get("id"));
            JSONObject row = Rows.find(store.table("companies"), "uid", req.get("id"));
            return confirmBean(req, row, COMPANY_CONFIRM, "licence", "logo");
        });
        // any number of files, answered [{url}, ...] in order
        server.route("commons/my_function/upload_file", req -> {
            JSONArray urls = new JSONArray();
            for (StubServer.Upload upload : req.files.values()) {
                urls.add(stored(store, req, upload));
            }
            return urls;
        });
        // one file, answered {url}
        server.route("commons/my_function/a_upload_file", req -> {
            if (req.files.isEmpty()) {
                throw new StubServer.Refused("请选择文件");
            }
            return stored(store, req, req.files.values().iterator().next());
        });
        // a new exposure, its photos a comma list of uploaded URLs
        server.route("index/index/addDispute", req -> {
            for (String key : new String[]{"to_name", "to_phone", "location", "content"}) {
                if (req.get(key).trim().isEmpty()) {
                    throw new StubServer.Refused("请填写完整信息");
                }
            }
            JSONObject dispute = new JSONObject(true);
            dispute.put("id", Rows.nextId(store.table("disputes")));
            for (String key : new String[]{"uid", "to_name", "to_phone", "location", "content", "img"}) {
                dispute.put(key, req.get(key));
            }
            dispute.put("createtime", now());
            store.table("disputes").add(dispute);
            return null;
        });
        // the board, newest first, filtered by the exposed person's phone, with the comments
        server.route("index/index/DisputeList", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject dispute : Rows.newestFirst(store.table("disputes"))) {
                if (dispute.getString("to_phone").contains(req.get("phone").trim())) {
                    found.add(dispute);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject dispute : Rows.page(found, req.getInt("page", 1))) {
                JSONObject row = new JSONObject(true);
                row.put("id", dispute.getIntValue("id"));
                for (String key : new String[]{"to_name", "to_phone", "location", "content", "createtime"}) {
                    row.put(key, dispute.getString(key));
                }
                List<String> imgs = new ArrayList<>();
                for (String img : Rows.nonEmpty(dispute.getString("img"))) {
                    imgs.add(req.url(img));
                }
                row.put("img", imgs);
                row.put("pl", comments(store, dispute.getString("id")));
                rows.add(row);
            }
            return rows;
        });
        // a comment (pclassid 0) or a reply to comment pclassid, its text kept URL-encoded
        server.route("index/index/exposure_comment", req -> {
            user(store, req.get("uid"));
            if (Rows.find(store.table("disputes"), "id", req.get("exposure_id")) == null) {
                throw new StubServer.Refused("曝光不存在");
            }
            if (req.get("content").trim().isEmpty()) {
                throw new StubServer.Refused("请输入评论内容");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("id", Rows.nextId(store.table("dispute_comments")));
            comment.put("exposure_id", req.get("exposure_id"));
            comment.put("uid", req.get("uid"));
            comment.put("pclassid", String.valueOf(req.getInt("pclassid", 0)));
            try {
                comment.put("content", URLEncoder.encode(req.get("content"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            store.table("dispute_comments").add(comment);
            return null;
        });
    }

    private static JSONObject user(Store store, String uid) throws StubServer.Refused {
        JSONObject user = Rows.find(store.table("users"), "id", uid);
        if (user == null) {
            throw new StubServer.Refused("用户不存在");
        }
        return user;
    }

    /** The user's row in a certification table, added (not yet submitted) when missing. */
    /** Stores the submitted certification fields; the certification is then under review (3). */
    private static Object submitConfirm(Store store, String table, StubServer.Req req, String[] keys) throws StubServer.Refused {
        JSONObject row = confirmRow(store, table, req.get("id"));
        for (String key : keys) {
            if (req.params.containsKey(key)) {
                row.put(key, req.get(key));
            }
        }
        row.put("multiupload", Rows.nonEmpty(req.get("multiupload")));
        row.put("authentication", 3);
        return null;
    }

    private static JSONObject confirmRow(Store store, String table, String uid) throws StubServer.Refused {
        user(store, uid);
        JSONObject row = Rows.find(store.table(table), "uid", uid);
        if (row == null) {
            row = new JSONObject(true);
            row.put("uid", uid);
            store.table(table).add(row);
        }
        return row;
    }

    /**
     * RenZhenBean / RenZhenQiyeBean: the stored fields ("" when none), the images as URLs, and the values
     * the modify path sends back (images + "2": the same URLs), never null.
     */
    private static JSONObject confirmBean(StubServer.Req req, JSONObject row, String[] keys, String... images) {
        JSONObject bean = new JSONObject(true);
        bean.put("authentication", row == null ? 1 : row.getIntValue("authentication"));
        for (String key : keys) {
            String value = row == null || row.getString(key) == null ? "" : row.getString(key);
            bean.put(key, value);
        }
        for (String image : images) {
            bean.put(image, req.url(bean.getString(image)));
            bean.put(image + "2", bean.getString(image));
        }
        List<String> photos = new ArrayList<>();
        for (String photo : row == null || row.getJSONArray("multiupload") == null ? new ArrayList<String>()
                : row.getJSONArray("multiupload").toJavaList(String.class)) {
            photos.add(req.url(photo));
        }
        bean.put("multiupload", photos);
        bean.put("multiupload2", new ArrayList<>(photos));
        return bean;
    }

    /** The dispute's comments in order: name = the commenter's nickname, to_name = the replied comment's. */
    private static JSONArray comments(Store store, String disputeId) {
        JSONArray all = store.table("dispute_comments");
        JSONArray pl = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject comment = all.getJSONObject(i);
            if (disputeId.equals(comment.getString("exposure_id"))) {
                JSONObject to = Rows.find(all, "id", comment.getString("pclassid"));
                JSONObject row = new JSONObject(true);
                row.put("id", comment.getIntValue("id"));
                row.put("name", Rows.user(store, comment.getString("uid")).getString("nickname"));
                row.put("to_name", to == null ? "" : Rows.user(store, to.getString("uid")).getString("nickname"));
                row.put("content", comment.getString("content"));
                pl.add(row);
            }
        }
        return pl;
    }

    /** Keeps an uploaded file in store.files; answers {url} with the absolute URL it is served at. */
    private static JSONObject stored(Store store, StubServer.Req req, StubServer.Upload upload) {
        String name = (store.files.size() + 1) + "-" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        store.files.put(name, upload.bytes);
        JSONObject url = new JSONObject(true);
        url.put("url", req.url("/files/" + name));
        return url;
    }

    /** A black-on-white PNG of the text's QR code. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return Store.png(image);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
