/*
 * Binds message-center notifications into list rows: each row shows a timestamp, a title and body
 * picked by device language, a status icon chosen from the message type and its sub-status, and an
 * arrow that marks whether the row can be opened. Remote-command messages ("RO", "VF") take one
 * path that shows the status icon and removes the unread dot. Every other type shows the dot and
 * picks its icon per type. canJump decides the arrow and relies on isSpecialCondition for "RO"
 * engine messages, while row taps are reported through the library's child-click mechanism on
 * rv_item.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.tencent.cloud.iov.util.SystemUtils;

import java.util.List;

public class MessageNotifyAdapter extends BaseQuickAdapter<MessageCenterNotifyResponse, BaseViewHolder> {


    /**
     * Passes the row layout and the initial items straight to the library adapter; the list may be
     * null.
     */
    public MessageNotifyAdapter(int layoutResId, @Nullable List<MessageCenterNotifyResponse> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each bound row; getType() and getData() must be non-null because every branch
     * dereferences them. Holders are recycled, so any view not set on a given path keeps whatever
     * the previous row put there.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageCenterNotifyResponse item) {
        // Drops the first two characters of the timestamp, so a non-empty value needs at least two
        // characters or substring throws; a null or empty timestamp leaves tv_time untouched.
        if (!TextUtils.isEmpty(item.getStringTimestamp())) {
            String time1 = item.getStringTimestamp().substring(2, item.getStringTimestamp().length());
            helper.setText(R.id.tv_time, time1);
        }

        // The arrow is hidden with INVISIBLE rather than GONE, so it keeps its space and row
        // layouts line up whether or not the row can be opened.
        if (canJump(item)) {
            helper.getView(R.id.iv_into).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_into).setVisibility(View.INVISIBLE);
        }

        // Remote-command path: the status icon is shown and the dot is set GONE, so these rows
        // never show the dot whatever isRemind returns.
        if (item.getType().equals("RO") || item.getType().equals("VF")) {
            //远程指令
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_status).setVisibility(View.GONE);

            helper.setText(R.id.tv_title, SystemUtils.isChinese() ? item.getData().getTitle() : item.getData().getTitleEn());
            helper.setText(R.id.tv_content, SystemUtils.isChinese() ? item.getData().getContext() : item.getData().getContextEn());
            TextView title = helper.getView(R.id.tv_title);
            String state = item.getData().getStatus();
            // A switch on a String throws NullPointerException when the status is null. Any status
            // other than SUCCESS and TIMEOUT, including ONGOING and unknown values, ends with the
            // same ic_detail_auth_fail icon.
            switch (state) {
                case "ONGOING":

                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                    break;
                case "SUCCESS":

                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_success);
                    break;
                case "TIMEOUT":

                    helper.setImageResource(R.id.iv_status, R.drawable.ic_control_exception_small);
                    break;
                case "ERROR":
                case "FAIL_VEHICLE_NOT_CONNECTED":
                case "NOT_AUTHORIZED":
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                    break;
                default:
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);

            }
        } else {

            // Push path: the dot is made visible first, and the isRemind check at the end of this
            // branch decides whether it stays.
            helper.getView(R.id.v_status).setVisibility(View.VISIBLE);

            //服务推送
            helper.setText(R.id.tv_title, SystemUtils.isChinese() ? item.getData().getTitle() : item.getData().getTitleEn());
            helper.setText(R.id.tv_content, SystemUtils.isChinese() ? item.getData().getContext() : item.getData().getContextEn());

            if (item.getType().equals("VHA")) {  //电子围栏
                // Alarm level 2 gets the exception icon; any other level gets the fail icon.
                if (item.getData().getAlarmLevel() == 2) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_control_exception_small);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                }
            } else if (item.getType().equals("SERVICE_SCHEDULING")) {   //取车服务
                String appointmentStatus = item.getData().getAppointmentStatus();
                // Status "0" and any value not listed set no icon, so iv_status keeps what it held
                // before; a null status throws from the switch.
                switch (appointmentStatus) {
                    case "0":
                        break;
                    case "1":
                    case "2":
                        helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_success);
                        break;
                    case "3":
                        helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                        break;
                }
            } else if (item.getType().equals("ALARM")) {  //碰撞监测
                helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
            } else if (item.getType().equals("TRAFFIC_WARNING")) {//流量提醒
                helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_flow);
            } else if (item.getType().equals("CERTIFICATION")) {
                //车主认证
                if (item.getData().getAvailableStatus().equals("1")) {
                    // The availability status is compared with equals, so it must be non-null; 2
                    // and 10 share the success icon, 6 uses the unbind-success icon, and values
                    // other than 1, 2, 4, 6 and 10 set no icon.
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth);

                } else if (item.getData().getAvailableStatus().equals("2")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_success);

                } else if (item.getData().getAvailableStatus().equals("4")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);

                } else if (item.getData().getAvailableStatus().equals("6")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_unbind_success);

                } else if (item.getData().getAvailableStatus().equals("10")) {//主动解绑
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_success);
                }
            } else if (item.getType().equals("DA")) {
                //车门异常
                helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
            } else if (item.getType().equals("SERVICE_PACKAGE") ||
                    item.getType().equals("VIDEO_FAIL")) {
                //预约套餐到期      视频服务未使用
                helper.setImageResource(R.id.iv_status, R.drawable.icon_msg_overtime);
            } else if (item.getType().equals("IVM")) {
                Log.e(TAG, "convert: ivm" );
                helper.setImageResource(R.id.iv_status, R.drawable.logo);
            } else if (item.getType().equals("PHEV")) {
                //混动充电
                String triggerEvent = item.getData().getTriggerEvent();
                // Trigger events not listed set no icon, and a null event throws from the switch.
                switch (triggerEvent) {
                    case "CHARGE_START":
                        helper.setImageResource(R.id.iv_status, R.drawable.news_icon_start);
                        break;
                    case "CHARGE_COMPLETED":
                        helper.setImageResource(R.id.iv_status, R.drawable.news_icon_success);
                        break;
                    case "CHARGE_FAULTED":
                    case "CHARGE_INTERRUPTED":
                        helper.setImageResource(R.id.iv_status, R.drawable.news_icon_hitch);
                        break;
                    case "CABIN_CLIMATE_START":
                   // 0 - failed 1 - success
                        if(item.getData().getExt()==0){
                            // Only 0 gets the ex icon; every other ext value, not just 1, gets the
                            // success icon.
                            helper.setImageResource(R.id.iv_status, R.drawable.news_icon_ex);
                        }else {
                            helper.setImageResource(R.id.iv_status, R.drawable.news_icon_success);
                        }

                        break;
                }

            }

            //信息是否已读，true:未读，false:已读
            if (item.isRemind()) {
                // setGone(id, true) hides the dot, so it shows only when isRemind() is false; both
                // cases are set so a recycled row never keeps the previous row's dot.
                helper.setGone(R.id.v_status, true);
            } else {
                helper.setGone(R.id.v_status, false);
            }

        }

        // Registers rv_item for the library's child-click callback, so the host handles taps in
        // its item-child-click listener rather than here.
        helper.addOnClickListener(R.id.rv_item);
    }

    /**
     * Every type other than "VF" and "RO" can be opened, and "VF" never can. "RO" can be opened
     * only when its command is "engine", its state is "STARTED" and its status is not special.
     * Example: RO, engine, STARTED, status ONGOING gives true, while the same message with status
     * SUCCESS gives false. The "engine".equals form tolerates a null command, and getState() is
     * only dereferenced after the command matches.
     */
    private boolean canJump(MessageCenterNotifyResponse item) {
        boolean canjump;
        if (item.getType().equals("VF") || item.getType().equals("RO")) {
            if (item.getType().equals("RO") && "engine".equals(item.getData().getCommand())&&
                    item.getData().getState().equals("STARTED")&&!isSpecialCondition(item)) {
                canjump = true;
            } else {
                canjump = false;
            }

        } else {
            canjump = true;
        }
        return canjump;
    }
    /**
     * True when the status field, not the state field that canJump checks, equals SUCCESS, TIMEOUT
     * or one of the listed failure codes; any other status, such as ONGOING, gives false.
     * getStatus() must be non-null because the first equals dereferences it. Adding a code here
     * makes "RO" engine messages with that status unopenable.
     */
    private boolean isSpecialCondition(MessageCenterNotifyResponse item){
        boolean specialCondition;
        if(item.getData().getStatus().equals("SUCCESS")||
                item.getData().getStatus().equals("TIMEOUT")||
                item.getData().getStatus().equals("FAILED_IGNITION_ON")||
                item.getData().getStatus().equals("DOORS_FAILED_DOOR_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_GBOX_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_RBOX_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_WINDOW_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_TRUNK_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_OTA_ONGOING")||
                item.getData().getStatus().equals("REMST_ERR_IGN_TOUT_RUN")||
                item.getData().getStatus().equals("REMST_ERR_IGN_TOUT_ACCESS")||

                item.getData().getStatus().equals("REMST_ERR_DRIVER_DOOR_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_PSNGR_DOOR_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_LR_DOOR_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_RR_DOOR_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_START_COUNTER_EXCEEDED")||
                item.getData().getStatus().equals("REMST_ERR_FAILED_COUNTER_EXCEEDED")||
                item.getData().getStatus().equals("REMST_ERR_LOW_RPM")||
                item.getData().getStatus().equals("REMST_ERR_KEY_IGNITION")||
                item.getData().getStatus().equals("REMST_ERR_BRAKE_PRESSED")||
                item.getData().getStatus().equals("REMST_ERR_HAZARD_LIGHTS_ON")||
                item.getData().getStatus().equals("REMST_ERR_GEAR_ENGAGED")||
                item.getData().getStatus().equals("REMST_ERR_SPEED_LOCKOUT")||
                item.getData().getStatus().equals("REMST_ERR_HOOD_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_LIFTGATE_OPEN")||
                item.getData().getStatus().equals("REMST_ERR_VTA_ALARM")||
                item.getData().getStatus().equals("REMST_ERR_BATTERY_HIGH")||
                item.getData().getStatus().equals("REMST_ERR_BATTERY_LOW")||
                item.getData().getStatus().equals("REMST_ERR_POWER_LOSS")||
                item.getData().getStatus().equals("REMST_ERR_MIL_LIGHT_ON")||
                item.getData().getStatus().equals("REMST_ERR_OIL_PRESSURE_LOW")||
                item.getData().getStatus().equals("REMST_ERR_COOLANT_TEMP_HIGH")||

                item.getData().getStatus().equals("REMST_ERR_CRANK_NO_START")||
                item.getData().getStatus().equals("REMST_ERR_OFF_REQUESTED")||


                item.getData().getStatus().equals("REMST_ERR_DISABLED")||//远程指令被禁用
                item.getData().getStatus().equals("REMST_ERR_NOT_CONFIGURED")||//远程指令未配置
                item.getData().getStatus().equals("REMST_ERR_NO_HOOD_SWITCH")||//无引擎盖开关
                item.getData().getStatus().equals("REMST_ERR_NO_AUTO_TRANS")||//无自动变速箱
                item.getData().getStatus().equals("REMST_ERR_NOT_ENABLED")||//默认指令未启用
                item.getData().getStatus().equals("REMST_ERR_IGN_STS_UNKNOWN")||//点火状态无效


                item.getData().getStatus().equals("REMST_ERR_IGN_NOT_LOCK")||
                item.getData().getStatus().equals("REMST_ERR_LOW_FUEL")||
                item.getData().getStatus().equals("REMST_ERR_ETC_LAMP_ON")||
                item.getData().getStatus().equals("REMST_ERR_LOGISTIC_MODE")||
                item.getData().getStatus().equals("REMST_ERR_ESL_NOT_UNLOCKED")||
                item.getData().getStatus().equals("REMST_ERR_RF_HUB_HS_FAILED")||
                item.getData().getStatus().equals("REMST_ERR_PSA_NOT_ACTIVE")||
                item.getData().getStatus().equals("REMST_ERR_FOTA_INSTALL_OR_FAIL")
        )
        {
            specialCondition = true;
        }else{
            specialCondition = false;
        }
        return specialCondition;
    }

}
