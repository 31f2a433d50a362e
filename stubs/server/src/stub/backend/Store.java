// Stand-in for the app's backend (not the real server): the in-memory state earlier writes leave.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory JSON values by key, shared by all handlers of one server, so a later read answers what
 * an earlier write stored. A test may pre-set values (e.g. a paid order) with {@link #put}.
 * A key not yet stored is seeded from the data folder file named like an endpoint path:
 * key "account/users" (a leading "/" is ignored) reads data/account/users.json; when that file is
 * a whole envelope (top-level "code"), its "data" is the seed. Handlers run one at a time, holding
 * this store's lock.
 */
public final class Store {
    private final File dataDir;
    private final Map<String, JsonElement> values = new HashMap<>();

    Store(File dataDir) {
        this.dataDir = dataDir;
    }

    /** The stored value, else the seed from the data folder (then kept), else null. */
    public synchronized JsonElement get(String key) {
        key = normalize(key);
        JsonElement v = values.get(key);
        if (v == null) {
            JsonElement file = DataFiles.read(dataDir, key);
            if (file != null) {
                v = DataFiles.isEnvelope(file) ? file.getAsJsonObject().get("data") : file;
                if (v != null) {
                    values.put(key, v);
                }
            }
        }
        return v;
    }

    /** The value as an object: created empty and stored when absent (or not an object). */
    public synchronized JsonObject obj(String key) {
        JsonElement v = get(key);
        if (v == null || !v.isJsonObject()) {
            v = new JsonObject();
            values.put(normalize(key), v);
        }
        return v.getAsJsonObject();
    }

    public synchronized void put(String key, JsonElement value) {
        values.put(normalize(key), value);
    }

    public synchronized boolean has(String key) {
        return get(key) != null;
    }

    public synchronized void remove(String key) {
        values.remove(normalize(key));
    }

    private static String normalize(String key) {
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key;
    }
}
