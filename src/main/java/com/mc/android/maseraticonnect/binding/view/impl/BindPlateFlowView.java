/*
 * Loads the known plate prefixes on creation and keeps them in plateList. Until that answer
 * arrives, or if it fails, save rejects every plate, because isKnownPrefix needs the list. The
 * prefix view is filled either from the incoming extra or from the picker dialog and the number
 * from the edit text, and save checks both before returning them joined.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.dialog.BindCarPlateDialog;
import com.mc.android.maseraticonnect.binding.modle.bind.PlateResponse;
import com.mc.android.maseraticonnect.binding.presenter.IPlatePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.PlatePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.view.IPlateView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

/**
 * Plate number entry: a prefix (region sign and letter) chosen from the plates the backend knows,
 * then 5 or 6 letters or digits. The plate, without separator, goes back as the "Plate" extra; the
 * "plate" extra presets it.
 */
public class BindPlateFlowView extends BindingBaseLoadingFlowView<IPlatePresenter> implements IPlateView {

    private TextView tvPlatePrefix;
    private EditText etPlate;
    /**
     * Null until getPlateList succeeds. isKnownPrefix matches an entry's name against a prefix's
     * first character and searches its number string for the second.
     */
    private List<PlateResponse> plateList;

    public BindPlateFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IPlatePresenter createPresenter() {
        return new PlatePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.bind_plate_activity);
        Activity activity = getActivity();
        StatusBarUtils.setTransparentStatusBarTextColorLight(activity);
        StatusBarUtils.setViewPaddingTop(activity, activity.findViewById(R.id.clToolBar));
        activity.findViewById(R.id.ivBack).setOnClickListener(v -> activity.finish());
        tvPlatePrefix = activity.findViewById(R.id.tvPlatePrefix);
        etPlate = activity.findViewById(R.id.etPlate);
        String plate = activity.getIntent().getStringExtra("plate");
        // A preset is split after two characters, so a seven-character plate gives a two-character
        // prefix and a five-character number; a preset of two characters or fewer is ignored.
        if (!TextUtils.isEmpty(plate) && plate.length() > 2) {
            tvPlatePrefix.setText(plate.substring(0, 2));
            etPlate.setText(plate.substring(2));
        }
        tvPlatePrefix.setOnClickListener(v -> showPrefixDialog());
        activity.findViewById(R.id.tvSave).setOnClickListener(v -> save());
        showLoadingView();
        getPresenter().getPlateList();
    }

    @Override
    public void getPlateList(BaseResponse<List<PlateResponse>> response) {
        hideLoadingView();
        if (response.getCode() == 0) {
            // A failed answer leaves plateList null, and every later save is then rejected.
            plateList = response.getData();
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    private void showPrefixDialog() {
        BindCarPlateDialog dialog = new BindCarPlateDialog();
        dialog.show(getActivity().getFragmentManager(), "BindCarPlateDialog");
        dialog.setListener(new BindCarPlateDialog.OnBindCarPlateSelectListener() {
            @Override
            public void confirm(String province, String code) {
                // The two chosen parts are joined here without any check; save validates the pair
                // against the list later.
                tvPlatePrefix.setText(province + code);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
    }

    private void save() {
        String prefix = tvPlatePrefix.getText().toString();
        // The number is trimmed and upper-cased before the check, so lower-case letters typed by
        // the user are accepted and returned in upper case.
        String number = etPlate.getText().toString().trim().toUpperCase();
        // Both rules must hold: with a known prefix, the number AB123 passes, while AB12 (only
        // four characters) and AB-123 (a hyphen) fail.
        if (!isKnownPrefix(prefix) || !number.matches("[A-Z0-9]{5,6}")) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.bind_plate_invalid, 1);
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("Plate", prefix + number));
        getActivity().finish();
    }

    /**
     * A region sign the plate list names, followed by one of its letters.
     */
    private boolean isKnownPrefix(String prefix) {
        // With no list loaded, every prefix is rejected, as is any text that is not exactly two
        // characters long.
        if (plateList == null || prefix.length() != 2) {
            return false;
        }
        for (PlateResponse plate : plateList) {
            // contains is a substring test, so this checks that the second character appears
            // anywhere in the entry's number string; an entry whose number string is null never
            // matches.
            if (prefix.substring(0, 1).equals(plate.getPlateName()) && plate.getPlateNumber() != null
                    && plate.getPlateNumber().contains(prefix.substring(1))) {
                return true;
            }
        }
        return false;
    }
}
