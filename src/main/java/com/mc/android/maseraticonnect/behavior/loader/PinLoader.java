/*
 * Sends challenge, authentication and personal-info requests through PinRepository. Each method
 * subscribes the given observer on the io scheduler and delivers on the main thread. It stops when
 * the BehaviorSubject defined at the end of the class emits, and that subject is created by the
 * first request.
 */
package com.mc.android.maseraticonnect.behavior.loader;

import com.mc.android.maseraticonnect.account.modle.login.ChallengeResponse;
import com.mc.android.maseraticonnect.account.modle.login.LoginRequest;
import com.mc.android.maseraticonnect.account.modle.login.LoginResponse;
import com.mc.android.maseraticonnect.behavior.repo.pin.PinRepository;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class PinLoader extends BehaviorFlowLoader {

    public BehaviorSubject<BaseResponse> mBehaviorSubject;


    public void getOldChallenge(SimpleObserver<BaseResponse<ChallengeResponse>> observer) {
        PinRepository.getInstance().getOldChallenge()
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void authenticate( LoginRequest request,SimpleObserver<BaseResponse<LoginResponse>> observer) {
        PinRepository.getInstance().authenticate(request)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes the PersonalInfoRequest from the personal account package, not the same-named class in
     * the behavior model package.
     */
    public void getPersonalInfo(PersonalInfoRequest request, SimpleObserver<BaseResponse<PersonalInfoResponse>> observer) {
        PinRepository.getInstance().getPersonalInfo(request)
                .subscribeOn(Schedulers.io())
                .takeUntil(getBehaviorSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * Returns the one shared instance after first creation. Any item pushed into it ends all three
     * request types, including requests started later, because it replays its latest item.
     */
    public BehaviorSubject<BaseResponse> getBehaviorSubject() {
        if (mBehaviorSubject != null) {
            return mBehaviorSubject;
        }
        mBehaviorSubject = BehaviorSubject.create();
        return mBehaviorSubject;
    }
}
