/*
 * Declares the three roles of the homework screen. The presenter steps through questions, saves
 * drafts and submits answers, and the model exposes the matching network calls. The view renders a
 * question with its stored answer, marks a wrong answer, reports completion and hands back the
 * typed text answer.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.business.course.bean.CourseWorkResult;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BaseIModel;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.base.mvp.BaseIView;
import com.lordenor.geilitongxue.common.http.BaseEntity;

import io.reactivex.Flowable;

public class CourseWorkContract {

    interface Presenter extends BaseIPresenter<View> {
         void getIntentExtras(Activity context);
         void catalogueSubject();
         void userTaskDraft(String answer);
         void nextSubject(Activity context);
         void previousSubject();
         void userTask(Activity context);
         void deleteAll();
    }

    public interface View extends BaseIView {
         void setOptionsComplete(ChapterWorkEventBus event);
         void setQuestionComplete(ChapterWorkEventBus event);
         void setErrorSubject(CourseWork.SubjectVoListBean subject);
         void setSubjectInfo(CourseWork.SubjectVoListBean subject, CourseWork.UserSubjectAnswerVoListBean answer);
         /**
          * Supplies the free-text answer that the presenter validates and submits for type 3
          * questions.
          */
         String getQuestionsAnswer();
    }

    public interface Model extends BaseIModel {
         Flowable<BaseEntity<CourseWork>> catalogueSubject(int courseCatalogueId);
         /**
          * Receives isHandIn and score already worked out by the caller; the model does not
          * compute them.
          */
         Flowable<BaseEntity<CourseWorkResult>> userTask(int courseCatalogueId, int isHandIn, String answer, int subjectId, int score, int productType);
         Flowable<BaseEntity> userTaskDraft(String answer, int courseCatalogueId, int subjectId);
         Flowable<BaseEntity> deleteAll();

    }
}
