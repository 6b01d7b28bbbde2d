package com.dalrenex.mindi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrenex.animation.ZoomInAnimator;
import com.dalrenex.animation.ZoomOutAnimator;
import com.dalrenex.database.GameState;
import com.dalrenex.database.UserDatabaseHelper;
import com.utils.AppState;
import com.utils.CardSlideAnimator;
import com.utils.DebugLog;
import com.utils.GameMessenger;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import static com.dalrenex.database.GameState.rankOf;
import static com.dalrenex.database.GameState.suitOf;

/**
 * The four-player game. The user sits at seat 1 at the bottom, the partner at seat 3, the
 * opponents at 2 and 4; seats are numbered in play order round the table and every second seat
 * from the user is the user's team. PlayingSixPlayer plays the same game with six seats.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

    public static Handler handler;

    /**
     * The order of the per-suit mindi counts that Winlost and GameWinner show.
     */
    static final String SUITS = "SFLK";

    /* The game's own paced steps, sent to its handler with a delay */
    static final int COMPUTER_TURN = 1, TRICK_END = 2, BEGIN = 3, RESULT = 4, POPUP_OUT = 5, TUTORIAL_NEXT = 6;

    AppState appState = AppState.getInstance();
    SoundManager soundManager;
    UserDatabaseHelper database;
    Handler gameHandler;
    Random random = new Random();

    int players;
    GameState game;
    /**
     * The computer players, for seats 2 on.
     */
    ArrayList<HashMap<String, String>> others;
    /**
     * hands.get(i) is the hand of seat i + 1.
     */
    ArrayList<ArrayList<String>> hands = new ArrayList<ArrayList<String>>();
    ArrayList<String> trick = new ArrayList<String>();
    String hukam = "N", leadSuit = "N", hiddenCard;
    int cardsEach, tricksPlayed, hider, leader, turn, callerSeat;
    boolean userTurn, hiding;
    int[] handCounts = new int[2];
    int[][] mindis = new int[2][4];
    /**
     * The tutorial's script, null in a real game; round is the script's trick under way and
     * allowed the user's cards that keep its outcome.
     */
    GameMessenger messenger;
    int round;
    ArrayList<String> allowed = new ArrayList<String>();

    ViewGroup[] seatViews;
    LinearLayout handLayout;
    TextViewWithImages hukamText;
    TextView scoreText, statusText, popupText;
    ImageView infoButton;

    /**
     * Seats at this table; PlayingSixPlayer has six.
     */
    int seatCount() {
        return 4;
    }

    /**
     * Makes handler the screen's static handler, the one GameWinner sends 1017 and 2010 to.
     */
    void setStaticHandler(Handler h) {
        handler = h;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing);
        soundManager = SoundManager.getInstance(getApplicationContext());
        database = new UserDatabaseHelper(this);
        appState.roundCount = 0;
        players = seatCount();
        // Copied into a new list because subList is a view and startTutorial swaps entries of it.
        others = new ArrayList<HashMap<String, String>>(database.getPlayerList(0, players - 1).subList(0, players - 1));
        bindViews();
        createHandler();
        if (getIntent().hasExtra("Tutorial"))
            startTutorial();
        else
            deal();
    }

    private void bindViews() {
        // Views in seat order: ids[i] is the place of seat i+1, going left from the user round the
        // table.
        int[] ids = players == 4 ? new int[]{R.id.seat_bottom, R.id.seat_left, R.id.seat_top, R.id.seat_right}
                : new int[]{R.id.seat_bottom, R.id.seat_left, R.id.seat_top_left, R.id.seat_top, R.id.seat_top_right, R.id.seat_right};
        seatViews = new ViewGroup[players];
        for (int i = 0; i < players; i++) {
            seatViews[i] = (ViewGroup) findViewById(ids[i]);
            seatViews[i].setVisibility(View.VISIBLE);
            ((ImageView) seatViews[i].getChildAt(0)).setImageResource(i == 0 ? PreferenceManager.getAvatrImage()
                    : appState.avatarImages[Integer.parseInt(others.get(i - 1).get(appState.playerImageKey)) - 1]);
            ((TextView) seatViews[i].getChildAt(1)).setText(PreferenceManager.shortenName(name(i + 1)));
        }
        handLayout = (LinearLayout) findViewById(R.id.hand);
        hukamText = (TextViewWithImages) findViewById(R.id.hukam);
        scoreText = (TextView) findViewById(R.id.score);
        statusText = (TextView) findViewById(R.id.status);
        popupText = (TextView) findViewById(R.id.popup);
        infoButton = (ImageView) findViewById(R.id.info);
        infoButton.setOnClickListener(this);
    }

    private void createHandler() {
        gameHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case COMPUTER_TURN:
                        play(msg.arg1, computerCard(msg.arg1));
                        break;
                    case TRICK_END:
                        endTrick();
                        break;
                    case BEGIN:
                        begin(msg.arg1);
                        break;
                    case RESULT:
                        showGameWinner();
                        break;
                    case POPUP_OUT:
                        new ZoomOutAnimator(popupText).start();
                        break;
                    case 1017:
                        // GameWinner's continue: a new game at the same table
                        deal();
                        break;
                    case TUTORIAL_NEXT:
                        nextTutorialStep();
                        break;
                    case 1013:
                    case 1008:
                    case 1007:
                    case 1020:
                    case 1062:
                        // msg.obj must be a JSONObject or null; the script's fields sit under
                        // "data".
                        onTutorialMessage(msg.what, msg.obj == null ? null : ((JSONObject) msg.obj).optJSONObject("data"));
                        break;
                    case 2010:
                        // GameWinner's exit: back to the Dashboard
                        finish();
                        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                        break;
                }
                return false;
            }
        });
        setStaticHandler(gameHandler);
    }

    String name(int seat) {
        // Seat 2 is others.get(0), seat 3 others.get(1), and so on.
        return seat == 1 ? PreferenceManager.getUserName() : others.get(seat - 2).get(appState.playerNameKey);
    }

    String playerId(int seat) {
        return seat == 1 ? PreferenceManager.getId() : others.get(seat - 2).get(appState.playerIdKey);
    }

    /**
     * 0 for the user's team, 1 for the other.
     */
    static int team(int seat) {
        return GameState.isPartner(1, seat) ? 0 : 1;
    }

    static int count(ArrayList<String> hand, String suit) {
        int count = 0;
        for (String card : hand)
            if (suitOf(card).equals(suit))
                count++;
        return count;
    }

    /**
     * The suit a computer seat hides or declares as hukam: the one it holds most of.
     */
    static String longestSuit(ArrayList<String> hand) {
        // Strict >: ties keep the earlier suit of K, L, S, F.
        String best = "K";
        for (String suit : new String[]{"L", "S", "F"})
            if (count(hand, suit) > count(hand, best))
                best = suit;
        return best;
    }

    /**
     * The cards of this table: tableMode 1 one deck; tableMode 2 the 52 from 8 up, one 8 of each
     * suit and two of each card from 9 to the ace; six players two decks without the 2s, 16 each.
     */
    ArrayList<String> newDeck() {
        ArrayList<String> deck = new ArrayList<String>();
        for (String suit : new String[]{"K", "L", "S", "F"})
            for (int rank = 2; rank <= 14; rank++)
                for (int d = 0; d < 2; d++)
                    if (players == 6 ? rank > 2 : appState.tableMode == 2 ? rank > 8 || rank == 8 && d == 0 : d == 0)
                        deck.add(suit + "-" + rank + "-" + d);
        return deck;
    }

    /**
     * A new game at this table: the turn selection round (each seat draws a card, the highest
     * leads), the deal, and the game recorded as played.
     */
    void deal() {
        // Drops delayed steps of the game before, such as a pending RESULT or computer turn, so
        // they cannot act on the new one.
        gameHandler.removeCallbacksAndMessages(null);
        trick.clear();
        hukam = "N";
        hiddenCard = null;
        tricksPlayed = 0;
        userTurn = hiding = false;
        handCounts = new int[2];
        mindis = new int[2][4];
        GameState.isOpenHukamRound = false;
        ArrayList<String> deck = newDeck();
        Collections.shuffle(deck, random);
        int first = 1;
        for (int seat = 1; seat <= players; seat++) {
            showCard(seat, deck.get(seat - 1));
            // Strict >: on equal ranks the earlier seat keeps the lead.
            if (rankOf(deck.get(seat - 1)) > rankOf(deck.get(first - 1)))
                first = seat;
        }
        // Shuffled again, so the cards drawn for the turn do not decide the deal.
        Collections.shuffle(deck, random);
        // 52 / 4 = 13 and 96 / 6 = 16; any remainder would go undealt.
        cardsEach = deck.size() / players;
        hands.clear();
        for (int seat = 0; seat < players; seat++)
            hands.add(new ArrayList<String>(deck.subList(seat * cardsEach, (seat + 1) * cardsEach)));
        // One copy of each card only at a four-seat tableMode 1 table.
        game = new GameState(players, appState.tableMode == 1 && players == 4 ? 1 : 2);
        // GameState copies the hands, so these lists and GameState's are kept in step by play,
        // hide and the hukam opening.
        game.newDeal(hands, first);
        appState.roundCount++;
        for (int seat = 1; seat <= players; seat++)
            database.incrementGamesPlayed(playerId(seat));
        hukamText.setText("Hukam: ?");
        showScore();
        showHand();
        statusText.setText(name(first) + " wins the turn");
        soundManager.playDealtCard();
        // The cards slide into the hand from the middle of the screen, one after another.
        CardSlideAnimator animator = new CardSlideAnimator();
        animator.setAnimationCount(handLayout.getChildCount());
        animator.startAnimations(0, 0, appState.screenHeight, appState.screenHeight / 2f);
        for (int i = 0; i < animator.count; i++) {
            animator.animations[i].setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // 1 - t runs each slide in reverse.
                    return 1 - t;
                }
            });
            handLayout.getChildAt(i).startAnimation(animator.animations[i]);
        }
        DebugLog.log("Playing: dealt, seat " + first + " leads, variant " + appState.variant);
        // The turn winner travels in arg1.
        gameHandler.sendMessageDelayed(gameHandler.obtainMessage(BEGIN, first, 0), 1500);
    }

    /**
     * After the deal: in H the turn winner hides a card as the hukam (the user taps one, a
     * computer seat hides the lowest card of its longest suit); then the first trick.
     */
    void begin(int first) {
        for (int seat = 1; seat <= players; seat++)
            showCard(seat, null);
        if (appState.variant.equals("K")) {
            statusText.setText("");
            startTrick(first);
        } else if (first == 1) {
            hiding = true;
            statusText.setText("Tap a card to hide as hukam");
        } else {
            String suit = longestSuit(hands.get(first - 1));
            String card = null;
            for (String c : hands.get(first - 1))
                if (suitOf(c).equals(suit) && (card == null || rankOf(c) < rankOf(card)))
                    card = c;
            // A 13-card hand always holds its longest suit, so card is never null here.
            hide(first, card);
        }
    }

    /**
     * The hidden card leaves the hider's hand, the screen's and GameState's, until opened.
     */
    void hide(int seat, String card) {
        hider = seat;
        hiddenCard = card;
        hands.get(seat - 1).remove(card);
        game.hideCard(seat, card);
        hiding = false;
        hukamText.setText("Hukam: hidden by " + PreferenceManager.shortenName(name(seat)));
        if (seat == 1)
            showHand();
        statusText.setText("");
        // The hider, who won the turn, leads the first trick.
        startTrick(seat);
    }

    void startTrick(int seat) {
        trick.clear();
        leadSuit = "N";
        // The caller's duty to play hukam binds only in the trick where it called.
        callerSeat = 0;
        leader = turn = seat;
        game.startTrick(seat);
        for (int s = 1; s <= players; s++)
            showCard(s, null);
        nextTurn();
    }

    /**
     * The turn of seat turn. A seat that cannot follow suit while the hukam is unknown opens it
     * (H) or declares it (K); so does the hider in H whose only card left is the hidden one.
     */
    void nextTurn() {
        ArrayList<String> hand = hands.get(turn - 1);
        // An empty hand here is the H hider whose one card left is the hidden one. Once hukam is
        // set, this branch never runs again in the game.
        if (hukam.equals("N") && (hand.isEmpty() || !trick.isEmpty() && count(hand, leadSuit) == 0)) {
            if (appState.variant.equals("K")) {
                if (turn == 1) {
                    showHukamDialog();
                    // The dialog's choice goes on with nextTurn.
                    return;
                }
                declareHukam(turn, longestSuit(hand));
            } else {
                String card = hiddenCard;
                // The card returns to the hider in both places before the turn seat plays, since
                // that seat may be the hider.
                hands.get(hider - 1).add(card);
                game.openHiddenCard(hider, card);
                hiddenCard = null;
                if (hider == 1)
                    showHand();
                declareHukam(turn, suitOf(card));
            }
        }
        if (turn == 1) {
            userTurn = true;
            statusText.setText("Your turn");
            soundManager.playUserTurnsCome();
        } else {
            statusText.setText("");
            gameHandler.sendMessageDelayed(gameHandler.obtainMessage(COMPUTER_TURN, turn, 0), 500);
        }
    }

    /**
     * The user, out of the suit led in K, picks the hukam.
     */
    private void showHukamDialog() {
        final String[] suits = new String[]{"K", "L", "S", "F"};
        // Not cancelable: the game only goes on once a suit is picked.
        new AlertDialog.Builder(this).setTitle("Choose the hukam").setCancelable(false)
                .setItems(suits, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        declareHukam(1, suits[which]);
                        nextTurn();
                    }
                }).show();
    }

    /**
     * The hukam becomes known; seat, which called it, must play a hukam card in this trick if it
     * holds one.
     */
    void declareHukam(int seat, String suit) {
        hukam = suit;
        callerSeat = seat;
        game.setHukam(suit);
        // read by the caller's strategy, asked next when the caller is a computer seat
        GameState.isOpenHukamRound = seat != 1;
        hukamText.setText("Hukam: [img src=suit_" + suit.toLowerCase() + "/]");
        soundManager.playHukumOpen();
        showPopup("Hukam opened");
        DebugLog.log("Playing: hukam " + suit + " called by seat " + seat);
    }

    boolean isLegal(int seat, String card) {
        ArrayList<String> hand = hands.get(seat - 1);
        return GameState.canPlay(hand, card, leadSuit)
                && (seat != callerSeat || suitOf(card).equals(hukam) || count(hand, hukam) == 0);
    }

    /**
     * The strategy's card for a computer seat, or its lowest legal card when that is not legal.
     */
    String computerCard(int seat) {
        String card = "N";
        try {
            card = game.chooseCard(seat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "N", left by an exception, is never in a hand, so it falls to the lowest legal card.
        if (isLegal(seat, card))
            return card;
        DebugLog.log("Playing: seat " + seat + " chose " + card + ", plays its lowest legal card");
        card = null;
        for (String c : hands.get(seat - 1))
            if (isLegal(seat, c) && (card == null || rankOf(c) < rankOf(card)))
                card = c;
        return card;
    }

    void play(int seat, String card) {
        hands.get(seat - 1).remove(card);
        trick.add(card);
        if (trick.size() == 1)
            leadSuit = suitOf(card);
        // GameState records the card in the same order Playing does, so its table and lead suit
        // match trick.
        game.cardPlayed(seat, card);
        showCard(seat, card);
        if (rankOf(card) == 10)
            soundManager.playThrowMindi();
        else
            soundManager.playThrowCard();
        if (seat == 1)
            showHand();
        // Turn wraps round: seat 4 of 4 passes to seat 1.
        turn = turn % players + 1;
        if (trick.size() < players)
            nextTurn();
        else
            gameHandler.sendEmptyMessageDelayed(TRICK_END, 600);
    }

    /**
     * The trick goes to its winner's team with the mindis in it.
     */
    void endTrick() {
        // Winner seat is the leader moved on by the winning index: leader 3, index 2, four seats
        // gives seat 1.
        int winner = (leader - 1 + GameState.trickWinner(trick, hukam)) % players + 1;
        int team = team(winner);
        handCounts[team]++;
        boolean mindi = false;
        for (String card : trick) {
            if (rankOf(card) == 10) {
                mindis[team][SUITS.indexOf(suitOf(card))]++;
                mindi = true;
            }
        }
        if (mindi) {
            if (team == 0)
                soundManager.playMindiWon();
            else
                soundManager.playOppoMindiWon();
            showPopup("Mindi to " + PreferenceManager.shortenName(name(winner)));
        } else {
            soundManager.playHathComing();
        }
        GameState.isOpenHukamRound = false;
        tricksPlayed++;
        showScore();
        // A game is over after cardsEach tricks, one per card in a hand.
        if (tricksPlayed < cardsEach)
            startTrick(winner);
        else
            finishGame();
    }

    /**
     * The user's team wins on more mindis, on equal mindis on more hands.
     */
    static boolean isWinner(int myHands, int oppoHands, int[] myMindi, int[] oppoMindi) {
        int my = sum(myMindi), oppo = sum(oppoMindi);
        // On equal mindis and equal hands the user's team loses; 2 mindis each with 7 hands to 6
        // wins.
        return my > oppo || my == oppo && myHands > oppoHands;
    }

    /**
     * A mindi coat: one team took every mindi.
     */
    static boolean isCoat(int[] myMindi, int[] oppoMindi) {
        return sum(myMindi) == 0 || sum(oppoMindi) == 0;
    }

    private static int sum(int[] counts) {
        int total = 0;
        for (int count : counts)
            total += count;
        return total;
    }

    /**
     * Settles the chips (GameWinner adds or takes coatChips itself on a coat, so the user's
     * balance changes by the boot, twice it on a coat), records the result in the User table and
     * shows Winlost, which the RESULT step closes before GameWinner.
     */
    void finishGame() {
        boolean won = isWinner(handCounts[0], handCounts[1], mindis[0], mindis[1]);
        boolean coat = isCoat(mindis[0], mindis[1]);
        long boot = appState.bootAmount;
        long amount = coat ? 2 * boot : boot;
        appState.totalBootValue = boot * players;
        appState.coatChips = coat ? boot : 0;
        appState.lostChips = won ? 0 : amount;
        appState.winnerScreenShown = false;
        // Only the boot moves here, and the balance never goes below 0; a lost coat at boot 100
        // drops it by 100 with lostChips 200 and coatChips 100. The snapshot below is taken after
        // this, so it holds the new balance.
        PreferenceManager.setChips(won ? PreferenceManager.getChips() + boot : Math.max(0, PreferenceManager.getChips() - boot));
        Dashboard.commitSnapshot();
        for (int seat = 1; seat <= players; seat++) {
            boolean seatWon = (team(seat) == 0) == won;
            // Every seat, computer ones too, is credited or charged the full amount, twice the
            // boot on a coat.
            database.updateChips(playerId(seat), amount, seatWon);
            if (seatWon) {
                database.incrementWins(playerId(seat));
                database.updateBigWon(playerId(seat), amount);
            }
        }
        PreferenceManager.setRateCounter(PreferenceManager.getRateCounter() + 1);
        DebugLog.log("Playing: game over, won " + won + ", coat " + coat + ", hands " + handCounts[0] + ":" + handCounts[1]);
        try {
            JSONObject data = new JSONObject();
            data.put("WINNER", won);
            data.put("MSG", (coat ? "Mindi coat! " : "") + (won ? "Your team won" : "Your team lost"));
            data.put("MY_HAND", handCounts[0]);
            data.put("OPPO_HAND", handCounts[1]);
            data.put("MY_MINDI", new JSONArray(mindis[0]));
            data.put("OPPO_MINDI", new JSONArray(mindis[1]));
            startActivity(new Intent(this, Winlost.class).putExtra("data", data.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Winlost stays up 2500 ms before the result screen.
        gameHandler.sendEmptyMessageDelayed(RESULT, 2500);
    }

    void showGameWinner() {
        // Null when Winlost has already gone.
        if (Winlost.finishHandler != null)
            Winlost.finishHandler.sendEmptyMessage(4);
        Intent intent = new Intent(this, GameWinner.class);
        intent.putExtra("MY_HAND", handCounts[0]);
        intent.putExtra("OPPO_HAND", handCounts[1]);
        intent.putExtra("MY_MINDI", mindis[0]);
        intent.putExtra("OPPO_MINDI", mindis[1]);
        intent.putExtra("WINNER", isWinner(handCounts[0], handCounts[1], mindis[0], mindis[1]));
        intent.putExtra("Player", players);
        // ArrayList and HashMap are Serializable, which putExtra needs here.
        intent.putExtra("DATA", others);
        startActivity(intent);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }

    /**
     * A card as a plain placeholder: its rank and suit on the suit's colour.
     */
    TextView cardView(String card, TextView view) {
        String[] names = {"J", "Q", "K", "A"};
        int rank = rankOf(card);
        // Ranks 11 to 14 map to J, Q, K, A through names[rank - 11].
        view.setText((rank > 10 ? names[rank - 11] : String.valueOf(rank)) + "\n" + suitOf(card));
        // getIdentifier returns 0 for a missing drawable, and setBackgroundResource(0) leaves no
        // background.
        view.setBackgroundResource(getResources().getIdentifier("suit_" + suitOf(card).toLowerCase(), "drawable", getPackageName()));
        // onClick reads the card back from the tag.
        view.setTag(card);
        return view;
    }

    /**
     * Shows card in seat's place on the table, or clears the place for null.
     */
    void showCard(int seat, String card) {
        TextView place = (TextView) seatViews[seat - 1].getChildAt(2);
        // INVISIBLE keeps the place's space, so the table layout does not shift.
        place.setVisibility(card == null ? View.INVISIBLE : View.VISIBLE);
        if (card != null)
            cardView(card, place);
    }

    void showHand() {
        ArrayList<String> hand = hands.get(0);
        Collections.sort(hand, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // 100 is added so ranks compare as three digits: "K102" sorts before "K114", where
                // "K10" would sort before "K9". Sorting reorders the hand list itself.
                return (suitOf(a) + (100 + rankOf(a))).compareTo(suitOf(b) + (100 + rankOf(b)));
            }
        });
        handLayout.removeAllViews();
        for (String card : hand) {
            TextView view = cardView(card, new TextView(this));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColor(R.color.text_light));
            view.setOnClickListener(this);
            // Width 0 with weight 1: the cards share the row's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 0, 1, 0);
            handLayout.addView(view, params);
        }
    }

    void showScore() {
        scoreText.setText("Us " + handCounts[0] + " hands, " + sum(mindis[0]) + " mindis  |  Them "
                + handCounts[1] + " hands, " + sum(mindis[1]) + " mindis");
    }

    void showPopup(String text) {
        popupText.setText(text);
        new ZoomInAnimator(popupText).start();
        // Stops an earlier popup's timer from zooming out this one early.
        gameHandler.removeMessages(POPUP_OUT);
        gameHandler.sendEmptyMessageDelayed(POPUP_OUT, 1000);
    }

    /**
     * The info control opens the table's values; a tap on a card hides it (H, the turn winner) or
     * plays it on the user's turn when it may be played.
     */
    @Override
    public void onClick(View v) {
        if (v == infoButton) {
            soundManager.playButtonClick();
            startActivity(new Intent(this, HelpInfo.class).putExtra("DATA", true));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            return;
        }
        String card = (String) v.getTag();
        if (hiding) {
            // Any card in the hand may be hidden.
            hide(1, card);
        } else if (messenger != null) {
            if (userTurn && allowed.contains(card)) {
                // Cleared before play, so a second tap before the next turn cannot play another
                // card.
                userTurn = false;
                tutorialPlay(1, card);
            }
        } else if (userTurn && isLegal(1, card)) {
            userTurn = false;
            play(1, card);
        }
    }

    /**
     * The tutorial: GameMessenger's scripted game at a tableMode 2 table in which the user hid
     * the hukam card; seats 2 to 4 play the script's cards, the user the cards it allows.
     */
    void startTutorial() {
        messenger = new GameMessenger();
        // GameWinner's tutorial result has Ghoonghroo, the player table's first, as the partner
        Collections.swap(others, 0, 1);
        // Run again so seats 2 and 3 show the swapped names and avatars.
        bindViews();
        hands.clear();
        hands.add(messenger.userCards());
        // GameState is not used in the tutorial; seats 2 to 4 get empty hands because the script
        // names their cards.
        for (int seat = 2; seat <= players; seat++)
            hands.add(new ArrayList<String>());
        hider = 1;
        hiddenCard = GameMessenger.hiddenCard;
        hands.get(0).remove(hiddenCard);
        hukamText.setText("Hukam: hidden by you");
        showScore();
        showHand();
        statusText.setText("How to play: play the card asked for");
        gameHandler.sendEmptyMessageDelayed(TUTORIAL_NEXT, 1000);
    }

    /**
     * After each card the next turn, or the trick's result once all four have played.
     */
    void nextTutorialStep() {
        if (messenger.isDealComplete())
            messenger.sendRoundResult(round);
        else
            messenger.sendDealNext(round);
    }

    void onTutorialMessage(int what, JSONObject data) {
        // A message without data gives seat 0.
        int seat = data == null ? 0 : data.optInt("seat");
        switch (what) {
            case 1013:
                // a seat's turn; the user, out of the suit led while the hukam is hidden, opens it
                if (seat != 1) {
                    if (seat == 2)
                        messenger.sendSeat2Move(round);
                    else if (seat == 3)
                        messenger.sendSeat3Move(round);
                    else
                        messenger.sendSeat4Move(round);
                } else if (hukam.equals("N") && !trick.isEmpty() && count(hands.get(0), leadSuit) == 0) {
                    messenger.sendHukamOpen();
                } else {
                    askTutorialCard();
                }
                break;
            case 1008:
                tutorialPlay(seat, data.optString("card"));
                break;
            case 1020:
                hukam = data.optString("hukam");
                hands.get(0).add(hiddenCard);
                hiddenCard = null;
                showHand();
                hukamText.setText("Hukam: [img src=suit_" + hukam.toLowerCase() + "/]");
                soundManager.playHukumOpen();
                showPopup("Hukam opened");
                askTutorialCard();
                break;
            case 1007:
                // the trick's winner w, that team's hands hc and mindis per suit m (S, F, L, K)
                int team = team(data.optInt("w"));
                int before = sum(mindis[team]);
                // The script sends totals, so the count is replaced, not added to.
                handCounts[team] = data.optInt("hc");
                JSONArray m = data.optJSONArray("m");
                for (int i = 0; i < 4; i++)
                    mindis[team][i] = m.optInt(i);
                // The popup and mindi sound come only when the team's mindi total grew.
                if (sum(mindis[team]) > before) {
                    if (team == 0)
                        soundManager.playMindiWon();
                    else
                        soundManager.playOppoMindiWon();
                    showPopup("Mindi to " + PreferenceManager.shortenName(name(data.optInt("w"))));
                } else {
                    soundManager.playHathComing();
                }
                showScore();
                trick.clear();
                leadSuit = "N";
                for (int s = 1; s <= players; s++)
                    showCard(s, null);
                round++;
                gameHandler.sendEmptyMessageDelayed(TUTORIAL_NEXT, 600);
                break;
            case 1062:
                // the script is over: its result, whose continue returns to the Dashboard
                startActivity(new Intent(this, GameWinner.class).putExtra("Tutorial", true));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                // The game screen closes behind the result.
                finish();
                break;
        }
    }

    void askTutorialCard() {
        allowed = messenger.userCardsFor(round, hands.get(0), hukam);
        StringBuilder names = new StringBuilder();
        for (String card : allowed)
            names.append(names.length() == 0 ? "" : " or ").append(cardView(card, new TextView(this)).getText().toString().replace("\n", " "));
        userTurn = true;
        statusText.setText("Your turn: play " + names);
        soundManager.playUserTurnsCome();
    }

    void tutorialPlay(int seat, String card) {
        trick.add(card);
        if (trick.size() == 1)
            leadSuit = suitOf(card);
        showCard(seat, card);
        if (rankOf(card) == 10)
            soundManager.playThrowMindi();
        else
            soundManager.playThrowCard();
        // Only the user's cards leave a hand here; the other seats' hands stay empty.
        if (seat == 1) {
            hands.get(0).remove(card);
            showHand();
            statusText.setText("");
        }
        gameHandler.sendEmptyMessageDelayed(TUTORIAL_NEXT, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.onActivityResumed(this);
        appState.activeHandler = gameHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Delayed steps must not run on a destroyed screen, and GameWinner's messages no longer
        // reach it.
        gameHandler.removeCallbacksAndMessages(null);
        setStaticHandler(null);
    }
}
