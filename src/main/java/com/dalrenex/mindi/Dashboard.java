/*
 * The main menu screen, which shows the player's name, chips and picture and opens the other
 * screens from its six buttons. onCreate binds the views, builds the static uiHandler and draws
 * once. Later redraws happen on every handler message and on each resume, and both redraw paths
 * read the stored name, chips and picture afresh through refresh. onResume registers uiHandler as
 * the app's active handler, and onDestroy clears it. The static commitSnapshot works only after
 * some onCreate has stored the application context.
 */
package com.dalrenex.mindi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.AppState;
import com.utils.CircularImageView;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The main menu: the player's name, chips and avatar, and the way to every other screen. Opens the
 * daily bonus when today's is not collected yet.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener {

    /**
     * Live while the menu exists; every message refreshes what it shows. 2055 carries the bonus
     * credited as a Long.
     */
    public static Handler uiHandler;
    /**
     * Set after a new picture; the avatar is shown again on the next resume.
     */
    public static boolean needsAvatarRefresh = false;
    /**
     * The file that holds the last snapshot of the player's progress.
     */
    public static final String snapshotFileName = "snapshot.json";

    /**
     * The application context, not the activity, is kept so that the static commitSnapshot can
     * reach the private files directory after this screen is gone.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    TextView nameText, chipsText;
    CircularImageView userImage;
    MagicTextView playButton, profileButton, storeButton, settingsButton, helpButton, tutorialButton;
    FontLoader fontLoader;
    SoundManager soundManager;
    AppState appState = AppState.getInstance();

    /**
     * Records chips, name, picture and games won and lost as one snapshot in the app's private
     * storage, replacing the last. A signed-in build would hand it to a saved-games service.
     */
    public static void commitSnapshot() {
        // Before any menu has been created there is no context, so the snapshot is skipped without
        // writing anything.
        if (appContext == null)
            return;
        try {
            JSONObject snapshot = new JSONObject();
            snapshot.put("chips", PreferenceManager.getChips());
            snapshot.put("name", PreferenceManager.getUserName());
            snapshot.put("picture", PreferenceManager.getUserPicture());
            snapshot.put("won", PreferenceManager.getGameWin());
            snapshot.put("lost", PreferenceManager.getGameLost());
            // The stream is opened without append, so each commit truncates the file and writes
            // the whole JSON text as UTF-8 bytes.
            FileOutputStream out = new FileOutputStream(new File(appContext.getFilesDir(), snapshotFileName));
            out.write(snapshot.toString().getBytes("UTF-8"));
            out.close();
            DebugLog.log("Dashboard: snapshot committed " + snapshot);
        } catch (Exception e) {
            // Any JSON or file error is only printed; the caller is never told that the snapshot
            // failed.
            e.printStackTrace();
        }
    }

    private void createHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DebugLog.log("Dashboard: message " + msg.what);
                // Only message 2055 with a non-null obj shows the toast, and its obj must be a
                // Long or the cast throws; every message, including 2055, ends in a redraw.
                if (msg.what == 2055 && msg.obj != null) {
                    Toast.makeText(Dashboard.this, "Daily bonus: " + PreferenceManager.formatChips((Long) msg.obj) + " chips", Toast.LENGTH_SHORT).show();
                }
                refresh();
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }

    /**
     * This reads fontLoader.typeface, so the font loader must exist before it runs; onCreate
     * creates it first.
     */
    private void bindViews() {
        nameText = (TextView) findViewById(R.id.user_name);
        chipsText = (TextView) findViewById(R.id.user_chips);
        userImage = (CircularImageView) findViewById(R.id.user_image);
        playButton = (MagicTextView) findViewById(R.id.play);
        profileButton = (MagicTextView) findViewById(R.id.profile);
        storeButton = (MagicTextView) findViewById(R.id.store);
        settingsButton = (MagicTextView) findViewById(R.id.settings);
        helpButton = (MagicTextView) findViewById(R.id.help);
        tutorialButton = (MagicTextView) findViewById(R.id.how_to_play);
        MagicTextView[] buttons = {playButton, profileButton, storeButton, settingsButton, helpButton, tutorialButton};
        for (MagicTextView button : buttons) {
            button.setTypeface(fontLoader.typeface);
            button.setOnClickListener(this);
        }
        nameText.setTypeface(fontLoader.typeface);
        chipsText.setTypeface(fontLoader.typeface);
        // A 3 dp border is converted to whole pixels for the current screen density.
        userImage.setBorderWidth((int) appState.dpToPx(3.0F));
    }

    private void refresh() {
        nameText.setText(PreferenceManager.shortenName(PreferenceManager.getUserName()));
        chipsText.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
        showAvatar();
    }

    /**
     * The picture file when there is one, else the chosen avatar.
     */
    private void showAvatar() {
        // A stored path is used only when it is non-empty and the file still exists; otherwise the
        // chosen avatar resource is shown.
        if (!PreferenceManager.getUserPicture().equals("") && new File(PreferenceManager.getUserPicture()).exists()) {
            userImage.setImageBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()));
        } else {
            userImage.setImageResource(PreferenceManager.getAvatrImage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        appContext = getApplicationContext();
        fontLoader = new FontLoader(getAssets());
        soundManager = SoundManager.getInstance(getApplicationContext());
        bindViews();
        // The handler's callback calls refresh, which touches the views, so it is built only after
        // bindViews.
        createHandler();
        refresh();
        // The stored bonus day is compared with today's day of the month (1 to 31); for example, a
        // stored 14 and a current date of 15 open the daily bonus screen.
        if (PreferenceManager.getDbDate() != Calendar.getInstance().get(Calendar.DATE)) {
            startActivity(new Intent(this, Dailybonus.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.onActivityResumed(this);
        // Pointing the shared active handler at this screen routes the app's messages here while
        // the menu is in front.
        appState.activeHandler = uiHandler;
        refresh();
        // The flag can be dropped because the refresh just above has already redrawn the avatar.
        needsAvatarRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for any clicked view, even one that matches no button and opens
        // nothing.
        soundManager.playButtonClick();
        Intent intent;
        if (v == playButton) {
            intent = new Intent(this, PlayOnTable.class);
        } else if (v == profileButton) {
            intent = new Intent(this, Profile.class);
            intent.putExtra("FromWhere", false);
        } else if (v == storeButton) {
            intent = new Intent(this, Store.class);
        } else if (v == settingsButton) {
            intent = new Intent(this, Setting.class);
        } else if (v == helpButton) {
            intent = new Intent(this, HelpInfo.class);
            intent.putExtra("DATA", false);
        } else if (v == tutorialButton) {
            intent = new Intent(this, Playing.class);
            // Playing sees this extra in its onCreate and runs its scripted tutorial instead of a
            // real deal.
            intent.putExtra("Tutorial", true);
        } else {
            return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }
}
