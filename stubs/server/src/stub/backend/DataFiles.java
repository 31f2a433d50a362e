// Stand-in for the app's backend (not the real server): reads the data folder's JSON files.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Maps an endpoint path or store key to data/&lt;path&gt;.json and parses it. */
final class DataFiles {
    private DataFiles() {
    }

    /** The file for a path ("/v2/a/b" or "v2/a/b"), or null for an empty or unsafe path. */
    static File file(File dataDir, String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.isEmpty()) {
            return null;
        }
        for (String seg : p.split("/")) {
            if (seg.isEmpty() || seg.equals(".") || seg.equals("..")) {
                return null;
            }
        }
        return new File(dataDir, p + ".json");
    }

    /** The parsed file, or null when there is none. A file that does not parse throws. */
    static JsonElement read(File dataDir, String path) {
        File f = file(dataDir, path);
        if (f == null || !f.isFile()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return new JsonParser().parse(text);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    /** True when the JSON is a whole envelope: an object with a top-level "code". */
    static boolean isEnvelope(JsonElement json) {
        return json != null && json.isJsonObject() && json.getAsJsonObject().has("code");
    }
}
