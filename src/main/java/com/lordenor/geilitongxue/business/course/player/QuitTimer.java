/*
 * Sleep timer that pauses playback when a chosen time has passed. start records an absolute end
 * time and posts a runnable on the main looper. The runnable reports to listeners every second
 * until the end time passes, then pauses the player, resets its sleep time and calls onTimerEnd.
 * init must run before any other call, because it creates the handler and the listener list.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class QuitTimer
{
	private Handler mHandler;
	private Context mContext;
	private long mTimerEndTime;
	private List<OnTimerListener> mOnTimerListeners;

	private Runnable mQuitRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Comparing wall-clock time with the stored end time lets each tick drift without
			// shifting when the timer fires.
			if (System.currentTimeMillis() < mTimerEndTime)
			{
				for (OnTimerListener timerListener : mOnTimerListeners)
				{
					timerListener.onTimer(mTimerEndTime);
				}
				// Adding 500 rounds the remaining milliseconds to the nearest second: 2400 gives
				// 2, and 2600 gives 3.
				LogUtils.e("还剩倒计时时间 " + (mTimerEndTime - System.currentTimeMillis() + 500) / 1000);
				mHandler.postDelayed(this, 1000);
			}
			else
			{
				LogUtils.e("倒计时结束");
				stop();
				PlayerManager.getInstance().pause();
				PlayerManager.getInstance().setSleepTime(0);
				for (OnTimerListener timerListener : mOnTimerListeners)
				{
					timerListener.onTimerEnd();
				}
			}
		}
	};

	private static class SingletonHolder
	{
		private final static QuitTimer sInstance = new QuitTimer();
	}

	private QuitTimer()
	{
	}

	public static QuitTimer getInstance()
	{
		return SingletonHolder.sInstance;
	}

	public void init(Context context)
	{
		mContext = context;
		mHandler = new Handler(Looper.getMainLooper());
		mOnTimerListeners = new ArrayList<>();
	}

	public void start(long milli)
	{
		// Any pending tick is removed first, so starting again replaces the countdown instead of
		// running two.
		stop();
		if (milli > 0)
		{
			mTimerEndTime = System.currentTimeMillis() + milli;
			mHandler.post(mQuitRunnable);
		}
		else
		{
			// A zero or negative duration cancels the timer. Listeners receive the previous end
			// time before it is cleared to 0.
			for (OnTimerListener timerListener : mOnTimerListeners)
			{
				timerListener.onTimer(mTimerEndTime);
			}
			mTimerEndTime = 0;
			PlayerManager.getInstance().setSleepTime(0);
		}
	}

	private void stop()
	{
		if (mQuitRunnable != null)
		{
			mHandler.removeCallbacks(mQuitRunnable);
		}
	}

	public void addOnTimerListener(OnTimerListener onTimerListener)
	{
		// Adding the same listener twice is ignored.
		if (!mOnTimerListeners.contains(onTimerListener))
		{
			mOnTimerListeners.add(onTimerListener);
		}
	}

	public void removeOnTimerListener(OnTimerListener onTimerListener)
	{
		mOnTimerListeners.remove(onTimerListener);
	}

	public void destory()
	{
		mOnTimerListeners.clear();
		PlayerManager.getInstance().sleep(0);
		if (mHandler != null)
		{
			// Passing null removes every pending callback and message on this handler, including
			// the countdown tick.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	public interface OnTimerListener
	{
		void onTimer(long remain);

		void onTimerEnd();
	}
}
