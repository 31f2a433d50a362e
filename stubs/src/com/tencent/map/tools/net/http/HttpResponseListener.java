// Stand-in for the Tencent map tools' HttpResponseListener: the answer to one service request.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
