/*
 * Block layout for an error message. It builds a full-width TextView sized to its content height
 * with centred text, and on bind it shows the item's text.
 */
package com.tencent.cloud.iov.recycler.block;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.cloud.iov.block.BaseBlockLayout;

public class ErrorResultLayout extends BaseBlockLayout<IErrorResultItem> {
    @Override
    protected View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void bindView(IErrorResultItem item, int position) {
        // The cast relies on getView returning the TextView built in createView.
        TextView textView = (TextView) getView();
        textView.setText(item.getText());
    }
}
