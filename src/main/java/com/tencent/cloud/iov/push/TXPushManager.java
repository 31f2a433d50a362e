/*
 * Keeps one process-wide manager that logs the user in to the Tencent IM SDK, registers with the
 * device vendor's push service, and routes JSON push payloads to app listeners. init must run
 * first: it creates the listener collections, the login callback and the IM message hook, and
 * picks a vendor business id from the config. connect then fetches IM credentials from the server,
 * logs in, and registers vendor push; autoLogin does the same from saved credentials. After each
 * successful login the saved vendor token is bound to IM offline push. Payloads arrive from IM
 * custom messages or the Huawei receiver and go through parsePushExtData, while taps on offline
 * notifications go through parseOfflinePushMsgExtData.
 */
package com.tencent.cloud.iov.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.push.enums.PushTypeEnum;
import com.tencent.cloud.iov.push.hms.HMSAgent;
import com.tencent.cloud.iov.push.hms.HuaweiPushReceiver;
import com.tencent.cloud.iov.push.hms.common.handler.ConnectHandler;
import com.tencent.cloud.iov.push.hms.core.handler.GetTokenHandler;
import com.tencent.cloud.iov.push.repo.im.IMInfo;
import com.tencent.cloud.iov.push.repo.im.IMRepository;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TXPushManager {

    /**
     * Shared-preferences key for the vendor push token. saveOfflinePushToken writes it, and each
     * successful IM login reads it so the token is bound again to the IM offline push config.
     */
    private static final String PUSH_TOKEN_KEY = "push_token_key";

    private static final String TAG = TXPushManager.class.getSimpleName();

    /**
     * Created eagerly, so every field below is per-process state shared by all callers of
     * getInstance.
     */
    private static TXPushManager sInstance = new TXPushManager();

    private Application mApplication = null;

    private V2TIMCallback mV2TIMCallBack;

    private Context mContext = null;

    public static TXPushManager getInstance() {
        return sInstance;
    }

    /**
     * Vendor business id chosen in initPlatformPushServer and sent with the token in
     * setTIMOfflinePushToken. It stays 0 when the manufacturer matches none of the five vendor
     * branches.
     */
    private int mBusinessId = 0;

    /**
     * Set true only by successful IM login callbacks. Login errors, logout success, being kicked
     * offline and signature expiry set it false. addPushStatusListener uses it to replay a success
     * to listeners that register late.
     */
    private boolean isConnected = false;

    /**
     * Holds the app id, identifier and user signature. connect fills it from the server response
     * and autoLogin fills it from saved preferences; initTIM and connectTIMPushServer read it.
     */
    private IMInfo mIMInfo = null;

    private TXPushConfig  mTXPushConfig = null;

    /**
     * Keyed by the inner data type of a push payload. The map is created in init and cleared to
     * null in destroy, so typed add and remove calls do nothing before init and after destroy.
     */
    private Map<Integer, TXPushListener> mTXPushListeners = null;

    private List<TXPushStatusListener> mTXPushStatusListeners = null;

    /**
     * Called after the status list on every connect result, and unaffected by
     * add/removePushStatusListener.
     */
    private TXPushStatusListener mReLoginListener = null;

    public List<ImUserStatusListener> mImUserStatusListeners;

    private TXCommonNotificationPushListener mCommonNotificationListeners = null;

    private TXNotificationPushListener mNotificationListeners = null;

    private TXNotificationPushIVMListener mNotificationPushIVMListener = null;

    private TXNotificationPushPhevListener mNotificationPushPhevListener = null;

    //推送服务，密码修改提醒的监听
    private TXChangePasswrodPushListener mChangePasswrodListeners = null;

    private LastKilometerListeners lastKilometerListeners= null;

    /**
     * Lower-cased manufacturer string that selects the vendor branch in initPlatformPushServer and
     * connectPlatformPushServer. Locale.ENGLISH keeps the lower-casing the same whatever the
     * device locale.
     */
    private String mVendor = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);

    private TXPushManager() {
    }

    public IMInfo getIMInfo() {
        return mIMInfo;
    }

    /**
     * Replaces any listener already stored for the same type. A null listener is ignored and does
     * not clear the entry.
     */
    public TXPushManager addListener(int type, TXPushListener pushListener) {
        if (mTXPushListeners != null && pushListener != null) {
            mTXPushListeners.put(type, pushListener);
        }
        return this;
    }

    /**
     * 添加通知栏消息监听
     *
     * @param listener
     * @return
     */
    public TXPushManager addListener(TXNotificationPushListener listener) {
        // Each single-listener addListener overload keeps only the last listener passed, and
        // passing null clears that slot.
        this.mNotificationListeners = listener;
        return this;
    }

    public TXPushManager addListener(LastKilometerListeners listener) {
        this.lastKilometerListeners = listener;
        return this;
    }

    /**
     * 添加通用通知栏消息监听（处理非协议规定的推送）
     *
     * @param listener
     * @return
     */
    public TXPushManager addListener(TXCommonNotificationPushListener listener) {
        this.mCommonNotificationListeners = listener;
        return this;
    }

    /**
     * 添加密码修改提醒推送
     * @param listener
     * @return
     */
    public TXPushManager addListener(TXChangePasswrodPushListener listener) {
        this.mChangePasswrodListeners = listener;
        return this;
    }

    public TXPushManager addListener(TXClickOfflinePushMsgListener listener) {
        this.mOfflinePushMsgListener = listener;
        return this;
    }


    public TXPushManager addListener(TXNotificationPushIVMListener listener) {
        this.mNotificationPushIVMListener = listener;
        return this;
    }


    public TXPushManager addListener(TXNotificationPushPhevListener listener) {
        this.mNotificationPushPhevListener = listener;
        return this;
    }


    public TXPushManager removeListener(int type) {
        if (mTXPushListeners != null && mTXPushListeners.containsKey(type)) {
            mTXPushListeners.remove(type);
        }
        return this;
    }

    /**
     * If a login has already succeeded, the new listener at once gets onConnectCallback(0,
     * "success"), so it does not miss the earlier result.
     */
    public TXPushManager addPushStatusListener(TXPushStatusListener pushListener) {
        if (mTXPushStatusListeners != null && pushListener != null) {
            mTXPushStatusListeners.add(pushListener);
            if (isConnected) {
                pushListener.onConnectCallback(0, "success");
            }
        }
        return this;
    }

    public TXPushManager removePushStatusListener(TXPushStatusListener pushListener) {
        if (mTXPushStatusListeners != null && pushListener != null) {
            mTXPushStatusListeners.remove(pushListener);
        }
        return this;
    }

    /**
     * Ignored before init because the list does not exist yet.
     */
    public void addImUserStatusListener(ImUserStatusListener listener) {
        if (listener != null && mImUserStatusListeners != null) {
            mImUserStatusListeners.add(listener);
        }
    }

    public void removeUserStatusListener(ImUserStatusListener listener) {
        if (mImUserStatusListeners.contains(listener)) {
            mImUserStatusListeners.remove(listener);
        }
    }

    /**
     * 注册推送
     *
     * @param application
     * @param pushConfig
     */
    public TXPushManager init(Application application, TXPushConfig pushConfig) {
        // With a null config no collections are created, so the manager stays uninitialised and
        // later listener registration is ignored.
        if (pushConfig == null) {
            Log.e(TAG, "init push manager failed, pushConfig is null");
            return this;
        }

        // These collections are walked inside SDK callbacks while listeners can be added or
        // removed elsewhere. The copy-on-write lists iterate over a snapshot, so a listener can
        // remove itself during dispatch.
        mTXPushListeners = new ConcurrentHashMap<>();
        mTXPushStatusListeners = new CopyOnWriteArrayList<>();
        mImUserStatusListeners = new CopyOnWriteArrayList<>();
        mApplication = application;
        mContext = application.getApplicationContext();

        // Login callback used by autoLogin. On success it also registers with the vendor push
        // service; connect does that step itself after connectTIMPushServer.
        mV2TIMCallBack = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                isConnected = true;
                handleConnectCallback(0, "success");
                connectPlatformPushServer();
                String token = TXSharedPreferencesUtils.getValue(PUSH_TOKEN_KEY);
                if (!TextUtils.isEmpty(token)) {
                    setTIMOfflinePushToken(token);
                }
            }

            @Override
            public void onError(int code, String msg) {
                isConnected = false;
                handleConnectCallback(1, "failed");
                // On error code 6226 the full connect flow runs again, fetching a new user
                // signature from the server before logging in. Any other code only reports
                // failure.
                if (6226 == code) {
                    connect();
                }
            }
        };

        // Custom IM messages received after this point are passed to parsePushExtData.
        initInnerListener();

        // The config must be stored before initPlatformPushServer, which reads vendor-specific ids
        // from it.
        mTXPushConfig = pushConfig;
        initPlatformPushServer();

        return this;
    }

    /**
     * Logs out of IM asynchronously and drops the typed listeners, so typed registration is
     * ignored until init runs again. The Huawei teardown checks the brand case-insensitively
     * through SystemUtils, while connect uses the manufacturer string in mVendor.
     */
    public void destroy() {
        disConnect();
        if (mTXPushListeners != null) {
            mTXPushListeners.clear();
            mTXPushListeners = null;
        }

        if ("huawei".equalsIgnoreCase(SystemUtils.getDeviceBrand())) {
            if (null != mHuaWeiPushCallback) {
                HuaweiPushReceiver.unRegisterPushCallback(mHuaWeiPushCallback);
            }
            HMSAgent.destroy();
        }
    }

    /**
     * Fetches IM credentials on an IO thread, then on the main thread logs in to IM and registers
     * vendor push. A non-zero response code or missing data reports failure to both listener kinds
     * along with the response code.
     */
    public void connect() {
        IMRepository repository = IMRepository.getInstance();
        repository.getUserSig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<BaseResponse<IMInfo>>(){
                @Override
                public void onNext(BaseResponse<IMInfo> imInfo) {
                    super.onNext(imInfo);
                    // mIMInfo is overwritten even when the code is non-zero, so a failed response
                    // can leave it null.
                    mIMInfo = imInfo.getData();
                    if(imInfo.getCode() == 0 && mIMInfo != null){
                        connectTIMPushServer();
                        connectPlatformPushServer();
                    } else {
                        handleConnectFailedError(imInfo.getCode());
                    }
                }
            });
    }

    /**
     * 保存离线推送的token
     *
     * @param token
     */
    public void saveOfflinePushToken(String token) {
        // Only stores the token. It is bound to IM on the next successful login or by a direct
        // call to setTIMOfflinePushToken.
        TXSharedPreferencesUtils.setValue(PUSH_TOKEN_KEY, token);
    }

    /**
     * Parses one payload and dispatches it. A type "18" payload with array data goes to the
     * last-kilometer listener. A clickAction type of 1 goes to the common listener. Otherwise the
     * inner data.type selects the notification, Phev, change-password or IVM listener. Any path
     * that does not return also hands the raw data string to the typed listener for that inner
     * type.
     */
    public void parsePushExtData(String extData) {
        int type = -1;
        String data = "";
        Log.i(TAG, " extData: " + extData);

        String title = null;
        String imageUrl = null;
        String text = null;
        int clickAction = -1;
        try {
            if (GetHostUtils.isShowLog()) {
                Log.e(TAG, extData);
            }
            // getString throws when data, type, text or title is missing. So while a
            // last-kilometer listener is set, a payload lacking any of these four keys skips all
            // dispatch below and reaches only the catch and the typed lookup with type -1.
            if (!TextUtils.isEmpty(extData) && lastKilometerListeners != null){
                JSONObject lastJsonOb = new JSONObject(extData);
                String lastData = lastJsonOb.getString("data");
                String lastType = lastJsonOb.getString("type");
                String lastText = lastJsonOb.getString("text");
                String lastTitle = lastJsonOb.getString("title");
                if (lastType.equals("18")){
                    try {
                        // Only array-shaped data starting with "[{" is handed over and ends
                        // parsing. Type "18" with other data falls through to the normal dispatch.
                        if (lastData.startsWith("[{")){
                            lastKilometerListeners.onResponeLastKilometerBase(lastTitle,lastText,lastData);
                            return;
                        }
                    }catch (IllegalStateException e){

                    }
                }
            }

            // A null, empty or malformed extData throws here, so only the catch and the typed
            // lookup with type -1 run.
            JSONObject jsonObject = new JSONObject(extData);

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }

            if (jsonObject.has("imageUrl")) {
                imageUrl = jsonObject.getString("imageUrl");
            }

            if (jsonObject.has("text")) {
                text = jsonObject.getString("text");
            }
            if (jsonObject.has("clickAction")) {
                String action = jsonObject.getString("clickAction");
                // clickAction holds a JSON object stored as a string, so it is parsed a second
                // time to read its type.
                JSONObject actionJson = new JSONObject(action);
                if (actionJson.has("type")) {
                    clickAction = actionJson.getInt("type");
                }
            }
            // Example: {"title":"A","text":"B","clickAction":"{\"type\":1}"} calls the common
            // listener with ("A","B",null,1) and returns before any typed listener runs. With an
            // empty title or text nothing is called, but the method still returns.
            if (clickAction == 1) {
                if (mCommonNotificationListeners != null && !TextUtils.isEmpty(title)
                        && !TextUtils.isEmpty(text)) {
                    mCommonNotificationListeners
                            .onReceiveCallback(title, text, imageUrl, clickAction);
                }
                return;
            }

            // 外层type只做校验，实际类型取自data中的type
            if (jsonObject.has("type")) {
                // The value is read only so that a non-integer outer type throws and abandons
                // dispatch.
                jsonObject.getInt("type");
            }
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }
            // data defaults to "", so a payload without "data" throws here and reaches only the
            // catch and the typed lookup with type -1.
            JSONObject dataJson = new JSONObject(data);
            if (dataJson.has("type")) {
                type = dataJson.getInt("type");
            }

            if(type == PushTypeEnum.PUSH_TYPE_YUANKONG.originType
                || type == PushTypeEnum.PUSH_TYPE_ALARM.originType
                || type == PushTypeEnum.PUSH_TYPE_FLOW.originType
                    || type == PushTypeEnum.PUSH_TYPE_AUTH.originType
                    || type == PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.originType
                    || type == PushTypeEnum.PUSH_TYPE_DRIVE_WEILAN.originType
                    || type == PushTypeEnum.PUSH_TYPE_CAR_HEALTH.originType
                    || type == PushTypeEnum.PUSH_TYPE_SERVICE.originType) {

                // Alarm payloads whose type3data.eventTrigger is one of the five listed triggers
                // go to the Phev listener and return. Other alarm payloads fall through to the
                // general notification listener.
                if ((type == PushTypeEnum.PUSH_TYPE_ALARM.originType)
                        && mNotificationPushPhevListener != null
                        && dataJson.has("type3data")    //phev事件通知
                ) {
                    String type3data = dataJson.getString("type3data");

                    JSONObject type3datajons = new JSONObject(type3data);

                    String apptitile = "";
                    String apptext = "";
                    if (jsonObject.has("title")) {
                        apptitile = jsonObject.getString("title");
                    }
                    if (jsonObject.has("text")) {
                        apptext = jsonObject.getString("text");
                    }
                    if (type3datajons.has("eventTrigger")) {
                        String eventTrigger = type3datajons.getString("eventTrigger");
                        if (eventTrigger.equals("CHARGE_START")
                                || eventTrigger.equals("CHARGE_COMPLETED")
                                || eventTrigger.equals("CHARGE_INTERRUPTED")
                                || eventTrigger.equals("CHARGE_FAULTED")
                                || eventTrigger.equals("CABIN_CLIMATE_START")) {

                            //远程空调开启失败的处理
                            //根据ext值来区分，0表示空调错误
                            if (eventTrigger.equals("CABIN_CLIMATE_START")
                                    && dataJson.has("ext") && dataJson.getInt("ext") == 0) {
                                eventTrigger = "CABIN_CLIMATE_FAULTED";
                            }

                            mNotificationPushPhevListener.onNotificationPushPhevCallback(apptitile, apptext, eventTrigger);
                            return;
                        }
                    }
                }

                // When no notification listener is set nothing is called here, but the typed
                // listener below still runs.
                if (mNotificationListeners != null) {
                    String vin = null;
                    if (dataJson.has("vin")) {
                        vin = dataJson.getString("vin");
                    }
                    if (jsonObject.has("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (jsonObject.has("text")) {
                        text = jsonObject.getString("text");
                    }

                    // For auth messages the type passed on is derived from
                    // type5data.availableStatus, so status 2 becomes PUSH_TYPE_AUTH_SUCCESS.type.
                    // Any unlisted status, such as 3, keeps the original auth type.
                    int callbackType = type;
                    // 授权和解绑消息 单独处理
                    if (type == PushTypeEnum.PUSH_TYPE_AUTH.originType) {
                        String type5Data = "";
                        if (dataJson.has("type5data")) {
                            type5Data = dataJson.getString("type5data");
                        }
                        // When type5data is absent, parsing the empty string throws, so the
                        // notification listener is skipped and only the catch path runs.
                        JSONObject type5Json = new JSONObject(type5Data);
                        if (type5Json.has("availableStatus")) {
                            //授权状态：1处理中，2成功，4失败，5解绑成功
                            int status = type5Json.getInt("availableStatus");

                            switch (status) {
                                case 1:
                                    callbackType = PushTypeEnum.PUSH_TYPE_AUTH_ING.type;
                                    break;
                                case 2:
                                    callbackType = PushTypeEnum.PUSH_TYPE_AUTH_SUCCESS.type;
                                    break;
                                case 4:
                                    callbackType = PushTypeEnum.PUSH_TYPE_AUTH_FAIL.type;
                                    break;
                                case 5:
                                    callbackType = PushTypeEnum.PUSH_TYPE_AUTH_UNBIND_SUCCESS.type;
                                    break;
                            }
                        }
                    }

                    mNotificationListeners.onReceiveCallback(callbackType, vin, title, text);
                }
            } else if (type == PushTypeEnum.PUSH_TYPE_LOGIN_STATUS_FAIL.originType) {
                if (mChangePasswrodListeners != null) {
                    String datastr = "";
                    if (dataJson.has("type6Data")) {
                        datastr = dataJson.getString("type6Data");
                    }

                    JSONObject dataJsonItem = new JSONObject(datastr);
                    int reason = -1;

                    if (dataJsonItem.has("logoutReason")) {
                        reason = dataJsonItem.getInt("logoutReason");
                    }

                    mChangePasswrodListeners.onReceiveCallback(reason);
                }
            } else if (type == PushTypeEnum.PUSH_TYPE_IVM.originType
                    && mNotificationPushIVMListener != null) {

                String mTitle = null;
                String mText = null;

                if (jsonObject.has("title")) {
                    mTitle = jsonObject.getString("title");
                }
                if (jsonObject.has("text")) {
                    mText = jsonObject.getString("text");
                }
                mNotificationPushIVMListener.onNotificationPushIVMCallback(mTitle, mText);
            }

        } catch (Exception e) {
            Log.e(TAG, "parse push info failed", e);
            if (clickAction == 1) {
                if (mCommonNotificationListeners != null && !TextUtils.isEmpty(title) && !TextUtils
                        .isEmpty(text)) {
                    mCommonNotificationListeners
                            .onReceiveCallback(title, text, imageUrl, clickAction);
                }
                return;
            }
        }

        // Runs after every path that did not return, including handled notification types, so a
        // typed listener for the same inner type also gets the raw data string. With type -1 it
        // finds a listener only if one was registered under -1.
        TXPushListener txListener = mTXPushListeners.get(type);
        if (txListener != null) {
            txListener.onReceiveCallback(data);
        }
    }

    /**
     * Set by addListener(TXClickOfflinePushMsgListener) and used only when an offline notification
     * is tapped.
     */
    private TXClickOfflinePushMsgListener mOfflinePushMsgListener = null;
    public void parseOfflinePushMsgExtData(String extData) {
        // Same as the two-argument form with a null context, which is passed unchanged to the
        // listener.
        parseOfflinePushMsgExtData(null, extData);
    }

    /**
     * Only the inner data.type decides handling, and only the five listed types reach the click
     * listener. Parse errors are logged and dropped, with no common-listener fallback as in
     * parsePushExtData.
     */
    public void parseOfflinePushMsgExtData(Context context, String extData) {
        int type = -1;
        String data = "";
        try {
            if (GetHostUtils.isShowLog()) {
                Log.e(TAG, "接收到离线推送信息:" + extData);
            }

            JSONObject jsonObject = new JSONObject(extData);

            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }
            JSONObject dataJson = new JSONObject(data);
            if (dataJson.has("type")) {
                type = dataJson.getInt("type");
            }

            //仅以下类型支持离线推送点击回调
            if(type == PushTypeEnum.PUSH_TYPE_ALARM.originType ||
                   type == PushTypeEnum.PUSH_TYPE_FLOW.originType ||
                   type == PushTypeEnum.PUSH_TYPE_SERVICE.originType ||
                    type == PushTypeEnum.PUSH_TYPE_AUTH.originType ||
                            type == PushTypeEnum.PUSH_TYPE_IVM.originType) {
                setOfflinePushMsgListener(context, type, dataJson, jsonObject);
            }
        } catch (Exception e) {
            Log.e(TAG, "parse push info failed", e);
        }
    }

    /**
     * type can be rewritten twice, first from the auth status and then by the trigger check, so
     * the later rewrite wins. Example: an alarm whose type3data eventTrigger is "CHARGE_COMPLETED"
     * reaches the listener as PUSH_TYPE_PHEV.originType. Unlike online parsing,
     * "CABIN_CLIMATE_FAULTED" is accepted directly and ext is not read.
     */
    private void setOfflinePushMsgListener(Context context, int type, JSONObject dataJson, JSONObject json) throws JSONException {
        if (mOfflinePushMsgListener != null) {
            String vin = null;
            if (dataJson.has("vin")) {
                vin = dataJson.getString("vin");
            }
            String title = null;
            String text = null;
            if (json.has("title")) {
                title = json.getString("title");
            }
            if (json.has("text")) {
                text = json.getString("text");
            }
            if (type == PushTypeEnum.PUSH_TYPE_AUTH.originType) {
                String type5Data = "";
                if (dataJson.has("type5data")) {
                    type5Data = dataJson.getString("type5data");
                }
                JSONObject type5Json = new JSONObject(type5Data);
                if (type5Json.has("availableStatus")) {
                    //授权状态：1处理中，2成功，4失败，5解绑成功
                    int status = type5Json.getInt("availableStatus");

                    switch (status) {
                        case 1:
                            type = PushTypeEnum.PUSH_TYPE_AUTH_ING.type;
                            break;
                        case 2:
                            type = PushTypeEnum.PUSH_TYPE_AUTH_SUCCESS.type;
                            break;
                        case 4:
                            type = PushTypeEnum.PUSH_TYPE_AUTH_FAIL.type;
                            break;
                        case 5:
                            type = PushTypeEnum.PUSH_TYPE_AUTH_UNBIND_SUCCESS.type;
                            break;
                        default:
                            break;
                    }
                }
            }
            {
                //充电及空调事件归为PHEV类型
                if (dataJson.has("type3data")) {
                    String type3data = dataJson.getString("type3data");
                    JSONObject jsonObject  = new JSONObject(type3data);
                    if (jsonObject.has("eventTrigger")) {
                        String eventTrigger = jsonObject.getString("eventTrigger");
                        if (eventTrigger.equals("CHARGE_START")
                                || eventTrigger.equals("CHARGE_COMPLETED")
                                || eventTrigger.equals("CHARGE_INTERRUPTED")
                                || eventTrigger.equals("CHARGE_FAULTED")
                                || eventTrigger.equals("CABIN_CLIMATE_START")
                                || eventTrigger.equals("CABIN_CLIMATE_FAULTED")){
                            type = PushTypeEnum.PUSH_TYPE_PHEV.originType;
                        }
                    }
                }
            }
            mOfflinePushMsgListener.onClickOfflinePushMsgCallback(context, type, vin, title, text);
        }
    }

    /**
     * Builds a fresh config and SDK listener each time it runs, before each login in autoLogin and
     * connectTIMPushServer. It reads the app id from mIMInfo, so that must be set first.
     */
    private void initTIM() {
        sdkConfig = new V2TIMSDKConfig();
        sdkConfig.setLogLevel(4);
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
                Log.d(TAG, "IM连接中...");
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                Log.d(TAG, "IM连接成功");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                Log.e(TAG, "IM连接失败, code: " + code + ", error: " + error);
            }

            // Kick-off and signature expiry both mark the manager disconnected and report failure
            // to the status listeners. Then each user-status listener is told which of the two
            // happened.
            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                Log.w(TAG, "账号在其他设备登录，被踢下线");
                isConnected = false;
                handleConnectCallback(1, "failed");
                for (ImUserStatusListener listener : mImUserStatusListeners) {
                    listener.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                Log.e(TAG, "onUserSigExpired");

                isConnected = false;
                handleConnectCallback(1, "failed");
                for (ImUserStatusListener listener : mImUserStatusListeners) {
                    listener.onUserSigExpired();
                }
            }
        });
        V2TIMManager.getInstance().initSDK(mContext, mIMInfo.getAppId(), sdkConfig);
    }

    /**
     * Restores the credentials saved under "lite_im_login_info" and logs in without the server
     * round trip that connect makes. It returns silently when nothing is saved. A missing or
     * non-numeric app id or accType makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    public void autoLogin() {
        if (mIMInfo == null) {
            mIMInfo = new IMInfo();
        }
        Map<String, String> map = TXSharedPreferencesUtils.getMap("lite_im_login_info");
        if (map == null) {
            return;
        }
        mIMInfo.setAppId(Integer.parseInt(map.get("lite_im_app_id")));
        mIMInfo.setAccType(Integer.parseInt(map.get("accType")));
        mIMInfo.setIdentifier(map.get("lite_im_identifier"));
        mIMInfo.setUserSig(map.get("lite_im_user_sig"));
        initTIM();
        // Uses mV2TIMCallBack, so a successful login here also starts vendor push registration.
        V2TIMManager.getInstance()
                .login(mIMInfo.getIdentifier(), mIMInfo.getUserSig(), mV2TIMCallBack);
    }

    public void logout() {
        disConnect();
    }

    private V2TIMSDKConfig sdkConfig;

    private void initInnerListener() {
        V2TIMAdvancedMsgListener v2TIMMessageListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                Log.d(TAG, "onRecvNewMessage: "+msg);
                //群聊时，userID 为群成员的 ID
                String groupID = msg.getGroupID();
                String fromUserId = msg.getUserID();
                // 自定义消息
                if (msg.getElemType() == 2) {
                    V2TIMOfflinePushInfo info = msg.getOfflinePushInfo();
                    String ext = new String(info.getExt());
                    parsePushExtData(ext);
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMMessageListener);
    }

    /**
     * Only a successful logout clears isConnected, and the status listeners are not notified
     * either way.
     */
    private void disConnect() {
        V2TIMManager.getInstance().logout( new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "tim loginStatusInvalid success");
                isConnected =false;
            }
            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * Logs in with the identifier and signature from the last connect response. Its only caller is
     * connect, which registers vendor push itself afterwards.
     */
    private void connectTIMPushServer() {
        String filename = mIMInfo.getIdentifier();
        String filename2 = mIMInfo.getUserSig();
        initTIM();
        // Like mV2TIMCallBack, success here sets isConnected, notifies the status listeners and
        // re-binds the saved offline token.
        V2TIMManager.getInstance().login(filename, filename2, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("imsdk", "success");
                isConnected = true;
                handleConnectCallback(0, "success");
                String token = TXSharedPreferencesUtils.getValue(PUSH_TOKEN_KEY);
                if (!TextUtils.isEmpty(token)) {
                    setTIMOfflinePushToken(token);
                }
            }
            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
                isConnected = false;
                handleConnectCallback(1, "failed");
                if (6226 == code) {
                    connect();
                }
            }
        });
    }

    /**
     * Only picks the business id and initialises the HMS agent; vendor registration happens on
     * connect. For the xiaomi, oppo and meizu arrays, element 0 is parsed as the id and elements 1
     * and 2 are passed to registration later. The vivo config is already an int.
     */
    private void initPlatformPushServer() {
        if ("huawei".equals(mVendor)) {
            HMSAgent.init(mApplication);
            mBusinessId = mTXPushConfig.getHuaWeiBusinessId();
        } else if ("xiaomi".equals(mVendor)) {
            mBusinessId = Integer.parseInt(mTXPushConfig.getXiaoMiConfig()[0]);
        } else if ("vivo".equals(mVendor)) {
            mBusinessId = mTXPushConfig.getVIVOConfig();
        } else if ("oppo".equals(mVendor)) {
            mBusinessId = Integer.parseInt(mTXPushConfig.getOppoBusinessId()[0]);
        } else if ("meizu".equals(mVendor)) {
            mBusinessId = Integer.parseInt(mTXPushConfig.getMeiZuBusinessId()[0]);
        }
    }

    /**
     * Each branch registers with one vendor push service. In this class only the oppo branch and
     * the Huawei receiver callback save the token and bind it to IM.
     */
    private void connectPlatformPushServer() {
        if ("huawei".equals(mVendor)) {
            registerHuaWeiPushCallback();
            HMSAgent.connect(new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    // A token is requested only after a successful connect and only when none is
                    // saved yet. A new token comes back through the receiver callback as
                    // "action.updateToken".
                    if (rst == 0) {
                        String token = TXSharedPreferencesUtils.getValue(PUSH_TOKEN_KEY);
                        if (TextUtils.isEmpty(token)) {
                            HMSAgent.Push.getToken(new GetTokenHandler() {
                                @Override
                                public void onResult(int rst) {
                                }
                            });
                        }
                    }
                }
            });
        } else if ("xiaomi".equals(mVendor)) {
            String[] xiaoMiConfig = mTXPushConfig.getXiaoMiConfig();
            MiPushClient.registerPush(mContext, xiaoMiConfig[1], xiaoMiConfig[2]);
        } else if ("vivo".equals(mVendor)) {
            PushClient.getInstance(mApplication).initialize();
            PushClient.getInstance(mApplication).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == 0) {
                        String regId = PushClient.getInstance(mApplication).getRegId();
                    } else {
                        Log.i(TAG, "vivopush open vivo push fail state = " + state);
                    }
                }
            });
        } else if ("oppo".equals(mVendor)) {
            // Registration is skipped on devices where this push service reports no support. A
            // successful register (code 0) saves the regId and binds it to IM offline push at
            // once.
            if (PushManager.isSupportPush(mApplication)) {
                PushManager.getInstance().register(mApplication, mTXPushConfig.getOppoBusinessId()[1],
                        mTXPushConfig.getOppoBusinessId()[2], new PushAdapter() {
                    @Override
                    public void onRegister(int code, String regId) {
                        super.onRegister(code, regId);
                        if (code == 0) {
                            saveOfflinePushToken(regId);
                            setTIMOfflinePushToken(regId);
                        }
                    }
                });
            }
        } else if ("meizu".equals(mVendor)) {
            com.meizu.cloud.pushsdk.PushManager.register(mApplication,
                    mTXPushConfig.getMeiZuBusinessId()[1], mTXPushConfig.getMeiZuBusinessId()[2]);
        }
    }

    private HuaweiPushReceiver.IPushCallback mHuaWeiPushCallback = null;
    /**
     * This replaces the stored callback reference on each connect, unregistering the previous
     * one first.
     */
    private void registerHuaWeiPushCallback() {
        if (null != mHuaWeiPushCallback) {
            HuaweiPushReceiver.unRegisterPushCallback(mHuaWeiPushCallback);
        }
        // updateToken intents save the new token and bind it. updateUI intents carry a payload
        // string that is parsed the same way as an IM message.
        mHuaWeiPushCallback = new HuaweiPushReceiver.IPushCallback() {
            @Override
            public void onReceive(Intent intent) {
                String action = intent.getAction();
                if ("action.updateToken".equals(action)) {
                    String uptoken = intent.getStringExtra("action.updateToken");
                    saveOfflinePushToken(uptoken);
                    setTIMOfflinePushToken(uptoken);
                }else if ("action.updateUI".equals(action)) {
                    String upContent = intent.getStringExtra("content");
                    if (!TextUtils.isEmpty(upContent)) {
                        parsePushExtData(upContent);
                    }
                }
            }
        };
        HuaweiPushReceiver.registerPushCallback(mHuaWeiPushCallback);
    }

    /**
     * Binds the token with the current mBusinessId, so it depends on initPlatformPushServer having
     * run. Only success is logged; errors produce no output.
     */
    public void setTIMOfflinePushToken(String token) {
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(mBusinessId, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "set tim offline push token success");
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Single replaceable listener, called after the list in handleConnectCallback.
     */
    public void setReLoginListener(TXPushStatusListener listener) {
        mReLoginListener = listener;
    }

    /**
     * Every call from this class passes 0 with "success" or 1 with "failed". It needs init to have
     * run, because the status list is null before that.
     */
    private void handleConnectCallback(int code, String msg) {
        for (TXPushStatusListener listener : mTXPushStatusListeners) {
            listener.onConnectCallback(code, msg);
        }
        if (mReLoginListener != null) {
            mReLoginListener.onConnectCallback(code, msg);
        }
    }

    /**
     * Reports failure twice: a generic code 1 to the status listeners, then the server response
     * code to each user-status listener.
     */
    private void handleConnectFailedError(int code) {
        handleConnectCallback(1,"failed");
        for (ImUserStatusListener listener: mImUserStatusListeners
                ) {
            listener.onConnectionError(code);
        }
    }

    /**
     * Returns the live list, so changes made through it affect dispatch.
     */
    public List<ImUserStatusListener> getmImUserStatusListeners(){
        return mImUserStatusListeners;
    }

}
