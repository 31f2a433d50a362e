// Stand-in for the Tencent place-search SDK's Geo2AddressResultObject: the address of a point.
package com.tencent.lbssearch.object.result;

public class Geo2AddressResultObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public FormattedAddresses formatted_addresses;

        public static class FormattedAddresses {
            public String recommend;
        }
    }
}
