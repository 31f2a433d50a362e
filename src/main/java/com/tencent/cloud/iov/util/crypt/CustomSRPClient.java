/*
 * Extends the SRP-6 client so callers can compute the public value A on its own and derive x from
 * a BCrypt hash.
 */
package com.tencent.cloud.iov.util.crypt;

import java.math.BigInteger;

import org.spongycastle.crypto.agreement.srp.SRP6Client;

public class CustomSRPClient extends SRP6Client {

    public BigInteger generateA() {
        // g and N are set by SRP6Client.init, which must run before this.
        a = selectPrivateValue();
        A = g.modPow(a, N);
        return A;
    }

    public BigInteger generateClientCredentials(String password, String salt)
    {
        // The hash string's default-charset bytes are read as a signed big-endian integer.
        x = new BigInteger(BCrypt.hashpw(password, salt).getBytes());
        return x;
    }

}
