/*
 * Shows one row per car with its nickname, VIN and plate, a marker on the current car, and a
 * data-flow progress bar. The host sets the car list and the current car's din, and the list must
 * be set before layout because getItemCount reads it with no null check. Each bind reads only the
 * first flow entry of a car.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.tencent.cloud.iov.util.ResourcesUtils;

import java.util.List;

public class OwnFlowRecyclerAdapter extends RecyclerView.Adapter<OwnFlowRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private ViewClickListener mListener;
    private List<CarListResponse.CarListBean> mCarList;
    /**
     * Compared with each car's getDin() to decide whether iv_cur_car shows; null or empty marks no
     * car.
     */
    private String mCurDin;

    public OwnFlowRecyclerAdapter(Context context){
        super();
        this.mContext = context;
    }

    public void setmCarList(List<CarListResponse.CarListBean> mCarList) {
        this.mCarList = mCarList;
    }

    public void setmCurDin(String mCurDin) {
        this.mCurDin = mCurDin;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.own_flow_item_layout, viewGroup,false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        CarListResponse.CarListBean carListBean = mCarList.get(i);
        myViewHolder.mNickTV.setText("车辆昵称："+carListBean.getCarNick());
        myViewHolder.mVinTV.setText("VIN："+carListBean.getVin());
        myViewHolder.mPlateTV.setText("车牌号："+carListBean.getPlateNumber());

        // The marker is set on every path so a recycled row never keeps another car's visibility.
        if(!TextUtils.isEmpty(mCurDin)) {
            if(mCurDin.equals(carListBean.getDin())) {
                myViewHolder.mPicIV.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.mPicIV.setVisibility(View.GONE);
            }
        }else{
            myViewHolder.mPicIV.setVisibility(View.GONE);
        }

        List<CarListResponse.CarListBean.FlowBean> flowBeans= carListBean.getFlow();
        // Cars with no flow entries skip this block, so their bar and flow texts are not updated
        // in this bind.
        if(null!=flowBeans&&flowBeans.size()>0) {
            CarListResponse.CarListBean.FlowBean flowBean = flowBeans.get(0);
            myViewHolder.mFlowPB.setMax(flowBean.getQuota());
            myViewHolder.mFlowPB.setProgress(flowBean.getQuotaBalance());
            myViewHolder.mFlowTV.setText(flowBean.getQuota() + "MB");
            myViewHolder.mTimeTV.setText(flowBean.getExpirationTime());
            myViewHolder.mResidueFlowTV.setText(flowBean.getQuotaBalance() + "MB");

            // Balance over quota as a percentage: quota 500 and balance 80 give 16, which is red;
            // only values above 20 are green, so exactly 20 is red. Float division means a zero
            // quota gives Infinity (green) or NaN for a zero balance (red, since NaN > 20 is
            // false) instead of throwing.
            float percent = ((float) flowBean.getQuotaBalance() / flowBean.getQuota()) * 100;
            if (percent > 20) {
                Drawable drawable = ResourcesUtils.getDrawable(R.drawable.progress_green);
                myViewHolder.mFlowPB.setProgressDrawable(drawable);
            } else {
                Drawable drawable = ResourcesUtils.getDrawable(R.drawable.progress_red);
                myViewHolder.mFlowPB.setProgressDrawable(drawable);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCarList.size();
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.mListener = listener;
    }

    private class OnViewClick implements View.OnClickListener {

        private int position;
        public OnViewClick(int pos){
            position = pos;
        }
        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    /**
     * Looks the row's views up once per inflated layout so binding does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPicIV;
        private TextView mNameTV;
        private TextView mPlateTV;
        private TextView mFlowTV;
        private TextView mTimeTV;
        private TextView mResidueFlowTV;
        private ProgressBar mFlowPB;
        private TextView mNickTV;
        private TextView mVinTV;

        public MyViewHolder(View view) {
            super(view);
            mPicIV= (ImageView)view.findViewById(R.id.iv_cur_car);
            mNameTV = (TextView)view.findViewById(R.id.tv_name);
            mPlateTV = (TextView)view.findViewById(R.id.tv_plate);
            mFlowTV = (TextView)view.findViewById(R.id.tv_flow);
            mTimeTV = (TextView)view.findViewById(R.id.tv_time);
            mResidueFlowTV = (TextView)view.findViewById(R.id.tv_residue_flow);
            mFlowPB = (ProgressBar)view.findViewById(R.id.pb_flow);
            mNickTV = (TextView)view.findViewById(R.id.tv_nick);
            mVinTV = (TextView)view.findViewById(R.id.tv_vin);
        }
    }

    /**
     * Callback that receives the adapter position of the row acted on.
     */
    public interface ViewClickListener{
        void itemAction(int position);
    }
}
