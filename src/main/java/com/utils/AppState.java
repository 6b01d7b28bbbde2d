package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrenex.database.UserDatabaseHelper;
import com.dalrenex.mindi.MagicTextView;
import com.dalrenex.mindi.R;
import com.dalrenex.mindi.Store;

import java.util.HashMap;
import java.util.Objects;

/**
 * The process-wide state that the screens share: screen size, the table being played, the last
 * result, the daily bonus day and the keys of the player maps.
 */
public class AppState {
    @SuppressLint("StaticFieldLeak")
    private static AppState instance;
    /**
     * The screen in front, as the screens record it in onResume.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * The handler of the screen in front.
     */
    public Handler activeHandler;

    public boolean appStarted = false;
    public String androidId;
    /**
     * Both are set by initialize; a screen that finds either 0 starts over from Splash.
     */
    public int installedFlag = 0, registeredFlag = 0;
    public int screenWidth, screenHeight;

    /**
     * The avatars, numbered from 1 in the player table: avatar n is avatarImages[n - 1].
     */
    public int[] avatarImages = new int[]{R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3,
            R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7,
            R.drawable.avatar8, R.drawable.avatar9, R.drawable.avatar10};

    /* The table: set up in PlayOnTable */
    public long bootAmount;
    public int tableMode = 1;
    public String variant = "H";
    public String tableName;
    public int gameMode;
    /**
     * Games played at the current table.
     */
    public int roundCount;

    /* The last result */
    public long totalBootValue;
    public long coatChips;
    public long lostChips;
    public boolean winnerScreenShown;

    /* The daily bonus */
    public int dayOfMonth;
    public int dayIndex;
    public int selectedDay;
    public long chips;

    public int purchasedPack;

    /* Keys of the player maps */
    public final String playerIdKey = "id";
    public final String playerNameKey = "name";
    public final String playerImageKey = "image";
    public final String playerChipKey = "chip";
    public final String playerPlayedKey = "played";
    public final String playerWinKey = "win";
    public final String playerBigWonKey = "big_won";

    public static AppState getInstance() {
        // Created on first call; every caller then shares this one object for the life of the
        // process.
        if (instance == null)
            instance = new AppState();
        return instance;
    }

    /**
     * Runs once a process, from Splash: the screen size, the streak day and, on the very first
     * start, the player table with the user's row and the computer players.
     */
    public void initialize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dayIndex = PreferenceManager.getDbCollectCount();
        // The first-time flag is set only after every row is inserted, so a start that stops part
        // way seeds the table again.
        if (PreferenceManager.getFirstTime() == 0) {
            UserDatabaseHelper database = new UserDatabaseHelper(activity);
            // The user's row has image "0"; computer i gets "i + 1", so comp1 to comp5 take
            // avatars 1 to 5.
            database.insertUser(playerMap(PreferenceManager.getId(), PreferenceManager.getUserName(), "0", PreferenceManager.getChips()));
            int[] names = new int[]{R.string.ghoonghroo, R.string.uday, R.string.majnu, R.string.comp_4, R.string.comp_5};
            for (int i = 0; i < names.length; i++) {
                // Every computer player starts with 500000 chips.
                database.insertUser(playerMap("comp" + (i + 1), activity.getString(names[i]), String.valueOf(i + 1), 500000));
            }
            PreferenceManager.setFirstTime(1);
            DebugLog.log("AppState: player table seeded");
        }
        // Set last, so an exception earlier in initialize leaves both at 0.
        installedFlag = 1;
        registeredFlag = 1;
    }

    private HashMap<String, String> playerMap(String id, String name, String image, long chips) {
        HashMap<String, String> player = new HashMap<String, String>();
        player.put(playerIdKey, id);
        player.put(playerNameKey, name);
        player.put(playerImageKey, image);
        player.put(playerChipKey, String.valueOf(chips));
        // Every new row starts with nothing played, won or big won.
        player.put(playerPlayedKey, "0");
        player.put(playerWinKey, "0");
        player.put(playerBigWonKey, "0");
        return player;
    }

    /**
     * Scales a size given for a 1280 pixel wide screen to this screen's width.
     */
    public float scale(float size) {
        // Before initialize sets screenWidth the size comes back unchanged; on a 640 pixel wide
        // screen 100 becomes 50.
        return screenWidth == 0 ? size : size * screenWidth / 1280f;
    }

    public float dpToPx(float dp) {
        // Uses the system density, so it works before initialize and without an activity.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Game screens fill the whole screen.
     */
    public static void prepareWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    public static void showDialog(Dialog dialog) {
        try {
            // The isShowing check makes a second call harmless; any exception from show, such as
            // for a window whose activity has gone, is printed and swallowed.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            // Dismissing a dialog that is not showing is skipped, and any exception is printed and
            // swallowed.
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null)
            return false;
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * A message with OK; with showBuy a second button opens the Store.
     */
    public void showMessage(final Activity activity, boolean showBuy, String text, String title) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        // Back cannot close it; only the buttons do.
        dialog.setCancelable(false);
        // Throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FontLoader fonts = new FontLoader(activity.getAssets());
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        MagicTextView button1 = (MagicTextView) dialog.findViewById(R.id.button1);
        MagicTextView button2 = (MagicTextView) dialog.findViewById(R.id.button2);
        titleView.setTypeface(fonts.typeface);
        messageView.setTypeface(fonts.typeface);
        button1.setTypeface(fonts.typeface);
        button2.setTypeface(fonts.typeface);
        titleView.setText(title);
        messageView.setText(text);
        button1.setText(R.string.ok);
        button2.setText(R.string.buy);
        button2.setVisibility(showBuy ? View.VISIBLE : View.GONE);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playButtonClick();
                dismissDialog(dialog);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(activity.getApplicationContext()).playButtonClick();
                // The dialog is closed before the Store opens; the transition override follows
                // startActivity so it applies to that start.
                dismissDialog(dialog);
                activity.startActivity(new Intent(activity, Store.class));
                activity.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            }
        });
        // A finishing activity cannot host the dialog, so it is then never shown.
        if (!activity.isFinishing())
            showDialog(dialog);
    }
}
