package com.mc.android.maseraticonnect.binding.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Shows a list of texts in a WheelView.
 */
public class BindCarAdapter implements WheelAdapter<String> {

    private final List<String> items;

    public BindCarAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : "";
    }

    @Override
    public int indexOf(String o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
