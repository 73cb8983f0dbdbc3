/*
 * Declares the customer-service screen: the presenter asks for contact data, the model returns it
 * as a Flowable of BaseEntity, and the view receives the list of customer entries.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import com.lordenor.geilitongxue.business.personal.bean.CustomerServices;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CustomerSerVicesContract {

    public interface View extends BaseIView {
        void setCustomerData(List<CustomerServices.CustomerListBean> customerList);
    }

    public interface Model extends BaseIModel {
        Flowable<BaseEntity<CustomerServices>> customerServer();
    }

    interface Presenter extends BaseIPresenter<View> {
        void getCustomerData();
    }
}
