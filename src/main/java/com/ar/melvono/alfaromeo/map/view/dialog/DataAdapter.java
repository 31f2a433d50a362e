/*
 * Supplies label strings to a wheel picker. Each label is shown whole when the saved language
 * preference is "zh", and otherwise without its last character.
 */
package com.ar.melvono.alfaromeo.map.view.dialog;

import com.contrarywind.adapter.WheelAdapter;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;

public class DataAdapter implements WheelAdapter<String> {
    int type;

    ArrayList<String> list;

    boolean language;

    public DataAdapter(ArrayList<String> list, int type) {
        this.list = list;
        this.type = type;
        // The language is read once here, so a preference change reaches only adapters built
        // afterwards.
        language = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");
    }

    @Override
    public int getItemsCount() {
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    @Override
    public String getItem(int index) {
        String data = list.get(index);
        // non-Chinese UI drops the trailing unit character
        return language ? data : data.substring(0, data.length() - 1);
    }

    @Override
    public int indexOf(String o) {
        // Returns the first matching position, or 0 when o is absent, so a missing value maps to
        // the first row.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(o)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
