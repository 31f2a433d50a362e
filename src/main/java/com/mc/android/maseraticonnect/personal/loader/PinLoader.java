/*
 * Wraps PinRepository calls as IO-scheduled Observables: the challenges, authentication, PIN
 * change and reset. getPersonalInfo works differently: it subscribes the given observer itself,
 * delivers results on the Android main thread, and stops once the shared BehaviorSubject emits.
 */
package com.mc.android.maseraticonnect.personal.loader;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.account.pin.PinRequest;
import com.mc.android.maseraticonnect.personal.repo.account.pin.PinRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class PinLoader extends PersonalCenterFlowLoader {
    /**
     * Public and null until getBehaviorSubject first runs, so reading the field directly can give
     * null.
     */
    public BehaviorSubject<BaseResponse> mBehaviorSubject;

    /**
     * Lazily creates one subject and returns that same instance on every later call. Emitting into
     * it ends any getPersonalInfo request still running.
     */
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        }
        // Created with no initial value, so takeUntil does nothing until something is pushed into
        // it.
        return mBehaviorSubject = BehaviorSubject.create();
    }

    /*
     * 校验PIN
     * */
    public Observable<BaseResponse<ChallengeResponse>> getOldChallenge() {
        return PinRepository.getInstance().getOldChallenge().subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<LoginResponse>> authenticate(LoginRequest loginRequest ){
        return PinRepository.getInstance().authenticate(loginRequest).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<ChallengeResponse>> getNewChallenge(){
        return  PinRepository.getInstance().getNewChallenge().subscribeOn(Schedulers.io());
    }

    /*
    修改pin
    * */
    public Observable<BaseResponse<Void>> changePin (PinRequest pinRequest){
        return PinRepository.getInstance().changePin(pinRequest).subscribeOn(Schedulers.io());
    }

    /*
    *重置pin
    * */
    public Observable<BaseResponse<Void>> resetPin (PinRequest pinRequest){
        return PinRepository.getInstance().resetPin(pinRequest).subscribeOn(Schedulers.io());
    }

    /*
    *获取个人信息，BehaviorSubject发射后停止
    * */
    public void getPersonalInfo (PersonalInfoRequest pinRequest, SimpleObserver<BaseResponse<PersonalInfoResponse>> observer){
        // takeUntil subscribes to the subject. Because a BehaviorSubject replays its latest item
        // to new subscribers, once it has emitted, every later call ends at once unless the field
        // is replaced. No Disposable is returned, so cancelling works only through the subject.
        PinRepository.getInstance().getPersonalInfo(pinRequest)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
