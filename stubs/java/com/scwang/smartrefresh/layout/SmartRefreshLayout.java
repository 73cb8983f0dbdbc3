/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Of its XML children a ClassicsFooter is the footer; of the others the first is the header when
 * there are two, and the last is the content. Pulling the content down past its top shows the
 * header and, released beyond the header's height, starts a refresh; pulling up past its end does
 * the same with the footer and a load-more. Both stay shown until finishRefresh() /
 * finishLoadmore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View mHeader;
    private View mContent;
    private ClassicsFooter mFooter;
    private RefreshHeader mRefreshHeader;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableOverScrollDrag = true;
    private boolean mLoadmoreFinished;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadmoreListener mOnLoadmoreListener;
    private OnMultiPurposeListener mOnMultiPurposeListener;
    private int mState = IDLE;
    private final int mTouchSlop;
    private float mStartY;
    private boolean mDragging;
    private boolean mPullingDown;
    private int mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (mContent == null) {
                mContent = child;
            } else {
                mHeader = mContent;
                mContent = child;
            }
        }
        mRefreshHeader = mHeader instanceof RefreshHeader ? (RefreshHeader) mHeader : new RefreshHeader() {
        };
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (mContent != null) {
            mContent.layout(0, 0, width, height);
        }
        if (mHeader != null) {
            mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        }
        if (mFooter != null) {
            mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        }
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mOnLoadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mOnRefreshListener = listener;
        mOnLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /** Whether the content may be dragged past its ends when that end starts nothing. */
    public void setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
    }

    /** True: pulling up only shows the all-loaded footer and starts no load-more. */
    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null) {
            mFooter.setAllLoaded(finished);
        }
    }

    /**
     * Starts the refresh at once, with the header snapped fully open; SmartRefreshLayout instead
     * animates the header open before it refreshes.
     */
    public void autoRefresh() {
        if (mState == IDLE && mEnableRefresh) {
            startRefresh();
        }
    }

    public void finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            moveTo(0);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, true);
            }
        }
    }

    public void finishLoadmore() {
        if (mState == LOADING) {
            mState = IDLE;
            moveTo(0);
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        moveTo(headerHeight());
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, headerHeight(), 0);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mState = LOADING;
        moveTo(-footerHeight());
        if (mOnLoadmoreListener != null) {
            mOnLoadmoreListener.onLoadmore(this);
        }
    }

    private int headerHeight() {
        return mHeader != null && mHeader.getHeight() > 0 ? mHeader.getHeight() : dp(60);
    }

    private int footerHeight() {
        return mFooter != null && mFooter.getHeight() > 0 ? mFooter.getHeight() : dp(60);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets every child's translation in one step, so the header, content and footer jump to the
     * new offset; SmartRefreshLayout animates them there. This applies to a refresh or load-more
     * starting, to finishRefresh() and finishLoadmore(), and to a release that starts nothing.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /** Starts a drag once the finger has moved past the slop towards an end the content is at. */
    private boolean startDrag(MotionEvent event) {
        float dy = event.getY() - mStartY;
        if (mState != IDLE || mContent == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        boolean down = dy > 0;
        boolean canPull = down
                ? !mContent.canScrollVertically(-1) && (mEnableRefresh || mEnableOverScrollDrag)
                : !mContent.canScrollVertically(1) && (mEnableLoadMore || mEnableOverScrollDrag);
        if (canPull) {
            mDragging = true;
            mPullingDown = down;
            mStartY = event.getY();
        }
        return canPull;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag(event);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(event)) {
                    int distance = (int) ((event.getY() - mStartY) / 2);
                    moveTo(mPullingDown ? Math.max(0, distance) : Math.min(0, distance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void release() {
        if (mPullingDown && mEnableRefresh && mOffset >= headerHeight()) {
            startRefresh();
        } else if (!mPullingDown && mEnableLoadMore && !mLoadmoreFinished && -mOffset >= footerHeight()) {
            startLoadmore();
        } else {
            moveTo(0);
        }
    }
}
