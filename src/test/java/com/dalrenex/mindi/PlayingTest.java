package com.dalrenex.mindi;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.dalrenex.animation.AnimationBase;
import com.dalrenex.animation.ZoomInAnimator;
import com.dalrenex.animation.ZoomOutAnimator;
import com.dalrenex.database.GameState;
import com.dalrenex.database.UserDatabaseHelper;
import com.utils.AppState;
import com.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    /**
     * AppState is a single shared instance, so every field a test relies on is set again before
     * each test rather than trusted from an earlier one.
     */
    AppState app = AppState.getInstance();

    @Before
    public void setUp() {
        // seeds the player table with the user's row and the computer players
        app.initialize(Robolectric.buildActivity(Dashboard.class).setup().get());
        // With 100000 chips and a 500 boot, checkResult expects 100500 after a win and 99500 after
        // a loss.
        PreferenceManager.setChips(100000);
        app.bootAmount = 500;
        // games played at an earlier table, which a new table does not count
        app.roundCount = 3;
        // statics left by the screens of earlier tests, which are never destroyed
        Playing.handler = PlayingSixPlayer.handler = null;
    }

    <T extends Playing> T start(Class<T> screen, int tableMode, String variant) {
        // Set before the screen is built, so its creation already sees this table.
        app.tableMode = tableMode;
        app.variant = variant;
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * A resizable copy, because the game removes played cards and Arrays.asList alone is
     * fixed-size.
     */
    static ArrayList<String> cards(String... cards) {
        return new ArrayList<String>(Arrays.asList(cards));
    }

    /**
     * Plays the game to GameWinner by tapping the user's cards in order (a tap that may not be
     * played must change nothing) and choosing the first suit in the katte dialog.
     */
    static Intent[] playToEnd(Playing game) {
        Intent winlost = null, winner = null;
        // The step cap stops a stalled game; a missing GameWinner then fails checkResult's first
        // assertion instead of hanging.
        for (int step = 0; step < 1000 && winner == null; step++) {
            // Each step lets 300 ms of delayed messages run, so computer seats play up to the
            // user's next turn.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing())
                shadowOf(dialog).clickOnItem(0);
            LinearLayout hand = game.handLayout;
            int size = game.hands.get(0).size();
            // Taken before tapping, because a played card changes the trick and may end it.
            boolean couldFollow = !game.trick.isEmpty() && Playing.count(game.hands.get(0), game.leadSuit) > 0;
            // Tapping goes on while the user must act, either on a turn or while hiding a card.
            for (int i = 0; (game.userTurn || game.hiding) && i < hand.getChildCount(); i++) {
                String card = (String) hand.getChildAt(i).getTag();
                hand.getChildAt(i).performClick();
                // Only an accepted tap shrinks the hand. The card played must follow the led suit
                // whenever the user held that suit.
                if (game.hands.get(0).size() != size) {
                    assertTrue(card, game.trick.isEmpty() || !couldFollow || GameState.suitOf(card).equals(game.leadSuit));
                    break;
                }
            }
            // Several screens may start in one step, so the queue is drained every step.
            for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().endsWith("Winlost"))
                    winlost = next;
                if (next.getComponent().getClassName().endsWith("GameWinner"))
                    winner = next;
            }
        }
        return new Intent[]{winlost, winner};
    }

    static int sum(int[] counts) {
        // Always exactly four counts, one per suit.
        return counts[0] + counts[1] + counts[2] + counts[3];
    }

    /**
     * The result extras agree with each other, the chips moved by the boot (twice on a coat, half
     * of that left to GameWinner) and the user's row counts the game.
     */
    void checkResult(Intent[] result, int players, int tricks, int mindis) throws Exception {
        assertTrue(result[0] != null && result[1] != null);
        JSONObject data = new JSONObject(result[0].getStringExtra("data"));
        Intent winner = result[1];
        int[] my = winner.getIntArrayExtra("MY_MINDI"), oppo = winner.getIntArrayExtra("OPPO_MINDI");
        boolean won = winner.getBooleanExtra("WINNER", false);
        // Every trick goes to one side: 13 tricks with four players, 16 with six.
        assertEquals(tricks, winner.getIntExtra("MY_HAND", -1) + winner.getIntExtra("OPPO_HAND", -1));
        assertEquals(mindis, sum(my) + sum(oppo));
        assertEquals(Playing.isWinner(winner.getIntExtra("MY_HAND", 0), winner.getIntExtra("OPPO_HAND", 0), my, oppo), won);
        assertEquals(won, data.getBoolean("WINNER"));
        assertEquals(winner.getIntExtra("MY_HAND", -1), data.getInt("MY_HAND"));
        assertEquals(players, winner.getIntExtra("Player", 0));
        ArrayList<HashMap<String, String>> others = (ArrayList<HashMap<String, String>>) winner.getSerializableExtra("DATA");
        assertEquals(players - 1, others.size());
        // The result moves only one boot here, for example 100000 - 500 = 99500 after a loss; a
        // coat's second boot is left to GameWinner.
        assertEquals(won ? 100500 : 99500, PreferenceManager.getChips());
        // Every seat pays the boot: 4 × 500 = 2000 at a four-player table.
        assertEquals(500L * players, app.totalBootValue);
        assertEquals(Playing.isCoat(my, oppo) ? 500 : 0, app.coatChips);
        HashMap<String, String> user = new UserDatabaseHelper(RuntimeEnvironment.getApplication()).getUser(PreferenceManager.getId());
        // The user's row counts only this table's game, not the three set in setUp.
        assertEquals("1", user.get(app.playerPlayedKey));
        assertEquals(won ? "1" : "0", user.get(app.playerWinKey));
    }

    @Test
    public void playsAFourPlayerGame() throws Exception {
        Playing game = start(Playing.class, 1, "H");
        long started = System.currentTimeMillis();
        checkResult(playToEnd(game), 4, 13, 4);
        System.out.println("four-player game: " + (System.currentTimeMillis() - started) + " ms");
        // The rate counter reaches 1 after one finished game.
        assertEquals(1, PreferenceManager.getRateCounter());
        // After message 1017 the user holds a full 13 cards again and roundCount is 2; the 3 from
        // setUp is not carried on.
        Playing.handler.sendEmptyMessage(1017);
        shadowOf(getMainLooper()).idle();
        assertEquals(13, game.handLayout.getChildCount());
        assertEquals(2, app.roundCount);
        Playing.handler.sendEmptyMessage(2010);
        shadowOf(getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void playsASixPlayerGame() throws Exception {
        PlayingSixPlayer game = start(PlayingSixPlayer.class, 3, "K");
        // The six-player screen sets only its own static handler, which is why setUp clears both.
        assertNull(Playing.handler);
        assertTrue(PlayingSixPlayer.handler != null);
        checkResult(playToEnd(game), 6, 16, 8);
    }

    @Test
    public void countsTheResult() {
        // more mindis win with fewer hands; equal mindis go to more hands; a coat is every mindi
        assertTrue(Playing.isWinner(4, 9, new int[]{1, 1, 1, 0}, new int[]{0, 0, 0, 1}));
        assertFalse(Playing.isWinner(9, 4, new int[]{0, 0, 0, 1}, new int[]{1, 1, 1, 0}));
        // With two mindis each, 7 hands beat 6.
        assertTrue(Playing.isWinner(7, 6, new int[]{1, 1, 0, 0}, new int[]{0, 0, 1, 1}));
        assertFalse(Playing.isWinner(6, 7, new int[]{1, 1, 0, 0}, new int[]{0, 0, 1, 1}));
        // A coat is one side holding all four mindis.
        assertTrue(Playing.isCoat(new int[4], new int[]{1, 1, 1, 1}));
        assertFalse(Playing.isCoat(new int[]{0, 0, 0, 1}, new int[]{1, 1, 1, 0}));

        // a trick led by seat 2 goes to seat 3's ace; its mindis are counted in S, F, L, K order
        Playing game = start(Playing.class, 2, "K");
        // Cards go in seat order from the leader: seat 2 K-10, seat 3 K-14, seat 4 S-10, seat 1
        // K-9. Seat 3 is on side 0 with the user.
        game.trick.addAll(cards("K-10-0", "K-14-0", "S-10-1", "K-9-0"));
        game.leader = 2;
        game.endTrick();
        // The 10 of S and the 10 of K fill the S and K slots.
        assertArrayEquals(new int[]{1, 0, 0, 1}, game.mindis[0]);
        assertEquals(1, game.handCounts[0]);

        // a coat lost: the boot here, the coat's second boot taken by GameWinner
        game.handCounts = new int[]{5, 8};
        game.mindis = new int[][]{{0, 0, 0, 0}, {2, 2, 2, 2}};
        game.finishGame();
        // 100000 - 500 = 99500; lostChips 1000 is both boots of the coat.
        assertEquals(99500, PreferenceManager.getChips());
        assertEquals(500, app.coatChips);
        assertEquals(1000, app.lostChips);
    }

    @Test
    public void popupZoomsTellWhenTheyEnd() {
        Playing game = start(Playing.class, 1, "H");
        ArrayList<AnimationBase> ended = new ArrayList<AnimationBase>();
        ZoomInAnimator zoomIn = new ZoomInAnimator(game.popupText);
        ZoomOutAnimator zoomOut = new ZoomOutAnimator(game.popupText);
        // Each animator reports its end to the listener; the list order shows both ends came in
        // start order.
        zoomIn.setListener(ended::add);
        zoomOut.setListener(ended::add);
        zoomIn.start();
        // One second covers a zoom, so it has ended before the next starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        zoomOut.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(zoomIn, zoomOut), ended);
    }

    @Test
    public void opensTheHiddenHukam() {
        // seat 4 hides S-14-0, which its strategy may not choose while it lies face down
        Playing game = start(Playing.class, 1, "H");
        // Seats count from 1 and hands from 0, so hand index 3 is seat 4.
        game.hands.set(3, cards("S-14-0", "K-2-0"));
        // The new deal is made after the hand is set, so the seat's strategy sees these two cards.
        game.game.newDeal(game.hands, 4);
        game.hide(4, "S-14-0");
        assertEquals("K-2-0", game.game.chooseCard(4));
        // seat 2, out of the K led, opens it and must play a hukam card; the card is seat 4's again
        game.hands.set(1, cards("L-3-0", "S-4-0"));
        game.trick.add("K-5-0");
        game.leadSuit = "K";
        game.turn = 2;
        game.nextTurn();
        assertEquals("S", game.hukam);
        assertTrue(game.hands.get(3).contains("S-14-0"));
        // Once K-2-0 is played, the opened S-14-0 is the only card left to choose.
        game.game.cardPlayed(4, "K-2-0");
        assertEquals("S-14-0", game.game.chooseCard(4));
        assertTrue(GameState.isOpenHukamRound);
        assertTrue(game.hukamText.getText().toString().contains("suit_s"));
        // Once the hukam is open, the seat that opened it must play the hukam suit while it holds
        // one.
        assertFalse(game.isLegal(2, "L-3-0"));
        assertTrue(game.isLegal(2, "S-4-0"));
    }

    @Test
    public void declaresTheKatteHukam() {
        // a computer seat out of the suit led declares its longest suit; the user picks one
        Playing game = start(Playing.class, 2, "K");
        // Hand index 2 is seat 3, with two L cards against one S.
        game.hands.set(2, cards("L-9-0", "S-12-0", "L-11-1"));
        game.trick.add("K-9-0");
        game.leadSuit = "K";
        game.turn = 3;
        game.nextTurn();
        assertEquals("L", game.hukam);
        // Reset so the user's own declaration can be seen.
        game.hukam = "N";
        game.hands.set(0, cards("F-9-0", "S-12-0"));
        game.turn = 1;
        game.nextTurn();
        // The user's turn waits until a suit is chosen in the dialog.
        assertFalse(game.userTurn);
        // The fourth item of the dialog is F.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("F", game.hukam);
        assertTrue(game.userTurn);
    }
}
