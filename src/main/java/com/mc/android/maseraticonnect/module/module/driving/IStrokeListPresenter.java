/*
 * Presenter contract for the stroke list, with one request method that takes a vin string and a
 * GetStrokeListEntity.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeListEntity;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface IStrokeListPresenter extends IPresenter {

    void getReportPageList(String vin,GetStrokeListEntity entity);

}
