/*
 * Callback given the connect result; HMSAgent.connect passes 0 or -1.
 */
package com.tencent.cloud.iov.push.hms.common.handler;

/**
 * Result of connecting to the HMS service; 0 means connected.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
