/*
 * Stand-in for Aria's download engine, in the older API the app imports. Each task fetches its URL to its
 * file over HTTP (okhttp), continuing a partial file with a Range request; at most the configured number run
 * at once (2 until the app sets it), the others wait. Every record (url, path, extend field, state, size,
 * progress) is kept in the app's files/aria_tasks.json across restarts; a task that was waiting or running
 * when the app stopped comes back stopped. Each state change, and the progress about once a second, goes to
 * the listener proxies of the registered objects on the main thread.
 */
package com.arialyy.aria.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadQueue {
    private static final String TAG = "Aria";
    private static final int PRE = 0, START = 1, RESUME = 2, RUNNING = 3, STOP = 4, CANCEL = 5, FAIL = 6,
            COMPLETE = 7;
    private static DownloadQueue sQueue;

    private final Context mContext;
    private final File mStore;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<String, DownloadTask> mTasks = new LinkedHashMap<>();
    private final Map<Object, AbsSchedulerListener<DownloadTask, ?>> mListeners = new IdentityHashMap<>();
    private final Config mConfig = new Config();
    private int mMaxTaskNum = 2;

    /** The queue of the application; a new application (as a test host makes) gets its own. */
    public static synchronized DownloadQueue get(Context context) {
        Context app = context.getApplicationContext();
        if (sQueue == null || sQueue.mContext != app) {
            sQueue = new DownloadQueue(app);
        }
        return sQueue;
    }

    private DownloadQueue(Context context) {
        mContext = context;
        // Task records go to a JSON file in this stub, whereas Aria itself keeps them in its own
        // SQLite database.
        mStore = new File(context.getFilesDir(), "aria_tasks.json");
        load();
    }

    public Config getDownloadConfig() {
        return mConfig;
    }

    public class Config {
        public void setMaxTaskNum(int maxTaskNum) {
            synchronized (DownloadQueue.this) {
                mMaxTaskNum = maxTaskNum;
                schedule();
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void register(Object obj) {
        try {
            AbsSchedulerListener<DownloadTask, ?> proxy = (AbsSchedulerListener<DownloadTask, ?>)
                    Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy").newInstance();
            proxy.setListener(obj);
            mListeners.put(obj, proxy);
        } catch (ReflectiveOperationException e) {
            Log.d(TAG, "no listener proxy for " + obj.getClass().getName());
        }
    }

    synchronized void unRegister(Object obj) {
        mListeners.remove(obj);
    }

    synchronized DownloadTask find(String url) {
        return mTasks.get(url);
    }

    /** The complete or the other records; null when there is none, as the app's callers take it. */
    synchronized List<DownloadEntity> entities(boolean complete) {
        List<DownloadEntity> entities = new ArrayList<>();
        for (DownloadTask task : mTasks.values()) {
            if ((task.mEntity.mState == 1) == complete) {
                entities.add(task.mEntity);
            }
        }
        return entities.isEmpty() ? null : entities;
    }

    /** Creates the record if new (a URL without a path gets a file in the app's storage) and queues it. */
    synchronized void start(String url, String path, String extendField) {
        DownloadTask task = mTasks.get(url);
        if (task == null) {
            if (path == null) {
                path = new File(mContext.getFilesDir(), "download/" + Integer.toHexString(url.hashCode())).getPath();
            }
            task = new DownloadTask(new DownloadEntity(url, path));
            mTasks.put(url, task);
        }
        if (extendField != null) {
            task.mEntity.mStr = extendField;
        }
        enqueue(task, false);
    }

    synchronized void resume(String url) {
        DownloadTask task = mTasks.get(url);
        if (task != null) {
            enqueue(task, true);
        }
    }

    synchronized void resumeAll() {
        for (DownloadTask task : mTasks.values()) {
            enqueue(task, true);
        }
    }

    synchronized void stop(String url) {
        DownloadTask task = mTasks.get(url);
        if (task != null) {
            stop(task);
            schedule();
        }
    }

    synchronized void stopAll() {
        for (DownloadTask task : mTasks.values()) {
            stop(task);
        }
        store();
    }

    /** Stops the task in any state, deletes its record and file, then tells the listeners. */
    synchronized void cancel(String url) {
        DownloadTask task = mTasks.remove(url);
        if (task != null) {
            halt(task);
            new File(task.mEntity.mDownloadPath).delete();
            post(task, CANCEL, null);
            schedule();
        }
    }

    synchronized void save(String url, String extendField) {
        DownloadTask task = mTasks.get(url);
        if (task != null && extendField != null) {
            task.mEntity.mStr = extendField;
            store();
        }
    }

    private void enqueue(DownloadTask task, boolean resume) {
        int state = task.mEntity.mState;
        if (state == -1 || state == 0 || state == 2) {
            task.mEntity.mState = 3;
            task.mResume = resume;
        }
        schedule();
    }

    private void stop(DownloadTask task) {
        int state = task.mEntity.mState;
        if (state == 3 || state == 4 || state == 5) {
            halt(task);
            task.mEntity.mState = 2;
            post(task, STOP, null);
        }
    }

    /** Ends the task's current run: it writes and reports nothing more. */
    private void halt(DownloadTask task) {
        task.mRun++;
        if (task.mCall != null) {
            task.mCall.cancel();
            task.mCall = null;
        }
    }

    /** Starts waiting tasks while slots are free, and stores the records. */
    private void schedule() {
        int running = 0;
        for (DownloadTask task : mTasks.values()) {
            if (task.mEntity.mState == 4 || task.mEntity.mState == 5) {
                running++;
            }
        }
        for (DownloadTask task : mTasks.values()) {
            if (running >= mMaxTaskNum) {
                break;
            }
            if (task.mEntity.mState == 3) {
                running++;
                final DownloadTask next = task;
                final int run = ++task.mRun;
                task.mEntity.mState = 5;
                post(task, PRE, null);
                new Thread(() -> fetch(next, run), "aria-download").start();
            }
        }
        store();
    }

    private void fetch(DownloadTask task, int run) {
        DownloadEntity entity = task.mEntity;
        File file = new File(entity.mDownloadPath);
        try {
            long offset = file.length();
            Request.Builder request = new Request.Builder().url(entity.mUrl);
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            Call call = mClient.newCall(request.build());
            synchronized (this) {
                if (task.mRun != run) {
                    return;
                }
                task.mCall = call;
            }
            try (Response response = call.execute()) {
                // the whole file is already on disk
                boolean whole = response.code() == 416 && offset > 0 && offset == entity.mFileSize;
                if (!whole) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    boolean append = response.code() == 206;
                    long length = response.body().contentLength();
                    OutputStream out;
                    synchronized (this) {
                        if (task.mRun != run) {
                            return;
                        }
                        file.getAbsoluteFile().getParentFile().mkdirs();
                        out = new FileOutputStream(file, append);
                        entity.mCurrentProgress = append ? offset : 0;
                        entity.mFileSize = length < 0 ? 0 : entity.mCurrentProgress + length;
                        entity.mState = 4;
                        store();
                        post(task, task.mResume ? RESUME : START, null);
                    }
                    try (OutputStream sink = out; InputStream in = response.body().byteStream()) {
                        byte[] buffer = new byte[8192];
                        long reported = System.nanoTime();
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            synchronized (this) {
                                if (task.mRun != run) {
                                    return;
                                }
                                sink.write(buffer, 0, n);
                                entity.mCurrentProgress += n;
                                if (System.nanoTime() - reported >= 1000000000L) {
                                    reported = System.nanoTime();
                                    post(task, RUNNING, null);
                                }
                            }
                        }
                    }
                }
                synchronized (this) {
                    if (task.mRun != run) {
                        return;
                    }
                    entity.mCurrentProgress = file.length();
                    entity.mFileSize = entity.mCurrentProgress;
                    entity.mState = 1;
                    task.mCall = null;
                    post(task, COMPLETE, null);
                    schedule();
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                if (task.mRun == run) {
                    entity.mState = 0;
                    task.mCall = null;
                    post(task, FAIL, e);
                    schedule();
                }
            }
        }
    }

    private void post(final DownloadTask task, final int event, final Exception e) {
        mMainHandler.post(() -> {
            List<AbsSchedulerListener<DownloadTask, ?>> listeners;
            synchronized (DownloadQueue.this) {
                listeners = new ArrayList<>(mListeners.values());
            }
            for (AbsSchedulerListener<DownloadTask, ?> listener : listeners) {
                switch (event) {
                    case PRE: listener.onPre(task); break;
                    case START: listener.onTaskStart(task); break;
                    case RESUME: listener.onTaskResume(task); break;
                    case RUNNING: listener.onTaskRunning(task); break;
                    case STOP: listener.onTaskStop(task); break;
                    case CANCEL: listener.onTaskCancel(task); break;
                    case FAIL: listener.onTaskFail(task, e); break;
                    default: listener.onTaskComplete(task); break;
                }
            }
        });
    }

    private void load() {
        if (!mStore.exists()) {
            return;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(mStore))) {
            JSONArray records = new JSONArray(source.readUtf8());
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                DownloadEntity entity = new DownloadEntity(record.getString("url"), record.getString("path"));
                entity.mStr = record.optString("str", null);
                int state = record.getInt("state");
                entity.mState = state >= 3 ? 2 : state;
                entity.mFileSize = record.getLong("size");
                entity.mCurrentProgress = record.getLong("progress");
                mTasks.put(entity.mUrl, new DownloadTask(entity));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read " + mStore, e);
        }
    }

    private void store() {
        try {
            JSONArray records = new JSONArray();
            for (DownloadTask task : mTasks.values()) {
                DownloadEntity entity = task.mEntity;
                records.put(new JSONObject().put("url", entity.mUrl).put("path", entity.mDownloadPath)
                        .put("str", entity.mStr).put("state", entity.mState).put("size", entity.mFileSize)
                        .put("progress", entity.mCurrentProgress));
            }
            File tmp = new File(mStore.getPath() + ".tmp");
            try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
                sink.writeUtf8(records.toString());
            }
            if (!tmp.renameTo(mStore)) {
                throw new IOException("cannot write " + mStore);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot store the download records", e);
        }
    }
}
