/*
 * Chooses the card string that one seat plays into the current round on the table. playCard clears
 * the per-call tracking fields and works out from the seat index and game.firstPlayer whether the
 * seat plays first, second, third or fourth. For the second and third positions it first loads
 * that seat's suit flags and suit counts, then passes the seat's hand list to the matching
 * strategy method. Each strategy reads shared GameState fields such as hukamSuit, leadSuit,
 * tableCards and remainingCards, calls its query helpers, and returns one card string. The static
 * GameState.isOpenHukamRound flag is consumed: whichever of the second, third or fourth strategies
 * sees it true sets it back to false before choosing.
 */
package com.dalrenex.database;

import com.utils.DebugLog;
import java.util.ArrayList;

/**
 * Encapsulates all four turn-card selection strategies (first, second, third, fourth).
 */
public class TurnCardChooser {

    /**
     * The one GameState instance every decision reads from. The chooser keeps no copy of hands or
     * table, so each playCard call sees the state as it is at that moment.
     */
    private GameState game;

    // Card-tracking fields (reset at the start of each playCard() call)
    private boolean openedK    = false;
    /**
     * Together with openedK, these hold one flag per suit letter (K, L, S, F). updateSuitOpened
     * fills them from a seat's flag array, or initOpenedFlags overwrites them. They only gate
     * whether the third and fourth strategies may play a 10 of the lead suit.
     */
    private boolean openedL    = false;
    private boolean openedS    = false;
    private boolean openedF    = false;
    /**
     * Copy of the per-suit flag for whichever suit equals game.leadSuit, captured in
     * updateSuitOpened. It stays false when leadSuit matches none of K, L, F, S, and
     * initOpenedFlags does not change it afterwards.
     */
    private boolean suitOpened = false;
    /**
     * Counts come from array positions in the order K, L, F, S, not in the order the fields are
     * declared here; fCount reads index 2 and sCount reads index 3.
     */
    private int kCount         = 0;
    private int lCount         = 0;
    private int sCount         = 0;
    private int fCount         = 0;
    /**
     * The count belonging to game.leadSuit, picked in updateCounts; it stays 0 when the lead suit
     * is none of the four letters.
     */
    private int chosenCount    = 0;
    /**
     * Set only by updateCounts and never cleared except by the reset at the top of playCard. The
     * third strategy uses it to decide whether a 10 of the lead suit may be played on a 13 or in
     * its general case.
     */
    private boolean trumpMatched = false;

    /**
     * Package-private, so only code in this package can build a chooser. The state object passed
     * in is held for the chooser's whole life.
     */
    TurnCardChooser(GameState game) {
        this.game = game;
    }

    // =========================================================================
    // FIRST TURN CARD
    // =========================================================================
    private String firstTurnCard(ArrayList<String> input) {
        // Builds the opening card. With hukamSuit "N" it plays a lead card if one exists,
        // otherwise the smallest card, swapped for a flush card when that smallest card is a 10.
        // With a hukam suit it starts from a strong hukam card or the smallest hukam card and
        // steers away from a 10. Paths that do not return early fall through to return str, so the
        // last value assigned to str is what gets played.
        String str;

        // "N" as hukamSuit selects the branch that ignores hukam cards entirely and works from the
        // whole hand.
        if (game.hukamSuit.equals("N")) {
            if (game.hasLeadCard(input)) {
                DebugLog.log("FFFFFFFFFFFFF 1");
                return game.getLeadCard(input);
            }
            // The smallest card is the default. A card string containing "10" is swapped for
            // getFlushCard only when canFlush says so; otherwise it is still returned at the end,
            // after the log line.
            str = game.getSmallestCard(input);
            if (str.contains("10")) {
                if (game.canFlush(input)) {//Can I flush from my cards
                    DebugLog.log("FFFFFFFFFFFFF 2");
                    return game.getFlushCard(input);
                }
                DebugLog.log("FFFFFFFFFFFFF 3");
            } else {
                DebugLog.log("FFFFFFFFFFFFF 4");
            }
        } else {

            // With a strong hukam card available, that card is the default play unless it is a 10,
            // in which case a mindi of the hukam suit is tried first.
            if (game.hasStrongCard(input, game.hukamSuit)) {

                str = game.getStrongCard(input, game.hukamSuit);
                if (str.contains("10")) {
                    if (game.hasMindi(input, game.hukamSuit)) {
                        DebugLog.log("FFFFFFFFFFFFF 5");
                        return game.getMindi(input, game.hukamSuit);
                    }

                    // Second fallback when the strong card is a 10 and no hukam mindi exists: the
                    // high hukam card. If that too is a 10, str switches to the smallest hukam
                    // card and is upgraded to the lowest hukam above "10" when one is held.
                    str = game.getHighCard(input, game.hukamSuit);
                    if (str.contains("10")) {
                        str = game.getSmallestCardOfSuit(input, game.hukamSuit);
                        if (game.hasCardAbove(input, game.hukamSuit, "10")) {//Have a hukum bigger than 10
                            DebugLog.log("FFFFFFFFFFFFF 8");
                            return game.getSmallestCardAbove(input, game.hukamSuit, "10");
                        }
                        DebugLog.log("FFFFFFFFFFFFF 9");
                    } else {
                        DebugLog.log("FFFFFFFFFFFFF 10");
                    }
                } else {
                    DebugLog.log("FFFFFFFFFFFFF 7");
                }
            } else {

                // No strong hukam card: the smallest hukam card is played, unless it is a 10 and a
                // hukam card above "10" exists. In that case the smallest such card is played
                // instead.
                str = game.getSmallestCardOfSuit(input, game.hukamSuit);
                if (str.contains("10")) {
                    if (game.hasCardAbove(input, game.hukamSuit, "10")) {//Have a hukum bigger than 10
                        DebugLog.log("FFFFFFFFFFFFF 8");
                        return game.getSmallestCardAbove(input, game.hukamSuit, "10");
                    }
                    DebugLog.log("FFFFFFFFFFFFF 9");
                } else {
                    DebugLog.log("FFFFFFFFFFFFF 10");
                }
            }
        }
        // Whatever str last held: the smallest card, the strong card, the high card or the
        // smallest hukam card, depending on which branch ran.
        return str;

    }

    // =========================================================================
    // KEEP COUNTS (init / update helpers)
    // =========================================================================
    private void initOpenedFlags() {
        // Replaces all four per-suit flags with one game-wide value and discards what
        // updateSuitOpened merged in. Because playCard calls this after updateSuitOpened,
        // suitOpened keeps its earlier value while openedK..openedS change.
        boolean suitsOpened = game.areSuitsOpened();
        openedK = suitsOpened;
        openedF = suitsOpened;
        openedS = suitsOpened;
        openedL = suitsOpened;
    }

    /**
     * Expects an array of at least four counts in the order K, L, F, S; a shorter array throws
     * ArrayIndexOutOfBoundsException. Example: counts {3, 2, 0, 1} with leadSuit "L" give lCount 2
     * and chosenCount 2; in rules mode 2 that sets trumpMatched, while in mode 1 it does not.
     */
    private void updateCounts(int[] arrayCount) {
        kCount = arrayCount[0];
        lCount = arrayCount[1];
        fCount = arrayCount[2];
        sCount = arrayCount[3];
        // A lead suit outside K, L, S, F matches no case, so chosenCount keeps the 0 set by
        // playCard and trumpMatched cannot become true through a count of 1 or 2.
        switch (game.leadSuit) {
            case "K":
                chosenCount = kCount;
                break;
            case "L":
                chosenCount = lCount;
                break;
            case "S":
                chosenCount = sCount;
                break;
            case "F":
                chosenCount = fCount;
                break;
        }
        // Any exception thrown while reading settings.rules.mode, for example from a null rules
        // object, is printed and swallowed. trumpMatched then keeps its reset value and the card
        // choice goes ahead.
        try {
            if (game.settings != null) {
                // Only an exact match sets the flag: a count of 1 in mode 1, or a count of 2 in
                // mode 2. Any other mode never sets it.
                if (game.settings.rules.mode == 1) {
                    if (chosenCount == 1) trumpMatched = true;
                } else if (game.settings.rules.mode == 2) {
                    if (chosenCount == 2) trumpMatched = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges flags with OR semantics: a field only moves from false to true, never back. Since
     * playCard resets all four to false first, the result equals the array given. The array uses
     * the order K, L, F, S, and its length must be at least four.
     */
    private void updateSuitOpened(boolean[] array) {
        if (!openedK) openedK = array[0];
        if (!openedL) openedL = array[1];
        if (!openedF) openedF = array[2];
        if (!openedS) openedS = array[3];
        // suitOpened takes the merged flag of the lead suit. When leadSuit is none of the four
        // letters it keeps its reset value of false.
        switch (game.leadSuit) {
            case "K": suitOpened = openedK; break;
            case "L": suitOpened = openedL; break;
            case "F": suitOpened = openedF; break;
            case "S": suitOpened = openedS; break;
        }
    }

    /**
     * Reads another seat's flag for the lead suit without touching any field. playCard uses it to
     * look at the seat that plays right after a second-position seat. It returns false for an
     * unknown lead suit.
     */
    private boolean isSuitOpened(boolean[] array) {
        boolean opened = false;
        switch (game.leadSuit) {
            case "K": opened = array[0]; break;
            case "L": opened = array[1]; break;
            case "F": opened = array[2]; break;
            case "S": opened = array[3]; break;
        }
        return opened;
    }

    // =========================================================================
    // SECOND TURN CARD
    // =========================================================================
    private String getSecondTurnCard(ArrayList<String> cardList) {
        // Picks a card for the seat that plays right after the leader. Open-hukam rounds use their
        // own rule set. Otherwise the branch depends on whether the hand holds the lead suit,
        // whether the lead card is a 10, whether the table value can be beaten while the suit is
        // not opened, and whether a hukam suit is set. The choice steers between playing or saving
        // 10s and mindi cards.
        int intCard;
        // Starts as "N", and that value is returned if a path reaches the final return without
        // assigning str.
        String str = "N";
        DebugLog.log("getSecondTurnCard IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound " + GameState.isOpenHukamRound);
        // The static flag is shared across GameState instances and is cleared here before any
        // decision. The next seat's call therefore takes the normal branch even if this method
        // returns early.
        if (GameState.isOpenHukamRound) {
            GameState.isOpenHukamRound = false;
            // Holding hukam: play the hukam 10 if held, else the smallest hukam card.
            if (game.hasSuit(cardList, game.hukamSuit)) {//Do I have Hukum in my cards

                if (game.hasCardOfValue(cardList, game.hukamSuit, "10")) {
                    DebugLog.log("getSecondTurnCard SSSSSSSSSS 1");
                    return game.getCardOfValue(cardList, game.hukamSuit, "10");
                }
                DebugLog.log("getSecondTurnCard SSSSSSSSSS 2");
                return game.getSmallestCardOfSuit(cardList, game.hukamSuit);//Pick smallest hukum card from my cards
            }

            // No hukam: the smallest card overall, replaced by the smallest card above "10" across
            // all suits ("N") when the smallest is a 10 and such a card exists.
            str = game.getSmallestCard(cardList);
            if (str.contains("10")) {
                if (game.hasCardAbove(cardList, "N", "10")) {//Have a card bigger than 10
                    DebugLog.log("getSecondTurnCard SSSSSSSSSS 3");
                    return game.getSmallestCardAbove(cardList, "N", "10");//smallest card bigger than 10
                }
                DebugLog.log("getSecondTurnCard SSSSSSSSSS 4");
            } else {
                DebugLog.log("getSecondTurnCard SSSSSSSSSS 5");
            }
        } else {
            // Following the lead suit; hasTopCard and getTopCard take priority over every other
            // rule in this branch.
            if (game.hasSuit(cardList, game.leadSuit)) {//Do i have the lead suit in my cards?

                if (game.hasTopCard(cardList, game.leadSuit)) {
                    DebugLog.log("getSecondTurnCard SSSSSSSSSS 6");
                    return game.getTopCard(cardList, game.leadSuit);
                }

                // tableCards index 0 is the card the leader played. When it is a 10, the biggest
                // lead-suit card in hand is checked: if its value is below 10, for example a 9,
                // the smallest lead card is played; otherwise the biggest is returned through str.
                if (game.tableCards.get(0).contains("10")) {

                    str = game.getBiggestCardOfSuit(cardList, game.leadSuit);
                    intCard = game.getCardValue(str);
                    if (intCard < 10) {//Is biggest neglectable card. e.g 9,8
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 7");
                        return game.getSmallestCardOfSuit(cardList, game.leadSuit);//pick smallest card
                    }
                    DebugLog.log("getSecondTurnCard SSSSSSSSSS 8");

                } else if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue()) && !suitOpened) {//Can I beat the card on the table

                    // Reached only when a lead-suit card beats the table value and suitOpened is
                    // false. The table value is turned into a threshold string, e.g. table value 8
                    // becomes "8".
                    str = game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());//smallest card greater than the table card
                    intCard = game.getCardValue(str);
                    // When the cheapest beating card is itself a 10, the 10 is held back: the
                    // smallest lead card above "11" is played if one exists, else the smallest
                    // lead card of all.
                    if (intCard == 10) {

                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 7");

                        if (game.hasCardAbove(cardList, game.leadSuit, "11")) {
                            DebugLog.log("getSecondTurnCard == 10 has higher card than 11");

                            return game.getSmallestCardAbove(cardList, game.leadSuit, "11");

                        }
                        DebugLog.log("getSecondTurnCard : get card value :lowest --7");
                        return game.getSmallestCardOfSuit(cardList, game.leadSuit); //pick smallest card of same suit
                    } else if (intCard > game.getCardValue(game.tableCards.get(0))) {
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 9");
                    } else {

                        // Otherwise play low: the smallest lead card, swapped for a lead-suit
                        // mindi only when that smallest card is a 10.
                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                        if (str.contains("10")) {

                            if (game.hasMindi(cardList, game.leadSuit)) {//Have some mindi
                                DebugLog.log("getSecondTurnCard SSSSSSSSSS 10");
                                return game.getMindi(cardList, game.leadSuit);//return mindi
                            }
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 11");
                        } else {
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 12");
                        }

                    }

                } else {
                    // Cannot beat, or the suit is already opened: same low play, smallest lead
                    // card or mindi when the smallest is a 10.
                    str = game.getSmallestCardOfSuit(cardList, game.leadSuit);

                    if (str.contains("10")) {

                        if (game.hasMindi(cardList, game.leadSuit)) {
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 10");
                            return game.getMindi(cardList, game.leadSuit);
                        }
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 11" + game.leadSuit);
                    } else {
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 12" + game.leadSuit);
                    }

                }

            } else {
                // Out of the lead suit with no hukam: play in the preferred suit, its 10 if held,
                // else its smallest card.
                if (game.hukamSuit.equals("N")) {

                    str = game.getPreferredSuit(cardList);
                    if (game.hasCardOfValue(cardList, str, "10")) {
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS  14" + game.leadSuit);
                        return game.getCardOfValue(cardList, str, "10");

                    }
                    DebugLog.log("getSecondTurnCard SSSSSSSSSS 15" + game.leadSuit);
                    return game.getSmallestCardOfSuit(cardList, str);
                } else if (game.leadSuit.equals(game.hukamSuit)) {

                    // Hukam was led but the hand holds none of it: smallest card, with a 10
                    // answered by getSmallestCardAbove on "N" and "10" when hasMindi on "N" is
                    // true.
                    str = game.getSmallestCard(cardList);
                    if (str.contains("10")) {
                        if (game.hasMindi(cardList, "N")) {
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 16" + game.leadSuit);
                            return game.getSmallestCardAbove(cardList, "N", "10");
                        }
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 17" + game.leadSuit);
                    } else {
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 18" + game.leadSuit);
                    }

                } else if (game.hasSuit(cardList, game.hukamSuit)) {//do i have hukum in my card
                    // With hukam in hand, a lead card containing "10" plus an opened suit brings
                    // out the biggest hukam card.
                    if (game.tableCards.get(0).contains("10") && suitOpened) {
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 19" + game.leadSuit);
                        return game.getBiggestCardOfSuit(cardList, game.hukamSuit);
                    }

                    // Otherwise the hukam 10 is played whenever it is held.
                    if (game.hasCardOfValue(cardList, game.hukamSuit, "10")) {
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 20" + game.leadSuit);
                        return game.getCardOfValue(cardList, game.hukamSuit, "10");
                    } else if (suitOpened || (str = game.getSmallestCardOfSuit(cardList, game.hukamSuit)).contains("10")) {
                        // Discard path: the smallest card overall, swapped for a mindi from any
                        // suit when that smallest card is a 10.
                        str = game.getSmallestCard(cardList);
                        if (str.contains("10")) {
                            if (game.hasMindi(cardList, "N")) {//Have mindi
                                DebugLog.log("getSecondTurnCard SSSSSSSSSS 11 21" + game.leadSuit);
                                return game.getMindi(cardList, "N");//Tyaag mindi
                            }
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 11 22" + game.leadSuit);
                        } else {
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 11  23" + game.leadSuit);
                        }

                    } else {
                        DebugLog.log("getSecondTurnCard --21" + game.leadSuit);
                    }

                } else {
                    // No lead suit and no hukam while a hukam suit is set: discard the smallest
                    // card, or a mindi from any suit if the smallest card is a 10.
                    str = game.getSmallestCard(cardList);

                    if (str.contains("10")) {
                        if (game.hasMindi(cardList, "N")) {//Have mindi
                            DebugLog.log("getSecondTurnCard SSSSSSSSSS 24" + game.leadSuit);
                            return game.getMindi(cardList, "N");//Tyaag mindi
                        }
                        DebugLog.log("getSecondTurnCard SSSSSSSSSS 25" + game.leadSuit);
                    } else {
                        DebugLog.log("SSSSSSSSSS 26");
                    }
                }
            }
        }
        // Returns the last value held by str, or "N" if nothing assigned it.
        return str;
    }

    // =========================================================================
    // THIRD TURN CARD
    // =========================================================================
    private String getThirdTurnCard(ArrayList<String> cardList) {
        // Picks a card for the seat that plays third, usually after its partner's lead. Besides
        // the hand it uses isTeamCardBig, isPartnerLeading, isHukamOnTable, isTableBeatable and
        // remainingCards, plus the suitOpened, opened-per-suit and trumpMatched fields that
        // playCard loaded. str has no initial value, so every path that reaches the final return
        // must assign it.
        String str;
        int intCard;
        DebugLog.log("IIIIIIIIIIIII getThirdTurnCard::isOpenHukamRound " + GameState.isOpenHukamRound);

        // Same open-hukam handling as the second position: the flag is cleared first, then the
        // hukam 10, the smallest hukam, or the smallest card adjusted away from a 10.
        if (GameState.isOpenHukamRound) {
            GameState.isOpenHukamRound = false;

            if (game.hasSuit(cardList, game.hukamSuit)) {//If I have hukum in my card

                if (game.hasCardOfValue(cardList, game.hukamSuit, "10")) {
                    DebugLog.log("TTTTTTTT 1");
                    return game.getCardOfValue(cardList, game.hukamSuit, "10");
                }
                DebugLog.log("TTTTTTTT 2");
                return game.getSmallestCardOfSuit(cardList, game.hukamSuit);//return smallest hukum card
            }
            //I have no hukam in my card
            //Get smallest card
            str = game.getSmallestCard(cardList);
            if (str.contains("10")) {
                if (game.hasCardAbove(cardList, "N", "10")) {
                    DebugLog.log("TTTTTTTT 3");
                    //Pick smallest card above 10
                    return game.getSmallestCardAbove(cardList, "N", "10");

                }
                DebugLog.log("TTTTTTTT 4");
            } else {
                DebugLog.log("TTTTTTTT 5");
            }

        } else {
            // Following suit, with the lead suit also being hukam.
            if (game.hasSuit(cardList, game.leadSuit)) {
                if (game.leadSuit.equals(game.hukamSuit)) {
                    // When the team card is already big and the partner is leading, the biggest
                    // hukam is played unless it is a 10, in which case the smallest hukam is
                    // played.
                    if (game.isTeamCardBig()) {//TEAM CARD
                        DebugLog.log("CCCCCCCCCCCCCC3333333311111111111111:: MY CARD IS BIG");
                        if (game.isPartnerLeading()) {
                            str = game.getBiggestCardOfSuit(cardList, game.hukamSuit);
                            if (str.contains("10")) {
                                DebugLog.log("TTTTTTTT 111 TTTTTT");
                                return game.getSmallestCardOfSuit(cardList, game.hukamSuit);
                            }
                            return str;
                        }
                        // A lead card containing "14" lets the 10 of the lead suit be played when
                        // held. On a "13" this happens only when trumpMatched is set.
                        if (game.tableCards.get(0).contains("14")) {
                            if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {

                                DebugLog.log("TTTTTTTT 6 TTTTTTTTT");
                                return game.getCardOfValue(cardList, game.leadSuit, "10");
                            }

                        } else if (game.tableCards.get(0).contains("13")) {
                            if (game.hasCardOfValue(cardList, game.leadSuit, "10") && trumpMatched) {


                                return game.getCardOfValue(cardList, game.leadSuit, "10");
                            }
                        }

                        // Holding the lead 10: the smallest lead card is played instead, and if
                        // that smallest card is the 10 itself, the smallest lead card above "10"
                        // is played.
                        if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {

                            DebugLog.log("TTTTTTTT 6 TTTTT");
                            str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                            if (str.contains("10")) {
                                DebugLog.log("TTTTTTTT 111");
                                return game.getSmallestCardAbove(cardList, game.leadSuit, "10");
                            }
                            return str;
                        } else if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                            DebugLog.log("TTTTTTTT 61111");
                            return game.getCardOfValue(cardList, game.leadSuit, "10");
                        }

                        DebugLog.log("TTTTTTTT 71111");


                        // Both checks look at remainingCards, not the hand. A card above the table
                        // value is played only while unseen cards of the lead suit and of hukam
                        // can still top the table; otherwise the smallest lead card is played.
                        if (game.hasCardAbove(game.remainingCards, game.leadSuit, "" + game.getTableValue()) && game.hasCardAbove(game.remainingCards, game.hukamSuit, "" + game.getTableValue())) {
                            if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {
                                //Beat table price
                                return game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());
                            }
                        }
                        return game.getSmallestCardOfSuit(cardList, game.leadSuit);

                    }
                    DebugLog.log("CCCCCCCCCCCCCC33333333111111111111:: MY CARD IS SMALL");
                    if (game.isTeamCardBig()) {//TEAM CARD BIG

                        DebugLog.log("CCCCCCCCCCCCCC33333333222222222222:: MY CARD IS BIG");
                        // With the leader's card a 10: play the lead card with value "14" if held.
                        // Otherwise a biggest lead card below 10 means the smallest lead card;
                        // else the biggest is returned through str.
                        if (game.tableCards.get(0).contains("10")) {
                            if (game.hasCardOfValue(cardList, game.leadSuit, "14")) {

                                DebugLog.log("TTTTTTTT 82323");
                                return game.getCardOfValue(cardList, game.leadSuit, "14");
                            }
                            str = game.getBiggestCardOfSuit(cardList, game.leadSuit);
                            intCard = game.getCardValue(str);
                            if (intCard < 10) {//Is biggest neglectable card. e.g 9,8
                                DebugLog.log("TTTTTTTT 333339");
                                return game.getSmallestCardOfSuit(cardList, game.leadSuit);//pick smallest card
                            }

                            DebugLog.log("TTTTTTTT 1009090");
                        } else {
                            DebugLog.log("TTTTTTTT 111111111111121");
                            return game.getSmallestCardOfSuit(cardList, game.leadSuit);
                        }
                    } else {

                        DebugLog.log("CCCCCCCCCCCCCC33333333222222222:: MY CARD IS SMALL");

                        // Team card not big and the lead card is a 10: the biggest lead card below
                        // 10 yields the smallest; otherwise that biggest card is returned through
                        // str.
                        if (game.tableCards.get(0).contains("10")) {

                            str = game.getBiggestCardOfSuit(cardList, game.leadSuit);
                            intCard = game.getCardValue(str);
                            if (intCard < 10) {//Is biggest neglectable card. e.g 9,8
                                DebugLog.log("TTTTTTTT 111111112");
                                return game.getSmallestCardOfSuit(cardList, game.leadSuit);//pick smallest card
                            }

                            DebugLog.log("TTTTTTTT 1111113");


                        } else {

                            DebugLog.log("TTTTTTTT 144444444");


                            // Can beat: the cheapest beating card is played unless it is a 10, in
                            // which case the smallest lead card is played and the 10 is kept.
                            if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {//I can beat
                                str = game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());
                                if (str.contains("10")) {
                                    str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                                    DebugLog.log("TTTTTTTT 2222222222");
                                    return str;
                                }
                                DebugLog.log("TTTTTTTT 2333333333333");
                            } else {
                                // Cannot beat: the smallest lead card, or the next card from
                                // getNextCard when that smallest card is a 10 and a higher lead
                                // card exists. Otherwise the 10 goes out.
                                str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                                if (str.contains("10")) {
                                    if (game.hasCardAbove(cardList, game.leadSuit, "10")) {
                                        DebugLog.log("TTTTTTTT 211111111111111");
                                        return game.getNextCard(cardList, game.leadSuit);
                                    }
                                    DebugLog.log("TTTTTTTT 2222222222222222212121");

                                } else {
                                    DebugLog.log("TTTTTTTT 21212121213");
                                }
                            }

                        }
                    }

                } else {
                    // Lead suit is not hukam and the team card is big.
                    if (game.isTeamCardBig()) {
                        DebugLog.log("CCCCCCCCCCCCCC33333333 33333333333:: MY CARD IS BIG");
                        // The leader played a 10: the lead "14" goes on it if held. Here the test
                        // is <= 10, so a biggest card of exactly 10 also leads to the smallest
                        // lead card; e.g. biggest 10 gives 10 <= 10 and the smallest is played.
                        if (game.tableCards.get(0).contains("10")) {

                            if (game.hasCardOfValue(cardList, game.leadSuit, "14")) {
                                DebugLog.log("TTTTTTTT 15");
                                return game.getCardOfValue(cardList, game.leadSuit, "14");
                            }

                            str = game.getBiggestCardOfSuit(cardList, game.leadSuit);
                            intCard = game.getCardValue(str);
                            if (intCard <= 10) {
                                DebugLog.log("TTTTTTTT 16");
                                return game.getSmallestCardOfSuit(cardList, game.leadSuit);//pick smallest card
                            }
                            DebugLog.log("TTTTTTTT 17");

                        } else if (game.tableCards.get(0).contains("14")) {
                            // The four branches together mean: if the flag of the lead suit is
                            // false and the lead 10 is held, play the 10. Every other case,
                            // including an unknown lead suit, plays the smallest lead card.
                            if (game.leadSuit.equals("K") && !openedK) {
                                if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                                    DebugLog.log("TTTTTTTT 18");
                                    return game.getCardOfValue(cardList, game.leadSuit, "10");
                                }
                            } else if (game.leadSuit.equals("L") && !openedL) {
                                if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                                    DebugLog.log("TTTTTTTT 18");
                                    return game.getCardOfValue(cardList, game.leadSuit, "10");
                                }
                            } else if (game.leadSuit.equals("F") && !openedF) {
                                if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                                    DebugLog.log("TTTTTTTT 18");
                                    return game.getCardOfValue(cardList, game.leadSuit, "10");
                                }
                            } else if (game.leadSuit.equals("S") && !openedS) {
                                if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                                    DebugLog.log("TTTTTTTT 18");
                                    return game.getCardOfValue(cardList, game.leadSuit, "10");
                                }
                            }
                            return game.getSmallestCardOfSuit(cardList, game.leadSuit);
                        } else {
                            DebugLog.log("TTTTTTTT 20");

                            // Any other lead card: the lead 10 is played only when the suit is not
                            // opened and trumpMatched is set.
                            if (game.hasCardOfValue(cardList, game.leadSuit, "10") && !suitOpened && trumpMatched) {
                                return game.getCardOfValue(cardList, game.leadSuit, "10");
                            }


                            // Beats only when the hand can beat the table value and remainingCards
                            // still holds a lead card above it. A 10 as the cheapest beater is
                            // swapped for getNextCard when a higher lead card exists; otherwise
                            // the 10 is returned at the end.
                            if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue()) && game.hasCardAbove(game.remainingCards, game.leadSuit, "" + game.getTableValue())) {//I can beat

                                str = game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());

                                if (str.contains("10")) {
                                    if (game.hasCardAbove(cardList, game.leadSuit, "10")) {
                                        DebugLog.log("TTTTTTTT 21");

                                        return game.getNextCard(cardList, game.leadSuit);
                                    }
                                    DebugLog.log("TTTTTTTT 22");
                                } else {
                                    return str;
                                }
                            } else {
                                // Otherwise the smallest lead card, with the same getNextCard swap
                                // for a 10. A non-10 card is returned at once.
                                str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                                if (str.contains("10")) {
                                    if (game.hasCardAbove(cardList, game.leadSuit, "10")) {
                                        DebugLog.log("TTTTTTTT 21");

                                        return game.getNextCard(cardList, game.leadSuit);
                                    }
                                    DebugLog.log("TTTTTTTT 22");

                                } else {
                                    return str;
                                }

                            }

                        }
                    } else {

                        DebugLog.log("CCCCCCCCCCCCCC33333333 333333333333:: MY CARD IS SMALL");

                        // Team card small and hukam already on the table: the smallest lead card,
                        // moved to getNextCard when it is a 10 with a higher lead card held.
                        if (game.isHukamOnTable()) {
                            str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card of the lead suit
                            if (str.contains("10")) {

                                if (game.hasCardAbove(cardList, game.leadSuit, "10")) {
                                    DebugLog.log("TTTTTTTT 21");
                                    return game.getNextCard(cardList, game.leadSuit);
                                }
                                DebugLog.log("TTTTTTTT 22");

                            } else {
                                DebugLog.log("TTTTTTTT 23");


                            }
                        } else if (game.isTableBeatable()) {

                            // Table beatable: the cheapest beating card, else the smallest lead
                            // card. Either one with value exactly 10 is replaced by the smallest
                            // lead card above "11".
                            if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {
                                str = game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());
                            } else {
                                str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                            }
                            intCard = game.getCardValue(str);
                            if (intCard == 10) {
                                DebugLog.log("TTTTTTTT 24");
                                return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                            }

                            DebugLog.log("TTTTTTTT 25");

                        } else {


                            // Any one of three conditions takes this branch: no unseen lead card
                            // above the table value, a winning suit other than the lead suit, or
                            // an opened suit.
                            if (!game.hasCardAbove(game.remainingCards, game.leadSuit, "" + game.getTableValue()) || !game.getWinningSuit().equals(game.leadSuit) || suitOpened) {

                                // Beats with the cheapest card above the table value. If that is a
                                // 10, the smallest lead card is used instead, and a 10 there is
                                // swapped once more for a lead card above "11" when one is held.
                                if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {

                                    str = game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());//beat the player
                                    if (str.contains("10")) {
                                        DebugLog.log("TTTTTTTT 26");
                                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card of the lead suit
                                        if (str.contains("10")) {
                                            if (game.hasCardAbove(cardList, game.leadSuit, "11")) {
                                                return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                                            }
                                        }
                                        return str;
                                    }
                                    DebugLog.log("TTTTTTTT 27");
                                } else {
                                    // Cannot beat: the smallest lead card, with a mindi of the
                                    // lead suit played instead when that smallest card is a 10.
                                    str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card of the lead suit

                                    if (str.contains("10")) {

                                        if (game.hasMindi(cardList, game.leadSuit)) {

                                            DebugLog.log("TTTTTTTT 28");
                                            return game.getMindi(cardList, game.leadSuit);
                                        }
                                        DebugLog.log("TTTTTTTT 29");
                                    } else {

                                        DebugLog.log("TTTTTTTT 30");
                                    }
                                }
                            } else {
                                // Otherwise the biggest lead card is tried first. Example: table
                                // value 11 and biggest lead card 13 give 13 > 11, no "10" in the
                                // string, so 13 is returned.
                                str = game.getBiggestCardOfSuit(cardList, game.leadSuit);
                                if (game.getCardValue(str) > game.getTableValue()) {
                                    if (str.contains("10")) {
                                        DebugLog.log("TTTTTTTT 26");
                                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card of the lead suit
                                        if (str.contains("10")) {
                                            if (game.hasCardAbove(cardList, game.leadSuit, "11")) {
                                                return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                                            }
                                        }
                                    }

                                    return str;
                                }


                                // The biggest card did not top the table value: the same
                                // beat-or-mindi rules as above apply.
                                if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {

                                    str = game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());//beat the player
                                    if (str.contains("10")) {
                                        DebugLog.log("TTTTTTTT 26");
                                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card of the lead suit
                                        if (str.contains("10")) {
                                            if (game.hasCardAbove(cardList, game.leadSuit, "11")) {
                                                return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                                            }
                                        }
                                        return str;
                                    }
                                    DebugLog.log("TTTTTTTT 27");

                                } else {
                                    str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card of the lead suit

                                    if (str.contains("10")) {

                                        if (game.hasMindi(cardList, game.leadSuit)) {

                                            DebugLog.log("TTTTTTTT 28");
                                            return game.getMindi(cardList, game.leadSuit);
                                        }
                                        DebugLog.log("TTTTTTTT 29");
                                    } else {

                                        DebugLog.log("TTTTTTTT 30");
                                    }
                                }

                            }


                        }
                    }


                }


            } else {
                if (game.hukamSuit.equals("N")) {
                    // No lead suit and no hukam suit set: the preferred suit's 10 if held, else
                    // that suit's smallest card.
                    str = game.getPreferredSuit(cardList);
                    if (game.hasCardOfValue(cardList, str, "10")) {
                        DebugLog.log("TTTTTTTT 31");
                        return game.getCardOfValue(cardList, str, "10");

                    }
                    DebugLog.log("TTTTTTTT 32");
                    return game.getSmallestCardOfSuit(cardList, str);

                } else if (game.leadSuit.equals(game.hukamSuit)) {
                    // Hukam was led and the hand has none. On a "14" lead a throw card goes first;
                    // otherwise the strong card is played, swapped for the smallest card above
                    // "10" from any suit when it is a 10.
                    if (game.tableCards.get(0).contains("14")) {
                        if (game.hasThrowCard(cardList)) {
                            DebugLog.log("TTTTTTTT 33");
                            return game.getThrowCard(cardList);
                        }
                        str = game.getStrongCard(cardList, game.hukamSuit);
                        if (str.contains("10")) {
                            if (game.hasCardAbove(cardList, "N", "10")) {//Just go above 10 to save your hukam
                                DebugLog.log("TTTTTTTT 34");
                                return game.getSmallestCardAbove(cardList, "N", "10");
                            }
                            DebugLog.log("TTTTTTTT 35");
                        } else {
                            DebugLog.log("TTTTTTTT 36");
                        }
                    } else if (game.tableCards.get(0).contains("13")) {
                        // On a "13" lead, a throw card is tried only once the lead suit's "14" has
                        // been played, the lead suit's flag is false and the team card is big.
                        // Then the same strong-card rule follows.
                        if (game.isCardPlayed(game.leadSuit, "14")) {
                            if (game.leadSuit.equals("K") && !openedK && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            } else if (game.leadSuit.equals("L") && !openedL && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            } else if (game.leadSuit.equals("F") && !openedF && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            } else if (game.leadSuit.equals("S") && !openedS && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            }
                            str = game.getStrongCard(cardList, game.hukamSuit);
                            if (str.contains("10")) {
                                if (game.hasCardAbove(cardList, "N", "10")) {//Just go above 10 to save your hukam
                                    DebugLog.log("TTTTTTTT 38");
                                    return game.getSmallestCardAbove(cardList, "N", "10");
                                }
                                DebugLog.log("TTTTTTTT 39");
                            } else {
                                DebugLog.log("TTTTTTTT 40");
                            }
                        } else {
                            str = game.getStrongCard(cardList, game.hukamSuit);
                            if (str.contains("10")) {
                                if (game.hasCardAbove(cardList, "N", "10")) {//Just go above 10 to save your hukam
                                    DebugLog.log("TTTTTTTT 41");
                                    return game.getSmallestCardAbove(cardList, "N", "10");
                                }
                                DebugLog.log("TTTTTTTT 42");
                            } else {
                                DebugLog.log("TTTTTTTT 43");
                            }
                        }
                    } else if (game.tableCards.get(0).contains("12")) {
                        // On a "12" lead the same throw rule needs both the "14" and the "13" of
                        // the lead suit already played.
                        if (game.isCardPlayed(game.leadSuit, "14") && game.isCardPlayed(game.leadSuit, "13")) {
                            if (game.leadSuit.equals("K") && !openedK && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            } else if (game.leadSuit.equals("L") && !openedL && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            } else if (game.leadSuit.equals("F") && !openedF && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            } else if (game.leadSuit.equals("S") && !openedS && game.isTeamCardBig()) {
                                if (game.hasThrowCard(cardList)) {
                                    return game.getThrowCard(cardList);
                                }
                            }
                            str = game.getStrongCard(cardList, game.hukamSuit);
                            if (str.contains("10")) {
                                if (game.hasCardAbove(cardList, "N", "10")) {//Just go above 10 to save your hukam
                                    DebugLog.log("TTTTTTTT 45");
                                    return game.getSmallestCardAbove(cardList, "N", "10");
                                }
                                DebugLog.log("TTTTTTTT 46");
                            } else {
                                DebugLog.log("TTTTTTTT 47");
                            }
                        } else {
                            str = game.getStrongCard(cardList, game.hukamSuit);
                            if (str.contains("10")) {
                                if (game.hasCardAbove(cardList, "N", "10")) {//Just go above 10 to save your hukam
                                    DebugLog.log("TTTTTTTT 48");
                                    return game.getSmallestCardAbove(cardList, "N", "10");
                                }
                                DebugLog.log("TTTTTTTT 49");
                            } else {
                                DebugLog.log("TTTTTTTT 50");
                            }
                        }
                    } else {
                        // Any other lead value: strong card, avoiding a 10 when a card above "10"
                        // exists.
                        str = game.getStrongCard(cardList, game.hukamSuit);
                        if (str.contains("10")) {
                            if (game.hasCardAbove(cardList, "N", "10")) {//Just go above 10 to save your hukam
                                DebugLog.log("TTTTTTTT 51");
                                return game.getSmallestCardAbove(cardList, "N", "10");
                            }
                            DebugLog.log("TTTTTTTT 52");
                        } else {
                            DebugLog.log("TTTTTTTT 53");
                        }
                    }

                } else {
                    // Out of the lead suit, lead not hukam, team card big: the biggest hukam card
                    // when the table is beatable.
                    if (game.isTeamCardBig()) {
                        DebugLog.log("CCCCCCCCCCCCCC33333333 444444444:: MY CARD IS BIG");
                        if (game.isTableBeatable()) {
                            DebugLog.log("TTTTTTTT 60");
                            return game.getBiggestCardOfSuit(cardList, game.hukamSuit);
                        }

                        // A strong hukam card is played only when no unseen lead card beats the
                        // table value, and a strong card of value 10 is swapped for the smallest
                        // hukam. Otherwise the smallest hukam card is played.
                        if (game.hasStrongCard(cardList, game.hukamSuit) && !game.hasCardAbove(game.remainingCards, game.leadSuit, "" + game.getTableValue())) {

                            DebugLog.log("TTTTTTTT 54");
                            str = game.getStrongCard(cardList, game.hukamSuit);
                            if (game.getCardValue(str) == 10) {
                                return game.getSmallestCardOfSuit(cardList, game.hukamSuit);//pick smallest hukum card

                            }
                            return str;
                        }

                        DebugLog.log("TTTTTTTT 55");
                        return game.getSmallestCardOfSuit(cardList, game.hukamSuit);//pick smallest hukum card

                    }

                    DebugLog.log("CCCCCCCCCCCCCC33333333 4444444444:: MY CARD IS SMALL");
                    if (game.hasSuit(cardList, game.hukamSuit)) {
                        // Team card small with hukam on the table: the cheapest hukam above the
                        // table value, else the smallest hukam. A 10 there is swapped for the high
                        // hukam card, or else for the smallest card above "10" in any suit.
                        if (game.isHukamOnTable()) {
                            if (game.hasCardAbove(cardList, game.hukamSuit, "" + game.getTableValue())) {
                                str = game.getSmallestCardAbove(cardList, game.hukamSuit, "" + game.getTableValue());//To beat the player
                            } else {
                                str = game.getSmallestHukamCard(cardList);//return smallest hukam card
                            }

                            if (str.contains("10")) {
                                if (game.hasHighCard(cardList, game.hukamSuit)) {
                                    return game.getHighCard(cardList, game.hukamSuit);
                                } else if (game.hasCardAbove(cardList, "N", "10")) {//have card above 10
                                    DebugLog.log("TTTTTTTT 56");
                                    return game.getSmallestCardAbove(cardList, "N", "10");//return smallest card above 10
                                }
                                DebugLog.log("TTTTTTTT 57");
                            } else {
                                DebugLog.log("TTTTTTTT 58");
                            }
                        } else if (game.isTableBeatable()) {

                            DebugLog.log("TTTTTTTT 59");
                            // Table beatable without hukam on it: the biggest hukam card goes in.
                            return game.getBiggestCardOfSuit(cardList, game.hukamSuit);
                        } else {

                            // Otherwise the smallest hukam card, raised to the smallest hukam
                            // above "10" when that smallest card is a 10.
                            str = game.getSmallestCardOfSuit(cardList, game.hukamSuit);//Return smallest hukum card
                            if (str.contains("10")) {

                                if (game.hasCardAbove(cardList, game.hukamSuit, "10")) {//have card above 10
                                    DebugLog.log("TTTTTTTT 60");
                                    return game.getSmallestCardAbove(cardList, game.hukamSuit, "10");//return smallest card above 10
                                }
                                DebugLog.log("TTTTTTTT 61");
                            } else {
                                DebugLog.log("TTTTTTTT 62");
                            }
                        }
                    } else {

                        // Without hukam in hand, a start card comes from the first condition that
                        // holds. The smallest hukam card is taken when hukam is on the table, else
                        // the smallest card of the hand.
                        if (game.hasSuit(cardList, game.hukamSuit) && game.hasCardAbove(cardList, game.hukamSuit, "" + game.getCardValue(game.getBiggestCard(cardList)))) {
                            str = game.getBiggestCardOfSuit(cardList, game.hukamSuit);
                        } else if (game.isHukamOnTable()) {
                            str = game.getSmallestHukamCard(cardList); //return smallest hukum card

                        } else {
                            str = game.getSmallestCard(cardList);//return smallest card
                        }

                        // A start card that is a 10 is traded for the smallest card above "10" in
                        // any suit when one exists; otherwise the 10 itself is returned.
                        if (str.contains("10")) {//Have card 10 or above in my card
                            if (game.hasCardAbove(cardList, "N", "10")) {
                                DebugLog.log("TTTTTTTT 63");
                                return game.getSmallestCardAbove(cardList, "N", "10");//Return smallest card above 10
                            }

                            DebugLog.log("TTTTTTTT 64");
                        } else {
                            DebugLog.log("TTTTTTTT 65");
                        }
                    }
                }

            }
        }
        // Returns the last assignment to str along the branch taken.
        return str;

    }

    // =========================================================================
    // FOURTH TURN CARD
    // =========================================================================
    private String getFourthTurnCard(ArrayList<String> cardList) {
        String str;
        // Picks a card for the seat that plays last. playCard loads no flags or counts before this
        // call, so openedK..openedS, suitOpened and trumpMatched are all false here. Every !opened
        // test therefore holds as soon as the lead suit is one of the four letters.
        DebugLog.log("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound " + GameState.isOpenHukamRound);

        // Open-hukam round: the flag is cleared, then the hukam 10 if held.
        if (GameState.isOpenHukamRound) {
            GameState.isOpenHukamRound = false;
            if (game.hasSuit(cardList, game.hukamSuit)) {
                if (game.hasCardOfValue(cardList, game.hukamSuit, "10")) {
                    DebugLog.log("FFFFFOUTH 1");
                    return game.getCardOfValue(cardList, game.hukamSuit, "10");
                }
                DebugLog.log("FFFFFOUTH 2");


                // Compares the values of the biggest hukam on the table and in hand. Example:
                // table 12, hand 13 gives 12 < 13, so the 13 is played; otherwise the smallest
                // hukam.
                if (game.getCardValue(game.getBiggestCardOfSuit(game.tableCards, game.hukamSuit)) < game.getCardValue(game.getBiggestCardOfSuit(cardList, game.hukamSuit))) {
                    return game.getBiggestCardOfSuit(cardList, game.hukamSuit);
                }
                return game.getSmallestCardOfSuit(cardList, game.hukamSuit);//pick smallest hukum card


            }

            // No hukam in an open round: the smallest card, or the smallest card above "10" when
            // the smallest is a 10.
            str = game.getSmallestCard(cardList);
            if (str.contains("10")) {

                if (game.hasCardAbove(cardList, "N", "10")) {
                    DebugLog.log("FFFFFOUTH 3");
                    return game.getSmallestCardAbove(cardList, "N", "10");
                }
                DebugLog.log("FFFFFOUTH 4");
            } else {
                DebugLog.log("FFFFFOUTH 5");
            }

        } else {
            if (game.hasSuit(cardList, game.leadSuit)) {
                // Following suit with the team card big: the lead 10 goes on whenever it is held,
                // since the suit flags are all false here. Otherwise the smallest lead card.
                if (game.isTeamCardBig()) {
                    DebugLog.log("CCCCCCCCCCCCCC44444444444 111111111111:: MY CARD IS BIG");

                    if (game.leadSuit.equals("K") && !openedK) {
                        if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                            return game.getCardOfValue(cardList, game.leadSuit, "10");
                        }
                    } else if (game.leadSuit.equals("L") && !openedL) {
                        if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                            return game.getCardOfValue(cardList, game.leadSuit, "10");
                        }
                    } else if (game.leadSuit.equals("F") && !openedF) {
                        if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                            return game.getCardOfValue(cardList, game.leadSuit, "10");
                        }
                    } else if (game.leadSuit.equals("S") && !openedS) {
                        if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                            return game.getCardOfValue(cardList, game.leadSuit, "10");
                        }
                    }

                    DebugLog.log("FFFFFOUTH 7");

                    return game.getSmallestCardOfSuit(cardList, game.leadSuit);
                }

                DebugLog.log("CCCCCCCCCCCCCC44444444444 1111111111:: MY CARD IS SMALL");
                // Team card small with no hukam suit set.
                if (game.hukamSuit.equals("N")) {
                    // Table beatable: the cheapest beating lead card. Otherwise the smallest lead
                    // card, with a mindi for a smallest 10; a 10 without a mindi falls to the
                    // final return.
                    if (game.isTableBeatable()) {

                        if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {
                            DebugLog.log("FFFFFOUTH 8");
                            return game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());
                        }
                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);

                        if (str.contains("10")) {
                            if (game.hasMindi(cardList, game.leadSuit)) {
                                DebugLog.log("FFFFFOUTH 9");
                                return game.getMindi(cardList, game.leadSuit);
                            }
                            DebugLog.log("FFFFFOUTH 91");
                        } else {
                            DebugLog.log("FFFFFOUTH 92");
                        }

                    } else {

                        // When the hand can top the table value and that value is at most 10, the
                        // lead 10 is played if held. Example: table value 9 with the lead 10 in
                        // hand plays the 10; otherwise the cheapest beating card.
                        if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {//Choose card greater than the table card
                            if (game.getTableValue() <= 10) {//Current price is less than or equal to 10 show a 10
                                if (game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                                    return game.getCardOfValue(cardList, game.leadSuit, "10");//show 10
                                }
                            }
                            return game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());//Return smallest card greater than the table card
                        }


                        // Cannot top it: a non-10 smallest lead card is returned at once. A 10 is
                        // replaced by a lead-suit mindi when one exists, else it reaches the final
                        // return.
                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);

                        if (str.contains("10")) {
                            if (game.hasMindi(cardList, game.leadSuit)) {
                                DebugLog.log("FFFFFOUTH 10");
                                return game.getMindi(cardList, game.leadSuit);
                            }
                            DebugLog.log("FFFFFOUTH 101");
                        } else {
                            return str;
                        }

                    }
                } else if (game.isHukamOnTable()) {

                    //Showing 10
                    if (game.getTableValue() < 10 && game.getWinningSuit().equals(game.markedSuit) && game.hasCardOfValue(cardList, game.leadSuit, "10")) {
                        // Reached when the table value is below 10, the winning suit equals
                        // game.markedSuit, and the lead 10 is held.
                        return game.getCardOfValue(cardList, game.leadSuit, "10");
                    }

                    // Otherwise the smallest lead card, with a 10 swapped for the smallest lead
                    // card above "11" when one exists.
                    str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                    if (str.contains("10")) {
                        if (game.hasCardAbove(cardList, game.leadSuit, "11")) {//have a higher card than 11

                            DebugLog.log("FFFFFOUTH 11");
                            return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                        }
                        DebugLog.log("FFFFFOUTH 12");
                    } else {
                        DebugLog.log("FFFFFOUTH 13");
                    }

                } else if (!game.isTableBeatable()) {

                    // The table not beatable, its biggest lead card below 10, and canThrowMindi
                    // true. With all suit flags false, the lead 10 is played whenever it is held.
                    if (game.getCardValue(game.getBiggestCardOfSuit(game.tableCards, game.leadSuit)) < 10 && game.canThrowMindi(cardList)) {//If biggest card on the table is below 10
                        //Throw mindi
                        DebugLog.log("FFFFFOUTH Throw Mindi");

                        if ((game.leadSuit.equals("K") && !openedK && game.hasCardOfValue(cardList, game.leadSuit, "10")) ||
                                (game.leadSuit.equals("L") && !openedL && game.hasCardOfValue(cardList, game.leadSuit, "10")) ||
                                (game.leadSuit.equals("F") && !openedF && game.hasCardOfValue(cardList, game.leadSuit, "10")) ||
                                (game.leadSuit.equals("S") && !openedS && game.hasCardOfValue(cardList, game.leadSuit, "10"))) {
                            str = game.getCardOfValue(cardList, game.leadSuit, "10");
                            DebugLog.log("FFFFFOUTH 162");
                            return str;
                        }

                        // Otherwise the smallest lead card; a 10 is moved up to the smallest lead
                        // card above "10", else it comes back through the final return.
                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card
                        if (str.contains("10")) {
                            if (game.hasCardAbove(cardList, game.leadSuit, "10")) {
                                DebugLog.log("FFFFFOUTH 16");
                                return game.getSmallestCardAbove(cardList, game.leadSuit, "10");//Above value 10
                            }
                            DebugLog.log("FFFFFOUTH 161");
                        } else {
                            DebugLog.log("FFFFFOUTH 162");
                            return str;
                        }

                    } else {
                        // Biggest table card 10 or above, or no mindi to throw: the smallest lead
                        // card, with a 10 pushed to the smallest lead card above "11" when
                        // possible.
                        str = game.getSmallestCardOfSuit(cardList, game.leadSuit);//return smallest card


                        if (str.contains("10")) {
                            if (game.hasCardAbove(cardList, game.leadSuit, "11")) {
                                DebugLog.log("FFFFFOUTH 16");
                                return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                            }
                            DebugLog.log("FFFFFOUTH 161");
                        } else {
                            DebugLog.log("FFFFFOUTH 162");
                            return str;
                        }
                    }
                } else {
                    // The table beatable, no hukam on it, team card small: the cheapest lead card
                    // above the table value, else the smallest lead card with the same 10 swap.
                    if (game.hasCardAbove(cardList, game.leadSuit, "" + game.getTableValue())) {
                        DebugLog.log("FFFFFOUTH 14");
                        return game.getSmallestCardAbove(cardList, game.leadSuit, "" + game.getTableValue());
                    }
                    str = game.getSmallestCardOfSuit(cardList, game.leadSuit);
                    if (str.contains("10")) {
                        if (game.hasCardAbove(cardList, game.leadSuit, "11")) {
                            DebugLog.log("FFFFFOUTH 15");
                            return game.getSmallestCardAbove(cardList, game.leadSuit, "11");
                        }
                        DebugLog.log("FFFFFOUTH 151");
                    } else {
                        DebugLog.log("FFFFFOUTH 152");
                    }
                }
            } else {
                // Out of the lead suit with the team card big: a throw card if one exists, else
                // the strong hukam card.
                if (game.isTeamCardBig()) {
                    DebugLog.log("CCCCCCCCCCCCCC44444444444 2222222222222:: MY CARD IS BIG");
                    if (game.hasThrowCard(cardList)) {
                        DebugLog.log("FFFFFOUTH 17");
                        return game.getThrowCard(cardList);
                    }
                    DebugLog.log("FFFFFOUTH 18");
                    return game.getStrongCard(cardList, game.hukamSuit);
                }

                DebugLog.log("CCCCCCCCCCCCCC44444444444 22222222222222:: MY CARD IS SMALL");
                if (game.hasSuit(cardList, game.hukamSuit)) {
                    if (game.isHukamOnTable()) {
                        // Hukam on the table and the partner leading: the cheapest hukam above the
                        // table value, else the smallest card. A smallest card that is a 10 is
                        // swapped for the result of getSmallestCardAbove on "N" and "10".
                        if (game.isPartnerLeading()) {
                            if (game.hasCardAbove(cardList, game.hukamSuit, "" + game.getTableValue())) {
                                DebugLog.log("FFFFFOUTH 19");
                                return game.getSmallestCardAbove(cardList, game.hukamSuit, "" + game.getTableValue());
                            }
                            str = game.getSmallestCard(cardList);
                            if (str.contains("10")) {
                                DebugLog.log("FFFFFOUTH 20");
                                return game.getSmallestCardAbove(cardList, "N", "10");
                            }
                            DebugLog.log("FFFFFOUTH 21");
                        } else {
                            // Opponent leading: the hukam 10 when the table value is at most 10,
                            // else the cheapest hukam above the table value, else the smallest
                            // card with the same 10 swap.
                            if (game.getTableValue() <= 10 && game.hasCardOfValue(cardList, game.hukamSuit, "10")) {
                                return game.getCardOfValue(cardList, game.hukamSuit, "10");
                            }
                            if (game.hasCardAbove(cardList, game.hukamSuit, "" + game.getTableValue())) {
                                return game.getSmallestCardAbove(cardList, game.hukamSuit, "" + game.getTableValue());
                            }
                            str = game.getSmallestCard(cardList);
                            if (str.contains("10")) {
                                DebugLog.log("FFFFFOUTH 22");
                                return game.getSmallestCardAbove(cardList, "N", "10");
                            }
                            DebugLog.log("FFFFFOUTH 23");
                        }
                    } else {
                        // Hukam in hand but none on the table: the hukam 10 if held, otherwise the
                        // smallest hukam card.
                        if (game.hasCardOfValue(cardList, game.hukamSuit, "10")) {
                            DebugLog.log("FFFFFOUTH 24");
                            return game.getCardOfValue(cardList, game.hukamSuit, "10");
                        }
                        if (game.hasSuit(cardList, game.hukamSuit)) {
                            DebugLog.log("FFFFFOUTH 25");
                            return game.getSmallestCardOfSuit(cardList, game.hukamSuit);
                        }
                        str = game.getSmallestCard(cardList);
                        if (str.contains("10")) {
                            DebugLog.log("FFFFFOUTH 26");
                            return game.getSmallestCardAbove(cardList, "N", "10");
                        }
                        DebugLog.log("FFFFFOUTH 27");
                    }
                } else {
                    // No lead suit and no hukam: the smallest card, or the smallest card above
                    // "10" when the smallest is a 10 and such a card exists.
                    str = game.getSmallestCard(cardList);
                    if (str.contains("10")) {
                        if (game.hasCardAbove(cardList, "N", "10")) {
                            DebugLog.log("FFFFFOUTH 28");
                            return game.getSmallestCardAbove(cardList, "N", "10");
                        }
                        DebugLog.log("FFFFFOUTH 29");
                    } else {
                        DebugLog.log("FFFFFOUTH 30");
                    }
                }
            }

        }
        // Returns the last value of str along the branch taken.
        return str;

    }

    // =========================================================================
    // PUBLIC ENTRY POINT
    // =========================================================================
    public String playCard(int index) {
        // Every tracking field is reset on each call so that one seat's flags and counts never
        // carry into the next seat's decision on this reused instance.
        openedK    = false;
        openedL    = false;
        openedS    = false;
        openedF    = false;
        kCount     = 0;
        lCount     = 0;
        sCount     = 0;
        fCount     = 0;
        chosenCount = 0;
        suitOpened  = false;
        trumpMatched = false;

        // Play runs playerOne, playerTwo, playerThree, playerFour and wraps around. The seat's
        // position follows from who led: for playerOne, a playerFour lead puts it second, a
        // playerThree lead third and a playerTwo lead fourth.
        if (index == game.playerOne) {

            if (game.firstPlayer == game.playerOne) {
                return firstTurnCard(game.playerOneCards);
            } else if (game.firstPlayer == game.playerTwo) {
                // The fourth position loads nothing, so that strategy runs with every flag and
                // count at its reset value.
                return getFourthTurnCard(game.playerOneCards);
            } else if (game.firstPlayer == game.playerThree) {
                // updateSuitOpened must run before updateCounts only for readability; the two
                // touch separate fields. Both must run before the strategy reads suitOpened and
                // trumpMatched.
                updateSuitOpened(game.playerOneSuitFlags);
                updateCounts(game.playerOneSuitCounts);
                return getThirdTurnCard(game.playerOneCards);
            } else if (game.firstPlayer == game.playerFour) {
                updateSuitOpened(game.playerOneSuitFlags);
                updateCounts(game.playerOneSuitCounts);
                // For the second position, the seat that plays next is also checked. If its flag
                // for the lead suit is set, initOpenedFlags replaces the per-suit flags, while
                // suitOpened keeps the value from this seat's own array.
                if (isSuitOpened(game.playerTwoSuitFlags)) {
                    initOpenedFlags();
                }
                return getSecondTurnCard(game.playerOneCards);
            }

        } else if (index == game.playerTwo) {

            if (game.firstPlayer == game.playerOne) {
                updateSuitOpened(game.playerTwoSuitFlags);
                updateCounts(game.playerTwoSuitCounts);
                // Same next-seat check for playerTwo, looking at playerThree's flags.
                if (isSuitOpened(game.playerThreeSuitFlags)) initOpenedFlags();
                return getSecondTurnCard(game.playerTwoCards);
            } else if (game.firstPlayer == game.playerTwo) {
                return firstTurnCard(game.playerTwoCards);
            } else if (game.firstPlayer == game.playerThree) {
                return getFourthTurnCard(game.playerTwoCards);
            } else if (game.firstPlayer == game.playerFour) {
                updateSuitOpened(game.playerTwoSuitFlags);
                updateCounts(game.playerTwoSuitCounts);
                return getThirdTurnCard(game.playerTwoCards);
            }
        } else if (index == game.playerThree) {
            if (game.firstPlayer == game.playerOne) {
                updateSuitOpened(game.playerThreeSuitFlags);
                updateCounts(game.playerThreeSuitCounts);
                // Example: playCard(playerThree) with firstPlayer playerOne loads playerThree's
                // flags and counts and runs the third-position strategy.
                return getThirdTurnCard(game.playerThreeCards);
            } else if (game.firstPlayer == game.playerTwo) {
                updateSuitOpened(game.playerThreeSuitFlags);
                updateCounts(game.playerThreeSuitCounts);
                // Second position for playerThree, with playerFour as the next seat checked.
                if (isSuitOpened(game.playerFourSuitFlags)) initOpenedFlags();
                return getSecondTurnCard(game.playerThreeCards);
            } else if (game.firstPlayer == game.playerThree) {
                return firstTurnCard(game.playerThreeCards);

            } else if (game.firstPlayer == game.playerFour) {
                return getFourthTurnCard(game.playerThreeCards);
            }

        } else if (index == game.playerFour) {
            // The branches for playerFour are ordered differently, but together they still cover
            // all four possible leaders.
            if (game.firstPlayer == game.playerTwo) {
                updateSuitOpened(game.playerFourSuitFlags);
                updateCounts(game.playerFourSuitCounts);
                return getThirdTurnCard(game.playerFourCards);
            } else if (game.firstPlayer == game.playerThree) {
                updateSuitOpened(game.playerFourSuitFlags);
                updateCounts(game.playerFourSuitCounts);
                // Second position for playerFour, with the wrap-around to playerOne as the next
                // seat checked.
                if (isSuitOpened(game.playerOneSuitFlags)) initOpenedFlags();
                return getSecondTurnCard(game.playerFourCards);
            } else if (game.firstPlayer == game.playerFour) {
                return firstTurnCard(game.playerFourCards);
            } else if (game.firstPlayer == game.playerOne) {
                return getFourthTurnCard(game.playerFourCards);
            }
        }
        // Returned when the index matches no seat, or firstPlayer matches none of the four seats,
        // so no strategy ran.
        return "N";
    }
}
