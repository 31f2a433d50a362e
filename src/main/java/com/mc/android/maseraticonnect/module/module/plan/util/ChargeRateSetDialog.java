/*
 * Bottom dialog with a non-cyclic wheel for choosing one of five charge rates. Before showing it,
 * a caller passes the saved rate code to chargeCurrentItem, which sets the preselected index.
 * initView then builds a list labelled in the stored language and tracks the wheel position in
 * bean. Confirming reports the chosen rate's localized name and code to the registered listener.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;

import com.ar.melvono.alfaromeo.map.view.dialog.DataAdapter;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.plan.bean.ChargeRateBean;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;

public class ChargeRateSetDialog extends BaseDialogFragment {
    private OnRateListener listener;
    /**
     * Starts as RATE_3, the same value getRate returns for index 2 and any unknown index.
     */
    private ChargeRateBean bean=ChargeRateBean.RATE_3;
    /**
     * Wheel index 0–4, read only once in initView, so chargeCurrentItem must run before the view
     * is built.
     */
    private int currentItem=0;

    @Override
    public int getLayoutID() {
        return R.layout.pop_item_cr;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        WheelView wheelview_ac = view.findViewById(R.id.wheelview_ac);
        // Entries are in RATE_1..RATE_5 order, so wheel index i matches getRate(i).
        ArrayList<String> list = getChargeRateList();
        //x轴滑动停止后所选中在第几项
        wheelview_ac.setCurrentItem(currentItem);
        //中间选中文字颜色
        wheelview_ac.setTextColorCenter(Color.parseColor("#0C2340"));
        //外围文字颜色
        wheelview_ac.setTextColorOut(Color.parseColor("#B6B6B6"));
        //设置文字大小
        wheelview_ac.setTextSize(16);
        //设置分割线颜色
        wheelview_ac.setDividerColor(Color.parseColor("#E0E0E0"));
        //设置行间距
        wheelview_ac.setLineSpacingMultiplier(2);
        //设置不循环
        wheelview_ac.setCyclic(false);
        //设置适配器
        wheelview_ac.setAdapter(new DataAdapter(list,1));
        //默认选中当前项
        bean=getRate(currentItem);
        //滑动后存储数据
        wheelview_ac.setOnItemSelectedListener((input) -> {
            // Scrolling is recorded only while a listener is set, so setListener must be called
            // before the user moves the wheel.
            if (listener != null) {
                bean=getRate(input);
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        // Unlike cancel, confirming does not dismiss the dialog; the listener's owner has to close
        // it.
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            if (listener != null) {
                String value = TXSharedPreferencesUtils.getValuelLanguage("language");
                // "zh" sends the Chinese name, and any other language sends the English one; the
                // code is the same either way.
                listener.confirm(value.equals("zh")?bean.name:bean.nameEn,bean.code);
            }
        });

    }

    /**
     * Uses the same "zh" test as the confirm button, so the labels on the wheel and the name
     * reported on confirm stay in one language.
     */
    private ArrayList<String> getChargeRateList(){
        String value = TXSharedPreferencesUtils.getValuelLanguage("language");
        if(value.equals("zh")){
            return new ArrayList<String>() {{
                add(ChargeRateBean.RATE_1.name);
                add(ChargeRateBean.RATE_2.name);
                add(ChargeRateBean.RATE_3.name);
                add(ChargeRateBean.RATE_4.name);
                add(ChargeRateBean.RATE_5.name);
            }};
        }else{
            return new ArrayList<String>() {{
                add(ChargeRateBean.RATE_1.nameEn);
                add(ChargeRateBean.RATE_2.nameEn);
                add(ChargeRateBean.RATE_3.nameEn);
                add(ChargeRateBean.RATE_4.nameEn);
                add(ChargeRateBean.RATE_5.nameEn);
            }};
        }

    }

    /**
     * Maps a wheel index back to a rate; 2 and any out-of-range index fall to the default, e.g.
     * getRate(7) returns RATE_3.
     */
    private ChargeRateBean getRate(int rate){
        switch (rate){
            case 0:
                return ChargeRateBean.RATE_1;
            case 1:
                return ChargeRateBean.RATE_2;
            case 3:
                return ChargeRateBean.RATE_4;
            case 4:
                return ChargeRateBean.RATE_5;
            default:
                return ChargeRateBean.RATE_3;
        }
    }

    /**
     * Reverse of getRate; a code matching no rate leaves currentItem at its previous value (0
     * initially).
     */
    public void chargeCurrentItem(String rateCode){
        if(rateCode.equals(ChargeRateBean.RATE_1.code)){
            currentItem = 0;
        }
        if(rateCode.equals(ChargeRateBean.RATE_2.code)){
            currentItem = 1;
        }
        if(rateCode.equals(ChargeRateBean.RATE_3.code)){
            currentItem = 2;
        }
        if(rateCode.equals(ChargeRateBean.RATE_4.code)){
            currentItem = 3;
        }
        if(rateCode.equals(ChargeRateBean.RATE_5.code)){
            currentItem = 4;
        }
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(OnRateListener listener) {
        this.listener = listener;
    }

    public interface OnRateListener {
        void confirm(String name,String code);
    }

    /**
     * An IllegalStateException from show is swallowed, so the dialog just does not appear and the
     * caller is not told.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Dismisses only while the host activity is alive, and allows state loss so it can run after
     * state is saved.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        // Set before super.onStart so the base class sees the zero dim amount when it starts the
        // dialog.
        dimAmount = 0.0f;
        super.onStart();
    }
}
