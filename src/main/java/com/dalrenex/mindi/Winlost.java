/*
 * Shows the end-of-game screen from a JSON string in the intent extra data: a win or loss banner,
 * a message, both sides' hand counts and up to four per-slot counts for each side. onCreate loads
 * the font before bindViews, which applies its typeface. bindViews then runs before showResult,
 * which fills and reveals the views it found. A static handler closes the screen on message 4;
 * each creation replaces it, and onDestroy clears it.
 */
package com.dalrenex.mindi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.utils.DebugLog;
import com.utils.FontLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Winlost extends BaseActivity
{
	// various views
	public static Handler	finishHandler;
	TextView				winnerText;
	TextView				winnerDescription;
	TextView				greenCounter;
	FrameLayout				redCardFrame;
	FrameLayout				greenCardFrame;
	TextView				redCounter;
	TextView				redCounterAlt;
	FontLoader				fontLoader;
	String					resultData;
	/**
	 * Four slots per side, looked up by generated resource names; index i uses names ending in i +
	 * 1, so index 0 uses deck_red_card_frame_1_winner.
	 */
	FrameLayout[]			redCardFrames					= new FrameLayout[4];
	FrameLayout[]			greenCardFrames					= new FrameLayout[4];
	FrameLayout[]			redCards						= new FrameLayout[4];
	FrameLayout[]			greenCards						= new FrameLayout[4];
	TextView[]				redCounters						= new TextView[4];
	TextView[]				greenCounters					= new TextView[4];

	/**
	 * Only message 4 is handled, and it finishes the activity; the callback always returns false.
	 */
	private void createHandler()
	{
		finishHandler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case 4:
						finish();
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Reads WINNER, MSG, MY_HAND, OPPO_HAND and the MY_MINDI and OPPO_MINDI arrays. A missing or
	 * mistyped key throws JSONException, which stops the filling at that point and leaves the
	 * remaining views as bindViews left them.
	 */
	private void showResult()
	{
		try
		{
			final JSONObject input = new JSONObject(resultData);
			final boolean won = input.getBoolean("WINNER");
			if (won)
			{
				winnerText.setBackgroundResource(R.drawable.you_are_winner);
			}
			else
			{
				winnerText.setBackgroundResource(R.drawable.you_lost);
			}
			winnerDescription.setText("" + input.getString("MSG"));

			DebugLog.log("<<<<<<< print winner dta:" + input.getInt("MY_HAND"));

			redCounter.setText("" + input.getInt("MY_HAND"));
			greenCounter.setText("" + input.getInt("OPPO_HAND"));

			ArrayList<Integer> mindis = new ArrayList<Integer>();
			for (int i = 0; i < input.getJSONArray("MY_MINDI").length(); i++)
			{
				mindis.add(input.getJSONArray("MY_MINDI").getInt(i));
			}
			// Only non-zero counts reveal their slot, so zero slots stay hidden; MY_MINDI [2,0,1]
			// shows red slots 1 and 3 with 2 and 1. A non-zero fifth entry would index past the
			// four-element view arrays, and the JSONException handler does not catch that.
			for (int i = 0; i < mindis.size(); i++)
			{
				if (mindis.get(i) != 0)
				{
					redCounters[i].setText("" + mindis.get(i));
					redCardFrames[i].setVisibility(View.VISIBLE);
				}
			}

			ArrayList<Integer> mindis2 = new ArrayList<Integer>();
			for (int i = 0; i < input.getJSONArray("OPPO_MINDI").length(); i++)
			{
				mindis2.add(input.getJSONArray("OPPO_MINDI").getInt(i));
			}
			for (int i = 0; i < mindis2.size(); i++)
			{
				if (mindis2.get(i) != 0)
				{
					greenCounters[i].setText("" + mindis2.get(i));
					greenCardFrames[i].setVisibility(View.VISIBLE);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void bindViews()
	{
		greenCounter = (TextView) findViewById(R.id.deck_green_counter_hath_winner);
		winnerText = (TextView) findViewById(R.id.winner_text);
		winnerDescription = (TextView) findViewById(R.id.winner_description);
		winnerDescription.setTypeface(fontLoader.typeface);
		redCardFrame = (FrameLayout) findViewById(R.id.deck_red_card_frame_hath_winner);
		greenCardFrame = (FrameLayout) findViewById(R.id.deck_green_card_frame_hath_winner);
		redCounter = (TextView) findViewById(R.id.deck_red_counter_hath_winner);
		redCounterAlt = (TextView) findViewById(R.id.deck_red_counter_hath_winner);

		// Resolves each slot's views by name through getIdentifier, then hides every slot frame so
		// showResult reveals only those with counts.
		for (int i = 0; i < redCardFrames.length; i++)
		{
			redCardFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("deck_red_card_frame_" + (i + 1) + "_winner", "id", getPackageName()));
			greenCardFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("deck_green_card_frame_" + (i + 1) + "_winner", "id", getPackageName()));
			redCards[i] = (FrameLayout) findViewById(getResources().getIdentifier("deck_red_card_" + (i + 1), "id", getPackageName()));
			greenCards[i] = (FrameLayout) findViewById(getResources().getIdentifier("deck_green_card_" + (i + 1), "id", getPackageName()));
			redCounters[i] = (TextView) findViewById(getResources().getIdentifier("deck_red_counter_" + (i + 1) + "_winner", "id", getPackageName()));
			greenCounters[i] = (TextView) findViewById(getResources().getIdentifier("deck_green_counter_" + (i + 1) + "_winner", "id", getPackageName()));
		}

		for (int i = 0; i < redCardFrames.length; i++)
		{
			redCardFrames[i].setVisibility(View.GONE);
			greenCardFrames[i].setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winlost);
		resultData = getIntent().getStringExtra("data");
		fontLoader = new FontLoader(getAssets());
		bindViews();
		showResult();
		createHandler();
	}

	@Override
	protected void onDestroy()
	{
		// Dropping the static handler stops it from holding a reference to this destroyed screen
		// through its callback.
		super.onDestroy();
		finishHandler = null;
	}
}
