/*
 * Shows a home-screen card with the on/off state of speed, curfew and boundary alerts and a valet
 * switch, and lets the user toggle valet from it. One shared instance binds to an activity's views
 * through setView, loads the configuration through a lazily built BehaviorHomeLoader, caches the
 * response in BehaviorInfoManager and turns each list into an icon. A valet tap builds a request
 * from that cached valet entity and sends it. It then finishes at once or polls the result by
 * platform response id until success, failure or timeout. setView must run before any tap or
 * refresh, because every other method works on the views and activity it stores.
 */
package com.mc.android.maseraticonnect.behavior.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.loader.BehaviorHomeLoader;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorBoundaryEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorCurfewEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorInfoEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSetResultEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorSpeedEntity;
import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorValetEntity;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BehaviorHomeUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private volatile static BehaviorHomeUtils instance;

    /**
     * Each onSubscribe in this class overwrites this field, so it holds only the most recent
     * request; clearBehaviorCache disposes only that one.
     */
    private Disposable disposable;
    /**
     * Created lazily for each polling run; every handle* method disposes and nulls it, so the next
     * run starts with a new container.
     */
    private CompositeDisposable timeDisposable;
    /**
     * Kept from the last setView call; toasts, dialogs and navigation all go through it, so a null
     * here makes the listeners do nothing.
     */
    private Activity activity;
    private BehaviorHomeLoader loader;
    private TextView tvTitle, tvValet;
    private LinearLayout llSpeed, llCurfew, llBoundary;
    private ImageView ivSpeed, ivCurfew, ivBoundary, ivValet, ivLoad;
    private LinearLayout llBehaviorParent, llBottomParent;
    
    
    /**
     * While true, each of the five tap listeners shows the title_error_controling toast instead of
     * navigating or toggling; only the public setter changes it.
     */
    private boolean mIsControling;
    
    public boolean ismIsControling() {
		return mIsControling;
	}

	public void setmIsControling(boolean mIsControling) {
		this.mIsControling = mIsControling;
	}

	private BehaviorHomeUtils() {

    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static BehaviorHomeUtils getInstance() {
        if (instance == null) {
            synchronized (BehaviorHomeUtils.class) {
                if (instance == null) {
                    instance = new BehaviorHomeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A null activity leaves the earlier binding in place. A view id missing from the layout
     * leaves its field null, which the listener setup and most update methods skip.
     */
    public void setView(Activity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        tvTitle = activity.findViewById(R.id.tvTitle);
        tvValet = activity.findViewById(R.id.tvValet);
        llSpeed = activity.findViewById(R.id.llSpeed);
        llCurfew = activity.findViewById(R.id.llCurfew);
        llBoundary = activity.findViewById(R.id.llBoundary);
        ivSpeed = activity.findViewById(R.id.ivSpeed);
        ivCurfew = activity.findViewById(R.id.ivCurfew);
        ivBoundary = activity.findViewById(R.id.ivBoundary);
        ivValet = activity.findViewById(R.id.ivValet);
        llBehaviorParent = activity.findViewById(R.id.llBehaviorParent);
        ivLoad = activity.findViewById(R.id.ivLoad);
        llBottomParent = activity.findViewById(R.id.llBottomParent);

        // Runs after the lookups because it only attaches listeners to the views that were found.
        initListener();
    }

    public void showBehaviorView() {
        if (llBehaviorParent != null) {
            llBehaviorParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showBehaviorView this has no null guard, so it needs a prior setView whose layout
     * contains llBehaviorParent.
     */
    public void hideBehaviorView() {
        llBehaviorParent.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner and makes the bottom row INVISIBLE rather than GONE, so the row keeps its
     * space and the layout does not jump.
     */
    public void showLoadView() {
        if (ivLoad != null) {
            ivLoad.setVisibility(View.VISIBLE);
            // Both pivots at 0.5 relative to self spin the icon around its centre; repeat count -1
            // loops forever, one full turn every 3000 ms, which is 120 degrees a second.
            RotateAnimation mRotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            mRotateAnimation.setInterpolator(lin);
            mRotateAnimation.setStartOffset(5);
            mRotateAnimation.setRepeatCount(-1);
            mRotateAnimation.setDuration(3000);
            ivLoad.setAnimation(mRotateAnimation);
        }
        if (llBottomParent != null) {
            llBottomParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * clearAnimation is needed to stop the endless rotation started in showLoadView; hiding the
     * view alone does not remove the animation.
     */
    public void hideLoadView() {
        if (ivLoad != null) {
            ivLoad.setVisibility(View.GONE);
            ivLoad.clearAnimation();
        }
        if (llBottomParent != null) {
            llBottomParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each listener first requires a bound activity and mIsControling false. The title, speed,
     * curfew and boundary rows all open the /behavior/home route, while the valet icon toggles
     * valet in place.
     */
    private void initListener() {
        if (tvTitle != null) {
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                    	if(!mIsControling) {
                            Intent intent = Router.fromPath("/behavior/home");
                            activity.startActivity(intent);
						} else {
							CustomeDialogUtils.showUpdateToastNew(activity, activity.getResources().getString(R.string.title_error_controling), 1);
						}
                    }
                }
            });
        }
        if (llSpeed != null) {
            llSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                    	if(!mIsControling) {
                            Intent intent = Router.fromPath("/behavior/home");
                            activity.startActivity(intent);
						} else {
							CustomeDialogUtils.showUpdateToastNew(activity, activity.getResources().getString(R.string.title_error_controling), 1);
						}
                    }
                }
            });
        }
        if (llCurfew != null) {
            llCurfew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                    	if(!mIsControling) {
                            Intent intent = Router.fromPath("/behavior/home");
                            activity.startActivity(intent);
						} else {
							CustomeDialogUtils.showUpdateToastNew(activity, activity.getResources().getString(R.string.title_error_controling), 1);
						}
                    }
                }
            });
        }
        if (llBoundary != null) {
            llBoundary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                    	if(!mIsControling) {
                            Intent intent = Router.fromPath("/behavior/home");
                            activity.startActivity(intent);
						} else {
							CustomeDialogUtils.showUpdateToastNew(activity, activity.getResources().getString(R.string.title_error_controling), 1);
						}
                    }
                }
            });
        }
        // The only listener that changes vehicle settings; it goes through onClickValet, which may
        // first ask for a PIN.
        if (ivValet != null) {
            ivValet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                    	if(!mIsControling) {
                            onClickValet();
						} else {
							CustomeDialogUtils.showUpdateToastNew(activity, activity.getResources().getString(R.string.title_error_controling), 1);
						}
                    }
                }
            });
        }
    }

    /**
     * The loader is built once and reused by later calls until clearBehaviorCache drops it. When
     * isShowLoad is false no spinner is started, but onNext and onError still call hideLoadView,
     * which is harmless.
     */
    public void getBehaviorInfo(boolean isShowLoad) {
        if (isShowLoad) {
            showLoadView();
        }

        if (loader == null) {
            loader = new BehaviorHomeLoader();
        }
        loader.getBehaviorInfo(new SimpleObserver<BaseResponse<BehaviorInfoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stored so clearBehaviorCache can dispose this request if it is still pending.
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<BehaviorInfoEntity> baseResponse) {
                super.onNext(baseResponse);
                // Hidden before the code check, so the spinner stops on success, on an error code
                // and on missing data alike.
                hideLoadView();
                if (baseResponse.getCode() == 0) {
                    // Cached even when data or config turns out to be null, so BehaviorInfoManager
                    // always reflects the latest successful reply; onClickValet reads the valet
                    // entity from there.
                    BehaviorInfoManager.getInstance().setEntity(baseResponse);

                    // The set*View methods below dereference getData().getConfig() without checks,
                    // so this guard must stay in front of them.
                    if (baseResponse.getData() == null || baseResponse.getData().getConfig() == null) {
                        showErrorView();
                        return;
                    }
                    setBoundaryView(baseResponse);
                    setSpeedView(baseResponse);
                    setCurfewView(baseResponse);
                    setValetView(baseResponse);
                } else {
                    // A non-zero code turns all four indicators into the waiting state instead of
                    // leaving stale values.
                    showErrorView();
                }
            }

            // A network error only stops the spinner; the icons keep whatever state they showed
            // before.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                hideLoadView();
            }
        });
    }

    /**
     * Completes the loader's mBehaviorSubject before dropping it, then drops the loader, so the
     * next request builds a fresh loader. timeDisposable is not touched here; only the handle*
     * methods end polling.
     */
    public void clearBehaviorCache() {
        if (loader != null) {
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Shows the open icon if any speed entry is active. A null list, an empty list or one where
     * every entry is inactive shows the closed icon. For example, [inactive, active, inactive]
     * stops the loop at the second entry and shows open.
     */
    private void setSpeedView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        boolean isActive = false;
        if (baseResponse.getData().getConfig().getSpeed() != null && baseResponse.getData().getConfig().getSpeed().size() > 0) {
            List<BehaviorSpeedEntity> list = baseResponse.getData().getConfig().getSpeed();
            for (BehaviorSpeedEntity entity : list) {
                if (entity.isActive()) {
                    isActive = true;
                    break;
                }
            }
            if (isActive) {
                ivSpeed.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivSpeed.setImageResource(R.drawable.icon_behavior_close);
            }
        } else {
            ivSpeed.setImageResource(R.drawable.icon_behavior_close);
        }
    }

    /**
     * Same rule as setSpeedView, applied to the boundary list and ivBoundary.
     */
    private void setBoundaryView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        boolean isActive = false;
        if (baseResponse.getData().getConfig().getBoundary() != null && baseResponse.getData().getConfig().getBoundary().size() > 0) {
            List<BehaviorBoundaryEntity> list = baseResponse.getData().getConfig().getBoundary();
            for (BehaviorBoundaryEntity entity : list) {
                if (entity.isActive()) {
                    isActive = true;
                    break;
                }
            }
            if (isActive) {
                ivBoundary.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivBoundary.setImageResource(R.drawable.icon_behavior_close);
            }
        } else {
            ivBoundary.setImageResource(R.drawable.icon_behavior_close);
        }
    }

    /**
     * Same rule as setSpeedView, applied to the curfew list and ivCurfew.
     */
    private void setCurfewView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        boolean isActive = false;
        if (baseResponse.getData().getConfig().getCurfew() != null && baseResponse.getData().getConfig().getCurfew().size() > 0) {
            List<BehaviorCurfewEntity> list = baseResponse.getData().getConfig().getCurfew();
            for (BehaviorCurfewEntity entity : list) {
                if (entity.isActive()) {
                    isActive = true;
                    break;
                }
            }
            if (isActive) {
                ivCurfew.setImageResource(R.drawable.icon_behavior_open);
            } else {
                ivCurfew.setImageResource(R.drawable.icon_behavior_close);
            }
        } else {
            ivCurfew.setImageResource(R.drawable.icon_behavior_close);
        }
    }

    /**
     * The switch icon follows the valet entity's active flag. The label always says km, whatever
     * getRadiusUnits holds; a radius of 0.5 gives "0.5 km " followed by the hint text. Without a
     * valet entity the switch is closed and the label reads "-- km".
     */
    private void setValetView(BaseResponse<BehaviorInfoEntity> baseResponse) {
        if (baseResponse.getData() != null && baseResponse.getData().getConfig() != null && baseResponse.getData().getConfig().getValet() != null) {
            BehaviorValetEntity entity = baseResponse.getData().getConfig().getValet();
            if (ivValet != null) {
                if (entity.isActive()) {
                    ivValet.setImageResource(R.drawable.icon_switch_open);
                } else {
                    ivValet.setImageResource(R.drawable.icon_switch_close);
                }
            }
            if (tvValet != null && activity != null) {
                tvValet.setText(entity.getRadius() + " km " + activity.getResources().getString(R.string.behavior_home_4_hint));
            }
        } else {
            if (ivValet != null) {
                ivValet.setImageResource(R.drawable.icon_switch_close);
            }
            if (tvValet != null && activity != null) {
                tvValet.setText("-- km " + activity.getResources().getString(R.string.behavior_home_4_hint));
            }
        }
    }

    /**
     * Used after an error code, missing config or a failed toggle request. The three alert icons
     * get the waiting drawable, while valet falls back to the closed switch and a "-- km" label.
     */
    private void showErrorView() {
        if (ivSpeed != null) {
            ivSpeed.setImageResource(R.drawable.icon_behavior_wait);
        }
        if (ivCurfew != null) {
            ivCurfew.setImageResource(R.drawable.icon_behavior_wait);
        }
        if (ivBoundary != null) {
            ivBoundary.setImageResource(R.drawable.icon_behavior_wait);
        }
        if (ivValet != null) {
            ivValet.setImageResource(R.drawable.icon_switch_close);
        }
        if (tvValet != null && activity != null) {
            tvValet.setText("-- km " + activity.getResources().getString(R.string.behavior_home_4_hint));
        }
    }

    /**
     * There are three paths. Without a cached valet entity, meaning the info was never loaded or
     * had no valet, it opens the behaviour page. If BehaviorPinUtils reports the PIN check has
     * timed out, it opens the PIN screen and continues in onActivityResult. Otherwise it sends the
     * toggle at once.
     */
    private void onClickValet() {
        if (BehaviorInfoManager.getInstance().getValetEntity() == null) {
            Intent intent = Router.fromPath("/behavior/home");
            activity.startActivity(intent);
        } else if (BehaviorPinUtils.getInstance().getCheckPinTimeout()) {
            accountPinIntent();
        } else {
            setBehaviorStatus(true);
        }
    }

    /**
     * Needs a non-null cached valet entity, since every getValetEntity() call here dereferences
     * it. When isValetStatus is true, which both callers pass, missing fields get defaults. An
     * empty name gets the default name, a radius of 0 becomes 0.5 and empty units become
     * KILOMETERS. So a cached entity with radius 0 and active false sends radius 0.5 with active
     * true.
     */
    private void setBehaviorStatus(boolean isValetStatus) {
        // The spinner and the wait dialog stay up until a handle* method or getBehaviorInfo's
        // callbacks take them down.
        showLoadView();
        CustomeDialogUtils.showWaitDialog(activity);
        BehaviorValetEntity entity = new BehaviorValetEntity();
        if (isValetStatus && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getName())) {
            entity.setName("代客泊车");
        } else {
            entity.setName(BehaviorInfoManager.getInstance().getValetEntity().getName());
        }
        if (isValetStatus && BehaviorInfoManager.getInstance().getValetEntity().getRadius() == 0.0f) {
            entity.setRadius(0.5f);
        } else {
            entity.setRadius(BehaviorInfoManager.getInstance().getValetEntity().getRadius());
        }
        if (isValetStatus && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits())) {
            entity.setRadiusUnits("KILOMETERS");
        } else {
            entity.setRadiusUnits(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits());
        }
        // Only the active flag is inverted; name, radius and units are resent so the vehicle keeps
        // its current values.
        entity.setActive(!BehaviorInfoManager.getInstance().getValetEntity().isActive());

        // Only valet is set on the request; speed, curfew and boundary are left unset.
        BehaviorSetEntity setEntity = new BehaviorSetEntity();
        setEntity.setValet(entity);
        if (loader == null) {
            loader = new BehaviorHomeLoader();
        }
        loader.setBehaviorStatus(setEntity, new SimpleObserver<BaseResponse<BehaviorSetResultEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<BehaviorSetResultEntity> baseResponse) {
                super.onNext(baseResponse);
                // A zero code has three outcomes. Success refreshes the info, a failure status
                // closes the wait UI, and any other status is treated as pending and starts
                // polling with the returned platformResponseId. A non-zero code shows the server's
                // message instead.
                if (baseResponse.getCode() == 0) {
                    if (BehaviorCheckUtils.checkSetResultIsSucceed(baseResponse.getData().getStatus())) {
                        handleSucceedResult();
                    } else if (BehaviorCheckUtils.checkSetResultIsFail(activity, baseResponse.getData().getStatus())) {
                        handleFailResult();
                    } else {
                        pollingGetBehaviorStatusResult(baseResponse.getData().getPlatformResponseId());
                    }
                } else {
                    handleFailResult(baseResponse.getMsg());
                }
            }

            // A transport error ends the attempt and resets the card to the waiting indicators.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                hideLoadView();
                handleFailResult();
                showErrorView();
            }
        });
    }

    // Queries the result every 10 seconds, 13 times at most, then reports a timeout
    private void pollingGetBehaviorStatusResult(String platformResponseId) {
        // This first query runs before the timer, which then fires at 10, 20 … 120 seconds, so
        // 13 queries go out in total.
        getBehaviorStatusResult(platformResponseId);

        if (timeDisposable == null) {
            timeDisposable = new CompositeDisposable();
        }
        // observeOn moves each tick to the main thread, because the queries' outcomes and
        // handleTimeOutResult update views and dialogs. If success or failure comes first, the
        // handle* method disposes this container, so onComplete never fires and no timeout toast
        // appears.
        timeDisposable.add(Observable.interval(10, 10, TimeUnit.SECONDS)
                .take(12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        getBehaviorStatusResult(platformResponseId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Builds the loader if clearBehaviorCache dropped it between polling ticks. It also overwrites
     * disposable on each query, the same as the other requests.
     */
    private void getBehaviorStatusResult(String platformResponseId) {
        if (loader == null) {
            loader = new BehaviorHomeLoader();
        }
        loader.getBehaviorStatusResult(platformResponseId, new SimpleObserver<BaseResponse<BehaviorResultEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<BehaviorResultEntity> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse.getCode() == 0) {
                    if (baseResponse.getCode() == 0) {
                        // A status that is neither success nor failure does nothing here, so the
                        // timer's next tick asks again.
                        if (BehaviorCheckUtils.checkSetResultIsSucceed(baseResponse.getData().getStatus())) {
                            handleSucceedResult();
                        } else if (BehaviorCheckUtils.checkSetResultIsFail(activity, baseResponse.getData().getStatus())) {
                            handleFailResult();
                        }
                    } else if (baseResponse.getCode() == 29900) {
                        handleFailResult(baseResponse.getMsg());
                    } else {
                        handleFailResult(baseResponse.getMsg());
                    }
                } else {
                    handleFailResult(baseResponse.getMsg());
                }
            }

            // Any transport error during polling stops the timer through handleFailResult, so no
            // further queries or timeout toast follow.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                hideLoadView();
                handleFailResult();
                showErrorView();
            }
        });
    }

    /**
     * Stops polling, closes the wait dialog and toasts, then reloads the info with the spinner
     * shown so the switch reflects the new state. That reload's onNext or onError hides the
     * spinner again.
     */
    private void handleSucceedResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        CustomeDialogUtils.dismissWaitDialog();
        CustomeDialogUtils.showUpdateToastNew(activity, R.string.behavior_hint, Toast.LENGTH_SHORT);
        getBehaviorInfo(true);
    }

    /**
     * This variant shows no toast of its own. It is called when the status checks report failure
     * and on transport errors.
     */
    private void handleFailResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        CustomeDialogUtils.dismissWaitDialog();
        hideLoadView();
    }

    /**
     * Same cleanup as the version without a message, then shows the server-supplied message from a
     * non-zero response code.
     */
    private void handleFailResult(String message) {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        CustomeDialogUtils.dismissWaitDialog();
        hideLoadView();
        CustomeDialogUtils.showUpdateToastNew(activity, message, 1);
    }

    /**
     * Reached only through the interval's onComplete after its twelfth tick with no final status.
     * The message language follows SystemUtils.isChinese.
     */
    private void handleTimeOutResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        CustomeDialogUtils.dismissWaitDialog();
        hideLoadView();
        CustomeDialogUtils.showUpdateToastNew(activity, SystemUtils.isChinese() ? "请求超时" : "Timed Out", 1);
    }

    /**
     * The PIN screen's answer comes back through onActivityResult below, which the hosting
     * activity must forward to this instance.
     */
    private void accountPinIntent() {
        Intent intent = Router.fromPath("/account/pin");
        intent.putExtra("from", 23);
        ActivityUtils.startActivityForResult(activity, intent);
    }

    // Result 1004 means the PIN check passed
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any returning activity with this result code counts.
        // Recording the success in BehaviorPinUtils lets later valet taps skip the PIN until
        // getCheckPinTimeout reports a timeout again.
        if (resultCode == 1004) {
            BehaviorPinUtils.getInstance().checkPinSucceed();
            setBehaviorStatus(true);
        }
    }
}
