/*
 * Gives the base dialog its layout, a centred placement and one click handler. initView looks up
 * tvSure in the base class's view, so dialog_air_tip must contain a view with that id.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import android.view.Gravity;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;

/**
 * Tells how a climate plan works (the cabin is ready at the set time); closed with its button.
 */
public class AirTipDialog extends BaseDialogFragment {

    @Override
    public int getLayoutID() {
        return R.layout.dialog_air_tip;
    }

    @Override
    public void initView() {
        view.findViewById(R.id.tvSure).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
