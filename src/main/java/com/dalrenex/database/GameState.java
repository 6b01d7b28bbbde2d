package com.dalrenex.database;

import com.utils.DebugLog;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The state of one game table and the rules of Mindi. The game screens feed it the deal and every
 * card played; TurnCardChooser (four seats) and CardPlayer (six seats) read everything they decide
 * on from here. Cards are "SUIT-RANK-DECK" strings: suits K, L, S and F, ranks as numbers (14 the
 * ace, 10 the mindi), DECK 0 or 1. "N" as a suit means no suit: any suit in the queries, no hukam
 * yet as hukamSuit. Seats are numbered 1..players in play order; seat 1 is the user.
 */
public class GameState {

    /**
     * Set by the game when the hukam is opened in a round, just before it asks the card of the
     * seat that opened it; the chooser that reads it clears it.
     */
    public static boolean isOpenHukamRound = false;

    // Suit flag and count arrays are indexed in this order: 0 = K, 1 = L, 2 = F, 3 = S.
    private static final String SUITS = "KLFS";

    /**
     * The table's settings as the choosers read them: settings.rules.mode is the number of copies
     * of each card (1 or 2).
     */
    static class Settings {
        final Rules rules = new Rules();
    }

    static class Rules {
        int mode;
    }

    /**
     * The ace and king states of each suit: 1 while no card of that rank is played, one more for
     * each copy played (so 3 once both aces of a two-deck game are out).
     */
    static class CardStates {
        int kAceState = 1, lAceState = 1, sAceState = 1, fAceState = 1;
        int kKingState = 1, lKingState = 1, sKingState = 1, fKingState = 1;

        void played(String card) {
            boolean ace = rankOf(card) == 14;
            if (!ace && rankOf(card) != 13) return;
            switch (suitOf(card)) {
                case "K": if (ace) kAceState++; else kKingState++; break;
                case "L": if (ace) lAceState++; else lKingState++; break;
                case "S": if (ace) sAceState++; else sKingState++; break;
                case "F": if (ace) fAceState++; else fKingState++; break;
            }
        }
    }

    final Settings settings = new Settings();
    CardStates cardStates = new CardStates();

    private final int players;
    private TurnCardChooser turnChooser;
    private CardPlayer cardPlayer;
    // hand, suit flags (seat known void in the suit) and suit counts (cards of the suit played)
    // of seat i+1 at index i
    private final ArrayList<ArrayList<String>> hands = new ArrayList<>();
    private final ArrayList<boolean[]> suitFlags = new ArrayList<>();
    private final ArrayList<int[]> suitCounts = new ArrayList<>();
    // the seat whose card is being chosen; "my team", "partner" and "others" are seen from it
    int turnSeat;

    // hukamSuit and trumpSuit, leadSuit and roundSuit always hold the same value; tableCards and
    // roundCards are the same list.
    String hukamSuit = "N", trumpSuit = "N";
    String leadSuit = "N", roundSuit = "N";
    String lastSuit = "N";
    String markedSuit = "N";
    final ArrayList<String> tableCards = new ArrayList<>();
    final ArrayList<String> roundCards = tableCards;
    final ArrayList<String> playedCards = new ArrayList<>();
    final ArrayList<String> remainingCards = new ArrayList<>();

    // four seats, as TurnCardChooser names them
    int playerOne = 1, playerTwo = 2, playerThree = 3, playerFour = 4;
    int firstPlayer;
    ArrayList<String> playerOneCards, playerTwoCards, playerThreeCards, playerFourCards;
    boolean[] playerOneSuitFlags, playerTwoSuitFlags, playerThreeSuitFlags, playerFourSuitFlags;
    int[] playerOneSuitCounts, playerTwoSuitCounts, playerThreeSuitCounts, playerFourSuitCounts;

    // six seats, as CardPlayer names them; chooseCard puts the asked seat at leftSeat
    int mySeat, leftSeat, left2Seat, topSeat, right2Seat, rightSeat;
    int firstSeat;
    ArrayList<String> myCards, leftCards, left2Cards, topCards, right2Cards, rightCards;
    boolean[] mySuitFlags, leftSuitFlags, left2SuitFlags, topSuitFlags, right2SuitFlags, rightSuitFlags;

    /**
     * A table of 4 or 6 players; mode is the number of copies of each card (1 or 2, six players
     * always 2).
     */
    public GameState(int players, int mode) {
        // Seat count is fixed for the table's life; the per-seat lists below are made once and
        // only ever cleared and refilled, never replaced.
        this.players = players;
        // A six-seat table always plays two copies of each card, whatever mode is passed.
        settings.rules.mode = players == 6 ? 2 : mode;
        for (int i = 0; i < players; i++) {
            hands.add(new ArrayList<String>());
            suitFlags.add(new boolean[4]);
            suitCounts.add(new int[4]);
        }
        if (players == 4) {
            playerOneCards = hands.get(0);
            playerTwoCards = hands.get(1);
            playerThreeCards = hands.get(2);
            playerFourCards = hands.get(3);
            playerOneSuitFlags = suitFlags.get(0);
            playerTwoSuitFlags = suitFlags.get(1);
            playerThreeSuitFlags = suitFlags.get(2);
            playerFourSuitFlags = suitFlags.get(3);
            playerOneSuitCounts = suitCounts.get(0);
            playerTwoSuitCounts = suitCounts.get(1);
            playerThreeSuitCounts = suitCounts.get(2);
            playerFourSuitCounts = suitCounts.get(3);
            // The playerOne* and playerTwo* fields share the very lists and arrays in hands,
            // suitFlags and suitCounts, so everything cardPlayed records shows through them.
            turnChooser = new TurnCardChooser(this);
        } else {
            cardPlayer = new CardPlayer(this);
        }
    }

    /**
     * Starts a game: hands.get(i) is the hand of seat i+1 (copied), firstSeat leads the first
     * trick. Played cards, suit flags and counts, card states and the hukam are cleared.
     */
    public void newDeal(ArrayList<ArrayList<String>> hands, int firstSeat) {
        remainingCards.clear();
        playedCards.clear();
        for (int i = 0; i < players; i++) {
            // Cleared and refilled in place rather than replaced, so the seat aliases and
            // roundCards keep pointing at the live objects.
            this.hands.get(i).clear();
            this.hands.get(i).addAll(hands.get(i));
            // remainingCards starts as every dealt card, the user's hand included.
            remainingCards.addAll(hands.get(i));
            Arrays.fill(suitFlags.get(i), false);
            Arrays.fill(suitCounts.get(i), 0);
        }
        cardStates = new CardStates();
        hukamSuit = trumpSuit = "N";
        leadSuit = roundSuit = "N";
        markedSuit = "N";
        isOpenHukamRound = false;
        // startTrick copies leadSuit, just reset to "N", into lastSuit, so a new deal starts with
        // lastSuit "N".
        startTrick(firstSeat);
    }

    /**
     * A new trick led by leaderSeat: the table is cleared and the lead suit is "N" until the first
     * card.
     */
    public void startTrick(int leaderSeat) {
        // Must run before leadSuit is reset: lastSuit keeps the suit led in the trick just ended.
        lastSuit = leadSuit;
        tableCards.clear();
        leadSuit = roundSuit = "N";
        firstPlayer = firstSeat = leaderSeat;
    }

    /**
     * Records the card seat played: it leaves the hand for the table and the played cards, the
     * first card sets the lead suit, and a seat not following it is marked void in that suit.
     */
    public void cardPlayed(int seat, String card) {
        // ArrayList.remove drops the first equal card and does nothing when the hand lacks it; the
        // deck digit keeps the two copies of a card apart.
        hands.get(seat - 1).remove(card);
        if (tableCards.isEmpty()) {
            leadSuit = roundSuit = suitOf(card);
        } else if (!suitOf(card).equals(leadSuit)) {
            // A seat stays marked void in a suit until the next newDeal; markedSuit holds the last
            // suit any seat was found void in.
            suitFlags.get(seat - 1)[SUITS.indexOf(leadSuit)] = true;
            markedSuit = leadSuit;
        }
        // The card's suit must be K, L, F or S: any other gives index -1 and throws.
        suitCounts.get(seat - 1)[SUITS.indexOf(suitOf(card))]++;
        tableCards.add(card);
        playedCards.add(card);
        remainingCards.remove(card);
        cardStates.played(card);
    }

    /**
     * The hukam card seat hides leaves its hand while it lies face down.
     */
    public void hideCard(int seat, String card) {
        // The hidden card stays in remainingCards, so controlsSuit counts it as an unplayed card
        // held elsewhere.
        hands.get(seat - 1).remove(card);
    }

    /**
     * The hidden hukam card, opened, is back in the hider's hand.
     */
    public void openHiddenCard(int seat, String card) {
        hands.get(seat - 1).add(card);
    }

    /**
     * The hukam (trump) suit, once opened or declared.
     */
    public void setHukam(String suit) {
        hukamSuit = trumpSuit = suit;
    }

    /**
     * The card the computer strategy picks for seat from its hand, the table as it stands.
     */
    public String chooseCard(int seat) {
        // Set before the chooser runs, since the team and table queries read it.
        turnSeat = seat;
        String card;
        if (turnChooser != null) {
            card = turnChooser.playCard(seat);
        } else {
            // The asked seat goes at leftSeat and mySeat is the seat before it; for seat 3 of 6:
            // left2 4, top 5, right2 6, right 1, my 2.
            leftSeat = seat;
            left2Seat = seatAfter(seat, 1);
            topSeat = seatAfter(seat, 2);
            right2Seat = seatAfter(seat, 3);
            rightSeat = seatAfter(seat, 4);
            mySeat = seatAfter(seat, 5);
            leftCards = hands.get(leftSeat - 1);
            left2Cards = hands.get(left2Seat - 1);
            topCards = hands.get(topSeat - 1);
            right2Cards = hands.get(right2Seat - 1);
            rightCards = hands.get(rightSeat - 1);
            myCards = hands.get(mySeat - 1);
            leftSuitFlags = suitFlags.get(leftSeat - 1);
            left2SuitFlags = suitFlags.get(left2Seat - 1);
            topSuitFlags = suitFlags.get(topSeat - 1);
            right2SuitFlags = suitFlags.get(right2Seat - 1);
            rightSuitFlags = suitFlags.get(rightSeat - 1);
            mySuitFlags = suitFlags.get(mySeat - 1);
            card = cardPlayer.chooseCard(seat);
        }
        DebugLog.log("GameState chooseCard seat " + seat + " : " + card);
        return card;
    }

    // =========================================================================
    // RULES
    // =========================================================================

    /**
     * Whether card, from hand, may be played: it must follow leadSuit ("N" before the first card)
     * when the hand holds that suit.
     */
    public static boolean canPlay(ArrayList<String> hand, String card, String leadSuit) {
        // A card must be in the hand; one off the led suit passes only when the hand holds none of
        // that suit.
        return hand.contains(card) && (leadSuit.equals("N") || suitOf(card).equals(leadSuit)
                || find(hand, leadSuit, 0, 14, false) == null);
    }

    /**
     * Index of the card that wins the trick: the highest hukam, else the highest of the led suit;
     * of two equal cards the one played last. -1 for no cards.
     */
    public static int trickWinner(ArrayList<String> cardsInPlayOrder, String hukam) {
        int winner = -1;
        for (int i = 0; i < cardsInPlayOrder.size(); i++) {
            String card = cardsInPlayOrder.get(i);
            String best = winner < 0 ? null : cardsInPlayOrder.get(winner);
            // A card takes the trick when it is the first, when it is hukam over a non-hukam, or
            // when it matches the best card's suit at equal or higher rank. For K-9-0, L-14-0,
            // K-9-1 with hukam "N" the winner is index 2.
            if (best == null || suitOf(card).equals(hukam) && !suitOf(best).equals(hukam)
                    || suitOf(card).equals(suitOf(best)) && rankOf(card) >= rankOf(best)) {
                winner = i;
            }
        }
        return winner;
    }

    /**
     * Seats whose numbers differ by an even number play in one team.
     */
    public static boolean isPartner(int seatA, int seatB) {
        // Java's % keeps the sign and -2 % 2 is 0, so seat order does not matter: seats 1 and 3
        // are partners, 1 and 4 are not; with six seats it is 1, 3 and 5.
        return (seatA - seatB) % 2 == 0;
    }

    /**
     * The suit letter of a card; "N" for "N".
     */
    public static String suitOf(String card) {
        // split on "-" returns a string with no dash whole.
        return card.split("-")[0];
    }

    /**
     * The rank of a card; 0 for "N".
     */
    public static int rankOf(String card) {
        String[] parts = card.split("-");
        // A rank part that is not a number throws NumberFormatException.
        return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
    }

    // =========================================================================
    // CARD QUERIES (cards is any list: a hand, the table, the played or remaining cards)
    // =========================================================================

    /**
     * The lowest (or highest) card of suit ("N": any) ranked from..to; null when none.
     */
    private static String find(ArrayList<String> cards, String suit, int from, int to, boolean highest) {
        String found = null;
        for (String card : cards) {
            int rank = rankOf(card);
            // from..to is inclusive; on equal ranks the first card in list order is kept, since
            // the comparison is strict.
            if ((suit.equals("N") || suitOf(card).equals(suit)) && rank >= from && rank <= to
                    && (found == null || (highest ? rank > rankOf(found) : rank < rankOf(found)))) {
                found = card;
            }
        }
        return found;
    }

    /**
     * card, or when no card fits: the lowest card of suit, else the lowest card the rules allow
     * from cards, so a chooser always gets a card of the hand it asks about; "N" for no cards.
     */
    private String orLowest(String card, ArrayList<String> cards, String suit) {
        if (card == null) card = find(cards, suit, 0, 14, false);
        // Falling back to the led suit, then to any suit, can return a card that is not of suit.
        if (card == null) card = find(cards, leadSuit, 0, 14, false);
        if (card == null) card = find(cards, "N", 0, 14, false);
        return card == null ? "N" : card;
    }

    int getRank(String card) {
        return rankOf(card);
    }

    int getCardValue(String card) {
        return rankOf(card);
    }

    String getSuit(String card) {
        return suitOf(card);
    }

    boolean hasSuit(ArrayList<String> cards, String suit) {
        return find(cards, suit, 0, 14, false) != null;
    }

    boolean hasCard(ArrayList<String> cards, String suit, String value) {
        // value must be a decimal number string, or parseInt throws.
        int rank = Integer.parseInt(value);
        return find(cards, suit, rank, rank, false) != null;
    }

    String getCard(ArrayList<String> cards, String suit, String value) {
        int rank = Integer.parseInt(value);
        return orLowest(find(cards, suit, rank, rank, false), cards, suit);
    }

    boolean hasCardOfValue(ArrayList<String> cards, String suit, String value) {
        return hasCard(cards, suit, value);
    }

    String getCardOfValue(ArrayList<String> cards, String suit, String value) {
        return getCard(cards, suit, value);
    }

    /** A mindi is a 10. */
    boolean hasMindi(ArrayList<String> cards, String suit) {
        return hasCard(cards, suit, "10");
    }

    String getMindi(ArrayList<String> cards, String suit) {
        return getCard(cards, suit, "10");
    }

    /** The top card of a suit is its ace. */
    boolean hasTopCard(ArrayList<String> cards, String suit) {
        return hasCard(cards, suit, "14");
    }

    String getTopCard(ArrayList<String> cards, String suit) {
        return getCard(cards, suit, "14");
    }

    /** A card ranked at least value (a card of equal rank played later wins). */
    boolean hasCardAtLeast(ArrayList<String> cards, String suit, String value) {
        return find(cards, suit, Integer.parseInt(value), 14, false) != null;
    }

    /** The smallest card ranked at least value; without one, the lowest card of the suit. */
    String getCardAtLeast(ArrayList<String> cards, String suit, String value) {
        return orLowest(find(cards, suit, Integer.parseInt(value), 14, false), cards, suit);
    }

    /** A card ranked above value. */
    boolean hasCardAbove(ArrayList<String> cards, String suit, String value) {
        // One above value, as a string: "10" asks for rank 11 or more.
        return hasCardAtLeast(cards, suit, "" + (Integer.parseInt(value) + 1));
    }

    String getSmallestCardAbove(ArrayList<String> cards, String suit, String value) {
        return getCardAtLeast(cards, suit, "" + (Integer.parseInt(value) + 1));
    }

    String getSmallestCardOfSuit(ArrayList<String> cards, String suit) {
        return orLowest(null, cards, suit);
    }

    String getLowCardOfSuit(ArrayList<String> cards, String suit) {
        return getSmallestCardOfSuit(cards, suit);
    }

    String getSmallestCard(ArrayList<String> cards) {
        return getSmallestCardOfSuit(cards, "N");
    }

    String getLowCard(ArrayList<String> cards) {
        return getSmallestCard(cards);
    }

    String getSmallestHukamCard(ArrayList<String> cards) {
        return getSmallestCardOfSuit(cards, hukamSuit);
    }

    String getBiggestCardOfSuit(ArrayList<String> cards, String suit) {
        return orLowest(find(cards, suit, 0, 14, true), cards, suit);
    }

    String getHighCardOfSuit(ArrayList<String> cards, String suit) {
        return getBiggestCardOfSuit(cards, suit);
    }

    String getHighCard(ArrayList<String> cards, String suit) {
        return getBiggestCardOfSuit(cards, suit);
    }

    String getBiggestCard(ArrayList<String> cards) {
        return getBiggestCardOfSuit(cards, "N");
    }

    /** A high card is one above the mindi. */
    boolean hasHighCard(ArrayList<String> cards, String suit) {
        return hasCardAbove(cards, suit, "10");
    }

    /** A swap card stands in for a 10: the lowest card of the suit that is not a 10. */
    boolean hasSwapCard(ArrayList<String> cards, String suit) {
        // Any card of the suit except a 10.
        return find(cards, suit, 0, 9, false) != null || find(cards, suit, 11, 14, false) != null;
    }

    String getSwapCard(ArrayList<String> cards, String suit) {
        String card = find(cards, suit, 0, 9, false);
        // Lowest below 10, else lowest above 10; with neither, orLowest may still return a 10.
        return orLowest(card != null ? card : find(cards, suit, 11, 14, false), cards, suit);
    }

    String getNextCard(ArrayList<String> cards, String suit) {
        return getSwapCard(cards, suit);
    }

    boolean hasSafeCard(ArrayList<String> cards) {
        return hasSwapCard(cards, "N");
    }

    String getSafeCard(ArrayList<String> cards) {
        return getSwapCard(cards, "N");
    }

    boolean canFlush(ArrayList<String> cards) {
        return hasSafeCard(cards);
    }

    String getFlushCard(ArrayList<String> cards) {
        return getSafeCard(cards);
    }

    /** A throw (dump) card is a mindi given to a trick the team wins. */
    boolean hasThrowCard(ArrayList<String> cards) {
        return hasMindi(cards, "N");
    }

    String getThrowCard(ArrayList<String> cards) {
        return getMindi(cards, "N");
    }

    boolean canThrowMindi(ArrayList<String> cards) {
        return hasThrowCard(cards);
    }

    boolean hasDumpCard(ArrayList<String> cards) {
        return hasThrowCard(cards);
    }

    String getDumpCard(ArrayList<String> cards) {
        return getThrowCard(cards);
    }

    /**
     * cards control suit when their highest card of it is above every unplayed card of it that
     * they do not hold.
     */
    boolean controlsSuit(String suit, ArrayList<String> cards) {
        String top = find(cards, suit, 0, 14, true);
        if (top == null) return false;
        for (String card : remainingCards) {
            // remainingCards still holds the cards being tested, hence the contains check. The
            // test is >= because an unplayed copy of equal rank, played later, beats top: holding
            // K-14-0 while K-14-1 is out elsewhere gives false.
            if (!cards.contains(card) && suitOf(card).equals(suitOf(top)) && rankOf(card) >= rankOf(top)) {
                return false;
            }
        }
        return true;
    }

    /** A lead card wins when led: the top card of a suit ("N": any) the cards control. */
    boolean canLeadSuit(ArrayList<String> cards, String suit) {
        // Suits are tried in SUITS order, K, L, F, S; the first controlled one decides.
        for (char s : SUITS.toCharArray()) {
            if ((suit.equals("N") || suit.equals("" + s)) && controlsSuit("" + s, cards)) return true;
        }
        return false;
    }

    String getLeadCardOfSuit(ArrayList<String> cards, String suit) {
        for (char s : SUITS.toCharArray()) {
            if ((suit.equals("N") || suit.equals("" + s)) && controlsSuit("" + s, cards)) {
                return find(cards, "" + s, 0, 14, true);
            }
        }
        // With no controlled suit, the lowest card as orLowest picks it.
        return orLowest(null, cards, suit);
    }

    boolean hasLeadCard(ArrayList<String> cards) {
        return canLeadSuit(cards, "N");
    }

    String getLeadCard(ArrayList<String> cards) {
        return getLeadCardOfSuit(cards, "N");
    }

    boolean hasStrongCard(ArrayList<String> cards, String suit) {
        return canLeadSuit(cards, suit);
    }

    String getStrongCard(ArrayList<String> cards, String suit) {
        return getLeadCardOfSuit(cards, suit);
    }

    /** The suit the cards hold most of: the one to declare as hukam, or to discard from. */
    String getBestSuit(ArrayList<String> cards) {
        String best = "N";
        int most = 0;
        for (char s : SUITS.toCharArray()) {
            int count = 0;
            for (String card : cards) {
                if (suitOf(card).equals("" + s)) count++;
            }
            // Strict >: ties keep the earlier suit in K, L, F, S order, and no cards gives "N".
            if (count > most) {
                most = count;
                best = "" + s;
            }
        }
        return best;
    }

    String getPreferredSuit(ArrayList<String> cards) {
        return getBestSuit(cards);
    }

    boolean isCardPlayed(String suit, String value) {
        return hasCard(playedCards, suit, value);
    }

    // =========================================================================
    // TABLE QUERIES (seen from turnSeat)
    // =========================================================================

    private int seatAfter(int seat, int steps) {
        // Seats wrap round: with four players seatAfter(4, 1) is 1 and seatAfter(3, 2) is 1.
        return (seat - 1 + steps) % players + 1;
    }

    /** The card winning the trick so far among cards (the same object); "N" for none. */
    String getWinningCard(ArrayList<String> cards) {
        int winner = trickWinner(cards, hukamSuit);
        return winner < 0 ? "N" : cards.get(winner);
    }

    String getWinningSuit() {
        return suitOf(getWinningCard(tableCards));
    }

    /** The rank of the card winning the trick so far; 0 on an empty table. */
    int getTableValue() {
        return rankOf(getWinningCard(tableCards));
    }

    int getRoundRank() {
        return getTableValue();
    }

    /** Whether the card winning the trick so far is the team's of the seat choosing. */
    boolean isTeamCardBig() {
        return !tableCards.isEmpty()
                && isPartner(turnSeat, seatAfter(firstPlayer, trickWinner(tableCards, hukamSuit)));
    }

    boolean isMyCardBig() {
        return isTeamCardBig();
    }

    boolean isPartnerLeading() {
        // The seat choosing does not count when it leads, even though isPartner(s, s) holds.
        return firstPlayer != turnSeat && isPartner(turnSeat, firstPlayer);
    }

    boolean isHukamOnTable() {
        return !hukamSuit.equals("N") && hasSuit(tableCards, hukamSuit);
    }

    /** A mindi lies on the table. */
    boolean isChakaRound() {
        return hasMindi(roundCards, "N");
    }

    /** Whether a seat still to play after the seat choosing holds a card that would win the trick. */
    boolean isTableBeatable() {
        // Steps count from the leader, and step tableCards.size() is the seat now choosing, so the
        // loop starts one past it. With four seats and one card down it checks steps 2 and 3. Each
        // card is tried against the table as it stands, not after the seats in between.
        for (int step = tableCards.size() + 1; step < players; step++) {
            ArrayList<String> hand = hands.get(seatAfter(firstPlayer, step) - 1);
            for (String card : hand) {
                ArrayList<String> trick = new ArrayList<>(tableCards);
                trick.add(card);
                if (canPlay(hand, card, leadSuit) && trickWinner(trick, hukamSuit) == tableCards.size()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a seat other than the one choosing holds hukam. */
    boolean othersHaveTrump() {
        for (int seat = 1; seat <= players; seat++) {
            // Reads the other seats' real hands; hukam "N" always gives false.
            if (seat != turnSeat && !trumpSuit.equals("N") && hasSuit(hands.get(seat - 1), trumpSuit)) return true;
        }
        return false;
    }

    /** No card of the hukam suit has been played yet. */
    boolean isTrumpUnopened() {
        // Stays true after setHukam until cardPlayed records a card of the hukam suit.
        return trumpSuit.equals("N") || !hasSuit(playedCards, trumpSuit);
    }

    /**
     * The value all suit flags take when a seat's flag resets them: set once the hukam is open,
     * since a void seat can then cut any suit.
     */
    boolean areSuitsOpened() {
        return !hukamSuit.equals("N");
    }

    boolean getSuitFlagDefault() {
        return areSuitsOpened();
    }
}
