/*
 * Turns push messages delivered through TXPushManager into system notifications, in-app dialogs or
 * toasts, depending on whether any activity is currently resumed. A lazily created singleton
 * registers six listeners once, from its constructor. Most callbacks check ActivityStackManager's
 * resume count: when it is zero or below they post a notification through createANotification or
 * LastKilometerNotification, and otherwise they show UI over the top activity. getIntent maps a
 * push type and VIN to a router intent, and both notification taps and clickOfflinePushMsg rely on
 * it. A single NotificationManager and a running id counter are shared by every notification
 * posted here.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.account.service.AccountServices;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.tencent.cloud.iov.push.AppNotificationBean;
import com.tencent.cloud.iov.push.LastKilometerListeners;
import com.tencent.cloud.iov.push.TXClickOfflinePushMsgListener;
import com.tencent.cloud.iov.push.TXCommonNotificationPushListener;
import com.tencent.cloud.iov.push.TXNotificationPushIVMListener;
import com.tencent.cloud.iov.push.TXNotificationPushListener;
import com.tencent.cloud.iov.push.TXNotificationPushPhevListener;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.push.constant.AirChargeTypeBean;
import com.tencent.cloud.iov.push.enums.PushTypeEnum;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.devices.BrandUtils;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.MsgCustomeDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Apart from its listener fields, the only state is the cached NotificationManager and the id
 * counter, so every caller that goes through getInstance shares one counter and one manager.
 */
public class CarMessagePushService {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a partly constructed instance.
     */
    private static volatile CarMessagePushService sInstance = null;
    private TXNotificationPushListener listener;
    private TXClickOfflinePushMsgListener clickOfflinePushMsgListener;
    private TXCommonNotificationPushListener commonMsglistener;
    private TXNotificationPushIVMListener pushIVMListener;
    private TXNotificationPushPhevListener pushPhevListener;
    /**
     * Fetched lazily from the first context that posts a notification and then reused by both
     * notification methods.
     */
    private NotificationManager manager;
	private LastKilometerListeners lastKilometerListeners;
    /**
     * Incremented before each notify call, so every notification gets a new id and does not
     * replace an earlier one. It starts at 1, so the first notification is posted with id 2.
     */
    private int id = 1;

    /**
     * The first call constructs the instance, and construction is what registers the push
     * listeners. Push handling therefore starts only after something has called this method.
     */
    public static CarMessagePushService getInstance() {
        if (sInstance == null) {
            synchronized (CarMessagePushService.class) {
                if (sInstance == null) {
                    sInstance = new CarMessagePushService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so the single instance is the only one that ever exists, and each listener is added
     * to TXPushManager just once.
     */
    private CarMessagePushService() {
        initListener();
    }


    /**
     * Each field is built and registered only while it is still null, which keeps a listener from
     * being added to TXPushManager a second time.
     */
    private void initListener() {
    	if (lastKilometerListeners == null) {
			lastKilometerListeners = new LastKilometerListeners() {
				@Override
				public void onResponeLastKilometerBase(String title, String text, String data) {
					if(title!=null){
						Log.d("IM推送","进入");
						AppNotificationBean notificationBean = new AppNotificationBean();
						notificationBean.setTitle(title);
						notificationBean.setText(text);
						// The TypeToken keeps the generic element type, so Gson builds Data
						// objects rather than generic maps. A JSON null yields a null list, and
						// the log line below counts that case as 0.
						List<AppNotificationBean.Data> mList = new Gson().fromJson(data, new TypeToken<List<AppNotificationBean.Data>>() {
						}.getType());
						Log.d("IM推送","进入"+(mList == null ? 0 : mList.size()));
						notificationBean.setData(mList);
						// A resume count of zero or below means no activity is in the foreground,
						// so a system notification is posted. Otherwise the route-plan dialog is
						// shown over the top activity.
						if (ActivityStackManager.getInstance().getResumeCount() <= 0) {
							Log.d("IM推送","后台");
							LastKilometerNotification(notificationBean);
						} else {
							Log.d("IM推送","前台");
							Activity commonActivity = ActivityStackManager.getInstance().getTopActivity();
							// This gives up only when there is neither a top activity nor an
							// application context.
							if (commonActivity == null && AccountServices.getContext() == null) {
								return;
							}
							setLastKilometer(commonActivity,notificationBean);
						}
					}

				}
			};
			TXPushManager.getInstance().addListener(lastKilometerListeners);
		}
        if (listener == null) {
            listener = new TXNotificationPushListener() {
                @Override
                public void onReceiveCallback(int type, String vin, String title, String text) {
                    try {
                        if (ActivityStackManager.getInstance().getResumeCount() <= 0) {
                            createANotification(type, vin, title, text);
                        } else {
                            // In the foreground, the class name of the top activity decides
                            // whether this message type is suppressed before the toast is shown.
                            Context context = ActivityStackManager.getInstance().getTopActivity();
                            String className = context.getClass().getName();
                            // On the vehicle activation screen, only auth-success messages get
                            // through. Every other type is dropped.
                            if ("com.mc.android.maseraticonnect.binding.activity.VehicleActiveActivity".equals(className) && PushTypeEnum.PUSH_TYPE_AUTH_SUCCESS.type != type) {
                                return;
                            }
                            // On the vehicle detail screen, unbind-success messages are dropped.
                            if ("com.mc.android.maseraticonnect.binding.activity.VehicleDetailActivity".equals(className) && PushTypeEnum.PUSH_TYPE_AUTH_UNBIND_SUCCESS.type == type) {
                                return;
                            }
                            // The blocks from here through the EV router screen apply one rule to
                            // the home, tab, map, EV and boundary-map screens. On those screens,
                            // find-car and remote-control messages are dropped and any other type
                            // still reaches the toast.
                            if ("com.mc.android.maseraticonnect.module.module.home.HomeActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.mc.android.maseraticonnect.module.module.home.TabRoActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.ar.melvono.alfaromeo.map.activity.ServiceMapMyActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.ar.melvono.alfaromeo.map.activity.ServiceMapActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.ar.melvono.alfaromeo.map.activity.VehiclePersonActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.mc.android.maseraticonnect.behavior.activity.BehaviorBoundaryMapActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.ar.melvono.alfaromeo.map.ev.EVActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if ("com.ar.melvono.alfaromeo.map.ev.EVRouterActivity".equals(className) && (PushTypeEnum.PUSH_TYPE_FIND_CAR_POSITION.type == type ||
                                    PushTypeEnum.PUSH_TYPE_YUANKONG.type == type)) {
                                return; //找车和远控消息不弹窗
                            }
                            if (context == null) {
                                context = AccountServices.getContext();
                                if(context == null) return;
                            }
                            // Only the text is shown in the foreground. The title and VIN are used
                            // only by the background notification path.
                            MsgCustomeDialogUtils.showToast(context, text, true);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            TXPushManager.getInstance().addListener(listener);
        }

        if (commonMsglistener == null) {
            commonMsglistener = new TXCommonNotificationPushListener() {
                @Override
                public void onReceiveCallback(String title, String text, String json, int i) {
                    createANotification(-1, "", title, text);
                }
            };
            TXPushManager.getInstance().addListener(commonMsglistener);
        }

        if (clickOfflinePushMsgListener == null) {
            clickOfflinePushMsgListener = new TXClickOfflinePushMsgListener() {
                @Override
                public void onClickOfflinePushMsgCallback(Context context, int type, String vin, String title, String text) {
                    // Hands the context supplied by the push SDK straight to clickOfflinePushMsg.
                    // That method substitutes an activity if the context is null.
                    clickOfflinePushMsg(context, type, vin, title, text);
                }
            };
            TXPushManager.getInstance().addListener(clickOfflinePushMsgListener);
        }

        if (pushIVMListener == null) {
            pushIVMListener = new TXNotificationPushIVMListener() {
                @Override
                public void onNotificationPushIVMCallback(String title, String text) {
                    // In the background, the IVM type is passed so that getIntent gives the
                    // notification a tap action that opens the message screen.
                    if (ActivityStackManager.getInstance().getResumeCount() <= 0) {
                        createANotification(PushTypeEnum.PUSH_TYPE_IVM.type, "", title, text);
                    } else {
                        //只有文字“您收到了一条‘title’，请前往消息中心查看详细信息。
                        if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                            if (!TextUtils.isEmpty(title)) {
                                title = "您收到了一条“" + title + "”，请前往消息中心查看详细信息。";
                            }
                        } else {
                            if (!TextUtils.isEmpty(title)) {
                                title = "You have received a message “" + title + "”. Please go to the message center to check the details.";
                            }
                        }
                        if (!TextUtils.isEmpty(title)) {
                            //无图标
                            Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            if (activity == null && AccountServices.getContext() == null) {
                                return;
                            }
                            CustomeDialogUtils.showUpdateToastNew1(activity, title, -1);
                        }
                    }
                }
            };
            TXPushManager.getInstance().addListener(pushIVMListener);
        }

        if (pushPhevListener == null) {
            pushPhevListener = new TXNotificationPushPhevListener() {
                @Override
                public void onNotificationPushPhevCallback(String title, String text, String type) {
                    // As with IVM messages, the background case posts a notification whose tap
                    // opens the message screen. The type string only matters in the foreground.
                    if (ActivityStackManager.getInstance().getResumeCount() <= 0) {
                        createANotification(PushTypeEnum.PUSH_TYPE_PHEV.type, "", title, text);
                    } else {
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        if (activity == null && AccountServices.getContext() == null) {
                            return;
                        }
                        // Posted as sticky so that a charge screen which registers with EventBus
                        // after this point still receives the refresh. It is posted whether or not
                        // the type matches one of the dialogs below.
                        EventBus.getDefault().postSticky("REFRESH_CHARGE");
                        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
                        // Types are matched with contains, in the order charge start, interrupted,
                        // faulted, finished, climate start and climate fail, and the first match
                        // wins. A type string that matches none of them shows no dialog.
                        if (type.contains(AirChargeTypeBean.CHARGE_START.type)) {
                            String newTitle = "";
                            String newText = "";
                            if (language.equals("zh")) {
                                newTitle = "充电开始";
                                newText = "您的车辆已经开始充电";
                            } else {
                                newTitle = "Charge Start";
                                newText = "Your vehicle has started Charging.";
                            }
                            // The success-style cases pass 1 as the last argument with a start or
                            // success icon. The interrupt, fault and failure cases pass 0 with a
                            // fault or warning icon.
                            CustomeDialogUtils.showFullScreenInfoToast(activity, R.drawable.news_icon_start, newTitle, newText, 1);
                        } else if (type.contains(AirChargeTypeBean.CHARGE_INTERRUPTED.type)) {
                            String newTitle = "";
                            String newText = "";
                            if (language.equals("zh")) {
                                newTitle = "充电中断";
                                newText = "您的车辆检测到车辆充电中断";
                            } else {
                                newTitle = "Charge Interrupt";
                                newText = "Your vehicle has detected Charge Interrupted. ";
                            }

                            CustomeDialogUtils.showFullScreenInfoToast(activity, R.drawable.news_icon_hitch, newTitle, newText, 0);
                        } else if (type.contains(AirChargeTypeBean.CHARGE_FAULTED.type)) {
                            String newTitle = "";
                            String newText = "";
                            if (language.equals("zh")) {
                                newTitle = "充电故障";
                                newText = "您的车辆检测到车辆充电故障。";
                            } else {
                                newTitle = "Charge Fault";
                                newText = "Your vehicle has detected Charge Fault. ";
                            }

                            CustomeDialogUtils.showFullScreenInfoToast(activity, R.drawable.news_icon_hitch, newTitle, newText, 0);
                        } else if (type.contains(AirChargeTypeBean.CHARGE_FINISHED.type)) {
                            String newTitle = "";
                            String newText = "";
                            if (language.equals("zh")) {
                                newTitle = "充电完成";
                                newText = "您的车辆已经完成充电";
                            } else {
                                newTitle = "Charge Complete";
                                newText = "Your vehicle is Charge Complete.";
                            }
                            CustomeDialogUtils.showFullScreenInfoToast(activity, R.drawable.news_icon_success, newTitle, newText, 1);
                        } else if (type.contains(AirChargeTypeBean.CLIMATE_START.type)) {
                            String newTitle = "";
                            String newText = "";
                            if (language.equals("zh")) {
                                newTitle = "空调启动成功";
                                newText = "您的车辆空调启动成功";
                            } else {
                                newTitle = "Climate Started Successfully";
                                newText = "Climate System was started successfully.";
                            }

                            CustomeDialogUtils.showFullScreenInfoToast(activity, R.drawable.news_icon_success, newTitle, newText, 1);
                        } else if (type.contains(AirChargeTypeBean.CLIMATE_FAIL.type)) {
                            String newTitle = "";
                            String newText = "";
                            if (language.equals("zh")) {
                                newTitle = "空调启动失败";
                                newText = "您的车辆空调启动失败";
                            } else {
                                newTitle = "Climate Started Failed";
                                newText = "Climate System was started failed.";
                            }
                            CustomeDialogUtils.showFullScreenInfoToast(activity, R.drawable.news_icon_ex, newTitle, newText, 0);
                        }
                    }
                }
            };
            TXPushManager.getInstance().addListener(pushPhevListener);
        }
    }

    /**
     * Shows a confirm dialog when the location list is not empty. The last point becomes the
     * destination and the first point becomes the starting position. Confirming opens route
     * planning with route_type and notice_type both set to 1, and cancelling just dismisses the
     * dialog. An empty or null list shows nothing.
     */
    private void setLastKilometer(Activity commonActivity, AppNotificationBean intent) {
		Intent router =  Router.fromPath("/map/ev");
		router.putExtra("from", 14);
		List<AppNotificationBean.Data> data = intent.getData();
		if(data!=null&&data.size()>0){
			// For example, with three points, index 2 is the destination and index 0 the start.
			// With a single point, start and destination are the same place.
			AppNotificationBean.Data data1 = data.get(data.size() - 1);
			// Here the point's name fills both name fields of the destination. The notification
			// path instead uses the title and text.
			DestinationLocation mDestinationLocation = new DestinationLocation("" + data1.getLatitude(), "" + data1.getLongitude(), data1.getName(), data1.getName());
			String msgTitle = commonActivity.getResources().getString(R.string.receiving_car_vehicle_1km);
			 String cancelBtn = commonActivity.getResources().getString(R.string.common_cancel);
			String okaybtn = commonActivity.getResources().getString(R.string.common_confirm);
			CustomeDialogUtils.showDialog(msgTitle, cancelBtn, okaybtn, () -> {
						   }, () -> {
								   // The list is captured by the lambda and read only when the
								   // user confirms.
								   Intent planIntent = Router.fromPath("/map/route/plan");
								   Bundle mBundle = new Bundle();
								   AppNotificationBean.Data firstData = data.get(0);
								   PersonLocation mPersonLocation = new PersonLocation("", "" + firstData.getLatitude(), "" + firstData.getLongitude(), "我的位置", "");
								   mBundle.putSerializable("personal_location", mPersonLocation);
								   if (mDestinationLocation != null) {
									   mBundle.putSerializable("destination_location", mDestinationLocation);
								   }
								   mBundle.putInt("route_type", 1);
								   mBundle.putInt("notice_type", 1);
								   planIntent.putExtras(mBundle);
								   ActivityUtils.startActivity(commonActivity,planIntent);
						   }).show(commonActivity.getFragmentManager(), "GeneralHintDialog");
			   }

	}

	/**
	 * Builds the EV map intent that the background notification opens. It always carries from=14.
	 * When points exist, it also carries the last point as destination_guide, named with the
	 * notification's title and text, and a LastKilometer extra of 18.
	 */
	private Intent getLastKilometerIntent(AppNotificationBean intent) {
		Intent mapIntent = Router.fromPath("/map/ev");
		mapIntent.putExtra("from", 14);
		List<AppNotificationBean.Data> data = intent.getData();
		if(data!=null&&data.size()>0){
			AppNotificationBean.Data data1 = data.get(data.size() - 1);
			DestinationLocation mDestinationLocation = new DestinationLocation("" + data1.getLatitude(), "" + data1.getLongitude(), intent.getTitle(), intent.getText());
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("destination_guide", mDestinationLocation);
			mapIntent.putExtra("LastKilometer", 18);
			mapIntent.putExtras(mBundle);
		}
		return mapIntent;
	}
	/**
	 * This is the background counterpart of setLastKilometer. It falls back to the application
	 * context when no activity is on top and returns silently if neither exists.
	 */
	public void LastKilometerNotification(AppNotificationBean intent){
		Context context = ActivityStackManager.getInstance().getTopActivity();
		String title = intent.getTitle();
		String text = intent.getText();
		if (context == null) {
			context = AccountServices.getContext();
			if(context == null) return;
		}
		if (manager == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Channel "1" is the same channel that createANotification uses, so both kinds of
		// notification share one importance setting.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
				.setContentTitle(title)
				.setContentText(text)
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(BrandUtils.needChangeNotificationSmallIcon() ?
						R.drawable.xiaomi_notification_icon : R.drawable.icon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon))
				.setAutoCancel(true);

		// Text longer than 30 characters switches to the expanded big-text style so that the whole
		// message can be read. For example, a 45-character text is shown with BigTextStyle, while
		// a 20-character text stays as the single content line.
		if (text.length() > 30) {
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
		} else {
			builder.setContentText(text);
		}



		// The tap target is the EV map intent, not the route-plan dialog that the foreground path
		// shows; only the background path reaches this. The request code is the id this
		// notification is posted under, and FLAG_UPDATE_CURRENT replaces the extras of a
		// PendingIntent an earlier process left under that code, so each tap opens its own
		// destination.
		builder.setContentIntent(PendingIntent.getActivity(context, id + 1, getLastKilometerIntent(intent), PendingIntent.FLAG_UPDATE_CURRENT));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
			manager.createNotificationChannel(channel);
			builder.setChannelId("1");
		}
		// Incrementing here makes the posted id equal to the id + 1 used above as the request
		// code.
		id++;
		Notification notification = builder.build();
		manager.notify(id, notification);
	}

    /**
     * Posts a notification for a typed push message. The tap action comes from getIntent, except
     * for unbind-success messages, which get none. It uses the same context fallback, channel and
     * id counter as LastKilometerNotification.
     */
    public void createANotification(int type, String vin, String title, String text) {
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            context = AccountServices.getContext();
            if(context == null) return;
        }
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(BrandUtils.needChangeNotificationSmallIcon() ?
                        R.drawable.xiaomi_notification_icon : R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon))
                .setAutoCancel(true);


        if (!BrandUtils.needChangeNotificationSmallIcon()) {
            // The same 30-character rule as the last-kilometer notification applies, whichever
            // small icon is in use.
            if (text.length() > 30) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            } else {
                builder.setContentText(text);
            }
        } else {
            if (text.length() > 30) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            } else {
                builder.setContentText(text);
            }
        }

        // An unbind-success notification is posted without a tap action.
        if (type != PushTypeEnum.PUSH_TYPE_AUTH_UNBIND_SUCCESS.type) {
            Intent intent = getIntent(type, vin);
            if (intent != null) {
                // A type that getIntent does not handle yields null, which leaves the notification
                // without a tap action.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            builder.setChannelId("1");
        }
        // Each post takes the next id, so earlier notifications stay in the shade instead of being
        // replaced.
        id++;
        Notification notification = builder.build();
        manager.notify(id, notification);

    }

    /**
     * Looks up the car with this VIN in the cached vehicle info, then picks a route from the type.
     * Remote-control and the listed alert types open the message screen and store the car's
     * details in shared preferences. Auth types open vehicle detail for the car's DIN with
     * isCurrent false. IVM and PHEV open the message screen without storing anything. Any other
     * type returns null.
     */
    private Intent getIntent(int type, String vin) {
        Intent intent = null;
        CarListResponse.CarListBean carListBean = null;
        List<CarListResponse.CarListBean> carList = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
        for (CarListResponse.CarListBean carListBeans : carList) {
            // The first car whose VIN equals the argument is used. An empty VIN matches only a car
            // whose VIN is also empty.
            if (vin.equals(carListBeans.getVin())) {
                carListBean = carListBeans;
                break;
            }
        }
        // A blank bean stands in when no car matches, so the getters below need no null checks and
        // the stored values are whatever a new bean returns.
        if (carListBean == null) {
            carListBean = new CarListResponse.CarListBean();
        }
        // Only remote-control messages add messageType 1 to the intent. The other message types
        // open the same screen without that extra.
        if (type == PushTypeEnum.PUSH_TYPE_YUANKONG.type) {
            intent = Router.fromPath("/message/main");
            intent.putExtra("messageType", 1);
            // These values are written when the intent is built, which for createANotification is
            // when the notification is posted rather than when it is tapped, so the most recent
            // call overwrites them.
            TXSharedPreferencesUtils.setValue("messageDin", carListBean.getDin());
            TXSharedPreferencesUtils.setValue("messageVin", vin);
            TXSharedPreferencesUtils.setValue("messagePlate", carListBean.getPlateNumber());
            TXSharedPreferencesUtils.setValue("messageNickname", carListBean.getCarNick());
            TXSharedPreferencesUtils.setValue("messageType", carListBean.getCarType());
            TXSharedPreferencesUtils.setValue("messagePhoto", carListBean.getCarTypeImageUrl());

        } else if (type == PushTypeEnum.PUSH_TYPE_DIANHUO.type || type == PushTypeEnum.PUSH_TYPE_ALARM.type || type == PushTypeEnum.PUSH_TYPE_FLOW.type
                || type == PushTypeEnum.PUSH_TYPE_SERVICE.type || type == PushTypeEnum.PUSH_TYPE_CAR_HEALTH.type || type == PushTypeEnum.PUSH_TYPE_DRIVE_WEILAN.type) {
            intent = Router.fromPath("/message/main");
            TXSharedPreferencesUtils.setValue("messageDin", carListBean.getDin());
            TXSharedPreferencesUtils.setValue("messageVin", vin);
            TXSharedPreferencesUtils.setValue("messagePlate", carListBean.getPlateNumber());
            TXSharedPreferencesUtils.setValue("messageNickname", carListBean.getCarNick());
            TXSharedPreferencesUtils.setValue("messageType", carListBean.getCarType());
            TXSharedPreferencesUtils.setValue("messagePhoto", carListBean.getCarTypeImageUrl());

        } else if (type == PushTypeEnum.PUSH_TYPE_AUTH_ING.type || type == PushTypeEnum.PUSH_TYPE_AUTH_SUCCESS.type) {
            intent = Router.fromPath("/vehicle/detail");
            intent.putExtra("din", carListBean.getDin());
            intent.putExtra("isCurrent", false);
        } else if (type == PushTypeEnum.PUSH_TYPE_IVM.type || type == PushTypeEnum.PUSH_TYPE_PHEV.type) {
            intent = Router.fromPath("/message/main");
        }
        return intent;
    }

    /**
     * Opens the screen for a tapped offline push. A null context falls back to
     * ActivityStackManager's getActivity. If there is still no context, or the type has no route,
     * nothing happens.
     */
    public void clickOfflinePushMsg(Context context, int type, String vin, String title, String text) {
        if (context == null) {
            context = ActivityStackManager.getInstance().getActivity();
        }
        if (context == null) {
            return;
        }
        Intent intent = getIntent(type, vin);
        if (intent == null) {
            return;
        }
        // A receiver's context is not an Activity, so the screen starts in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
