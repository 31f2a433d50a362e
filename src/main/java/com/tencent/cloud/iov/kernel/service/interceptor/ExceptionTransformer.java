/*
 * Meant for Observable.compose: values pass through untouched and only the error path is
 * rewritten.
 */
package com.tencent.cloud.iov.kernel.service.interceptor;

import com.tencent.cloud.iov.kernel.service.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import retrofit2.HttpException;

/**
 * Passes answers through and makes failures surface in one form: an HTTP 5xx from the server
 * becomes a {@link ServerException}, as a body with status 500 does in StatusInterceptor.
 */
public class ExceptionTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext((Throwable throwable) -> {
            // Only HTTP codes of 500 and above are replaced, e.g. 503 becomes a ServerException
            // with the same message; a 404 or an IOException is re-emitted unchanged.
            if (throwable instanceof HttpException && ((HttpException) throwable).code() >= 500) {
                return Observable.error(new ServerException(throwable.getMessage()));
            }
            return Observable.error(throwable);
        });
    }
}
