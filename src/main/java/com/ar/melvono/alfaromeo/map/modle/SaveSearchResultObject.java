/*
 * Converts between Tencent search result entries and a plain four-field holder in both directions.
 * Each converter creates one output per input, in the same order.
 */
package com.ar.melvono.alfaromeo.map.modle;

import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SaveSearchResultObject {
    /**
     * Builds a new SearchResultData for each entry, setting only title, address, latLng and
     * distance. A null list throws NullPointerException, and an empty list returns an empty list.
     */
    public static List<SearchResultObject.SearchResultData> getSearchData(List<SaveSearchResultObject> list) {
        List<SearchResultObject.SearchResultData> dataList = new ArrayList<>();
        for (SaveSearchResultObject saveSearchResultObject : list) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = saveSearchResultObject.title;
            data.address = saveSearchResultObject.address;
            // Assigns the same LatLng object reference, so both objects share it.
            data.latLng = saveSearchResultObject.latLng;
            data.distance = saveSearchResultObject.distance;
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * The reverse of getSearchData. Other fields on the input entries are dropped, and the LatLng
     * reference is shared.
     */
    public static List<SaveSearchResultObject> setSearchData(List<SearchResultObject.SearchResultData> searchData) {
        List<SaveSearchResultObject> saveList = new ArrayList<>();
        for (SearchResultObject.SearchResultData data : searchData) {
            SaveSearchResultObject saveSearchResultObject = new SaveSearchResultObject();
            saveSearchResultObject.title = data.title;
            saveSearchResultObject.address = data.address;
            saveSearchResultObject.latLng = data.latLng;
            saveSearchResultObject.distance = data.distance;
            saveList.add(saveSearchResultObject);
        }
        return saveList;
    }
    public String title;
    public String address;
    public LatLng latLng;
    public double distance;
}
