/*
 * Part of the stand-in server (see StubServer): the reference lists the pickers read, from the
 * seed: provinces and cities, the option lists, the three-level job-function tree.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class DictRoutes {

    static void register(StubServer server) {
        final Store store = server.store;
        server.route("commons/my_function/province", req -> store.table("provinces"));
        // the cities of a province's this_id
        server.route("commons/my_function/city", req -> {
            JSONArray cities = store.object("cities").getJSONArray(req.get("provinceid"));
            return cities == null ? new JSONArray() : cities;
        });
        // option list n as [{id, dname}], id = place in the list (0 is "不限", no filter)
        server.route("commons/my_function/salary", req -> {
            JSONArray names = store.object("options").getJSONArray(req.get("type"));
            JSONArray options = new JSONArray();
            for (int i = 0; names != null && i < names.size(); i++) {
                JSONObject option = new JSONObject(true);
                option.put("id", i);
                option.put("dname", names.getString(i));
                options.add(option);
            }
            return options;
        });
        // the roots for id "", else the children of the node with that id
        server.route("commons/my_function/workerinfo_name", req -> {
            JSONArray level = req.get("id").isEmpty() ? store.table("functions") : children(store.table("functions"), req.get("id"));
            JSONArray nodes = new JSONArray();
            for (int i = 0; level != null && i < level.size(); i++) {
                JSONObject node = new JSONObject(true);
                node.put("id", level.getJSONObject(i).getString("id"));
                node.put("classname", level.getJSONObject(i).getString("classname"));
                nodes.add(node);
            }
            return nodes;
        });
    }

    private static JSONArray children(JSONArray nodes, String id) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (id.equals(node.getString("id"))) {
                return node.getJSONArray("children");
            }
            JSONArray found = children(node.getJSONArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
