package com.jalsalio.android.maseraticonnect.mvp.view.interfaces;

import com.jalsalio.android.maseraticonnect.constant.MallActionConst;
import com.jalsalio.android.maseraticonnect.model.response.BillResponse;
import com.jalsalio.android.maseraticonnect.model.response.InvoiceResponseBean;
import com.tencent.cloud.iov.action.Action;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

/**
 * mall_invoice
 */
public interface IMallInvoiceView extends MallActionConst.Normal {

    /**
     * mall_find_invoice
     * @param response mall_find_invoice
     */
    @Action("MALL_FIND_INVOICE")
    void findInvoice(BaseResponse<InvoiceResponseBean> response);

    /**
     * mall_add_invoice
     * @param response mall_add_invoice
     */
    @Action("MALL_ADD_INVOICE")
    void addInvoice(BaseResponse<Void> response);

    /**
     * getBillInfo
     * @param response response
     */
    @Action("MALL_GET_BILL_INFO")
    void getBillInfo(BaseResponse<BillResponse> response);


}
