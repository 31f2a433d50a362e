/*
 * Per-item-type view contract: one call creates a view under the parent, and the other two bind an
 * item's data and its action listener for a list position.
 */
package com.tencent.cloud.iov.block;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.action.IActionListener;

/**
 * A block creates the view for one kind of item, then binds an item and its actions to it.
 */
public interface IBlockLayout<T> {
    View onCreateView(ViewGroup parent);

    void onBindView(T item, int position);

    void onBindAction(T item, int position, IActionListener listener);
}
