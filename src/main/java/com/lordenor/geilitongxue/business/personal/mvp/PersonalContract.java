/*
 * Declares the roles of the personal page. The presenter fetches user info for a given source and
 * marks a notice read by its id. The view has one callback, which receives user info with a result
 * flag. Marking a notice read has no callback of its own.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.UserInfo;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class PersonalContract {

    interface Presenter extends BaseIPresenter<View> {

        void getUserInfo(int source);

        void saveMessageRead(int id);
    }

    public interface Model extends BaseIModel {

        /**
         * 获取用户信息
         * @return
         */
        Flowable<BaseEntity<UserInfo>> getUserInfo(int source);

        /**
         * 标记消息已读
         * @param id 公告唯一标识
         * @return
         */
        Flowable<BaseEntity> saveMessageRead(int id);
    }

    public interface View extends BaseIView {
        /**
         * 传递用户信息数据
         * @param result
         * @param userInfo
         */
        void userInfo(boolean result, UserInfo userInfo);
    }
}
