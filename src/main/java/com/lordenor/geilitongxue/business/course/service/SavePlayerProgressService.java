/*
 * Saves a chapter's listening progress to the server in the background. When the server accepts
 * it, the same progress is broadcast on the event bus. Callers use the static
 * sendSavePlayerProgress, which packs four ints into an Intent. onHandleIntent unpacks them on the
 * IntentService worker thread, adjusts two of them and posts them through BaseRetrofit. On success
 * it sends a ChapterListenerProgressEventbus wrapped with code 3.
 */
package com.lordenor.geilitongxue.business.course.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;

import java.util.HashMap;
import java.util.Map;

public class SavePlayerProgressService extends IntentService {
    public SavePlayerProgressService() {
        super("SavePlayerProgressService");
    }

    /**
     * Any exception from starting the service is printed and swallowed, so the caller never learns
     * that a save was not started.
     */
    public static void sendSavePlayerProgress(Context mContext,int courseCatalogueId, int percent, int thisListenTime , int lastTime){
        try {
            Intent intent = new Intent(mContext, SavePlayerProgressService.class);
            intent.putExtra("courseCatalogueId", courseCatalogueId);
            intent.putExtra("percent",percent);
            intent.putExtra("thisListenTime",thisListenTime);
            intent.putExtra("lastTime",lastTime);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent!=null){
            // Extras missing from the Intent read as -1, and -1 is sent to the server unchanged.
            int courseCatalogueId = intent.getIntExtra("courseCatalogueId",-1);
            int percent = intent.getIntExtra("percent",-1);
            int thisListenTime = intent.getIntExtra("thisListenTime",-1);
            int lastTime = intent.getIntExtra("lastTime",-1);
            Map<String,Integer> map = new HashMap<>();
            map.put("courseCatalogueId",courseCatalogueId);
            // A percent of 0 is sent as 1; any other value, including -1, passes through
            // unchanged.
            map.put("percent",percent==0?1:percent);
            map.put("thisListenTime",thisListenTime);
            // lastTime is divided by 1000 with integer division, so 65432 is sent as 65.
            map.put("lastTime",lastTime/1000);
            BaseRetrofit.lordenor().catalogueListenSave(map)
                    .compose(BaseRxSchedulers.io_main())
                    .subscribeWith(new BaseEmptySubscriber() {
                        @Override
                        public void onSuccess(String info) {
                            // The event repeats the adjusted values sent in the request, not the
                            // raw extras.
                            ChapterListenerProgressEventbus chapterListenerProgressEventbus = new ChapterListenerProgressEventbus(courseCatalogueId,percent==0?1:percent,thisListenTime,lastTime/1000);
                            EventBusUtils.sendEvent(new BaseEventBus<ChapterListenerProgressEventbus>(3,chapterListenerProgressEventbus));
                        }

                        // Failures are ignored, so no event is sent and nothing is retried.
                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        }
    }


}
