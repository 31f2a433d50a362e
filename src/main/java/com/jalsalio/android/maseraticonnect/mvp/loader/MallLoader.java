/*
 * Exposes the mall module's remote operations as RxJava Observables for callers to subscribe to.
 * Each method forwards its arguments unchanged to a repository obtained through getInstance() and
 * adds subscribeOn(Schedulers.io()), so subscription and the upstream work it triggers are
 * requested on the IO scheduler. Moving results to another thread is left to the subscriber.
 * getCarList goes to CarRepository and every other method goes to MallRepository. Each result is
 * wrapped in BaseResponse, and the class keeps no state between calls.
 */
package com.jalsalio.android.maseraticonnect.mvp.loader;

import com.jalsalio.android.maseraticonnect.model.request.AddOrderPreCheckRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.AddOrderRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.InvoiceRequestBean;
import com.jalsalio.android.maseraticonnect.model.request.OrderPayRequestBean;
import com.jalsalio.android.maseraticonnect.model.response.AddOrderPreCheckResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.BillResponse;
import com.jalsalio.android.maseraticonnect.model.response.GoodsItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.InvoiceResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallAddOrderResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderDetailResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallOrderItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallProductItemResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.PayOrderResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.PersonalInfoResponse;
import com.jalsalio.android.maseraticonnect.mvp.repository.MallRepository;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.repo.car.CarRepository;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Inherits the empty data observable from MallModuleLoader, so the flow base class produces no
 * data of its own and all requests come from the methods below.
 */
public class MallLoader extends MallModuleLoader{
    /**
     * The only call routed to CarRepository; pageNo is passed through with no range check.
     */
    public Observable<BaseResponse<CarListResponse>> getCarList(int pageNo) {
        return CarRepository.getInstance().getCarList(pageNo).subscribeOn(Schedulers.io());
    }
    /**
     * Emits the MallProductItemResponseBean list whose PackagesBean entries supply getItemType for
     * multi-type lists.
     */
    public Observable<BaseResponse<List<MallProductItemResponseBean>>> findMyRecords() {
        return MallRepository.getInstance().findMyRecords().subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<List<GoodsItemResponseBean>>> findGoods(String vin, String packageType) {
        return MallRepository.getInstance().findGoods(vin, packageType).subscribeOn(Schedulers.io());
    }

    /**
     * Takes its own request bean and returns its own response type, separate from addOrder's.
     */
    public Observable<BaseResponse<AddOrderPreCheckResponseBean>> addOrderPreCheck(AddOrderPreCheckRequestBean requestBean) {
        return MallRepository.getInstance().addOrderPreCheck(requestBean).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<MallAddOrderResponseBean>> addOrder(AddOrderRequestBean requestBean) {
        return MallRepository.getInstance().addOrder(requestBean).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<PayOrderResponseBean>> payOrder(OrderPayRequestBean requestBean) {
        return MallRepository.getInstance().payOrder(requestBean).subscribeOn(Schedulers.io());
    }

    /**
     * Returns BaseResponse<Void>, so subscribers get no payload and learn the outcome only from
     * the response wrapper; cancelOrder and deleteOrder work the same way.
     */
    public Observable<BaseResponse<Void>> addInvoice(InvoiceRequestBean requestBean) {
        return MallRepository.getInstance().addInvoice(requestBean).subscribeOn(Schedulers.io());
    }

    /**
     * findInvoice and findPayStatus take the same three String keys in the same order, cloudPayNo,
     * tradeNo, vin, so swapped arguments compile without error.
     */
    public Observable<BaseResponse<InvoiceResponseBean>> findInvoice(String cloudPayNo, String tradeNo, String vin) {
        return MallRepository.getInstance().findInvoice(cloudPayNo, tradeNo, vin).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Boolean>> findPayStatus(String cloudPayNo, String tradeNo, String vin) {
        return MallRepository.getInstance().findPayStatus(cloudPayNo, tradeNo, vin).subscribeOn(Schedulers.io());
    }

    /**
     * Both paging values are forwarded untouched, with no validation here.
     */
    public Observable<BaseResponse<List<MallOrderItemResponseBean>>> findOrderPage(int pageNo, int pageSize) {
        return MallRepository.getInstance().findOrderPage(pageNo, pageSize).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<MallOrderDetailResponseBean>> getOrderDetail(String orderId) {
        return MallRepository.getInstance().getOrderDetail(orderId).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Void>> cancelOrder(String orderId) {
        return MallRepository.getInstance().cancelOrder(orderId).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<Void>> deleteOrder(String orderId) {
        return MallRepository.getInstance().deleteOrder(orderId).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse<PersonalInfoResponse>> getPersonalInfo(PersonalInfoRequest request) {
        return MallRepository.getInstance().getPersonalInfo(request).subscribeOn(Schedulers.io());
    }

    //获取店铺服务协议
    public Observable<BaseResponse<ProtocolResponse>> getStoreServiceProtocol(String mallApp) {
        // mallApp is forwarded as is; the privacy method below returns the same ProtocolResponse
        // type.
        return MallRepository.getInstance().getStoreServiceProtocol(mallApp).subscribeOn(Schedulers.io());
    }

    //店铺隐私政策协议
    public Observable<BaseResponse<ProtocolResponse>> getStorePrivacyProtocol(String mallApp) {
        return MallRepository.getInstance().getStorePrivacyProtocol(mallApp).subscribeOn(Schedulers.io());
    }

    //获取电子凭证
    public Observable<BaseResponse<BillResponse>> getBillInfo(String cloudPaymentNo) {
        return MallRepository.getInstance().getBillInfo(cloudPaymentNo).subscribeOn(Schedulers.io());
    }
}
