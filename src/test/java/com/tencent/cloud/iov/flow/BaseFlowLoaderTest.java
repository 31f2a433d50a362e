/*
 * Tests BaseFlowLoader with a subclass whose getDataObservable returns whatever Observable the
 * test set last. An observer keeps the last value and error it saw. Delivery is asynchronous, so
 * AppRun.idle runs before each check. The tests show that each load's value or error reaches the
 * registered observer, and that an observer registered after a load still gets the latest value.
 */
package com.tencent.cloud.iov.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mc.android.maseraticonnect.AppRun;
import com.tencent.cloud.iov.flow.loader.impl.BaseFlowLoader;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseFlowLoaderTest {

    private static class Loader extends BaseFlowLoader<String> {
        /**
         * Set before each loadData call, which reads it through getDataObservable.
         */
        Observable<String> next;

        @Override
        protected Observable<String> getDataObservable() {
            return next;
        }
    }

    private static class Seen extends SimpleObserver<String> {
        String value;
        Throwable error;

        @Override
        public void onNext(String v) {
            value = v;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    @Test
    public void handsTheValueAndThenTheErrorToTheRegisteredObserver() {
        Loader loader = new Loader();
        Seen seen = new Seen();
        loader.register(seen);

        loader.next = Observable.just("car");
        loader.loadData();
        AppRun.idle();
        assertEquals("car", seen.value);
        // A successful first load leaves error null.
        assertNull(seen.error);

        IllegalStateException failure = new IllegalStateException("offline");
        loader.next = Observable.error(failure);
        loader.loadData();
        AppRun.idle();
        // The failing load reaches the same observer's onError, and assertSame shows the exception
        // object arrives unchanged.
        assertSame(failure, seen.error);
    }

    @Test
    public void aLaterObserverGetsTheLatestValue() {
        Loader loader = new Loader();
        loader.next = Observable.just("latest");
        // Loaded while no observer is registered yet.
        loader.loadData();

        Seen late = new Seen();
        loader.register(late);
        AppRun.idle();
        // The late observer still receives "latest", so the loader keeps the last value for
        // observers that register later.
        assertEquals("latest", late.value);
    }
}
