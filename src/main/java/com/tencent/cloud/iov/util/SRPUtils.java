/*
 * Drives a CustomSRPClient through SRP-6 steps over a named group with SHA-256 and SecureRandom.
 * Registration derives a verifier from name and password; login turns the server's public value
 * into the client public value and evidence message. The same client instance must go to
 * generateAuthenticateInfo and then verifyEvidenceMessage, because verification uses the state
 * from the first call. All big numbers are exchanged as decimal strings.
 */
package com.tencent.cloud.iov.util;

import android.util.Log;

import com.tencent.cloud.iov.util.crypt.CustomSRPClient;
import com.tencent.cloud.iov.util.crypt.SRPData;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

/**
 * <pre>
 *     desc   : SRP 相关工具类
 * </pre>
 */
public class SRPUtils {

    public static final String SRP_GROUP = "srp_group";
    public static final String SRP_SALT = "srp_salt";
    public static final String SRP_SERVER_PUBLIC_KEY = "srp_server_public_key";
    private static final String TAG = SRPUtils.class.getSimpleName();

    public static CustomSRPClient getCustomSRPClient() {
        return new CustomSRPClient();
    }

    public static String encryptData(CustomSRPClient customSRPClient, String userName, String password, String group) {
        BigInteger g;
        BigInteger N;

        SRP6GroupParameters groupParameters = SRPData.getGroupParameters(group);
        g = groupParameters.getG();
        N = groupParameters.getN();
        customSRPClient.init(groupParameters, new SHA256Digest(), new SecureRandom());

        // The verifier is g raised to the value returned by generateClientCredentials, modulo N,
        // and is returned in decimal.
        BigInteger v = g.modPow(customSRPClient.generateClientCredentials(userName,password), N);
        return v.toString();
    }

    public static String encryptData(String userName, String password, String group) {
        CustomSRPClient customSRPClient = new CustomSRPClient();
        return encryptData(customSRPClient, userName, password, group);
    }

    public static String[] generateAuthenticateInfo(CustomSRPClient customSRPClient, String userName, String password, String group, String authServerPublicKey) {
        SRP6GroupParameters groupParameters = SRPData.getGroupParameters(group);
        // init sets the group, digest and randomness before generateA, the credentials step and
        // calculateSecret, which run in this order.
        customSRPClient.init(groupParameters, new SHA256Digest(), new SecureRandom());

        BigInteger clientPublicKey = customSRPClient.generateA();
        customSRPClient.generateClientCredentials(userName, password);
        BigInteger clientEvidenceMessage;
        try {
            // The server value is parsed as decimal; a non-numeric string throws
            // NumberFormatException, which is not caught here, while a CryptoException returns
            // null.
            customSRPClient.calculateSecret(new BigInteger(authServerPublicKey));
            clientEvidenceMessage = customSRPClient.calculateClientEvidenceMessage();
        } catch (CryptoException e) {
            Log.e(TAG, "generate authenticate info failed", e);
            return null;
        }

        String[] ret = new String[2];
        // Index 0 holds the client public value and index 1 the evidence message, both in decimal.
        ret[0] = clientPublicKey.toString();
        ret[1] = clientEvidenceMessage.toString();
        return ret;
    }

    public static boolean verifyEvidenceMessage(CustomSRPClient customSRPClient, String serverEvidenceMessage) {
        boolean success = false;
        try {
            // A CryptoException is printed and reported as false, the same as a failed match.
            success = customSRPClient.verifyServerEvidenceMessage(new BigInteger(serverEvidenceMessage));
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        return success;
    }
}
