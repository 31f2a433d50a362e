/*
 * Shows the driving advice from the "data" extra as a list. Each summary tip becomes one inflated
 * row. Its heading comes from IndexAdviceActivity.tipTitle, and its text is the Chinese or English
 * wording, picked by the system language. When there is no data or no tip, the empty note is shown
 * instead.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.TripSuggestResponse;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * The driving advice for the shown score (the "data" extra): the summary first, then one tip per
 * score; a note when no advice has arrived.
 */
public class DrivingAdviceActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_advice);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        LinearLayout llAdvice = findViewById(R.id.llAdvice);
        TripSuggestResponse.DataBean data = (TripSuggestResponse.DataBean) getIntent().getSerializableExtra("data");
        if (data != null && data.getSummary() != null) {
            for (TripSuggestResponse.DataBean.SummaryBean tip : data.getSummary()) {
                // The row is inflated with the list as its parent but not attached, so the row's
                // layout params are resolved against the list; addView below attaches it.
                View item = LayoutInflater.from(this).inflate(R.layout.item_driving_advice, llAdvice, false);
                ((TextView) item.findViewById(R.id.tvAdviceTitle)).setText(IndexAdviceActivity.tipTitle(this, tip.getType()));
                ((TextView) item.findViewById(R.id.tvAdviceContent)).setText(ReportConstant.isZh() ? tip.getCn() : tip.getEn());
                llAdvice.addView(item);
            }
        }
        // The note depends on the rows actually added, so it also shows when the summary list
        // exists but is empty, or when data is null.
        findViewById(R.id.tvEmpty).setVisibility(llAdvice.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
