/*
 * Binds PersonInformationActivity's avatar image and nickname text as fields and sends taps on the
 * avatar row and the nickname row to its onClick, which tells them apart by id; unbind undoes all
 * of this, once.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenor.geilitongxue.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the avatar and nickname views and the two rows that change them.
 */
public class PersonInformationActivity_ViewBinding implements Unbinder {
    private PersonInformationActivity target;

    /**
     * The rows have no field on the activity, so only these references let unbind remove their
     * listeners.
     */
    private View mUserHeadRlView;
    private View mNickNameRlView;

    @UiThread
    public PersonInformationActivity_ViewBinding(PersonInformationActivity target) {
        // Needs the content view already set, since lookups start at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInformationActivity_ViewBinding(final PersonInformationActivity target, View source) {
        this.target = target;

        View view;
        // The displayed avatar and nickname are bound as plain fields, with no listeners of their
        // own.
        target.ci_user_head_img = Utils.findRequiredViewAsType(source, R.id.ci_user_head_img, "field 'ci_user_head_img'", CircleImageView.class);
        target.tv_apdl_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_apdl_nick_name, "field 'tv_apdl_nick_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_head_rl, "method 'onClick'");
        mUserHeadRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nick_name_rl, "method 'onClick'");
        mNickNameRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second unbind throws instead of touching views already released.
        this.target = null;

        target.ci_user_head_img = null;
        target.tv_apdl_nick_name = null;

        // The listeners capture the activity, so they are removed along with the view references.
        mUserHeadRlView.setOnClickListener(null);
        mUserHeadRlView = null;
        mNickNameRlView.setOnClickListener(null);
        mNickNameRlView = null;
    }
}
