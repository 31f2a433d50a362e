/*
 * Binds purchased-package beans into a multi-type list, with three layouts keyed by the bean's
 * item type: free data pack, normal data pack and service pack. The constructor registers each
 * layout under a MallProductTypeEnum tag, and convert branches on those same tags. Each branch
 * fills text and sets visibility from the bean's activation state or package type. Help icons in
 * both data-pack layouts report through one shared IHelpClickListener. addAllData and clearData
 * work on the list held in mList.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallProductTypeEnum;
import com.jalsalio.android.maseraticonnect.interfaces.IHelpClickListener;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.util.List;

public class MallMyProductItemAdapter extends BaseMultiItemQuickAdapter<MallProductItemResponseBean.PackagesBean, BaseViewHolder> {
    /**
     * Holds the list last passed to addAllData and stays null until then, so clearData does
     * nothing for data given only to the constructor.
     */
    private List<MallProductItemResponseBean.PackagesBean> mList;
    /**
     * Read when a click happens, not when a row is bound, so it can be set or replaced after rows
     * are on screen.
     */
    private IHelpClickListener mHelpClickListener;

    public MallMyProductItemAdapter(List<MallProductItemResponseBean.PackagesBean> data) {
        super(data);

        // Each tag registered here needs a matching branch in convert; a row whose item type
        // matches no branch gets its layout but no data bound.
        addItemType(MallProductTypeEnum.TYPE_FLOW_FREE.tag, R.layout.adapter_mall_my_product_item_flow_free);
        addItemType(MallProductTypeEnum.TYPE_FLOW_NORMAL.tag, R.layout.adapter_mall_my_product_item_flow_normal);
        addItemType(MallProductTypeEnum.TYPE_SERVICE.tag, R.layout.adapter_mall_my_product_item_flow_change);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallProductItemResponseBean.PackagesBean bean) {
        if (bean.getItemType() == MallProductTypeEnum.TYPE_FLOW_FREE.tag) {
            baseViewHolder.setText(R.id.tv_name, bean.getGoodsNameStr())
                    .setText(R.id.tv_currentMonthUsed, bean.getFlowHasBeanValueWithUnitStr())
                    .setText(R.id.tv_validityDate, bean.getValidityDateWithUnitStr())
                    .setText(R.id.tv_activeTime, bean.getActiveTimeYYMMDD())
                    .setText(R.id.tv_endTime, bean.getEndTimeYYMMDD())
                    .setGone(R.id.iv_invalid, !bean.isAlreadyActive())
                    .setOnClickListener(R.id.iv_help, new OnHelpClick(bean.isFlowProduct()));
            // The image comes only from the drawable resource ids supplied by the bean.
            ImageUtils.bindImageView((ImageView) baseViewHolder.getView(R.id.iv_invalid), "", mContext.getResources().getDrawable(bean.getStatusResId()));
            ImageUtils.bindImageView((ImageView) baseViewHolder.getView(R.id.iv_free), "", mContext.getResources().getDrawable(bean.getGiveProductResId()));
        } else if (bean.getItemType() == MallProductTypeEnum.TYPE_FLOW_NORMAL.tag) {
            baseViewHolder.setText(R.id.tv_name, bean.getGoodsNameStr())
                    .setText(R.id.tv_currentMonthCanUse, bean.getFlowValueWithUnitStr())
                    .setText(R.id.tv_currentMonthRest, bean.getFlowRemainValueWithUnitStr())
                    .setText(R.id.tv_validityDate, bean.getValidityDateWithUnitStr())
                    .setText(R.id.tv_activeTime, bean.getActiveTimeYYMMDD())
                    .setText(R.id.tv_endTime, bean.getEndTimeYYMMDD())
                    .setGone(R.id.iv_invalid, !bean.isAlreadyActive())
                    .setGone(R.id.pb_progress, bean.isAlreadyActive())
                    .setGone(R.id.ll_currentMonthCanUse, bean.isAlreadyActive())
                    .setGone(R.id.ll_currentMonthRest, bean.isAlreadyActive())
                    .setOnClickListener(R.id.iv_help, new OnHelpClick(bean.isFlowProduct()));
            ProgressBar mPbCanUse = baseViewHolder.getView(R.id.pb_progress);
            mPbCanUse.setProgress(bean.getFlowCanUsePercentProgress());
            // The threshold is inclusive: a progress of 20 picks the red drawable and 21 picks the
            // normal one, so the drawable is reset on every bind.
            if (bean.getFlowCanUsePercentProgress() <= 20) {
                mPbCanUse.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.mall_product_progressbar_red));
            } else {
                mPbCanUse.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.mall_product_progressbar));
            }
            ImageUtils.bindImageView((ImageView) baseViewHolder.getView(R.id.iv_invalid), "", mContext.getResources().getDrawable(bean.getStatusResId()));
        } else if (bean.getItemType() == MallProductTypeEnum.TYPE_SERVICE.tag) {
            // 0 = 前台下单,1=后台配置,2=买流量时赠送
            int sysPackageType = bean.getSysPackageType();
            // The else branch hides the badge explicitly because recycled rows keep whatever
            // visibility the previous bean left.
            if (bean.getSysPackageType() == 2) {
                baseViewHolder.getView(R.id.iv_free).setVisibility(View.VISIBLE);
                ImageUtils.bindImageView((ImageView) baseViewHolder.getView(R.id.iv_free), "", mContext.getResources().getDrawable(bean.getGiveProductResId()));
            } else {
                baseViewHolder.getView(R.id.iv_free).setVisibility(View.GONE);
            }
            // Only package type 1 shows the three divider views and fills the validity and date
            // texts; 0, 2 or any other value hides the dividers and leaves those texts unset.
            if (sysPackageType == 1) {
                baseViewHolder.setText(R.id.tv_sysPackageType, R.string.mall_my_product_item_11);
                baseViewHolder.getView(R.id.view).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.view1).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.view2).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_validityDate, bean.getValidityDateWithUnitStr())
                        .setText(R.id.tv_activeTime, bean.getActiveTimeYYMMDD())
                        .setText(R.id.tv_endTime, bean.getEndTimeYYMMDD());
            } else {
                baseViewHolder.setText(R.id.tv_sysPackageType, R.string.mall_my_product_item_10);
                baseViewHolder.getView(R.id.view).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.view1).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.view2).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Replaces the adapter's data with the given list and keeps it in mList so clearData can empty
     * it later.
     */
    public void addAllData(List<MallProductItemResponseBean.PackagesBean> list) {
        mList = list;
        setNewData(mList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list kept by addAllData in place; a null or already empty list skips both the
     * clear and the notification.
     */
    public void clearData() {
        if (mList != null) {
            // The size is read before clear() because afterwards it is 0, and the removal range
            // needs the old count.
            int size = mList.size();
            if (size > 0) {
                mList.clear();
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    public void setOnHelpClick(IHelpClickListener listener) {
        mHelpClickListener = listener;
    }

    /**
     * Captures at bind time whether the row is a data product and hands that flag to the shared
     * listener on click.
     */
    private class OnHelpClick implements View.OnClickListener {
        private boolean isFlow;

        public OnHelpClick(boolean isFlow) {
            this.isFlow = isFlow;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps on the help icon are ignored.
            if (null != mHelpClickListener) {
                mHelpClickListener.onClickHelpButton(isFlow);
            }
        }
    }
}
