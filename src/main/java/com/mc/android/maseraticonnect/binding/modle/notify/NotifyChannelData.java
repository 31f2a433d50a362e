/*
 * Holds one vehicle's notification preferences as one boolean per notification type and delivery
 * channel, and INotifyPreferencePresenter.submitNotifySet takes an instance together with a VIN.
 * Each field is a primitive boolean with no initializer, and the class has no constructor, so a
 * new instance starts with every channel off until setters or other code fill it in. Each getter
 * and setter reads or writes exactly one field, with no check and no link to any other field.
 * Alarm, lost, monthly report, flow usage and authorization groups offer Email and WX as well as
 * SMS and APP, while the other groups offer SMS and APP only.
 */
package com.mc.android.maseraticonnect.binding.modle.notify;

/**
 * description: 通知渠道设置表
 */
public class NotifyChannelData {

    /**
     * 车辆保留
     */
    private boolean enableReserve;

    /**
     * 短信
     */
    private boolean reserveSMS;

    /**
     * APP
     */
    private boolean reserveAPP;


    /**
     * These charge accessors sit above the fields they use, which Java allows, so moving members
     * around changes nothing at run time.
     */
    public boolean isEnableCarChargeAPP() {
        return enableCarChargeAPP;
    }

    /**
     * Writes only the APP flag of charge notifications; the SMS flag keeps whatever value it had.
     */
    public void setEnableCarChargeAPP(boolean enableCarChargeAPP) {
        this.enableCarChargeAPP = enableCarChargeAPP;
    }

    public boolean isEnableCarChargeSMS() {
        return enableCarChargeSMS;
    }

    public void setEnableCarChargeSMS(boolean enableCarChargeSMS) {
        this.enableCarChargeSMS = enableCarChargeSMS;
    }

    /**
     * 车辆充电通知 APP
     */
    private boolean enableCarChargeAPP;

    /**
     * 车辆充电通知 短信
     */
    private boolean enableCarChargeSMS;

    /**
     * The health accessors list SMS first, while the fields below list APP first; each accessor
     * still pairs with the field of its own name, so a rename must change field, getter and setter
     * together.
     */
    public boolean isEnableHealthSMS() {
        return enableHealthSMS;
    }

    public void setEnableHealthSMS(boolean enableHealthSMS) {
        this.enableHealthSMS = enableHealthSMS;
    }

    public boolean isEnableHealthAPP() {
        return enableHealthAPP;
    }

    public void setEnableHealthAPP(boolean enableHealthAPP) {
        this.enableHealthAPP = enableHealthAPP;
    }

    /**
     * 车辆保养健康通知 APP
     */
    private boolean enableHealthAPP;

    /**
     *  车辆保养健康通知 短信
     */
    private boolean enableHealthSMS;

    /**
     * 车辆保留
     */
    public boolean isEnableReserve() {
        // Returns the reserve switch on its own; nothing here combines it with reserveSMS or
        // reserveAPP, so code that treats it as a master switch must check it next to the channel
        // flag itself.
        return enableReserve;
    }

    /**
     * Clearing this flag leaves reserveSMS and reserveAPP unchanged; they hold their values until
     * their own setters run.
     */
    public void setEnableReserve(boolean enableReserve) {
        this.enableReserve = enableReserve;
    }

    /**
     * The accessor name follows the field name reserveAPP, which lacks the enable prefix used by
     * most fields, so a search for enable-named flags will miss the two reserve channels.
     */
    public boolean isReserveAPP() {
        return reserveAPP;
    }

    public void setReserveAPP(boolean reserveAPP) {
        this.reserveAPP = reserveAPP;
    }

    public boolean isReserveSMS() {
        return reserveSMS;
    }

    public void setReserveSMS(boolean reserveSMS) {
        this.reserveSMS = reserveSMS;
    }

    /**
     * 是否支持短信告警
     */
    private boolean enableAlarmSMS;

    /**
     * 是否支持邮件告警
     */
    private boolean enableAlarmEmail;

    /**
     * 是否支持微信告警
     */
    private boolean enableAlarmWX;

    /**
     * 是否支持APP告警
     */
    private boolean enableAlarmAPP;

    /**
     * First of four alarm channel getters; the four flags are independent, so any mix of them can
     * be stored, including all four off.
     */
    public boolean isEnableAlarmSMS() {
        return enableAlarmSMS;
    }

    public void setEnableAlarmSMS(boolean enableAlarmSMS) {
        this.enableAlarmSMS = enableAlarmSMS;
    }

    public boolean isEnableAlarmEmail() {
        return enableAlarmEmail;
    }

    public void setEnableAlarmEmail(boolean enableAlarmEmail) {
        this.enableAlarmEmail = enableAlarmEmail;
    }

    public boolean isEnableAlarmWX() {
        return enableAlarmWX;
    }

    public void setEnableAlarmWX(boolean enableAlarmWX) {
        this.enableAlarmWX = enableAlarmWX;
    }

    public boolean isEnableAlarmAPP() {
        return enableAlarmAPP;
    }

    public void setEnableAlarmAPP(boolean enableAlarmAPP) {
        this.enableAlarmAPP = enableAlarmAPP;
    }

    /**
     * 是否支持短信车辆丢失
     */
    private boolean enableLostSMS;

    /**
     * 是否支持邮件车辆丢失
     */
    private boolean enableLostEmail;

    /**
     * 是否支持微信车辆丢失
     */
    private boolean enableLostWX;

    /**
     * 是否支持APP车辆丢失
     */
    private boolean enableLostAPP;

    /**
     * On a new instance this returns false until setEnableLostSMS(true) is called, because the
     * field has no initializer.
     */
    public boolean isEnableLostSMS() {
        return enableLostSMS;
    }

    public void setEnableLostSMS(boolean enableLostSMS) {
        this.enableLostSMS = enableLostSMS;
    }

    public boolean isEnableLostEmail() {
        return enableLostEmail;
    }

    public void setEnableLostEmail(boolean enableLostEmail) {
        this.enableLostEmail = enableLostEmail;
    }

    public boolean isEnableLostWX() {
        return enableLostWX;
    }

    public void setEnableLostWX(boolean enableLostWX) {
        this.enableLostWX = enableLostWX;
    }

    public boolean isEnableLostAPP() {
        return enableLostAPP;
    }

    public void setEnableLostAPP(boolean enableLostAPP) {
        this.enableLostAPP = enableLostAPP;
    }

    /**
     * 是否支持月度报告邮件
     */
    private boolean enableMonthlyReportEmail;

    /**
     * 是否支持月度报告WX
     */
    private boolean enableMonthlyReportWX;

    /**
     * 是否支持月度报告APP
     */
    private boolean enableMonthlyReportAPP;

    /**
     * 是否支持月度报告SMS
     */
    private boolean enableMonthlyReportSMS;

    /**
     * Monthly report flags accept any mix of values; for example, calling only
     * setEnableMonthlyReportEmail(true) on a new instance leaves WX, APP and SMS at false.
     */
    public boolean isEnableMonthlyReportEmail() {
        return enableMonthlyReportEmail;
    }

    public void setEnableMonthlyReportEmail(boolean enableMonthlyReportEmail) {
        this.enableMonthlyReportEmail = enableMonthlyReportEmail;
    }

    public boolean isEnableMonthlyReportWX() {
        return enableMonthlyReportWX;
    }

    public void setEnableMonthlyReportWX(boolean enableMonthlyReportWX) {
        this.enableMonthlyReportWX = enableMonthlyReportWX;
    }

    public boolean isEnableMonthlyReportAPP() {
        return enableMonthlyReportAPP;
    }

    public void setEnableMonthlyReportAPP(boolean enableMonthlyReportAPP) {
        this.enableMonthlyReportAPP = enableMonthlyReportAPP;
    }

    public boolean isEnableMonthlyReportSMS() {
        return enableMonthlyReportSMS;
    }

    public void setEnableMonthlyReportSMS(boolean enableMonthlyReportSMS) {
        this.enableMonthlyReportSMS = enableMonthlyReportSMS;
    }

    /**
     * 服务流量提醒短信
     */
    private boolean enableFlowUsageSMS;

    /**
     * 服务流量提醒邮件
     */
    private boolean enableFlowUsageEmail;

    /**
     * 服务流量提醒微信
     */
    private boolean enableFlowUsageWX;

    /**
     * 服务流量提醒APP
     */
    private boolean enableFlowUsageAPP;

    /**
     * Flow usage reminders use the same four channels as alarms but are stored in separate fields,
     * so turning on an alarm channel does not turn on the matching flow usage channel.
     */
    public boolean isEnableFlowUsageSMS() {
        return enableFlowUsageSMS;
    }

    public void setEnableFlowUsageSMS(boolean enableFlowUsageSMS) {
        this.enableFlowUsageSMS = enableFlowUsageSMS;
    }

    public boolean isEnableFlowUsageEmail() {
        return enableFlowUsageEmail;
    }

    public void setEnableFlowUsageEmail(boolean enableFlowUsageEmail) {
        this.enableFlowUsageEmail = enableFlowUsageEmail;
    }

    public boolean isEnableFlowUsageWX() {
        return enableFlowUsageWX;
    }

    public void setEnableFlowUsageWX(boolean enableFlowUsageWX) {
        this.enableFlowUsageWX = enableFlowUsageWX;
    }

    public boolean isEnableFlowUsageAPP() {
        return enableFlowUsageAPP;
    }

    public void setEnableFlowUsageAPP(boolean enableFlowUsageAPP) {
        this.enableFlowUsageAPP = enableFlowUsageAPP;
    }

    /**
     * 车辆授权通知 SMS
     */
    private boolean enableCarAuthSMS;

    /**
     * 车辆授权通知 邮件
     */
    private boolean enableCarAuthEmail;

    /**
     * 车辆授权通知 微信
     */
    private boolean enableCarAuthWX;

    /**
     * 车辆授权通知 APP
     */
    private boolean enableCarAuthAPP;

    /**
     * Car authorization flags follow the same four-channel layout; each getter returns its field
     * as stored, and no fallback covers an unset channel.
     */
    public boolean isEnableCarAuthSMS() {
        return enableCarAuthSMS;
    }

    public void setEnableCarAuthSMS(boolean enableCarAuthSMS) {
        this.enableCarAuthSMS = enableCarAuthSMS;
    }

    public boolean isEnableCarAuthEmail() {
        return enableCarAuthEmail;
    }

    public void setEnableCarAuthEmail(boolean enableCarAuthEmail) {
        this.enableCarAuthEmail = enableCarAuthEmail;
    }

    public boolean isEnableCarAuthWX() {
        return enableCarAuthWX;
    }

    public void setEnableCarAuthWX(boolean enableCarAuthWX) {
        this.enableCarAuthWX = enableCarAuthWX;
    }

    public boolean isEnableCarAuthAPP() {
        return enableCarAuthAPP;
    }

    public void setEnableCarAuthAPP(boolean enableCarAuthAPP) {
        this.enableCarAuthAPP = enableCarAuthAPP;
    }

    /**
     * 远程控制通知
     */
    private boolean enableRemoteControlSMS;

    /**
     * APP counterpart of enableRemoteControlSMS; the two are stored and set independently, so this
     * group can have SMS on and APP off.
     */
    private boolean enableRemoteControlAPP;

    public boolean isEnableRemoteControlSMS() {
        return enableRemoteControlSMS;
    }

    public void setEnableRemoteControlSMS(boolean enableRemoteControlSMS) {
        this.enableRemoteControlSMS = enableRemoteControlSMS;
    }

    public boolean isEnableRemoteControlAPP() {
        return enableRemoteControlAPP;
    }

    public void setEnableRemoteControlAPP(boolean enableRemoteControlAPP) {
        this.enableRemoteControlAPP = enableRemoteControlAPP;
    }

    /**
     * 超速提醒
     */
    private boolean enableSpeedingReminderSMS;

    /**
     * APP counterpart of enableSpeedingReminderSMS; like the other two-channel groups, it has no
     * Email or WX flag.
     */
    private boolean enableSpeedingReminderAPP;

    public boolean isEnableSpeedingReminderSMS() {
        return enableSpeedingReminderSMS;
    }

    public void setEnableSpeedingReminderSMS(boolean enableSpeedingReminderSMS) {
        this.enableSpeedingReminderSMS = enableSpeedingReminderSMS;
    }

    public boolean isEnableSpeedingReminderAPP() {
        return enableSpeedingReminderAPP;
    }

    public void setEnableSpeedingReminderAPP(boolean enableSpeedingReminderAPP) {
        this.enableSpeedingReminderAPP = enableSpeedingReminderAPP;
    }

    /**
     * 宵禁提醒
     */
    private boolean enableCurfewReminderSMS;

    /**
     * APP counterpart of enableCurfewReminderSMS, read by isEnableCurfewReminderAPP and written by
     * setEnableCurfewReminderAPP below.
     */
    private boolean enableCurfewReminderAPP;

    public boolean isEnableCurfewReminderSMS() {
        return enableCurfewReminderSMS;
    }

    public void setEnableCurfewReminderSMS(boolean enableCurfewReminderSMS) {
        this.enableCurfewReminderSMS = enableCurfewReminderSMS;
    }

    public boolean isEnableCurfewReminderAPP() {
        return enableCurfewReminderAPP;
    }

    public void setEnableCurfewReminderAPP(boolean enableCurfewReminderAPP) {
        this.enableCurfewReminderAPP = enableCurfewReminderAPP;
    }

    /**
     * 代客泊车 短信
     */
    private boolean enableValetParkingSMS;

    /**
     * 代客泊车 APP
     */
    private boolean enableValetParkingAPP;

    /**
     * Valet parking has only SMS and APP channels; this getter reports the SMS flag exactly as it
     * was last set.
     */
    public boolean isEnableValetParkingSMS() {
        return enableValetParkingSMS;
    }

    public void setEnableValetParkingSMS(boolean enableValetParkingSMS) {
        this.enableValetParkingSMS = enableValetParkingSMS;
    }

    public boolean isEnableValetParkingAPP() {
        return enableValetParkingAPP;
    }

    public void setEnableValetParkingAPP(boolean enableValetParkingAPP) {
        this.enableValetParkingAPP = enableValetParkingAPP;
    }

    /**
     * 车辆电子围栏通知 短信
     */
    private boolean enableGeofenceSMS;

    /**
     * 车辆电子围栏通知 APP
     */
    private boolean enableGeofenceAPP;

    /**
     * Geofence channel getters come right after their fields, and each returns false until its
     * setter stores true.
     */
    public boolean isEnableGeofenceSMS() {
        return enableGeofenceSMS;
    }

    public void setEnableGeofenceSMS(boolean enableGeofenceSMS) {
        this.enableGeofenceSMS = enableGeofenceSMS;
    }

    public boolean isEnableGeofenceAPP() {
        return enableGeofenceAPP;
    }

    /**
     * Last setter in the class; a new channel flag needs its own field, getter and setter, because
     * nothing derives them.
     */
    public void setEnableGeofenceAPP(boolean enableGeofenceAPP) {
        this.enableGeofenceAPP = enableGeofenceAPP;
    }
}
