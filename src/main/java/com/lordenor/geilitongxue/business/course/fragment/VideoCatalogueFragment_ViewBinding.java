/*
 * Finds the RecyclerView with id recycler_view under the fragment's root view and stores it in
 * recycler_view; unbind nulls it again. Only the constructor that takes a source view exists,
 * since a fragment has no window of its own to search.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;

/**
 * Binds the catalogue list.
 */
public class VideoCatalogueFragment_ViewBinding implements Unbinder {
    private VideoCatalogueFragment target;

    @UiThread
    public VideoCatalogueFragment_ViewBinding(VideoCatalogueFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCatalogueFragment target = this.target;
        // Calling unbind twice throws; the second call finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
    }
}
