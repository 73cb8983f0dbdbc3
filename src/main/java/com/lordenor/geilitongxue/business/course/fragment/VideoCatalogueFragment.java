/*
 * Shows a course's catalogue in a RecyclerView and keeps its rows in step with events from other
 * screens. initData creates the handler, lets the presenter read arguments and starts the first
 * load. The contract methods setVideoCatalogueList and setVideoCatalogueChilds then build or
 * refill the adapter, or insert children under a parent row. Homework, evaluation, draft and
 * listening-progress events become a row lookup followed by a handler message, and MyHandler
 * applies the matching adapter update by message code. The adapter and the handler are the shared
 * state, and neither exists before initData and the first list result.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.VideoCatalogueAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.mvp.VideoCatalogueContract;
import com.lordenor.geilitongxue.business.course.mvp.VideoCataloguePresenter;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Course catalogue list. Event index searches run on a pool thread; every adapter change is posted
 * back through MyHandler.
 */
public class VideoCatalogueFragment extends BaseFragment implements VideoCatalogueContract.View {

    /**
     * Kept with its concrete type so this fragment can call methods beyond BaseIPresenter; it is
     * assigned in presenter().
     */
    private VideoCataloguePresenter mPresenter;

    /**
     * Null until the first setVideoCatalogueList; the other methods check for null before using
     * it.
     */
    private VideoCatalogueAdapter mVideoCatalogueAdapter;

    //UI
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    //Handler
    private Handler mHandler;

    //code 消息码
    private static final int CODE_ADD_CATALOGUE_CHILDS = 101;

    /**
     * Message what codes read by MyHandler.handleMessage; the five values, 101 to 105, must stay
     * distinct.
     */
    private static final int CODE_WORK_COMPLETE = 102;

    private static final int CODE_UPDATE_EVALUATE = 103;

    private static final int CODE_UPDATE_LISTEN_PROGRESS = 104;

    private static final int CODE_UPDATE_WORK_DRAFT = 105;

    @Override
    protected BaseIPresenter presenter() {
        // Keeps the concrete presenter in mPresenter as well as returning it.
        mPresenter = new VideoCataloguePresenter(this);
        return mPresenter;
    }

    @Override
    public int contentView() {

        return R.layout.fragment_video_catalogue;
    }

    @Override
    public void initView() {
        mStateLayout.setLoadingTopMargin(R.dimen.y192);
        mStateLayout.setErrorTopMargin(R.dimen.y120);
        mStateLayout.setEmptyTopMargin(R.dimen.y192);
    }

    @Override
    public void initData() {
        // The handler must exist before any load result or event arrives, since
        // setVideoCatalogueChilds and the lookup runnable use it without a null check.
        mHandler = new MyHandler(this);//获取Handler

        // Arguments are handed to the presenter before productDetailCatalogueItem starts the
        // request.
        mPresenter.getArguments(this);//获取参数

        mPresenter.productDetailCatalogueItem();//获取数据
    }

    @Override
    public void initListener() {


    }

    /**
     * 加载状态-error
     */
    @Override
    public void onStateError() {

        // Posts a bare code-5 event before retrying the same load.
        EventBusUtils.sendEvent(new BaseEventBus<>(5));

        mPresenter.productDetailCatalogueItem();

    }

    /**
     * 加载状态-empty
     */
    @Override
    public void onStateEmpty() {
        // An empty result is retried by loading again.
        mPresenter.productDetailCatalogueItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending runnable and message, so no queued child insert
            // or row update runs after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 本页面是否注册事件:是
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 接收消息
     */
    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);

        // Codes not listed here are ignored after the base class has handled the event.
        switch (event.code) {

            case 2://课程状态更新
                mPresenter.productDetailCatalogueItem();
                break;

            case 1://作业完成
                // Only a ChapterWorkEventBus payload is handled; it travels on as msg.obj so the
                // adapter receives the type and score.
                if (event.data != null && event.data instanceof ChapterWorkEventBus) {
                    getIndexByVideoList(CODE_WORK_COMPLETE, ((ChapterWorkEventBus) event.data).courseCatalogueId, event.data);
                }
                break;

            case 6://评价完成
                // The payload is unboxed as the catalogue id itself, and no object is forwarded
                // with the message.
                getIndexByVideoList(CODE_UPDATE_EVALUATE, (int) event.data, null);
                break;

            case 7:
            case 8:
                // Codes 7 and 8 need no row lookup and simply redraw all rows.
                if (mVideoCatalogueAdapter != null) {
                    mVideoCatalogueAdapter.notifyDataSetChanged();
                }
                break;

            case 3://更新观看进度
                updatePlayerProgress(event.data);
                break;

            case 21://更新草稿箱状态
                getIndexByVideoList(CODE_UPDATE_WORK_DRAFT, (int) event.data, null);
                break;
        }

    }


    /**
     * 设置查询到的目录集
     */
    @Override
    public void setVideoCatalogueList(String state, List<MultiItemEntity> courseCatalogueList) {
        // The first result creates the adapter and wires up the RecyclerView; later results only
        // replace the data, so the state passed to the constructor is fixed by the first call.
        if (mVideoCatalogueAdapter == null) {
            mVideoCatalogueAdapter = new VideoCatalogueAdapter(mActivity, state, courseCatalogueList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            recycler_view.setLayoutManager(linearLayoutManager);//创建布局管理器
            recycler_view.setAdapter(mVideoCatalogueAdapter);//设置适配器
        } else {
            mVideoCatalogueAdapter.setNewData(courseCatalogueList);
        }

        // The listener is set again on every result; a click on a parent row asks the presenter
        // for that parent's children by id.
        mVideoCatalogueAdapter.setOnVideoAdapterListener(new VideoCatalogueAdapter.OnVideoAdapterListener() {
            @Override
            public void onClickCatalogue(int parentId) {
                mPresenter.productDetailCatalogueItemByParentId(parentId);
            }
        });
    }

    /**
     * 设置子目录
     */
    @Override
    public void setVideoCatalogueChilds(final int parentId, final List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childCalogueList) {
        // The search runs on the thread that ran initData, through mHandler, so it cannot overlap
        // other adapter changes there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Scans rows in order and stops at the first parent whose parentCatalogueId
                // matches. For example, rows [parent 10, child, parent 12] with parentId 12 give
                // positionParent 2. With no match, or no adapter yet, nothing is inserted.
                if(mVideoCatalogueAdapter != null){
                    List<MultiItemEntity> entityList = mVideoCatalogueAdapter.getData();
                    for (int positionParent = 0; positionParent < entityList.size(); positionParent++) {
                        MultiItemEntity entity = entityList.get(positionParent);
                        if (entity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                            VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentItem = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) entity;
                            if (parentId == parentItem.parentCatalogueId) {
                                Message message = mHandler.obtainMessage();
                                message.obj = childCalogueList;
                                message.arg1 = positionParent;
                                message.what = CODE_ADD_CATALOGUE_CHILDS;
                                // dispatchMessage calls handleMessage immediately inside this
                                // runnable instead of queuing, so the insert uses the position
                                // just found.
                                mHandler.dispatchMessage(message);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据课程id查找list的下标,从而用notify进行刷新
     */
    private void getIndexByVideoList(final int code, final int courseCatalogueId, final Object obj) {
        // Events that arrive before the list exists are dropped.
        if (mVideoCatalogueAdapter == null) {
            return;
        }
        BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The first two entries of the returned array go into arg1 and arg2 for the
                // adapter method that code selects; obj carries the event payload or null.
                int[] indexs = CourseUtils.getIndexByVideoList(courseCatalogueId, mVideoCatalogueAdapter.getData());
                Message message = mHandler.obtainMessage();
                message.arg1 = indexs[0];
                message.arg2 = indexs[1];
                message.what = code;
                message.obj = obj;
                // sendMessage queues the result on the handler's thread, so the adapter change
                // happens there and not on the pool thread.
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 更新观看进度
     *
     * @param data
     */
    public void updatePlayerProgress(Object data) {

        // Payloads of any other type are ignored; the object is forwarded whole so the adapter
        // receives the percent and times.
        if (data != null && data instanceof ChapterListenerProgressEventbus) {
            ChapterListenerProgressEventbus listenerProgress = (ChapterListenerProgressEventbus) data;
            getIndexByVideoList(CODE_UPDATE_LISTEN_PROGRESS, listenerProgress.courseCatalogueId, listenerProgress);
        }
    }

    /*************************************************Handler***************************************************************/
    /**
     * Handler
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding a destroyed fragment in memory.
         */
        private WeakReference<VideoCatalogueFragment> mFragment;

        public MyHandler(VideoCatalogueFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);

        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            VideoCatalogueFragment videoCatalogueFragment = mFragment.get();

            // Messages are dropped once the fragment has been collected or while no adapter exists
            // yet.
            if (videoCatalogueFragment == null || videoCatalogueFragment.mVideoCatalogueAdapter == null) {
                return;
            }

            switch (msg.what) {
                case CODE_ADD_CATALOGUE_CHILDS://添加目录
                    List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childCalogueList = (List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean>) msg.obj;
                    // arg1 is the parent row position found in setVideoCatalogueChilds.
                    if (childCalogueList != null) {
                        videoCatalogueFragment.mVideoCatalogueAdapter.addCatalogusChilds(msg.arg1, childCalogueList);
                    }
                    break;

                case CODE_WORK_COMPLETE://作业完成
                    // instanceof also rejects a null obj, so a missing or wrong payload is skipped
                    // instead of cast.
                    if (msg.obj instanceof ChapterWorkEventBus) {
                        ChapterWorkEventBus workEventBus = (ChapterWorkEventBus) msg.obj;
                        videoCatalogueFragment.mVideoCatalogueAdapter.updateWorkStatus(msg.arg1, msg.arg2, workEventBus);
                    }
                    break;

                case CODE_UPDATE_EVALUATE://更新评价
                    // Evaluation and draft updates need only the two indices.
                    videoCatalogueFragment.mVideoCatalogueAdapter.updateEvaluateStatus(msg.arg1, msg.arg2);
                    break;

                case CODE_UPDATE_WORK_DRAFT://更新草稿箱
                    videoCatalogueFragment.mVideoCatalogueAdapter.updateDraftStatus(msg.arg1, msg.arg2);
                    break;

                case CODE_UPDATE_LISTEN_PROGRESS://更新观看进度
                    if (msg.obj instanceof ChapterListenerProgressEventbus) {
                        ChapterListenerProgressEventbus listenerProgress = (ChapterListenerProgressEventbus) msg.obj;
                        videoCatalogueFragment.mVideoCatalogueAdapter.updateListen(msg.arg1, msg.arg2, listenerProgress);
                    }
                    break;
            }
        }

    }

}
