/*
 * Part of the stand-in server (see StubServer): its data, in memory, seeded from seed.json.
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
