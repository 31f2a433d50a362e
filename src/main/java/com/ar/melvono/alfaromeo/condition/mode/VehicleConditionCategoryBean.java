/*
 * Mutable header bean that the health report adapter binds and toggles. It owns the list of rows
 * it expands to and reports view type 0.
 */
package com.ar.melvono.alfaromeo.condition.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A category header of the health report (view type 0): its title, how many of its lamps are red
 * and yellow, the category's health, and the rows it expands to.
 */
public class VehicleConditionCategoryBean implements MultiItemEntity {

    /**
     * A string resource id, not text; the adapter hands it to setText as a resource.
     */
    private int title;
    private int count;
    private int yellowCount;
    /**
     * The adapter matches this case-sensitively against "red" and "yellow". Any other value,
     * including null, shows as normal.
     */
    private String health;
    /**
     * False until the adapter's toggle flips it.
     */
    private boolean expanded;
    /**
     * Final, and returned live by getSubItems, so the adapter inserts these very objects into its
     * list. Changing this list while the header is expanded breaks collapse, which removes as many
     * rows as the list holds at that moment.
     */
    private final List<VehicleConditionDetialBean> subItems = new ArrayList<>();

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /** The number of red lamps. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getYellowCount() {
        return yellowCount;
    }

    public void setYellowCount(int yellowCount) {
        this.yellowCount = yellowCount;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void addSubItem(VehicleConditionDetialBean subItem) {
        subItems.add(subItem);
    }

    public List<VehicleConditionDetialBean> getSubItems() {
        return subItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
