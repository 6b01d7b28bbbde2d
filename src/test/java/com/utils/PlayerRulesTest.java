/*
 * Checks, without any activity, the shared helpers that the screens rest on. The first is
 * formatChips with its bands and its locale independence. The second is the player table in
 * UserDatabaseHelper, with its chip arithmetic and below-zero refill, its biggest-win rule and its
 * counters. The third is SoundManager, which must play only while the sound preference is on. Rows
 * are written as maps of strings keyed by AppState's column keys and read back the same way
 * through getUser.
 */
package com.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.SoundPool;

import com.dalrenex.database.UserDatabaseHelper;
import com.dalrenex.mindi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chip formatting and the player table's rules that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    @Test
    public void chipFormattingBands() {
        // Up to 99999, chips show in full with a comma; larger amounts take the L, M, B and T
        // suffixes with at most two decimals, so 1256000 gives 1.26 M and 1050000 gives 1 M.
        assertEquals("99,999", PreferenceManager.formatChips(99999));
        assertEquals("1 L", PreferenceManager.formatChips(100000));
        assertEquals("2.5 L", PreferenceManager.formatChips(250000));
        assertEquals("1 M", PreferenceManager.formatChips(1050000));
        assertEquals("1.26 M", PreferenceManager.formatChips(1256000));
        assertEquals("3 B", PreferenceManager.formatChips(3000000000L));
        assertEquals("2 T", PreferenceManager.formatChips(2000000000000L));
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as its decimal separator, yet the result must still read
        // 2.5; the old default is restored in finally so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("2.5 L", PreferenceManager.formatChips(250000));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void playerTableChipsRefillBelowZeroAndBiggestWin() {
        AppState keys = AppState.getInstance();
        UserDatabaseHelper players = new UserDatabaseHelper(RuntimeEnvironment.getApplication());
        HashMap<String, String> row = new HashMap<String, String>();
        row.put(keys.playerIdKey, "p1");
        row.put(keys.playerNameKey, "Asha");
        row.put(keys.playerChipKey, "1000");
        row.put(keys.playerPlayedKey, "0");
        row.put(keys.playerWinKey, "0");
        row.put(keys.playerBigWonKey, "0");
        players.insertUser(row);

        // With false, updateChips subtracts: 1000 − 400 leaves 600, stored as the string "600".
        players.updateChips("p1", 400, false);
        assertEquals("600", players.getUser("p1").get(keys.playerChipKey));
        // Taking 700 from 600 would go below zero, so the row is refilled with some amount from
        // 100000 to 1000000 instead, which the test checks only by range.
        players.updateChips("p1", 700, false);
        long refill = Long.parseLong(players.getUser("p1").get(keys.playerChipKey));
        assertTrue(refill >= 100000 && refill <= 1000000);

        players.updateBigWon("p1", 5000);
        // updateBigWon keeps the larger value, so 5000 survives the later 2000.
        players.updateBigWon("p1", 2000);
        assertEquals("5000", players.getUser("p1").get(keys.playerBigWonKey));

        players.incrementGamesPlayed("p1");
        players.incrementWins("p1");
        assertEquals("1", players.getUser("p1").get(keys.playerPlayedKey));
        assertEquals("1", players.getUser("p1").get(keys.playerWinKey));

        // a row stored without chips, then one below zero: the check passes the first and refills
        // the second
        HashMap<String, String> noChips = new HashMap<String, String>();
        noChips.put(keys.playerIdKey, "p2");
        players.insertUser(noChips);
        // The same map is reused with a new id, so p3 copies p1's other columns and gets -5 chips.
        row.put(keys.playerIdKey, "p3");
        row.put(keys.playerChipKey, "-5");
        players.insertUser(row);
        players.refillNegativeChips();
        assertTrue(Long.parseLong(players.getUser("p3").get(keys.playerChipKey)) >= 100000);
    }

    @Test
    public void clipsPlayOnlyWithTheSoundSettingOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.dalrenex.mindi.Dashboard");
        // Fakes the activity manager's task list with Dashboard on top before the sound manager is
        // built, and the singleton is cleared so it is built under that setup.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        SoundManager.instance = null;
        SoundManager sounds = SoundManager.getInstance(app);
        // soundPool is private, so reflection fetches it, letting Robolectric's shadow report
        // which resources were played.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(sounds);

        PreferenceManager.setSound(true);
        sounds.playWinSound();
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.win_sound));
        PreferenceManager.setSound(false);
        sounds.playThrowCard();
        // With sound off, the throw-card clip must never reach the pool.
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.throw_card));
    }
}
