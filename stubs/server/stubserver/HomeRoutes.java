/*
 * Part of the stand-in server (see StubServer): the start page, home and article endpoints.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class HomeRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
        // E63: the splash image
        server.route("index/index/startPage", req -> {
            JSONObject page = new JSONObject(true);
            page.put("img", req.url(store.object("start_page").getString("img")));
            return page;
        });
    }
}
