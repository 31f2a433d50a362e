/*
 * Serializable holder of one enumType string, set only by the constructor.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

public class EnumBeanRequest implements Serializable {
    private String enumType;

    public EnumBeanRequest(String enumType) {
        this.enumType = enumType;
    }
}
