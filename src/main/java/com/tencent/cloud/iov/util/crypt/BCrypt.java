/*
 * Thin wrapper that passes the password and salt straight to jBCrypt; the salt string also carries
 * the bcrypt version and cost.
 */
package com.tencent.cloud.iov.util.crypt;

/**
 * BCrypt password hashing, done by the jBCrypt library.
 */
public class BCrypt {

    /**
     * Hashes the password with a bcrypt salt string such as "$2a$10$...".
     */
    public static String hashpw(String password, String salt) {
        return org.mindrot.jbcrypt.BCrypt.hashpw(password, salt);
    }
}
