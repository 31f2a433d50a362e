// Stand-in for the Tencent place-search SDK's SearchResultObject: one page of places.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject {

    public List<SearchResultData> data;

    public static class SearchResultData {
        public String id;
        public String title;
        public String address;
        public String category;
        public String type;
        public LatLng latLng;
        /** Metres from the search centre, when the search had one. */
        public double distance;
        public AdInfo ad_info;
    }
}
