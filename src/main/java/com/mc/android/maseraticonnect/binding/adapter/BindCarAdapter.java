/*
 * Serves a list of strings to a wheel picker, treating a null list as empty so the wheel never has
 * to check for null.
 */
package com.mc.android.maseraticonnect.binding.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of texts, as the pickers of the binding and time dialogs show them.
 */
public class BindCarAdapter implements WheelAdapter<String> {

    private final List<String> mItems;

    public BindCarAdapter(List<String> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index, including any index on a null or empty list, gives an empty
        // string instead of throwing; for example, index 3 on a three-item list gives "".
        return index >= 0 && index < getItemsCount() ? mItems.get(index) : "";
    }

    @Override
    public int indexOf(String o) {
        // Gives -1 both for a null list and for a text that is not in the list.
        return mItems == null ? -1 : mItems.indexOf(o);
    }
}
