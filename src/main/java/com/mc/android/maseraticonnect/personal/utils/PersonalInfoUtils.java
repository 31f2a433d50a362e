/*
 * Keeps the user's personal info in memory and as Gson JSON in shared preferences, and rebuilds
 * the memory copy from storage when it is empty.
 */
package com.mc.android.maseraticonnect.personal.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mc.android.maseraticonnect.personal.modle.account.PersonalInfoResponse;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

public class PersonalInfoUtils {
    private volatile static PersonalInfoUtils sInstance;
    private PersonalInfoResponse entity;
    /**
     * Preferences key for the stored personal info JSON.
     */
    private String KEY = "CarListResponse";
    public static PersonalInfoUtils getInstance() {
        if (sInstance == null) {
            synchronized (PersonalInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new PersonalInfoUtils();
                }
            }
        }
        return sInstance;
    }

    public void savePersonalInfo(PersonalInfoResponse data) {
        // A non-null value replaces both the memory copy and the stored JSON, while null clears
        // both.
        if (data != null) {
            this.entity = data;
            TXSharedPreferencesUtils.setValue(KEY,new Gson().toJson(entity));
        } else {
            this.entity = null;
            TXSharedPreferencesUtils.remove(KEY);
        }
    }

    public PersonalInfoResponse getPersonalInfo() {
        if (entity != null) {
            return entity;
        } else {
            String json = TXSharedPreferencesUtils.getValue(KEY);
            // When nothing is stored, a new empty object is returned but not cached, so the next
            // call reads preferences again.
            if (TextUtils.isEmpty(json)) {
                return new PersonalInfoResponse();
            }
            entity = new Gson().fromJson(json, PersonalInfoResponse.class);
            return entity;
        }
    }

}
