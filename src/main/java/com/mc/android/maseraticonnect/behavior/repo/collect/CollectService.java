package com.mc.android.maseraticonnect.behavior.repo.collect;

import com.mc.android.maseraticonnect.behavior.modle.CollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.CollectResponse;
import com.mc.android.maseraticonnect.behavior.modle.DeleteCollectRequest;
import com.mc.android.maseraticonnect.behavior.modle.FavoriteAddressResponse;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The saved (favourite) addresses of one car, the same list the map screens keep.
 */
public interface CollectService {

    /**
     * 收藏
     */
    @POST("/v1/tsp/vf/favorite_address/add")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<FavoriteAddressResponse>> addCollect(@Header("din") String din,
                                                                 @Body CollectRequest request);

    /**
     * 取消收藏
     */
    @POST("/v1/tsp/vf/favorite_address/delete")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<Void>> deleteCollect(@Header("din") String din,
                                                 @Body DeleteCollectRequest request);

    /**
     * 收藏列表
     */
    @POST("/v1/tsp/vf/favorite_address/list")
    @Headers({"Add-Cookie: true", "Content-Type: application/json;charset=UTF-8"})
    Observable<BaseResponse<CollectResponse>> getCollectList(@Header("din") String din,
                                                             @Query("startPage") int startPage,
                                                             @Query("pageSize") int pageSize);
}
