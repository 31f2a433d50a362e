// Stand-in for the Tencent place-search SDK's HttpResponseListener: the map tools' listener
// under the search package.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> extends com.tencent.map.tools.net.http.HttpResponseListener<T> {
}
