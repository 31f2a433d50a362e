/*
 * Shows the user's cars as buy_flow_car_item_layout rows with plate, car type and picture, plus a
 * marker on the car whose din matches the current one. The car list and the current din are
 * supplied through setters before the view binds. Each row's tap is forwarded as its position to
 * the registered ViewClickListener through carItemAction.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.util.List;

public class BuyFlowCarRecyclerAdapter extends RecyclerView.Adapter<BuyFlowCarRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private List<CarListResponse.CarListBean> mCarList;
    /**
     * Din of the car to mark as current; null or empty marks no row.
     */
    private String mCurDin;
    private ViewClickListener mListener;

    public BuyFlowCarRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Must be called before the adapter is attached, since getItemCount and onBindViewHolder read
     * this list directly.
     */
    public void setmCarList(List<CarListResponse.CarListBean> mCarList) {
        this.mCarList = mCarList;
    }

    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.buy_flow_car_item_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CarListResponse.CarListBean carListBean = mCarList.get(position);
        holder.mPlateTV.setText(carListBean.getPlateNumber());
        holder.mNameTV.setText(carListBean.getCarType());
        ImageUtils.bindImageView(holder.mCarPicIV,carListBean.getCarTypeImageUrl());
        // The marker is set in every branch so a recycled holder never keeps the visibility left
        // by a previous car.
        if (!TextUtils.isEmpty(mCurDin)){
            if (mCurDin.equals(carListBean.getDin())){
                holder.mPicIV.setVisibility(View.VISIBLE);
            }else {
                holder.mPicIV.setVisibility(View.GONE);
            }
        }else {
            holder.mPicIV.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, capturing the position the row had at that time.
        OnViewClick onViewClick = new OnViewClick(position);
        holder.mItemLL.setOnClickListener(onViewClick);

    }

    @Override
    public int getItemCount() {
        return mCarList.size();
    }

    /**
     * Needed before any row is tapped, because OnViewClick calls this listener directly.
     */
    public void setViewClickListener(ViewClickListener listener){
        this.mListener = listener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPicIV;
        private ImageView mCarPicIV;
        private TextView mNameTV;
        private TextView mPlateTV;
        private LinearLayout mItemLL;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPicIV = (ImageView) itemView.findViewById(R.id.iv_cur_car);
            mCarPicIV = (ImageView) itemView.findViewById(R.id.iv_cat_pic);
            mNameTV = (TextView) itemView.findViewById(R.id.tv_name);
            mPlateTV = (TextView) itemView.findViewById(R.id.tv_plate);
            mItemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }


    private class OnViewClick implements View.OnClickListener{
        private int position;

        public OnViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the item container is given this listener, so the id check passes for each tap
            // it receives.
            if (v.getId() == R.id.ll_item){
                mListener.carItemAction(position);
            }
        }
    }

    /**
     * Callback for row taps; the position indexes the list given to setmCarList.
     */
    public interface ViewClickListener{
        void carItemAction(int position);
    }
}
