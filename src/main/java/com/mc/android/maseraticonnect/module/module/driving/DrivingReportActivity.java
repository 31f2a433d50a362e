/*
 * Hosts the trip report and the eco score as two tabs in one container. Tab clicks, the first
 * selection and requests coming through DrivingManager all go through onTabSelect. It swaps the
 * fragment in fl_container and marks the matching tab text as selected. The activity registers as
 * the tab listener in onCreate and clears it in onDestroy, so a request for the score tab made
 * after the screen is gone does nothing.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * The driving screen with two tabs: the trip report (of the trip in the "tripId" extra) and the
 * eco score. Either screen can ask for the score tab through DrivingManager.
 */
public class DrivingReportActivity extends BaseIovActivity implements DrivingManager.TabSelectListener {

    private DrivingReportFragment reportFragment;
    private TextView tvTabReport, tvTabScore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_report);
        tvTabReport = findViewById(R.id.tvTabReport);
        tvTabScore = findViewById(R.id.tvTabScore);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The report fragment is built once and kept, so switching back to the report tab reuses
        // the same instance.
        reportFragment = new DrivingReportFragment().getInstance(getIntent().getStringExtra("tripId"));
        tvTabReport.setOnClickListener(v -> onTabSelect(0, null));
        tvTabScore.setOnClickListener(v -> onTabSelect(1, null));
        DrivingManager.getInstance().setTabSelectListener(this);
        // Shows the report tab first. The tab views must be found before this call, because
        // onTabSelect sets their selected state.
        onTabSelect(0, null);
    }

    /**
     * Shows the report (0) or the score (1); the score opens on dateType, or keeps its own when
     * dateType is null.
     */
    @Override
    public void onTabSelect(int position, String dateType) {
        Fragment fragment;
        if (position == 1) {
            DrivingScoreFragment scoreFragment = DrivingScoreFragment.getInstance(dateType);
            // An already added score fragment is refreshed in place only when a kind is given; a
            // null dateType leaves its current kind as it is.
            if (scoreFragment.isAdded() && dateType != null) {
                scoreFragment.refreshView(dateType);
            }
            fragment = scoreFragment;
        } else {
            fragment = reportFragment;
        }
        tvTabReport.setSelected(position != 1);
        tvTabScore.setSelected(position == 1);
        // commitAllowingStateLoss lets a switch requested after the state was saved go through
        // instead of throwing, though the change may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DrivingManager.getInstance().setTabSelectListener(null);
    }
}
