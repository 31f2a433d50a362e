/*
 * Lists each vehicle the user holds products for, with plate, nickname, VIN and picture, plus two
 * nested lists of its packages, each shown by a MallMyProductItemAdapter. convert splits the
 * packages into type "3" ones for line_chage and all others for rcv_data. The listener from
 * setOnHelpClick is handed to both nested adapters. A badge marks the row whose VIN equals the
 * value given to setmCurDin.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.interfaces.IHelpClickListener;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MallMyProductAdapter extends BaseQuickAdapter<MallProductItemResponseBean, BaseViewHolder> {

    private List<MallProductItemResponseBean> mList;
    private String mCurDin;
    private IHelpClickListener mHelpClickListener;

    public MallMyProductAdapter() {
        super(R.layout.adapter_mall_my_product);
    }

    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallProductItemResponseBean item) {
        // This uses the same plate format as the other mall lists: a dot after the first two
        // characters, and an empty string for a null or empty plate.
        helper.setText(R.id.tv_plate, !TextUtils.isEmpty(item.getLicensePlateNum()) ? new StringBuilder(item.getLicensePlateNum()).insert(2, "·").toString() : "")
                .setText(R.id.tv_name, item.getVehicleNickName()) // 车牌名称
                .setText(R.id.tv_vin, item.getVin()); // vin码底4

        ImageUtils.bindImageView((ImageView) helper.getView(R.id.iv_car), item.getVehicleImageUrl()); // 车辆图片

        if (item.getPackages() != null && item.getPackages().size() > 0) {
            RecyclerView rcvData = helper.getView(R.id.rcv_data);
            RecyclerView lineChg = helper.getView(R.id.line_chage);
            // New layout managers and new nested adapters are built on every bind that has
            // packages, so a recycled row does not show the previous vehicle's packages.
            lineChg.setLayoutManager(new LinearLayoutManager(mContext));
            rcvData.setLayoutManager(new LinearLayoutManager(mContext));

            List<MallProductItemResponseBean.PackagesBean> datas = new ArrayList<>();
            List<MallProductItemResponseBean.PackagesBean> datas3 = new ArrayList<>();
            // A package whose type is not "3" always goes to the main list. A type "3" package
            // goes to the second list when activeStatus is not "0", or when it is "0" and
            // getSysPackageType() is 1. An inactive type "3" package of any other sys type is
            // dropped.
            for (int i = 0; i< item.getPackages().size(); i++ ){
                if (!item.getPackages().get(i).getType().equals("3")){
                    datas.add(item.getPackages().get(i));
                }else {
                    if (!item.getPackages().get(i).getActiveStatus().equals("0")){//1 已激活
                        datas3.add(item.getPackages().get(i));
                    }else {
                        if (item.getPackages().get(i).getSysPackageType() == 1){//1:套餐包 可被系統調用的套餐包  激活前展示  激活後消失
                            datas3.add(item.getPackages().get(i));
                        }
                    }
                }
            }
            // The second list is hidden when no type "3" package passes the filter.
            if (datas3 != null && datas3.size() > 0) {
                MallMyProductItemAdapter adapter3 = new MallMyProductItemAdapter(datas3);
                lineChg.setAdapter(adapter3);
                adapter3.addAllData(datas3);
                // The listener is read at bind time, so setOnHelpClick must be called before the
                // rows bind for nested items to get help clicks.
                adapter3.setOnHelpClick(mHelpClickListener);
                lineChg.setVisibility(View.VISIBLE);
            }else {
                lineChg.setVisibility(View.GONE);
            }
            MallMyProductItemAdapter adapter = new MallMyProductItemAdapter(datas);
            rcvData.setAdapter(adapter);
            adapter.addAllData(datas);
            adapter.setOnHelpClick(mHelpClickListener);

        }

        if (!TextUtils.isEmpty(mCurDin)) {
            Log.i("aaa", "---" + mCurDin + "===" + item.getVin());
            // The match is made against the item's getVin. setGone hides the badge with GONE on
            // every other row.
            helper.setGone(R.id.iv_cur_car, mCurDin.equals(item.getVin()));
            ImageView icCurCar = helper.getView(R.id.iv_cur_car);
            ImageUtils.bindImageView(icCurCar, "" , SystemUtils.isChinese() ? mContext.getResources().getDrawable(R.drawable.ic_vehicle_cur_ch) : mContext.getResources().getDrawable(R.drawable.ic_vehicle_cur_en)); // 当前车辆图标
        } else {
            Log.i("aaa", "---222" + mCurDin + "===" + item.getVin());

            // With no current value set, no row shows the badge.
            helper.setGone(R.id.iv_cur_car, false); // 当前车辆图标
        }
    }

    public void addAllData(List<MallProductItemResponseBean> listBeans) {
        mList = listBeans;
        setNewData(mList);
        notifyDataSetChanged();
    }

    public void clearData() { //清除数据
        // Nothing happens for a null or empty list. Otherwise the removed range equals the size
        // from before the clear.
        if (mList != null) {
            int itemSize = mList.size();
            if (itemSize > 0) {
                mList.clear();
                notifyItemRangeRemoved(0, itemSize);
            }
        }
    }

    public void setOnHelpClick(IHelpClickListener listener) {
        this.mHelpClickListener = listener;
    }
}
