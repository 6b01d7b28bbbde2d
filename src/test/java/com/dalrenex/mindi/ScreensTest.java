/*
 * Drives the menu screens in Robolectric as a user would. Each test builds an activity through
 * setup(), clicks its views and moves the paused main looper's clock. It then checks which
 * activity was started next, what was saved through PreferenceManager and AppState, or what the
 * latest dialog shows. Before each test, the process-wide AppState flag and two static references
 * are cleared and the clock is moved on a second, so screens start as in a new process. The tests
 * share the open, idle and dialogTitle helpers.
 */
package com.dalrenex.mindi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenex.database.UserDatabaseHelper;
import com.utils.AppState;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of the menu side of the app, driven as a user taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The AppState singleton, fetched before each test; tests set its fields to shape what a
     * screen shows, and read them back to check what a screen stored.
     */
    AppState state;

    @Before
    public void freshProcess() {
        state = AppState.getInstance();
        // AppState outlives a test because it is a singleton; with appStarted cleared, Splash
        // seeds again rather than just finishing, as the second start in the first test shows.
        state.appStarted = false;
        // Static references left by an earlier test's screens are dropped, so this test's
        // activities set their own.
        SoundManager.instance = null;
        Dashboard.uiHandler = null;
        // Taps within a second of the clock's start are taken for double taps.
        idle(1000);
    }

    /**
     * Moves the paused main looper's clock on by ms milliseconds and runs every message that falls
     * due in that time; delayed hand-overs, such as Splash's start of Dashboard after 300 ms,
     * happen only through this.
     */
    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is live and its views
        // can be clicked.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String dialogTitle() {
        // Throws if no dialog has been shown yet or if the dialog's layout lacks R.id.title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void startSeedsThePlayersOnceAndHandsOverToDashboard() {
        // Splash records installedFlag 1 and a nonzero screen width as soon as it is created, but
        // it starts Dashboard only after the clock has run 300 ms.
        Splash splash = open(Splash.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(1, state.installedFlag);
        assertTrue(state.screenWidth > 0);
        idle(300);
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A later start in the same process just finishes; one in a new process seeds nothing new.
        assertTrue(open(Splash.class, new Intent()).isFinishing());
        // Clearing appStarted acts as a new process, so this Splash runs its seeding path again;
        // the table must still hold five players, so no players were added twice.
        state.appStarted = false;
        open(Splash.class, new Intent());
        UserDatabaseHelper players = new UserDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(5, players.getPlayerList(0, 0).size());
        // The user's row is looked up by the id saved in preferences, and its name column must
        // equal the saved user name.
        assertEquals(PreferenceManager.getUserName(), players.getUser(PreferenceManager.getId()).get(state.playerNameKey));
    }

    @Test
    public void menuOpensEachScreen() {
        // Saving today's date as the bonus date stops Dashboard from opening the daily bonus, so
        // the first started intent is the one produced by the click.
        PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
        Dashboard dashboard = open(Dashboard.class, new Intent());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // The two arrays pair by index: the i-th control must start the i-th screen, and
        // how_to_play opens Playing.
        int[] controls = {R.id.play, R.id.profile, R.id.store, R.id.settings, R.id.help, R.id.how_to_play};
        Class<?>[] screens = {PlayOnTable.class, Profile.class, Store.class, Setting.class, HelpInfo.class, Playing.class};
        for (int i = 0; i < controls.length; i++) {
            dashboard.findViewById(controls[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void dailyBonusFromDashboardCreditsChipsAndSnapshot() throws Exception {
        // A saved bonus date of 0 never equals Calendar.DATE, which runs from 1 to 31, so
        // Dashboard starts Dailybonus by itself.
        PreferenceManager.setDbDate(0);
        long chips = PreferenceManager.getChips();
        Dashboard dashboard = open(Dashboard.class, new Intent());
        Intent bonus = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Dailybonus.class.getName(), bonus.getComponent().getClassName());
        Dailybonus screen = open(Dailybonus.class, bonus);
        screen.findViewById(R.id.llcollect).performClick();
        idle(300);
        assertTrue(screen.isFinishing());
        // With the preferences fresh, collecting credits 250 chips; Dashboard, still live, must
        // show the new total in formatChips form.
        assertEquals(chips + 250, PreferenceManager.getChips());
        assertEquals(PreferenceManager.formatChips(chips + 250), ((TextView) dashboard.findViewById(R.id.user_chips)).getText().toString());
        // Dashboard also writes a JSON snapshot into its files dir, and the snapshot's chips field
        // must hold the credited total.
        JSONObject snapshot = new JSONObject(new String(Files.readAllBytes(new File(dashboard.getFilesDir(), Dashboard.snapshotFileName).toPath()), "UTF-8"));
        assertEquals(chips + 250, snapshot.getLong("chips"));
    }

    @Test
    public void bonusStreakGoesOnNextDayResetsAfterAMissAndDoublesOn2054() {
        // Collect day 14 with today at 15 continues the streak: the count goes from 2 to 3, and
        // with dayIndex 2 the credit is 1000.
        state.dayOfMonth = 15;
        PreferenceManager.setDbCollectDay(14);
        PreferenceManager.setDbCollectCount(2);
        state.dayIndex = 2;
        long chips = PreferenceManager.getChips();
        open(Dailybonus.class, new Intent()).findViewById(R.id.llcollect).performClick();
        assertEquals(chips + 1000, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getDbCollectCount());

        // Collect day 12 is two days back, so the streak is broken and the count restarts at 1;
        // sending 2054 to the static bonus handler then credits 500, for a total of chips + 1500.
        PreferenceManager.setDbCollectDay(12);
        idle(1000);
        open(Dailybonus.class, new Intent());
        Dailybonus.bonusHandler.sendEmptyMessage(2054);
        idle(300);
        assertEquals(chips + 1000 + 500, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getDbCollectCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiResultNamesItsPlayersPastAMissingPicture() {
        // The JSON uses unquoted keys and single-quoted strings, which org.json's lenient parser
        // accepts; W and L each carry H, M and three users.
        String data = "{data:{W:{H:8,M:[1,1,0,0],users:[{uid:'u1',name:'Asha',pp:'/none/asha.png'},"
                + "{uid:'comp',name:'Uday',pp:''},{uid:'comp',name:'Majnu',pp:''}]},"
                + "L:{H:5,M:[1,1,0,0],users:[{uid:'comp',name:'Ravi',pp:''},{uid:'u5',name:'Bina',pp:''},"
                + "{uid:'u6',name:'Chetan',pp:''}]}}}";
        GameWinner winner = open(GameWinner.class, new Intent().putExtra("isWifi", true).putExtra("Player", 6)
                .putExtra("WINNER", true).putExtra("MY_MINDI", new int[]{1, 1, 0, 0})
                .putExtra("OPPO_MINDI", new int[]{1, 1, 0, 0}).putExtra("DATA", data));
        // With Player 6, the asserts expect L's second and third users, Bina and Chetan, at slots
        // 4 and 5, so the names after the failed picture are still filled in.
        assertEquals("Bina", winner.userNames[4].getText().toString());
        assertEquals("Chetan", winner.userNames[5].getText().toString());
    }

    @Test
    public void helpListsTheRulesAndTableInfoShowsTheTable() {
        // With DATA false, HelpInfo lists the rules, and the list view must hold 15 rows.
        HelpInfo help = open(HelpInfo.class, new Intent().putExtra("DATA", false));
        assertEquals(15, ((ListView) help.findViewById(R.id.list_view)).getAdapter().getCount());

        state.installedFlag = 1;
        state.bootAmount = 5000;
        state.tableMode = 2;
        state.variant = "K";
        state.roundCount = 3;
        HelpInfo info = open(HelpInfo.class, new Intent().putExtra("DATA", true));
        // The boot of 5000 is shown with a thousands separator, and d3 shows 4, a value not set in
        // this test; tableMode 2 and roundCount 3 show as they are, and variant K shows a name
        // starting with Katte.
        assertEquals("5,000", ((TextView) info.findViewById(R.id.d1)).getText().toString());
        assertEquals("4", ((TextView) info.findViewById(R.id.d3)).getText().toString());
        assertEquals("2", ((TextView) info.findViewById(R.id.d4)).getText().toString());
        assertEquals("3", ((TextView) info.findViewById(R.id.d5)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.d6)).getText().toString().startsWith("Katte"));
    }

    @Test
    public void settingsSwitchIsSaved() {
        Setting setting = open(Setting.class, new Intent());
        ((CheckBox) setting.findViewById(R.id.sound_check1)).setChecked(false);
        assertFalse(PreferenceManager.getSound());
        assertEquals(setting.getString(R.string.sound_off), ((TextView) setting.findViewById(R.id.txtsound)).getText().toString());
    }

    @Test
    public void storePurchaseEndsUnpaid() {
        long chips = PreferenceManager.getChips();
        Store store = open(Store.class, new Intent());
        android.widget.GridView grid = store.findViewById(R.id.chips_list);
        // Builds the first chip pack's cell from the adapter and clicks its price view; the
        // IabHelper in use ends every purchase flow as cancelled.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.price).performClick();
        assertEquals("Purchase Failed", dialogTitle());
        // A cancelled purchase shows the failure dialog and must leave the chip count untouched.
        assertEquals(chips, PreferenceManager.getChips());
    }

    @Test
    public void tableSetupRefusesABootTheChipsCannotCoverAndOffersTheStore() {
        // 900 chips cannot cover the boot that create_table asks for, so the Out of Chips dialog
        // appears, and its button2 opens Store.
        PreferenceManager.setChips(900);
        PlayOnTable table = open(PlayOnTable.class, new Intent());
        table.findViewById(R.id.create_table).performClick();
        assertEquals("Out of Chips", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(Store.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());

        PreferenceManager.setChips(20000);
        // A second of clock passes before the next tap, in the same way the @Before step waits.
        idle(1000);
        ((CheckBox) table.findViewById(R.id.checkBox3)).setChecked(true);
        table.findViewById(R.id.create_table).performClick();
        assertEquals(PlayingSixPlayer.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, state.tableMode);
    }
}
