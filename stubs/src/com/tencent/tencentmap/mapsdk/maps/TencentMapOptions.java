// Stand-in for the Tencent map SDK's TencentMapOptions: settings for creating a map.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {

    private boolean offlineMapEnable;

    public TencentMapOptions setOfflineMapEnable(boolean enable) {
        this.offlineMapEnable = enable;
        return this;
    }
}
