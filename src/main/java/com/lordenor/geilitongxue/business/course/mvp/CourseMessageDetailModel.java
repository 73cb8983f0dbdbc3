/*
 * Supplies the network side of the course message detail screen, turning each contract call into
 * one request Flowable that the presenter subscribes to.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method wraps one BaseRetrofit.lordenor() endpoint and applies BaseRxSchedulers.io_main(); none
 * holds state.
 */
public class CourseMessageDetailModel implements CourseMessageDetailContract.Model {
    @Override
    public Flowable<BaseEntity<CourseMessageDetail>> courseMessageDetail(int courseMessageId, int current, int pageSize) {
        return BaseRetrofit.lordenor().courseMessageDetail(courseMessageId, current, pageSize).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteCourseMessage(int courseMessageId) {
        return BaseRetrofit.lordenor().deleteCourseMessage(courseMessageId).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity<MessageReply>> courseMessageReply(int courseMessageId, int parentUserId, int parentId, String replyContent) {
        // The reply is sent as a map of strings. The three ids are turned into text with
        // String.valueOf, so a parentId of 7 becomes "7". replyContent goes in as given, so a null
        // content is stored as a null value, which HashMap allows.
        Map<String, String> map = new HashMap<>();
        map.put("courseMessageId", String.valueOf(courseMessageId));
        map.put("parentUserId", String.valueOf(parentUserId));
        map.put("parentId", String.valueOf(parentId));
        map.put("replyContent", replyContent);

        return BaseRetrofit.lordenor().courseMessageReply(map).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteCourseMessageReply(int courseMessageReplyId) {
        // Passes the reply id, not the message id, to the endpoint, even though the contract names
        // this parameter courseMessageId.
        return BaseRetrofit.lordenor().deleteCourseMessageReply(courseMessageReplyId).compose(BaseRxSchedulers.io_main());
    }

    @Override
    public Flowable<BaseEntity> courseMessagePraise(int courseMessageId) {
        return BaseRetrofit.lordenor().courseMessagePraise(courseMessageId).compose(BaseRxSchedulers.io_main());
    }
}
