/*
 * Checks how the playing audio service reacts to its notification buttons, to audio focus and
 * unplug events, and to the sleep timer. Each test logs in with its own number and opens chapter
 * 10101 through the listening screen. It then acts from outside the screen and reads the
 * PlayerManager singleton and the notification manager. The button helper inflates the
 * notification's layout as shown and clicks it, so the views' own click handlers are what run.
 */
package com.lordenor.geilitongxue.business.course.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The audio service's notification, the system's audio events and the sleep timer. */
// QuitTimer counts down on the wall clock: instrumented, it reads Robolectric's clock
@Config(instrumentedPackages = "com.lordenor.geilitongxue.business.course.player.QuitTimer")
public class PlayerServiceTest extends AppTestCase {
    /**
     * The three fields are taken from the application context and shared by every test method.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();
    private final PlayerManager mPlayer = PlayerManager.getInstance();
    private final NotificationManager mNotifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        chapterMedia();
    }

    /** Taps a button of the player's notification as shown. */
    private void button(int id) {
        // Plays a second first so the notification reflects the current state before it is read.
        play(1000);
        // Inflates the content view of notification 0x111 into a throwaway layout and clicks the
        // view with the given id.
        shadowOf(mNotifications).getNotification(0x111).contentView.apply(mApp, new FrameLayout(mApp))
                .findViewById(id).performClick();
        // Lets the click's effects finish before the caller checks the player.
        play(0);
    }

    @Test
    public void notificationButtonsControlPlayback() {
        login("13900000401");
        listen(10101);
        button(R.id.iv_next);
        assertEquals(10102, mPlayer.getPlayChapter().courseCatalogueId);
        button(R.id.iv_previous);
        assertEquals(10101, mPlayer.getPlayChapter().courseCatalogueId);
        assertTrue(mPlayer.isPlay());
        button(R.id.iv_play_pause);
        assertTrue(mPlayer.isPause());
        button(R.id.iv_play_pause);
        assertTrue(mPlayer.isPlay());
        // Cancel pauses playback and removes every notification.
        button(R.id.iv_cancel);
        assertTrue(mPlayer.isPause());
        assertTrue(shadowOf(mNotifications).getAllNotifications().isEmpty());
    }

    @Test
    public void focusLossAndUnplugPause() {
        login("13900000402");
        listen(10101);
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss pauses and a later gain resumes; a permanent loss pauses.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(mPlayer.isPause());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(mPlayer.isPlay());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(mPlayer.isPause());

        button(R.id.iv_play_pause);
        assertTrue(mPlayer.isPlay());
        // An unplugged headset pauses playback once the broadcast has been handled.
        mApp.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        play(0);
        assertTrue(mPlayer.isPause());
    }

    @Test
    public void sleepTimerStopsPlayback() {
        login("13900000403");
        // a recording longer than the timer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(45 * 60_000, 0));
        VoiceCatalogueDetailActivity activity = listen(10101);
        clickLater(activity.findViewById(R.id.iv_player_more));
        click(popupView(R.id.pw_tv_sleep));
        assertEquals("30分钟后停止播放", toast());
        // At 29 min 55 s the timer has not run out and playback continues.
        play((29 * 60 + 55) * 1000);
        assertTrue(mPlayer.isPlay());
        // Ten more seconds pass the 30-minute mark: playback pauses, the sleep time resets to 0
        // and the notification is removed.
        play(10_000);
        assertTrue(mPlayer.isPause());
        assertEquals(0, mPlayer.getSleepTime());
        assertTrue(shadowOf(mNotifications).getAllNotifications().isEmpty());
    }
}
