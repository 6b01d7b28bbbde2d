/*
 * Settings screen with three toggles, for vibration, sound and push notifications, and buttons for
 * feedback, purchase restore and closing. onCreate loads the layout, font loader and sound player,
 * then calls initViews, which wires the listeners and sets each checkbox and label from
 * PreferenceManager. Toggle changes write the preference, then read it back to pick the on or off
 * label. Clicks pass a one-second debounce and then close the screen, send feedback or restore
 * purchases. Feedback and restore first check isNetworkConnected, and their outcomes are reported
 * through showAlertDialog.
 */
package com.dalrenex.mindi;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.AppState;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.Objects;

/**
 * The activity is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * sources apart by comparing the view reference with the fields below.
 */
public class Setting extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    CheckBox vibrateCheck, soundCheck, notificationCheck;

    TextView vibrateText, soundText, notificationText;

    ImageView closeButton;

    ImageView feedbackButton, restoreButton;
    TextView feedbackText, restoreText, titleText;

    ImageView soundLayout, vibrateLayout, notificationLayout, feedbackLayout, restoreLayout;

    FontLoader typefaces;

    AppState appState = AppState.getInstance();
    SoundManager soundPlayer;

    ImageView[] imageViews = new ImageView[10];

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. Starting at zero lets the
     * first click through once the device has been up for more than a second.
     */
    private long lastClickTime = 0;

    /**
     * Builds a title-less dialog from the alert layout that cannot be cancelled. Because button2
     * is hidden, the dialog can only be closed through button1's handler, which plays a click and
     * dismisses it. The dialog is shown only while the activity is not finishing, because showing
     * a window over an activity that is going away can throw.
     */
    private void showAlertDialog(final String text, String title) {
        final Dialog dialog = new Dialog(Setting.this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        dialog.setCancelable(false);
        // requireNonNull makes a missing window fail here with a NullPointerException rather than
        // further down.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        TextView titleTV = (TextView) dialog.findViewById(R.id.title);
        TextView alertText = (TextView) dialog.findViewById(R.id.message);
        MagicTextView button1 = (MagicTextView) dialog.findViewById(R.id.button1);
        MagicTextView button2 = (MagicTextView) dialog.findViewById(R.id.button2);
        titleTV.setTypeface(typefaces.typeface);
        alertText.setTypeface(typefaces.typeface);
        button1.setTypeface(typefaces.typeface);
        button2.setTypeface(typefaces.typeface);
        // Concatenating with the empty string turns a null argument into the text "null" instead
        // of passing null to setText.
        titleTV.setText("" + title);
        alertText.setText("" + text);
        button1.setText(R.string.ok);
        button2.setVisibility(View.GONE);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                AppState.dismissDialog(dialog);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.dismissDialog(dialog);
                soundPlayer.playButtonClick();

                Intent store = new Intent(Setting.this, Store.class);
                startActivity(store);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            }
        });
        if (!isFinishing()) {
            AppState.showDialog(dialog);
        }
    }


    /**
     * Must run after setContentView and after typefaces is assigned, because it looks up views by
     * id and setTypefaces dereferences typefaces.
     */
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.close1);

        vibrateText = (TextView) findViewById(R.id.txtvibrate);
        vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check1);

        notificationText = (TextView) findViewById(R.id.push_notification_text1);
        notificationCheck = (CheckBox) findViewById(R.id.push_notification_check1);

        soundText = (TextView) findViewById(R.id.txtsound);
        soundCheck = (CheckBox) findViewById(R.id.sound_check1);

        feedbackButton = (ImageView) findViewById(R.id.ivfeedback);
        restoreButton = (ImageView) findViewById(R.id.ivrestore);

        feedbackText = (TextView) findViewById(R.id.txtfeedback);
        restoreText = (TextView) findViewById(R.id.txtrestore);

        titleText = (TextView) findViewById(R.id.txttitle);

        soundLayout = (ImageView) findViewById(R.id.llsound);
        vibrateLayout = (ImageView) findViewById(R.id.llvibrate);
        notificationLayout = (ImageView) findViewById(R.id.llnotification);
        feedbackLayout = (ImageView) findViewById(R.id.llfeedback);
        restoreLayout = (ImageView) findViewById(R.id.llrestore);

        setTypefaces();
        closeButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        restoreText.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        // Checked states are set before the listeners are attached below. In the reverse order,
        // onCreate would fire onCheckedChanged, writing each value back and playing three click
        // sounds.
        vibrateCheck.setChecked(PreferenceManager.getVibrate());
        soundCheck.setChecked(PreferenceManager.getSound());
        notificationCheck.setChecked(PreferenceManager.getPushNotifications());
        vibrateCheck.setOnCheckedChangeListener(this);
        soundCheck.setOnCheckedChangeListener(this);
        notificationCheck.setOnCheckedChangeListener(this);

        // Each label is picked from the stored preference, so it matches the checkbox state just
        // set.
        if (PreferenceManager.getVibrate()) {
            vibrateText.setText(R.string.vibrate_on);
        } else {
            vibrateText.setText(R.string.vibrate_off);
        }

        if (PreferenceManager.getSound()) {
            soundText.setText(R.string.sound_on);
        } else {
            soundText.setText(R.string.sound_off);
        }

        if (PreferenceManager.getPushNotifications()) {
            notificationText.setText(R.string.notification_on);
        } else {
            notificationText.setText(R.string.notification_off);
        }

    }

    /**
     * Applies the shared font to the six text labels; the checkboxes and image buttons keep their
     * default styling.
     */
    private void setTypefaces() {
        vibrateText.setTypeface(typefaces.typeface);
        soundText.setTypeface(typefaces.typeface);
        notificationText.setTypeface(typefaces.typeface);
        feedbackText.setTypeface(typefaces.typeface);
        restoreText.setTypeface(typefaces.typeface);
        titleText.setTypeface(typefaces.typeface);

    }

    /**
     * Decides only from the locally stored purchase flag and makes no store query. If getPurchase
     * is true, it also sets the remove-ads flag and reports success; otherwise it reports that
     * nothing was bought.
     */
    private void restorePurchase() {

        DebugLog.log(" GetremoveAdPurchased = " + PreferenceManager.getPurchase());

        if (PreferenceManager.getPurchase()) {
            PreferenceManager.setPurchaseRemoveAds(true);
            showAlertDialog("Remove Ads Successfully", "Restore");
            DebugLog.log(">>>>>>>  u already purchased this");

        } else {
            showAlertDialog("You have not purchased any pack", "Restore");
            DebugLog.log(">>>>>>>  u have not purchased any item");
        }

    }

    /**
     * Opens a chooser for apps that handle a mailto ACTION_SENDTO intent. The subject, which
     * carries the app's versionName, is added only when the package lookup succeeds; otherwise the
     * intent goes out with no subject.
     */
    private void sendFeedbackEmail() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent inttent = new Intent(Intent.ACTION_SENDTO);

        inttent.setData(Uri.fromParts("mailto", "feedback@mail.example", null));
        if (pInfo != null) {
            inttent.putExtra(Intent.EXTRA_SUBJECT, "Mindi Offline Feedback (Android version" + pInfo.versionName + ")");
        }
        startActivity(Intent.createChooser(inttent, "Send Email"));
    }


    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. For example, Wi-Fi
     * DISCONNECTED with mobile CONNECTED gives true. Returns false when the service or array is
     * null or no entry is connected.
     */
    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager connManager = ((ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE));
        if (connManager != null) {
            final NetworkInfo[] info = connManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finishes with the same slide-out animation as the close button, so both ways out look alike.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    /**
     * arg1 is the new checked state. Each branch plays a click, stores the state, then reads the
     * preference back to choose the label, so the label reflects what was stored.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
        if (buttonView == vibrateCheck) {
            soundPlayer.playButtonClick();
            PreferenceManager.setVibrate(arg1);
            if (PreferenceManager.getVibrate()) {
                vibrateText.setText(R.string.vibrate_on);
            } else {
                vibrateText.setText(R.string.vibrate_off);
            }

        } else if (buttonView == soundCheck) {
            soundPlayer.playButtonClick();
            PreferenceManager.setSound(arg1);

            if (PreferenceManager.getSound()) {
                soundText.setText(R.string.sound_on);

            } else {
                soundText.setText(R.string.sound_off);
            }

        } else if (buttonView == notificationCheck) {
            soundPlayer.playButtonClick();
            PreferenceManager.setPushNotifications(arg1);

            if (PreferenceManager.getPushNotifications()) {
                notificationText.setText(R.string.notification_on);

            } else {
                notificationText.setText(R.string.notification_off);
            }
        }
    }

    /**
     * Drops any click within 1000 ms of the last accepted one. For example, with the last click at
     * 5000 ms, a click at 5600 ms gives 600 < 1000 and returns, while one at 6000 ms passes and
     * becomes the new stamp. Every click that passes updates the stamp, even from views with no
     * branch below.
     */
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == closeButton) {
            soundPlayer.playButtonClick();
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

        } else if (v == feedbackButton || v == feedbackText) {
            soundPlayer.playButtonClick();
            // Feedback and restore share the same offline message, and the screen stays open in
            // that case.
            if (!isNetworkConnected()) {
                showAlertDialog("No network is available. Please check your network connections.", "No Internet Available");
            } else {
                sendFeedbackEmail();
                // The screen finishes right after the chooser starts, so it does not reappear when
                // the user returns from the mail app.
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            }
        } else if (v == restoreButton || v == restoreText) {
            soundPlayer.playButtonClick();
            if (!isNetworkConnected()) {
                showAlertDialog("No network is available. Please check your network connections.", "No Internet Available");
            } else {
                restorePurchase();
            }

        }

    }

    /**
     * Order matters: the content view must exist before initViews finds views, and typefaces and
     * soundPlayer must be set before initViews and the listeners use them. Exceptions from the
     * direct onTrimMemory call are only printed.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        try {
            onTrimMemory(10);

        } catch (Exception e) {
            e.printStackTrace();
        }
        typefaces = new FontLoader(this.getAssets());
        soundPlayer = SoundManager.getInstance(getApplicationContext());
        initViews();
    }

    /**
     * Clears the close button image and two checkbox backgrounds to release drawable references,
     * then requests garbage collection. Failures are only printed, since the activity is already
     * being destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            closeButton.setImageResource(0);
            vibrateCheck.setBackgroundResource(0);
            soundCheck.setBackgroundResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        try {
            onTrimMemory(80);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        // Restart from the splash screen when the app state has been lost
        if (appState.screenWidth == 0 || appState.screenHeight == 0) {
            Intent splash = new Intent(Setting.this, Splash.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if a Splash instance is already in the task, the
            // activities above it, including this one, are closed.
            splash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splash);
        }
    }

    /**
     * Each time the screen leaves view, runs a fixed-level trim and requests garbage collection.
     * Trim exceptions are printed and ignored.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onStop() {
        super.onStop();
        try {
            onTrimMemory(20);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

}
