/*
 * Part of the stand-in server (see StubServer): log in, register, passwords and roles.
 * An account is a (phone, identity) pair. There is no SMS: sendVerify keeps the code in the table "codes"
 * (where the tests read it as a user reads the SMS) and prints it on the server's console; it does not
 * answer it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        final Store store = server.store;
        // a new code for (phone, type): 1 login, 2 register, 3 change password
        server.route("index/login/sendVerify", req -> {
            String phone = phone(req);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject row = code(store, phone, req.get("type"));
            if (row == null) {
                row = new JSONObject(true);
                row.put("phone", phone);
                row.put("type", req.get("type"));
                store.table("codes").add(row);
            }
            row.put("code", code);
            System.out.println("SMS to " + phone + ": " + code);
            req.extra.put("msg", "验证码已发送");
            return null;
        });
        // by password (type 2) or by a login code (type 1)
        server.route("index/login/login", req -> {
            JSONObject user = account(store, req.get("phone"), req.getInt("identity", 1));
            if (user == null) {
                throw new StubServer.Refused("该手机号未注册");
            }
            if (req.getInt("type", 2) == 1) {
                useCode(store, req.get("phone"), "1", req.get("verify"));
            } else if (!user.getString("password").equals(req.get("password"))) {
                throw new StubServer.Refused("密码错误");
            }
            return login(req, user);
        });
        // a new account with an initialised profile
        server.route("index/login/register", req -> {
            String phone = phone(req);
            int identity = req.getInt("identity", 1);
            if (account(store, phone, identity) != null) {
                throw new StubServer.Refused("该手机号已注册");
            }
            password(req);
            useCode(store, phone, "2", req.get("verify"));
            JSONArray users = store.table("users");
            JSONObject user = new JSONObject(true);
            user.put("id", Rows.nextId(users));
            user.put("phone", phone);
            user.put("password", req.get("password"));
            user.put("identity", identity);
            for (String key : ProfileRoutes.PROFILE) {
                user.put(key, "");
            }
            user.put("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            user.put("detail", "");
            users.add(user);
            req.extra.put("msg", "注册成功");
            return null;
        });
        // the logged-in user's new password, with a code sent to the account's phone
        server.route("index/login/editPassword", req -> {
            JSONObject user = Rows.find(store.table("users"), "id", req.get("id"));
            if (user == null || !user.getString("phone").equals(req.get("phone"))) {
                throw new StubServer.Refused("手机号与当前账号不符");
            }
            password(req);
            useCode(store, req.get("phone"), "3", req.get("verify"));
            user.put("password", req.get("password"));
            req.extra.put("msg", "密码已修改");
            return null;
        });
        // the same phone's account with the other identity, logged in
        server.route("index/login/switchAccount", req -> {
            int identity = req.getInt("identity", 1);
            JSONObject user = account(store, req.get("phone"), identity);
            if (user == null) {
                throw new StubServer.Refused(identity == 2 ? "该手机号还没有企业账号，请先注册" : "该手机号还没有个人账号，请先注册");
            }
            JSONObject bean = login(req, user);
            req.extra.put("msg", "切换成功");
            return bean;
        });
    }

    /** LoginBean, with a new token in the envelope. */
    private static JSONObject login(StubServer.Req req, JSONObject user) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", user.getString("id"));
        bean.put("identity", user.getIntValue("identity"));
        bean.put("nickname", user.getString("nickname"));
        bean.put("img", req.url(user.getString("img")));
        req.extra.put("msg", "登录成功");
        req.extra.put("token", UUID.randomUUID().toString());
        return bean;
    }

    private static JSONObject account(Store store, String phone, int identity) {
        for (Object row : store.table("users")) {
            JSONObject user = (JSONObject) row;
            if (phone.equals(user.getString("phone")) && user.getIntValue("identity") == identity) {
                return user;
            }
        }
        return null;
    }

    private static String phone(StubServer.Req req) throws StubServer.Refused {
        if (!req.get("phone").matches("1\\d{10}")) {
            throw new StubServer.Refused("请输入正确的手机号");
        }
        return req.get("phone");
    }

    private static void password(StubServer.Req req) throws StubServer.Refused {
        if (req.get("password").isEmpty()) {
            throw new StubServer.Refused("请输入密码");
        }
        if (!req.get("password").equals(req.get("again_password"))) {
            throw new StubServer.Refused("两次输入的密码不一致");
        }
    }

    private static JSONObject code(Store store, String phone, String type) {
        for (Object row : store.table("codes")) {
            JSONObject code = (JSONObject) row;
            if (phone.equals(code.getString("phone")) && type.equals(code.getString("type"))) {
                return code;
            }
        }
        return null;
    }

    /** Checks the code last sent for (phone, type); a code works once. */
    private static void useCode(Store store, String phone, String type, String verify) throws StubServer.Refused {
        JSONObject code = code(store, phone, type);
        if (code == null || verify.isEmpty() || !verify.equals(code.getString("code"))) {
            throw new StubServer.Refused("验证码错误");
        }
        store.table("codes").remove(code);
    }
}
