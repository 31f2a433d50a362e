/*
 * Response payload for the home trip list: only a trips list reusing StrokeListBean.Trips, null
 * when the server sends none.
 */
package com.mc.android.maseraticonnect.module.module.driving.response;

import java.io.Serializable;
import java.util.List;

/**
 * The latest trips shown on the home screen.
 */
public class HomeStrokeBean implements Serializable {
    private List<StrokeListBean.Trips> trips;

    public List<StrokeListBean.Trips> getTrips() {
        return trips;
    }
}
