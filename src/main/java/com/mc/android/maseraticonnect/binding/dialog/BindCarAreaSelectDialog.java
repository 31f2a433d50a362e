/*
 * Lets the user pick a province and then a city on two linked wheels, loading both lists from the
 * server through BindCarLoader. initView wires the buttons, fills each wheel with one blank row
 * and requests the provinces. The first successful province response triggers a city request for
 * the first province, and each later province scroll requests that province's cities again. The
 * lists and their selected indexes are shared by the wheel callbacks, the response handlers and
 * the confirm button, which passes the names and codes at both indexes to the listener.
 * onDestroyView completes the loader's subject and drops the loader, after which no further
 * requests are made.
 */
package com.mc.android.maseraticonnect.binding.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.adapter.BindCarAdapter;
import com.mc.android.maseraticonnect.binding.loader.BindCarLoader;
import com.mc.android.maseraticonnect.binding.modle.bind.CityRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.CityResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.ProvinceResponse;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class BindCarAreaSelectDialog extends BaseDialogFragment {
    WheelView wvProvince;
    WheelView wvCity;
    TextView tvCancle;
    TextView tvConfirm;
    /**
     * Both lists are set from the last successful responses, and both must be non-null before
     * confirm reports anything.
     */
    List<ProvinceResponse> provinceList;
    List<CityResponse> cityList;
    private Dialog dialog;
    /**
     * The selection callbacks keep these wheel indexes in step; cityPosition goes back to 0
     * whenever a new city list is loaded.
     */
    private int provincePosition;
    private int cityPosition;
    private OnBindCarAreaSelectListener listener;
    private BindCarLoader loader;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_bind_car_area_select;
    }

    @Override
    public void initView() {
        wvProvince = view.findViewById(R.id.wvProvince);
        wvCity = view.findViewById(R.id.wvCity);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_complete);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button clicks are ignored while the dialog field holds a dialog that is showing.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                if (listener != null && provinceList != null && cityList != null) {
                    // Any exception while reading the lists at the stored indexes is caught, and
                    // in that case the click reports nothing.
                    try {
                        ProvinceResponse provinceResponse = provinceList.get(provincePosition);
                        CityResponse cityResponse = cityList.get(cityPosition);
                        listener.confirm(provinceResponse.getProvinceName(), provinceResponse.getProvinceCode(), cityResponse.getCityName(), cityResponse.getCityCode());
                    } catch (Exception e) {
                    }
                }
            }
        });

        provincePosition = 0;
        cityPosition = 0;
        loader = new BindCarLoader();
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
            // Completing the subject and clearing loader makes getProvince and getCity skip their
            // requests once the view is gone.
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }
    }

    private void initWheelView() {

        // A single blank row is shared by both initial adapters, so each wheel has an item before
        // the server data arrives.
        List<String> storeNameList = new ArrayList<>();
        storeNameList.add("");
        BindCarAdapter provinceAdapter = new BindCarAdapter(storeNameList);
        wvProvince.setTextColorCenter(Color.parseColor("#0C2340"));
        wvProvince.setTextColorOut(Color.parseColor("#B6B6B6"));
        wvProvince.setTextSize(16f);
        wvProvince.setDividerColor(Color.parseColor("#F2F1F0"));
        wvProvince.setLineSpacingMultiplier(2f);
        wvProvince.setCyclic(false);
        wvProvince.setAdapter(provinceAdapter);
        wvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                provincePosition = index;
                // Each province scroll fetches that province's cities, and the city wheel is
                // replaced when the response arrives.
                if (provinceList != null) {
                    // 目前有多个省时候 重新请求后刷新一下区
                    getCity(provinceList.get(index).getProvinceCode());
                }
            }
        });

        BindCarAdapter cityAdapter = new BindCarAdapter(storeNameList);
        wvCity.setTextColorCenter(Color.parseColor("#0C2340"));
        wvCity.setTextColorOut(Color.parseColor("#B6B6B6"));
        wvCity.setTextSize(16f);
        wvCity.setDividerColor(Color.parseColor("#F2F1F0"));
        wvCity.setLineSpacingMultiplier(2f);
        wvCity.setCyclic(false);
        wvCity.setAdapter(cityAdapter);
        wvCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                cityPosition = index;
            }
        });
    }


    /**
     * 查询省
     */
    private synchronized void getProvince() {
        if (loader != null) {
            showWaitDailog();
            loader.getProvince(new SimpleObserver<BaseResponse<List<ProvinceResponse>>>() {
                @Override
                public void onNext(BaseResponse<List<ProvinceResponse>> provinceResponseBaseResponse) {
                    super.onNext(provinceResponseBaseResponse);
                    handleGetProvinceResponse(provinceResponseBaseResponse);
                }
            });
        }
    }

    /**
     * 查询市区
     */
    private synchronized void getCity(String provinceCode) {
        if (loader != null) {
            CityRequest cityRequest = new CityRequest(provinceCode);
            loader.getCity(cityRequest, new SimpleObserver<BaseResponse<List<CityResponse>>>() {
                @Override
                public void onNext(BaseResponse<List<CityResponse>> listBaseResponse) {
                    super.onNext(listBaseResponse);
                    handleGetCityResponse(listBaseResponse);
                }
            });
        }
    }


    private void handleGetProvinceResponse(BaseResponse<List<ProvinceResponse>> baseResponse) {
        if (baseResponse.getCode() == 0) {
            // Only the first successful response starts the city request for province 0, because
            // at that point no list is stored yet; later province reloads do not fetch cities from
            // here.
            if (provinceList == null) {
                getCity((baseResponse.getData().get(0)).getProvinceCode());
            }
            provinceList = baseResponse.getData();
            List<String> provinceNameList = new ArrayList<>();
            for (ProvinceResponse response : provinceList) {
                provinceNameList.add(response.getProvinceName());
            }
            BindCarAdapter adapter = new BindCarAdapter(provinceNameList);
            wvProvince.setAdapter(adapter);
            wvProvince.setCurrentItem(0);
            hideWaitDailog();
        } else {
            hideWaitDailog();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    private void handleGetCityResponse(BaseResponse<List<CityResponse>> baseResponse) {

        if (baseResponse.getCode() == 0) {
            cityList = baseResponse.getData();
            List<String> cityNameList = new ArrayList<>();
            for (CityResponse response : cityList) {
                cityNameList.add(response.getCityName());
            }
            BindCarAdapter adapter = new BindCarAdapter(cityNameList);
            wvCity.setAdapter(adapter);
            // The city wheel and cityPosition both go back to 0, so confirm refers to the first
            // city of the new list. For example, scrolling to the third province loads its cities,
            // and confirm then reports that province with its first city unless the city wheel is
            // moved.
            wvCity.setCurrentItem(0);
            cityPosition = 0;
            // The wait dialog opened by getProvince is closed here for either result; getCity
            // itself opens no wait dialog.
            hideWaitDailog();
        } else {
            hideWaitDailog();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), baseResponse.getMsg(), 1);
        }
    }

    private void showWaitDailog() {
        CustomeDialogUtils.showWaitDialog(getActivity());
    }

    private void hideWaitDailog() {
        CustomeDialogUtils.dismissWaitDialog();
    }

    public void setListener(OnBindCarAreaSelectListener listener) {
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
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {

        }
    }

    public void dismissDialog() {
        // Dismisses with state loss allowed, and only while the fragment is attached to an
        // activity that is not finishing.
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
     * confirm receives the names and codes of the chosen province and city.
     */
    public interface OnBindCarAreaSelectListener {
        void confirm(String provinceName, String provinceCode, String cityName, String cityCode);

        void cancel();
    }
}
