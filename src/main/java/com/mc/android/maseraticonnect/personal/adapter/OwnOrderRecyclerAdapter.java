/*
 * Lists flow-package orders and runs a live payment countdown for unpaid ones. setNewData stores
 * the list and starts or restarts a one-second Timer whose task posts message 1 to a main-thread
 * Handler. tick then lowers each positive countTime by a second and asks for a partial rebind of
 * that row. convert recomputes the remaining time from the payment deadline on every bind, and the
 * host must call destroy to drop pending ticks and stop the timer thread.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class OwnOrderRecyclerAdapter extends BaseQuickAdapter<OrderListResponse.OrdersBean, BaseViewHolder> {

    /**
     * Parses getPaymentTime(); it is only used from convert, which runs on the main thread, and
     * SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat mTimeformat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * The list last passed to setNewData; tick walks it by index and uses those indexes as row
     * positions.
     */
    private List<OrderListResponse.OrdersBean> mOrderList;
    private Timer mTimer;
    private MyTask mTask;

    /**
     * Starts with no data; items arrive through setNewData, which also starts the timer.
     */
    public OwnOrderRecyclerAdapter() {
        super(R.layout.own_order_item_layout, null);
    }
    /**
     * Removes queued ticks, then cancels the timer; purge drops the cancelled tasks. Nulling
     * mTimer lets a later setNewData build a fresh Timer, since a cancelled Timer cannot schedule
     * again.
     */
    public void destroy(){
        mHandler.removeMessages(1);
        if(null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
    @Override
    public void setNewData(@Nullable List<OrderListResponse.OrdersBean> data) {
        super.setNewData(data);
        mOrderList = data;
        if(null == mTimer) {
            mTimer = new Timer();
        }
        // Cancelling the old task keeps a single task running; without this each setNewData would
        // add another one-second tick.
        if(null != mTask){
            mTask.cancel();
        }
        mTask = new MyTask();
        // First run at once, then every 1000 ms.
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07"; 10 and above, and negatives such as -5,
     * are returned unchanged.
     */
    private String unitFormat(long value){
        String ret;
        if(value >=0 && value < 10){
            ret = "0"+Long.toString(value);
        }else{
            ret = ""+value;
        }
        return ret;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.OrdersBean item) {

        if(item.getOrderState()==0){
            ((TextView)helper.getView(R.id.tv_status)).setText(R.string.flow_own_flow_unpaid);
            ((TextView)helper.getView(R.id.tv_status)).setTextColor(ResourcesUtils.getColor(R.color.color74));
            helper.getView(R.id.ll_cancle).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            try {
                // Remaining ms is the payment deadline minus now, recomputed on every bind, so the
                // shown time follows the clock rather than the tick count. On a parse failure
                // countTime keeps its previous value.
                item.setCountTime(mTimeformat.parse(item.getPaymentTime()).getTime()-System.currentTimeMillis());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: 3,725,000 ms gives hour 1, min 62 − 60 = 2 and second 3725 − 3600 − 120 =
            // 5, shown as 01：02：05.
            long hour = (item.getCountTime()/(1000*60*60));

            long min = (item.getCountTime()/(1000*60))- hour*60;
            long second = item.getCountTime()/1000 - hour*60*60 - min*60;
            ((TextView)helper.getView(R.id.tv_time)).setText(unitFormat(hour)+"："+unitFormat(min)+"："+unitFormat(second));
            ((TextView)helper.getView(R.id.tv_pay)).setText(R.string.flow_own_flow_cancle_pay);
        }else if(item.getOrderState()==1){
            ((TextView)helper.getView(R.id.tv_status)).setText(R.string.flow_own_flow_complete);
            ((TextView)helper.getView(R.id.tv_status)).setTextColor(ResourcesUtils.getColor(R.color.color75));
            helper.getView(R.id.ll_cancle).setVisibility(View.GONE);
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_pay)).setText(R.string.flow_own_flow_cancle_delete);
        }else if(item.getOrderState()==2){
            ((TextView)helper.getView(R.id.tv_status)).setText(R.string.flow_own_flow_cancle);
            ((TextView)helper.getView(R.id.tv_status)).setTextColor(ResourcesUtils.getColor(R.color.color71));
            helper.getView(R.id.ll_cancle).setVisibility(View.GONE);
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_pay)).setText(R.string.flow_own_flow_cancle_delete);
        }
        // getTrafficInfo() must be non-null.
        OrderListResponse.OrdersBean.TrafficInfoBean trafficInfoBean = item.getTrafficInfo();
        String trafficInfo = trafficInfoBean.getTrafficPackageName();

        // A name with a space is split: the first part goes to the title and the second to the
        // content, and further parts are dropped. The -1 limit keeps trailing empty parts, so "A "
        // gives an empty content. Without a space, tv_content is not set in this bind.
        if(!TextUtils.isEmpty(trafficInfo)&&trafficInfo.contains(" ")){
            String infos[] = trafficInfo.split(" ", -1);
            ((TextView)helper.getView(R.id.tv_title)).setText(infos[0]);
            ((TextView)helper.getView(R.id.tv_content)).setText(infos[1]);
        } else{
            ((TextView)helper.getView(R.id.tv_title)).setText(trafficInfoBean.getTrafficPackageName());

        }
        ((TextView)helper.getView(R.id.tv_name)).setText(item.getCarsTypeName());
        ((TextView)helper.getView(R.id.tv_plate)).setText(item.getPlateNumber());
        ImageUtils.bindImageView((ImageView)helper.getView(R.id.iv_cat_pic),item.getCarTypeImageUrl());
        ((TextView)helper.getView(R.id.tv_order_num)).setText(""+item.getCount());
        ((TextView)helper.getView(R.id.tv_order_price)).setText(item.getPriceTotal());

        // The three views report through the library's child-click callback, so the host tells
        // them apart by view id.
        helper.addOnClickListener(R.id.ll_cancle);
        helper.addOnClickListener(R.id.tv_pay);
        helper.addOnClickListener(R.id.all_layout);
    }

    /**
     * Runs on the timer thread and posts a tick to the main thread, where the list is also changed
     * (remove), so the tick never reads a list that shrinks under it.
     */
    class MyTask extends TimerTask{
        @Override
        public void run(){
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Runs on the main thread through mHandler. Only items with a positive countTime are touched.
     * When a decrement reaches zero or below, the order state becomes 2, so the next bind of that
     * row takes the state-2 branch of convert.
     */
    private void tick() {
        if (mOrderList == null || mOrderList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mOrderList.size(); i++) {
            OrderListResponse.OrdersBean item = mOrderList.get(i);
            if (item.getCountTime() > 0) {
                long time = item.getCountTime() - 1000;
                if (time <= 0){
                    item.setCountTime(0);
                    item.setOrderState(2);
                }
                item.setCountTime(time);
                // The payload makes the list library do a partial rebind of only this row,
                // without the change animation.
                notifyItemChanged(i,"update-time");
            }
        }
    }
    /**
     * Bound to the main looper, so messages posted from the timer thread are handled on the UI
     * thread; only what == 1 does anything.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    tick();
                    break;
            }
        }
    };
}
