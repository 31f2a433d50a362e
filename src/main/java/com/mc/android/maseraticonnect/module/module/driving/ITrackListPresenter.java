/*
 * Presenter contract with two requests: getReportDetail, which takes a vin string and a
 * GetStrokeDetailEntity, and getBehaviorInfo, which takes no arguments.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import com.mc.android.maseraticonnect.module.module.driving.post.GetStrokeDetailEntity;
import com.tencent.cloud.iov.flow.presenter.IPresenter;

public interface ITrackListPresenter extends IPresenter {

    void getReportDetail(String vin,GetStrokeDetailEntity entity);



    void getBehaviorInfo();


}
