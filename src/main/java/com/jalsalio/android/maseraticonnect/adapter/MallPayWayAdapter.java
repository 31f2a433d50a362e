/*
 * Lists payment methods, each showing a name, an icon and a selected or unselected check image.
 * The name is chosen by the system language, and the check image follows the bean's checked flag.
 * addAllData swaps in a new list and keeps it for clearData, which empties it in place and reports
 * the removed range.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.model.common.MallPayWayTypeBean;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.util.List;

public class MallPayWayAdapter extends BaseQuickAdapter<MallPayWayTypeBean, BaseViewHolder> {
    private List<MallPayWayTypeBean> mList;

    public MallPayWayAdapter() {
        super(R.layout.adapter_mall_pay_way);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallPayWayTypeBean bean) {
        // Chinese system language shows name; every other language shows enName.
        baseViewHolder.setText(R.id.tv_name, SystemUtils.isChinese() ? bean.getName() : bean.getEnName());

        ImageUtils.bindImageView((ImageView) baseViewHolder.getView(R.id.iv_img), "", mContext.getResources().getDrawable(bean.getResId()));
        ImageView checkImg = baseViewHolder.getView(R.id.iv_check);
        // The check image is set as a background in both branches, so a recycled row never keeps
        // the previous row's state.
        if (bean.isChecked()) {
            checkImg.setBackgroundResource(R.drawable.ic_pay_select);
        } else {
            checkImg.setBackgroundResource(R.drawable.ic_pay_unselect);
        }
    }

    public void addAllData(List<MallPayWayTypeBean> list) {
        mList = list;
        setNewData(mList);
        notifyDataSetChanged();
    }

    /**
     * Works only on the list given to addAllData; it does nothing if that list is null or empty.
     */
    public void clearData() {
        if (mList != null) {
            int size = mList.size();
            if (size > 0) {
                mList.clear();
                notifyItemRangeRemoved(0, size);
            }
        }
    }
}
