/*
 * Builds a three-tab pager whose pages come from FlowFeatureFactory by position, and holds the
 * state those pages share: the chosen car and the reload flag. setBuyCarBean stores a car and then
 * moves the pager to the MAP position. An incoming "isFresh" extra moves the pager to the CAR_LIFE
 * position at start. The other public accessors only read or write the two fields and never move
 * the pager.
 */
package com.mc.android.maseraticonnect.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.fragment.FlowFeatureEnum;
import com.mc.android.maseraticonnect.personal.fragment.FlowFeatureFactory;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * In-car data (/flow/main): the tabs of FlowFeatureEnum (my data, buy data, my orders). A car
 * picked on my data goes to the buy tab; "isFresh" (after a payment) opens the orders reloaded.
 */
public class FlowMainActivity extends BaseIovActivity {

    /**
     * These titles are indexed by page position. The array needs one entry per FlowFeatureEnum
     * value, in the enum's order, because getCount comes from the enum while getPageTitle reads
     * this array.
     */
    private static final int[] TITLES = {R.string.personal_flow_own, R.string.personal_flow_buy,
            R.string.personal_flow_order};

    private ViewPager mViewPager;
    /**
     * The car whose packages the buy tab shows; null shows the car list there.
     */
    private CarListResponse.CarListBean mCarBean;
    /**
     * Set when the orders must be loaded again; the orders tab clears it once reloaded.
     */
    private boolean mIsFresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_main_activity);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
        StatusBarUtils.setViewPaddingTop(this, findViewById(R.id.clToolBar));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here. It is false when the extra is absent, so a plain launch opens on the
        // first tab.
        mIsFresh = getIntent().getBooleanExtra("isFresh", false);

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when the fragment manager holds none
                // for that position yet, so each position's fragment is normally created once and
                // then reused.
                return FlowFeatureFactory.createItem(position);
            }

            @Override
            public int getCount() {
                return FlowFeatureEnum.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Linked before setCurrentItem, so the tab strip, which follows the pager, marks the same
        // page as selected.
        tabLayout.setupWithViewPager(mViewPager);
        if (mIsFresh) {
            mViewPager.setCurrentItem(FlowFeatureEnum.CAR_LIFE.ordinal());
        }
    }

    public CarListResponse.CarListBean getmCarBean() {
        return mCarBean;
    }

    public void setmCarBean(CarListResponse.CarListBean carBean) {
        mCarBean = carBean;
    }

    /**
     * Shows the packages of the car on the buy tab.
     */
    public void setBuyCarBean(CarListResponse.CarListBean carBean) {
        // Stored before the page switch, so the buy page already finds the car when it is shown.
        mCarBean = carBean;
        mViewPager.setCurrentItem(FlowFeatureEnum.MAP.ordinal());
    }

    public boolean ismIsFresh() {
        return mIsFresh;
    }

    public void setmIsFresh(boolean isFresh) {
        mIsFresh = isFresh;
    }
}
