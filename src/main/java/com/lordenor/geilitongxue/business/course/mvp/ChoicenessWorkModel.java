/*
 * Supplies the model side of the choiceness work list: one stateless call that fetches a page from
 * the BaseRetrofit.lordenor() service and applies BaseRxSchedulers.io_main() to the returned
 * Flowable.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.ChoicenessWork;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

public class ChoicenessWorkModel implements ChoicenessWorkContract.Model {

    @Override
    public Flowable<BaseEntity<ChoicenessWork>> excellentTast(int courseId, int current, int pageSize) {
        return BaseRetrofit.lordenor().excellentTast(courseId, current, pageSize).compose(BaseRxSchedulers.io_main());
    }
}
