/*
 * Builds the requests for the course message list, new messages, praise, deletion and replies.
 * Each one goes through BaseRetrofit.lordenor() with the shared BaseRxSchedulers.io_main
 * transformer applied and returns the Flowable for a presenter to subscribe to.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

// 课程留言

public class CourseMessageModel implements CourseMessageContract.Model {

    @Override
    public Flowable<BaseEntity<CourseMessage>> courseMessageList(int current, int pageSize, int courseId) {
        // The page number and page size come from the presenter, which starts at page 1 with 20
        // per page.
        return BaseRetrofit.lordenor().courseMessageList(current, pageSize, courseId)
                .compose(BaseRxSchedulers.<BaseEntity<CourseMessage>>io_main());
    }

    @Override
    public Flowable<BaseEntity> courseMessage(int courseId, String message) {
        // The form map carries only strings, so numeric ids are turned into text with
        // String.valueOf; source is always sent as "2".
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId)); // 课程id
        params.put("message", message); // 留言内容
        params.put("source", "2"); // 来源
        return BaseRetrofit.lordenor().courseMessage(params)
                .compose(BaseRxSchedulers.<BaseEntity>io_main());
    }

    @Override
    public Flowable<BaseEntity> courseMessagePraise(int courseMessageId) {
        return BaseRetrofit.lordenor().courseMessagePraise(courseMessageId)
                .compose(BaseRxSchedulers.<BaseEntity>io_main());
    }

    @Override
    public Flowable<BaseEntity> deleteCourseMessage(int courseMessageId) {
        return BaseRetrofit.lordenor().deleteCourseMessage(courseMessageId)
                .compose(BaseRxSchedulers.<BaseEntity>io_main());
    }

    @Override
    public Flowable<BaseEntity<MessageReply>> courseMessageReply(int courseMessageId, int parentUserId,
                                                                 int parentId, String replyContent) {
        // parentId is sent as given. CourseMessagePresenter always passes 0. The detail presenter
        // passes 0 for a reply to the message itself and a reply's id otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("courseMessageId", String.valueOf(courseMessageId)); // 课程留言ID
        params.put("parentUserId", String.valueOf(parentUserId)); // 父用户id
        params.put("parentId", String.valueOf(parentId)); // 父id
        params.put("replyContent", replyContent); // 回复内容
        return BaseRetrofit.lordenor().courseMessageReply(params)
                .compose(BaseRxSchedulers.<BaseEntity<MessageReply>>io_main());
    }

}
