/*
 * Declares the view, presenter and model roles for the video introduction tab. The presenter is
 * handed the fragment through getArguments. The model's productDetailIntroduce takes the same
 * product and course ids that VideoCourseDetailPresenter.getVideoFragments puts into the
 * introduction fragment's arguments.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.VideoIntroduction;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class VideoIntroductionContract {

    public interface View extends BaseIView {

        void setProductIntroduce(VideoIntroduction.ProductIntroduceVoBean productIntroduceVoBean);
    }

    /**
     * Package-private, like the detail screen's presenter interface.
     */
    interface Presenter extends BaseIPresenter<View> {

        void getArguments(BaseFragment baseFragment);

        void productDetailIntroduce();
    }

    public interface Model extends BaseIModel {

        /**
         * Returns the full VideoIntroduction wrapped in BaseEntity, while the view's setter takes
         * only its ProductIntroduceVoBean part.
         */
        Flowable<BaseEntity<VideoIntroduction>> productDetailIntroduce(
                int productId,
                int courseId);
    }
}
