/*
 * Covers PIN setup with two calls to the PinRepository singleton, each subscribed on the I/O
 * scheduler: getChallenge fetches a ChallengeResponse and setPin submits a PinRequest. Nothing
 * here enforces the order in which callers make these two calls.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.pin.ChallengeResponse;
import com.mc.android.maseraticonnect.binding.modle.pin.PinRequest;
import com.mc.android.maseraticonnect.binding.repo.pin.PinRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PinLoader extends BindingFlowLoader {

    public Observable<BaseResponse<ChallengeResponse>> getChallenge() {
        return PinRepository.getInstance().getChallenge()
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Void>> setPin(PinRequest request) {
        return PinRepository.getInstance().setPin(request)
                .subscribeOn(Schedulers.io());
    }
}
