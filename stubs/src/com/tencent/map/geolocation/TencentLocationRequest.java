// Stand-in for the Tencent location SDK's TencentLocationRequest: how fixes are asked for.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    long interval = 5000;
    /**
     * These settings are never read here, while the SDK uses them to set a fix's detail and
     * whether GPS, cached fixes and heading are used.
     */
    private int requestLevel;
    private boolean allowGPS = true;
    private boolean allowCache = true;
    private boolean allowDirection;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Time between fixes, in milliseconds. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }
}
