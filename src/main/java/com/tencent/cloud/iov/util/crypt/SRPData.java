/*
 * Maps a group name sent by the server to one of Spongy Castle's standard SRP-6 group parameter
 * sets.
 */
package com.tencent.cloud.iov.util.crypt;

import org.spongycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.spongycastle.crypto.params.SRP6GroupParameters;

/**
 * The SRP-6a groups of RFC 5054, named by their size in bits as the server gives them
 * (e.g. "2048"); an unknown name selects the 2048-bit group.
 */
public class SRPData {

    public static SRP6GroupParameters getGroupParameters(String group) {
        // Every non-digit is stripped, so "SRP-2048" and "2048bit" both become "2048". A null name
        // becomes "" and reaches the default.
        String bits = group == null ? "" : group.replaceAll("\\D", "");
        switch (bits) {
            case "1024":
                return SRP6StandardGroups.rfc5054_1024;
            case "1536":
                return SRP6StandardGroups.rfc5054_1536;
            case "3072":
                return SRP6StandardGroups.rfc5054_3072;
            case "4096":
                return SRP6StandardGroups.rfc5054_4096;
            case "6144":
                return SRP6StandardGroups.rfc5054_6144;
            case "8192":
                return SRP6StandardGroups.rfc5054_8192;
            default:
                // Any digit string that matches no case, the empty one included, falls back to
                // 2048 bits; for example "1024-v2" reduces to "10242" and lands here.
                return SRP6StandardGroups.rfc5054_2048;
        }
    }
}
