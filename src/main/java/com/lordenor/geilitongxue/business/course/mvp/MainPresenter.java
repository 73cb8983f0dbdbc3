/*
 * Sets up the main screen presenter with an empty model and builds the screen's page fragments.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.CourseFragment;
import com.lordenor.geilitongxue.business.personal.PersonalFragment;
import com.lordenor.geilitongxue.business.study.StudyFragment;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.View, MainContract.Model>
        implements MainContract.Presenter {

    public MainPresenter(MainContract.View view) {
        mView = view;
        mModel = new MainModel();
    }

    @Override
    public List<BaseFragment> getMainFragments() {
        // Each call returns a new list of new fragment instances in a fixed order (course, study,
        // then personal), so positions used elsewhere depend on this order.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new CourseFragment());
        fragments.add(new StudyFragment());
        fragments.add(new PersonalFragment());
        return fragments;
    }

}
