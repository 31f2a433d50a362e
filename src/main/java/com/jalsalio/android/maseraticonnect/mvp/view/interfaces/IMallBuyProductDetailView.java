package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.AddOrderPreCheckResponseBean;
import com.jalsalio.android.maseraticonnect.model.response.MallAddOrderResponseBean;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * mall details
 */
public interface IMallBuyProductDetailView extends MallActionConst.Normal {

     /**
      * mall_add_order
      * @param response mall_add_order
      */
     @Action("MALL_ADD_ORDER")
     void addOrder(BaseResponse<MallAddOrderResponseBean> response);

     /**
      * mall_add_order_precheck
      * @param response addOrderPreCheck
      */
     @Action("MALL_ADD_ORDER_PRE_CHECK")
     void addOrderPreCheck(BaseResponse<AddOrderPreCheckResponseBean> response);

     /**
      * get_store_service_protocol
      * @param response response
      */
     @Action("store_service_protocol")
     void getStoreServiceProtocol(BaseResponse<ProtocolResponse> response);

     /**
      * get_store_privacy_protocol
      * @param response response
      */
     @Action("store_privacy_protocol")
     void getStorePrivacyProtocol(BaseResponse<ProtocolResponse> response);

}
