/*
 * Part of the stand-in server (see StubServer): profile, QR code, feedback, certification, uploads and the exposure board.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class ProfileRoutes {

    /** The profile fields EditUser writes and UserInfo reads. */
    static final String[] PROFILE = {"img", "nickname", "phone1", "workyear", "schoolname", "qq", "wechat", "email",
            "servicearea", "twid", "education", "work_status", "fun3", "description"};

    static void register(StubServer server) {
        final Store store = server.store;
        // E8: any user's profile by uid
        server.route("index/user/UserInfo", req -> {
            JSONObject user = Rows.find(store.table("users"), "id", req.get("id"));
            if (user == null) {
                throw new StubServer.Refused("用户不存在");
            }
            JSONObject info = new JSONObject(true);
            for (String key : PROFILE) {
                String value = user.getString(key);
                info.put(key, "img".equals(key) ? req.url(value) : value == null ? "" : value);
            }
            return info;
        });
    }
}
