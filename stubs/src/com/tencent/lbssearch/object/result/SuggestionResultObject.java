// Stand-in for the Tencent place-search SDK's SuggestionResultObject: keyword suggestions.
package com.tencent.lbssearch.object.result;

import java.util.List;

public class SuggestionResultObject {

    public List<SuggestionData> data;

    public static class SuggestionData {
        public String title;
        public String address;
    }
}
