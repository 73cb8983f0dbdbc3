/*
 * Requests and abandons music-stream audio focus with itself as the listener, and drives the
 * PlayerManager singleton when focus changes. A flag records pauses caused by transient loss, so a
 * regained focus resumes only playback that this class paused. Ducking lowers the volume to
 * DUCK_VOLUME, and regaining focus restores full volume.
 */
package com.lordenor.geilitongxue.business.course.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点：被其他应用长时间抢走时暂停；短暂失去时暂停并在重新获得后继续；需要降低音量时先调低音量
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * 20% of full volume while another app has the focus with ducking allowed.
     */
    private static final float DUCK_VOLUME = 0.2f;

    private AudioManager mAudioManager;
    /**
     * True only while playback is paused because of a transient loss.
     */
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        // The application context keeps the service reference from tying up the caller's context.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @return true 时获得了焦点，可以播放
     */
    public boolean requestAudioFocus() {
        // Only GRANTED counts as success; any other result returns false.
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        // Has to pass the same listener that was used when requesting, which this class always
        // does.
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        PlayerManager playerManager = PlayerManager.getInstance();
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus also undoes any ducking.
                setVolume(playerManager, 1f);
                if (isPausedByFocusLossTransient) {
                    isPausedByFocusLossTransient = false;
                    playerManager.start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears the flag, so a later gain does not start playback again.
                isPausedByFocusLossTransient = false;
                playerManager.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Only active playback is marked; playback that was already paused stays paused
                // when focus returns.
                if (playerManager.isPlay()) {
                    isPausedByFocusLossTransient = true;
                    playerManager.pause(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                setVolume(playerManager, DUCK_VOLUME);
                break;
            default:
                break;
        }
    }

    private void setVolume(PlayerManager playerManager, float volume) {
        // Skipped when there is no player or PlayerManager reports it idle.
        if (playerManager.getMediaPlayer() != null && !playerManager.isIdle()) {
            playerManager.getMediaPlayer().setVolume(volume, volume);
        }
    }
}
