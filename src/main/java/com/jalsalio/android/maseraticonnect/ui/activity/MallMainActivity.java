/*
 * Shows the mall's three pages under one tab strip, each page a fragment tagged with its
 * MallFeatureEnum name. onCreate builds the tabs, opens the requested page through showPage, and
 * only then starts listening, so every later tab change also goes through showPage. showPage hides
 * every other fragment, then adds the page on first use or shows it again, so hidden pages keep
 * their state.
 */
package com.jalsalio.android.maseraticonnect.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallFeatureEnum;
import com.jalsalio.android.maseraticonnect.enums.MallTabEnum;
import com.jalsalio.android.maseraticonnect.utils.MallFeatureFactory;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * "/mall/main": the mall's pages (my products, buy, my orders) as tabs, in the order of
 * MallFeatureEnum. The extra "MALL_TAB_INDEX" (a MallTabEnum index) names the page to open, my
 * products by default. A page loads when first made and again each time it is shown anew.
 */
public class MallMainActivity extends BaseIovActivity {

    /**
     * Page titles, in the order of MallTabEnum.
     */
    private static final int[] TAB_TITLES = {
            R.string.mall_tab_my_product, R.string.mall_tab_buy_product, R.string.mall_tab_my_order};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_main_activity);
        StatusBarUtils.setViewPaddingTop(this, findViewById(R.id.ll_mall_title));
        findViewById(R.id.iv_mall_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tab positions serve directly as MallFeatureEnum indexes and as
        // MallFeatureFactory.createItem arguments, so the titles, the enum and the factory must
        // all list the pages in the same order.
        TabLayout tabs = findViewById(R.id.tl_mall);
        for (int title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // The value must be a tab position, 0 to 2 with three titles.
        int index = getIntent().getIntExtra("MALL_TAB_INDEX", MallTabEnum.TAB_MY_PRODUCT.index);
        tabs.getTabAt(index).select();
        showPage(index);
        // Added after the first selection, so selecting the starting tab does not run showPage a
        // second time.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Makes the page at this position the one shown: made the first time, told it is seen again
     * after.
     */
    private void showPage(int position) {
        FragmentManager manager = getSupportFragmentManager();
        // The enum name doubles as the fragment tag, so each position keeps one fragment: a later
        // call with position 2 finds the page made for the third constant.
        String tag = MallFeatureEnum.values()[position].name();
        Fragment page = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding instead of removing keeps the other pages, and their state, alive.
        for (Fragment other : manager.getFragments()) {
            if (other != page) {
                transaction.hide(other);
            }
        }
        if (page == null) {
            transaction.add(R.id.fl_mall, MallFeatureFactory.createItem(position), tag);
        } else {
            transaction.show(page);
        }
        // commitNow applies the change at once, so the page is attached and showing before its
        // hint is set below.
        transaction.commitNow();
        if (page != null) {
            // Only a page shown again is told; a page added just now loads when made, and telling
            // it too would load it twice.
            page.setUserVisibleHint(true);
        }
    }
}
