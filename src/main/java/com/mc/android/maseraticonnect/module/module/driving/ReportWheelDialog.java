/*
 * A wheel dialog anchored to the bottom of the screen, used for two kinds of choice. Both
 * constructors fill labels, the texts the wheel shows. The date constructor also keeps dates,
 * whose entries line up one-to-one with the labels. position tracks the wheel's current item,
 * starting at the given position or at 0. The confirm button reports either the DateWheelBean or
 * the label at that position, depending on whether dates is set.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.DateWheelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom wheel picker for the driving reports: either the report kinds (the chosen label goes to
 * onConfirm) or the periods that have trips (the chosen period goes to onDateSelect).
 */
public class ReportWheelDialog extends Dialog {
    /**
     * Filled in the constructor, before onCreate builds the adapter that reads it.
     */
    private final List<String> labels = new ArrayList<>();
    /**
     * Null when picking a report kind; being set is what routes the confirm button to
     * onDateSelect.
     */
    private List<DateWheelBean> dates;
    /**
     * Starts at 0 for the date constructor, because that constructor does not assign it.
     */
    private int position;
    private OnListener onListener;

    /**
     * Picks a report kind, starting at position.
     */
    public ReportWheelDialog(Context context, List<String> types, int position) {
        super(context);
        labels.addAll(types);
        this.position = position;
    }

    /**
     * Picks one of the periods, starting at the first.
     */
    public ReportWheelDialog(Context context, List<DateWheelBean> dates) {
        super(context);
        this.dates = dates;
        // Labels are copied in list order, so label i describes dates.get(i).
        for (DateWheelBean date : dates) {
            labels.add(date.getContent());
        }
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report_wheel);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Full width together with bottom gravity makes the dialog a sheet along the lower
            // edge of the screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        WheelView wheelView = findViewById(R.id.wheelview);
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);
        wheelView.setTextColorCenter(Color.parseColor("#0C2340"));
        wheelView.setTextColorOut(Color.parseColor("#B6B6B6"));
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return labels.size();
            }

            @Override
            public String getItem(int index) {
                return labels.get(index);
            }

            @Override
            public int indexOf(String o) {
                return labels.indexOf(o);
            }
        });
        wheelView.setCurrentItem(position);
        // position only changes when the user scrolls and the wheel settles, so confirming without
        // scrolling returns the starting item.
        wheelView.setOnItemSelectedListener(index -> position = index);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvSure).setOnClickListener(v -> {
            // Dismissed first, so the dialog closes in every case, including when nothing is
            // reported below.
            dismiss();
            // With no listener or an empty list, the dialog just closes.
            if (onListener == null || labels.isEmpty()) {
                return;
            }
            if (dates != null) {
                onListener.onDateSelect(dates.get(position));
            } else {
                onListener.onConfirm(labels.get(position));
            }
        });
    }

    public interface OnListener {
        void onDateSelect(DateWheelBean dateWheelBean);

        void onConfirm(String content);
    }
}
