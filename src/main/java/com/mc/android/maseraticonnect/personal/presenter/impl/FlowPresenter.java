/*
 * Serves the data-traffic purchase screens: car and traffic lists, flow packages, orders, bills,
 * and enterprise or personal info, each fetched or changed through the loader. Every method builds
 * the same chain: the loader request, takeUntil on the private subject, observeOn the main thread,
 * then a CommonExceptionObserver whose base onNext runs before the response is forwarded to the
 * action listener under a fixed key. The presenter caches nothing, so enterprise ids and order
 * numbers come from the caller on every call. Completing the subject in onDestroy ends every
 * pending request, so no action reaches a destroyed view.
 */
package com.mc.android.maseraticonnect.personal.presenter.impl;

import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.mc.android.maseraticonnect.personal.loader.FlowLoader;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.BillRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BillResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.BuyOrderResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.EnterpriseResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.FlowResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderListResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderRequest;
import com.mc.android.maseraticonnect.personal.modle.flow.OrderResponse;
import com.mc.android.maseraticonnect.personal.modle.flow.OwnFlowResponse;
import com.mc.android.maseraticonnect.personal.observer.CommonExceptionObserver;
import com.mc.android.maseraticonnect.personal.presenter.IFlowPresenter;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class FlowPresenter extends PersonalCenterFlowPresenter<FlowLoader> implements IFlowPresenter {

    /**
     * Never given a value. Its completion in onDestroy is its only signal, and all request chains
     * of this presenter share it.
     */
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();

    @Override
    protected FlowLoader createLoader() {
        return new FlowLoader();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Completing the subject afterwards ends every request chain
        // still open here.
        super.onDestroy();
        mBehaviorSubject.onComplete();
    }

    @Override
    public void getCarList(int pageNo) {
        // Pages are requested one at a time by number. Merging pages into one list is up to the
        // listener that receives "car_get_car_list".
        getLoader().getCarList(pageNo).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<CarListResponse>(this) {

            @Override
            public void onNext(BaseResponse<CarListResponse> value) {
                super.onNext(value);
                getActionListener().onAction("car_get_car_list", value);
            }
        });
    }

    @Override
    public void getTrafficList(String pageNo, List<String> headerRepresnetation) {
        // Unlike getCarList, the page number here is a String, and the header list is handed to
        // the loader unchanged.
        getLoader().getTrafficList(pageNo, headerRepresnetation).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<OwnFlowResponse>(this) {

            @Override
            public void onNext(BaseResponse<OwnFlowResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_traffic_list", value);
            }
        });
    }

    @Override
    public void getFlowList(String enterpriseId) {
        // Flow packages are listed per enterprise id, which the caller must already hold, for
        // example from getEnterpriseInfo's result.
        getLoader().getFlowList(enterpriseId).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<FlowResponse>(this) {

            @Override
            public void onNext(BaseResponse<FlowResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_flow_list", value);
            }
        });
    }

    @Override
    public void getOrderList(String enterpriseId, OrderListRequest body) {
        // Order history is requested per enterprise with the OrderListRequest body. The presenter
        // holds no paging state between calls.
        getLoader().getOrderList(enterpriseId, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<OrderListResponse>(this) {

            @Override
            public void onNext(BaseResponse<OrderListResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_order_list", value);
            }
        });
    }

    @Override
    public void cancleOrder(String enterpriseId, OrderRequest body) {
        // The loader call is cancelOrder, while the action key stays "cancle_order". Listeners
        // match the key string exactly, so it must not be respelled on one side only.
        getLoader().cancelOrder(enterpriseId, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                getActionListener().onAction("cancle_order", value);
            }
        });
    }

    @Override
    public void delOrder(String enterpriseId, String externalNo, OrderRequest body) {
        // Deletion takes the enterprise id, the order's external number and a request body. The
        // response carries no payload (Void), so the view learns only whether the deletion went
        // through.
        getLoader().delOrder(enterpriseId, externalNo, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                getActionListener().onAction("del_order", value);
            }
        });
    }

    @Override
    public void getBillInfo(String enterpriseId, String externalNo) {
        // Bill info is looked up by the same enterprise id and external order number that delOrder
        // uses.
        getLoader().getBillInfo(enterpriseId, externalNo).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<BillResponse>(this) {

            @Override
            public void onNext(BaseResponse<BillResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_bill_info", value);
            }
        });
    }

    @Override
    public void saveBillInfo(String enterpriseId, BillRequest body) {
        // saveBillInfo and makeBilling both send a BillRequest for an enterprise but report under
        // different keys, "save_bill_info" and "make_bill_info".
        getLoader().saveBillInfo(enterpriseId, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                getActionListener().onAction("save_bill_info", value);
            }
        });
    }

    @Override
    public void payByCommodity(String enterpriseId, String commodityId, BuyOrderRequest body) {
        // Buying a package needs the enterprise id, the commodity id of the chosen package and the
        // order body. The returned BuyOrderResponse goes to the listener as "pay_by_commodity".
        getLoader().payByCommodity(enterpriseId, commodityId, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<BuyOrderResponse>(this) {

            @Override
            public void onNext(BaseResponse<BuyOrderResponse> value) {
                super.onNext(value);
                getActionListener().onAction("pay_by_commodity", value);
            }
        });
    }

    @Override
    public void getEnterpriseInfo() {
        // Needs no enterprise id, unlike the flow, order and bill calls, so it can run before one
        // is known.
        getLoader().getEnterpriseInfo().takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<EnterpriseResponse>(this) {

            @Override
            public void onNext(BaseResponse<EnterpriseResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_enterprise_info", value);
            }
        });
    }

    @Override
    public void makeBilling(String enterpriseId, BillRequest body) {
        // The key "make_bill_info" does not follow the method name. A listener waiting for
        // makeBilling's result must use this exact string.
        getLoader().makeBilling(enterpriseId, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<Void>(this) {

            @Override
            public void onNext(BaseResponse value) {
                super.onNext(value);
                getActionListener().onAction("make_bill_info", value);
            }
        });
    }

    @Override
    public void getOrderInfo(String enterpriseId, OrderRequest body) {
        getLoader().getOrderInfo(enterpriseId, body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<OrderResponse>(this) {

            @Override
            public void onNext(BaseResponse<OrderResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_order_info", value);
            }
        });
    }

    @Override
    public void getPersonalInfo(PersonalInfoRequest body) {
        getLoader().getPersonalInfo(body).takeUntil(mBehaviorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonExceptionObserver<PersonalInfoResponse>(this) {

            @Override
            public void onNext(BaseResponse<PersonalInfoResponse> value) {
                super.onNext(value);
                getActionListener().onAction("get_personal_info", value);
            }
        });
    }
}
