/*
 * Lists the available video clarities in a dialog placed over an anchor view and reports taps on
 * them. setSwitchVideoList builds the adapter on the first call and swaps in new data on later
 * calls. show places the window relative to the anchor, then applies immersive flags so the system
 * bars stay hidden. Item taps pass through to whichever listener setOnItemClickListener holds at
 * the time of the tap.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.SwitchVideoClarityAdapter;
import com.lordenor.geilitongxue.business.course.widget.video.SwitchVideoModel;

import java.util.List;

public class SwitchVideoClarityDialog extends Dialog {

    private Context mContext;
    private View mView;
    private RecyclerView recycer_view;
    private SwitchVideoClarityAdapter mSwitchVideoClarityAdapter;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    public SwitchVideoClarityDialog(Context context) {
        super(context, R.style.video_style_dialog_progress);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_switch_clarity, null);
        recycer_view = (RecyclerView) mView.findViewById(R.id.recycer_view);
        setContentView(mView);
    }

    /**
     * Unless this is called before show, the RecyclerView has no adapter and the list is empty;
     * sourcePosition is handed to the adapter along with the list.
     */
    public void setSwitchVideoList(List<SwitchVideoModel> list,int sourcePosition) {
        if (mSwitchVideoClarityAdapter == null) {
            mSwitchVideoClarityAdapter = new SwitchVideoClarityAdapter(list,sourcePosition);
            recycer_view.setLayoutManager(new LinearLayoutManager(mContext));
            recycer_view.setAdapter(mSwitchVideoClarityAdapter);
        } else {
            mSwitchVideoClarityAdapter.setNewData(list,sourcePosition);
        }
        // Set again on every call; the wrapper reads mOnItemClickListener when tapped, so
        // setOnItemClickListener may be called before or after this method.
        mSwitchVideoClarityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    private void fullScreenImmersive(View view) {
        // The immersive sticky flag exists from API 19, so earlier versions keep the default
        // system bars.
        if (Build.VERSION.SDK_INT >= 19) {

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            view.setSystemUiVisibility(uiOptions);
        }
    }

    public void show(View anchor) {
        // Keeping the window unfocusable while it is shown stops it from bringing back the system
        // bars; the flag is cleared once the immersive flags are applied, so the list can take
        // input again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = getWindow();
        // With CENTER gravity, lp.x and lp.y are offsets from the screen center.
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();

        // W/2 - (W - right) - width/2 reduces to the anchor's horizontal center minus the screen
        // center, using the anchor's right edge as getRight reports it; e.g. W 1920, right 1800
        // and width 200 give 960 - 120 - 100 = 740.
        lp.x = ScreenUtils.getScreenWidth() / 2 - (ScreenUtils.getScreenWidth() - anchor.getRight()) - anchor.getWidth() / 2;
        // This puts the dialog's center one anchor height above the anchor's top; e.g. H 1080, top
        // 900 and height 100 give 900 - 540 - 100 = 260.
        lp.y = location[1] - ScreenUtils.getScreenHeight() / 2 - anchor.getHeight();
        window.setAttributes(lp);

        show();

        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}
