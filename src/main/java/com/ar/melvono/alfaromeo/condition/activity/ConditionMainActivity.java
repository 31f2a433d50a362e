/*
 * Reads the car, title, charge flag and start page from the intent, then builds a tabbed ViewPager
 * whose pages come from ConditionFeatureFactory by position. The pages share the condition
 * response held here through a plain getter and setter, which notify no one when it changes.
 * Activity results and permission callbacks arrive here and are passed on to the flow view of
 * whichever ConditionInfoFragment is currently added, if there is one.
 */
package com.ar.melvono.alfaromeo.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.R;
import com.ar.melvono.alfaromeo.condition.fragment.ConditionFeatureEnum;
import com.ar.melvono.alfaromeo.condition.fragment.ConditionFeatureFactory;
import com.ar.melvono.alfaromeo.condition.fragment.ConditionInfoFragment;
import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.ar.melvono.alfaromeo.condition.view.impl.ConditionInfoFlowView;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

import java.util.List;

/**
 * "/condition/main": the condition and health report pages of one car, in the order of
 * ConditionFeatureEnum. Extras: "din" (the car), "car_nick" (title), "page" (the page to open,
 * 0 by default) and "engine_type" ("E" for a car that charges). The pages share the condition
 * response kept here.
 */
public class ConditionMainActivity extends BaseIovActivity {

    /**
     * Null when the "din" extra is missing; read once in onCreate and never changed.
     */
    private String mCurDin;
    /**
     * Writing "E".equals this way keeps a missing extra from throwing. Any value other than
     * exactly "E", including "e" or null, gives false.
     */
    private boolean mCareType;
    /**
     * Null until some page calls setmConditionResponse, so readers must handle null; nothing in
     * this class loads it.
     */
    private VehicleConditionResponse mConditionResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, so it is already false while the base activity's onCreate
        // runs.
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mCurDin = intent.getStringExtra("din");
        mCareType = "E".equals(intent.getStringExtra("engine_type"));
        setContentView(R.layout.condition_main_activity);
        StatusBarUtils.setViewPaddingTop(this, findViewById(R.id.ll_condition_title));
        ((TextView) findViewById(R.id.tv_condition_title)).setText(intent.getStringExtra("car_nick"));
        findViewById(R.id.iv_condition_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = findViewById(R.id.vp_condition);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment yet
        // for that position, so the factory's result is reused after that.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ConditionFeatureFactory.createItem(position);
            }

            @Override
            public int getCount() {
                // One page per enum constant, so adding a constant adds a page, and the factory
                // must accept its ordinal.
                return ConditionFeatureEnum.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Only the REPORT ordinal gets the report title; every other position is titled as
                // the info page.
                return getString(position == ConditionFeatureEnum.REPORT.ordinal()
                        ? R.string.condition_page_report : R.string.condition_page_info);
            }
        });
        ((TabLayout) findViewById(R.id.tl_condition)).setupWithViewPager(viewPager);
        // Called after setupWithViewPager so the tabs follow the selection. ViewPager clamps the
        // index, so a "page" of 5 with two pages opens the last one.
        viewPager.setCurrentItem(intent.getIntExtra("page", 0));
    }

    public String getmCurDin() {
        return mCurDin;
    }

    /**
     * True for a car that charges: the condition page then shows the charge state instead of fuel
     * and oil life.
     */
    public boolean getCareType() {
        return mCareType;
    }

    public VehicleConditionResponse getmConditionResponse() {
        return mConditionResponse;
    }

    public void setmConditionResponse(VehicleConditionResponse conditionResponse) {
        mConditionResponse = conditionResponse;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. If the info page has not been created, the result is dropped.
        ConditionInfoFlowView flowView = getConditionInfoFlowView();
        if (flowView != null) {
            flowView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ConditionInfoFlowView flowView = getConditionInfoFlowView();
        if (flowView != null) {
            flowView.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ConditionInfoFlowView flowView = getConditionInfoFlowView();
        if (flowView != null) {
            flowView.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * Returns the flow view of the first ConditionInfoFragment among the fragments currently
     * added. It returns null when there is no such fragment, and the fragment's own getter can
     * still return null before that fragment's onCreate has run.
     */
    private ConditionInfoFlowView getConditionInfoFlowView() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConditionInfoFragment) {
                return ((ConditionInfoFragment) fragment).getConditionInfoFlowView();
            }
        }
        return null;
    }
}
