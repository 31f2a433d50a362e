/*
 * Creates and caches CosXmlService instances for the COS SDK, one per region, each backed by a
 * credential provider built from the temporary keys passed in. The region overload does the work;
 * the short overload supplies the default region and a two-hour key window. With reset set, the
 * cached service for that region is dropped first, so the new keys take effect; otherwise a cached
 * service keeps the keys it was first built with.
 */
package com.tencent.cloud.iov.kernel.service;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.auth.Utils;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.HashMap;
import java.util.Map;

public class CosServiceFactory {

    /**
     * Config of the most recently created service, overwritten on each cache miss.
     */
    private static CosXmlServiceConfig cosXmlServiceConfig;

    private static final String defaultRegion = "ap-shanghai";

    /**
     * Cache keyed by region string; a region seen before returns the same service unless reset is
     * passed.
     */
    private static Map<String, CosXmlService> cosXmlServiceMap = new HashMap<>();

    public static CosXmlService getCosXmlService(Context context, String region, String secretId,
                                          String secretKey, String token, long keyTime,long localTime, boolean reset) {
        // Removing the entry before the lookup forces the miss branch, so the service is rebuilt
        // with the keys passed in this call.
        if (reset)
            cosXmlServiceMap.remove(region);
        CosXmlService cosXmlService = cosXmlServiceMap.get(region);
        if (cosXmlService == null) {
            cosXmlServiceConfig = getCosXmlServiceConfig(region);

            // keyTime becomes the key's expiry and localTime the start of its validity.
            MySessionCredentialProvider credentialProvider = new  MySessionCredentialProvider(secretId, secretKey,token, keyTime, localTime);

            cosXmlService = getCosXmlService(context, cosXmlServiceConfig, credentialProvider);
            cosXmlServiceMap.put(region, cosXmlService);
        }
        return cosXmlService;
    }

    public static CosXmlService getCosXmlService(Context context, String secretId, String secretKey,
        String token, boolean reset) {
        // Goes to the eight-argument overload with the default region; the keys count as valid
        // from now for two hours, the window TXStorage's temporary keys have.
        long now = System.currentTimeMillis() / 1000;
        return getCosXmlService(context, defaultRegion, secretId, secretKey, token, now + 3600 * 2, now, reset);
    }

    private static CosXmlService getCosXmlService(Context context, CosXmlServiceConfig serviceConfig,
        QCloudCredentialProvider credentialProvider) {
        CosXmlService service = new CosXmlService(context, serviceConfig, credentialProvider);
        return service;
    }

    /**
     * Every config built here uses HTTPS and debuggable mode; only the region varies.
     */
    private static CosXmlServiceConfig getCosXmlServiceConfig(String region) {
        return new CosXmlServiceConfig.Builder()
            .setRegion(region)
            .setDebuggable(true)
            .isHttps(true) // 使用 https 请求, 默认 http 请求
            .builder();
    }

    private static String signature(String key, String formatText) {
        byte[] signKey = Utils.hmacSha1(key, formatText);
        return signKey != null ? new String(Utils.encodeHex(signKey)) : "";
    }

    public static class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

        private String secretId;
        private String secretKey;
        private String tmpSecretKey;
        private long expiredTime;
        private long startTime;

        public MySessionCredentialProvider(String secretId, String secretKey, String tmpSecretKey, long expiredTime,long startTime) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.tmpSecretKey = tmpSecretKey;
            this.expiredTime = expiredTime;
            this.startTime = startTime;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Mind the order: the session credentials take startTime before expiredTime, while
            // this class's constructor takes them the other way round.
            return new SessionQCloudCredentials(secretId, secretKey, tmpSecretKey, startTime, expiredTime);
        }
    }
}
