/*
 * Shows one homework question of a course chapter at a time and collects the user's answer, while
 * CourseWorkPresenter holds the question list, the current position and the draft of the free-text
 * answer. initData loads the intent extras into the presenter before asking it to load the
 * questions. The presenter-facing view methods setSubjectInfo, setErrorSubject, setOptionsComplete
 * and setQuestionComplete render each question and leave the screen when the work is done. Choices
 * are kept as isChecked flags on the option beans, written both to the rendered subject and to the
 * presenter's list entry. Leaving with unsaved free text opens a dialog that saves the text as a
 * draft, or clears the draft.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.CourseWorkAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.business.course.dialog.CouseWorkRuleDialog;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.mvp.CourseWorkContract;
import com.lordenor.geilitongxue.business.course.mvp.CourseWorkPresenter;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 课程 - 课程作业
 */
public class CourseWorkActivity extends BaseActivity implements CourseWorkContract.View {
    /**
     * Values returned by mPresenter.getBottomStatus(). START and START_0 hide the previous button.
     * END and START_0 label an answered choice question "查看成绩" instead of "下一题".
     */
    public static final int BOTTOM_LAYOUT_STATUS_UNKNOWN = 0;
    public static final int BOTTOM_LAYOUT_STATUS_START = 1;
    public static final int BOTTOM_LAYOUT_STATUS_MIDDLE = 2;
    public static final int BOTTOM_LAYOUT_STATUS_END = 3;
    public static final int BOTTOM_LAYOUT_STATUS_START_0 = 4;

    /**
     * Values of subject.type. Types 1 and 2 render the option list, and type 3 renders the text
     * editor. Any other value renders neither body and gets an empty type label.
     */
    public static final int WORK_TYPE_SINGLE = 1;
    public static final int WORK_TYPE_CHOICE = 2;
    public static final int WORK_TYPE_QUESTIONS = 3;


    @BindView(R.id.rl_answer_option)
    RecyclerView rl_answer_option;
    @BindView(R.id.ll_answer_questions)
    LinearLayout ll_answer_questions;
    @BindView(R.id.tv_answer_questions)
    TextView tv_answer_questions;
    @BindView(R.id.et_answer_questions)
    EditText et_answer_questions;
    @BindView(R.id.tv_answer_length)
    TextView tv_answer_length;
    @BindView(R.id.ll_reference_answer)
    LinearLayout ll_reference_answer;
    @BindView(R.id.tv_option_answer)
    TextView tv_option_answer;
    @BindView(R.id.tv_reference_answer)
    TextView tv_reference_answer;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_previous)
    TextView tv_previous;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.tv_work_index)
    TextView tv_work_index;
    @BindView(R.id.tv_work_subject)
    TextView tv_work_subject;

    /**
     * Assigned in presenter(). Every handler and render method below reads it.
     */
    private CourseWorkPresenter mPresenter;
    /**
     * Created on the first choice question and reused afterwards through refreshData.
     */
    private CourseWorkAdapter mAnswerAdapter;

    /**
     * Active and inactive looks for tv_next. They only change the look of the button, because
     * bkOnClick calls nextSubject whichever look it has.
     */
    private Drawable mNextDrawable = UiUtils.getDrawable(R.drawable.shape_rectangle_start_cffeb78_end_cffbe48);
    private int mUnNextColor = UiUtils.getColor(R.color.c3d000000);

    /**
     * If the inserted text contains any match, a toast is shown and "" is returned, which drops
     * the whole insertion. Returning null keeps the insertion unchanged. The matcher scans the
     * whole source, not only start..end.
     */
    private InputFilter mEmojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("输入emoji表情无效");
                return "";
            }
            return null;
        }
    };

    @Override
    protected void setStatusBarColor(int colorRes) {
        // After the base colour is applied, mImmersionBar is initialised again with keyboard
        // handling enabled.
        super.setStatusBarColor(colorRes);
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected BasePresenter presenter() {
        // The presenter is kept in a field so that the view code can call it directly.
        mPresenter = new CourseWorkPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_work;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("作业");
        mNavigationView.setNegativeText("规则");
        // The emoji filter runs first, then the length filter caps the raw text at 500 characters,
        // the same limit the "/500" counter shows.
        et_answer_questions.setFilters(new InputFilter[]{mEmojiFilter, new InputFilter.LengthFilter(500)});
    }

    @Override
    protected void initListener() {
        // The top-right icon behaves like onBackPressed: a non-blank answer opens the save-draft
        // dialog, and otherwise the screen just finishes.
        mNavigationView.setOnPositiveIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = getQuestionsAnswer();
                if (!TextUtils.isEmpty(answer)) {
                    saveQuestionDialog();
                } else {
                    finish();
                }
            }
        });

        mNavigationView.setOnNegativeTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls mPresenter.deleteAll() before showing the rules dialog.
                mPresenter.deleteAll();
                showWorkRule();
            }
        });

        et_answer_questions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, but the draft stores the raw text. Typing "
                // ab " shows 2/500 and keeps all 5 characters in the draft.
                String answer = s.toString().trim();
                int answerLength = answer.length();
                tv_answer_length.setText(answerLength + "/500");
                // With no draft object, the typed text is not mirrored into the presenter.
                if (mPresenter.mDraftAnswer != null) {
                    mPresenter.mDraftAnswer.answer = s.toString();
                }
                // The button turns grey again when the text becomes blank, for example after
                // everything is deleted.
                if (answerLength == 0) {
                    tv_next.setBackgroundColor(mUnNextColor);
                } else {
                    tv_next.setBackgroundDrawable(mNextDrawable);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras must be read first, because loading the questions works from the values they
        // set on the presenter.
        mPresenter.getIntentExtras(this);
        mPresenter.catalogueSubject();
    }

    @Override
    public void onStateError() {
        // The error and empty states both retry by loading the questions again.
        mPresenter.catalogueSubject();
    }

    @Override
    public void onStateEmpty() {
        mPresenter.catalogueSubject();
    }

    @Override
    public void onBackPressed() {
        String answer = getQuestionsAnswer();
        if (!TextUtils.isEmpty(answer)) {
            saveQuestionDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_previous, R.id.tv_next, R.id.tv_answer_questions})
    public void bkOnClick(View view) {
        switch (view.getId()) {
            // This read-only text is shown only for an answer that has already been submitted, so
            // tapping it just explains that the answer can't be changed.
            case R.id.tv_answer_questions:
                showToast("已提交的作业不支持修改答案");
                break;
            case R.id.tv_previous:
                mPresenter.previousSubject();
                break;
            case R.id.tv_next:
                mPresenter.nextSubject(this);
                break;
        }
    }

    /**
     * A null subject hides only the bottom bar and leaves the rest as it was. Otherwise the body
     * is rendered by type, then the reference block, the bottom bar, the type label, the "n/total"
     * index and the question text.
     */
    @Override
    public void setSubjectInfo(CourseWork.SubjectVoListBean subject, CourseWork.UserSubjectAnswerVoListBean answer) {
        if (subject == null) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            if (subject.type == WORK_TYPE_SINGLE || subject.type == WORK_TYPE_CHOICE) {
                setWorkChoice(subject, answer);
            } else if (subject.type == WORK_TYPE_QUESTIONS) {
                setWorkQuestion(answer);
            }

            if (answer != null) {
                if (subject.type == WORK_TYPE_SINGLE || subject.type == WORK_TYPE_CHOICE) {
                    // Plain string equality, so the submitted answer must match optionAnswer
                    // exactly. With optionAnswer "AB" and answer "A", the correct answer and the
                    // explanation are shown.
                    if (TextUtils.equals(subject.optionAnswer, answer.answer)) {
                        ll_reference_answer.setVisibility(View.GONE);
                    } else {
                        setErrorSubject(subject);
                        ll_reference_answer.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_reference_answer.setVisibility(View.GONE);
                }
            } else {
                ll_reference_answer.setVisibility(View.GONE);
            }
            // The status depends on the presenter's current position, so it must be read after the
            // presenter has moved to this subject.
            int bottomStatus = mPresenter.getBottomStatus();
            setBottomStatus(bottomStatus, subject, answer);
            String type = getWorkSubjectType(subject.type);
            tv_work_type.setText(type);
            SpannableStringBuilder index = getWorkIndex();
            tv_work_index.setText(index);
            tv_work_subject.setText(subject.subject);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setErrorSubject(CourseWork.SubjectVoListBean subject) {
        // Also makes the block visible, so calling it directly is enough to reveal the correct
        // answer and the explanation.
        ll_reference_answer.setVisibility(View.VISIBLE);
        tv_option_answer.setText("正确答案: " + subject.optionAnswer);
        tv_reference_answer.setText("解析: " + subject.referenceAnswer);
    }

    @Override
    public String getQuestionsAnswer() {
        return et_answer_questions.getText().toString().trim();
    }

    /**
     * tv_next is active when a saved answer exists, the editor holds non-blank text, or an option
     * is checked. The label is "提交" for type 3, "确定" for an unanswered choice, and "下一题" or "查看成绩"
     * for an answered choice, depending on the status. A status outside 0–4 leaves the previous
     * button and the label unchanged.
     */
    private void setBottomStatus(int bottomStatus, CourseWork.SubjectVoListBean subject, CourseWork.UserSubjectAnswerVoListBean answer) {
        if (subject != null) {
            String answerQuestion = et_answer_questions.getText().toString().trim();
            if (answer != null || !TextUtils.isEmpty(answerQuestion)) {
                tv_next.setBackgroundDrawable(mNextDrawable);
            } else {
                if (isCheckedSubject(subject)) {
                    tv_next.setBackgroundDrawable(mNextDrawable);
                } else {
                    tv_next.setBackgroundColor(mUnNextColor);
                }
            }
            if (bottomStatus == BOTTOM_LAYOUT_STATUS_UNKNOWN) {
                tv_previous.setVisibility(View.VISIBLE);
                tv_next.setText(subject.type == WORK_TYPE_QUESTIONS ? "提交" : answer == null ? "确定" : "下一题");
            } else if (bottomStatus == BOTTOM_LAYOUT_STATUS_START) {
                tv_previous.setVisibility(View.GONE);
                tv_next.setText(subject.type == WORK_TYPE_QUESTIONS ? "提交" : answer == null ? "确定" : "下一题");
            } else if (bottomStatus == BOTTOM_LAYOUT_STATUS_MIDDLE) {
                tv_previous.setVisibility(View.VISIBLE);
                tv_next.setText(subject.type == WORK_TYPE_QUESTIONS ? "提交" : answer == null ? "确定" : "下一题");
            } else if (bottomStatus == BOTTOM_LAYOUT_STATUS_END) {
                tv_previous.setVisibility(View.VISIBLE);
                tv_next.setText(subject.type == WORK_TYPE_QUESTIONS ? "提交" : answer == null ? "确定" : "查看成绩");
            } else if (bottomStatus == BOTTOM_LAYOUT_STATUS_START_0) {
                tv_previous.setVisibility(View.GONE);
                tv_next.setText(subject.type == WORK_TYPE_QUESTIONS ? "提交" : answer == null ? "确定" : "查看成绩");
            }
        }
    }

    /**
     * Returns false for null and for free-text subjects. Otherwise it returns true as soon as one
     * option is checked. An empty option list gives false.
     */
    private boolean isCheckedSubject(CourseWork.SubjectVoListBean subject) {
        boolean checked = false;
        if (subject == null) {
            return checked;
        }

        if (subject.type == WORK_TYPE_QUESTIONS) {
            return false;
        }
        for (int i = 0; i < subject.subjectOptionList.size(); i++) {
            CourseWork.SubjectVoListBean.SubjectOptionListBean optionListBean = subject.subjectOptionList.get(i);
            if (optionListBean.isChecked) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    private SpannableStringBuilder getWorkIndex() {
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        int c333333 = UiUtils.getColor(R.color.c333333);
        // The position is zero-based, so mCurrentSubjectPos 2 with 10 subjects gives "3" in the
        // highlight colour and "/10" in the dark colour. A null list shows a total of 0.
        return new SpanUtils().append(String.valueOf(mPresenter.mCurrentSubjectPos + 1))
                .setForegroundColor(cffbe48)
                .append("/")
                .setForegroundColor(c333333)
                .append(String.valueOf(mPresenter.mSubjectList == null ? 0 : mPresenter.mSubjectList.size()))
                .setForegroundColor(c333333)
                .create();
    }


    /**
     * An unknown type gives an empty label.
     */
    private String getWorkSubjectType(int type) {
        String subjectType = "";
        if (type == WORK_TYPE_SINGLE) {
            subjectType = "单选题";
        } else if (type == WORK_TYPE_CHOICE) {
            subjectType = "多选题";
        } else if (type == WORK_TYPE_QUESTIONS) {
            subjectType = "主观题";
        }
        return subjectType;
    }

    private void setWorkChoice(CourseWork.SubjectVoListBean subject, CourseWork.UserSubjectAnswerVoListBean answer) {
        // Only one of the two answer bodies is visible at a time. setWorkQuestion does the
        // reverse.
        rl_answer_option.setVisibility(View.VISIBLE);
        ll_answer_questions.setVisibility(View.GONE);
        setWorkOptions(subject, answer);
    }

    /**
     * The click listener is set again on every render, so the handler captures the subject and
     * answer of the question now shown.
     */
    private void setWorkOptions(CourseWork.SubjectVoListBean subject, CourseWork.UserSubjectAnswerVoListBean answer) {
        if (mAnswerAdapter == null) {
            mAnswerAdapter = new CourseWorkAdapter(subject, answer, subject.subjectOptionList);
            rl_answer_option.setLayoutManager(new LinearLayoutManager(this));
            rl_answer_option.setAdapter(mAnswerAdapter);
        } else {
            mAnswerAdapter.refreshData(subject, answer, subject.subjectOptionList);
        }
        mAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Once an answer exists, clicks change nothing, which locks submitted choices.
                if (answer == null) {
                    // Flags are written both to the presenter's entry at the current position and
                    // to the rendered subject, so both stay in agreement whether or not they are
                    // the same objects.
                    CourseWork.SubjectVoListBean subjectVoListBean = mPresenter.mSubjectList.get(mPresenter.mCurrentSubjectPos);
                    List<CourseWork.SubjectVoListBean.SubjectOptionListBean> subjectOptionList = subjectVoListBean.subjectOptionList;
                    boolean isChecked = subjectOptionList.get(position).isChecked;
                    if (subject.type == WORK_TYPE_SINGLE) {
                        // For a single choice, the clicked option toggles and every other option
                        // is cleared. If the two lists differ in size, nothing happens. With B
                        // checked, clicking C checks C only, and clicking C again leaves all
                        // options unchecked and the button grey.
                        if (subjectOptionList.size() == subject.subjectOptionList.size()) {
                            for (int i = 0; i < subjectOptionList.size(); i++) {
                                boolean checked = subjectOptionList.get(i).isChecked;
                                if (i == position) {
                                    subjectOptionList.get(i).isChecked = !checked;
                                    subject.subjectOptionList.get(i).isChecked = !checked;
                                } else {
                                    subjectOptionList.get(i).isChecked = false;
                                    subject.subjectOptionList.get(i).isChecked = false;
                                }
                            }
                            mAnswerAdapter.refreshData(subject, answer, subject.subjectOptionList);
                            if (subject.subjectOptionList.get(position).isChecked) {
                                tv_next.setBackgroundDrawable(mNextDrawable);
                            } else {
                                tv_next.setBackgroundColor(mUnNextColor);
                            }
                        }
                    } else if (subject.type == WORK_TYPE_CHOICE) {
                        // For multiple choice, only the clicked option toggles. The button becomes
                        // active only when the presenter's combined choice string is longer than
                        // one character.
                        subjectOptionList.get(position).isChecked = !isChecked;
                        subject.subjectOptionList.get(position).isChecked = !isChecked ? true : false;
                        mAnswerAdapter.refreshData(subject, answer, subject.subjectOptionList);
                        if (mPresenter.getChoiceAnswer(subject).length() > 1) {
                            tv_next.setBackgroundDrawable(mNextDrawable);
                        } else {
                            tv_next.setBackgroundColor(mUnNextColor);
                        }
                    }
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void setWorkQuestion(CourseWork.UserSubjectAnswerVoListBean answer) {
        // For an unanswered question, the editor is filled from the draft and the cursor is put at
        // the end. For an answered one, read-only text is shown and the counter uses the raw
        // answer length. setText on the editor fires the text watcher, which updates the counter
        // and writes the same text back into the draft.
        rl_answer_option.setVisibility(View.GONE);
        ll_answer_questions.setVisibility(View.VISIBLE);
        if (answer == null) {
            tv_answer_questions.setVisibility(View.GONE);
            et_answer_questions.setVisibility(View.VISIBLE);
            et_answer_questions.setText(mPresenter.mDraftAnswer != null ? mPresenter.mDraftAnswer.answer : "");
            et_answer_questions.setSelection(et_answer_questions.getText().toString().length());
        } else {
            tv_answer_questions.setVisibility(View.VISIBLE);
            et_answer_questions.setVisibility(View.GONE);
            tv_answer_questions.setText(answer.answer);
            tv_answer_length.setText(answer.answer.length() + "/500");
        }
        // The button look comes from the editor text even when the editor is hidden for an
        // answered question.
        String answerStr = et_answer_questions.getText().toString().trim();
        int answerLength = answerStr.length();
        if (answerLength == 0) {
            tv_next.setBackgroundColor(mUnNextColor);
        } else {
            tv_next.setBackgroundDrawable(mNextDrawable);
        }
    }

    @Override
    public void setOptionsComplete(ChapterWorkEventBus chapterWorkEventBus) {
        // Opens the result screen with the score and chapter id from the event and the course data
        // held by the presenter, then closes this screen.
        IntentUtils.courseWorkResult(this, mPresenter.mCourseName, mPresenter.mCatalogueName, chapterWorkEventBus.score, chapterWorkEventBus.courseCatalogueId, mPresenter.mProductId, mPresenter.mComment);
        finish();
    }

    @Override
    public void setQuestionComplete(ChapterWorkEventBus chapterWorkEventBus) {
        showToast("作业已提交，请耐心等待评分结果");
        // Clears the editor before leaving. Through the text watcher this also empties the draft
        // object, if there is one.
        et_answer_questions.setText("");

        // The player is told about the new work status before the detail screen is opened and this
        // screen finishes.
        PlayerManager.getInstance().updateWorkStatus(chapterWorkEventBus);
        IntentUtils.homeWorkDetail(this, chapterWorkEventBus.courseCatalogueId, mPresenter.mProductId);
        finish();
    }

    private void showWorkRule() {
        // The rules dialog is shown through XPopup, like the save-draft dialog.
        CouseWorkRuleDialog couseWorkRuleDialog = new CouseWorkRuleDialog(this);
        new XPopup.Builder(this).asCustom(couseWorkRuleDialog).show();
    }

    /**
     * Cancel saves an empty draft and confirm saves the trimmed text. Both paths dismiss the
     * dialog, record a tracking event with "course/chapter" names, and finish the screen.
     */
    public void saveQuestionDialog() {
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(this, "提示", "你还未提交作业，\n是否保存为草稿？");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.userTaskDraft("");
                CourseUtils.track("作业-返回-取消", "课程名称/章节名称", mPresenter.mCourseName + "/" + mPresenter.mCatalogueName);
                finish();
            }
        });
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                String questionsAnswer = getQuestionsAnswer();
                mPresenter.userTaskDraft(questionsAnswer);
                CourseUtils.track("在作业页面点击返回，再点击确定", "课程名称/章节名称", mPresenter.mCourseName + "/" + mPresenter.mCatalogueName);
                finish();
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }
}
