/*
 * Binds each RemoteResponse row to its views: a time, a title chosen from the command and its
 * state, and a status icon with a content message chosen from the status. convert runs the title
 * switch first and the status switch second, because several content messages are built from the
 * text the first switch left in tv_title. The content text also depends on
 * SystemUtils.isChinese(), which picks between fixed or title-free text and text that includes the
 * title.
 */
package com.mc.android.maseraticonnect.personal.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.message.RemoteResponse;
import com.tencent.cloud.iov.util.SystemUtils;

import java.util.List;

public class RvListAdapter extends BaseQuickAdapter<RemoteResponse, BaseViewHolder> {


    /**
     * layoutResId is the one layout used for every row, and it must hold the tv_time, tv_title,
     * tv_content and iv_status views that convert writes to; data may be null, as its annotation
     * allows.
     */
    public RvListAdapter(int layoutResId, @Nullable List<RemoteResponse> data) {
        super(layoutResId, data);
    }

    /**
     * getCommand, getState and getStatus must all be non-null, because a switch on a null String
     * and equals on a null receiver both throw NullPointerException.
     */
    @Override
    protected void convert(BaseViewHolder helper, RemoteResponse item) {
        helper.setText(R.id.tv_time, item.getStringTimestamp());
        // Held so the status branch can read whatever title the first switch wrote; rows that
        // match no case keep the empty text set below.
        TextView ivTitle = helper.getView(R.id.tv_title);
        // A known command whose state matches none of its cases sets no title, so the row keeps
        // this empty title.
        helper.setText(R.id.tv_title, "");
        // Commands and states match exactly and case-sensitively; for example, command "doors"
        // with state "LOCKED" sets message_control_locked, but "doors" with "OPEN" leaves the
        // title empty.
        switch (item.getCommand()) {
            case "doors":
                switch (item.getState()) {
                    case "LOCKED":
                        helper.setText(R.id.tv_title, R.string.message_control_locked);
                        break;
                    case "UNLOCKED":
                        helper.setText(R.id.tv_title, R.string.message_control_unlocked);
                        break;
                    default:
                        break;
                }
                break;
            case "engine":
                switch (item.getState()) {
                    case "STARTED":
                        helper.setText(R.id.tv_title, R.string.message_control_start);
                        break;
                    case "STOPPED":
                        helper.setText(R.id.tv_title, R.string.message_control_stoped);
                        break;
                    default:
                        break;
                }
                break;
            case "lights":
                // Commands with one accepted state use an if instead of a nested switch; only "ON"
                // gives a title here, so lights with "OFF" shows an empty title.
                if (item.getState().equals("ON")) {
                    helper.setText(R.id.tv_title, R.string.message_control_light);
                }
                break;
            case "alarm":
                if (item.getState().equals("ON")) {
                    helper.setText(R.id.tv_title, R.string.message_control_light_horn);
                }
                break;
            case "trunk_hatch_unlock":
                if (item.getState().equals("UNLOCKED")) {
                    helper.setText(R.id.tv_title, R.string.message_control_trunk_hatch_unlock);
                }
                break;
            case "trunk_hatch_lock":
                if (item.getState().equals("LOCKED")) {
                    helper.setText(R.id.tv_title, R.string.message_control_trunk_hatch_lock);
                }
                break;
            case "climate_on":
                if (item.getState().equals("ON")) {
                    helper.setText(R.id.tv_title, R.string.message_control_climate_on);
                }
                break;
            case "climate_off":
                if (item.getState().equals("OFF")) {
                    helper.setText(R.id.tv_title, R.string.message_control_climate_off);
                }
                break;
            case "comfort_on":
                if (item.getState().equals("AUTO_ON_COMFORT_ALL_START")) {
                    helper.setText(R.id.tv_title, R.string.message_control_comfort_on);
                }
                break;
            case "comfort_off":
                if (item.getState().equals("AUTO_ON_COMFORT_OFF")) {
                    helper.setText(R.id.tv_title, R.string.message_control_comfort_off);
                }
                break;
            default:
                // This is a literal rather than a string resource, so the title text is the same
                // in every locale.
                helper.setText(R.id.tv_title, "其他");
                break;
        }

        // Every branch, default included, sets both the icon and the content, so a reused holder
        // never shows the previous row's status.
        switch (item.getStatus()) {
            case "SUCCESS":
                // Doors get their own success text: a fixed literal in Chinese, otherwise the
                // title plus " successful.", so a title T gives "T successful." and an empty title
                // gives " successful.".
                if (item.getCommand().equals("doors")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_success);
                    helper.setText(R.id.tv_content, SystemUtils.isChinese() ?"指令成功":
                            ivTitle.getText().toString() + " successful.");
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_success);
                    // Other commands format message_control_res2 with an empty argument in Chinese
                    // and with the title otherwise, so only the non-Chinese text carries the
                    // command name.
                    helper.setText(R.id.tv_content,
                            SystemUtils.isChinese() ? String.format(mContext.getResources().getString(R.string.message_control_res2),
                                    "") : String.format(mContext.getResources().getString(R.string.message_control_res2),
                                    ivTitle.getText().toString()));
                }
                break;
            case "FAIL_VEHICLE_NOT_CONNECTED":
                helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                helper.setText(R.id.tv_content, R.string.message_control_res5);
                break;
            case "ONGOING":
                helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_hva);
                helper.setText(R.id.tv_content, R.string.message_control_res1);
                break;
            case "TIMEOUT":
                helper.setImageResource(R.id.iv_status, R.drawable.ic_control_exception_small);
                helper.setText(R.id.tv_content,SystemUtils.isChinese() ? "请求超时" : "Request timed out. Please try again in a moment.");
                break;
            // NOT_AUTHORIZED has no body and falls through, so it renders exactly like ERROR.
            case "NOT_AUTHORIZED":
            case "ERROR":
                // contains matches both trunk_hatch_unlock and trunk_hatch_lock; these and doors
                // pass the bare title, while other commands pass the title plus " command ", e.g.
                // "T command " for title T; in Chinese both branches pass an empty string.
                if (item.getCommand().equals("doors") || item.getCommand().contains("trunk_hatch")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                    helper.setText(R.id.tv_content, SystemUtils.isChinese() ? String.format(mContext.getResources().getString(R.string.message_control_res6),
                            "") : String.format(mContext.getResources().getString(R.string.message_control_res6),
                            ivTitle.getText().toString()));
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_auth_fail);
                    helper.setText(R.id.tv_content, SystemUtils.isChinese() ? String.format(mContext.getResources().getString(R.string.message_control_res6),
                            "") : String.format(mContext.getResources().getString(R.string.message_control_res6),
                            ivTitle.getText().toString() + " command "));
                }
                break;
            // Any other status gets the ongoing icon and a literal content text that does not
            // follow the locale.
            default:
                helper.setImageResource(R.id.iv_status, R.drawable.ic_detail_hva);
                helper.setText(R.id.tv_content, "异常");
                break;
        }

    }

}
