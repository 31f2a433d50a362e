/*
 * Lets the user pick a plate prefix in two steps, first a province-level name and then one of its
 * plate numbers, from a single list fetched through PlateLoader. It reuses the area-select layout
 * and treats its city wheel as the code wheel. The response fills plateList, where each entry
 * carries a name and a list of plate numbers. The names fill the province wheel, and scrolling
 * that wheel swaps in the entry's numbers on the code wheel without a new request. Confirm sends
 * the name and number at the two stored indexes, and onDestroyView completes the loader's subject
 * and clears the loader.
 */
package com.mc.android.maseraticonnect.binding.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.adapter.BindCarAdapter;
import com.mc.android.maseraticonnect.binding.loader.PlateLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BindCarPlateDialog extends BaseDialogFragment {
    WheelView wvProvince;
    WheelView wvCode;
    TextView tvCancle;
    TextView tvConfirm;
    private Dialog dialog;
    /**
     * The two wheels' selection callbacks keep these indexes current; both start at 0 to match
     * each wheel's first row.
     */
    private int provincePosition;
    private int codePosition;
    /**
     * provinceList holds the names of plateList in the same order, and codeList is replaced by the
     * number list of an entry whenever that entry is selected.
     */
    private List<String> codeList;
    private List<PlateResponse> plateList;
    private List<String> provinceList;
    private PlateLoader loader;
    private OnBindCarPlateSelectListener listener;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_bind_car_area_select;
    }

    @Override
    public void initView() {
        wvProvince = view.findViewById(R.id.wvProvince);
        // The code wheel is the wvCity view of the shared area-select layout.
        wvCode = view.findViewById(R.id.wvCity);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_complete);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is reported until the plate response has filled both lists.
                if (listener != null && provinceList != null && codeList != null) {
                    listener.confirm(provinceList.get(provincePosition), codeList.get(codePosition));
                }
            }
        });

        provincePosition = 0;
        codePosition = 0;
        loader = new PlateLoader();
        initWheelView();
        getProvince();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (loader != null) {
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }
    }

    private void initWheelView() {

        // A single blank row is shared by the initial adapters, so each wheel shows an item before
        // data arrives.
        List<String> storeNameList = new ArrayList<>();
        storeNameList.add("");
        BindCarAdapter provinceAdapter = new BindCarAdapter(storeNameList);
        wvProvince.setTextColorCenter(Color.parseColor("#262626"));
        wvProvince.setTextColorOut(Color.parseColor("#A6A6A6"));
        wvProvince.setTextSize(17f);
        if(SystemUtils.isChinese()){
            wvProvince.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/zbold.otf"));
        }else {
            wvProvince.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/e_w0257.ttf"));
        }
        wvProvince.setCyclic(false);
        wvProvince.setAdapter(provinceAdapter);


        BindCarAdapter cityAdapter = new BindCarAdapter(storeNameList);
        wvCode.setTextColorCenter(Color.parseColor("#262626"));
        wvCode.setTextColorOut(Color.parseColor("#A6A6A6"));
        wvCode.setTextSize(17f);
        wvCode.setCyclic(false);
        if(SystemUtils.isChinese()){
            wvCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/zbold.otf"));
        }else {
            wvCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/e_w0257.ttf"));
        }
        wvCode.setAdapter(cityAdapter);
        wvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                provincePosition = index;
                // Example: with entry A holding [1, 2] and entry B holding [3], choosing index 1
                // makes codeList [3] and resets both the code wheel and codePosition to the first
                // row.
                if (plateList != null) {
                    codeList = plateList.get(provincePosition).getPlateNumber();
                    wvCode.setAdapter(new BindCarAdapter(codeList));
                    wvCode.setCurrentItem(0);
                    codePosition = 0;
                }
            }
        });
        wvCode.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                codePosition = index;
            }
        });
    }


    /**
     * 查询省
     */
    private void getProvince() {
        // Opens the wait dialog, which both branches of handleGetPlateResponse close.
        showLoadingDialo();
        loader.getPlateList(new SimpleObserver<BaseResponse<List<PlateResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<PlateResponse>> listBaseResponse) {
                super.onNext(listBaseResponse);
                handleGetPlateResponse(listBaseResponse);
            }
        });
    }


    private void handleGetPlateResponse(BaseResponse<List<PlateResponse>> baseResponse) {
        if (baseResponse.getCode() == 0) {
            // On success the names are rebuilt from the new list, and both wheels reset to row 0,
            // with the code wheel showing the first entry's numbers.
            plateList = baseResponse.getData();
            provinceList = new ArrayList<>();
            for (PlateResponse response : plateList) {
                provinceList.add(response.getPlateName());
            }
            BindCarAdapter adapter = new BindCarAdapter(provinceList);
            wvProvince.setAdapter(adapter);
            wvProvince.setCurrentItem(0);
            codeList = plateList.get(0).getPlateNumber();
            wvCode.setAdapter(new BindCarAdapter(codeList));
            wvCode.setCurrentItem(0);
            dismissLoadingDialo();
        } else {
            dismissLoadingDialo();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    public void showLoadingDialo() {
        CustomeDialogUtils.showWaitDialog(getActivity());
    }

    public void dismissLoadingDialo() {
        CustomeDialogUtils.dismissWaitDialog();
    }

    public void setListener(OnBindCarPlateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Showing the dialog after the host has saved its state throws IllegalStateException; the
        // exception is caught, so the call has no effect.
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {

        }
    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while attached to an activity that is not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    /**
     * confirm receives the chosen name and the chosen plate number as strings.
     */
    public interface OnBindCarPlateSelectListener {
        void confirm(String province, String code);

        void cancel();
    }
}
