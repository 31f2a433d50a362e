// Stand-in for the app's backend (not the real server): the answer envelope {"code","msg","data"}.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server answers: the envelope the app's BaseResponse reads,
 * {"code": int, "msg": text, "data": any JSON}, code 0 meaning success, plus the HTTP status and
 * any Set-Cookie lines.
 */
public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject envelope;
    private int status = 200;
    private final List<String> setCookies = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();

    private Reply(JsonObject envelope) {
        this.envelope = envelope;
    }

    /** Success with no data. */
    public static Reply ok() {
        return ok(null);
    }

    /** Success; data is a JsonElement or any object Gson can turn into JSON (null for none). */
    public static Reply ok(Object data) {
        JsonObject e = new JsonObject();
        e.addProperty("code", 0);
        e.addProperty("msg", "ok");
        e.add("data", toJson(data));
        return new Reply(e);
    }

    /** An error envelope with the given code (not 0) and message, no data. */
    public static Reply error(int code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        e.add("data", JsonNull.INSTANCE);
        return new Reply(e);
    }

    /** A whole envelope answered as it is. */
    public static Reply envelope(JsonObject envelope) {
        return new Reply(envelope);
    }

    /** Sets the HTTP status (200 unless set). */
    public Reply status(int status) {
        this.status = status;
        return this;
    }

    /**
     * Adds a line "Set-Cookie: name=value; Path=/". The app keeps lines whose text contains
     * userid, usersig, IOV_ACCOUNT_SESSIONID, IOV_ACCESS_SESSIONID or IAM_GATEWAY_SESSIONID and
     * sends them back in its Cookie header (value must not be empty).
     */
    public Reply cookie(String name, String value) {
        setCookies.add(name + "=" + value + "; Path=/");
        return this;
    }

    /** Adds a response header, e.g. the Location of a redirect. */
    public Reply header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    public List<String[]> headers() {
        return headers;
    }

    public JsonObject envelope() {
        return envelope;
    }

    public int status() {
        return status;
    }

    public List<String> setCookies() {
        return setCookies;
    }

    static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }
}
