/*
 * Part of the stand-in server (see StubServer): the chat log.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
        // one row per message the app sends (the chat itself runs over the chat service)
        server.route("index/Message/addMessage", req -> {
            if (req.get("set_user_id").isEmpty() || req.get("get_user_id").isEmpty()) {
                throw new StubServer.Refused("请先登录");
            }
            JSONObject row = new JSONObject(true);
            row.put("set_user_id", req.get("set_user_id"));
            row.put("get_user_id", req.get("get_user_id"));
            row.put("content", req.get("content"));
            row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.table("messages").add(row);
            return row;
        });
    }
}
