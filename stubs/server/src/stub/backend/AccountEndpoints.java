// Stand-in for the app's backend (not the real server): the endpoints of sign-in, registration, password reset, terms, account removal.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.cloud.iov.util.crypt.SRPData;
import org.mindrot.jbcrypt.BCrypt;
import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.agreement.srp.SRP6Server;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Map;

/**
 * Accounts live in the store under "account/users" (seeded from data/account/users.json), one
 * object per phone number: {"userId", "phone", "nation", "salt", "group", "verifier"}. The app
 * computes the SRP verifier itself (SRPUtils.encryptData: v = g^x mod N, x from the bytes of
 * BCrypt(password, salt)) and sends only that; sign-in runs the server side of SRP-6a (SHA-256)
 * against it, so only the password that was set logs in.
 * <p>
 * SMS codes are issued per purpose and phone (registration, reset, removal check), printed to
 * System.out so a person can type them, kept under "account/sms" ("reg:&lt;phone&gt;", "reset:...",
 * "verify:...") and accepted once. After 3 failed sign-ins or 3 codes sent to one phone, the next
 * such request without a captcha answers 12000; one with a captcha resets the count. Pending steps (a challenge, a verified phone) are tied to the
 * IOV_ACCOUNT_SESSIONID cookie the server sets. The user's language is read from
 * "account/language" (user id to locale, e.g. "zh_CN"), "en_US" when not set.
 */
public final class AccountEndpoints {

    static final String USERS = "account/users";
    static final String LANGUAGE = "account/language";
    static final String SMS = "account/sms";
    static final String SESSION = "IOV_ACCOUNT_SESSIONID";
    static final String GROUP = "2048";
    private static final int RISK_LIMIT = 3;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(BackendServer s) {
        // Per server: the SRP exchange of a pending sign-in, and a verified phone, by session id.
        Map<String, Challenge> challenges = new HashMap<>();
        Map<String, Verified> verified = new HashMap<>();
        Map<String, Integer> risk = new HashMap<>();

        s.on("POST", "/v2/account/login/challenge", (req, store) -> {
            String phone = req.field("phone");
            JsonObject user = user(store, phone);
            if (user == null) {
                return Reply.error(12008, "No account has this phone number");
            }
            if (needsCaptcha(risk, "login:" + phone, req)) {
                return Reply.error(12000, "Complete the security check");
            }
            SRP6Server srp = new SRP6Server();
            srp.init(SRPData.getGroupParameters(user.get("group").getAsString()), new BigInteger(user.get("verifier").getAsString()),
                    new SHA256Digest(), RANDOM);
            BigInteger b = srp.generateServerCredentials();
            String session = randomHex();
            challenges.put(session, new Challenge(phone, srp));
            JsonObject data = new JsonObject();
            data.addProperty("salt", user.get("salt").getAsString());
            data.addProperty("group", user.get("group").getAsString());
            data.addProperty("B", b.toString());
            return Reply.ok(data).cookie(SESSION, session);
        });

        s.on("POST", "/v2/account/login/authenticate", (req, store) -> {
            Challenge challenge = challenges.remove(String.valueOf(req.cookie(SESSION)));
            if (challenge == null) {
                return Reply.error(12005, "Start the sign-in again");
            }
            BigInteger m2;
            try {
                challenge.srp.calculateSecret(new BigInteger(req.field("A")));
                if (!challenge.srp.verifyClientEvidenceMessage(new BigInteger(req.field("M")))) {
                    throw new CryptoException("wrong evidence");
                }
                m2 = challenge.srp.calculateServerEvidenceMessage();
            } catch (CryptoException | RuntimeException e) {
                risk.merge("login:" + challenge.phone, 1, Integer::sum);
                return Reply.error(12012, "Wrong phone number or password");
            }
            risk.remove("login:" + challenge.phone);
            String userId = user(store, challenge.phone).get("userId").getAsString();
            String userSig = randomHex();
            JsonObject data = new JsonObject();
            data.addProperty("identifier", userId);
            data.addProperty("appid", 1400000001L);
            data.addProperty("usersig", userSig);
            data.addProperty("acctype", 1);
            data.addProperty("M", m2.toString());
            return Reply.ok(data).cookie("userid", userId).cookie("usersig", userSig);
        });

        s.on("POST", "/v2/iam_gateway/personal_profile/get_language", (req, store) -> {
            // An account that chose no language keeps the one the app asks in.
            JsonElement locale = store.obj(LANGUAGE).get(req.field("userId"));
            JsonObject data = new JsonObject();
            data.addProperty("iovLocal", locale == null ? req.header("language") : locale.getAsString());
            return Reply.ok(data);
        });

        s.on("GET", "/v2/deepLink/updateAccessToken", (req, store) -> {
            if (userPhone(store, req.query("userId")) == null) {
                return Reply.error(12018, "Not signed in");
            }
            return Reply.ok(randomHex());
        });

        s.on("GET", "/v2/iam_gateway/text_configuration", (req, store) -> {
            String id = req.query("contentId");
            if (id == null || id.isEmpty()) {
                return Reply.error(12016, "contentId is required");
            }
            JsonObject data = new JsonObject();
            data.addProperty("cosUrl", "data:text/html;charset=utf-8,"
                    + encode("<html><body><h2>" + id + "</h2><p>The text of this document.</p></body></html>"));
            return Reply.ok(data);
        });

        // Registration: an SMS code for a new phone, then the password's verifier.
        Handler regSend = (req, store) -> {
            String phone = req.field("phone");
            if (user(store, phone) != null) {
                return Reply.error(12006, "This phone number already has an account");
            }
            return sendCode(store, risk, "reg", phone, req);
        };
        s.on("POST", "/v2/account/reg/submit_phone", regSend);
        s.on("POST", "/v2/account/reg/resend", regSend);
        s.on("POST", "/v2/account/reg/submit", (req, store) -> verifyCode(store, verified, "reg", req));
        s.on("POST", "/v2/account/reg/set_password", (req, store) -> {
            Verified phone = verified.remove("reg:" + req.cookie(SESSION));
            if (phone == null || user(store, phone.phone) != null) {
                return Reply.error(12005, "Verify the phone number first");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", "u" + phone.phone);
            user.addProperty("phone", phone.phone);
            user.addProperty("nation", phone.nation);
            return setVerifier(store, phone, user, req);
        });

        // Password reset: the same steps for a phone that has an account.
        Handler resetSend = (req, store) -> {
            String phone = req.field("phone");
            if (user(store, phone) == null) {
                return Reply.error(12008, "No account has this phone number");
            }
            return sendCode(store, risk, "reset", phone, req);
        };
        s.on("POST", "/v2/account/reset/submit_phone", resetSend);
        s.on("POST", "/v2/account/reset/resend", resetSend);
        s.on("POST", "/v2/account/reset/submit", (req, store) -> verifyCode(store, verified, "reset", req));
        s.on("POST", "/v2/account/reset/set_password", (req, store) -> {
            Verified phone = verified.remove("reset:" + req.cookie(SESSION));
            JsonObject user = phone == null ? null : user(store, phone.phone);
            if (user == null) {
                return Reply.error(12005, "Verify the phone number first");
            }
            return setVerifier(store, phone, user, req);
        });

        // Account removal: whether it may go, an SMS check of the user's own phone, then removal.
        s.on("POST", "/v2/account/logoff", (req, store) -> {
            if (userPhone(store, req.userId()) == null) {
                return Reply.error(12018, "Not signed in");
            }
            JsonElement own = store.get("account/logoff/" + req.userId());
            JsonElement answer = own != null ? own : store.get("v2/account/logoff");
            return Reply.ok(answer != null ? answer : new JsonObject());
        });
        Handler verifySend = (req, store) -> {
            String phone = req.field("phone");
            if (phone == null || !phone.equals(userPhone(store, req.userId()))) {
                return Reply.error(12016, "This is not the phone number of the account");
            }
            return sendCode(store, risk, "verify", phone, req);
        };
        s.on("POST", "/v1/account/verify_phone/submit_phone", verifySend);
        s.on("POST", "/v1/account/verify_phone/resend", verifySend);
        s.on("POST", "/v1/account/verify_phone/submit", (req, store) -> {
            String phone = req.field("phone");
            if (phone == null || !phone.equals(userPhone(store, req.userId()))) {
                return Reply.error(12016, "This is not the phone number of the account");
            }
            if (!takeCode(store, "verify", phone, req.field("code"))) {
                return Reply.error(12003, "Wrong SMS code");
            }
            verified.put("remove:" + req.userId(), new Verified(phone, null, null));
            return Reply.ok();
        });
        s.on("POST", "/v2/account/logoff/confirm", (req, store) -> {
            String userId = req.userId();
            Verified phone = verified.remove("remove:" + userId);
            if (phone == null || !userId.equals(req.header("uin"))) {
                return Reply.error(12005, "Verify the phone number first");
            }
            store.obj(USERS).remove(phone.phone);
            return Reply.ok();
        });
    }

    /**
     * Adds an account as registration would leave it, the verifier made from the password as the
     * app makes it; returns the user id. For tests and seeds.
     */
    public static String addUser(Store store, String phone, String password) {
        String salt = BCrypt.gensalt();
        SRP6GroupParameters params = SRPData.getGroupParameters(GROUP);
        BigInteger x = new BigInteger(BCrypt.hashpw(password, salt).getBytes());
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u" + phone);
        user.addProperty("phone", phone);
        user.addProperty("nation", "86");
        user.addProperty("salt", salt);
        user.addProperty("group", GROUP);
        user.addProperty("verifier", params.getG().modPow(x, params.getN()).toString());
        store.obj(USERS).add(phone, user);
        return "u" + phone;
    }

    private static JsonObject user(Store store, String phone) {
        JsonElement user = phone == null ? null : store.obj(USERS).get(phone);
        return user != null && user.isJsonObject() ? user.getAsJsonObject() : null;
    }

    /** The phone number of the account with this user id, or null. */
    private static String userPhone(Store store, String userId) {
        if (userId == null) {
            return null;
        }
        for (Entry<String, JsonElement> e : store.obj(USERS).entrySet()) {
            if (userId.equals(e.getValue().getAsJsonObject().get("userId").getAsString())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Issues a 6-digit code for purpose and phone, printed so a person can type it. */
    private static Reply sendCode(Store store, Map<String, Integer> risk, String purpose,
            String phone, Recorded req) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.error(12016, "Invalid phone number");
        }
        if (needsCaptcha(risk, "sms:" + phone, req)) {
            return Reply.error(12000, "Complete the security check");
        }
        risk.merge("sms:" + phone, 1, Integer::sum);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.obj(SMS).addProperty(purpose + ":" + phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + " (" + purpose + "): " + code);
        return Reply.ok();
    }

    /** Accepts the code issued for purpose and phone once; the phone is then verified for this session. */
    private static Reply verifyCode(Store store, Map<String, Verified> verified, String purpose,
            Recorded req) {
        String phone = req.field("phone");
        if (!takeCode(store, purpose, phone, req.field("code"))) {
            return Reply.error(12003, "Wrong SMS code");
        }
        String session = randomHex();
        Verified step = new Verified(phone, BCrypt.gensalt(), req.field("nation"));
        verified.put(purpose + ":" + session, step);
        JsonObject data = new JsonObject();
        data.addProperty("salt", step.salt);
        data.addProperty("group", GROUP);
        return Reply.ok(data).cookie(SESSION, session);
    }

    private static boolean takeCode(Store store, String purpose, String phone, String code) {
        JsonElement issued = store.obj(SMS).get(purpose + ":" + phone);
        if (issued == null || !issued.getAsString().equals(code)) {
            return false;
        }
        store.obj(SMS).remove(purpose + ":" + phone);
        return true;
    }

    /** Stores the verifier the app sent with the salt and group issued when the phone was verified. */
    private static Reply setVerifier(Store store, Verified step, JsonObject user, Recorded req) {
        String verifier = req.field("password");
        if (verifier == null || !verifier.matches("\\d+")) {
            return Reply.error(12016, "Invalid password data");
        }
        user.addProperty("salt", step.salt);
        user.addProperty("group", GROUP);
        user.addProperty("verifier", verifier);
        store.obj(USERS).add(step.phone, user);
        return Reply.ok();
    }

    private static boolean needsCaptcha(Map<String, Integer> risk, String key, Recorded req) {
        JsonElement captcha = req.jsonObject().get("captcha");
        boolean answered = captcha != null && captcha.isJsonObject()
                && captcha.getAsJsonObject().has("ticket") && captcha.getAsJsonObject().has("randstr");
        if (answered) {
            risk.remove(key);
            return false;
        }
        return risk.getOrDefault(key, 0) >= RISK_LIMIT;
    }

    private static String randomHex() {
        return new BigInteger(64, RANDOM).toString(16);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone and its dialling code whose SMS code was accepted, with the salt for its new password. */
    private static final class Verified {
        final String phone;
        final String salt;
        final String nation;

        Verified(String phone, String salt, String nation) {
            this.phone = phone;
            this.salt = salt;
            this.nation = nation;
        }
    }

    /** A sign-in between its challenge and its proof. */
    private static final class Challenge {
        final String phone;
        final SRP6Server srp;

        Challenge(String phone, SRP6Server srp) {
            this.phone = phone;
            this.srp = srp;
        }
    }
}
