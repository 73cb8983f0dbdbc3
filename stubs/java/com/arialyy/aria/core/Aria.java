/*
 * Stand-in for Aria's entry point (com.arialyy.aria.core.Aria), in the older API the app imports (the served
 * 3.8.16 has another API and stays off the class path). The download queue starts lazily with the
 * application context of the first caller.
 */
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadQueue;
import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(DownloadQueue.get((Context) obj), obj);
    }

    public static DownloadQueue get(Context context) {
        return DownloadQueue.get(context);
    }
}
