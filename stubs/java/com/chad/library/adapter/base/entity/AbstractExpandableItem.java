/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem
 * (com.chad.library.adapter.base), which no registry serves in that version: an item whose
 * sub-items BaseMultiItemQuickAdapter shows below it while it is expanded. The field names keep
 * clear of the beans' JSON names.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean mExpandable;
    private List<T> mSubItems;

    public abstract int getLevel();

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> subItems) {
        mSubItems = subItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
