/*
 * Binds each car in the user's car list to a row: nickname, a type image with a default car icon,
 * status text set through MyAppUtils, and the plate number with a middle dot inserted. The
 * selection icon appears only for cars whose availableStatus is 2. It shows checked when the car's
 * DIN equals the curDin given at construction and unchecked otherwise. Clicks on that icon are
 * registered as child clicks, so the owner handles them through the BaseQuickAdapter child-click
 * listener.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.uitl.MyAppUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.util.List;

public class HomeCarListAdapter extends BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder> {

    private Context context;
    private String curDin;

    public HomeCarListAdapter(Context context, int layoutResId, @Nullable List<CarListResponse.CarListBean> data,String curDin) {
        super(layoutResId, data);
        this.context = context;
        this.curDin = curDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListResponse.CarListBean carListBean) {
        helper.addOnClickListener(R.id.ivCarState);
        helper.setText(R.id.tvCarName, carListBean.getCarNick());

        ImageView iv = helper.getView(R.id.ivCarIcon);
        TextView tvCarStatus = helper.getView(R.id.tvCarStatus);
        ImageUtils.bindImageView(iv, carListBean.getCarTypeImageUrl(), context.getResources().getDrawable(R.drawable.icon_car_icon));
        MyAppUtils.setCarStatusText(tvCarStatus,iv,carListBean.getAvailableStatus());
        TextView tvCarNumber = helper.getView(R.id.tvCarNumber);

        ImageView ivCarState = helper.getView(R.id.ivCarState);
        // Example: plate AB1234 is shown as AB·1234; the insert at index 2 assumes the plate has
        // at least two characters.
        if (!TextUtils.isEmpty(carListBean.getPlateNumber())){
            StringBuilder plateNumberStr = new StringBuilder(carListBean.getPlateNumber());
            plateNumberStr.insert(2, "·");
            tvCarNumber.setText(context.getResources().getString(R.string.car_item_number) + " " + plateNumberStr);
        }else {
            tvCarNumber.setText(context.getResources().getString(R.string.car_item_number) );
        }

        // Both branches set visibility and the text is set on both plate paths, so a recycled row
        // never keeps another car's state; curDin is only set in the constructor, so the
        // comparison always uses that DIN.
        if (carListBean.getAvailableStatus()==2){
            ivCarState.setVisibility(View.VISIBLE);
            if (carListBean.getDin().equals(curDin)){
                ivCarState.setBackgroundResource(R.drawable.ic_car_check);
            }else {
                ivCarState.setBackgroundResource(R.drawable.ic_car_uncheck);
            }
        }else {
            ivCarState.setVisibility(View.GONE);
        }
    }
}
