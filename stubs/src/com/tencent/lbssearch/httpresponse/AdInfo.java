// Stand-in for the Tencent place-search SDK's AdInfo: the administrative area of a place.
package com.tencent.lbssearch.httpresponse;

public class AdInfo {

    public String adcode;
    public String city;
    public String district;
    public String name;
}
