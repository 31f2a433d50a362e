/*
 * Supplies each vendor push channel's configuration, as an int or a string array.
 */
package com.tencent.cloud.iov.push;

public interface TXPushConfig {

    int getHuaWeiBusinessId();

    String[] getXiaoMiConfig();

    String[] getMeiZuBusinessId();

    String[] getOppoBusinessId();

    int getVIVOConfig();
}
