/*
 * Pager adapter over a caller-supplied list of fragments: the page count is the list size and page
 * i is element i.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordenor.geilitongxue.common.base.BaseFragment;

import java.util.List;

/**
 * 一组固定的 fragment 页（首页的三个 tab、视频详情页的 tab）
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // Held by reference, not copied, so the list must keep its order for as long as the pager
        // uses this adapter.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager holds no fragment for that position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
