// Stand-in for Android-PickerView's OptionsPickerView: inflates the custom layout, uses the WheelViews
// found in it (in layout order) as the option columns, shows it in a dialog at the bottom of the
// screen and reports the selected options through the OnOptionsSelectListener on returnData().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final boolean outSideCancelable;
    private final FrameLayout root;
    private final List<WheelView> wheels = new ArrayList<>();
    private Dialog dialog;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, boolean outSideCancelable,
                             Typeface typeface, boolean[] cyclic, float lineSpacingMultiplier,
                             Integer dividerColor) {
        this.context = context;
        this.selectListener = selectListener;
        this.outSideCancelable = outSideCancelable;
        root = new FrameLayout(context);
        // This always inflates layoutRes, so an unset layout (0) fails here, while
        // Android-PickerView inflates its own options layout when no CustomListener is set.
        LayoutInflater.from(context).inflate(layoutRes, root);
        // Columns are whatever WheelViews a depth-first walk finds, in layout order, while
        // Android-PickerView looks its three wheels up by its own view ids.
        findWheels(root);
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            if (typeface != null) {
                wheel.setTypeface(typeface);
            }
            wheel.setCyclic(i < cyclic.length && cyclic[i]);
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
            if (dividerColor != null) {
                wheel.setDividerColor(dividerColor);
            }
        }
        if (customListener != null) {
            customListener.customLayout(root.getChildAt(0));
        }
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i));
            }
        }
    }

    /** One column of options; the other columns of the layout are hidden. */
    public void setPicker(final List<T> optionsItems) {
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            if (i == 0) {
                wheel.setAdapter(new WheelAdapter<T>() {
                    @Override
                    public int getItemsCount() {
                        return optionsItems == null ? 0 : optionsItems.size();
                    }

                    @Override
                    public T getItem(int index) {
                        return optionsItems.get(index);
                    }

                    @Override
                    public int indexOf(T o) {
                        return optionsItems.indexOf(o);
                    }
                });
                wheel.setCurrentItem(0);
            } else {
                wheel.setVisibility(View.GONE);
            }
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Reports the current item of each column (0 for a column the layout does not have). */
    public void returnData() {
        if (selectListener == null) {
            return;
        }
        int[] options = new int[3];
        for (int i = 0; i < wheels.size() && i < options.length; i++) {
            options[i] = wheels.get(i).getCurrentItem();
        }
        selectListener.onOptionsSelect(options[0], options[1], options[2], null);
    }
}
