/*
 * Groups the three MVP roles for a paged list of choiceness works. The presenter reads launch
 * extras and loads pages, the model fetches one page by course id, page number and page size, and
 * the view receives the merged list, the total for load-more and the end of a refresh.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.ChoicenessWork;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class ChoicenessWorkContract {

    interface Presenter extends BaseIPresenter<View> {
        void getIntentExtras(Activity context);

        void excellentTast(boolean refreshing);
    }

    public interface View extends BaseIView {
        void setChoicenessWorkList(List<ChoicenessWork.ListBean> list);

        void setLoadMoreByTotal(int total);

        void finishRefresh();
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<ChoicenessWork>> excellentTast(int courseId, int current, int pageSize);
    }
}
