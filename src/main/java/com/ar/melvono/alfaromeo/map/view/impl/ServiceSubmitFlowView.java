/*
 * Runs a service reservation form. It fills the vehicle details from the stored vehicle list and
 * from a car-info request, and collects contact, mileage, service type, dealer, date and time
 * through dialogs and edit screens. It then submits a reservation through the presenter. onCreate
 * calls initView, which binds the views, wires the listeners and starts the getCarInfo request.
 * The presenter answers through the getCarInfo and reservation callbacks. Each input change
 * re-runs checkSubCar to enable or disable the submit button, and values from other screens arrive
 * through onActivityResult.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.activity.ServiceMapActivity;
import com.ar.melvono.alfaromeo.map.activity.ServiceSubmitEditActivity;
import com.ar.melvono.alfaromeo.map.modle.CarInfoResponse;
import com.ar.melvono.alfaromeo.map.modle.ReservationRequest;
import com.ar.melvono.alfaromeo.map.modle.ReservationResponse;
import com.ar.melvono.alfaromeo.map.modle.ServiceTypeResponse;
import com.ar.melvono.alfaromeo.map.modle.SubmitBean;
import com.ar.melvono.alfaromeo.map.modle.UserDealerInfoResponse;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IServiceSubmitPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.ServiceSubmitPresenter;
import com.ar.melvono.alfaromeo.map.view.IServiceSubmitView;
import com.ar.melvono.alfaromeo.map.view.dialog.ServiceDateDialog;
import com.ar.melvono.alfaromeo.map.view.dialog.ServiceTimeDialog;
import com.ar.melvono.alfaromeo.map.view.dialog.ServiceTypeDialog;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.common.util.FilterUtil;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * View side of the presenter pair: createPresenter supplies a ServiceSubmitPresenter, and this
 * class receives its results through the IServiceSubmitView callbacks.
 */
public class ServiceSubmitFlowView extends MapBaseLoadingFlowView<IServiceSubmitPresenter> implements IServiceSubmitView {


    ImageView ivIcon;
    TextView tvCarName;
    TextView tvNickname;
    TextView tvVin;
    TextView tvNumber;

    TextView tvName;
    TextView tvPhone;
    TextView tvServiceType;
    TextView tvService;
    TextView tvDate;
    TextView tvTime;

    EditText tvInfo;
    TextView tvInfoTag;

    TextView btnServiceOn;

    /**
     * Din of the current vehicle, reused as the first argument of both the getCarInfo and the
     * reservation requests.
     */
    private String mCurCarDin;
    /**
     * Filled in initView from the system "status_bar_height" dimension, and stays 0 when that
     * resource cannot be found.
     */
    private int mStautsBarHeight = 0;
    CarListResponse carListResponse;
    ConstraintLayout clToolBar;
    private Activity activity;
    /**
     * 经销商
     */
    UserDealerInfoResponse dealerBean;
    /**
     * Label chosen in ServiceTypeDialog. subCar maps it to the numeric service type code.
     */
    String type;

    public ServiceSubmitFlowView(Activity parentActivity) {
        super(parentActivity);
    }

    @Override
    protected IServiceSubmitPresenter createPresenter() {
        return new ServiceSubmitPresenter();
    }

    /**
     * RequiresApi is carried here because initView, which onCreate calls, is marked the same way.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Reads the activity field, so it must run after initView has assigned it; on older SDK levels
     * the status bar colour is left unchanged.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(R.color.MyTextColor1));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initView() {
        // Assigned first, because setStatusBar and the findViewById calls below go through this
        // field.
        activity = getActivity();
        setContentView(R.layout.service_submit_activity);

        // getIdentifier returns 0 when the system dimension is absent, and the check below keeps
        // the default height in that case.
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStautsBarHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }

        clToolBar = activity.findViewById(R.id.clToolBar);
        setStatusBar();

        dealerBean = (UserDealerInfoResponse) (getActivity().getIntent().getSerializableExtra("dealerBean"));

        ivIcon = (ImageView) getActivity().findViewById(R.id.ivIcon);
        tvCarName = (TextView) getActivity().findViewById(R.id.tvCarName);
        tvNickname = (TextView) getActivity().findViewById(R.id.tvNickname);
        tvVin = (TextView) getActivity().findViewById(R.id.tvVin);
        tvNumber = (TextView) getActivity().findViewById(R.id.tvNumber);
        tvName = (TextView) getActivity().findViewById(R.id.tvName);
        tvPhone = (TextView) getActivity().findViewById(R.id.tvPhone);
        tvServiceType = (TextView) getActivity().findViewById(R.id.tv_service_type);
        tvService = (TextView) getActivity().findViewById(R.id.tv_service);
        tvDate = (TextView) getActivity().findViewById(R.id.tv_date);
        tvTime = (TextView) getActivity().findViewById(R.id.tv_time);
        tvInfo = (EditText) getActivity().findViewById(R.id.tv_info);
        tvInfoTag = (TextView) getActivity().findViewById(R.id.tv_info_tag);
        btnServiceOn = (TextView) getActivity().findViewById(R.id.btn_service_on);

        // The tag of tvNumber holds the raw mileage without a unit, while its text may carry a
        // "km" suffix. subCar sends the tag, which stays "0" until car info or the edit screen
        // replaces it.
        tvNumber.setTag("0");


        // Only the emoji filter is installed on the remarks field; the length counter below does
        // not cut the text.
        tvInfo.setFilters(new InputFilter[]{FilterUtil.getInputFilterProhibitEmoji()});

        getActivity().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation before leaving. The right button only closes the dialog, and the
                // left button finishes the activity without setting a result.
                CustomeDialogUtils.showDialog(null, getActivity().getResources().getString(R.string.service_sub), getActivity().getResources().getString(R.string.service_sub_q), getActivity().getResources().getString(R.string.service_sub_c), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                CustomeDialogUtils.cancleDialog();
                            }
                        },
                        new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                getActivity().finish();
                            }
                        }

                ).show(getActivity().getFragmentManager(), "a");
            }
        });
        tvServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceTypeDialog sd = new ServiceTypeDialog(getActivity());
                sd.setOnListener(new ServiceTypeDialog.OnListener() {
                    @Override
                    public void on(String str) {
                        // The chosen label is kept in type for subCar and also shown, and the
                        // shown text is what checkSubCar tests.
                        type = str;
                        tvServiceType.setText(type);
                        btnServiceOn.setEnabled(checkSubCar());
                    }
                });
                sd.show();
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date dialog gets the current time text, which may be empty when no time has
                // been picked yet.
                ServiceDateDialog sd = new ServiceDateDialog(getActivity(), tvTime.getText().toString());
                sd.setOnListener(new ServiceDateDialog.OnListener() {
                    @Override
                    public void on(String str) {
                        // reject a date that puts the already chosen time in the past
                        if (!TextUtils.isEmpty(tvTime.getText().toString()) && (
                                Long.parseLong(convertTime(str + " " +tvTime.getText().toString())) < Calendar.getInstance().getTimeInMillis() / 1000)) {
                            // The message language follows the stored "language" preference; only
                            // "zh" selects the Chinese text.
                            boolean isChinese = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh") ? true : false;
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), isChinese ? "预约时间必须大于当前时间" : "The appointment time must be greater than the current time", 1);
                            return;
                        }
                        // Reached only when the check passes, so a rejected date leaves the
                        // previous date in place.
                        tvDate.setText(str);

                        btnServiceOn.setEnabled(checkSubCar());

                    }
                });

                sd.show();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time dialog gets the chosen date text, which is empty when no date has been
                // picked.
                String dd = tvDate.getText().toString();
                Log.i("data", "data" + dd);
                ServiceTimeDialog sd = new ServiceTimeDialog(getActivity(), dd);
                sd.setOnListener(new ServiceTimeDialog.OnListener() {
                    @Override
                    public void on(String str, long lo) {
                        tvTime.setText(str);
                        btnServiceOn.setEnabled(checkSubCar());
                    }
                });

                sd.show();


            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each edit screen gets a type code (0 name, 1 phone, 2 mileage) and uses the same
                // number as its request code. onActivityResult matches the returned result code
                // against these numbers.
                Intent intent = new Intent(getActivity(), ServiceSubmitEditActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("text", tvName.getText().toString());
                getActivity().startActivityForResult(intent, 0);
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceSubmitEditActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("text", tvPhone.getText().toString());
                getActivity().startActivityForResult(intent, 1);
            }
        });
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceSubmitEditActivity.class);
                intent.putExtra("type", 2);
                // The tag is sent rather than the text, so the editor sees the bare number without
                // the "km" suffix.
                intent.putExtra("text", tvNumber.getTag().toString());
                getActivity().startActivityForResult(intent, 2);
            }
        });
        tvInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, for example 57 characters display as
                // "57/200".
                int count1 = s.toString().length();
                tvInfoTag.setText(count1 + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnServiceOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                subCar();

            }
        });


        // Vehicle list held by the VehiclelInfoUtils singleton. Its first entry supplies the
        // image, nickname, din and vin used on this screen.
        carListResponse = VehiclelInfoUtils.getInstance().getVehicleInfo();
        Log.i("aaa", "b" + GsonHelper.getGson().toJson(carListResponse));
        Log.i("aaa", "c" + GsonHelper.getGson().toJson(dealerBean));
        // The current vehicle's din is passed as the presenter's first argument. The car shown and
        // submitted is the first entry of the car list, where VehiclelInfoUtils keeps the current
        // vehicle. getCarList() is assumed to be non-empty.
        mCurCarDin = carListResponse.getIovCurrentVehicle();


        // Falls back to the bundled car icon drawable when the image cannot be bound.
        ImageUtils.bindImageView(ivIcon, carListResponse.getCarList()
                .get(0).getCarTypeImageUrl(), getContext().getResources().getDrawable(R.drawable.icon_car_icon));
        tvCarName.setText(carListResponse.getCarList().get(0).getCarNick());


        // The car-info request carries the first car's din and the user id read from the cookie
        // store.
        SubmitBean submitBean = new SubmitBean();
        submitBean.setDin(carListResponse.getCarList().get(0).getDin());
        submitBean.setUin(CookieUtils.getUserIdValue());
        getPresenter().getCarInfo(mCurCarDin, submitBean);


        // Without a dealer extra, tvService stays empty, so checkSubCar keeps submit disabled
        // until a dealer is picked on the map screen.
        if (dealerBean != null) {
            tvService.setText(dealerBean.getResellerName());
        }

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen with type 1 under request code 11. Its result is handled by
                // case 11 in onActivityResult.
                Intent intent = new Intent(getActivity(), ServiceMapActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 11);
            }
        });


        // Watchers go only on name, phone and mileage, which other screens change. Type, date and
        // time call checkSubCar directly from their dialog listeners.
        tvNumber.addTextChangedListener(new CarTextWatcher());
        tvName.addTextChangedListener(new CarTextWatcher());
        tvPhone.addTextChangedListener(new CarTextWatcher());

    }

    /**
     * Stateless watcher that re-evaluates the submit button on every text change, so one class
     * serves the three fields.
     */
    class CarTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            btnServiceOn.setEnabled(checkSubCar());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Returns true only when all seven fields hold text. A mileage text of "--", the placeholder
     * for an unknown value, counts as missing.
     */
    private boolean checkSubCar() {
        if (TextUtils.isEmpty(tvNumber.getText().toString()) || tvNumber.getText().toString().equals("--")) {
            return false;
        }
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvPhone.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvServiceType.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvService.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            return false;
        }

        return true;
    }


    /**
     * Ignores the response when it has no data. Otherwise it fills nickname and vin and settles
     * the mileage text and tag from the reported total mileage.
     */
    @Override
    public void getCarInfo(BaseResponse<CarInfoResponse> data) {
        if (data.getData() != null) {
            Log.i("aaa", "数据" + GsonHelper.getGson().toJson(data));
            CarInfoResponse carInfoResponse = data.getData();
            tvNickname.setText(carInfoResponse.getCarNick());
            tvVin.setText(carInfoResponse.getVin());


            getActivity().getString(R.string.km);
            tvNumber.setText(carInfoResponse.getTotalMileage());
            // A reported "--" gives an empty tag. A reported "12000" sets both the text and the
            // tag to "12000".
            tvNumber.setTag(carInfoResponse.getTotalMileage().equals("--") ? "" : carInfoResponse.getTotalMileage());


            // When the reported mileage is "--" or empty, the "ODO" extra from the launching
            // intent is used instead. For example, "8500" sets both text and tag to "8500", and a
            // missing extra clears both, which keeps submit disabled.
            if (carInfoResponse.getTotalMileage().equals("--") || TextUtils.isEmpty(carInfoResponse.getTotalMileage())) {
                if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("ODO")))
                {
                    tvNumber.setText("");
                    tvNumber.setTag("");
                }
                else
                {
                        tvNumber.setText("" +getActivity().getIntent().getStringExtra("ODO") );
                        tvNumber.setTag( getActivity().getIntent().getStringExtra("ODO"));
                }

            }
        }

    }

    /**
     * 提交预约
     */
    void subCar() {
        // Repeats the enable check so a direct call with incomplete fields sends nothing.
        if (!checkSubCar()) {
            return;
        }
        // The loading view shown here is hidden in the reservation callback.
        showLoadingView();
        ReservationRequest subcarBean = new ReservationRequest();
        subcarBean.setResellerCode(dealerBean.getResellerCode());
        subcarBean.setReservationMarket(tvInfo.getText().toString());
        // The unit-free tag is sent, so a display of "15000km" submits "15000".
        subcarBean.setTotalMileage(tvNumber.getTag().toString());
        subcarBean.setReservationPerson(tvName.getText().toString());
        subcarBean.setReservationPhone(tvPhone.getText().toString());
        // Date and time are joined into the "yyyy-MM-dd HH:mm" form and sent as epoch seconds.
        subcarBean.setReservationTime(convertTime(tvDate.getText().toString() + " " + tvTime.getText().toString()));
        // Both the Chinese and the English labels map to the same codes, for example "Repair"
        // becomes "2". Any other label leaves the service type unset.
        if (type.equals("保养") || type.equals("Maintain")) {
            subcarBean.setServiviceType("1");
        } else if (type.equals("维修") || type.equals("Repair")) {
            subcarBean.setServiviceType("2");

        } else if (type.equals("其他") || type.equals("Other")) {
            subcarBean.setServiviceType("3");
        }

        // Din and vin come from the first car entry, the same entry shown at the top of the
        // screen.
        subcarBean.setDin(carListResponse.getCarList().get(0).getDin());
        subcarBean.setVin(carListResponse.getCarList().get(0).getVin());
        subcarBean.setUin(CookieUtils.getUserIdValue());

        getPresenter().reservation(mCurCarDin, subcarBean);
    }

    @Override
    public void reservation(BaseResponse<ReservationResponse> subcar) {
        hideLoadingView();
        Intent in = new Intent();
        in.putExtra("code", subcar.getCode());
        getActivity().setResult(110, in);
        getActivity().finish();
    }


    /**
     * Parses the text with the pattern "yyyy-MM-dd HH:mm" in the default time zone and returns
     * whole seconds since the epoch as a decimal string. For example, a parse giving
     * 1,700,000,000,123 ms returns "1700000000".
     */
    public String convertTime(String ss) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;

        try {
            date = simpleDateFormat.parse(ss);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long longTime = date.getTime() / 1000;

        return longTime + "";
    }

    /**
     * Switches on the result code, not the request code: 0, 1 and 2 come from the edit screen and
     * 11 from the map screen. Each case catches exceptions, so a missing intent leaves the field
     * unchanged.
     */
    public void onActivityResult(int request, int code, Intent intent) {
        switch (code) {
            case 0:
                try {
                    tvName.setText(intent.getStringExtra("data"));
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    tvPhone.setText(intent.getStringExtra("data"));
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    // An edit result of "15000" shows "15000km" and stores "15000" as the tag that
                    // subCar sends.
                    tvNumber.setText(intent.getStringExtra("data") + "km");
                    tvNumber.setTag(intent.getStringExtra("data"));
                } catch (Exception e) {
                }
                break;
            case 11:
                try {
                    // A returned dealer replaces the current one. The shown name is updated only
                    // when the new value is not null.
                    dealerBean = (UserDealerInfoResponse) intent.getSerializableExtra("sub");

                    if (dealerBean != null) {
                        tvService.setText(dealerBean.getResellerName());
                    }

                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void getServiceType(BaseResponse<ServiceTypeResponse> serviceType) {

    }
}
