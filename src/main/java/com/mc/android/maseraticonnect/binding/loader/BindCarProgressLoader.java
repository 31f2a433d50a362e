/*
 * Fetches the progress of a car binding by forwarding a BindCarProgressRequest to the
 * BindCarRepository singleton. The work is subscribed on the RxJava I/O scheduler, and choosing
 * the observing thread is left to the caller.
 */
package com.mc.android.maseraticonnect.binding.loader;

import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressRequest;
import com.mc.android.maseraticonnect.binding.modle.bind.BindCarProgressResponse;
import com.mc.android.maseraticonnect.binding.repo.bind.BindCarRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BindCarProgressLoader extends BindingFlowLoader {

    public Observable<BaseResponse<BindCarProgressResponse>> getBindCarProgress(
            BindCarProgressRequest request) {
        return BindCarRepository.getInstance().getBindCarProgress(request)
                .subscribeOn(Schedulers.io());
    }
}
