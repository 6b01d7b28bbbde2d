/*
 * Plays the how-to-play game from Dashboard through to its result. Every 300 ms of looper time,
 * the loop checks for the user's turn. On that turn it first clicks a card outside game.allowed
 * and checks that nothing changes, then clicks the allowed card and checks that one card has left
 * the hand. It stops once Playing starts its result screen, or after 500 steps. The end state is
 * then checked: the hand is empty, the hands taken and the mindi counts match, and GameWinner's
 * Continue finishes both screens.
 */
package com.dalrenex.mindi;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.AppState;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void tutorialIsPlayedThroughToItsResultAndBackToTheDashboard() {
        // Clears a static handler that a Playing from an earlier test could have left set.
        Playing.handler = null;
        // AppState is initialized against a built but uncreated Splash, so the test needs no
        // Splash start or hand-over.
        AppState.getInstance().initialize(Robolectric.buildActivity(Splash.class).get());
        // With today's date saved as the bonus date, Dashboard opens no daily bonus, so the intent
        // read after the click is the one for Playing.
        PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.how_to_play).performClick();
        Playing game = Robolectric.buildActivity(Playing.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals(12, game.hands.get(0).size());
        // as its result shows them: Ghoonghroo the user's partner, opposite; Uday and Majnu the sides
        assertEquals("Uday", game.name(2));
        assertEquals("Ghoonghroo", game.name(3));
        assertEquals("Majnu", game.name(4));

        Intent result = null;
        // 500 steps of 300 ms allow 150 seconds of looper time; if no result comes in that time,
        // result stays null and the check after the loop throws.
        for (int step = 0; step < 500 && result == null; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            if (game.userTurn) {
                if (game.round == 3)
                    assertEquals("the user, out of F, opens the hidden hukam", "K", game.hukam);
                LinearLayout hand = game.handLayout;
                int size = game.hands.get(0).size();
                for (int i = 0; i < hand.getChildCount(); i++) {
                    // Each card view's tag is its card string, the same form as the entries of
                    // allowed, so a mismatch marks a card the script refuses.
                    if (!game.allowed.contains((String) hand.getChildAt(i).getTag())) {
                        hand.getChildAt(i).performClick();
                        assertEquals("a card the script does not allow changes nothing", size, game.hands.get(0).size());
                        break;
                    }
                }
                // Clicks every child whose tag equals the first allowed card, and the hand must
                // end exactly one card smaller.
                for (int i = 0; i < hand.getChildCount(); i++)
                    if (hand.getChildAt(i).getTag().equals(game.allowed.get(0)))
                        hand.getChildAt(i).performClick();
                assertEquals(size - 1, game.hands.get(0).size());
            }
            result = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(GameWinner.class.getName(), result.getComponent().getClassName());
        assertTrue(game.hands.get(0).isEmpty());
        // The user's side ends with 9 hands, the number GameWinner must then show in
        // winner_hath_count.
        assertArrayEquals(new int[]{9, 4}, game.handCounts);
        assertArrayEquals(new int[]{1, 1, 1, 2}, game.mindis[0]);
        assertArrayEquals(new int[]{1, 1, 1, 0}, game.mindis[1]);

        GameWinner winner = Robolectric.buildActivity(GameWinner.class, result).setup().get();
        assertEquals("9", ((TextView) winner.findViewById(R.id.winner_hath_count)).getText().toString());
        // A second of clock passes before Continue, so the tap is not taken as a double tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        winner.findViewById(R.id.btncontinue).performClick();
        assertTrue(winner.isFinishing());
        assertTrue(game.isFinishing());
    }
}
