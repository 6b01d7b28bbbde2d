/*
 * Builds GameState tables from fixed hands and checks which card chooseCard picks for a seat after
 * a given run of cardPlayed calls. It also checks the static rules trickWinner, canPlay and
 * isPartner, and the rank queries and table state the choosers read. Cards are written suit, rank
 * and copy, as in "K-14-0".
 */
package com.dalrenex.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * GameState: the card both choosers pick through it, and the rules and queries they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    /**
     * Returns a new mutable list, since the game may remove cards from a hand it is given.
     */
    private static ArrayList<String> cards(String... cards) {
        return new ArrayList<String>(Arrays.asList(cards));
    }

    /**
     * Makes a two-argument-2 game and deals the hands to seats 1 upward in the order given.
     */
    private static GameState deal(int players, String[]... hands) {
        GameState game = new GameState(players, 2);
        ArrayList<ArrayList<String>> all = new ArrayList<ArrayList<String>>();
        for (String[] hand : hands) all.add(cards(hand));
        game.newDeal(all, 1);
        return game;
    }

    @Test
    public void fourSeatChooserFollowsSuitWithItsAce() {
        GameState game = deal(4, new String[]{"K-9-0", "S-8-0"}, new String[]{"L-10-0", "K-14-0", "K-11-0"},
                new String[]{"F-9-0", "F-12-0"}, new String[]{"S-13-0", "L-9-0"});
        game.cardPlayed(1, "K-9-0");
        // Seat 2 holds two kings above the lead and plays the ace.
        assertEquals("K-14-0", game.chooseCard(2));
    }

    @Test
    public void sixSeatChooserBeatsTheLeadInSuit() {
        GameState game = deal(6, new String[]{"S-9-0", "K-8-0"}, new String[]{"F-14-0", "S-12-0", "K-10-0", "S-11-1"},
                new String[]{"L-8-0", "L-9-0"}, new String[]{"F-8-0", "F-9-0"},
                new String[]{"K-9-0", "K-11-0"}, new String[]{"L-12-0", "L-13-0"});
        game.cardPlayed(1, "S-9-0");
        // S-12-0 would also beat the 9; the chooser takes S-11-1, the smaller of the two.
        assertEquals("S-11-1", game.chooseCard(2));
    }

    @Test
    public void fourSeatChooserPlayingThirdAfterSeatTwoKnowsItsOwnCounts() {
        GameState game = new GameState(4, 1);
        ArrayList<ArrayList<String>> hands = new ArrayList<ArrayList<String>>();
        hands.add(cards("K-2-0", "S-2-0"));
        hands.add(cards("K-3-0", "K-12-0"));
        hands.add(cards("K-4-0", "K-6-0"));
        hands.add(cards("K-5-0", "K-10-0", "K-7-0"));
        game.newDeal(hands, 1);
        // Each seat plays its first card, so a whole first trick of K-2 to K-5 is recorded before
        // the second trick starts at seat 2.
        for (int seat = 1; seat <= 4; seat++) game.cardPlayed(seat, hands.get(seat - 1).get(0));
        game.startTrick(2);
        game.cardPlayed(2, "K-12-0");
        game.cardPlayed(3, "K-6-0");
        // one K already played by seat 4 in this one-deck game: its 10 goes to the partner's trick
        assertEquals("K-10-0", game.chooseCard(4));
    }

    @Test
    public void sixSeatThirdSeatWithoutTrumpInAChakaRoundDumpsOnItsPartner() {
        GameState game = deal(6, new String[]{"L-14-0", "K-5-0"}, new String[]{"L-10-0", "K-6-0"},
                new String[]{"S-10-0", "F-3-0"}, new String[]{"K-7-0", "K-8-0"},
                new String[]{"F-5-0", "F-6-0"}, new String[]{"S-5-0", "S-6-0"});
        game.setHukam("L");
        game.cardPlayed(1, "L-14-0");
        game.cardPlayed(2, "L-10-0");
        // Seat 3 holds no L and its partner, seat 1, leads with the ace, so it throws its 10
        // rather than F-3-0.
        assertEquals("S-10-0", game.chooseCard(3));
    }

    @Test
    public void trickWinnerHukamThenLedSuitAndLastOfEqualCards() {
        ArrayList<String> trick = cards("K-9-0", "K-13-0", "L-14-0", "K-13-1");
        // Indexes are zero-based. With no hukam, or one nobody played, the later of the two equal
        // kings beats the first, and L-14-0 counts for nothing because it is off suit.
        assertEquals(3, GameState.trickWinner(trick, "N"));
        assertEquals(3, GameState.trickWinner(trick, "F"));
        assertEquals(2, GameState.trickWinner(trick, "L"));
        // A low hukam card beats the ace of the led suit, and between two hukam cards the higher
        // one wins.
        assertEquals(1, GameState.trickWinner(cards("K-9-0", "L-8-0", "K-14-0"), "L"));
        assertEquals(2, GameState.trickWinner(cards("S-14-0", "L-8-0", "L-12-0"), "L"));
        assertEquals(-1, GameState.trickWinner(cards(), "N"));
    }

    @Test
    public void followSuitUnlessVoidOrFirst() {
        ArrayList<String> hand = cards("K-3-0", "L-5-0");
        // A held card of the led suit may always be played; an off-suit card only when the hand
        // has none of that suit.
        assertTrue(GameState.canPlay(hand, "K-3-0", "K"));
        assertFalse(GameState.canPlay(hand, "L-5-0", "K"));
        assertTrue(GameState.canPlay(hand, "L-5-0", "S"));
        // "N" as the led suit allows any card in the hand, but never one the hand does not hold.
        assertTrue(GameState.canPlay(hand, "L-5-0", "N"));
        assertFalse(GameState.canPlay(hand, "S-5-0", "N"));
    }

    @Test
    public void atLeastIncludesTheRankAndAboveDoesNot() {
        GameState game = new GameState(4, 1);
        ArrayList<String> hand = cards("K-12-0", "K-10-0", "L-11-0");
        assertTrue(game.hasCardAtLeast(hand, "K", "12"));
        assertFalse(game.hasCardAbove(hand, "K", "12"));
        // Both "at least" and "above" return the lowest card that qualifies, which is why K-10-0
        // comes back rather than K-12-0.
        assertEquals("K-10-0", game.getCardAtLeast(hand, "K", "10"));
        assertEquals("K-12-0", game.getSmallestCardAbove(hand, "K", "10"));
        // Suit "N" searches every suit.
        assertEquals("L-11-0", game.getCardAtLeast(hand, "N", "11"));
        assertEquals("K-10-0", game.getSmallestCardAbove(hand, "N", "9"));
        assertFalse(game.hasCardAtLeast(hand, "S", "2"));
    }

    @Test
    public void teamsAndTheWinningCardOnTheTable() {
        // Seats with the same parity are partners.
        assertTrue(GameState.isPartner(1, 3));
        assertTrue(GameState.isPartner(6, 2));
        assertFalse(GameState.isPartner(1, 4));
        assertFalse(GameState.isPartner(2, 3));

        GameState game = deal(4, new String[]{"K-9-0"}, new String[]{"K-12-0"},
                new String[]{"L-2-0", "F-5-0"}, new String[]{"K-3-0"});
        game.cardPlayed(1, "K-9-0");
        game.cardPlayed(2, "K-12-0");
        game.cardPlayed(3, "L-2-0");
        // The king beats the lead, and the off-suit L-2-0 does not count while there is no hukam.
        assertSame(game.tableCards.get(1), game.getWinningCard(game.tableCards));
        // The table value equals the winning card's rank.
        assertEquals(12, game.getTableValue());
        // Seat 3 playing off suit on a K lead is recorded in its suit flags.
        assertTrue(game.playerThreeSuitFlags[0]);
        game.turnSeat = 4;
        // With seat 4 to play, its partner seat 2 holds the winning card.
        assertTrue(game.isTeamCardBig());
        game.setHukam("L");
        assertEquals("L", game.getWinningSuit());
        // Once L is hukam, seat 3's L-2-0 takes the trick away from seat 4's side.
        assertFalse(game.isMyCardBig());
    }
}
