/*
 * Edits the fuel and energy prices used for trip costs, either for the whole car or for one trip.
 * onCreate asks the server for the current prices of the car (mode 1, empty tripId) or of the
 * trip, and onQueryReportSettingSuccess fills in the positive ones. save reads both fields and
 * sends them with the same car-or-trip choice. On a zero code it sets RESULT_SAVED, tells
 * DrivingManager to reload the open report and closes. Only the two price callbacks of
 * DrivingReportView do anything here.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.LatestReportResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.QueryReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportDetailListResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.ReportSettingResponse;
import com.mc.android.maseraticonnect.module.module.driving.response.TripDateSelectionResponse;
import com.tencent.cloud.uikit.ui.BaseIovActivity;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

/**
 * The prices trip costs are counted with: per litre of fuel and per kWh. Mode 1 sets the car's
 * prices, mode 4 a trip's ("tripId"), mode 3 shows a trip's prices to change them. A save
 * answers result 100 and reloads the open report.
 */
public class ReportSettingActivity extends BaseIovActivity implements DrivingReportPresenter.DrivingReportView {

    /**
     * The caller checks this code in onActivityResult to know the prices were saved; leaving
     * without saving keeps the default result.
     */
    public static final int RESULT_SAVED = 100;

    private EditText etCostPerLiter, etCostPerEnergy;
    private String tripId;

    /**
     * In mode 1 the tripId extra is stored but never sent to the server; every other mode sends
     * it.
     */
    public static void toReportSettingActivity(Activity activity, int requestCode, int mode, String tripId) {
        Intent intent = new Intent(activity, ReportSettingActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("tripId", tripId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_setting);
        tripId = getIntent().getStringExtra("tripId");
        int mode = getIntent().getIntExtra("mode", 1);
        ((TextView) findViewById(R.id.tvTitle)).setText(mode == 1 ? R.string.report_setting_title_car : R.string.report_setting_title_trip);
        etCostPerLiter = findViewById(R.id.etCostPerLiter);
        etCostPerEnergy = findViewById(R.id.etCostPerEnergy);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSave).setOnClickListener(v -> save());
        // The fields are filled asynchronously when the answer arrives, so until then they stay
        // empty.
        presenter().getQueryReportSettingData(mode == 1 ? "" : tripId);
    }

    /**
     * A new presenter is made for each request. It reads the VIN and user id at that moment and
     * reports back to this activity.
     */
    private DrivingReportPresenter presenter() {
        DrivingReportPresenter presenter = new DrivingReportPresenter();
        presenter.setDrivingReportView(this);
        return presenter;
    }

    private void save() {
        Double costPerLiter = price(etCostPerLiter);
        Double costPerEnergy = price(etCostPerEnergy);
        // At least one valid price is needed. One empty or invalid field is allowed and goes as
        // null.
        if (costPerLiter == null && costPerEnergy == null) {
            CustomeDialogUtils.showUpdateToastNew(this, getString(R.string.report_setting_empty), 1);
            return;
        }
        // Reads mode from the intent again, so the car-or-trip choice matches the one made in
        // onCreate.
        presenter().getReportSettingData(getIntent().getIntExtra("mode", 1) == 1 ? "" : tripId, costPerLiter, costPerEnergy);
    }

    /**
     * The typed price, or null when the field is empty or not a positive number.
     */
    private static Double price(EditText editText) {
        // For example, " 7.5 " gives 7.5, while "0", "-2", "abc" or an empty field give null.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            double value = Double.parseDouble(text);
            return value > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onQueryReportSettingSuccess(QueryReportSettingResponse response) {
        if (response != null && response.getCode() == 0 && response.getData() != null) {
            // Zero or missing prices are not written, so their field stays empty instead of
            // showing 0.0.
            if (response.getData().getCostPerLiter() != null && response.getData().getCostPerLiter() > 0) {
                etCostPerLiter.setText(String.valueOf(response.getData().getCostPerLiter()));
            }
            if (response.getData().getCostPerEnergy() != null && response.getData().getCostPerEnergy() > 0) {
                etCostPerEnergy.setText(String.valueOf(response.getData().getCostPerEnergy()));
            }
        }
    }

    @Override
    public void onQueryReportSettingError(String msg) {
    }

    @Override
    public void onReportSettingSuccess(ReportSettingResponse response) {
        if (response == null || response.getCode() != 0) {
            // A non-zero code shows the server's message; a null response shows the generic save
            // error.
            CustomeDialogUtils.showUpdateToastNew(this, response == null ? getString(R.string.save_error) : response.getMsg(), 1);
            return;
        }
        setResult(RESULT_SAVED);
        // The reload is requested before finish so the report behind this screen can load with the
        // new prices.
        DrivingManager.getInstance().refreshData();
        finish();
    }

    @Override
    public void onReportSettingError(String msg) {
        // Request failures show the generic save error; msg is not shown.
        CustomeDialogUtils.showUpdateToastNew(this, getString(R.string.save_error), 1);
    }

    @Override
    public void onLatestReportSuccess(LatestReportResponse response) {
    }

    @Override
    public void onLatestReportError(String msg) {
    }

    @Override
    public void onTripReportSelectedSuccess(TripDateSelectionResponse response) {
    }

    @Override
    public void onTripReportSelectedError(String msg) {
    }

    @Override
    public void onReportDetailListSuccess(ReportDetailListResponse response) {
    }

    @Override
    public void onReportDetailListError(String msg) {
    }
}
