// Stand-in for the desugar runtime's ThrowableExtension, which D8/desugar put in place of
// Throwable.printStackTrace() calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
