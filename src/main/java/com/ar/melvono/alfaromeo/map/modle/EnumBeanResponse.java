/*
 * Holds configured enum entries in a list that starts empty rather than null, and each entry is
 * read-only, with getters only.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * Configured enumerations: each entry has its type (e.g. driving_policy), code and display name.
 */
public class EnumBeanResponse {
    /**
     * Initialised to an empty list, so it is null only if setDataList is passed null.
     */
    private List<DataListDTO> dataList = new ArrayList<>();

    public List<DataListDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListDTO> dataList) {
        this.dataList = dataList;
    }

    public static class DataListDTO {
        /**
         * Entries of several types share one list, so callers filter by enumType before using the
         * codes.
         */
        private String enumType;
        private String enumCode;
        private String enumName;

        public String getEnumType() {
            return enumType;
        }

        public String getEnumCode() {
            return enumCode;
        }

        public String getEnumName() {
            return enumName;
        }
    }
}
