package com.lordenor.geilitongxue.common.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one long-lived background pool; tasks post their results back to the main thread
 * themselves.
 */
public class BaseThreadManager {

    private static BaseThreadManager sInstance;

    private ExecutorService mLongPool;

    public static synchronized BaseThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseThreadManager();
        }
        return sInstance;
    }

    public synchronized ExecutorService createLongPool() {
        if (mLongPool == null) {
            mLongPool = Executors.newCachedThreadPool();
        }
        return mLongPool;
    }
}
