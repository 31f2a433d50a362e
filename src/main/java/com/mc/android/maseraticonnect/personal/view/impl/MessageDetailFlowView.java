/*
 * Shows the detail screen for one message-center notification, which is passed in the launching
 * Intent together with a DIN. onCreate runs initView, which inflates and binds the layout and then
 * calls initData. initData reports the message to the presenter's haveRead, fills the shared car
 * header from the cached car list, and maps the message type to one of ten load methods. Each load
 * method reveals and fills the sections for its type. The fields data, mDin and mCarbean are set
 * once in initData and read later by the load methods, click handlers and presenter callbacks.
 * Warning taps and health messages start presenter requests whose results arrive in
 * getSvlPhoneNumber and getVehicleCondition.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.condition.mode.VehicleConditionResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.CallNumberResponse;
import com.mc.android.maseraticonnect.binding.modle.bind.SvlPhoneNumberResponseBean;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IMessagePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.MessagePresenter;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.view.IMessageDetailView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.DataUtil;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息提醒详情页
 */

public class MessageDetailFlowView extends PersonalCenterBaseLoadingFlowView<IMessagePresenter> implements IMessageDetailView {

    /**
     * Notification taken from the Intent extra "data" in initData. Every load method reads it
     * without a null check, so the launching Intent must carry this extra.
     */
    private MessageCenterNotifyResponse data;
    private ImageView mCarIV;
    private TextView mCarNickTV;
    private TextView mCarVinTV;
    private TextView mCarPlateTV;
    private TextView mCarTimeTV;
    /**
     * Store block, made visible only by loadWarningView; mAddressTV and mLineTV inside it hold the
     * alarm address and the tap target for the service line.
     */
    private LinearLayout mStoneLL;
    private TextView mAddressTV;
    private TextView mLineTV;
    /**
     * Traffic section filled by loadRemindView: mPercentageTV receives the count and mFlowTV the
     * remaining traffic.
     */
    private LinearLayout mFlowLL;
    private TextView mTitleTV;
    private TextView mContentTV;
    private ImageView mStatusIV;
    private TextView mPercentageTV;
    private TextView mFlowTV;
    /**
     * Car from the cached list whose DIN equals mDin, or null when none matches; conditionIntent
     * passes its nick, or null, to the condition screen.
     */
    private CarListResponse.CarListBean mCarbean;
    /**
     * DIN read from the Intent; used for haveRead, for matching the cached car, for the vehicle
     * condition request and as an extra for the condition screen.
     */
    private String mDin;
    /**
     * Health section shown by loadHealthView; mHVAConditionTV is only filled later, when
     * getVehicleCondition receives the presenter's result.
     */
    private LinearLayout mHvaLL;
    private TextView mHVAStatusTV;
    private TextView mHVAAddressTV;
    private TextView mHVAConditionTV;

    /**
     * Warning block used only by loadDAView; which rows stay visible depends on whether the alert
     * is a geofence, valet, speed or curfew alert.
     */
    private TextView mWarningCategoryTV;
    private TextView mWarningTitleTV;
    private TextView mWarningDayTV;
    private TextView mWarningTimeTV;
    private TextView mWarningSpeedTV;
    private LinearLayout mWarningLL;
    private FrameLayout mCarFL;
    private TextView mWarningUploadTimeTV;

    private TextView mVehicleTV;
    private LinearLayout mUploadTimeLL;
    /**
     * Service expiry rows filled by loadServiceView with the end date and the remaining day count.
     */
    private LinearLayout mLlService;
    private TextView mTvServiceEndTime;
    private TextView mTvServiceRemainTime;
    private ImageView ivBack;
    /**
     * Second content view and help line used by loadRoView, which hides mContentTV and shows these
     * instead.
     */
    private TextView mRoContentTV;
    private TextView tv_ro_help;

    /**
     * Appointment section made visible and filled by loadServiceInfoView with dealer name, time,
     * address, phone and description.
     */
    private LinearLayout llServiceInfo;
    private TextView tvServiceName;
    private TextView tvServiceTime;
    private TextView tvServiceAddress;
    private TextView tvServicePhone;
    private TextView tvServiceInfo;

    public MessageDetailFlowView(Activity activity) {
        super(activity);
    }

    public MessageDetailFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    protected IMessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void onCreate() {
        // The base class is set up first, so getActivity and getPresenter can be used by initView
        // and initData.
        super.onCreate();
        initView();
    }


    /**
     * Sets the layout as content before any lookup, because every findViewById goes through the
     * activity and would return null before that. initData runs last, because it writes into the
     * views bound here.
     */
    private void initView() {
        setContentView(R.layout.message_detail_activity);
        final Activity activity = getActivity();

        llServiceInfo = activity.findViewById(R.id.ll_service_info);
        tvServiceName = activity.findViewById(R.id.tv_service_name);
        tvServiceTime = activity.findViewById(R.id.tv_service_time);
        tvServiceAddress = activity.findViewById(R.id.tv_service_address);
        tvServicePhone = activity.findViewById(R.id.tv_service_phone);
        tvServiceInfo = activity.findViewById(R.id.tv_service_info);

        mCarIV = activity.findViewById(R.id.iv_car);
        mStatusIV = activity.findViewById(R.id.iv_status);
        mTitleTV = activity.findViewById(R.id.tv_title);
        mContentTV = activity.findViewById(R.id.tv_content);
        mRoContentTV = activity.findViewById(R.id.tv_content_ro);
        tv_ro_help = activity.findViewById(R.id.tv_ro_help);
        mCarNickTV = activity.findViewById(R.id.tv_nick);
        mCarVinTV = activity.findViewById(R.id.tv_vin);
        mCarPlateTV = activity.findViewById(R.id.tv_plate);
        mCarTimeTV = activity.findViewById(R.id.tv_time);
        mStoneLL = activity.findViewById(R.id.ll_store);
        mAddressTV = activity.findViewById(R.id.tv_address);
        mLineTV = activity.findViewById(R.id.tv_line);
        mFlowLL = activity.findViewById(R.id.ll_flow);
        mFlowTV = activity.findViewById(R.id.tv_flow);
        mPercentageTV = activity.findViewById(R.id.tv_percentage);
        mHVAStatusTV = activity.findViewById(R.id.tv_hva_status);
        mHvaLL = activity.findViewById(R.id.ll_hva);
        mHVAAddressTV = activity.findViewById(R.id.tv_hva_address);
        mHVAConditionTV = activity.findViewById(R.id.tv_hva_condition);

        mWarningCategoryTV = activity.findViewById(R.id.tv_warning_categroy);
        mWarningTitleTV = activity.findViewById(R.id.tv_warning_title);
        mWarningDayTV = activity.findViewById(R.id.tv_warning_day);
        mWarningTimeTV = activity.findViewById(R.id.tv_warning_time);
        mWarningSpeedTV = activity.findViewById(R.id.tv_warning_speed);
        mWarningLL = activity.findViewById(R.id.ll_warning);
        mCarFL = activity.findViewById(R.id.fl_car);
        mWarningUploadTimeTV = activity.findViewById(R.id.tv_upload_time);

        mVehicleTV = activity.findViewById(R.id.tv_vehicle);
        mUploadTimeLL = activity.findViewById(R.id.ll_upload_time);
        mLlService = activity.findViewById(R.id.ll_service);
        mTvServiceEndTime = activity.findViewById(R.id.tv_serviceEndTime);
        mTvServiceRemainTime = activity.findViewById(R.id.tv_serviceRemainTime);
        ivBack = activity.findViewById(R.id.ivBack);
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);

        // Makes the status bar transparent with light text and pads the toolbar's top, so the
        // toolbar is not drawn beneath the status bar.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(),
                clToolBar);
        // The back icon only finishes the activity; no result is set.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        initData();

    }

    /**
     * Reads the Intent, reports the message as read, fills the car header and then picks the
     * section by message type. Any type string outside the ten known ones leaves only the header
     * and the layout defaults.
     */
    private void initData() {
        final Activity activity = getActivity();
        final Intent intent = activity.getIntent();

        // Precondition: the Intent must hold a MessageCenterNotifyResponse under "data", or
        // data.getUuid() on the next line fails. The "din" extra may be absent and is then null.
        data = (MessageCenterNotifyResponse) intent.getSerializableExtra("data");
        mDin = intent.getStringExtra("din");
        // Sent as soon as the screen opens and before any section is drawn; the haveRead callback
        // in this class has an empty body, so its result does not change the UI.
        getPresenter().haveRead(mDin, data.getUuid());

        // The cached car list can be null, or can report zero cars; the loop below then does not
        // run and mCarbean stays null.
        CarListResponse carListResponse = VehiclelInfoUtils.getInstance().
                getVehicleInfo();

        // mCarbean is set only when a car in the cached list has the same DIN as the intent. If no
        // car matches, it stays null, and the car fields below are left empty.
        if (carListResponse != null && carListResponse.getNumOfTotalCars() > 0) {
            List<CarListResponse.CarListBean> carList = carListResponse.getCarList();
            for (int i = 0; i < carList.size(); i++) {
                CarListResponse.CarListBean bean = carList.get(i);
                // Each cached car must have a non-null DIN, because equals is called on it; a null
                // mDin simply matches no car.
                if (bean.getDin().equals(mDin)) {
                    mCarbean = bean;
                    break;
                }
            }
        }

        //vin
        mCarVinTV.setText(mCarbean == null || TextUtils.isEmpty(mCarbean.getVin()) ? "" : mCarbean.getVin());
        //车牌
        mCarPlateTV.setText(mCarbean == null || TextUtils.isEmpty(mCarbean.getPlateNumber()) ? "" : mCarbean.getPlateNumber());
        //时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is treated as epoch milliseconds and is formatted in the device's default
        // locale and time zone; for example 0 in a UTC zone gives 1970-01-01 00:00:00.
        String date = format.format(new Date(data.getTimestamp()));
        mCarTimeTV.setText(date);

        //昵称
        mCarNickTV.setText(mCarbean == null || TextUtils.isEmpty(mCarbean.getCarNick()) ? "" : mCarbean.getCarNick());
        // The car image is bound only when a car matched; without a match, the layout's own image
        // stays in place.
        if (mCarbean != null) {
            ImageUtils.bindImageView(mCarIV, mCarbean.getCarTypeImageUrl(), getContext().getResources().getDrawable(R.drawable.icon_car_icon));
        }

        // A switch on a String throws NullPointerException when the type is null, so every
        // notification must carry a type. Unknown types keep status at -1, and the second switch
        // then does nothing.
        String type = data.getType();
        int status = -1;
        switch (type) {
            case "ALARM":
                status = 0;
                break;
            case "TRAFFIC_WARNING":
                status = 1;
                break;
            case "CERTIFICATION":
                status = 2;
                break;
            case "VHA":
                status = 3;
                break;
            case "DA":
                status = 4;
                break;
            case "SERVICE_PACKAGE":
                status = 5;
                break;
            case "VIDEO_FAIL":
                status = 6;
                break;
            case "SERVICE_SCHEDULING":
                status = 7;
                break;
            case "PHEV":
                status = 8;
                break;
            case "RO":
                status = 9;
                break;

        }
        // Each status value from the first switch starts exactly one load method; the load methods
        // only reveal and fill their own views on top of the header that was already set.
        switch (status) {
            case 0:
                //告警
                loadWarningView();
                break;
            case 1:
                //流量
                loadRemindView();
                break;
            case 2:
                //认证信息
                loadCertificationView();
                break;
            case 3:
                //车辆健康
                loadHealthView();
                break;
            case 4:
                //DA电子围栏
                loadDAView();
                break;
            case 5:
                //服务到期
                loadServiceView();
                break;
            case 6:
                //视频推送超时
                loadVideoOverTimeView();
                break;
            case 7:
                //服务预约
                loadServiceInfoView();
                break;
            case 8:
                //PHEV
                loadPhevView();
                break;
            case 9:
                //租约
                loadRoView();
                break;
        }
    }

    /**
     * Shows the appointment section. Appointment status "1" and "2" set the success icon, "3" sets
     * the fail icon, and "0" or any other value keeps the layout's icon. The dealer fields are
     * copied as they are.
     */
    private void loadServiceInfoView() {

        llServiceInfo.setVisibility(View.VISIBLE);
        mTitleTV.setText(data.getTitle());

        // The status must be non-null, because a switch on a null String throws
        // NullPointerException.
        String status = data.getData().getAppointmentStatus();
        switch (status) {
            case "0":

                break;
            case "1":
                mStatusIV.setImageResource(R.drawable.ic_detail_auth_success);
                break;
            case "2":
                mStatusIV.setImageResource(R.drawable.ic_detail_auth_success);
                break;
            case "3":
                mStatusIV.setImageResource(R.drawable.ic_detail_auth_fail);
                break;
            default:

                break;
        }
        tvServiceName.setText(data.getData().getDealerName());
        tvServiceAddress.setText(data.getData().getDealerAddress());
        tvServiceTime.setText(data.getData().getAppointmentTime());
        tvServicePhone.setText(data.getData().getDealerTel());
        tvServiceInfo.setText(data.getData().getServiceDescription());
    }

    /**
     * Joins mapped day names with commas. For example ["MONDAY","FRIDAY"] gives "Mon,Fri" when the
     * language is not "zh", and "星期一,星期五" when it is. A null or empty list gives "". An unknown
     * entry maps to "" but still gets its comma, so ["MONDAY","X"] gives "Mon,".
     */
    private String listToString(List<String> list) {

        if (list != null && list.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {

                stringBuffer.append(dataChange(list.get(i)));

                if (!(i == list.size() - 1)) {
                    stringBuffer.append(",");
                }
            }

            return stringBuffer.toString();
        } else {
            return "";
        }

    }

    /**
     * Maps an upper-case English day name to a localized label by exact, case-sensitive match.
     * Only the stored language "zh" gets Chinese labels; any other value gets three-letter English
     * abbreviations. Input that matches no day returns "".
     */
    private String dataChange(String s) {
        // The stored language is read again on each call, and it must be non-null because equals
        // is called on it.
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");

        if (language.equals("zh")) {
            if (s.equals("MONDAY")) {
                return "星期一";
            } else if (s.equals("TUESDAY")) {
                return "星期二";
            } else if (s.equals("WEDNESDAY")) {
                return "星期三";
            } else if (s.equals("THURSDAY")) {
                return "星期四";
            } else if (s.equals("FRIDAY")) {
                return "星期五";
            } else if (s.equals("SATURDAY")) {
                return "星期六";
            } else if (s.equals("SUNDAY")) {
                return "星期日";
            }
        } else {
            if (s.equals("MONDAY")) {
                return "Mon";
            } else if (s.equals("TUESDAY")) {
                return "Tue";
            } else if (s.equals("WEDNESDAY")) {
                return "Wed";
            } else if (s.equals("THURSDAY")) {
                return "Thu";
            } else if (s.equals("FRIDAY")) {
                return "Fri";
            } else if (s.equals("SATURDAY")) {
                return "Sat";
            } else if (s.equals("SUNDAY")) {
                return "Sun";
            }
        }

        return "";
    }


    /**
     * Driving-alert view: shows the warning block and hides the car frame and the upload-time row,
     * then fills the block according to notificationId. Geofence exit or entry, valet, speed and
     * curfew each fill it differently; any other id leaves the block with the layout's defaults
     * under the shared title and content.
     */
    private void loadDAView() {

        String language = TXSharedPreferencesUtils.getValuelLanguage("language");

        mWarningLL.setVisibility(View.VISIBLE);
        mCarFL.setVisibility(View.GONE);
        mVehicleTV.setVisibility(View.VISIBLE);
        mUploadTimeLL.setVisibility(View.GONE);

        mStatusIV.setBackgroundResource(R.drawable.ic_detail_auth_fail);

        mTitleTV.setText(data.getTitle());
        mContentTV.setText(data.getContext());
        mWarningUploadTimeTV.setText(data.getStringTimestamp());

        MessageCenterNotifyResponse.DataBean dataBean = data.getData();
        Log.i("aaaa","Da"+ GsonHelper.getGson().toJson(dataBean));

        // notificationId must be non-null, since equals is called on it directly.
        if (data.getData().getNotificationId().equals("S04_DRIVE_ALRT_GEOFENCEEXIT") || data.getData().getNotificationId().equals("S04_DRIVE_ALRT_GEOFENCEENTRY")) {
            //电子围栏
            mWarningCategoryTV.setText(R.string.message_detail_boundary);
            MessageCenterNotifyResponse.DataBean.GeofenceBean geofence = dataBean.getGeofence();
            // Without geofence details, the method returns after setting only the category, so the
            // title, day, time and boundary rows keep their layout text.
            if (geofence == null) {
                return;
            }
            if (!TextUtils.isEmpty(geofence.getName())) {
                mWarningTitleTV.setText(geofence.getName());
            }
            mWarningDayTV.setText(listToString(geofence.getDays()));

            // Builds the time range from whichever ends are present. Start 09:00 and end 18:00
            // give "09:00 AM - 06:00 PM"; only a start gives "09:00 AM - "; only an end gives " -
            // 06:00 PM"; if both are missing, the row is left unchanged.
            if (!TextUtils.isEmpty(geofence.getStartTime()) && !TextUtils.isEmpty(geofence.getEndTime())) {
                mWarningTimeTV.setText(handleTime(geofence.getStartTime()) + " - " + handleTime(geofence.getEndTime()));
            } else if (!TextUtils.isEmpty(geofence.getStartTime()) && TextUtils.isEmpty(geofence.getEndTime())) {
                mWarningTimeTV.setText(handleTime(geofence.getStartTime()) + " - ");
            } else if (TextUtils.isEmpty(geofence.getStartTime()) && !TextUtils.isEmpty(geofence.getEndTime())) {
                mWarningTimeTV.setText(" - " + handleTime(geofence.getEndTime()));


            }

            // Shape "RADIUS" shows the radius as given, so 5 becomes "5 km radius boundary" in
            // English. Any other non-empty shape is shown as a polygon boundary. An empty shape
            // leaves the row unchanged.
            if (!TextUtils.isEmpty(geofence.getShape())) {

                if (geofence.getShape().equals("RADIUS")) {
                    if (language.equals("zh")) {
                        mWarningSpeedTV.setText(geofence.getRadius() + " km 半径边界");
                    } else {
                        mWarningSpeedTV.setText(geofence.getRadius() + " km radius boundary");
                    }
                } else {
                    if (language.equals("zh")) {
                        mWarningSpeedTV.setText("多边形边界");
                    } else {
                        mWarningSpeedTV.setText("polygon boundary");
                    }
                }
            }

        } else if (data.getData().getNotificationId().equals("S04_DRIVE_ALRT_VALETBREACH")) {
            //代客泊车
            mWarningCategoryTV.setText(R.string.message_detail_valet);
            // Valet alerts have no time window or speed, so those two rows are hidden and the day
            // row carries the radius text instead.
            mWarningTimeTV.setVisibility(View.GONE);
            mWarningSpeedTV.setVisibility(View.GONE);
            MessageCenterNotifyResponse.DataBean.ValetBean valet = dataBean.getValet();
            if (valet == null) {
                return;
            }
            if (!TextUtils.isEmpty(valet.getName())) {
                mWarningTitleTV.setText(valet.getName());
            }
            // The format string is picked by the stored language, and the valet radius is passed
            // to String.format as its only argument.
            String string1 = language.equals("zh") ? ResourcesUtils.getString(R.string.message_detail_radius)
                    : ResourcesUtils.getString(R.string.message_detail_radius_en);
            String prompt = String.format(string1, valet.getRadius());
            mWarningDayTV.setText(prompt);
        } else if (data.getData().getNotificationId().equals("S04_DRIVE_ALRT_SPEEDBREACH")) {
            //限速
            mWarningCategoryTV.setText(R.string.message_detail_speed);
            MessageCenterNotifyResponse.DataBean.SpeedBean speed = dataBean.getSpeed();
            if (speed == null) {
                return;
            }

            if (!TextUtils.isEmpty(speed.getName())) {
                mWarningTitleTV.setText(speed.getName());
            }
            mWarningDayTV.setText(listToString(speed.getDays()));

            // Unlike the geofence and curfew branches, this one always writes the separator, so a
            // speed alert with neither time set shows " - ".
            mWarningTimeTV.setText(handleTime(speed.getStartTime()) + " - " + handleTime(speed.getEndTime()));

            // The absolute threshold is shown as it is, with " km/h" appended; for example 120
            // gives "120 km/h".
            mWarningSpeedTV.setText(speed.getThresholdAbsolute() + " km/h");
        } else if (data.getData().getNotificationId().equals("S04_DRIVE_ALRT_CURFEWBREACH")) {
            //宵禁
            mWarningCategoryTV.setText(R.string.message_detail_curfew);
            // Curfew alerts carry no speed, so that row is hidden. The curfew name is set even
            // when it is empty, unlike the other branches, which skip empty names.
            mWarningSpeedTV.setVisibility(View.GONE);
            MessageCenterNotifyResponse.DataBean.CurfewBean curfew = dataBean.getCurfew();
            if (curfew == null) {
                return;
            }
            mWarningTitleTV.setText(curfew.getName());
            mWarningDayTV.setText(listToString(curfew.getDays()));
            if (!TextUtils.isEmpty(curfew.getStartTime()) && !TextUtils.isEmpty(curfew.getEndTime())) {
                mWarningTimeTV.setText(handleTime(curfew.getStartTime()) + " - " + handleTime(curfew.getEndTime()));
            } else if (!TextUtils.isEmpty(curfew.getStartTime()) && TextUtils.isEmpty(curfew.getEndTime())) {

                mWarningTimeTV.setText(handleTime(curfew.getStartTime()) + " - ");
            } else if (TextUtils.isEmpty(curfew.getStartTime()) && !TextUtils.isEmpty(curfew.getEndTime())) {
                mWarningTimeTV.setText(" - " + handleTime(curfew.getEndTime()));
            }
        }
    }

    /**
     * Parses an "HH:mm" string into a Date on the epoch day in the default time zone; text that
     * does not parse throws ParseException, which handleTime catches.
     */
    private long convertTimeOfLong(String dataTime) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        date = dateFormat.parse(dataTime);
        return date.getTime();
    }

    /**
     * Formats milliseconds on a 12-hour clock with English AM/PM markers in the default time zone.
     * Both methods use that same zone, so the clock time carries over; for example "18:30" becomes
     * "06:30 PM".
     */
    private String convertLongOfAm(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
        return dateFormat.format(date);
    }

    /**
     * Converts a 24-hour "HH:mm" string to 12-hour text; null or empty input, or text that cannot
     * be parsed, gives "". The default lenient parse rolls values over, so "25:00" gives "01:00
     * AM".
     */
    private String handleTime(String stringTime) {
        String time = "";
        if(TextUtils.isEmpty(stringTime)) {
            return "";
        }
        try {
            long dateTime = convertTimeOfLong(stringTime);
            time = convertLongOfAm(dateTime);
        } catch (Exception e) {
            time = "";
        }
        return time;
    }

    /**
     * The condition request is sent before the views are filled; its result later reaches
     * getVehicleCondition, which writes mHVAConditionTV. Alarm level 2 uses color59 and the
     * exception icon, and any other level uses color60 and the fail icon; both cases set the same
     * status text.
     */
    private void loadHealthView() {
        getPresenter().getVehicleCondition(mDin);

        mHvaLL.setVisibility(View.VISIBLE);
        mHVAStatusTV.setVisibility(View.VISIBLE);

        mTitleTV.setText(data.getTitle());
        mContentTV.setText(data.getData().getFieldName());
        mHVAAddressTV.setText(data.getData().getAddress());

        if (data.getData().getAlarmLevel() == 2) {
            mHVAStatusTV.setText(R.string.message_detail_check);
            mHVAStatusTV.setTextColor(ResourcesUtils.getColor(R.color.color59));
            mStatusIV.setBackgroundResource(R.drawable.ic_control_exception_small);
        } else {
            mHVAStatusTV.setText(R.string.message_detail_check);
            mHVAStatusTV.setTextColor(ResourcesUtils.getColor(R.color.color60));
            mStatusIV.setBackgroundResource(R.drawable.ic_detail_auth_fail);
        }

    }

    /**
     * Wraps the view's current text in a span that calls conditionIntent. The clickable range is
     * fixed per stored language: characters 17 to 23 for "zh", 78 to 99 otherwise. The current
     * text must be at least that long, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableString getClickableSpan(TextView mHVAConditionTV) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                conditionIntent();
            }
        };
        SpannableString style = new SpannableString(mHVAConditionTV.getText());
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        // 可点击部分在中英文文案中的位置不同
        if (language.equals("zh")) {
            style.setSpan(new Clickable(onClickListener), 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            style.setSpan(new Clickable(onClickListener), 78, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Opens the "/condition/main" route with the DIN, the matched car's nick (or null when no car
     * matched) and page 1.
     */
    private void conditionIntent() {
        final Intent intent = Router.fromPath("/condition/main");
        intent.putExtra("din", mDin);
        intent.putExtra("car_nick", mCarbean == null ? null : mCarbean.getCarNick());
        intent.putExtra("page", 1);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    /**
     * First uses the message context as the title; a matched availableStatus then replaces the
     * icon, title and content. "1", "2", "4", "6" and "10" select the auth, auth success, auth
     * fail, unbind and active strings. Any other value keeps the context as title. A null status
     * throws in the switch.
     */
    private void loadCertificationView() {
        mTitleTV.setText(data.getContext());

        String availableStatus = data.getData().getAvailableStatus();
        int status = -1;
        switch (availableStatus) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "4":
                status = 2;
                break;
            case "6":
                status = 3;
                break;
            case "10":
                status = 4;
                break;
        }

        switch (status) {
            case 0:
                mStatusIV.setImageResource(R.drawable.ic_detail_auth);
                mTitleTV.setText(R.string.message_detail_auth);
                mContentTV.setText(R.string.message_detail_auth_prompt);
                break;
            case 1:
                mStatusIV.setImageResource(R.drawable.ic_detail_auth_success);
                mTitleTV.setText(R.string.message_detail_auth_success);
                mContentTV.setText(R.string.message_detail_auth_success_prompt);
                break;
            case 2:
                mStatusIV.setImageResource(R.drawable.ic_detail_auth_fail);
                mTitleTV.setText(R.string.message_detail_auth_fail);
                mContentTV.setText(R.string.message_detail_auth_fail_prompt);
                break;
            case 3:
                mStatusIV.setImageResource(R.drawable.ic_detail_unbind_success);
                mTitleTV.setText(R.string.message_detail_unbind);
                mContentTV.setText(R.string.message_detail_unbind_prompt);
                break;
            case 4:
                mStatusIV.setImageResource(R.drawable.ic_detail_auth_success);
                mTitleTV.setText(R.string.message_detail_active);
                mContentTV.setText(R.string.message_detail_active_prompt);
                break;
        }
    }


    /**
     * Alarm view: shows the store block with the alarm address. Tapping mLineTV shows the loading
     * view and asks the presenter for the service line number; getSvlPhoneNumber hides the loading
     * view again and opens the dialer.
     */
    private void loadWarningView() {
        mStatusIV.setImageResource(R.drawable.ic_detail_auth_fail);
        mTitleTV.setText(data.getTitle());
        mContentTV.setText(data.getContext());

        mStoneLL.setVisibility(View.VISIBLE);
        mAddressTV.setText(data.getData().getAddress());
        mLineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getPresenter().getSvlPhoneNumber();
            }
        });
    }

    /**
     * Traffic reminder: shows the count as percentage text and the remaining traffic with "MB"
     * appended, for example 512 gives "512MB".
     */
    private void loadRemindView() {
        mFlowLL.setVisibility(View.VISIBLE);
        mStatusIV.setImageResource(R.drawable.ic_detail_flow);
        mTitleTV.setText(data.getTitle());
        mContentTV.setText(R.string.message_detail_flow_prompt);
        mPercentageTV.setText(data.getData().getCount());
        mFlowTV.setText(data.getData().getTrafficLeft() + "MB");

        if (!SystemUtils.isChinese()) {
            String contentText = mContentTV.getText().toString();
            SpannableStringBuilder style = new SpannableStringBuilder(contentText);
            // Colors the bracketed part of the prompt, brackets included. For example "Buy more
            // [here]" gives the span from 9 to 15. The prompt must contain "[" before "]", or a -1
            // index makes setSpan throw.
            style.setSpan(
                    new ForegroundColorSpan(getActivity().getResources().getColor(R.color.operate_select_btn_color)),
                    contentText.indexOf("["),
                    contentText.indexOf("]") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mContentTV.setText(style);
        }

        // The whole content line is tappable and opens the "/mall/main" route with from set to 16,
        // whatever the language.
        mContentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Router.fromPath("/mall/main");
                intent.putExtra("from", 16);
                ActivityUtils.startActivity(getActivity(), intent);
            }
        });
    }


    /**
     * Service expiry view: fills the end date and the days left, then colors the bracketed prompt
     * text in non-Chinese locales and makes the prompt open the mall. Days are shown as "3天" in
     * Chinese, or "3 days", "1 day" and "0 day" in English, because only values above 1 take the
     * plural.
     */
    private void loadServiceView() {

        mLlService.setVisibility(View.VISIBLE);
        mStatusIV.setImageResource(R.drawable.icon_msg_overtime);

        mTitleTV.setText(SystemUtils.isChinese() ? data.getData().getTitle() : data.getData().getTitleEn());
        mContentTV.setText(R.string.message_detail_service_prompt);
        if (DataUtil.isEmpty(data.getData().getDate())) {
            mTvServiceEndTime.setText("");
        } else {
            // The date must be a string of digits, or Long.parseLong throws NumberFormatException;
            // the parsed value goes to DateTimeUtils with the "yyyy-MM-dd" pattern.
            String expiryTime = DateTimeUtils.getDateTime(Long.parseLong(data.getData().getDate()), "yyyy-MM-dd");
            mTvServiceEndTime.setText(expiryTime);
        }
        if (DataUtil.isEmpty(data.getData().getDay())) {
            mTvServiceRemainTime.setText("");
        } else {
            // A day value that is not empty but is not an integer throws NumberFormatException
            // here.
            int day = Integer.parseInt(data.getData().getDay());
            if (SystemUtils.isChinese()) {
                mTvServiceRemainTime.setText(day + "天");
            } else {
                if (day > 1) {
                    mTvServiceRemainTime.setText(day + " days");
                } else {
                    mTvServiceRemainTime.setText(day + " day");
                }
            }
        }

        if (!SystemUtils.isChinese()) {
            String contentText = mContentTV.getText().toString();
            SpannableStringBuilder style = new SpannableStringBuilder(contentText);
            // The same bracket rule as in loadRemindView applies: the prompt string must contain
            // "[" before "]".
            style.setSpan(
                    new ForegroundColorSpan(getActivity().getResources().getColor(R.color.operate_select_btn_color)),
                    contentText.indexOf("["),
                    contentText.indexOf("]") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mContentTV.setText(style);
        }

        mContentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Router.fromPath("/mall/main");
                intent.putExtra("from", 16);
                ActivityUtils.startActivity(getActivity(), intent);
            }
        });
    }

    private void loadVideoOverTimeView() {
        // Video timeout messages use a fixed icon and show only the title and context carried in
        // the notification.
        mStatusIV.setImageResource(R.drawable.icon_msg_overtime);
        mTitleTV.setText(data.getTitle());
        mContentTV.setText(data.getContext());
    }

    /**
     * PHEV charging and climate events: the title and content are chosen by locale, and the icon
     * is chosen by trigger event. Climate start with ext 0 gets the exception icon, and any other
     * ext gets the success icon. Unlisted events keep the layout icon. A null event throws in the
     * switch.
     */
    private void loadPhevView() {
        mTitleTV.setText(SystemUtils.isChinese() ? data.getData().getTitle() : data.getData().getTitleEn());
        mContentTV.setText(SystemUtils.isChinese() ? data.getData().getContext() : data.getData().getContextEn());

        switch (data.getData().getTriggerEvent()) {
            case "CHARGE_START":// 开始充电
                mStatusIV.setImageResource(R.drawable.news_icon_start);
                break;
            case "CHARGE_COMPLETED":// 充电完成
                mStatusIV.setImageResource(R.drawable.news_icon_success);
                break;
            case "CHARGE_INTERRUPTED":// 充电中断
                mStatusIV.setImageResource(R.drawable.news_icon_hitch);
                break;
            case "CHARGE_FAULTED":// 充电故障
                mStatusIV.setImageResource(R.drawable.news_icon_hitch);
                break;
            case "CABIN_CLIMATE_START":// 开始空调
                if (data.getData().getExt() == 0) {
                    mStatusIV.setImageResource(R.drawable.news_icon_ex);
                } else {
                    mStatusIV.setImageResource(R.drawable.news_icon_success);
                }
                break;
        }


    }

    /**
     * Lease failure view: hides the generic content, shows the localized failure reason and builds
     * a help line. The fixed help text comes first, then a link covering the whole ro_help_h5
     * string, drawn in #0C2340. The link opens "/register/protocol" with type 1.
     */
    private void loadRoView() {
        mTitleTV.setText(SystemUtils.isChinese() ? data.getData().getTitle() : data.getData().getTitleEn());
        mContentTV.setVisibility(View.GONE);
        mRoContentTV.setVisibility(View.VISIBLE);
        mRoContentTV.setText(SystemUtils.isChinese() ? getActivity().getResources().getString(R.string.ro_fail_reason_cn) : getActivity().getResources().getString(R.string.ro_fail_reason_en));
        mStatusIV.setImageResource(R.drawable.news_icon_ex);
        tv_ro_help.setVisibility(View.VISIBLE);
        tv_ro_help.setText(getActivity().getResources().getString(R.string.ro_help));
        String help = getActivity().getResources().getString(R.string.ro_help_h5);
        SpannableString ss = new SpannableString(help);
        ss.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = Router.fromPath("/register/protocol");
                intent.putExtra("type", 1);
                ActivityUtils.startActivityForResult(getActivity(), intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0C2340"));
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the help text set just above and adds the link after it. Without
        // LinkMovementMethod on the next line, taps would not reach the ClickableSpan.
        tv_ro_help.append(ss);
        tv_ro_help.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Treats the input as kilobytes, converts it to bytes and picks the largest unit it reaches in
     * powers of 1024, with one decimal. For example "2048" gives 2097152 bytes, which is "2.0MB",
     * and "1500" gives 1536000 bytes, which rounds to "1.5MB". Zero or negative input gives "0B";
     * text that is not a number gives "".
     */
    private String getNetFileSizeDescription(String size) {
        try {
            StringBuffer strSize = new StringBuffer();
            DecimalFormat df = new DecimalFormat("###.0");
            long fileS = Long.valueOf(size) * 1024;
            if (fileS >= 1073741824) {
                strSize.append(df.format(fileS / 1073741824.0));
                strSize.append("GB");
            } else if (fileS >= 1048576) {
                strSize.append(df.format(fileS / 1048576.0));
                strSize.append("MB");
            } else if (fileS >= 1024) {
                strSize.append(df.format(fileS / 1024.0));
                strSize.append("KB");
            } else if (fileS < 1024) {
                if (fileS <= 0) {
                    strSize.append("0B");
                } else {
                    strSize.append((int) fileS).append("B");
                }
            }
            return strSize.toString();
        } catch (
                Exception e) {
            return "";
        }
    }

    /**
     * Span that passes clicks to the given listener and draws its text in color57 with an
     * underline; updateDrawState does not call super, so only these two attributes are set on the
     * paint.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(ResourcesUtils.getColor(R.color.color57));
            paint.setUnderlineText(true);
        }
    }


    /**
     * The read report needs no UI change, so the response is ignored.
     */
    @Override
    public void haveRead(BaseResponse response) {

    }

    /**
     * On code 0 with data, the existing condition text is made clickable and LinkMovementMethod is
     * set so the span receives taps. A null payload or any other code shows the fallback
     * message_detail_condition2 as plain text. The local data hides the notification field inside
     * this method.
     */
    @Override
    public void getVehicleCondition(BaseResponse<VehicleConditionResponse> response) {
        final int code = response.getCode();

        if (code == 0) {
            VehicleConditionResponse data = response.getData();

            if (data != null) {
                mHVAConditionTV.setText(getClickableSpan(mHVAConditionTV));
                mHVAConditionTV.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mHVAConditionTV.setText(R.string.message_detail_condition2);
            }
        } else {
            mHVAConditionTV.setText(R.string.message_detail_condition2);
        }
    }

    /**
     * Hides the loading view shown by the mLineTV tap in loadWarningView. On success, ACTION_DIAL
     * opens the dialer with the number filled in but does not place the call; on failure, the
     * server message is shown in a toast dialog.
     */
    @Override
    public void getSvlPhoneNumber(BaseResponse<SvlPhoneNumberResponseBean> response) {
        final int code = response.getCode();

        hideLoadingView();
        if (code == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + response.getData().getNumber()));
            getActivity().startActivity(intent);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }

    /**
     * Same flow as getSvlPhoneNumber for a CallNumberResponse: the loading view is hidden, code 0
     * opens the dialer with the returned phone number, and any other code shows the response
     * message.
     */
    @Override
    public void getCallNumber(BaseResponse<CallNumberResponse> response) {
        final int code = response.getCode();

        hideLoadingView();
        if (code == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + response.getData().getPhoneNumber()));
            getActivity().startActivity(intent);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
        }
    }
}
