/*
 * Three-page help walkthrough driven by currentIndex (0, 1 or 2). The starting page comes from the
 * "currentIndex" intent extra, and setData redraws the title, content, button label, skip link and
 * three indicator dots for the current page. The main button moves forward one page per tap and
 * closes the activity on the last page, while the skip link and close icon close it at once.
 * initView finds all views before calling setData, which writes to them.
 */
package com.mc.android.maseraticonnect.module.module.plan.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public class HelpExplainFlowView extends BaseLoadingFlowView {
    public HelpExplainFlowView(Activity context) {
        super(context);
    }

    private TextView tvFinish, tvTitle1, tvContent1, tvTitle2, tvContent2;
    private LinearLayout llSkip;
    private ImageView ivSelect1, ivSelect2, ivSelect3;
    /**
     * Page being shown. The 0 set here is replaced by the intent extra in initView.
     */
    private int currentIndex = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_help_explanin);
        setStatusBar();
        initView();
    }

    private void initView() {
        tvFinish = getActivity().findViewById(R.id.tvFinish);
        tvTitle1 = getActivity().findViewById(R.id.tvTitle1);
        tvContent1 = getActivity().findViewById(R.id.tvContent1);
        tvTitle2 = getActivity().findViewById(R.id.tvTitle2);
        tvContent2 = getActivity().findViewById(R.id.tvContent2);
        llSkip = getActivity().findViewById(R.id.llSkip);
        ivSelect1 = getActivity().findViewById(R.id.ivSelect1);
        ivSelect2 = getActivity().findViewById(R.id.ivSelect2);
        ivSelect3 = getActivity().findViewById(R.id.ivSelect3);

        // Any index other than 0 or 1, including an out-of-range value from the intent, makes the
        // button close the activity instead of advancing.
        tvFinish.setOnClickListener(v -> {
            if (currentIndex == 0) {
                currentIndex = 1;
                setData();
            } else if (currentIndex == 1) {
                currentIndex = 2;
                setData();
            } else {
                getActivity().finish();
            }
        });

        llSkip.setOnClickListener(v -> {
            getActivity().finish();
        });
        View ivClose = getActivity().findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            getActivity().finish();
        });
        // Read only after the views are found and the listeners attached, so the first setData
        // call can use them. When the extra is absent, page 0 is shown.
        currentIndex = getActivity().getIntent().getIntExtra("currentIndex", 0);
        setData();

    }

    protected void setStatusBar() {
        // Only on API 23 and above; older devices keep the default status-bar color.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.common_bg));
        }
    }

    /**
     * Page 0 hides the second title and content, and page 2 hides the skip link and gives the
     * button its finishing label. The current page's dot gets shape_round_help1 and the others get
     * shape_round_help2. An index outside 0–2 matches no case and leaves the views as they are.
     */
    private void setData() {
        switch (currentIndex) {
            case 0:
                tvTitle1.setText(R.string.string_phev_help_title1);
                tvContent1.setText(R.string.string_phev_help_content1);
                tvFinish.setText(R.string.common_next);
                tvTitle2.setVisibility(View.GONE);
                tvContent2.setVisibility(View.GONE);
                llSkip.setVisibility(View.VISIBLE);
                ivSelect1.setImageResource(R.drawable.shape_round_help1);
                ivSelect2.setImageResource(R.drawable.shape_round_help2);
                ivSelect3.setImageResource(R.drawable.shape_round_help2);
                break;
            case 1:
                tvTitle1.setText(R.string.string_phev_help_title2);
                tvContent1.setText(R.string.string_phev_help_content2);
                tvFinish.setText(R.string.common_next);
                tvTitle2.setVisibility(View.VISIBLE);
                tvContent2.setVisibility(View.VISIBLE);
                llSkip.setVisibility(View.VISIBLE);
                ivSelect1.setImageResource(R.drawable.shape_round_help2);
                ivSelect2.setImageResource(R.drawable.shape_round_help1);
                ivSelect3.setImageResource(R.drawable.shape_round_help2);
                break;
            case 2:
                tvTitle1.setText(R.string.string_phev_help_title3);
                tvContent1.setText(R.string.string_phev_help_content3);
                tvFinish.setText(R.string.common_complete_finish);
                tvTitle2.setVisibility(View.VISIBLE);
                tvContent2.setVisibility(View.VISIBLE);
                llSkip.setVisibility(View.GONE);
                ivSelect1.setImageResource(R.drawable.shape_round_help2);
                ivSelect2.setImageResource(R.drawable.shape_round_help2);
                ivSelect3.setImageResource(R.drawable.shape_round_help1);
                break;

        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
