/*
 * Returns a new ErrorResultLayout whatever class it is given.
 */
package com.tencent.cloud.iov.recycler.block;

public final class IErrorResultItem$LayoutFactory {
    public static ErrorResultLayout create(Class<?> errorClass) {
        return new ErrorResultLayout();
    }
}
