/*
 * Keeps the user's vehicle list in memory and as Gson JSON in shared preferences. When saved, the
 * list is first reordered so that the current vehicle comes first. Reads use the memory copy, fall
 * back to the stored JSON, and give an empty response when nothing is stored.
 */
package com.mc.android.maseraticonnect.personal.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mc.android.maseraticonnect.binding.modle.car.CarListResponse;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class VehiclelInfoUtils {
    private volatile static VehiclelInfoUtils sInstance;
    private CarListResponse response;
    /**
     * Preferences key for the stored vehicle list JSON.
     */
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

    public void saveVehicleInfo(CarListResponse data) {
        // A non-null value is reordered, cached and stored; null does not clear anything but
        // reloads the memory copy from storage, doing nothing when no JSON is stored.
        if (data != null) {
            this.response = data;
            if (response.getCarList() != null && response.getCarList().size() > 0){
                List<CarListResponse.CarListBean> carList = sortCarList(data.getIovCurrentVehicle(), data.getCarList());
                response.setCarList(carList);
            }
            TXSharedPreferencesUtils.setValue(KEY,new Gson().toJson(response));
        }else {
            String json = TXSharedPreferencesUtils.getValue(KEY);
            if (TextUtils.isEmpty(json)) return;
            response = new Gson().fromJson(json, CarListResponse.class);
        }
    }

    // Moves the current vehicle to the front of the list
    private List<CarListResponse.CarListBean> sortCarList(String iovCurrentVehicle, List<CarListResponse.CarListBean> carList) {
        // With no current vehicle the list keeps its order.
        if (TextUtils.isEmpty(iovCurrentVehicle)) return carList;

        List<CarListResponse.CarListBean> carListBeans = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < carList.size(); i++) {
            CarListResponse.CarListBean carListBean = carList.get(i);
            // equals is called on iovCurrentVehicle, which is non-empty here, so a car with a null
            // din simply does not match.
            if (iovCurrentVehicle.equals(carListBean.getDin())){
                carListBeans.add(carListBean);
                index = i;
                break;
            }
        }
        // If no car matches, the list is returned in its original order.
        if (index < 0) return carList;
        // Removes the match from the passed list itself, then appends the rest; for [A, B, C] with
        // current B the result is [B, A, C].
        carList.remove(index);
        carListBeans.addAll(carList);
        return carListBeans;
    }
    public void deleteVehicleInfo(){
        // Clears the memory copy and the stored JSON together, unlike a null save, which reloads.
        this.response = null;
        TXSharedPreferencesUtils.remove(KEY);
    }

    public CarListResponse getVehicleInfo() {
        if (response != null) {
            return response;
        } else {
            String json = TXSharedPreferencesUtils.getValue(KEY);
            // An empty response is returned but not cached, so later calls check preferences
            // again.
            if (TextUtils.isEmpty(json)) {
                return new CarListResponse();
            }
            response = new Gson().fromJson(json, CarListResponse.class);
            return this.response;
        }
    }

}
