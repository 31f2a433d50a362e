/*
 * Lists mall orders with vehicle, goods, price and status, and runs a per-second countdown for
 * unpaid orders. addAllData stores the list, shows it and starts a java.util.Timer; its MyTask
 * posts message 1 to a main-thread Handler, which calls tick. convert recomputes each order's
 * remaining time when the row binds and shows it as hours, minutes and seconds. destroy stops the
 * timer and drops queued ticks.
 */
package com.jalsalio.android.maseraticonnect.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsalio.android.maseraticonnect.R;
import com.jalsalio.android.maseraticonnect.enums.MallOrderStatusEnum;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.jalsalio.android.maseraticonnect.utils.MallDataUtil;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MallMyOrderAdapter extends BaseQuickAdapter<MallOrderItemResponseBean, BaseViewHolder> {

    /**
     * tick walks this list and clearData empties it.
     */
    private List<MallOrderItemResponseBean> mList;

    private SimpleDateFormat mTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Runs on the main thread because the TimerTask thread must not touch views or the list;
     * message what 1 runs one tick of the countdown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tick();
            }
        }
    };

    /**
     * Created lazily by addAllData and set to null by destroy. While it lives, one Timer runs each
     * new MyTask in turn.
     */
    private Timer mTimer;
    private MyTask mTask;

    /**
     * Runs every 1000 ms on the Timer thread and posts a tick that subtracts one second from each
     * unpaid order that still has time left.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // The list is shared with the owner and changed on the main thread (addAll, remove),
            // so the tick itself runs there too.
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Skips orders that are not waiting for payment or have no time left. For the rest it
     * subtracts 1000 ms and requests a rebind with the "update-time" payload. For example, 2500 ms
     * becomes 1500 ms; at 800 ms the next value falls to zero or below, so the status is set to
     * the cancel tag.
     */
    private void tick() {
        if (DataUtil.isEmpty(mList)) {
            return;
        }
        for (int i = 0 ; i < mList.size() ; i++) {
            MallOrderItemResponseBean item = mList.get(i);
            if (item.isWaitOrder() && item.getCountTime() > 0) {
                long nextTime = item.getCountTime() - 1000; //1秒执行一次
                if (nextTime <= 0) {
                    item.setCountTime(0); //执行到0后，就不再执行了
                    item.setOrderStatus(MallOrderStatusEnum.STATUS_CANCEL.tag); //倒计时结束，订单置为取消
                }
                item.setCountTime(nextTime);
                notifyItemChanged(i, "update-time");
            }
        }
    }

    public MallMyOrderAdapter() {
        super(R.layout.adapter_mall_my_order);
    }

    /**
     * Pending tick messages are removed first so that none runs after the cancel. Nulling the
     * timer makes a later addAllData build a new one.
     */
    public void destroy() {
        //取消Timer和TImerTask
        mHandler.removeMessages(1);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MallOrderItemResponseBean item) {

        helper.setText(R.id.tv_plate, !TextUtils.isEmpty(item.getLicensePlateNum()) ? new StringBuilder(item.getLicensePlateNum()).insert(2, "·").toString() : "")
                .setText(R.id.tv_name, item.getVehicleNickName()) // 车牌名称
                .setText(R.id.tv_vin, item.getVin()) // vin码底4
                .setText(R.id.tv_title, item.getGoodsNameStr()) // 标题
                .setText(R.id.tv_orderPrice, item.getPriceYuanStr()) // 现在
                .setText(R.id.tv_content, item.isFlowOrder() ? item.getFlowValueWithUnitStr() + " " + item.getValidityDateWithUnitStr() : item.getValidityDateWithUnitStr()) // 关键字
                .setText(R.id.tv_status, item.getOrderStatusNameResId()) // 状态名称
                .setTextColor(R.id.tv_status, Color.parseColor(item.getOrderStatusColor())) // 状态颜色
                .setGone(R.id.ll_waitBtn, item.isWaitOrder()) // 待付款状态下的按钮。取消、付款
                .setGone(R.id.tv_del, !item.isWaitOrder()) // 其他状态的删除按钮
                .setGone(R.id.ll_countDown, item.isWaitOrder()) // 待付款 状态倒计时
                .addOnClickListener(R.id.tv_cancel)
                .addOnClickListener(R.id.tv_pay)
                .addOnClickListener(R.id.tv_del);

        ImageUtils.bindImageView((ImageView) helper.getView(R.id.iv_car), item.getVehicleImageUrl()); // 车辆图片

        TextView tvTitle = helper.getView(R.id.tv_title);
        if (item.isGiveProduct()) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(item.getGiveProductResId()), null);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvTitle.setCompoundDrawablePadding(DisplayUtils.dp2px(mContext,5));

        try {
            // The remaining time is recomputed on every bind from the created time and the current
            // clock, so the value shown follows real time. If the call throws, the item keeps its
            // previous count.
            long countTime = MallDataUtil.get3DaysAfterDateLong(item.getCreatedTime()) - System.currentTimeMillis();  //转换成为毫秒
            Log.d("TAG", "order countTime: " + countTime);
            item.setCountTime(countTime); //毫秒
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, 3,723,000 ms gives 1 hour, then 62 - 60 = 2 minutes, then 3723 - 3600 - 120
        // = 3 seconds, shown as 01：02：03 with full-width colons.
        long hourTime = item.getCountTime() / (1000 * 60 * 60); //小时
        long minuteTime = item.getCountTime() / (1000 * 60) - (60 * hourTime); //分钟
        long sendTime = (item.getCountTime() / 1000) - (60 * (hourTime * 60)) - 60 * minuteTime; //秒

        helper.setText(R.id.tv_countDownTime, unitFormat(hourTime) + "：" + unitFormat(minuteTime) + "：" + unitFormat(sendTime));
    }

    public void addAllData(List<MallOrderItemResponseBean> listBeans) {
        mList = listBeans;
        setNewData(mList);
        notifyDataSetChanged();

        // The Timer is reused across reloads. The old task is cancelled before the new one is
        // scheduled, so only one task posts ticks. The first tick comes at once, then one every
        // 1000 ms.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask != null) {
            mTask.cancel();
        }

        mTask = new MyTask();
        mTimer.schedule(mTask, 0, 1000);
    }

    public void clearData() { //清除数据
        if (mList != null) {
            int itemSize = mList.size();
            if (itemSize > 0) {
                mList.clear();
                // Queued ticks are dropped, but the timer keeps running; tick returns early while
                // DataUtil.isEmpty reports the list empty.
                mHandler.removeMessages(1);
                notifyItemRangeRemoved(0, itemSize);
            }
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 5 becomes "05". A value of 12 stays "12", and negatives such
     * as -3 stay "-3".
     */
    private String unitFormat(long i) {
        String retStr;
        if(i>=0 && i<10) {
            retStr = "0" + Long.toString(i);
        }else {
            retStr = "" + i;
        }
        return retStr;
    }
}
