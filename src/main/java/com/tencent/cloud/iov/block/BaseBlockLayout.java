/*
 * Template for a block layout: the final callbacks store the created view, the bound item and
 * position, and the action listener, then call the subclass hooks createView, bindView and
 * bindAction. The stored values back the getters and onAction, which forwards to the listener from
 * the latest onBindAction. The layout registers itself on its own view for attach and detach
 * callbacks, left empty here for subclasses to override.
 */
package com.tencent.cloud.iov.block;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.cloud.iov.action.IActionListener;

public abstract class BaseBlockLayout<T> implements IBlockLayout<T>, View.OnAttachStateChangeListener {

    private static final String TAG = "BaseBlockLayout";


    private View mView;
    private T mItem;
    private int mPosition;
    private IActionListener mActionListener;


    protected abstract View createView(ViewGroup parent);

    protected abstract void bindView(T item, int position);

    protected void bindAction(T item, int position, IActionListener listener) {
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        mView = createView(parent);
        mView.addOnAttachStateChangeListener(this);
        return mView;
    }

    @Override
    public final void onBindView(T item, int position) {
        mItem = item;
        mPosition = position;
        bindView(item, position);
    }

    @Override
    public final void onBindAction(T item, int position, IActionListener listener) {
        mActionListener = listener;
        bindAction(item, position, listener);
    }

    public final View getView() {
        return mView;
    }

    public final T getItem() {
        return mItem;
    }

    public final int getPosition() {
        return mPosition;
    }

    public final IActionListener getActionListener() {
        return mActionListener;
    }

    /**
     * Returns false until onBindAction has supplied a listener, or when the supplied listener was
     * null.
     */
    public final boolean onAction(String actionId, Object... args) {
        if (mActionListener != null) {
            return mActionListener.onAction(actionId, args);
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
