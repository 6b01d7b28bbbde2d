/*
 * Plays the game's sound clips from one SoundPool held by a lazily created shared instance. Each
 * play method sounds its clip once, only while this app's task is on top and the sound preference
 * is on, at a volume read from the music stream, and prints rather than throws any failure. The
 * win and lose plays keep their stream ids so stopSounds can cut them off, and releaseSounds frees
 * the pool and clears the instance so the next getInstance builds a new one.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalrenex.mindi.R;

import java.util.List;

public class SoundManager {

    /**
     * Null until the first getInstance and again after releaseSounds.
     */
    @SuppressLint("StaticFieldLeak")
    public static SoundManager instance;
    /**
     * Used only by the foreground check; it is set when an instance is created, so the context of
     * later getInstance calls is ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Static, so each new instance recomputes it; if the audio service is missing it keeps its
     * last value.
     */
    private static float volume = 0.99f;

    /**
     * Stream ids from the latest win and lose plays, read by the stop methods; a later play
     * replaces the id.
     */
    private int winStreamId;
    private int loseStreamId;

    /**
     * Up to 10 streams can sound at once, all on the music stream.
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);

    private int buttonClickSound,
            dealtCardSound,
            throwCardSound,
            hukumOpenSound,
            throwMindiSound,
            mindiWonSound,
            oppoMindiWonSound,
            winSound,
            loseSound,
            magicCollectSound,

    userTurnsComeSound,
            hathComingSound,
            timeoutSound;

    public SoundManager(Context context) {
        // Each load returns the sound id that play uses later; loading is asynchronous, so a play
        // right after construction may not sound yet.
        buttonClickSound = soundPool.load(context, R.raw.button_click, 1);
        dealtCardSound = soundPool.load(context, R.raw.dealt_card, 0);
        throwCardSound = soundPool.load(context, R.raw.throw_card, 1);
        hukumOpenSound = soundPool.load(context, R.raw.hukum_open, 1);
        throwMindiSound = soundPool.load(context, R.raw.throw_mindi, 1);
        mindiWonSound = soundPool.load(context, R.raw.mindi_won, 1);
        oppoMindiWonSound = soundPool.load(context, R.raw.oppo_mindi_won, 1);
        winSound = soundPool.load(context, R.raw.win_sound, 1);
        loseSound = soundPool.load(context, R.raw.lose_sound, 1);
        magicCollectSound = soundPool.load(context, R.raw.magic_collect, 1);
        userTurnsComeSound = soundPool.load(context, R.raw.user_turns_come, 1);
        hathComingSound = soundPool.load(context, R.raw.hath_coming, 1);
        timeoutSound = soundPool.load(context, R.raw.timeout, 1);

        try {
            final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // For example, a music volume of 6 out of a maximum of 15 gives 0.4; the float cast
            // keeps the division from truncating to 0.
            if (audio != null) {

                //volume is the current music stream volume as a fraction of its maximum
                volume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundManager getInstance(Context context) {
        if(instance == null)
            initInstance(context);
        return instance;
    }

    private static void initInstance(Context context) {
        if(instance == null)
            instance = new SoundManager(context);
        appContext = context;
    }

    /**
     * Compares the package of the first running task's top activity with this app's; it needs
     * appContext, and any exception it raises is caught by the calling method, which then plays or
     * stops nothing.
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        assert am != null;
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        return componentInfo.getPackageName().equalsIgnoreCase(appContext.getPackageName());
    }

    /**
     * Plays once with loop 0, rate 1 and priority 1, at the same volume on both channels, as do
     * the other play methods.
     */
    public void playButtonClick() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(buttonClickSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playDealtCard() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(dealtCardSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playThrowCard() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(throwCardSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playHukumOpen() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(hukumOpenSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playThrowMindi() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(throwMindiSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playMindiWon() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(mindiWonSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playOppoMindiWon() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(oppoMindiWonSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playWinSound() {
        try {
            // Keeping the id lets stopWinSound stop this play.
            if(isAppInForeground() && PreferenceManager.getSound())
                winStreamId = soundPool.play(winSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stop methods check only the foreground, not the sound preference.
     */
    public void stopWinSound() {
        try {
            if (isAppInForeground() && soundPool != null) {
                soundPool.stop(winStreamId);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLoseSound() {
        try {
            if (isAppInForeground() && soundPool != null) {
                soundPool.stop(loseStreamId);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the win and lose clips, whichever is sounding.
     */
    public void stopSounds() {
        stopWinSound();
        stopLoseSound();
    }

    /**
     * Frees the pool; the next getInstance loads the clips again.
     */
    public void releaseSounds() {
        soundPool.release();
        instance = null;
    }

    public void playMagicCollect() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(magicCollectSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playLoseSound() {
        try {
            // As with the win clip, the id is kept for stopLoseSound.
            if(isAppInForeground() && PreferenceManager.getSound())
                loseStreamId = soundPool.play(loseSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playUserTurnsCome() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(userTurnsComeSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playHathComing() {
        try {
            if(isAppInForeground() && PreferenceManager.getSound())
                soundPool.play(hathComingSound, volume, volume, 1, 0, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
