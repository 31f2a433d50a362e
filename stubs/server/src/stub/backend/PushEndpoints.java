// Stand-in for the app's backend (not the real server): the endpoints of IM signature.
package stub.backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The IM user signature of the signed-in user (the "userid" cookie), under the names and IM app
 * id the sign-in answer gives; each request issues a new signature.
 */
final class PushEndpoints {

    static final long IM_APP_ID = 1400000001L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private PushEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("POST", "/v2/account/im/get_usersig", (req, store) -> {
            String userId = req.userId();
            if (userId == null || userId.isEmpty()) {
                return Reply.error(12018, "Not signed in");
            }
            JsonObject data = new JsonObject();
            data.addProperty("identifier", userId);
            data.addProperty("appid", IM_APP_ID);
            data.addProperty("usersig", new BigInteger(64, RANDOM).toString(16));
            data.addProperty("acctype", 1);
            return Reply.ok(data);
        });
    }
}
