/*
 * Binds rows that each hold a list of trip eco scores, building one child bar view per trip inside
 * the row's parent_layout. The selection is held in mParentIndex (the row) and mIndex (the bar
 * within it). A tap does not change these itself; it only reports to TripOnListener. The selection
 * changes only when refresh or isDefault is called, and each of these redraws every row.
 * setContext must be called before any row is bound, because convert inflates children with the
 * inflater that setContext creates.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.response.DrivingScoreDayResponse;
import com.mc.android.maseraticonnect.module.uitl.CommonUiUtil;
import com.tencent.cloud.uikit.utils.DisplayUtils;

import java.util.List;

public class TripScoreParentAdapter extends BaseQuickAdapter<List<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean>, BaseViewHolder> {
    /**
     * A value of -1 in mIndex or mParentIndex means no bar is selected.
     */
    public int mIndex = -1, mParentIndex = -1, finalA = -1;
    private boolean isDefault;
    private LayoutInflater layoutInflater;
    private TripOnListener listener;

    public TripScoreParentAdapter(int layoutResId, @Nullable List<List<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean>> data) {
        super(layoutResId, data);
    }

    public void setContext(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

    }

    public void setListener(TripOnListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<DrivingScoreDayResponse.DataBean.EcoTripScoreListBean> item) {
        LinearLayout linearLayout = helper.getView(R.id.parent_layout);
        // Clears children left from an earlier bind of this recycled holder; without this, bars
        // would pile up on each redraw.
        linearLayout.removeAllViews();
        // The counter lives in a final one-element array whose value still changes on every pass,
        // so the click listener below has to read a fixed copy of it.
        for (final int[] a = {0}; a[0] < item.size(); a[0]++) {
            View mInflate = layoutInflater.inflate(R.layout.item_trip_score_child_layout, null);
            DrivingScoreDayResponse.DataBean.EcoTripScoreListBean bean = item.get(a[0]);
            TextView dayText = mInflate.findViewById(R.id.day_text);
            TextView hourText = mInflate.findViewById(R.id.hour_text);
            ProgressBar current = mInflate.findViewById(R.id.progress);
            RelativeLayout layout = mInflate.findViewById(R.id.layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Each bar gets a 6dp right gap except the last, so a row of 4 bars has 3 gaps and
            // ends flush with the row's edge.
            if (item.size() == a[0] + 1) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 6);
            }
            layout.setLayoutParams(layoutParams);
            current.setProgress(bean.getEcoScore().intValue());
            if (a[0] == 0) {
                dayText.setVisibility(View.VISIBLE);
                dayText.setText(CommonUiUtil.getTimeToStr(bean.getTravelDate().longValue(), "MM/dd"));
            } else {
                dayText.setVisibility(View.GONE);
            }
            // A bar is highlighted only when both its index in the row and the row's position
            // match. For example, refresh(2, 1) colours the second bar of the row at position 2
            // and resets every other bar to the default drawable.
            if (a[0] == mIndex && mParentIndex == helper.getLayoutPosition()) {
                current.setProgressDrawable(ContextCompat.getDrawable(mContext, CommonUiUtil.verticalProgressDrawable(bean.getEcoScore())));
            } else {
                current.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg));
            }
            hourText.setText(CommonUiUtil.getTimeToStr(bean.getTravelDate().longValue(), "hh:mm") + "\n" +
                    CommonUiUtil.amOrPm(bean.getTravelDate().longValue()).toLowerCase());
            // Fixes the loop index for this bar; a[0] itself ends equal to item.size() once the
            // loop finishes.
            int finalA = a[0];
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "convert()1:   position: " + helper.getLayoutPosition() + "  a: " + finalA);
                    // Tapping the bar that is already selected reports isDefault true with zeros.
                    // Any other bar reports its row position, its index, its score and its travel
                    // date.
                    if (helper.getLayoutPosition() == mParentIndex && finalA == mIndex) {
                        if (listener != null) {
                            listener.OnSelectedListener(true, 0, 0, 0, 0);
                        }
                    } else {
                        if (listener != null) {
                            listener.OnSelectedListener(false, helper.getLayoutPosition(), finalA, bean.getEcoScore(), bean.getTravelDate());
                        }
                    }
                }
            });
            linearLayout.addView(mInflate);
        }
    }

    public interface TripOnListener {
        void OnSelectedListener(boolean isDefault, int parentPosition, int position, int ecoScore, long mTravelDate);
    }


    /**
     * Resets both indices to -1 and redraws, so every bar falls back to the default drawable.
     */
    public void isDefault() {
        isDefault = true;
        mIndex = -1;
        mParentIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Stores a new selection and rebinds all rows. Each bind rebuilds that row's bars, so the old
     * highlight disappears.
     */
    public void refresh(int parentIndex, int index) {
        mParentIndex = parentIndex;
        mIndex = index;
        notifyDataSetChanged();
    }
}
