package com.tencent.cloud.iov.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private static volatile Handler sMainThreadHandler;

    private ThreadUtils() {
    }

    /**
     * 将 Runnable 方法在 UI 线程中执行。
     *
     * @param runnable Runnable
     */
    public static void executeOnUiThread(Runnable runnable) {
        executeOnUiThread(runnable, 0);
    }

    /**
     * 将 Runnable 方法在 UI 线程中执行。
     *
     * @param runnable Runnable
     * @param delayMills long - delayMills
     */
    public static void executeOnUiThread(final Runnable runnable, long delayMills) {
        // On the main thread with no delay the runnable runs at once.
        if (delayMills <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainThreadHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    runnable.run();
                }
            }, delayMills);
        }
    }

    /**
     * 在子线程中启动任务。
     *
     * @param runnable Runnable
     */
    public static void executeOnIoThread(Runnable runnable) {
        // Runs on the shared AsyncTask pool, which is shared with other work in the process.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * Double-checked lazy init; the volatile field ensures other threads see a fully built
     * Handler.
     */
    private static Handler getMainThreadHandler() {
        if (sMainThreadHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sMainThreadHandler == null) {
                    sMainThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainThreadHandler;
    }
}
