/*
 * Binds a flat list of trip eco scores to rows. Each row shows a vertical progress bar and the
 * trip time with am or pm, and only the first row also shows the date. Tapping a bar sends its
 * score and time to DrivingScoreFragment, stores that row as mIndex, and redraws all rows so only
 * the tapped bar gets the score-based drawable.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.DrivingScoreDayResponse;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;

import java.util.List;

public class TripScoreChildAdapter extends BaseQuickAdapter<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean, BaseViewHolder> {
    private boolean mIsDefault;
    /**
     * Layout position of the highlighted bar. The value -1 matches no row, since positions start
     * at 0.
     */
    public int mIndex = -1;
    private List<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean> mList;

    public TripScoreChildAdapter(int layoutResId, @Nullable List<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean> data, boolean isDefault) {
        super(layoutResId, data);
        mIsDefault = isDefault;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrivingScoreDayResponse.DataBean.EcoTripScoreListBean item) {
        TextView dayText = helper.getView(R.id.day_text);
        TextView hourText = helper.getView(R.id.hour_text);
        ProgressBar mProgressBar = helper.getView(R.id.progress);
        View mView = helper.getView(R.id.view);
        // Hides the separator on the last row. For example, with 3 items, position 2 gives 2 + 1
        // == 3, so its separator is hidden.
        mView.setVisibility(mList.size() == helper.getLayoutPosition() + 1 ? View.GONE : View.VISIBLE);
        mProgressBar.setProgress(item.getEcoScore().intValue());
        if (helper.getLayoutPosition() == 0) {
            dayText.setVisibility(View.VISIBLE);
            dayText.setText(CommonUiUtil.getTimeToStr(item.getTravelDate().longValue(), "MM/dd"));
        } else {
            dayText.setVisibility(View.GONE);
        }
        // The highlight drawable depends on the score. Every other bar is set back to the default,
        // because recycled holders may still carry an old highlight.
        if (helper.getLayoutPosition() == mIndex) {
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, CommonUiUtil.verticalProgressDrawable(item.getEcoScore())));
        } else {
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg));
        }
        Log.i(TAG, "convert()2: mIsDefault: " + mIsDefault + "  position: " + helper.getLayoutPosition());
        // The hh pattern gives a 12-hour clock, so the am or pm suffix is what tells morning from
        // afternoon.
        hourText.setText(CommonUiUtil.getTimeToStr(item.getTravelDate().longValue(), "hh:mm") + "\n" +
                CommonUiUtil.amOrPm(item.getTravelDate().longValue()).toLowerCase());

        mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail view is reached through the fragment returned by getInstance(""),
                // because the adapter keeps no reference of its own.
                DrivingScoreFragment.getInstance("").setScoreDetailView(item.getEcoScore(), item.getTravelDate());
                // The position is read at click time, not at bind time.
                mIndex = helper.getLayoutPosition();
                notifyDataSetChanged();
            }

        });


    }
}
