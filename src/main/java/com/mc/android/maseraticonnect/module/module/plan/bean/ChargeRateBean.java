/*
 * A fixed set of five instances with a private constructor, so no other rates can exist. Lookups
 * compare codes, not instances.
 */
package com.mc.android.maseraticonnect.module.module.plan.bean;

import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

/**
 * The five charge power preferences: the code the server knows and the names shown (each ends in
 * its unit, which the English wheel leaves out).
 */
public class ChargeRateBean {
    public static final ChargeRateBean RATE_1 = new ChargeRateBean("LEVEL_1", "6A", "6A");
    public static final ChargeRateBean RATE_2 = new ChargeRateBean("LEVEL_2", "8A", "8A");
    public static final ChargeRateBean RATE_3 = new ChargeRateBean("LEVEL_3", "10A", "10A");
    public static final ChargeRateBean RATE_4 = new ChargeRateBean("LEVEL_4", "13A", "13A");
    public static final ChargeRateBean RATE_5 = new ChargeRateBean("LEVEL_5", "16A", "16A");

    public final String code;
    public final String name;
    public final String nameEn;

    private ChargeRateBean(String code, String name, String nameEn) {
        this.code = code;
        this.name = name;
        this.nameEn = nameEn;
    }

    /**
     * The name of the rate with this code in the app's language; the default rate's for an
     * unknown code.
     */
    public static String getNameBygCode(String code) {
        // RATE_3 is the fallback, so a null or unknown code yields its name, "10A".
        ChargeRateBean bean = RATE_3;
        // There is no break, but the codes are distinct, so at most one rate matches; for example,
        // "LEVEL_4" gives "13A".
        for (ChargeRateBean rate : new ChargeRateBean[]{RATE_1, RATE_2, RATE_3, RATE_4, RATE_5}) {
            if (rate.code.equals(code)) {
                bean = rate;
            }
        }
        // Any stored language other than "zh" gets nameEn.
        return TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh") ? bean.name : bean.nameEn;
    }
}
