/*
 * Shows the end-of-round result screen of a card game, with a winning column (seats 0–2, green
 * borders) and a losing column (seats 3–5, red borders). onCreate reads the launch intent's
 * extras, binds views, and then either fills in fixed demo data for the tutorial or works out the
 * chip labels from appState.totalBootValue. For a real game it fills the seats from a serialized
 * list of player maps (showResults), or from a JSON string when the isWifi extra is present
 * (showResultsFromJson). When either side's four counters are all zero, the stored chip balance is
 * moved by appState.coatChips. The continue and exit buttons post messages to the static handler
 * of Playing or PlayingSixPlayer and then finish, and other code can close this screen by sending
 * message 2009 to the static handler.
 */
package com.dalrenex.mindi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.Group;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.AppState;
import com.utils.CircularImageView;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameWinner extends BaseActivity implements View.OnClickListener {


    TextView wonText;

    /**
     * Per-player chip amounts for the winning column; the three loser labels below get the same
     * figure with a leading minus, both set in onCreate from formatChips.
     */
    TextView winChipsText;
    TextView winChips1Text;
    TextView winChips2Text;
    TextView loserChipsText;
    TextView loserChips1Text;
    TextView loserChips2Text;
    TextView mindiText;
    TextView mindi1Text;
    /**
     * Hand totals per side: from the MY_HAND and OPPO_HAND extras (swapped when the local user
     * lost), from the JSON "H" fields, or fixed at 9 and 4 in the demo.
     */
    TextView winnerHathCountText;
    TextView loserHathCountText;

    MagicTextView exitButton;
    MagicTextView continueButton;

    ImageView loserCoin;
    ImageView loserCoin1;
    ImageView loserCoin2;
    ImageView chipsGreen;
    ImageView chipsGreen1;
    ImageView chipsGreen2;
    ImageView mindiAnimImage;
    ImageView coatAnimImage;
    ImageView winnerTagImage;
    ImageView winnerAnim1Image;
    ImageView winnerAnim2Image;
    ImageView winnerAnim3Image;
    ImageView join1Image;
    ImageView join2Image;
    ImageView join3Image;
    ImageView join4Image;

    TextView hm1Label;
    TextView hm3Label;

    /**
     * Indices 0–2 are the winning column and 3–5 the losing one, as the border colours in
     * applyFonts show; which player lands in which index differs between showResults,
     * showResultsFromJson and showDemoData.
     */
    CircularImageView userImages[] = new CircularImageView[6];

    TextView userNames[] = new TextView[6];

    /**
     * Four counters per side, bound from ids ending in 1 to 4; isAllZero reads exactly these four
     * positions of the matching int array.
     */
    TextView winnerCounters[] = new TextView[4];

    TextView loserCounters[] = new TextView[4];

    /**
     * Shown only for a third player per side, and hidden whenever playerCount is 4.
     */
    Group group1;
    Group group2;
    Group coin2Group;
    Group coin1Group;
    Group chipsGreen1Group;
    Group chipsGreen2Group;

    FontLoader fonts;

    /**
     * Set by the mere presence of the Tutorial extra, whatever its value; it switches onCreate to
     * demo data and changes what continue and exit send.
     */
    boolean isTutorial = false;

    /**
     * Static so that other classes can post to this screen; created in createHandler, published to
     * appState.activeHandler in onResume and set back to null in onDestroy.
     */
    public static Handler handler = null;
    AppState appState = AppState.getInstance();

    SoundManager soundManager;

    Animation winnerAnimation;

    /**
     * True when the isWifi extra is present; it makes onCreate read the seats from the JSON DATA
     * string instead of the serialized map list.
     */
    boolean isWifi = false;
    /**
     * Cancelled and cleared both when continue is pressed and in onDestroy.
     */
    Timer timer;
    /**
     * Sent in milliseconds with the continue message, so 10 becomes a "time" of 10000.
     */
    int timeoutSeconds = 10;


    /**
     * Defaults to 4 and is replaced by the Player extra; it picks the four- or six-player layout
     * and is the source of the divisor in formatChips.
     */
    private int playerCount = 4;

    /**
     * From the WINNER extra; it picks the win or lose sound in onResume and sets arg1 of the exit
     * message.
     */
    private boolean isWinner = false;
    /**
     * Becomes true when either side's four counters are all zero; formatChips then shows the full
     * amount and the stored chips move by appState.coatChips.
     */
    private boolean mindiDeclared = false;

    /**
     * Stays -1 until onCreate sets it to half of appState.totalBootValue, so formatChips is only
     * meaningful after that step.
     */
    private long halfBootValue = -1;
    /**
     * Elapsed-realtime timestamp of the last accepted click, used by onClick to drop taps that
     * come less than one second apart.
     */
    private long lastClickTime = 0;

    /**
     * Puts a decoded picture on a seat and falls back to the default avatar resource if
     * setImageBitmap throws. It is used for non-empty picture values that don't name an image
     * file.
     */
    private void setUserImage(CircularImageView cuiv, Bitmap bitmap){
        try {
            cuiv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("PROFILE PIC 5    SetUserImage catch");
            cuiv.setImageResource(PreferenceManager.getDefaultAvatar());
        }
    }

    /**
     * The picture file at path scaled to 256x256, or the default avatar when the file is missing
     * or can't be decoded.
     */
    private Bitmap scaledPicture(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), PreferenceManager.getDefaultAvatar());
        }
        // With filter false the scaling samples pixels without smoothing, and the aspect ratio is
        // not kept, so a 512x256 picture is squashed into 256x256.
        return Bitmap.createScaledBitmap(bitmap, 256, 256, false);
    }

    /**
     * Expects {"data":{"W":{...},"L":{...}}}, where each side has an "H" count, a "users" array of
     * two or three objects and an "M" array. Winner users 0, 1 and 2 go to seats 1, 2 and 0; loser
     * users 0, 1 and 2 go to seats 3, 4 and 5. The third user of a side is read only when its
     * array has exactly three entries.
     */
    private void showResultsFromJson(String data) {

        try {

            JSONObject resultObject = new JSONObject(data);
            JSONObject dataJSON = resultObject.getJSONObject("data");
            JSONObject winnerObject = dataJSON.getJSONObject("W");

            winnerHathCountText.setText(String.valueOf(winnerObject.getInt("H")));

            JSONArray userArray = winnerObject.getJSONArray("users");

            DebugLog.log(" printing user array  = " + userArray.toString());


            // A user object without "name" is shown with the computer label and the default
            // avatar. When a name is present but uid is "comp", the name view keeps whatever text
            // it already had.
            if (!userArray.getJSONObject(0).has("name")) {
                userNames[1].setText(R.string.comp);
                DebugLog.log("PROFILE PIC 6 ");
                userImages[1].setImageResource(PreferenceManager.getDefaultAvatar());
            } else {
                if (!userArray.getJSONObject(0).getString("uid").equals("comp")) {
                    userNames[1].setText(String.valueOf(PreferenceManager.shortenName(userArray.getJSONObject(0).getString("name"))));
                }

                // An empty "pp" value means no picture, so the default avatar is used; any other
                // value goes through the branch below.
                if (userArray.getJSONObject(0).getString("pp").equals("")) {
                    DebugLog.log("PROFILE PIC 7 ");
                    userImages[1].setImageResource(PreferenceManager.getDefaultAvatar());
                } else {
                    // Values with an image file extension are decoded from a file path and scaled
                    // to 256x256, the default avatar standing in for a missing file. Any other
                    // non-empty value is passed to decodeImage.
                    if (userArray.getJSONObject(0).getString("pp").contains(".jpg") || userArray.getJSONObject(0).getString("pp").contains(".png")) {
                        Bitmap bitmap = scaledPicture(userArray.getJSONObject(0).getString("pp"));
                        userImages[1].setImageBitmap(bitmap);
                    } else {
                        setUserImage(userImages[1], PreferenceManager.decodeBitmap(userArray.getJSONObject(0).getString("pp")));
                    }
                }
            }
            if (!userArray.getJSONObject(1).has("name")) {
                userNames[2].setText(R.string.comp);
                DebugLog.log("PROFILE PIC 8 ");
                userImages[2].setImageResource(PreferenceManager.getDefaultAvatar());
            } else {
                if (!userArray.getJSONObject(1).getString("uid").equals("comp")) {
                    userNames[2].setText(String.valueOf(PreferenceManager.shortenName(userArray.getJSONObject(1).getString("name"))));
                }

                if (userArray.getJSONObject(1).getString("pp").equals("")) {
                    DebugLog.log("PROFILE PIC 9 ");
                    userImages[2].setImageResource(PreferenceManager.getDefaultAvatar());
                } else {
                    if (userArray.getJSONObject(1).getString("pp").contains(".jpg") || userArray.getJSONObject(1).getString("pp").contains(".png")) {
                        Bitmap bitmap = scaledPicture(userArray.getJSONObject(1).getString("pp"));
                        userImages[2].setImageBitmap(bitmap);
                    } else {
                        setUserImage(userImages[2], PreferenceManager.decodeBitmap(userArray.getJSONObject(1).getString("pp")));
                    }

                }
            }

            // Only an array of exactly three users shows group1 and fills seat 0; with two users
            // the group is hidden and seat 0 is not touched.
            if (userArray.length() == 3) {
                group1.setVisibility(View.VISIBLE);
                if (!userArray.getJSONObject(2).has("name")) {
                    userNames[0].setText(R.string.comp);
                    DebugLog.log("PROFILE PIC 10 ");
                    userImages[0].setImageResource(PreferenceManager.getDefaultAvatar());
                } else {
                    if (!userArray.getJSONObject(2).getString("uid").equals("comp")) {
                        userNames[0].setText(String.valueOf(PreferenceManager.shortenName(userArray.getJSONObject(2).getString("name"))));
                    }

                    if (userArray.getJSONObject(2).getString("pp").equals("")) {
                        DebugLog.log("PROFILE PIC 11 ");
                        userImages[0].setImageResource(PreferenceManager.getDefaultAvatar());
                    } else {
                        if (userArray.getJSONObject(2).getString("pp").contains(".jpg") || userArray.getJSONObject(2).getString("pp").contains(".png")) {
                            Bitmap bitmap = scaledPicture(userArray.getJSONObject(2).getString("pp"));
                            userImages[0].setImageBitmap(bitmap);
                        } else {
                            setUserImage(userImages[0], PreferenceManager.decodeBitmap(userArray.getJSONObject(2).getString("pp")));
                        }
                    }
                }
            } else {
                group1.setVisibility(View.GONE);
            }

            // Each entry of M is written as text to the winner counter with the same index, so
            // entry 0 goes to the first counter.
            JSONArray hanth = winnerObject.getJSONArray("M");
            for (int i = 0; i < hanth.length(); i++) {
                winnerCounters[i].setText(String.valueOf(hanth.get(i)));
                // throws if the entry is not a number
                hanth.getInt(i);
            }


            /*Loser*/

            JSONObject losserObject = dataJSON.getJSONObject("L");
            // The loser block repeats the winner logic with its own "H", "users" and "M" and fills
            // seats 3 to 5.
            loserHathCountText.setText(String.valueOf(losserObject.getInt("H")));


            userArray = losserObject.getJSONArray("users");
            if (!userArray.getJSONObject(0).has("name")) {
                userNames[3].setText(R.string.comp);
                DebugLog.log("PROFILE PIC 12 ");
                userImages[3].setImageResource(PreferenceManager.getDefaultAvatar());
            } else {
                if (!userArray.getJSONObject(0).getString("uid").equals("comp")) {
                    userNames[3].setText(String.valueOf(PreferenceManager.shortenName(userArray.getJSONObject(0).getString("name"))));
                }

                if (userArray.getJSONObject(0).getString("pp").equals("")) {
                    DebugLog.log("PROFILE PIC 13 ");
                    userImages[3].setImageResource(PreferenceManager.getDefaultAvatar());
                } else {
                    if (userArray.getJSONObject(0).getString("pp").contains(".jpg") || userArray.getJSONObject(0).getString("pp").contains(".png")) {
                        Bitmap bitmap = scaledPicture(userArray.getJSONObject(0).getString("pp"));
                        userImages[3].setImageBitmap(bitmap);
                    } else {
                        setUserImage(userImages[3], PreferenceManager.decodeBitmap(userArray.getJSONObject(0).getString("pp")));
                    }
                }
            }
            if (!userArray.getJSONObject(1).has("name")) {
                userNames[4].setText(R.string.comp);
                DebugLog.log("PROFILE PIC 14 ");
                userImages[4].setImageResource(PreferenceManager.getDefaultAvatar());
            } else {
                userNames[4].setText(String.valueOf(PreferenceManager.shortenName(userArray.getJSONObject(1).getString("name"))));

                if (userArray.getJSONObject(1).getString("pp").equals("")) {
                    DebugLog.log("PROFILE PIC 15 ");
                    userImages[4].setImageResource(PreferenceManager.getDefaultAvatar());
                } else {
                    if (userArray.getJSONObject(1).getString("pp").contains(".jpg") || userArray.getJSONObject(1).getString("pp").contains(".png")) {
                        Bitmap bitmap = scaledPicture(userArray.getJSONObject(1).getString("pp"));
                        userImages[4].setImageBitmap(bitmap);
                    } else {
                        setUserImage(userImages[4], PreferenceManager.decodeBitmap(userArray.getJSONObject(1).getString("pp")));
                    }
                }
            }

            // A third loser also shows chipsGreen2Group, which is hidden together with group2 when
            // there are only two losers.
            if (userArray.length() == 3) {
                group2.setVisibility(View.VISIBLE);
                chipsGreen2Group.setVisibility(View.VISIBLE);
                if (!userArray.getJSONObject(2).has("name")) {
                    userNames[5].setText(R.string.comp);
                    DebugLog.log("PROFILE PIC 16 ");
                    userImages[5].setImageResource(PreferenceManager.getDefaultAvatar());
                } else {
                    if (!userArray.getJSONObject(2).getString("uid").equals("comp")) {
                        userNames[5].setText(String.valueOf(PreferenceManager.shortenName(userArray.getJSONObject(2).getString("name"))));
                    }

                    if (userArray.getJSONObject(2).getString("pp").equals("")) {
                        DebugLog.log("PROFILE PIC 17 ");
                        userImages[5].setImageResource(PreferenceManager.getDefaultAvatar());
                    } else {
                        if (userArray.getJSONObject(2).getString("pp").contains(".jpg") || userArray.getJSONObject(2).getString("pp").contains(".png")) {
                            Bitmap bitmap = scaledPicture(userArray.getJSONObject(2).getString("pp"));
                            userImages[5].setImageBitmap(bitmap);
                        } else {
                            setUserImage(userImages[5], PreferenceManager.decodeBitmap(userArray.getJSONObject(2).getString("pp")));
                        }
                    }
                }
            } else {
                group2.setVisibility(View.GONE);
                chipsGreen2Group.setVisibility(View.GONE);
            }

            JSONArray hanthLooser = losserObject.getJSONArray("M");
            for (int i = 0; i < hanthLooser.length(); i++) {
                loserCounters[i].setText(String.valueOf(hanthLooser.get(i)));
                // throws if the entry is not a number
                hanthLooser.getInt(i);
            }
        } catch (JSONException e) {
            // Any missing or wrongly typed key stops the filling at that point; seats and counters
            // filled before it keep their new values, and the rest keep their layout defaults.
            e.printStackTrace();
        }


    }

    /**
     * The local user and the odd entries of DATA form one side, and the even entries form the
     * other. If the user won, the order is user, 1, 3 in the winner column and 0, 2, 4 in the
     * loser column. If the user lost, the columns are 0, 2, 4 and user, 1, 3, and the counters and
     * hand totals are swapped so the winner column still shows the winners. Indices 3 and 4 are
     * read only when playerCount is not 4.
     */
    @SuppressLint("SetTextI18n")
    private void showResults(boolean winner, int handth, int handthLoser, int counter[], int counterLoser[]) {
        try {
            ArrayList<HashMap<String, String>> data;
            // A missing DATA extra leaves data null, so the log call below throws a
            // NullPointerException; only OutOfMemoryError is caught here, and other exceptions go
            // to onCreate's catch.
            data = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("DATA");
            Bitmap bitmap;
            DebugLog.log("<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>> data == >> " + data.toString());
            if (winner) {
                winnerHathCountText.setText(String.valueOf(handth));
                for (int i = 0; i < counter.length; i++) {
                    winnerCounters[i].setText(String.valueOf(counter[i]));
                }
                loserHathCountText.setText(String.valueOf(handthLoser));

                for (int i = 0; i < counterLoser.length; i++) {
                    loserCounters[i].setText(String.valueOf(counterLoser[i]));
                }

                if (playerCount == 4) {
                    // The local name is shown whole up to five characters; a longer one is cut to
                    // four plus "...", so "Player7" becomes "Play...".
                    if (!(PreferenceManager.getUserName().length() > 5)) {
                        userNames[0].setText(PreferenceManager.getUserName());
                    } else {
                        userNames[0].setText(PreferenceManager.getUserName().substring(0, 4) + "...");
                    }
                    userNames[1].setText(String.valueOf(PreferenceManager.shortenName(data.get(1).get(appState.playerNameKey))));
                    userNames[3].setText(String.valueOf(PreferenceManager.shortenName(data.get(0).get(appState.playerNameKey))));
                    userNames[4].setText(String.valueOf(PreferenceManager.shortenName(data.get(2).get(appState.playerNameKey))));

                    // A four-player game uses only seats 0, 1, 3 and 4, so the groups for the
                    // third players and their chips are hidden.
                    group1.setVisibility(View.GONE);
                    group2.setVisibility(View.GONE);
                    chipsGreen1Group.setVisibility(View.GONE);
                    chipsGreen2Group.setVisibility(View.GONE);
                    try {
                        if (PreferenceManager.getUserPicture().equals("")) {
                            DebugLog.log("PROFILE PIC 1 ");
                            userImages[0].setImageResource(PreferenceManager.getDefaultAvatar());
                        } else {
                            // decodeFile returns null for an unreadable path, and
                            // createScaledBitmap then throws; the catch below logs it, and the
                            // remaining avatar assignments in this block are skipped.
                            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);
                            userImages[0].setImageBitmap(bitmap);
                        }

                        // The image key holds a 1-based index into appState.avatarImages, so "3"
                        // picks avatarImages[2]; a missing key fails requireNonNull and a
                        // non-number fails Integer.valueOf, and both are caught below.
                        userImages[1].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(1).get(appState.playerImageKey))) - 1]);
                        userImages[3].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(0).get(appState.playerImageKey))) - 1]);
                        userImages[4].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(2).get(appState.playerImageKey))) - 1]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!(PreferenceManager.getUserName().length() > 5)) {
                        userNames[0].setText(PreferenceManager.getUserName());
                    } else {
                        userNames[0].setText(PreferenceManager.getUserName().substring(0, 4) + "...");
                    }
                    userNames[1].setText(String.valueOf(PreferenceManager.shortenName(data.get(1).get(appState.playerNameKey))));
                    userNames[2].setText(String.valueOf(PreferenceManager.shortenName(data.get(3).get(appState.playerNameKey))));
                    userNames[3].setText(String.valueOf(PreferenceManager.shortenName(data.get(0).get(appState.playerNameKey))));
                    userNames[4].setText(String.valueOf(PreferenceManager.shortenName(data.get(2).get(appState.playerNameKey))));
                    userNames[5].setText(String.valueOf(PreferenceManager.shortenName(data.get(4).get(appState.playerNameKey))));

                    try {
                        if (PreferenceManager.getUserPicture().equals("")) {
                            DebugLog.log("PROFILE PIC 2 ");
                            userImages[0].setImageResource(PreferenceManager.getDefaultAvatar());
                        } else {
                            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);
                            userImages[0].setImageBitmap(bitmap);
                        }
                        userImages[1].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(1).get(appState.playerImageKey))) - 1]);
                        userImages[2].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(3).get(appState.playerImageKey))) - 1]);
                        userImages[3].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(0).get(appState.playerImageKey))) - 1]);
                        userImages[4].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(2).get(appState.playerImageKey))) - 1]);
                        userImages[5].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(4).get(appState.playerImageKey))) - 1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When the local user lost, the opponent's hand total and counters go into the
                // winner column and the user's own go into the loser column.
                winnerHathCountText.setText(String.valueOf(handthLoser));
                for (int i = 0; i < counterLoser.length; i++) {
                    winnerCounters[i].setText(String.valueOf(counterLoser[i]));
                }
                loserHathCountText.setText(String.valueOf(handth));
                for (int i = 0; i < counter.length; i++) {
                    loserCounters[i].setText(String.valueOf(counter[i]));
                }

                if (playerCount == 4) {
                    // On a loss the user sits at seat 3, the first loser seat, and opponents 0 and
                    // 2 fill the winner seats 0 and 1.
                    userNames[0].setText(String.valueOf(PreferenceManager.shortenName(data.get(0).get(appState.playerNameKey))));
                    userNames[1].setText(String.valueOf(PreferenceManager.shortenName(data.get(2).get(appState.playerNameKey))));
                    if (!(PreferenceManager.getUserName().length() > 5)) {
                        userNames[3].setText(PreferenceManager.getUserName());
                    } else {
                        userNames[3].setText(PreferenceManager.getUserName().substring(0, 4) + "...");
                    }
                    userNames[4].setText(String.valueOf(PreferenceManager.shortenName(data.get(1).get(appState.playerNameKey))));

                    group1.setVisibility(View.GONE);
                    group2.setVisibility(View.GONE);
                    chipsGreen1Group.setVisibility(View.GONE);
                    chipsGreen2Group.setVisibility(View.GONE);
                    try {
                        if (PreferenceManager.getUserPicture().equals("")) {
                            DebugLog.log("PROFILE PIC 3 ");
                            userImages[3].setImageResource(PreferenceManager.getDefaultAvatar());
                        } else {
                            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);
                            userImages[3].setImageBitmap(bitmap);
                        }

                        userImages[1].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(2).get(appState.playerImageKey))) - 1]);
                        userImages[0].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(0).get(appState.playerImageKey))) - 1]);
                        userImages[4].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(1).get(appState.playerImageKey))) - 1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Six-player loss: entries 0, 2 and 4 fill winner seats 0 to 2, and the user
                    // with entries 1 and 3 fills loser seats 3 to 5.
                    userNames[0].setText(String.valueOf(PreferenceManager.shortenName(data.get(0).get(appState.playerNameKey))));
                    userNames[1].setText(String.valueOf(PreferenceManager.shortenName(data.get(2).get(appState.playerNameKey))));
                    userNames[2].setText(String.valueOf(PreferenceManager.shortenName(data.get(4).get(appState.playerNameKey))));
                    if (!(PreferenceManager.getUserName().length() > 5)) {
                        userNames[3].setText(PreferenceManager.getUserName());
                    } else {
                        userNames[3].setText(PreferenceManager.getUserName().substring(0, 4) + "...");
                    }
                    userNames[4].setText(String.valueOf(PreferenceManager.shortenName(data.get(1).get(appState.playerNameKey))));
                    userNames[5].setText(String.valueOf(PreferenceManager.shortenName(data.get(3).get(appState.playerNameKey))));


                    try {
                        if (PreferenceManager.getUserPicture().equals("")) {
                            DebugLog.log("PROFILE PIC 4 ");
                            userImages[3].setImageResource(PreferenceManager.getDefaultAvatar());
                        } else {
                            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);
                            userImages[3].setImageBitmap(bitmap);
                        }
                        userImages[2].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(4).get(appState.playerImageKey))) - 1]);
                        userImages[1].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(2).get(appState.playerImageKey))) - 1]);
                        userImages[0].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(0).get(appState.playerImageKey))) - 1]);
                        userImages[4].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(1).get(appState.playerImageKey))) - 1]);
                        userImages[5].setImageResource(appState.avatarImages[Integer.valueOf(Objects.requireNonNull(data.get(3).get(appState.playerImageKey))) - 1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the first four entries are all zero; a shorter array throws
     * ArrayIndexOutOfBoundsException and a null one throws NullPointerException, and onCreate's
     * outer catch takes both.
     */
    private boolean isAllZero(int counter[]) {
        return (counter[0] == 0 && counter[1] == 0 && counter[2] == 0 && counter[3] == 0);

    }

    /**
     * Builds a modal dialog from the alert layout; setCancelable(false) means only the close icon
     * or the rate button dismisses it. The second button is wired to sendFeedbackEmail but set to
     * GONE, so only rate and close are shown.
     */
    @SuppressLint("SetTextI18n")
    private void showRateDialog() {


        final Dialog rateDialog = new Dialog(this, R.style.Theme_Transparent);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.alert);
        rateDialog.setCancelable(false);
        // getWindow is non-null for a Dialog built with a context; requireNonNull turns a null
        // into an immediate NullPointerException instead of a later one.
        Objects.requireNonNull(rateDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;


        // get the references of views
        TextView title = rateDialog.findViewById(R.id.title);
        ImageView cross = rateDialog.findViewById(R.id.close);
        TextView message = rateDialog.findViewById(R.id.message);
        MagicTextView rateButton = rateDialog.findViewById(R.id.button1);
        MagicTextView feedBackButton = rateDialog.findViewById(R.id.button2);


        rateButton.setBackgroundResource(R.drawable.btn_yes);
        feedBackButton.setBackgroundResource(R.drawable.btn_yes);

        cross.setVisibility(View.VISIBLE);

        //set up text fonts
        title.setTypeface(fonts.typeface);
        message.setTypeface(fonts.typeface);
        rateButton.setTypeface(fonts.typeface);
        feedBackButton.setTypeface(fonts.typeface);

        // set the Dialog Text values
        title.setText("Rate Our App");
        message.setText("If you love our app, please take a moment to rate it in the Play Store.");
        rateButton.setText("Rate Now");
        feedBackButton.setText("Feedback");
        feedBackButton.setVisibility(View.GONE);
        // set the Onclick Listeners for buttons
        cross.setVisibility(View.VISIBLE);

        // Plays the click sound, closes the dialog and asks for the store app's listing of this
        // package. If no activity handles that scheme, ActivityNotFoundException leads to opening
        // the web listing, and a failure there is only logged.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundManager.playButtonClick();
                AppState.dismissDialog(rateDialog);

                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppState.dismissDialog(rateDialog);
                sendFeedbackEmail();

            }
        });

        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                AppState.dismissDialog(rateDialog);
            }
        });

        // Showing a dialog on an activity that is finishing can fail with a window token error, so
        // the dialog is shown only while the activity is still live.
        if (!this.isFinishing()) {
            AppState.showDialog(rateDialog);
        }
    }

    /**
     * Opens an email chooser with a mailto intent whose subject carries the app's versionName. If
     * the package lookup fails, pInfo stays null, reading versionName throws, and the catch puts
     * in a fixed subject instead.
     */
    private void sendFeedbackEmail() {

        try {
            PackageInfo pInfo = null;

            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "feedback@cardstudio.example", null));
            try {

                intent.putExtra(Intent.EXTRA_SUBJECT, "Mindi Offline Feedback (Android version" + pInfo.versionName + ")");
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "Mindi Offline Feedback (Android version v2.+)");

            }
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail
            // addresses; if none exists, startActivity throws and the outer catch logs it.
            startActivity(Intent.createChooser(intent, "Send email..."));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills a fixed four-player sample for the tutorial: the local user at seat 1 next to a named
     * character at seat 0, against two characters at seats 3 and 4, with hand totals 9 and 4.
     */
    @SuppressLint("SetTextI18n")
    private void showDemoData() {
        Bitmap bitmap;
        if (!(PreferenceManager.getUserName().length() > 5)) {
            userNames[1].setText(PreferenceManager.getUserName());
        } else {
            userNames[1].setText(PreferenceManager.getUserName().substring(0, 4) + "...");
        }

        userNames[0].setText(R.string.ghoonghroo);
        userNames[3].setText(R.string.uday);
        userNames[4].setText(R.string.majnu);
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        chipsGreen1Group.setVisibility(View.GONE);
        chipsGreen2Group.setVisibility(View.GONE);
        winnerHathCountText.setText("9");
        loserHathCountText.setText("4");
        winnerCounters[0].setText("1");
        winnerCounters[1].setText("1");
        winnerCounters[2].setText("1");
        winnerCounters[3].setText("2");
        loserCounters[0].setText("1");
        loserCounters[1].setText("1");
        loserCounters[2].setText("1");
        loserCounters[3].setText("0");

        try {

            if (PreferenceManager.getUserPicture().equals("")) {
                DebugLog.log("PROFILE PIC 18 ");
                userImages[1].setImageResource(PreferenceManager.getDefaultAvatar());
            } else {
                // The same null-decode case as in showResults: a missing file throws in
                // createScaledBitmap, and the catch also skips the three character avatars below.
                bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);
                userImages[1].setImageBitmap(bitmap);
            }

            userImages[0].setImageResource(R.drawable.u1);
            userImages[3].setImageResource(R.drawable.u2);
            userImages[4].setImageResource(R.drawable.u3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The Handler is built on the thread running onCreate, the main thread, so messages run there.
     * Message 2009 closes the screen with the slide-out animation unless it is already finishing.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private void createHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 2009 && !isFinishing()) {
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                }
                return false;
            }
        });
    }

    /**
     * Must run after setContentView, after fonts is created and after playerCount is read from the
     * intent, because applyFonts uses fonts and the four-player check below uses playerCount.
     */
    private void bindViews() {
        wonText = findViewById(R.id.txtwon);

        winChipsText = findViewById(R.id.winchips);
        winChips1Text = findViewById(R.id.winchips1);
        winChips2Text = findViewById(R.id.winchips2);
        loserChipsText = findViewById(R.id.looserchips);
        loserChips1Text = findViewById(R.id.looserchips1);
        loserChips2Text = findViewById(R.id.looserchips2);
        mindiText = findViewById(R.id.txtmindi);
        mindi1Text = findViewById(R.id.txtmindi1);
        winnerHathCountText = findViewById(R.id.winner_hath_count);
        loserHathCountText = findViewById(R.id.losser_hath_count);

        exitButton = findViewById(R.id.exit);
        continueButton = findViewById(R.id.btncontinue);
        loserCoin = findViewById(R.id.loosercoin);
        loserCoin1 = findViewById(R.id.loosercoin1);
        loserCoin2 = findViewById(R.id.loosercoin2);
        chipsGreen = findViewById(R.id.chipsgreen);
        chipsGreen1 = findViewById(R.id.chipsgreen1);
        chipsGreen2 = findViewById(R.id.chipsgreen2);
        mindiAnimImage = findViewById(R.id.img_mindi_anim);
        coatAnimImage = findViewById(R.id.img_coat_anim);
        join1Image = findViewById(R.id.join1);
        join2Image = findViewById(R.id.join2);
        join3Image = findViewById(R.id.join3);
        join4Image = findViewById(R.id.join4);
        winnerTagImage = findViewById(R.id.iv_winner_Tag);
        winnerAnim1Image = findViewById(R.id.winner_anim1);
        winnerAnim2Image = findViewById(R.id.winner_anim2);
        winnerAnim3Image = findViewById(R.id.winner_anim3);

        group1 = findViewById(R.id.const_1_group);
        group2 = findViewById(R.id.const_2_group);
        coin2Group = findViewById(R.id.const_2_coin);
        coin1Group = findViewById(R.id.const_1_coin);
        chipsGreen1Group = findViewById(R.id.const_1_group_chipsgreen);
        chipsGreen2Group = findViewById(R.id.const_2_group_chipsgreen);
        hm1Label = findViewById(R.id.hm1);
        hm3Label = findViewById(R.id.hm3);


        // Runs six times, once per seat; the counters exist only for the first four passes. Ids
        // are looked up by name, such as user_image1 to user_image6. An unknown name gives id 0,
        // findViewById then returns null, and setVisibility throws.
        for (int i = 0; i < userImages.length; i++) {

            if (i < winnerCounters.length) {
                winnerCounters[i] = findViewById(getResources().getIdentifier("winner_counter_" + (i + 1), "id", getPackageName()));
                loserCounters[i] = findViewById(getResources().getIdentifier("losser_counter_" + (i + 1), "id", getPackageName()));
            }

            userImages[i] = findViewById(getResources().getIdentifier("user_image" + (i + 1), "id", getPackageName()));
            userImages[i].setVisibility(View.VISIBLE);
            userNames[i] = findViewById(getResources().getIdentifier("user_name" + (i + 1), "id", getPackageName()));
        }
        applyFonts();

        // One Animation instance drives all three winner images, so they play in step.
        winnerAnimation = AnimationUtils.loadAnimation(this, R.anim.winner_user_animation);
        continueButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        if (playerCount == 4) {
            group1.setVisibility(View.GONE);
            group2.setVisibility(View.GONE);
            chipsGreen1Group.setVisibility(View.GONE);
            chipsGreen2Group.setVisibility(View.GONE);
        }
        winnerAnim1Image.startAnimation(winnerAnimation);
        winnerAnim2Image.startAnimation(winnerAnimation);
        winnerAnim3Image.startAnimation(winnerAnimation);
    }

    /**
     * Besides fonts, it gives each seat a 4 dp border, green for indices 0–2 and red for 3–5. A
     * missing colour resource is logged, and the loop moves on to the next seat.
     */
    private void applyFonts() {
        hm1Label.setTypeface(fonts.typeface);
        hm3Label.setTypeface(fonts.typeface);
        for (int i = 0; i < userNames.length; i++) {
            if (i < winnerCounters.length) {
                winnerCounters[i].setTypeface(fonts.typeface);
                loserCounters[i].setTypeface(fonts.typeface);
            }
            try {
                userImages[i].setBorderWidth((int) appState.dpToPx(4.0F));
                userNames[i].setTypeface(fonts.typeface);
                if (i < 3) {
                    userImages[i].setBorderColor(getResources().getColor(R.color.green_border));
                }
                if (i >= 3)
                    userImages[i].setBorderColor(getResources().getColor(R.color.red_border));
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        winChipsText.setTypeface(fonts.typeface);
        winChips1Text.setTypeface(fonts.typeface);
        winChips2Text.setTypeface(fonts.typeface);
        loserChipsText.setTypeface(fonts.typeface);
        loserChips1Text.setTypeface(fonts.typeface);
        loserChips2Text.setTypeface(fonts.typeface);
        mindiText.setTypeface(fonts.typeface);
        mindi1Text.setTypeface(fonts.typeface);
        wonText.setTypeface(fonts.typeface);
        winnerHathCountText.setTypeface(fonts.typeface);
        loserHathCountText.setTypeface(fonts.typeface);
        exitButton.setTypeface(fonts.typeface);
        continueButton.setTypeface(fonts.typeface);
    }

    /**
     * Divides the half or full boot value among each team's players. With totalBootValue 1001,
     * halfBootValue is 500 and full is 1000; four players divide by 2 to give 250 or 500, and six
     * players divide by 3 to give 166 or 333 after integer division. Values below 10000 use
     * formatNumber and larger ones use formatChips.
     */
    public String formatChips(boolean full) {
        long value = (full ? (halfBootValue * 2) : halfBootValue) / (playerCount / 2);
        if (value < 10000) return PreferenceManager.formatNumber(String.valueOf(value));
        else return PreferenceManager.formatChips(value);
    }

    /**
     * Every exit path here goes through finish, so the sounds are stopped and released here
     * instead of in onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        DebugLog.log("GameWinner >>>>>>>>>>>>>>>>> onFinish");
        if (soundManager != null) {
            soundManager.stopSounds();
            soundManager.releaseSounds();
        }
    }

    /**
     * Left empty so the back key does nothing; only the continue and exit buttons leave this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Computed first because formatChips reads it when onCreate sets the chip labels further
        // down.
        halfBootValue = appState.totalBootValue / 2;

        setContentView(R.layout.game_winner);
        DebugLog.log("Game status myData.totalbootvalue==> " + appState.totalBootValue);

        // Message 0 goes to the dashboard's handler as soon as the layout is set, before any
        // results are filled.
        if (Dashboard.uiHandler != null)
            Dashboard.uiHandler.sendEmptyMessage(0);

        try {
            // Calls the activity's own memory-trim callback directly at the running-low level; any
            // exception is only logged.
            onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fonts = new FontLoader(getAssets());

        soundManager = SoundManager.getInstance(getApplicationContext());
        // Only the presence of Tutorial and isWifi matters; Player is the one extra whose value is
        // read.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("Tutorial")) {
                isTutorial = true;
            }

            if (getIntent().hasExtra("isWifi")) {
                isWifi = true;
            }
            if (getIntent().hasExtra("Player")) {
                playerCount = getIntent().getExtras().getInt("Player");
            }
        }

        bindViews();
        createHandler();

        // The rate dialog appears once the stored counter reaches 2, and the counter is reset to 0
        // first so it shows again only after two more increments.
        if (PreferenceManager.getRateCounter() >= 2) {
            PreferenceManager.setRateCounter(0);
            showRateDialog();
        }


        // The tutorial hides the coin and chip groups and blanks four chip labels with a space, so
        // no amounts appear beside the demo seats.
        if (isTutorial) {
            coin2Group.setVisibility(View.INVISIBLE);
            coin1Group.setVisibility(View.INVISIBLE);
            chipsGreen1Group.setVisibility(View.INVISIBLE);
            chipsGreen2Group.setVisibility(View.INVISIBLE);
            winChipsText.setText(" ");
            winChips1Text.setText(" ");
            winChips2Text.setText(" ");
            loserChipsText.setText(" ");
            showDemoData();
        } else {
            try {
                // Missing int extras read as 0 and missing array extras as null; a null array
                // makes isAllZero throw, and the outer catch then skips the labels and the seats.
                int handth = getIntent().getExtras().getInt("MY_HAND");
                int handthLoser = getIntent().getExtras().getInt("OPPO_HAND");
                int counter[] = getIntent().getIntArrayExtra("MY_MINDI");
                int counterLoser[] = getIntent().getIntArrayExtra("OPPO_MINDI");
                isWinner = getIntent().getExtras().getBoolean("WINNER");


                // Either side ending with all four counters at zero switches to the full-stake
                // display and the coatChips change below.
                if (isAllZero(counterLoser) || isAllZero(counter)) {
                    mindiDeclared = true;
                }

                if (mindiDeclared) {
                    coatAnimImage.setVisibility(View.VISIBLE);
                    if (isWinner) {
                        // Win: coatChips is added to the stored balance and saved through
                        // Dashboard.commitSnapshot. Loss: it is taken away but the balance never
                        // goes below zero, so 300 chips with a coatChips of 500 leaves 0.
                        long chips = PreferenceManager.getChips() + appState.coatChips;
                        PreferenceManager.setChips(chips);
                        Dashboard.commitSnapshot();
                        DebugLog.log(">>> VVV >>> LostChips Winner Screen:: " + appState.lostChips);
                        DebugLog.log(">>> VVV >>> LostChips Winner Screen111:: " + appState.lostChips);
                        // The labels are the same in both branches because the columns are always
                        // ordered winners first, so the winner amount is positive and the loser
                        // amount has a minus sign whichever side the local user is on.
                        winChipsText.setText(formatChips(true));
                        winChips1Text.setText(formatChips(true));
                        winChips2Text.setText(formatChips(true));
                        loserChipsText.setText(String.valueOf("-" + formatChips(true)));
                        loserChips1Text.setText(String.valueOf("-" + formatChips(true)));
                        loserChips2Text.setText(String.valueOf("-" + formatChips(true)));
                    } else {
                        long chips;
                        if (PreferenceManager.getChips() >= appState.coatChips) {
                            chips = PreferenceManager.getChips() - appState.coatChips;
                            PreferenceManager.setChips(chips);
                        } else {
                            chips = 0;
                            PreferenceManager.setChips(chips);
                        }
                        Dashboard.commitSnapshot();
                        DebugLog.log(">>> VVV >>> LostChips Lost Screen:: " + appState.lostChips);
                        DebugLog.log(">>> VVV >>> LostChips Lost Screen111:: " + appState.lostChips);
                        winChipsText.setText(String.valueOf(formatChips(true)));
                        winChips1Text.setText(String.valueOf(formatChips(true)));
                        winChips2Text.setText(String.valueOf(formatChips(true)));
                        loserChipsText.setText(String.valueOf("-" + formatChips(true)));
                        loserChips1Text.setText(String.valueOf("-" + formatChips(true)));
                        loserChips2Text.setText(String.valueOf("-" + formatChips(true)));
                    }
                } else {
                    if (isWinner) {
                        winChipsText.setText(formatChips(false));
                        winChips1Text.setText(formatChips(false));
                        winChips2Text.setText(formatChips(false));
                        loserChipsText.setText(String.valueOf("-" + formatChips(false)));
                        loserChips1Text.setText(String.valueOf("-" + formatChips(false)));
                        loserChips2Text.setText(String.valueOf("-" + formatChips(false)));
                    } else {
                        winChipsText.setText(String.valueOf(formatChips(false)));
                        winChips1Text.setText(String.valueOf(formatChips(false)));
                        winChips2Text.setText(String.valueOf(formatChips(false)));
                        loserChipsText.setText(String.valueOf("-" + formatChips(false)));
                        loserChips1Text.setText(String.valueOf("-" + formatChips(false)));
                        loserChips2Text.setText(String.valueOf("-" + formatChips(false)));
                    }
                }

                // The isWifi path reads the seats from a JSON string under DATA; otherwise DATA is
                // read as a serialized list of maps inside showResults.
                if (!isWifi)
                    showResults(isWinner, handth, handthLoser, counter, counterLoser);
                else
                    showResultsFromJson(getIntent().getExtras().getString("DATA"));

                try {
                    // Sends message 2048 to the dashboard once the results are filled; a failure
                    // there is only logged.
                    if (Dashboard.uiHandler != null)
                        Dashboard.uiHandler.sendEmptyMessage(2048);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any exception from reading extras, the counters or the seat filling ends this
                // block early, and views not yet set keep their layout defaults.
                e.printStackTrace();
            }
        }

        // Set in every case, the tutorial included; onResume plays the win or lose sound only
        // after this flag is set.
        appState.winnerScreenShown = true;
    }

    /**
     * Cancels the timer and clears the static handler first; if that block throws, the method
     * returns and the seat images are not released. It then clears each seat's image in turn,
     * ignoring errors from setImageBitmap(null) and releaseImage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log("GameWinner >>>>>>>>>>>>>>>>> onDestroy");
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            for (CircularImageView im : userImages) {
                im.setImageResource(0);
                im.setImageDrawable(null);
                try {
                    im.setImageBitmap(null);
                    im.releaseImage();
                } catch (Exception e) {
                    // ignored
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the win or lose sound on every resume, not just the first, since winnerScreenShown
     * stays true. A zero screen width or height in appState sends the app to Splash with
     * CLEAR_TOP. The handler is published last so appState.activeHandler points at this screen
     * while it is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (appState.winnerScreenShown) {
            if (isWinner) soundManager.playWinSound();
            else soundManager.playLoseSound();
        }

        if (appState.screenWidth == 0 || appState.screenHeight == 0) {
            Intent i = new Intent(this, Splash.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

        appState.activeHandler = handler;
    }

    @Override
    public void onClick(View v) {

        // elapsedRealtime is monotonic and ignores wall-clock changes, so a second tap within 1000
        // ms of the last accepted one is dropped.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == continueButton) {
            soundManager.playButtonClick();
            // In the tutorial, continue sends message 1005 to the dashboard instead of to a game
            // screen, then closes with the slide-out animation.
            if (isTutorial) {
                Message msg = new Message();
                msg.what = 1005;
                Dashboard.uiHandler.sendMessage(msg);
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            } else {
                DebugLog.log("CONTINUE !!!!!");
                try {

                    if (timer != null) {

                        timer.cancel();
                        timer = null;
                    }


                    // The gameMode branches only write log lines and don't change what is sent.
                    if (Playing.handler != null || PlayingSixPlayer.handler != null) {
                        DebugLog.log("CONTINUE !!!!! 1 ");
                        if (appState.gameMode == 1) {
                            DebugLog.log("CONTINUE !!!!! 2 ");
                        } else if (appState.gameMode == 2) {
                            DebugLog.log("CONTINUE !!!!! 3 ");
                        } else if (appState.gameMode == 3) {
                            DebugLog.log("CONTINUE !!!!! 4 ");
                        }

                    }


                    // Builds message 1017 whose obj is {"en":"GS","data":{"time":10000}} with the
                    // default timeout. Playing gets it if its handler exists, otherwise
                    // PlayingSixPlayer. With both null nothing is sent, but the screen still
                    // finishes.
                    JSONObject objData = new JSONObject();
                    objData.put("time", timeoutSeconds * 1000);
                    JSONObject obj = new JSONObject();
                    obj.put("data", objData);
                    obj.put("en", "GS");
                    Message msg = new Message();
                    msg.what = 1017;
                    msg.obj = obj;

                    if (Playing.handler != null) {
                        DebugLog.log("CONTINUE !!!!! 1000000 ");
                        Playing.handler.sendMessage(msg);
                    } else {

                        if (PlayingSixPlayer.handler == null) {
                            DebugLog.log("CONTINUE !!!!! 12222 ");
                            DebugLog.log(" ALLL NULLLLL ");
                        } else {
                            DebugLog.log("CONTINUE !!!!! 1111111 ");
                            PlayingSixPlayer.handler.sendMessage(msg);
                        }
                    }


                    finish();
                    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == exitButton) {
            // Exit finishes first and then sends message 2010. arg1 stays at the Message default
            // of 0 unless the local user won outside the tutorial, when it is 5. Playing is tried
            // before PlayingSixPlayer, and when both handlers are null the method returns without
            // sending anything.
            soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            DebugLog.log("EXIT !!!!!");

            Message msg = new Message();
            msg.what = 2010;

            if (Playing.handler != null || PlayingSixPlayer.handler != null) {
                DebugLog.log("EXIT !!!!! 2 ");
                if (appState.gameMode == 1) {
                    DebugLog.log("EXIT !!!!! 3 ");
                } else if (appState.gameMode == 2) {
                    DebugLog.log("EXIT !!!!! 4 ");
                } else if (appState.gameMode == 3) {
                    DebugLog.log("EXIT !!!!! 5 ");
                }
            }

            if (!isTutorial) {
                if (isWinner) {
                    DebugLog.log("EXIT 2222");
                } else {
                    DebugLog.log("EXIT 33333");
                }
                DebugLog.log("EXIT 444444");
            }
            DebugLog.log("EXIT 555555");
            if (Playing.handler != null) {
                DebugLog.log("EXIT 55555500000");
                if (isWinner && !isTutorial) {
                    DebugLog.log("EXIT 666666");
                    msg.arg1 = 5;
                }
                Playing.handler.sendMessage(msg);
            } else if (PlayingSixPlayer.handler == null) return;
            else if (PlayingSixPlayer.handler != null) {
                DebugLog.log("EXIT 777777");
                if (isWinner && !isTutorial) {
                    DebugLog.log("EXIT 888888");
                    msg.arg1 = 5;
                }
                PlayingSixPlayer.handler.sendMessage(msg);
            }
        }
    }
}
