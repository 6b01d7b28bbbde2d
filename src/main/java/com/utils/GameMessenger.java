/*
 * Replays a fixed 13-round game of four seats by posting JSON messages to Playing.handler, which
 * gets nothing when it is null. sendDealNext walks the turn order in dealSeats, the seat move
 * methods post the fixed cards of seats 2 to 4, sendRoundResult posts each round's result, and
 * sendHukamOpen reveals the hidden card. userCards derives the user's hand from the deck, and
 * userCardsFor searches it depth-first for plays that keep every fixed trick result. dealCount and
 * dealIndex are the only changing state.
 */
package com.utils;

import android.os.Message;

import com.dalrenex.database.GameState;
import com.dalrenex.mindi.Playing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class GameMessenger {
    private String[] seat3Cards = {"F-9-0", "S-13-0", "L-13-1", "F-12-0", "S-10-1", "L-12-0", "F-10-0", "F-13-1", "F-13-0", "K-11-0", "K-8-0", "K-14-1", "K-9-1"};
    private String[] seat4Cards = {"F-10-1", "S-10-0", "L-9-1", "F-14-1", "S-9-0", "L-12-1", "S-9-1", "L-10-0", "F-9-1", "K-12-0", "L-14-0", "L-14-1", "K-12-1"};
    /**
     * Suit that must lead each round; keepsOutcome checks the trick's first card against it, and
     * the seat moves send it as cs.
     */
    private String[] cardSuits = {"F", "S", "L", "F", "S", "L", "S", "S", "F", "K", "L", "S", "K"};
    /**
     * Seat that must win each round's trick; keepsOutcome treats seats of equal parity as one
     * team. Also posted as w.
     */
    private int[] weights = {2, 1, 3, 1, 2, 1, 1, 2, 1, 4, 1, 3, 1};
    private int[] handCounts = {1, 1, 2, 3, 2, 4, 5, 3, 6, 4, 7, 8, 9};
    /**
     * Four entries per round: dealSeats[index * 4 + i] is the seat playing i-th in round index,
     * and sendDealNext reads one entry per call.
     */
    private int[] dealSeats = {1,2,3,4,2,3,4,1,1,2,3,4,3,4,1,2,1,2,3,4,2,3,4,1,1,2,3,4,1,2,3,4,2,3,4,1,1,2,3,4,4,1,2,3,1,2,3,4,3,4,1,2};
    /**
     * Running meld values per round, one array per suit in the order S, F, L, K as keepsOutcome
     * indexes them; a round's four values are posted as m.
     */
    private int[] meldFlags1 = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private int[] meldFlags2 = {1, 0, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1};
    private int[] meldFlags3 = {0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 1, 1};
    private int[] meldFlags4 = {0, 0, 0, 1, 0, 1, 1, 0, 2, 0, 2, 2, 2};

    /**
     * dealCount counts sendDealNext calls since the last sendRoundResult; dealIndex starts at -1
     * so the first call reads dealSeats[0].
     */
    private int dealCount = 0;
    private int dealIndex = -1;

    private String[] seat2Cards = {"F-14-0", "S-14-1", "L-8-0", "F-8-0", "S-12-0", "L-9-0", "S-12-1", "K-13-0", "F-11-0", "K-11-1", "L-11-1", "L-10-1", "F-11-1"};

    /**
     * The card the user hid as the hukam before the first trick; sendHukamOpen opens it.
     */
    public static final String hiddenCard = "K-13-1";

    public GameMessenger() {
    }

    /**
     * The user's 13 cards, the hidden one among them: the cards of the 52 (one 8 of each suit,
     * two of each card from 9 to the ace) that seats 2 to 4 do not hold.
     */
    public ArrayList<String> userCards() {
        ArrayList<String> cards = new ArrayList<String>();
        ArrayList<String> others = new ArrayList<String>();
        for (int i = 0; i < 13; i++) {
            others.add(seat2Cards[i]);
            others.add(seat3Cards[i]);
            others.add(seat4Cards[i]);
        }
        for (String suit : new String[]{"K", "L", "S", "F"}) {
            for (int rank = 8; rank <= 14; rank++) {
                // Rank 8 has only deck 0 while ranks 9 to 14 have decks 0 and 1, so each suit
                // yields 13 candidates and the loops cover 52 cards.
                for (int deck = 0; deck < (rank == 8 ? 1 : 2); deck++) {
                    String card = suit + "-" + rank + "-" + deck;
                    if (!others.contains(card))
                        cards.add(card);
                }
            }
        }
        return cards;
    }

    /**
     * The user's cards that keep the script's outcome when played in round index: each trick goes
     * to the seat in weights with the mindis meldFlags count, and the rest of the script can still
     * be played from the cards left. Before the hukam is open, a round whose suit the user lacks
     * opens it and gives the hidden card back.
     */
    public ArrayList<String> userCardsFor(int index, ArrayList<String> hand, String hukam) {
        ArrayList<String> cards = new ArrayList<String>();
        for (String card : hand) {
            if (!keepsOutcome(index, hand, hukam, card))
                continue;
            ArrayList<String> rest = new ArrayList<String>(hand);
            rest.remove(card);
            String nextHukam = hukam;
            // The index < 12 guard keeps cardSuits[index + 1] in range; the hidden card is added
            // only while hukam is still N.
            if (index < 12 && hukam.equals("N") && !hasSuit(rest, cardSuits[index + 1])) {
                rest.add(hiddenCard);
                nextHukam = GameState.suitOf(hiddenCard);
            }
            // A card stays only if at least one full continuation to round 12 exists; e.g. with
            // two cards at index 11, a card is kept only when the other then fits round 12.
            if (index == 12 || !userCardsFor(index + 1, rest, nextHukam).isEmpty())
                cards.add(card);
        }
        return cards;
    }

    private boolean hasSuit(ArrayList<String> hand, String suit) {
        for (String card : hand)
            if (GameState.suitOf(card).equals(suit))
                return true;
        return false;
    }

    /**
     * Fills the trick in dealSeats order, with card where seat 1 plays and the fixed cards
     * elsewhere, then rejects an off-suit lead, an unplayable user card, the wrong winner or
     * mismatched tens.
     */
    private boolean keepsOutcome(int index, ArrayList<String> hand, String hukam, String card) {
        ArrayList<String> trick = new ArrayList<String>();
        int[] seats = new int[4];
        // Entry 0 stays null because seat 1 is the user; seat n reads entry n - 1.
        String[][] seatCards = {null, seat2Cards, seat3Cards, seat4Cards};
        for (int i = 0; i < 4; i++) {
            seats[i] = dealSeats[index * 4 + i];
            trick.add(seats[i] == 1 ? card : seatCards[seats[i] - 1][index]);
        }
        if (!GameState.suitOf(trick.get(0)).equals(cardSuits[index]) || !GameState.canPlay(hand, card, GameState.suitOf(trick.get(0))))
            return false;
        // trickWinner gives a position in the trick, which seats maps back to a seat number.
        if (seats[GameState.trickWinner(trick, hukam)] != weights[index])
            return false;
        // The mindis in the trick are what the winning team's totals grew by since its last trick.
        int[][] melds = {meldFlags1, meldFlags2, meldFlags3, meldFlags4};
        // Finds the latest earlier round won by the same team: for index 2, weights[2] is 3 and
        // weights[1] is 1, so last is 1. At -1 the full value counts.
        int last = index - 1;
        while (last >= 0 && weights[last] % 2 != weights[index] % 2)
            last--;
        for (int i = 0; i < 4; i++) {
            int won = 0;
            for (String played : trick)
                if (GameState.rankOf(played) == 10 && GameState.suitOf(played).equals("SFLK".substring(i, i + 1)))
                    won++;
            if (won != melds[i][index] - (last < 0 ? 0 : melds[i][last]))
                return false;
        }
        return true;
    }

    /**
     * Posts a 1020 message in which seat 1 plays the hidden card and K becomes hukam; JSON errors
     * are only printed.
     */
    public void sendHukamOpen() {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("card", hiddenCard);
            dataObject.put("seat", 1);
            dataObject.put("hukam", "K");
            dataObject.put("cseat", 1);

            JSONObject obj = new JSONObject();
            obj.put("data", dataObject);
            obj.put("en", 1020);

            Message message = new Message();
            message.what = 1020;
            message.obj = obj;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the seat whose turn is next as a 1013 message; index is only logged. For example, the
     * fifth call reads dealSeats[4], which is 2.
     */
    public void sendDealNext(int index) {
        dealCount++;
        dealIndex++;
        int dealSeat;
        // dealIndex is never reset, so after 52 calls each later call posts an empty 1062 message
        // instead; dealCount still rises.
        if (dealIndex >= 52){
            Message message = new Message();
            message.what = 1062;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);
            return;
        }
        DebugLog.log("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT::: "+dealIndex+",,,,, INDEX:: " + index);
        dealSeat = dealSeats[dealIndex];
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("hs", 0);
            dataObject.put("time", 40000);
            dataObject.put("sf", 0);
            dataObject.put("seat", dealSeat);

            JSONObject obj = new JSONObject();
            obj.put("data", dataObject);
            obj.put("en", "PT");

            Message message = new Message();
            message.what = 1013;
            message.obj = obj;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts seat 2's card for round index and that round's lead suit as a 1008 message; index must
     * be 0 to 12, and the seat 3 and 4 methods work the same way.
     */
    public void sendSeat2Move(int index) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("type", 30000);
            dataObject.put("seat", 2);
            dataObject.put("time_out", 0);
            dataObject.put("card", seat2Cards[index]);
            dataObject.put("cs", cardSuits[index]);

            JSONObject obj = new JSONObject();
            obj.put("data", dataObject);
            obj.put("en", "TOC");

            Message message = new Message();
            message.what = 1008;
            message.obj = obj;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only after exactly four sendDealNext calls since the last sendRoundResult; a fifth call
     * makes it false again.
     */
    public boolean isDealComplete() {
        return (dealCount == 4);
    }

    public void sendSeat3Move(int index) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("type", 30000);
            dataObject.put("seat", 3);
            dataObject.put("time_out", 0);
            dataObject.put("card", seat3Cards[index]);
            dataObject.put("cs", cardSuits[index]);

            JSONObject obj = new JSONObject();
            obj.put("data", dataObject);
            obj.put("en", "TOC");

            Message message = new Message();
            message.what = 1008;
            message.obj = obj;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendSeat4Move(int index) {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("type", 30000);
            dataObject.put("seat", 4);
            dataObject.put("time_out", 0);
            dataObject.put("card", seat4Cards[index]);
            dataObject.put("cs", cardSuits[index]);

            JSONObject obj = new JSONObject();
            obj.put("data", dataObject);
            obj.put("en", "TOC");

            Message message = new Message();
            message.what = 1008;
            message.obj = obj;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears dealCount for the next round's turns, then posts the round's winning seat, hc and
     * four meld values as a 1007 message.
     */
    public void sendRoundResult(int index) {
        dealCount = 0;
        try {
            JSONArray mArray = new JSONArray();
            mArray.put(meldFlags1[index]);
            mArray.put(meldFlags2[index]);
            mArray.put(meldFlags3[index]);
            mArray.put(meldFlags4[index]);
            JSONObject dataObject = new JSONObject();
            dataObject.put("w", weights[index]);
            dataObject.put("hc", handCounts[index]);
            dataObject.put("m", mArray);

            JSONObject obj = new JSONObject();
            obj.put("data", dataObject);
            obj.put("en", "WOR");

            Message message = new Message();
            message.what = 1007;
            message.obj = obj;
            if(Playing.handler != null)
                Playing.handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
