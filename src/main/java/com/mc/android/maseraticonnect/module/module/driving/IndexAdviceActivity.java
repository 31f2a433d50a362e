/*
 * Shows one sub-score of a trip with its matching tip. The "type" extra is an index into TYPES. It
 * selects the heading (through tipTitle) and the tip kind, and a separate chain picks which score
 * getter of the "data" extra to read. The tip is the summary entry whose type equals the chosen
 * kind. DrivingAdviceActivity also uses tipTitle to title each row of its list.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.TripSuggestResponse;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * One score in detail: the "type" extra picks it (1 acceleration, 2 deceleration, 3 speed,
 * 4 regeneration); its value and tip come from the advice in the "data" extra.
 */
public class IndexAdviceActivity extends BaseIovActivity {

    /**
     * onCreate never picks index 0 ("SUM"), since it limits the index to 1 through 4; keeping it
     * here lines the positions up with the 1-based extra.
     */
    private static final String[] TYPES = {"SUM", "ACCELERATION", "DECELERATION", "SPEED", "REGENERATION"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_advice);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        int index = getIntent().getIntExtra("type", 1);
        // Indexes outside 1 through 4, such as 0 or 7, fall back to the acceleration kind for the
        // heading and the tip.
        String type = TYPES[index >= 1 && index <= 4 ? index : 1];
        TripSuggestResponse.DataBean data = (TripSuggestResponse.DataBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tvIndexTitle)).setText(tipTitle(this, type));
        int score = 0;
        String advice = "";
        if (data != null) {
            // Indexes 1 to 3 read the acceleration, deceleration and speed scores; every other
            // index reads the regeneration score.
            score = index == 1 ? data.getAccelerationScore() : index == 2 ? data.getDecelerationScore()
                    : index == 3 ? data.getSpeedScore() : data.getRegenerationScore();
            if (data.getSummary() != null) {
                // The loop does not stop at a match, so with several tips of the same kind the
                // last one wins; with none, the advice stays empty.
                for (TripSuggestResponse.DataBean.SummaryBean tip : data.getSummary()) {
                    if (TextUtils.equals(tip.getType(), type)) {
                        advice = ReportConstant.isZh() ? tip.getCn() : tip.getEn();
                    }
                }
            }
        }
        ((TextView) findViewById(R.id.tvIndexScore)).setText(CommonUiUtil.progressNumberText(score));
        ((TextView) findViewById(R.id.tvIndexAdvice)).setText(advice);
    }

    /**
     * The heading of a tip kind ("SUM", "ACCELERATION", ...).
     */
    static String tipTitle(Context context, String type) {
        // A null type is turned into an empty string because switching on a null String throws
        // NullPointerException. It then lands on the summary heading, as do "SUM" and any unknown
        // kind.
        switch (type == null ? "" : type) {
            case "ACCELERATION":
                return context.getString(R.string.driving_advice_acceleration);
            case "DECELERATION":
                return context.getString(R.string.driving_advice_deceleration);
            case "SPEED":
                return context.getString(R.string.driving_advice_speed);
            case "REGENERATION":
                return context.getString(R.string.driving_advice_regeneration);
            default:
                return context.getString(R.string.driving_advice_summary);
        }
    }
}
