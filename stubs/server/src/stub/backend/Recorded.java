// Stand-in for the app's backend (not the real server): one request the stand-in server received.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A request as the server received it: method, path (decoded, without the query), query
 * parameters, headers, cookies, body text and its JSON (null when the body is not JSON), and the
 * values of the {name} segments of the handler's path that matched it.
 */
public final class Recorded {
    private static final Set<String> COOKIE_ATTRIBUTES = new HashSet<>(java.util.Arrays.asList(
            "path", "domain", "expires", "max-age", "secure", "httponly", "samesite"));

    private final String method;
    private final String path;
    private final String query;
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private final Headers headers;
    private final Map<String, String> cookies = new LinkedHashMap<>();
    private final String body;
    private final JsonElement json;
    final Map<String, String> pathParams = new LinkedHashMap<>();

    Recorded(RecordedRequest request) {
        method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        StringBuilder p = new StringBuilder();
        for (String seg : url.pathSegments()) {
            p.append('/').append(seg);
        }
        path = p.length() == 0 ? "/" : p.toString();
        query = url.query();
        for (String name : url.queryParameterNames()) {
            queryParams.put(name, url.queryParameter(name));
        }
        headers = request.getHeaders();
        parseCookies(headers.values("Cookie"));
        body = request.getBody().readUtf8();
        json = parseJson(body);
    }

    /**
     * The app joins whole stored Set-Cookie lines with ";" (e.g. "userid=42; Path=/;null;..."):
     * keep name=value pairs, skip cookie attributes and "null"; the first value of a name wins.
     */
    private void parseCookies(List<String> lines) {
        for (String line : lines) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String name = part.substring(0, eq).trim();
                String value = part.substring(eq + 1).trim();
                if (name.isEmpty() || COOKIE_ATTRIBUTES.contains(name.toLowerCase(java.util.Locale.ROOT))) {
                    continue;
                }
                if (!cookies.containsKey(name)) {
                    cookies.put(name, value);
                }
            }
        }
    }

    private static JsonElement parseJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String method() {
        return method;
    }

    /** The path as the app wrote it, e.g. "/v2/account/login/challenge". */
    public String path() {
        return path;
    }

    /** The raw query (decoded), or null. */
    public String query() {
        return query;
    }

    /** A query parameter's first value, or null. */
    public String query(String name) {
        return queryParams.get(name);
    }

    public Map<String, String> queryParams() {
        return Collections.unmodifiableMap(queryParams);
    }

    public String header(String name) {
        return headers.get(name);
    }

    public Headers headers() {
        return headers;
    }

    /** A cookie the app sent back in its Cookie header, or null. */
    public String cookie(String name) {
        return cookies.get(name);
    }

    public Map<String, String> cookies() {
        return Collections.unmodifiableMap(cookies);
    }

    /** The signed-in user: the "userid" cookie, or null. */
    public String userId() {
        return cookie("userid");
    }

    public String body() {
        return body;
    }

    /** The body as JSON, or null when empty or not JSON. */
    public JsonElement json() {
        return json;
    }

    /** The body as a JSON object, or an empty one. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A top-level field of the JSON body as text, or null (absent or JSON null). */
    public String field(String name) {
        JsonElement v = jsonObject().get(name);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** The value of a {name} segment of the matching handler's path, or null. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    @Override
    public String toString() {
        return method + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body);
    }
}
