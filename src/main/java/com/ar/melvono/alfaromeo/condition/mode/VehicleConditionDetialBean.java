/*
 * Wraps a list of VehicleConditionDetialBean2 entries as one multi-type list item; getItemType
 * always returns 1, the type an adapter uses to choose its layout.
 */
package com.ar.melvono.alfaromeo.condition.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VehicleConditionDetialBean implements MultiItemEntity {

    private List<VehicleConditionDetialBean2> mDetailList;

    public VehicleConditionDetialBean(List<VehicleConditionDetialBean2> detailList) {
        // Keeps the given list reference as is; null is stored too.
        this.mDetailList = detailList;
    }

    public List<VehicleConditionDetialBean2> getmDetailList() {
        return mDetailList;
    }

    public void setmDetailList(List<VehicleConditionDetialBean2> mDetailList) {
        this.mDetailList = mDetailList;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
