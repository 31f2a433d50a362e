/*
 * Keeps the application context and block layout factory in static fields; init must run first,
 * since createBlockLayout uses the factory and the CompositeBlockView constructor needs the
 * context.
 */
package com.tencent.cloud.iov.block;

import android.content.Context;
import android.support.annotation.NonNull;

public class BlockManager {

    private static Context sContext;
    private static IBlockLayoutFactory sFactory;

    public static void init(@NonNull Context context, @NonNull IBlockLayoutFactory factory) {
        sContext = context.getApplicationContext();
        sFactory = factory;
    }

    public static Context getContext() {
        return sContext;
    }

    public static <T> IBlockLayout<T> createBlockLayout(Class<? extends T> itemType) {
        return sFactory.create(itemType);
    }

}
