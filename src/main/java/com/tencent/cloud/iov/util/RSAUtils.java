/*
 * Encrypts strings with an RSA public key and decrypts with a private key, both using OAEP with
 * SHA-256 and MGF1, with keys and results passed as Base64 text. Empty inputs and failures inside
 * the cipher work both return an empty string, so callers cannot tell an empty input from a failed
 * operation.
 */
package com.tencent.cloud.iov.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * <pre>
 *     desc   : RSA 相关工具类
 * </pre>
 */
public class RSAUtils {

    public static final String ACCOUNT_RSA_PUBLIC_KEY = "account_rsa_public_key";
    public static final String PROFILE_RSA_PUBLIC_KEY = "profile_rsa_public_key";
    private static final String TAG = RSAUtils.class.getSimpleName();
    private static final String ALGORITHM = "RSA";
    /**
     * Both directions must use this same transformation, or OAEP decoding fails on the other side.
     */
    private static final String TRANS_FORMATION = "RSA/ECB/OAEPwithSHA-256andMGF1Padding";
    private static final String CHARSET = "UTF-8";

    /**
     * 使用 RSA 算法,以及 OAEPwithSHA-256andMGF1Padding 填充模式对数据加密
     *
     * @param publicKey 公钥的 base64 编码字符串, 带 PEM 文件头
     * @param data 待加密数据
     *
     * @return 加密数据的 base64 编码字符串
     */
    public static String encryptData(String publicKey, String data) {
        // Empty data or key returns an empty string before any key parsing.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(publicKey)) {
            return "";
        }

        // The PEM header and footer are stripped so only the Base64 body reaches the decoder.
        publicKey = handlePublicKey(publicKey);
        // Decoding and key spec creation sit outside the try, so malformed Base64 throws to the
        // caller instead of returning an empty string.
        byte[] decoded = Base64.decode(publicKey, Base64.NO_WRAP);
        RSAPublicKey pubKey;
        String encryptedData;
        X509EncodedKeySpec x509EncodedKeySpec2 = new X509EncodedKeySpec(decoded);
        try {
            pubKey = (RSAPublicKey) KeyFactory.getInstance(ALGORITHM).generatePublic(x509EncodedKeySpec2);
            Cipher cipher = Cipher.getInstance(TRANS_FORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // The plaintext is encoded with the platform default charset; OAEP with SHA-256 caps
            // one block, for a 2048-bit key at 256 - 2*32 - 2 = 190 bytes, and longer input throws
            // and yields an empty string.
            byte[] output = cipher.doFinal(data.getBytes());
            encryptedData = Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt data failed", e);
            encryptedData = "";
        }
        return encryptedData;
    }

    /**
     * 使用 RSA 算法,以及 OAEPwithSHA-256andMGF1Padding 填充模式解密数据
     *
     * @param privateKey 私钥的 base64 编码字符串
     * @param data 待解密数据
     *
     * @return 解密数据的 base64 编码字符串
     */
    public static String decryptData(String privateKey, String data) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(privateKey)) {
            return "";
        }

        PrivateKey priKey;
        String decryptedData;
        try {
            byte[] decoded = Base64.decode(privateKey, Base64.NO_WRAP);
            X509EncodedKeySpec x509EncodedKeySpec2 = new X509EncodedKeySpec(decoded);
            priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(x509EncodedKeySpec2);
            Cipher cipher = Cipher.getInstance(TRANS_FORMATION);
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            byte[] output = cipher.doFinal(data.getBytes(CHARSET));
            // The decrypted bytes are returned Base64-encoded, not as text, so callers must decode
            // them.
            decryptedData =  Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            decryptedData =  "";
            Log.e(TAG, "decrypt data failed", e);
        }
        return decryptedData;
    }

    /**
     * The header is only removed when a newline follows it; the footer is removed wherever it
     * appears.
     */
    private static String handlePublicKey(String key) {
        key = key.replace("-----BEGIN PUBLIC KEY-----\n", "");
        key = key.replace("-----END PUBLIC KEY-----", "");
        return key;
    }
}
