/*
 * Keeps the car list response in memory and also stores it as Gson JSON under one
 * SharedPreferences key. getInstance creates the single shared instance lazily. saveVehicleInfo
 * stores a non-null response after moving the current vehicle to the front; with null, it reloads
 * from storage instead. getVehicleInfo checks memory first, then storage, and returns an empty
 * response if both are empty. deleteVehicleInfo clears both copies.
 */
package com.jalsalio.android.maseraticonnect.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class VehiclelInfoUtils {
    /**
     * The field is volatile so the double-checked locking in getInstance never lets a thread see a
     * partly built instance.
     */
    private static volatile VehiclelInfoUtils sInstance;
    private CarListResponse response;
    private String KEY = "VehicleListResponse";

    public static VehiclelInfoUtils getInstance() {
        if (sInstance == null) {
            synchronized (VehiclelInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new VehiclelInfoUtils();
                }
            }
        }
        return sInstance;
    }

    public void saveVehicleInfo(CarListResponse response) {
        if (response != null) {
            this.response = response;
            if (response.getCarList() != null && response.getCarList().size() > 0) {
                // The list is reordered before serialising, so the stored JSON also has the
                // current vehicle first.
                response.setCarList(sortCarList(response.getIovCurrentVehicle(), response.getCarList()));
            }
            TXSharedPreferencesUtils.setValue(KEY, new Gson().toJson(response));
        } else {

            String info = TXSharedPreferencesUtils.getValue(KEY);
            if (!TextUtils.isEmpty(info)) {
                this.response = new Gson().fromJson(info, CarListResponse.class);
            }
        }
    }

    // Moves the vehicle whose din matches defaultDin to the front of the list
    private List<CarListResponse.CarListBean> sortCarList(String defaultDin, List<CarListResponse.CarListBean> carList) {
        if (TextUtils.isEmpty(defaultDin)) {
            return carList;
        }
        int index = -1;

        List<CarListResponse.CarListBean> lists = new ArrayList<>();
        for (int i = 0; i < carList.size(); i++) {
            CarListResponse.CarListBean carListBean = carList.get(i);
            // equals is called on defaultDin, which is non-empty here, so a car with a null din
            // simply does not match.
            if (defaultDin.equals(carListBean.getDin())) {
                lists.add(carListBean);
                index = i;
                break;
            }
        }
        if (index < 0) {
            return carList;
        }
        // The matched car is removed and the rest appended in their old order; for example, [A, B,
        // C] with C matching becomes [C, A, B].
        carList.remove(index);
        lists.addAll(carList);
        return lists;
    }

    public void deleteVehicleInfo() {
        response = null;
        TXSharedPreferencesUtils.remove(KEY);
    }

    public CarListResponse getVehicleInfo() {
        if (response != null) {
            return response;
        }
        String info = TXSharedPreferencesUtils.getValue(KEY);
        if (TextUtils.isEmpty(info)) {
            // This empty response is not cached, so the next call reads storage again.
            return new CarListResponse();
        }
        response = new Gson().fromJson(info, CarListResponse.class);
        return response;
    }

}
