package com.mc.android.maseraticonnect.binding.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Feeds a wheel picker with plain text items, shown as they are.
 */
public class BindCarAdapter implements WheelAdapter<String> {
    private final List<String> list;

    public BindCarAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(String o) {
        return list.indexOf(o);
    }
}
