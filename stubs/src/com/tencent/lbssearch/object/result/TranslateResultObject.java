// Stand-in for the Tencent place-search SDK's TranslateResultObject: converted coordinates.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class TranslateResultObject {

    public List<LatLng> latLngs;
}
