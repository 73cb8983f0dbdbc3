/*
 * Runs the homework screen for one course catalogue entry. It reads ids from the launching Intent,
 * loads the questions with the user's stored answers, and moves a cursor over the questions.
 * Answers match questions by list position, so the answer count marks the first unanswered
 * question. Going forward on an unanswered question submits it. After the server accepts, the
 * answer is appended locally and the presenter then advances, marks a wrong choice, or reports
 * completion. getIntentExtras must run before catalogueSubject, which needs the catalogue id.
 */
package com.lordenor.geilitongxue.business.course.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lordenor.geilitongxue.BaseApp;
import com.lordenor.geilitongxue.business.course.activity.CourseWorkActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.business.course.bean.CourseWorkResult;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

public class CourseWorkPresenter extends BasePresenter<CourseWorkContract.View, CourseWorkContract.Model>
        implements CourseWorkContract.Presenter {

    public String mCourseName;
    public String mCatalogueName;
    public int mCourseCatalogueId;
    public int mProductId;
    /**
     * Questions and answers are aligned by index: answer i belongs to question i. Submissions
     * append, so answers fill positions 0 through size - 1.
     */
    public List<CourseWork.SubjectVoListBean> mSubjectList;
    public List<CourseWork.UserSubjectAnswerVoListBean> mAnswerList;
    /**
     * Index of the question on show. -1 means no valid position. It can equal the question count
     * once every question is answered, and then no question is returned for it.
     */
    public int mCurrentSubjectPos;
    public String mComment;
    public CourseWork.DraftUserSubjectAnswerVoBean mDraftAnswer;
    private int mProductType;

    public CourseWorkPresenter(CourseWorkActivity mView) {
        this.mView = mView;
        mModel = new CourseWorkModel();
    }

    /**
     * Missing int extras become -1 and missing strings become null. Nothing is checked here, so a
     * -1 catalogue id reaches the server on the next load.
     */
    @Override
    public void getIntentExtras(Activity context) {
        Intent intent = context.getIntent();
        //课程名称
        mCourseName = intent.getStringExtra("courseName");
        //目录名称
        mCatalogueName = intent.getStringExtra("catalogueName");
        //课程目录id
        mCourseCatalogueId = intent.getIntExtra("courseCatalogueId", -1);
        //产品类型
        mProductType = intent.getIntExtra("productType", -1);
        mProductId = intent.getIntExtra("productId", -1);
    }

    /**
     * Replaces the questions, answers and draft with the server's data, puts the cursor on the
     * first unanswered question and renders it. On failure the lists stay as they were and only
     * the state layout shows the error.
     */
    @Override
    public void catalogueSubject() {
        BaseSubscriber<CourseWork> baseSubscriber = mModel.catalogueSubject(mCourseCatalogueId).subscribeWith(new BaseSubscriber<CourseWork>() {
            @Override
            public void onSuccess(CourseWork data, String successMsg) {
                mSubjectList = data.subjectVoList;
                mAnswerList = data.userSubjectAnswerVoList;
                mDraftAnswer = data.draftUserSubjectAnswerVo;
                mCurrentSubjectPos = getFirstSubjectPos();
                mView.setSubjectInfo(getSubjectByList(), getAnswerBySubject());
                mView.setStateLayout(null, mSubjectList);
            }

            @Override
            public void onFailure(Throwable error) {
                mView.setStateLayout(error, mSubjectList);
            }
        });
        mView.addDisposable(baseSubscriber);

    }

    /**
     * Example: 5 questions with 3 answers give position 3, the fourth question. 5 answers give 5,
     * one past the end, so both lookups return null. 6 answers, or a missing list, give -1.
     */
    private int getFirstSubjectPos() {
        int firstPos = -1;
        if (mSubjectList != null && !mSubjectList.isEmpty() && mAnswerList != null) {
            int questionSize = mSubjectList.size();
            int answerSize = mAnswerList.size();
            //答案多于题目时无效，否则定位到第一个未作答的题目
            firstPos = answerSize > questionSize ? -1 : answerSize;
        }
        return firstPos;
    }

    private CourseWork.SubjectVoListBean getSubjectByList() {
        // A position equal to the question count, reached when every question is answered, fails
        // the bounds check and yields null.
        if (mCurrentSubjectPos != -1 && mSubjectList != null && !mSubjectList.isEmpty() && mCurrentSubjectPos < mSubjectList.size()) {
            return mSubjectList.get(mCurrentSubjectPos);
        }
        return null;
    }

    private CourseWork.UserSubjectAnswerVoListBean getAnswerBySubject() {
        // Uses the same index into the answer list, so an unanswered current question, whose index
        // equals the answer count, gets null.
        if (mCurrentSubjectPos != -1 && mAnswerList != null && !mAnswerList.isEmpty() && mCurrentSubjectPos < mAnswerList.size()) {
            return mAnswerList.get(mCurrentSubjectPos);
        }
        return null;
    }

    /**
     * Returns 0 when there is no position or no questions, 4 for a single question at index 0, 1
     * for the first of several, 3 for the last and 2 otherwise. With 3 questions, positions 0, 1
     * and 2 give 1, 2 and 3.
     */
    public int getBottomStatus() {
        int status = 0;
        if (mCurrentSubjectPos != -1 && mSubjectList != null && !mSubjectList.isEmpty()) {
            int questionSize = mSubjectList.size();
            if (mCurrentSubjectPos == 0) {
                status = questionSize == 1 ? 4 : 1;
            } else {
                status = mCurrentSubjectPos == mSubjectList.size() - 1 ? 3 : 2;
            }
        }
        return status;
    }

    /**
     * Does nothing when no question is current or its answer fails validation. Type 3 questions
     * first show a confirmation popup, and the commit runs only from its confirm callback.
     */
    @Override
    public void userTask(Activity context) {
        CourseWork.SubjectVoListBean subject = getSubjectByList();
        if (subject != null && checkedAnswerValid()) {
            if (subject.type == 3) {
                GeiLiCommonDialog dialog = new GeiLiCommonDialog(context, "提示", "提交后不能修改本题答案，确定提交");
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        commitUserTask(context);
                    }
                });
                new XPopup.Builder(context).
                        asCustom(dialog).show();
            } else {
                commitUserTask(context);
            }
        }
    }

    /**
     * Checks the question and answer again, because the popup callback may run after the view's
     * input has changed.
     */
    private void commitUserTask(Activity context) {
        CourseWork.SubjectVoListBean subject = getSubjectByList();
        if (subject != null && checkedAnswerValid()) {
            String answer = getAnswer(subject);
            mView.showProgress();
            // The hand-in flag is 1 only for the last question. The score sent is the question's
            // full subjectScore when the answer equals optionAnswer, and 0 otherwise. For example,
            // "A,C" against an optionAnswer of "A,C" with a subjectScore of 5 sends 5.
            BaseSubscriber<CourseWorkResult> baseSubscriber = mModel.userTask(
                    mCourseCatalogueId,
                    mCurrentSubjectPos == mSubjectList.size() - 1 ? 1 : 0,
                    answer, subject.subjectId,
                    TextUtils.equals(subject.optionAnswer, answer) ? subject.subjectScore : 0,
                    mProductType)
                    .subscribeWith(new BaseSubscriber<CourseWorkResult>() {
                        @Override
                        public void onSuccess(CourseWorkResult data, String successMsg) {
                            mComment = data.comment;
                            mView.dismissProgress();
                            //如果当前的题目是第一个  则发送事件
                            if (mCurrentSubjectPos == 0 && mSubjectList != null && mSubjectList.size() > 1) {
                                // Event 21 carries the catalogue id and is sent only when the
                                // first of several questions is submitted.
                                EventBusUtils.sendEvent(new BaseEventBus(
                                        21,
                                        mCourseCatalogueId));
                            }
                            //添加完成
                            CourseWork.UserSubjectAnswerVoListBean bean = new CourseWork.UserSubjectAnswerVoListBean();
                            bean.answer = answer;
                            bean.subjectId = subject.subjectId;
                            mAnswerList.add(bean);
                            //判断类型
                            if (subject.type == 1 || subject.type == 2) {//选项
                                boolean currentSuccess = TextUtils.equals(answer, subject.optionAnswer);
                                //判断是否正确
                                if (!currentSuccess) {
                                    // The cursor stays on the wrong question. Since the answer was
                                    // just appended, the view now receives that question together
                                    // with the submitted answer.
                                    mView.setErrorSubject(getSubjectByList());
                                    mView.setSubjectInfo(getSubjectByList(), getAnswerBySubject());
                                }
                                // Equal counts mean this submission answered the last open
                                // question. The total from getOptionsScore goes to PlayerManager
                                // and to event 1 before the view is refreshed.
                                if (mSubjectList.size() == mAnswerList.size()) {
                                    mView.showToast("作业已提交成功");
                                    ChapterWorkEventBus eventBusModel = new ChapterWorkEventBus(mCourseCatalogueId,
                                            subject.type,
                                            getOptionsScore());
                                    PlayerManager.getInstance().updateWorkStatus(eventBusModel);
                                    EventBusUtils.sendEvent(new BaseEventBus(
                                            1,
                                            eventBusModel));
                                    mView.setSubjectInfo(getSubjectByList(), getAnswerBySubject());
                                } else if (currentSuccess && mSubjectList.size() != mAnswerList.size()) {
                                    //正确，且不是最后一个
                                    nextSubject(context);
                                }
                            } else if (subject.type == 3) {//简答
                                //清空草稿，只清内存中
                                if (mDraftAnswer != null) {
                                    mDraftAnswer.answer = "";
                                }
                                // Completion of a type 3 question reports a score of 0 and skips
                                // PlayerManager, unlike the choice branch.
                                if (mSubjectList.size() == mAnswerList.size()) {
                                    //作业完成事件
                                    ChapterWorkEventBus chapterWorkEventBus = new ChapterWorkEventBus(mCourseCatalogueId, subject.type, 0);
                                    EventBusUtils.sendEvent(new BaseEventBus(1, chapterWorkEventBus));
                                    mView.setQuestionComplete(chapterWorkEventBus);
                                } else {
                                    // The answer is already appended, so the answer count has
                                    // moved past the cursor, and nextSubject advances rather than
                                    // submitting again.
                                    nextSubject(context);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // A failure only hides the progress. The cursor, answers and draft are
                            // unchanged, so the user can retry.
                            mView.dismissProgress();
                        }
                    });
            mView.addDisposable(baseSubscriber);
        }
    }

    /**
     * Types 1 and 3 need a non-empty answer. Type 2 needs a joined string of at least two
     * characters, so a lone "A" fails while "A,B" passes. Any other type counts as valid.
     */
    private boolean checkedAnswerValid() {
        boolean valid = false;
        CourseWork.SubjectVoListBean subject = getSubjectByList();
        if (subject != null) {
            String answer = getAnswer(subject);
            //单选、多选、简答分别校验，其他类型视为有效
            if ((subject.type != 1 || !TextUtils.isEmpty(answer))
                    && (subject.type != 2 || answer.length() >= 2)
                    && (subject.type != 3 || !TextUtils.isEmpty(answer))) {
                valid = true;
            }

        }
        return valid;
    }

    /**
     * Type 3 reads the typed text from the view, types 1 and 2 build the answer from the checked
     * options, and any other type yields an empty string.
     */
    private String getAnswer(CourseWork.SubjectVoListBean subject) {
        return subject == null ? "" :
                subject.type == 3 ? mView.getQuestionsAnswer() : (subject.type == 1 || subject.type == 2) ?
                getChoiceAnswer(subject) : "";
    }

    /**
     * Type 1 returns the first checked option's name. Type 2 joins the checked names in list order
     * with commas, so checked A and C give "A,C". With nothing checked, or for another type, the
     * result is an empty string.
     */
    public String getChoiceAnswer(CourseWork.SubjectVoListBean subject) {
        String answer = "";
        if (subject != null) {
            List<CourseWork.SubjectVoListBean.SubjectOptionListBean> options = subject.subjectOptionList;
            if (subject.type == 1) {
                for (int i = 0; i < options.size(); i++) {
                    CourseWork.SubjectVoListBean.SubjectOptionListBean item = options.get(i);
                    if (item.isChecked) {
                        answer = item.optionName;
                        break;
                    }
                }
            } else if (subject.type == 2) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < options.size(); i++) {
                    CourseWork.SubjectVoListBean.SubjectOptionListBean item = options.get(i);
                    if (item.isChecked) {
                        stringBuilder.append((TextUtils.isEmpty(stringBuilder.toString()) ? item.optionName :
                                "," + item.optionName));
                    }
                }
                answer = stringBuilder.toString();
            }
        }
        return answer;
    }

    @Override
    public void previousSubject() {
        // Steps back only when the new index stays at 0 or above, so at the first question the
        // call does nothing.
        int nextPos = mCurrentSubjectPos - 1;
        if (nextPos >= 0) {
            mCurrentSubjectPos--;
            mView.setSubjectInfo(getSubjectByList(), getAnswerBySubject());
        }
    }

    @Override
    public void nextSubject(Activity context) {
        //如果题目和答案存在
        if (mSubjectList != null && mAnswerList != null) {
            // An unanswered current question has an index equal to the answer count. Going "next"
            // there submits it through userTask, which moves on only after the server accepts.
            int answerSize = mAnswerList.size();
            //校验当前题目是否已经回答
            if (mCurrentSubjectPos == answerSize) {
                userTask(context);
            } else {
                //判断当前题目是否是最后一个
                if (mCurrentSubjectPos == mSubjectList.size() - 1) {
                    // On the last question, once it is answered, completion goes to the view
                    // instead of moving on. Choice questions carry the summed score and text
                    // questions carry 0.
                    CourseWork.SubjectVoListBean subjectItem = getSubjectByList();
                    if (subjectItem != null) {
                        if (subjectItem.type == 1 || subjectItem.type == 2) {//选项
                            mView.setOptionsComplete(new ChapterWorkEventBus(mCourseCatalogueId,
                                    subjectItem.type,
                                    getOptionsScore()));
                        } else if (subjectItem.type == 3) {
                            //作业完成事件
                            mView.setQuestionComplete(new ChapterWorkEventBus(mCourseCatalogueId, subjectItem.type, 0));
                        }
                    }
                } else {
                    int nextPos = mCurrentSubjectPos + 1;
                    if (nextPos < mSubjectList.size()) {
                        mCurrentSubjectPos++;
                        mView.setSubjectInfo(getSubjectByList(), getAnswerBySubject());
                    }
                }
            }
        }
    }

    /**
     * Saves the given text as the draft for the current question; nothing is sent when no question
     * is current. Errors are ignored. A successful draft for the first question sends event 21
     * with the catalogue id, as a first-question submission does.
     */
    @Override
    public void userTaskDraft(String answer) {
        CourseWork.SubjectVoListBean subject = getSubjectByList();
        if (subject != null) {
            mModel.userTaskDraft(answer, mCourseCatalogueId, subject.subjectId).subscribeWith(new BaseEmptySubscriber() {
                @Override
                public void onSuccess(String successMsg) {
                    if (mCurrentSubjectPos == 0) {//第一题的草稿提交成功后发送事件
                        EventBusUtils.sendEvent(new BaseEventBus(
                                21,
                                mCourseCatalogueId));
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }
    }

    /**
     * Returns 0 until every question has an answer. It then sums the scores of questions whose
     * same-index answer equals optionAnswer, so three questions worth 10 each with two matches
     * give 20.
     */
    private int getOptionsScore() {
        int score = 0;
        if (mSubjectList.size() != mAnswerList.size()) {
            return 0;
        }
        for (int i = 0; i < mSubjectList.size(); i++) {
            CourseWork.SubjectVoListBean itemSubject = mSubjectList.get(i);
            CourseWork.UserSubjectAnswerVoListBean itemAnswer = mAnswerList.get(i);
            if (TextUtils.equals(itemSubject.optionAnswer, itemAnswer.answer)) {
                score += itemSubject.subjectScore;
            }
        }
        return score;
    }

    @Override
    public void deleteAll() {
        // Runs only when BaseApp.isDebug is true; both outcomes are ignored.
        if (BaseApp.isDebug) {
            BaseEmptySubscriber baseEmptySubscriber = mModel.deleteAll().subscribeWith(new BaseEmptySubscriber() {
                @Override
                public void onSuccess(String successMsg) {

                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
            mView.addDisposable(baseEmptySubscriber);
        }
    }

}
