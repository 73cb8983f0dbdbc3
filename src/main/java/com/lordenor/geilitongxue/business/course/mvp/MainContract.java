/*
 * Declares the roles for the main screen: the model and view add nothing to their base interfaces,
 * and the presenter only supplies the fragments for the main pages.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;

import java.util.List;

public class MainContract {

    public interface Model extends BaseIModel {
    }

    public interface View extends BaseIView {
    }

    interface Presenter extends BaseIPresenter<View> {

        List<BaseFragment> getMainFragments();

    }

}
