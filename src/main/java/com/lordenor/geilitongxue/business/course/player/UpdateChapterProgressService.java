/*
 * Reports how much of a course chapter was listened to, then keeps playback moving. Callers use
 * sendCatalogueListen, which packs the values into an intent; onHandleIntent passes it to
 * saveCatalogueListen, which posts progress to the server. On success it posts an EventBus event
 * and updates the player. When a chapter reaches exactly 100 percent and is not yet evaluated, it
 * either shows a rating dialog or skips to the next track. Every way of closing the dialog
 * advances playback unless the stored timer-end flag is true, and the shared timer listener sets
 * that flag.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.PreviewLargeActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;
import com.lordenor.geilitongxue.business.course.dialog.CatalogueEvaluateDialog;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.storage.PlayerManagerStorage;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

public class UpdateChapterProgressService extends IntentService {
    /**
     * Value of the "type" extra; onHandleIntent acts on no other value.
     */
    public static final int UPDATE_CHAPTER_PROGRESS = 101;
    /**
     * Percent that marks a chapter as fully played; only this exact value can open the rating
     * dialog or trigger the failure-path skip.
     */
    public static final int FINISH_PLAY_PERCENT = 100;

    /**
     * One shared instance is registered with QuitTimer each time the dialog opens; when the
     * countdown ends it stores true, which stops the dialog paths from calling next().
     */
    private static final QuitTimer.OnTimerListener TIMER_END_LISTENER = new QuitTimer.OnTimerListener() {
        @Override
        public void onTimerEnd() {
            //倒计时结束
            PlayerManagerStorage.putTimerEndStatus(true);
        }

        @Override
        public void onTimer(long remain) {

        }
    };

    public UpdateChapterProgressService() {
        super("UpdateChapterProgressService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("UpdateChapterProgressService  onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("UpdateChapterProgressService  onDestroy");
    }

    /**
     * Does nothing for a null context, and catches any exception from startService so the caller
     * never sees a failure; lastTime is later divided by 1000 before upload.
     */
    public static void sendCatalogueListen(Context context, int courseCatalogueId, int percent , boolean isEvaluate, int thisListenTime,int productId,int courseId,int lastTime) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, UpdateChapterProgressService.class);
                intent.putExtra("type", UPDATE_CHAPTER_PROGRESS);
                intent.putExtra("courseCatalogueId", courseCatalogueId );
                intent.putExtra("percent", percent );
                intent.putExtra("isEvaluate", isEvaluate );
                intent.putExtra("thisListenTime", thisListenTime );
                intent.putExtra("lastTime", lastTime );
                intent.putExtra("productId", productId);
                intent.putExtra("courseId", courseId);
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            // A missing "type" extra reads as -1, matches no case, and the intent is ignored.
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case UPDATE_CHAPTER_PROGRESS:
                    saveCatalogueListen(intent);
                    break;
            }

        }
    }

    /**
     * Extras that are missing read as -1 (or false for isEvaluate); productId and courseId are not
     * uploaded here and are only passed on to the rating dialog.
     */
    private void saveCatalogueListen(Intent intent) {
        int courseCatalogueId = intent.getIntExtra("courseCatalogueId", -1);
        int percent = intent.getIntExtra("percent", -1);
        boolean isEvaluate = intent.getBooleanExtra("isEvaluate", false);
        int thisListenTime = intent.getIntExtra("thisListenTime", -1);

        int productId = intent.getIntExtra("productId", -1);
        int courseId = intent.getIntExtra("courseId", -1);
        int lastTime = intent.getIntExtra("lastTime", -1);

        Map<String, Integer> map = new HashMap<>();
        map.put("courseCatalogueId", courseCatalogueId);
        // A zero percent is sent as 1, so 0 becomes 1 while 45 stays 45; the event built on
        // success uses the same substitution.
        map.put("percent", percent==0? 1 : percent);
        map.put("thisListenTime", thisListenTime);
        // Integer division truncates, so a lastTime of 65400 is sent as 65.
        map.put("lastTime", lastTime/1000);
        BaseRetrofit.lordenor()
                .catalogueListenSave(map)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {
                        //发送EventBus播放上下一首和更新章节进度
                        ChapterListenerProgressEventbus chapterListenerProgressEventbus =
                                new ChapterListenerProgressEventbus(courseCatalogueId, percent==0? 1 : percent, thisListenTime);
                        // Event code 3 carries the progress object; the player gets the same
                        // object on the next line.
                        EventBusUtils.sendEvent(new BaseEventBus<>(3,chapterListenerProgressEventbus));
                        PlayerManager.getInstance().updateChapterListen(chapterListenerProgressEventbus);
                        // Tests the raw percent, so only exactly 100 qualifies; an already
                        // evaluated chapter gets neither the dialog nor a next() call here.
                        if(percent==FINISH_PLAY_PERCENT &&!isEvaluate){
                            Activity topActivity = ActivityUtils.getTopActivity();
                            // The dialog needs the app in the foreground, the screen on or
                            // unlocked, and one of three specific activities on top; in any other
                            // case playback advances at once.
                            if(AppUtils.isAppForeground() && PlayerManager.getInstance().isScreenOnOrUnlock() && (
                                    topActivity instanceof MainActivity ||
                                    topActivity instanceof VoiceCatalogueDetailActivity ||
                                            topActivity instanceof PreviewLargeActivity)){
                                showChapterGradeDialog(topActivity,courseCatalogueId,productId,courseId);
                            }else {
                                PlayerManager.getInstance().next();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // After a failed upload, playback advances only when the network is
                        // connected, nothing is playing, and the chapter was at 100 percent;
                        // offline failures do nothing.
                        if (NetworkUtils.isConnected()&&!PlayerManager.getInstance().isPlay()) {
                            //如果没有播放，则播放下一首
                            if(percent==FINISH_PLAY_PERCENT){
                                PlayerManager.getInstance().next();
                            }
                        }

                    }
                });
    }

    /**
     * 显示章节评分框
     *
     * @param courseCatalogueId
     */
    private void showChapterGradeDialog(Activity activity, int courseCatalogueId, int productId, int courseId) {
        // The dialog needs an Activity and is shown through an XPopup builder; its view also
        // carries the delayed auto-close task.
        CatalogueEvaluateDialog dialog = new CatalogueEvaluateDialog(activity);
        new XPopup.Builder(activity)
                .asCustom(dialog)
                .show();

        //清空开启定时器保存的倒计时结束
        PlayerManagerStorage.putTimerEndStatus(false);
        //添加QuitTimer倒计时的监听器，监听倒计时的状态
        QuitTimer.getInstance().addOnTimerListener(TIMER_END_LISTENER);

        // Auto-close task, posted on the dialog view to run after 30000 ms (30 seconds); it
        // advances playback unless the timer has ended, then dismisses the dialog if it is still
        // showing.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isTimerEnd = PlayerManagerStorage.getTimerEndStatus();
                if (!isTimerEnd) {
                    PlayerManager.getInstance().next();
                }
                //自动关闭评分框
                if (dialog.isShow()) {
                    // Removes any other pending post of this same task before dismissing.
                    dialog.removeCallbacks(this);
                    dialog.dismiss();
                }
            }
        };
        //延迟执行runnable将会自动关闭评分框
        dialog.postDelayed(runnable, 30000);

        // Closing by click follows the same rule as the timeout, then cancels the pending
        // auto-close so next() is not called a second time.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTimerEnd = PlayerManagerStorage.getTimerEndStatus();
                if (!isTimerEnd) {
                    PlayerManager.getInstance().next();
                }
                dialog.dismiss();
                dialog.removeCallbacks(runnable);
            }
        });

        dialog.setOnConfirmRatingBarListener(new CatalogueEvaluateDialog.OnConfirmRatingBarListener() {
            @Override
            public void onConfirmRatingBar(float rating) {
                // A zero rating only shows a toast; the dialog stays open and the 30 second
                // auto-close is still pending.
                if (rating == 0) {
                    ToastUtils.showShort("您还未选择评分！");
                } else {
                    // The cast truncates, so a rating of 3.5 is sent as 3 stars.
                    saveCatalogueEvaluate(courseCatalogueId, (int) rating,productId,courseId);
                    dialog.removeCallbacks(runnable);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uploads the star rating with the chapter, product and course ids. Success and failure both
     * advance playback unless the timer has ended. Only success shows a toast and marks the
     * chapter as evaluated in the player.
     */
    private void saveCatalogueEvaluate(final int courseCatalogueId, int star, int productId, int courseId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("courseCatalogueId", courseCatalogueId);
        map.put("star", star);
        map.put("productId", productId);
        map.put("courseId", courseId);
        BaseRetrofit.lordenor()
                .saveCatalogueEvaluate(map)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {
                        ToastUtils.showShort("评分成功");

                        boolean isTimerEnd = PlayerManagerStorage.getTimerEndStatus();
                        if (!isTimerEnd) {
                            PlayerManager.getInstance().next();
                        }
                        PlayerManager.getInstance().updateChapterEvaluate(courseCatalogueId);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        boolean isTimerEnd = PlayerManagerStorage.getTimerEndStatus();
                        if (!isTimerEnd) {
                            PlayerManager.getInstance().next();
                        }
                    }
                });
    }
}
