package com.lordenor.geilitongxue.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.lordenor.geilitongxue.common.manager.BaseThreadManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The current time as the app's server tells it (its Date header), so that a payment countdown
 * doesn't rest on the device's clock.
 */
public class HttpURLConnectionUtils {

    public interface TimeCallBack {
        /**
         * @param time epoch milliseconds, 0 when the server sent no date
         */
        void onResponse(long time);

        void onFail(Exception e);
    }

    /**
     * Asks the server on a background thread and answers on the main thread.
     */
    public static void getNetTime(final TimeCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        BaseThreadManager.getInstance().createLongPool().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(UnStorageUtils.getRequestEnvironmentUrl()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();
                final long time = connection.getDate();
                handler.post(() -> callBack.onResponse(time));
            } catch (final IOException e) {
                handler.post(() -> callBack.onFail(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
