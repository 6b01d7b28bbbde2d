/*
 * Shows either the game rules as a list or details of the current table, chosen by the boolean
 * extra "DATA" in the launching intent. onCreate sets the layout, loads the font and sound helper,
 * and binds and styles the views. When the extra is true it fills the info group from AppState;
 * otherwise it hands helpItems to TextListAdapter. The close button and the back key both finish
 * with the same slide-out animation. onResume sends the user to Splash when AppState's install or
 * registration flag is 0.
 */
package com.dalrenex.mindi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.AppState;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.Objects;

public class HelpInfo extends BaseActivity {
    TextView titleView;
    ImageView closeButton, lineView;
    ListView listView;
    Group infoGroup;
    TextView[] labelViews = new TextView[6];
    TextView[] detailViews = new TextView[6];

    /**
     * Rule paragraphs, shown one per list row in this order when the screen opens without table
     * info; the adapter receives a clone of this array.
     */
    String[] helpItems = new String[]{
            "MINDI is a team game, It requires 2 teams (2 person in each team) to start new game. The person who seat on your opposite side will become your team member (Partner).",
            "The game will be played with standard two 52 card deck.",
            "Out of 104 cards we have removed 52 cards (8 cards of 2, 3, 4, 5, 6, 7 and 4 cards of 8).",
            "The playing 52 cards are 4 cards of 8 and 8 cards of 9, 10, J, Q, K & A.",
            "On game startup, All player will get 13 cards. The winner of the turn selection round will hide one card as Suprem color card.",
            "Everybody will play one card when their turn comes. The person who played highest card will win that hand and will take turn 1st on next round.",
            "If there are two Ace (or King/Queen/Jack) in played trick then person who played last Ace will win that Hand.",
            "While playing trick everybody must have to follow the same suit.",
            "If you don't have card of the playing suit & Suprem color is not declared, The winner of turn selection round will open Suprem color card and everyone will know about Suprem color SIGN.",
            "In case of Katte HUKAM, User will be able to declare HUKAM of their choice when he/she is out of current suite being played.",
            "The person who called open Suprem color card must have to play any Suprem color card in that trick. Person can play any card in case of No Suprem color card.",
            "Suprem color Card: You can use Suprem color card when you don't have a card of playing suit. Suprem color card have a more weightage then any other card. If two or more Suprem color card played on same trick then person who played Highest Suprem color card will win that hand.",
            "If you don't have card of the playing suit & also you don't have Suprem color card then you can complete your turn by playing any card.",
            "MINDI (10 of any suit) is the most important card of this game. At the end of the game team with highest MINDI will win the game. In case of Tie (if both team have same number of MINDI) winning hands will be counted.",
            "Always keep your eyes on MINDI which can makes you winner of the game."
    };
    FontLoader fonts;
    SoundManager helper;
    /**
     * True when the "DATA" extra asks for the table details instead of the rules.
     */
    boolean fromTable = false;
    AppState state = AppState.getInstance();
    /**
     * Finds lb1..lb6 and d1..d6 by building names from the loop index, so the layout must define
     * all six pairs. Sizes use unit 0, which is TypedValue.COMPLEX_UNIT_PX, so the values from
     * state.scale are taken as raw pixels. fonts must be loaded before this runs.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        closeButton = (ImageView) findViewById(R.id.close);
        lineView = (ImageView) findViewById(R.id.line);
        listView = (ListView) findViewById(R.id.list_view);
        infoGroup = (Group) findViewById(R.id.info_linear);
        for (int i = 0; i < labelViews.length; i++) {
            labelViews[i] = (TextView) findViewById(getResources().getIdentifier("lb" + (i + 1), "id", getPackageName()));
            detailViews[i] = (TextView) findViewById(getResources().getIdentifier("d" + (i + 1), "id", getPackageName()));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.playButtonClick();
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            }
        });
        titleView.setTextSize(0, state.scale(40));
        titleView.setTypeface(fonts.typeface);
        for (int i = 0; i < detailViews.length; i++) {
            labelViews[i].setTextSize(0, state.scale(35));
            detailViews[i].setTextSize(0, state.scale(35));
            labelViews[i].setTypeface(fonts.typeface);
            detailViews[i].setTypeface(fonts.typeface);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_screen);
        try {
            // Calls the activity's own onTrimMemory with TRIM_MEMORY_RUNNING_LOW at start-up; an
            // exception is only logged.
            onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fonts = new FontLoader(getAssets());
        helper = SoundManager.getInstance(getApplicationContext());
        bindViews();

        // Objects.requireNonNull throws NullPointerException when the intent has no extras at all.
        // If extras exist but lack "DATA", getBoolean returns false and the rules list is shown.
        fromTable = Objects.requireNonNull(getIntent().getExtras()).getBoolean("DATA");
        if (fromTable) {
            titleView.setText(R.string.table_info);
            listView.setVisibility(View.GONE);
            infoGroup.setVisibility(View.VISIBLE);
            String hukamSign = "";
            // variant "K" selects the Katte text. Any other value, including an empty one, gets
            // the Hide text.
            if (state.variant.equals("K"))
                hukamSign = "Katte. In case of Katte HUKAM, User will be able to declare HUKAM of their choice when he/she is out of current suite being played.";
            else
                hukamSign = "Hide. In case of Hide, The hidden card will be opened and that card sign will become HUKAM sign.";

            // Shows the boot amount after converting it to a string and formatting it with
            // PreferenceManager.formatNumber.
            detailViews[0].setText(String.valueOf(PreferenceManager.formatNumber("" + state.bootAmount)));
            // Player count shown is 6 when tableMode is 3, otherwise 4. tableMode itself is shown as
            // the deck count.
            detailViews[2].setText(state.tableMode == 3 ? "6" : "4");
            detailViews[3].setText(String.valueOf(state.tableMode));
            // Shows the round count from AppState unchanged.
            detailViews[4].setText(String.valueOf(state.roundCount));
            detailViews[5].setText(String.valueOf(hukamSign));
        } else {
            titleView.setText(R.string.help);
            // The list and the info group are toggled together, so only one of them is visible at
            // a time.
            listView.setAdapter(new TextListAdapter(helpItems));
            listView.setVisibility(View.VISIBLE);
            infoGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases the close button's image and the line's background after destroy; a failure
            // is only logged so the rest of onDestroy still runs.
            closeButton.setImageResource(0);
            lineView.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        try {
            onTrimMemory(TRIM_MEMORY_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If either installedFlag or registeredFlag is 0, starts Splash with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing Splash in the task.
        // This screen does not call finish itself here.
        if (state.installedFlag == 0 || state.registeredFlag == 0) {
            Intent intent = new Intent(this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Calls onTrimMemory with TRIM_MEMORY_UI_HIDDEN each time the screen stops, then
            // requests garbage collection.
            onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Feeds the list from its own copy of the given strings. getItem and getItemId both return the
     * row position, not the text.
     */
    private class TextListAdapter extends BaseAdapter {
        String[] items;

        TextListAdapter(String[] items) {
            this.items = new String[items.length];
            this.items = items.clone();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and tags a row only when the list has none to recycle. A recycled row
            // reuses the ViewHolder stored in its tag, so the typeface is set once per inflated
            // row and only the text changes per position.
            if (rowView == null) {
                rowView = getLayoutInflater().inflate(R.layout.text_list_item, parent, false);
                holder = new ViewHolder();
                holder.dotsView = (ImageView) rowView.findViewById(R.id.dots);
                holder.textView = (TextView) rowView.findViewById(R.id.text);
                holder.textView.setTypeface(fonts.typeface);
                rowView.setTag(holder);
            } else
                holder = (ViewHolder) rowView.getTag();
            holder.textView.setText(String.valueOf(items[position]));
            return rowView;
        }

        /**
         * Holds a row's child views so findViewById runs only once per inflated row.
         */
        class ViewHolder {
            ImageView dotsView;
            TextView textView;
        }
    }
}
