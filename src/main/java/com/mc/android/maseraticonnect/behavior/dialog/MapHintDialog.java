/*
 * Shows a full-screen help dialog with two tabs, each of which swaps in its own illustration and
 * text. If the arguments carry mapHint true, creating the view stores a true "mapHint" preference,
 * and destroying the view calls the OnCloseListener. Without that argument the listener is never
 * called. The listener must be set before the view is destroyed for the callback to reach it.
 */
package com.mc.android.maseraticonnect.behavior.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.R;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

public class MapHintDialog extends DialogFragment {
    private View view;
    private ImageView ivClose, ivHint1, ivHint2;
    private TextView tvHint, tvType1, tvType2;
    private LinearLayout llType1, llType2;
    private View vType1, vType2;

    /**
     * Called from onDestroyView, and only when the mapHint argument is true.
     */
    private OnCloseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.activity_behavior_boundary_map_hint, container, false);

        ivClose = view.findViewById(R.id.ivClose);
        ivHint1 = view.findViewById(R.id.ivHint1);
        ivHint2 = view.findViewById(R.id.ivHint2);
        tvHint = view.findViewById(R.id.tvHint);
        tvType1 = view.findViewById(R.id.tvType1);
        tvType2 = view.findViewById(R.id.tvType2);
        llType1 = view.findViewById(R.id.llType1);
        llType2 = view.findViewById(R.id.llType2);
        vType1 = view.findViewById(R.id.vType1);
        vType2 = view.findViewById(R.id.vType2);

        // The flag is persisted when the view is created rather than on close, so it is set even
        // if the dialog never reaches the close button.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean mapHint = bundle.getBoolean("mapHint", false);
            if (mapHint) {
                TXSharedPreferencesUtils.setBoolean("mapHint", true);
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each tab click sets the colors of both tabs. The chosen tab always gets the first text
        // color and the #0C2340 indicator, whatever the previous state. Only ivHint2 and the text
        // change; ivHint1 stays fixed.
        llType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor1));
                tvType2.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                vType1.setBackgroundColor(Color.parseColor("#0C2340"));
                vType2.setBackgroundColor(Color.parseColor("#F2F1F0"));
                ivHint2.setImageResource(R.drawable.icon_behavior_help_hint_round);
                tvHint.setText(R.string.boundary_map_hint_content1);
            }
        });

        llType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor2));
                tvType2.setTextColor(getActivity().getResources().getColor(R.color.MyTextColor1));
                vType1.setBackgroundColor(Color.parseColor("#F2F1F0"));
                vType2.setBackgroundColor(Color.parseColor("#0C2340"));
                ivHint2.setImageResource(R.drawable.icon_behavior_help_hint_polygon);
                tvHint.setText(R.string.boundary_map_hint_content2);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists by onStart, so it is stretched to the full display and centred here.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Runs on any teardown of the view, whether from the close button or another dismissal, so
        // the listener hears once per view destruction. It is called before super.onDestroyView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean mapHint = bundle.getBoolean("mapHint", false);
            if (mapHint && listener != null) {
                listener.onClose();
            }
        }

        super.onDestroyView();
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
