/*
 * OkHttp interceptor that rewrites request URLs in two stages before sending them. First, a
 * request aimed at any known environment host moves to the scheme and host that GetHostUtils
 * selects now. Then, if a server override is set, the scheme, host and port are replaced again.
 * The response is relabelled with the request from the first stage.
 */
package com.tencent.cloud.iov.util.backdoor.authority;

import com.tencent.cloud.iov.util.GetHostUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the environment chosen now (services keep the base URL they were built
 * with), and, when GetHostUtils names a server override, to that server. The answer is handed
 * back with the request as the app addressed it, so cookies stay filed under the API host.
 */
public class SwitchAuthorityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        AuthorityEnum current = GetHostUtils.getApiHost();
        // Hosts outside AuthorityEnum, such as third-party URLs, are never rewritten, and a
        // request already on the current host is left as built.
        if (isEnvironmentHost(url.host()) && !url.host().equals(current.host)) {
            request = request.newBuilder()
                    .url(url.newBuilder().scheme(current.scheme).host(current.host).build())
                    .build();
        }

        HttpUrl server = GetHostUtils.getServerOverride();
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl target = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        Response response = chain.proceed(request.newBuilder().url(target).build());
        // Code after this interceptor that reads response.request() sees the environment URL, not
        // the override address.
        return response.newBuilder().request(request).build();
    }

    private static boolean isEnvironmentHost(String host) {
        for (AuthorityEnum authority : AuthorityEnum.values()) {
            if (authority.host.equals(host)) {
                return true;
            }
        }
        return false;
    }
}
