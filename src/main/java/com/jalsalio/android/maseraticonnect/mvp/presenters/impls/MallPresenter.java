/*
 * Presenter for the mall ordering flow: car list, goods, order pre-check and creation, payment and
 * its status, invoices, order pages and details, cancel and delete, bills, personal info and store
 * protocols. Each request method takes an Observable from MallLoader, ties it to a shared
 * BehaviorSubject, moves delivery to the Android main thread and subscribes an exception-handling
 * observer built with this presenter. On success, that observer hands the whole BaseResponse to
 * the action listener under a fixed string key, so views tell results apart only by that key.
 * Errors are left to the observer's own onError.
 */
package com.jalsalio.android.maseraticonnect.mvp.presenters.impls;

import android.text.TextUtils;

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
import com.jalsalio.android.maseraticonnect.mvp.loader.MallLoader;
import com.jalsalio.android.maseraticonnect.mvp.presenters.MallModulePresenter;
import com.jalsalio.android.maseraticonnect.mvp.presenters.interfaces.IMallPresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.binding.modle.PersonalInfoRequest;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.binding.service.CommonExceptionObserver;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

/**
 * 下单流程Presenter
 */
public class MallPresenter extends MallModulePresenter<MallLoader> implements IMallPresenter {

    /**
     * Static and mutable, so one value is shared by every instance and caller. It starts empty, so
     * isElectricityCar returns false until "E" is stored here.
     */
    public static String ENGINE_TYPE = "";

    /**
     * Lifecycle signal for every request: each chain subscribes to it through takeUntil, and
     * completing it in onDestroy ends any stream still running.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject;

    /**
     * Created eagerly because every request method uses it at once; in this class only onComplete
     * is ever called on it.
     */
    public MallPresenter() {
        mBehaviorSubject = BehaviorSubject.create();
    }

    /**
     * True only for an exact, case-sensitive "E". For example "e", "" or null all give false, and
     * TextUtils.equals accepts null without throwing.
     */
    public static boolean isElectricityCar (){
        if (TextUtils.equals(ENGINE_TYPE, "E")){
            return true;
        }
        return false;
    }

    /**
     * 销毁与主线程绑定的对象
     */
    @Override
    public void onDestroy() {
        // Completing the subject is enough, because in RxJava 2 takeUntil also stops when the
        // other source completes. A request started after this meets an already completed subject
        // and ends without delivering a response.
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    protected MallLoader createLoader() {
        // Supplies the MallLoader whose Observables the request methods below get through
        // getLoader().
        return new MallLoader();
    }

    /**
     * Requests the car list for the given user type and reports it as "car_get_car_list", a
     * lower-case key unlike the MALL_ keys used by most other methods.
     */
    @Override
    public void getCarList(int userType) {

        // takeUntil comes before observeOn, so the destroy signal cuts the stream upstream;
        // observeOn then puts onNext and onError on the main thread, where the listener and views
        // are touched. The same chain repeats in every method below.
        getLoader().getCarList(userType)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<CarListResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<CarListResponse> carListResponse) {
                        // super.onNext runs first so the base observer's own handling still
                        // happens, then the listener gets the full BaseResponse rather than only
                        // its data.
                        super.onNext(carListResponse);
                        MallPresenter.this.getActionListener().onAction("car_get_car_list", carListResponse);
                    }

                });

    }

    /**
     * Loads the user's records as a list of product items and reports them under
     * "MALL_FIND_MY_RECORDS".
     */
    @Override
    public void findMyRecords() {
        getLoader().findMyRecords()
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<MallProductItemResponseBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<MallProductItemResponseBean>> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_FIND_MY_RECORDS", response);
                    }

                });
    }

    /**
     * Both filters go to the loader unchanged; the matching goods list arrives under
     * "MALL_GOODS_LIST".
     */
    @Override
    public void findGoods(String orderType, String saleType) {
        getLoader().findGoods(orderType, saleType)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<GoodsItemResponseBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<GoodsItemResponseBean>> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_GOODS_LIST", response);
                    }

                });
    }

    /**
     * The request bean goes to the loader as given, and the check result is reported as
     * "MALL_ADD_ORDER_PRE_CHECK".
     */
    @Override
    public void addOrderPreCheck(AddOrderPreCheckRequestBean requestBean) {
        getLoader().addOrderPreCheck(requestBean)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<AddOrderPreCheckResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<AddOrderPreCheckResponseBean> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_ADD_ORDER_PRE_CHECK", response);
                    }

                });
    }

    /**
     * Creates an order from the request bean; the new order's response is reported as
     * "MALL_ADD_ORDER".
     */
    @Override
    public void addOrder(AddOrderRequestBean requestBean) {
        getLoader().addOrder(requestBean)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<MallAddOrderResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<MallAddOrderResponseBean> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_ADD_ORDER", response);
                    }

                });
    }

    /**
     * Sends the payment request; the payment response is reported as "MALL_PAY_ORDER".
     */
    @Override
    public void payOrder(OrderPayRequestBean requestBean) {
        getLoader().payOrder(requestBean)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<PayOrderResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<PayOrderResponseBean> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_PAY_ORDER", response);
                    }

                });
    }


    /**
     * The observer is typed with Void, so onNext takes the raw BaseResponse and the
     * "MALL_ADD_INVOICE" listener gets no typed payload.
     */
    @Override
    public void addInvoice(InvoiceRequestBean invoice) {
        getLoader().addInvoice(invoice)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_ADD_INVOICE", response);
                    }

                });
    }

    /**
     * The invoice ID, order type and order sale ID pass through unchanged; the invoice comes back
     * under "MALL_FIND_INVOICE".
     */
    @Override
    public void findInvoice(String invoiceID, String orderType, String orderSaleId) {
        getLoader().findInvoice(invoiceID, orderType, orderSaleId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<InvoiceResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<InvoiceResponseBean> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_FIND_INVOICE", response);
                    }

                });
    }

    /**
     * Queries payment status by order ID, order sale ID and trade number; the result is a Boolean
     * wrapped in BaseResponse, reported as "MALL_FIND_PAY_STATUS".
     */
    @Override
    public void findPayStatus(String orderID, String orderSaleId, String tradeNo) {
        getLoader().findPayStatus(orderID, orderSaleId, tradeNo)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Boolean>(this) {
                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_FIND_PAY_STATUS", response);
                    }

                });
    }

    /**
     * One page per call: status and pageNo go to the loader as given, and each page arrives as its
     * own "MALL_FIND_ORDERPAGE" action, since nothing here keeps earlier pages.
     */
    @Override
    public void findOrderPage(int status, int pageNo) {
        getLoader().findOrderPage(status, pageNo)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<List<MallOrderItemResponseBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<MallOrderItemResponseBean>> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_FIND_ORDERPAGE", response);
                    }

                });
    }

    /**
     * Fetches one order's detail by its ID and reports it as "MALL_GET_ORDER_DETAIL".
     */
    @Override
    public void getOrderDetail(String orderDetailId) {
        getLoader().getOrderDetail(orderDetailId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<MallOrderDetailResponseBean>(this) {
                    @Override
                    public void onNext(BaseResponse<MallOrderDetailResponseBean> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_GET_ORDER_DETAIL", response);
                    }

                });
    }

    /**
     * Typed with Void like addInvoice, so the "MALL_CANCEL_ORDER" listener receives a raw
     * BaseResponse.
     */
    @Override
    public void cancelOrder(String orderDetailId) {
        getLoader().cancelOrder(orderDetailId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_CANCEL_ORDER", response);
                    }

                });
    }

    /**
     * Takes the same kind of ID as cancelOrder, so only the key "MALL_DELETE_ORDER" tells the
     * listener which of the two finished.
     */
    @Override
    public void deleteOrder(String orderDetailId) {
        getLoader().deleteOrder(orderDetailId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<Void>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_DELETE_ORDER", response);
                    }

                });
    }

    /**
     * Fetches bill info for the order and reports it as "MALL_GET_BILL_INFO".
     */
    @Override
    public void getBillInfo(String orderId) {
        getLoader().getBillInfo(orderId)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<BillResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<BillResponse> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("MALL_GET_BILL_INFO", response);
                    }

                });
    }

    /**
     * Reported under the lower-case key "get_personal_info" with a PersonalInfoResponse payload.
     */
    @Override
    public void getPersonalInfo(PersonalInfoRequest request) {
        getLoader().getPersonalInfo(request)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<PersonalInfoResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<PersonalInfoResponse> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("get_personal_info", response);
                    }

                });
    }

    /**
     * This and the privacy request share the ProtocolResponse type, so only the key
     * "store_service_protocol" tells the listener which protocol was loaded.
     */
    @Override
    public void getStoreServiceProtocol(String storeCode) {
        getLoader().getStoreServiceProtocol(storeCode)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ProtocolResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("store_service_protocol", response);
                    }

                });
    }

    /**
     * Same flow as the service protocol for the same store code, reported under
     * "store_privacy_protocol".
     */
    @Override
    public void getStorePrivacyProtocol(String storeCode) {
        getLoader().getStorePrivacyProtocol(storeCode)
                .takeUntil(mBehaviorSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonExceptionObserver<ProtocolResponse>(this) {
                    @Override
                    public void onNext(BaseResponse<ProtocolResponse> response) {
                        super.onNext(response);
                        MallPresenter.this.getActionListener().onAction("store_privacy_protocol", response);
                    }

                });
    }

}
