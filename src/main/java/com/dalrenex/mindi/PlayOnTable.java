/*
 * An Android screen where the player sets up a private table by picking a boot amount on a seek
 * bar, one of three table modes and one of two variants, then starts a game screen. The boot
 * amount is stored through PreferenceManager as the bar moves, while mode and variant are kept in
 * fields until the create button copies all three into the object from AppState.getInstance().
 * onCreate finds the views in initViews before initBetting uses seekBar and betValue. Mode 3 opens
 * PlayingSixPlayer and any other mode opens Playing, but only if the player holds at least twice
 * the boot amount.
 */
package com.dalrenex.mindi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.utils.AppState;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

public class PlayOnTable extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView title;
    TextView betValue;
    ImageView closeButton;
    FontLoader fontLoader;
    SoundManager soundManager;
    SeekBar seekBar;
    MagicTextView createTableButton;
    /**
     * Set to 1, 2 or 3 by onCheckedChanged when the mode box at index 0, 1 or 2 is checked; 3
     * picks the six-player screen.
     */
    int tableMode = 1;
    /**
     * Becomes "H" or "K" when variant box 0 or 1 is checked.
     */
    String variant = "H";
    /**
     * Highest seek bar step, where each step is worth 500 chips of boot, so at the top the boot is
     * about half the player's chips.
     */
    long maxProgress;
    AppState gameState = AppState.getInstance();
    CheckBox[] modeCheckBoxes = new CheckBox[3];
    CheckBox[] variantCheckBoxes = new CheckBox[2];
    CheckBox[] extraCheckBoxes = new CheckBox[2];
    TextView[] modeCheckBoxLabels = new TextView[3];
    TextView[] variantCheckBoxLabels = new TextView[2];

    @TargetApi(14)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_table);

        try {
            // Runs the activity's own trim-memory callback at the running-low level; any exception
            // is printed and setup goes on.
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fontLoader = new FontLoader(getAssets());
        soundManager = SoundManager.getInstance(getApplicationContext());

        initViews();
        initBetting();
    }

    private void initViews() {

        title = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        seekBar = findViewById(R.id.seek_bar);
        createTableButton = findViewById(R.id.create_table);
        betValue = findViewById(R.id.bet_value);

        title.setTypeface(fontLoader.typeface);

        closeButton.setOnClickListener(this);
        createTableButton.setOnClickListener(this);

        tableMode = 1;
        variant = "H";
        initCheckBoxes();
    }

    private void initCheckBoxes() {
        for (int i = 0; i < modeCheckBoxes.length; i++) {
            // Ids are looked up by name, so the layout must define checkBox1 to checkBox3,
            // mode_checkBox1 and mode_checkBox2 and their _txt labels, or the loop below fails on
            // a null view.
            modeCheckBoxes[i] = findViewById(getResources().getIdentifier("checkBox" + (i + 1), "id", getPackageName()));
        }

        for (int i = 0; i < variantCheckBoxes.length; i++) {
            variantCheckBoxes[i] = findViewById(getResources().getIdentifier("mode_checkBox" + (i + 1), "id", getPackageName()));
        }

        for (int i = 0; i < modeCheckBoxLabels.length; i++) {
            modeCheckBoxLabels[i] = findViewById(getResources().getIdentifier("checkBox_txt" + (i + 1), "id", getPackageName()));
        }

        for (int i = 0; i < variantCheckBoxLabels.length; i++) {
            variantCheckBoxLabels[i] = findViewById(getResources().getIdentifier("mode_checkBox_txt" + (i + 1), "id", getPackageName()));
        }

        // Runs three times for the mode arrays, and the i < 2 guard keeps it inside the two-entry
        // variant arrays.
        for (int i = 0; i < modeCheckBoxes.length; i++) {
            modeCheckBoxLabels[i].setTypeface(fontLoader.typeface);
            modeCheckBoxes[i].setOnCheckedChangeListener(this);
            if (i < 2) {
                variantCheckBoxLabels[i].setTypeface(fontLoader.typeface);
                variantCheckBoxes[i].setOnCheckedChangeListener(this);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initBetting() {
        seekBar.setClickable(true);

        // The stored boot is reset to the 500 minimum every time this screen opens, whatever value
        // was saved before.
        PreferenceManager.setBootAmount(500);
        betValue.setText("" + PreferenceManager.formatChips(PreferenceManager.getBootAmount()));
        gameState.bootAmount = PreferenceManager.getBootAmount();
        gameState.tableName = "Fish";

        // With 300,000 chips the bar gets 300 steps, so the top boot is 150,000, exactly half.
        // Above 2,000,000 chips the bar is capped at 2000 steps, a boot of 1,000,000.
        if (PreferenceManager.getChips() <= 2000000) {
            maxProgress = PreferenceManager.getChips() / 1000;
        } else {
            maxProgress = 2000;
        }

        // The cast cannot lose digits, because maxProgress is at most 2000 here.
        seekBar.setMax((int) maxProgress);
        setupSeekBarListener();
    }

    private void setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
                DebugLog.log(">>> VVV >>>progress::: " + progress);

                // Step n stores a boot of n * 500, so step 4 gives 2000 chips.
                if (progress <= maxProgress) {
                    DebugLog.log(">>> VVV >>>progress:::22 " + progress + " >> Boot >> " + PreferenceManager.getBootAmount());

                    PreferenceManager.setBootAmount(progress * 500);
                    betValue.setText("" + PreferenceManager.formatChips(PreferenceManager.getBootAmount()));

                }

                // Step 0 would store a boot of 0. This check runs after the one above and puts the
                // 500 minimum back.
                if (progress == 0) {
                    PreferenceManager.setBootAmount(500);
                    betValue.setText("" + PreferenceManager.formatChips(PreferenceManager.getBootAmount()));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar1) {
            }

            @SuppressLint("SetTextI18n")
            public void onStopTrackingTouch(SeekBar seekBar1) {
                // Refreshes the label from the stored boot once the drag ends.
                betValue.setText("" + PreferenceManager.formatChips(PreferenceManager.getBootAmount()));
            }
        });
    }

    /**
     * Leaves the same way as the close button, with the same exit animation but without the click
     * sound.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value) {

        // Each group acts like a radio group. An uncheck event returns at once, the checked box is
        // disabled so a tap cannot clear it, and the others are enabled and unchecked. Those
        // setChecked(false) calls come back into this method with value false and stop at the
        // early return.
        if (compoundButton == modeCheckBoxes[0]) {
            if (!value)
                return;

            tableMode = 1;
            modeCheckBoxes[0].setEnabled(false);
            modeCheckBoxes[2].setEnabled(true);
            modeCheckBoxes[1].setEnabled(true);
            modeCheckBoxes[0].setChecked(true);
            modeCheckBoxes[1].setChecked(false);
            modeCheckBoxes[2].setChecked(false);
        } else if (compoundButton == modeCheckBoxes[1]) {
            if (!value)
                return;

            tableMode = 2;
            modeCheckBoxes[0].setEnabled(true);
            modeCheckBoxes[2].setEnabled(true);
            modeCheckBoxes[1].setEnabled(false);
            modeCheckBoxes[1].setChecked(true);
            modeCheckBoxes[0].setChecked(false);
            modeCheckBoxes[2].setChecked(false);
        } else if (compoundButton == modeCheckBoxes[2]) {
            if (!value)
                return;

            tableMode = 3;
            modeCheckBoxes[0].setEnabled(true);
            modeCheckBoxes[2].setEnabled(false);
            modeCheckBoxes[1].setEnabled(true);
            modeCheckBoxes[2].setChecked(true);
            modeCheckBoxes[1].setChecked(false);
            modeCheckBoxes[0].setChecked(false);
        }



        /* Variants */
        else if (compoundButton == variantCheckBoxes[0]) {
            if (!value)
                return;

            // Only this field records the variant choice; create copies it into gameState.
            variant = "H";
            variantCheckBoxes[0].setEnabled(false);
            variantCheckBoxes[1].setEnabled(true);
            variantCheckBoxes[0].setChecked(true);
            variantCheckBoxes[1].setChecked(false);
        } else if (compoundButton == variantCheckBoxes[1]) {
            if (!value)
                return;

            variant = "K";
            variantCheckBoxes[0].setEnabled(true);
            variantCheckBoxes[1].setEnabled(false);
            variantCheckBoxes[1].setChecked(true);
            variantCheckBoxes[0].setChecked(false);
        }

        /* Extras */
        else if (compoundButton == extraCheckBoxes[0]) {
            if (!value)
                return;

            extraCheckBoxes[0].setEnabled(false);
            extraCheckBoxes[1].setEnabled(true);
            extraCheckBoxes[0].setChecked(true);
            extraCheckBoxes[1].setChecked(false);
        } else if (compoundButton == extraCheckBoxes[1]) {
            if (!value)
                return;

            extraCheckBoxes[1].setEnabled(false);
            extraCheckBoxes[0].setChecked(true);
            extraCheckBoxes[1].setChecked(true);
            extraCheckBoxes[0].setChecked(false);
        }
    }


    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {

        // Ignore clicks arriving within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // The time is stored only for clicks that pass, so a fast run of taps is measured from the
        // last accepted one.
        lastClickTime = SystemClock.elapsedRealtime();


        if (v == closeButton) {
            soundManager.playButtonClick();
            seekBar.setEnabled(true);
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

        }

        else if (v == createTableButton) {

            soundManager.playButtonClick();

            DebugLog.log(">>> VVVV >>>Chips::: " + PreferenceManager.getChips() + " >>> BootAmount >>> " + PreferenceManager.getBootAmount());

            // A boot of 2000 needs at least 4000 chips; with 3999 the out-of-chips message is
            // shown instead.
            if (PreferenceManager.getChips() >= (PreferenceManager.getBootAmount() * 2)) {
                // The field choices and the stored boot are copied into gameState before the game
                // activity starts.
                gameState.tableMode = tableMode;
                gameState.variant = variant;
                gameState.bootAmount = PreferenceManager.getBootAmount();
                Intent i = null;
                if (tableMode == 3) {
                    i = new Intent(this, PlayingSixPlayer.class);
                } else {
                    i = new Intent(this, Playing.class);
                }

                startActivity(i);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                // Finishing takes this setup screen off the back stack, so leaving the game does
                // not return here.
                finish();
            } else {
                gameState.showMessage(this, true,
                        "You don't have enough chips! Buy Now ..!",
                        "Out of Chips");
            }
        }
    }

    /**
     * Clears the background drawables of this screen's views and then asks for garbage collection
     * and a complete memory trim.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A missing view or other exception in this block is printed and skipped, so the later
            // cleanup steps still run.
            closeButton.setBackgroundResource(0);
            seekBar.setBackgroundResource(0);

            createTableButton.setBackgroundResource(0);
            variantCheckBoxes[0].setBackgroundResource(0);
            variantCheckBoxes[1].setBackgroundResource(0);
            modeCheckBoxes[0].setBackgroundResource(0);
            modeCheckBoxes[1].setBackgroundResource(0);
            modeCheckBoxes[2].setBackgroundResource(0);
            createTableButton.setBackgroundResource(0);
            findViewById(R.id.bet_text).setBackgroundResource(0);
            findViewById(R.id.line).setBackgroundResource(0);
            findViewById(R.id.table_point).setBackgroundResource(0);
            findViewById(R.id.mode).setBackgroundResource(0);
            findViewById(R.id.lin).setBackgroundResource(0);
            findViewById(R.id.main_bg).setBackgroundResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();

        try {
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity to AppState on every resume.
        AppState.onActivityResumed(this);
    }

    @TargetApi(14)
    public void onStop() {
        super.onStop();
        try {
            // Runs a trim at the UI-hidden level each time the screen stops being visible, then
            // asks for garbage collection.
            onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }
}
