/*
 * Binds each charge-rights entry into a row with a title and description, taking the Chinese or
 * English fields according to SystemUtils.isChinese() read on every bind.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.model.response.ChargeRightsVOBean;
import com.tencent.cloud.iov.util.SystemUtils;

public class ChargeRightsVOAdapter extends BaseQuickAdapter<ChargeRightsVOBean, BaseViewHolder> {

    public ChargeRightsVOAdapter() {
        super(R.layout.adapter_charge_rights_vo);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChargeRightsVOBean item) {
        TextView mTextView=helper.getView(R.id.mTextView);

        boolean chineseLanguage = SystemUtils.isChinese();

        // 除 id 为 1 的条目外，标题加下划线

        if (chineseLanguage){
            // The plain title is set first so that a recycled row that had an underlined title
            // loses the span when the new item is id 1. For other ids, the span version then
            // replaces the plain title.
            mTextView.setText(item.getTitle());
            helper.setText(R.id.tv_describe,item.getContent());
            if(item.getId() != 1){
                SpannableString textSpan = new SpannableString(item.getTitle());
                // The span runs from 0 to the title's length, covering the whole title. The
                // English branch below mirrors this one and differs only in the getters it reads.
                textSpan.setSpan(new UnderlineSpan(), 0, item.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView.setText(textSpan);
            }
        }else {
            mTextView.setText(item.getTitleEn());
            helper.setText(R.id.tv_describe,item.getContentEn());
            if(item.getId() != 1){
                SpannableString textSpan = new SpannableString(item.getTitleEn());
                textSpan.setSpan(new UnderlineSpan(), 0, item.getTitleEn().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView.setText(textSpan);
            }
        }

    }

}
