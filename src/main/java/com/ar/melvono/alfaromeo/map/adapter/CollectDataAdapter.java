/*
 * Binds saved addresses into history-style rows: a name, an address line and a fixed collect icon.
 * Row taps are reported by adapter position through an optional OnItemClick listener.
 */
package com.ar.melvono.alfaromeo.map.adapter;

import android.content.Context;
import android.view.View;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CollectDataAdapter extends BaseQuickAdapter<CollectResponse.AddressListBean, BaseViewHolder> {
    private OnItemClick onItemClick;

    public CollectDataAdapter(Context context) {
        super(R.layout.history_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResponse.AddressListBean item) {
        helper.setText(R.id.tv_histroy_name, item.getName());
        // A null address, or the literal text "null", shows the name on the address line instead.
        if (item.getAddress() == null || item.getAddress().equals("null")) {
            helper.setText(R.id.tv_histroy_address, item.getName());
        } else {
            helper.setText(R.id.tv_histroy_address, item.getAddress());
        }
        helper.setBackgroundRes(R.id.iv_pic, R.drawable.ic_map_near_collect);
        helper.getView(R.id.rv_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after rows above are added or removed. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClick.itemClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface  OnItemClick{
        void itemClick(int pos);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
