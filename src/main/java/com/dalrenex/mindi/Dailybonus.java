/*
 * Shows a five-step daily chip bonus and credits it. onCreate loads fonts, sound and the database
 * helper, binds views and creates the static handler. It then uses stored preferences to decide
 * whether the streak continues and which step is today, and paints the row. The collect button
 * credits the step's amount, while message 2054 on bonusHandler credits twice that amount. Both
 * paths advance the shared AppState.dayIndex, persist the collection, notify Dashboard.uiHandler
 * with 2049 at once and 2055 after 200 ms, and then close the screen.
 */
package com.dalrenex.mindi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrenex.database.UserDatabaseHelper;
import com.utils.AppState;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.Calendar;
import java.util.Timer;

public class Dailybonus extends BaseActivity implements View.OnClickListener {
    AppState state = AppState.getInstance();
    ImageView[] chipIcons = new ImageView[5];
    ImageView[] mainChipImages = new ImageView[5];
    ImageView[] ribbonViews = new ImageView[5];
    TextView[] innerChipTexts = new TextView[5];
    ImageView[] middleChipImages = new ImageView[5];
    MagicTextView[] todayTexts = new MagicTextView[5];
    /**
     * Chip amount for each streak step, indexed by currentDay. Each string is parsed into
     * bonusAmount and also formatted for the chip labels.
     */
    String[] amounts = new String[]{"250", "500", "1000", "2000", "3000"};
    FontLoader fonts;
    SoundManager soundManager;
    /**
     * savedDay is the stored collect count clamped to 0..4, and currentDay is set equal to it, so
     * the step marked today is always the last one visited by the loop in updateDayViews.
     */
    int currentDay, savedDay;
    MagicTextView collectChipsText, collectText;
    ImageView collectButton;
    TextView titleView;
    Timer timer = new Timer();
    /**
     * Time of the last accepted click on the SystemClock.elapsedRealtime scale, used by the 500 ms
     * guard in onClick.
     */
    long lastClickTime = 0;
    private UserDatabaseHelper chipsUpdater;
    /**
     * Amount for today's step, 0 until onCreate parses it. The doubled path credits bonusAmount *
     * 2, so 1000 at step 2 becomes 2000.
     */
    private long bonusAmount;
    /**
     * Static so other screens can post message 2054 to trigger the doubled collect. It is
     * reassigned on each onCreate, so it points at the latest instance, and cleared in onDestroy.
     */
    public static Handler bonusHandler;

    /**
     * The handler is bound to the looper of the calling thread, the main thread since onCreate
     * calls this. It must exist before any click, because onClick posts its delayed close through
     * bonusHandler.
     */
    private void createHandler() {
        bonusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // 2054: collect the bonus doubled
                if (message.what == 2054) {
                    soundManager.playMagicCollect();
                    // Advances the streak and wraps after the last step: dayIndex 4 becomes 5 and
                    // is reset to 0, so the next visit reads a count of 0 and offers 250 again.
                    state.dayIndex++;
                    if (state.dayIndex > 4)
                        state.dayIndex = 0;

                    PreferenceManager.setDbCollectCount(state.dayIndex);
                    PreferenceManager.setChips(PreferenceManager.getChips() + (bonusAmount * 2));
                    PreferenceManager.setDbCollectCount(state.dayIndex);
                    // This is the day that onCreate later compares with state.dayOfMonth to decide
                    // whether the streak continues.
                    PreferenceManager.setDbCollectDay(state.dayOfMonth);
                    chipsUpdater.updateChips(PreferenceManager.getId(), (bonusAmount * 2), true);

                    Dashboard.commitSnapshot();
                    PreferenceManager.setSetDBcollected(true);
                    PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
                    PreferenceManager.setPendingChips(0l);
                    // Waits 200 ms before sending 2055 with the doubled amount and finishing,
                    // while 2049 below goes out immediately, so Dashboard receives 2049 first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Dashboard.uiHandler != null) {
                                Message msg = new Message();
                                msg.what = 2055;
                                msg.obj = (bonusAmount * 2);
                                Dashboard.uiHandler.sendMessage(msg);
                            }
                            finish();
                            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                        }
                    }, 200);
                    if (Dashboard.uiHandler != null) {
                        Message msg = new Message();
                        msg.what = 2049;
                        Dashboard.uiHandler.sendMessage(msg);
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage; messages
                // other than 2054 do nothing here.
                return false;
            }
        });
    }

    /**
     * Finds the per-step views by building names such as todaytxt1..todaytxt5 from the loop index,
     * so the layout must define all five of each. fonts must be set before this runs because every
     * label gets its typeface.
     */
    private void bindViews() {
        for (int i = 0; i < todayTexts.length; i++) {
            todayTexts[i] = (MagicTextView) findViewById(getResources().getIdentifier("todaytxt" + (i + 1), "id", getPackageName()));
            chipIcons[i] = (ImageView) findViewById(getResources().getIdentifier("chips_icon" + (i + 1), "id", getPackageName()));
            ribbonViews[i] = (ImageView) findViewById(getResources().getIdentifier("ribbin_congras" + (i + 1), "id", getPackageName()));
            ribbonViews[i].setVisibility(View.GONE);
        }
        innerChipTexts[0] = (TextView) findViewById(R.id.tvinnerchip1);
        innerChipTexts[1] = (TextView) findViewById(R.id.tvinnerchip2);
        innerChipTexts[2] = (TextView) findViewById(R.id.tvinnerchip3);
        innerChipTexts[3] = (TextView) findViewById(R.id.tvinnerchip4);
        innerChipTexts[4] = (TextView) findViewById(R.id.tvinnerchip5);

        middleChipImages[0] = (ImageView) findViewById(R.id.ivmiddlechip1);
        middleChipImages[1] = (ImageView) findViewById(R.id.ivmiddlechip2);
        middleChipImages[2] = (ImageView) findViewById(R.id.ivmiddlechip3);
        middleChipImages[3] = (ImageView) findViewById(R.id.ivmiddlechip4);
        middleChipImages[4] = (ImageView) findViewById(R.id.ivmiddlechip5);

        mainChipImages[0] = (ImageView) findViewById(R.id.ivmiddlemain1);
        mainChipImages[1] = (ImageView) findViewById(R.id.ivmiddlemain2);
        mainChipImages[2] = (ImageView) findViewById(R.id.ivmiddlemain3);
        mainChipImages[3] = (ImageView) findViewById(R.id.ivmiddlemain4);
        mainChipImages[4] = (ImageView) findViewById(R.id.ivmiddlemain5);
        titleView = (TextView) findViewById(R.id.tvTittle);
        titleView.setTypeface(fonts.typeface);
        for (int i = 0; i < amounts.length; i++) {
            innerChipTexts[i].setTypeface(fonts.typeface);
            // Labels show each amount through PreferenceManager.formatNumber, not the raw string.
            innerChipTexts[i].setText("" + PreferenceManager.formatNumber(amounts[i]));
        }
        for (MagicTextView todayText : todayTexts) {
            todayText.setTypeface(fonts.typeface, Typeface.ITALIC);
        }

        collectButton = (ImageView) findViewById(R.id.llcollect);

        collectChipsText = (MagicTextView) findViewById(R.id.txt_collect_chips);
        collectChipsText.setTypeface(fonts.typeface);
        collectText = (MagicTextView) findViewById(R.id.txt_collect);
        collectText.setTypeface(fonts.typeface);

        collectButton.setOnClickListener(this);
    }

    /**
     * Paints steps 0..savedDay: each earlier step gets the collected background, ribbon and text,
     * and the step equal to currentDay is marked today. For example, savedDay 2 marks steps 0 and
     * 1 collected, step 2 today and step 3 tomorrow; with savedDay 4 the tomorrow label wraps to
     * step 0.
     */
    private void updateDayViews() {
        collectChipsText.setText(String.valueOf(amounts[currentDay]));
        for (int i = 0; i <= savedDay; i++) {
            ribbonViews[i].setVisibility(View.GONE);
            if (i == currentDay) {
                // Records today's step index in the shared AppState.
                state.selectedDay = i;
                ribbonViews[i].setVisibility(View.GONE);
                todayTexts[i].setVisibility(View.VISIBLE);
                todayTexts[i].setText(R.string.today);
                mainChipImages[i].setBackgroundResource(R.drawable.bg_1_new);
                if (savedDay != 4) {
                    todayTexts[i + 1].setText(R.string.tomorrow);
                    todayTexts[i + 1].setVisibility(View.VISIBLE);
                } else {
                    todayTexts[0].setText(R.string.tomorrow);
                    todayTexts[0].setVisibility(View.VISIBLE);
                }
            } else {
                mainChipImages[i].setBackgroundResource(R.drawable.bg_2_new);
                ribbonViews[i].setVisibility(View.VISIBLE);
                todayTexts[i].setText(R.string.collected);
            }
        }
    }

    /**
     * Runs from onDestroy and clears backgrounds, today's chip animation and the timer. It indexes
     * middleChipImages with currentDay, which onCreate keeps within 0..4.
     */
    private void resetViews() {
        for (int i = 0; i < 5; i++) {
            middleChipImages[i].setBackgroundResource(0);
            mainChipImages[i].setBackgroundResource(0);
            innerChipTexts[i].setBackgroundResource(0);
        }
        if (middleChipImages[currentDay].getAnimation() != null)
            middleChipImages[currentDay].clearAnimation();
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks within 500 ms of the previous accepted one, so a second tap after 300 ms
        // returns without crediting again. lastClickTime is refreshed only for clicks that pass
        // this check.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 500) {
            return;
        }
        if (v == collectButton) {
            soundManager.playMagicCollect();
            state.dayIndex++;
            if (state.dayIndex > 4)
                state.dayIndex = 0;

            PreferenceManager.setDbCollectCount(state.dayIndex);
            // Single bonus: the same persistence as message 2054, but bonusAmount is credited
            // once, for example 500 on step 1.
            PreferenceManager.setChips(PreferenceManager.getChips() + bonusAmount);
            PreferenceManager.setDbCollectCount(state.dayIndex);
            PreferenceManager.setDbCollectDay(state.dayOfMonth);
            chipsUpdater.updateChips(PreferenceManager.getId(), bonusAmount, true);
            Dashboard.commitSnapshot();
            PreferenceManager.setSetDBcollected(true);
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
            PreferenceManager.setPendingChips(0l);
            // Posts through the static bonusHandler, so createHandler must have run first; finish
            // happens 200 ms after the credit.
            bonusHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Dashboard.uiHandler != null) {
                        Message msg = new Message();
                        msg.what = 2055;
                        msg.obj = bonusAmount;
                        Dashboard.uiHandler.sendMessage(msg);
                    }
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                }
            }, 200);
            if (Dashboard.uiHandler != null) {
                Message msg = new Message();
                msg.what = 2049;
                Dashboard.uiHandler.sendMessage(msg);
            }
        }
        lastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailybonus);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fonts = new FontLoader(getAssets());
        chipsUpdater = new UserDatabaseHelper(this);
        soundManager = SoundManager.getInstance(this);
        bindViews();
        createHandler();
        // A stored day of 0 skips the reset, so a visit with no earlier collection keeps the
        // stored count. Example: stored 41 with today 42 keeps the streak, stored 40 with today 42
        // sets dayIndex back to 0, and stored 365 or 366 with today 1 counts as consecutive.
        int day = PreferenceManager.getDbCollectDay();
        // reset the streak unless the last collection was on the previous day
        if (day != 0 && state.dayOfMonth - day != 1 && !(state.dayOfMonth == 1 && day == 365) && !(state.dayOfMonth == 1 && day == 366)) {
            state.dayIndex = 0;
            PreferenceManager.setDbCollectCount(state.dayIndex);
        }
        savedDay = PreferenceManager.getDbCollectCount();
        // Clamps a stored count of 5 or more to the last step, 4, and aligns dayIndex with it so
        // the next collect wraps to 0.
        if (savedDay >= 5) {
            savedDay = 4;
            state.dayIndex = savedDay;
        }
        currentDay = savedDay;
        // Every entry of amounts is digits, so this parses; if it threw, bonusAmount would stay 0.
        try {
            bonusAmount = Long.valueOf(amounts[currentDay]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        updateDayViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetViews();
        // Clears the static reference so it no longer points at this destroyed activity's handler.
        bonusHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the cached chip count from preferences each time the screen comes to the
            // foreground; a failure is only logged.
            state.chips = PreferenceManager.getChips();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
