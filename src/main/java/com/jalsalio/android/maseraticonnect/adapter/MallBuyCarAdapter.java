/*
 * Shows the user's cars as rows with plate, nickname from MallDataUtil, VIN and picture, and
 * badges the row whose DIN equals the value given to setmCurDin. The owner fills the rows with
 * addAllData and empties them with clearData. Both methods work on the list kept in mList.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.util.List;

public class MallBuyCarAdapter extends BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder> {


    /**
     * Kept so that clearData can empty it and report how many rows went away.
     */
    private List<CarListResponse.CarListBean> mList;
    private String mCurDin;

    public MallBuyCarAdapter() {
        super(R.layout.adapter_mall_buy_car);
    }
    /**
     * Only rows bound after this call see the new value, because nothing here triggers a refresh.
     */
    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListResponse.CarListBean item) {
        // A middle dot goes after the first two plate characters, so "AB1234" becomes "AB·1234".
        // The plate needs at least two characters for the insert, and a null or empty plate shows
        // an empty string.
        helper.setText(R.id.tv_plate, !TextUtils.isEmpty(item.getPlateNumber()) ? new StringBuilder(item.getPlateNumber()).insert(2, "·").toString() : "")
            .setText(R.id.tv_name, MallDataUtil.getCarNickname(item))
            .setText(R.id.tv_vin, item.getVin());

        ImageUtils.bindImageView((ImageView) helper.getView(R.id.iv_cat_pic), item.getCarTypeImageUrl()); // 车辆图片

        if (!TextUtils.isEmpty(mCurDin)) {
            // setGone shows the badge for the matching DIN and hides it with GONE on every other
            // row.
            helper.setGone(R.id.iv_cur_car, mCurDin.equals(item.getDin()));
            ImageView icCurCar = helper.getView(R.id.iv_cur_car);
            ImageUtils.bindImageView(icCurCar, "" , SystemUtils.isChinese() ? mContext.getResources().getDrawable(R.drawable.ic_vehicle_cur_ch) : mContext.getResources().getDrawable(R.drawable.ic_vehicle_cur_en)); // 当前车辆图标
        } else {
            // With no current DIN set, no row shows the badge.
            helper.setGone(R.id.iv_cur_car, false); // 当前车辆图标
        }

    }

    public void addAllData(List<CarListResponse.CarListBean> listBeans) {
        mList = listBeans;
        setNewData(mList);
        notifyDataSetChanged();
    }
    public void clearData() { //清除数据
        if (mList != null) {
            int itemSize = mList.size();
            // Nothing is notified when the list is null or already empty. Otherwise the removed
            // range is the size from before the clear.
            if (itemSize > 0) {
                mList.clear();
                notifyItemRangeRemoved(0, itemSize);
            }
        }
    }


}
