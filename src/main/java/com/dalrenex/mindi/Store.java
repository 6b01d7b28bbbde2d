/*
 * Runs the in-app store screen: six grid tiles (four chip packs, a remove-ads pack and a restore
 * tile) that share one index across productIds and priceLabels, and across chipPrices for the four
 * packs. onCreate binds the Play billing service directly, and its connection callback loads store
 * prices into priceLabels. It also starts an IabHelper whose setup callback queries owned items
 * and consumes the first one found. A tile tap launches the purchase flow, and onActivityResult
 * passes the result to the helper. purchaseListener then maps the SKU to its index, credits it
 * through purchaseChips and grantPurchase, and consumes it unless it is mindiremoveads.
 */
package com.dalrenex.mindi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.dalrenex.database.UserDatabaseHelper;
import com.iab.util.IabHelper;
import com.iab.util.IabResult;
import com.iab.util.Inventory;
import com.iab.util.Purchase;
import com.utils.AppState;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.LoadingIndicator;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class Store extends BaseActivity implements View.OnClickListener
{
	ImageView			closeButton;
	TextView			titleView;
	GridView			chipsGrid;
	SoundManager		clickSound;
	FontLoader			fontLoader;
	ImageView			titleUnderline;
	/**
	 * Static and public; createHandler creates it, each onResume stores it in
	 * AppState.activeHandler, and onDestroy sets it to null.
	 */
	public static Handler finishHandler;
	UserDatabaseHelper	chipBank;
	LoadingIndicator	loadingIndicator;
	/**
	 * Set when the raw billing service connects and reset to null on disconnect; onDestroy unbinds
	 * only while it is non-null.
	 */
	IInAppBillingService	billingService;
	ServiceConnection	billingConnection;
	// The helper object
	IabHelper			billingHelper;
	// (arbitrary) request code for the purchase flow
	final int			requestCode	= 10001;

	final String		logTag			= "TrivialDrive";

	/**
	 * Chips credited per pack, indexed like productIds but only for indexes 0 to 3; for example
	 * index 0 (mindipack4) credits 750000 and index 3 (mindipack1) credits 25000. Its length, 4,
	 * is also the remove-ads tile's position in the click handler.
	 */
	long[]				chipPrices		= { 750000, 250000, 100000, 25000};
	/**
	 * Display price per tile, same index as productIds; these start as fixed labels, and
	 * querySkuDetails overwrites each entry the store returns with the store's formatted price.
	 */
	String[]			priceLabels		= { "Rs. 600", "Rs. 300", "Rs. 180", "Rs. 60", "Rs. 200", "Rs. 200"};
	/**
	 * One grid tile per entry, so this length sets the adapter's count. Indexes 4 and 5 hold the
	 * same ID, and index 5 is drawn and handled as the restore tile rather than a purchase.
	 */
	String[]			productIds		= {
			"mindipack4",
			"mindipack3",
			"mindipack2",
			"mindipack1",
			"mindiremoveads",
			"mindiremoveads"};
	int[]				chipCounts		= { 72, 65, 56, 44,30,0,0,0};
	/**
	 * Set by the tile click handler to the chosen pack's chip amount, or 0 for the remove-ads
	 * tile.
	 */
	long				pendingChips	= 100;
	AppState			dialogHelper	= AppState.getInstance();
	/**
	 * Holds the latest getSkuDetails reply and is replaced on each query.
	 */
	Bundle				responseBundle	= new Bundle();


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		chipBank = new UserDatabaseHelper(getApplicationContext());
		// fontLoader must exist before bindViews applies its typeface, and bindViews must run
		// before the adapter is set because it assigns chipsGrid.
		fontLoader = new FontLoader(getAssets());
		clickSound = SoundManager.getInstance(getApplicationContext());
		bindViews();
		chipsGrid.setAdapter(new ChipAdapter());
		createHandler();

		// The indicator stays up until the IabHelper setup callback hides it, on success or
		// failure.
		loadingIndicator = new LoadingIndicator(Store.this);
		loadingIndicator.show();
		// createServiceConnection must come first because startBilling passes billingConnection to
		// bindService; any exception here is only printed, leaving the store without billing.
		try
		{
			createServiceConnection();
			startBilling();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts two billing paths side by side: a direct bind to the Play billing service, whose
	 * onServiceConnected fetches prices, and an IabHelper used for inventory, purchases and
	 * consumption.
	 */
	private void startBilling()
	{
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

		Log.d(logTag, "Creating IAB helper.");
		billingHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		// enable debug logging (for a production application, you should set
		// this to false).
		billingHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(logTag, "Starting setup.");
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(IabResult result)
			{
				if (!result.isSuccess())
				{
					// Oh noes, there was a problem.
					showError("Problem setting up in-app billing: " + result);
					loadingIndicator.hide();
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				try
				{
					loadingIndicator.hide();
					// The inventory query starts only after setup has finished and while no other
					// async helper operation is running.
					if (billingHelper.isSetupDone() && !billingHelper.isAsyncInProgress())
					{
						billingHelper.queryInventoryAsync(inventoryListener);
					}
				}
				catch (Exception e)
				{
					showError("Problem setting up In-App Billing");
				}
			}
		});
	}

	private void createServiceConnection()
	{
		billingConnection = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				System.out.println("SKU onServiceDisconnected");
				billingService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				billingService = IInAppBillingService.Stub.asInterface(service);

				// Builds the ITEM_ID_LIST request from every productIds entry, lowercased.
				final ArrayList<String> skuList = new ArrayList<String>();
				for (String id : productIds)
				{
					skuList.add(id.toLowerCase());
				}
				final Bundle querySkus = new Bundle();
				querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

				querySkuDetails(querySkus); // Issue a query using the service
											// interface

				System.out.println("SKU onServiceConnected1111");
			}
		};
	}

	/**
	 * Runs the synchronous getSkuDetails call on the UI thread and copies each returned price into
	 * priceLabels at the first index whose product ID matches case-insensitively. Example: a
	 * detail with productId mindipack2 writes priceLabels[2]. For mindiremoveads the break stops
	 * at index 4, so priceLabels[5] keeps its label. A non-zero RESPONSE_CODE leaves priceLabels
	 * unchanged, and an exception stops the copying where it occurs.
	 */
	private void querySkuDetails(final Bundle querySkus)
	{
		Store.this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					responseBundle = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
					int responseCode = responseBundle.getInt("RESPONSE_CODE");
					if (responseCode == 0)
					{
						final ArrayList<String> responseList = responseBundle.getStringArrayList("DETAILS_LIST");
						if (responseList != null)
						{
							for (int i = 0; i < responseList.size(); i++)
							{
								JSONObject object = new JSONObject(responseList.get(i));
								System.out.println("SKU DETAIL:::" + object.toString());
								String price = object.getString("price");
								String sku = object.getString("productId");
								for (int j = 0; j < productIds.length; j++)
								{
									if (sku.equalsIgnoreCase(productIds[j]))
									{
										priceLabels[j] = price;
										break;
									}
								}
							}
						}
						System.out.println("SKU onServiceConnected22222");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	void showError(String error)
	{
		showAlert("Error: " + error);
	}

	/**
	 * Shows the custom alert layout with a single OK button (button2 is hidden) and no cancel, so
	 * OK is the only way to close it; nothing is shown while the activity is finishing.
	 */
	@SuppressLint("SetTextI18n")
	private void showDialog(String title, String msg)
	{
		final Dialog dialog = new Dialog(Store.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert);
		dialog.setCancelable(false);
		Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		final TextView titleView = (TextView) dialog.findViewById(R.id.title);
		final TextView messageTxtView = (TextView) dialog.findViewById(R.id.message);
		final MagicTextView button1 = (MagicTextView) dialog.findViewById(R.id.button1);
		final MagicTextView button2 = (MagicTextView) dialog.findViewById(R.id.button2);
		button2.setVisibility(View.GONE);
		titleView.setTypeface(fontLoader.typeface);
		messageTxtView.setTypeface(fontLoader.typeface);
		button1.setTypeface(fontLoader.typeface);

		titleView.setText(title);
		messageTxtView.setText(msg);
		button1.setText("OK");
		button1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickSound.playButtonClick();
				AppState.dismissDialog(dialog);
			}
		});
		if (!isFinishing())
		{
			AppState.showDialog(dialog);
		}
	}

	/**
	 * The user sees a fixed failure text; the detailed result goes only to DebugLog.
	 */
	void showPurchaseFailed(String result)
	{
		dialogHelper.showMessage(Store.this, false, "There is some problem purchasing this pack.", "Purchase Failed");
		DebugLog.log("Purchase Cancel:: " + result);
	}

	/**
	 * Builds a plain system alert with one OK button; nothing is shown once the activity is
	 * finishing.
	 */
	void showAlert(String message)
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (isFinishing() || isFinishing())
				{
					return;
				}
				dialog.dismiss();
			}
		});

		if (!isFinishing())
		{
			bld.create().show();
		}
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener	inventoryListener	= new IabHelper.QueryInventoryFinishedListener()
								{
									@Override
									public void onQueryInventoryFinished(IabResult result, Inventory inventory)
									{
										try
										{
											if (result.isFailure())
											{
												showError("Failed to query inventory: " + result);
												return;
											}
											// Walks productIds in order, consumes only the first
											// owned product and returns, so each inventory query
											// consumes at most one purchase; later checkInventory
											// calls from onStart and onResume reach the rest. A
											// failed query shows an error and consumes nothing.
											for (String label : productIds)
											{
												if (label == null || !inventory.hasPurchase(label))
												{
													continue;
												}

												// OffLine Remove Ads Pack3 Purchased
												if (label.equalsIgnoreCase("mindiofflineremoveads")) { return; }

												// consume the purchase
												billingHelper.consumeAsync(inventory.getPurchase(label), consumeListener);
												return;
											}
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								};
	IabHelper.OnConsumeFinishedListener	consumeListener		= new IabHelper.OnConsumeFinishedListener()
								{
									// Only failures are reported; consuming here credits nothing,
									// since chips are granted only through purchaseChips in
									// purchaseListener.
									@Override
									public void onConsumeFinished(Purchase purchase, IabResult result)
									{
										if (!result.isSuccess())
										{
											showError("Error while consuming: " + result);
										}
									}
								};

	IabHelper.OnIabPurchaseFinishedListener	purchaseListener	= new IabHelper.OnIabPurchaseFinishedListener()
								{
									@Override
									public void onIabPurchaseFinished(IabResult result, final Purchase purchase)
									{
										// On failure nothing is credited: response 7 gets the
										// already-owned dialog, and any other code gets the
										// generic failure dialog.
										if (result.isFailure())
										{
											if (result.getResponse() == 7)
											{
												// The item is already owned.
												showDialog("Already Purchase", "You have Already Purchase this Package. Please Press Restore button.");
											}
											else
											{
												showPurchaseFailed("Error purchasing: " + result);
											}
											return;
										}
										// Compares the bought SKU case-insensitively with every
										// productIds entry without breaking. It credits each
										// matching index through purchaseChips and consumes the
										// purchase for each match except mindiremoveads, which
										// stays owned.
										for (int i = 0; i < productIds.length; i++)
										{
											String label = productIds[i];

											if (purchase.getSku().equalsIgnoreCase(label))
											{
												purchaseChips(i);
												if (!label.equals("mindiremoveads"))
												{
													billingHelper.consumeAsync(purchase, consumeListener);
												}
											}
										}
									}
								};

	/**
	 * Records the pack index in AppState.purchasedPack, grants it through grantPurchase, then
	 * posts a confirmation to the UI thread. Pack 4 gets the remove-ads text and every other index
	 * gets the chips text. The dialog targets AppState.currentActivity, which onResume sets.
	 */
	private void purchaseChips(final int i)
	{
		dialogHelper.purchasedPack = i;
		String price = priceLabels[i].substring(1);
		price = price.replaceAll("\\s+", "");
		if (price.contains(",") || true)
		{
			grantPurchase(i);
		}

		final String message;
		final String title;
		if (dialogHelper.purchasedPack != 4)
		{
			message = "Purchase Chips Credited in your account";
			title = "Purchase Chips";
		}
		else
		{
			message = "Ads Removed Succesfully!!";
			title = "Remove Ads";
		}
		Store.this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				dialogHelper.showMessage(AppState.currentActivity, false, message, title);
			}
		});
	}

	/**
	 * Indexes 0 to 3 add chipPrices[tag] to the stored chip total and to the database row for the
	 * current user id; 0 and 1 also set the remove-ads flag, and 4 sets only that flag. Example:
	 * tag 2 adds 100000 chips and then commits a Dashboard snapshot. Any other tag, such as 5,
	 * returns without granting or committing.
	 */
	private void grantPurchase(int tag)
	{
		if (tag == 0)
		{
			final long chips = chipPrices[tag];
			PreferenceManager.setChips(PreferenceManager.getChips() + chips);
			chipBank.updateChips(PreferenceManager.getId(), chips, true);
			PreferenceManager.setPurchaseRemoveAds(true);
		}
		else if (tag == 1)
		{
			final long chips = chipPrices[tag];
			PreferenceManager.setChips(PreferenceManager.getChips() + chips);
			chipBank.updateChips(PreferenceManager.getId(), chips, true);
			PreferenceManager.setPurchaseRemoveAds(true);
		}
		else if (tag == 2)
		{
			final long chips = chipPrices[tag];
			PreferenceManager.setChips(PreferenceManager.getChips() + chips);
			chipBank.updateChips(PreferenceManager.getId(), chips, true);
		}
		else if (tag == 3)
		{
			final long chips = chipPrices[tag];
			PreferenceManager.setChips(PreferenceManager.getChips() + chips);
			chipBank.updateChips(PreferenceManager.getId(), chips, true);
			Dashboard.commitSnapshot();
		}
		else if (tag == 4)
		{
			PreferenceManager.setPurchaseRemoveAds(true);
		}
		else
		{
			return;
		}
		Dashboard.commitSnapshot();
	}

	/**
	 * Message 2009 closes the store with the slide-out animation and disposes billingHelper; it is
	 * ignored while already finishing, and every message returns false.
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
					case 2009:
						if (!isFinishing())
						{
							finish();
							overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
							billingHelper.dispose();
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Looks up the views and wires the close button, which disposes billingHelper (errors are only
	 * printed) before finishing with the same slide-out used by back.
	 */
	private void bindViews()
	{
		titleUnderline = (ImageView) findViewById(R.id.store_title_underline);
		titleView = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close);
		chipsGrid = (GridView) findViewById(R.id.chips_list);
		titleView.setTypeface(fontLoader.typeface);

		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickSound.playButtonClick();
				try
				{
					billingHelper.dispose();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finish();
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Re-checks owned items each time the screen becomes visible.
		checkInventory();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		checkInventory();
		// A zero screen size in AppState sends the user back to Splash with CLEAR_TOP.
		if (dialogHelper.screenWidth == 0 || dialogHelper.screenHeight == 0)
		{
			Intent intent = new Intent(this, Splash.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Makes finishHandler the active handler and this the current activity, which
		// purchaseChips uses for its confirmation dialog.
		dialogHelper.activeHandler = finishHandler;
		AppState.setCurrentActivity(this);
	}

	@Override
	public void onBackPressed()
	{
		// Finishes first, so a disposal error cannot keep the user on the store.
		finish();
		try
		{
			billingHelper.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	/**
	 * Queries only when setup is done and no async helper call is running; otherwise it does
	 * nothing until the next onStart or onResume.
	 */
	private void checkInventory()
	{
		if (billingHelper.isSetupDone() && !billingHelper.isAsyncInProgress())
		{
			billingHelper.queryInventoryAsync(inventoryListener);
		}
	}

	/**
	 * Draws one tile per productIds entry and uses the position as both item and id.
	 */
	private class ChipAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return productIds.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Inflates the layout and caches its child views in a ViewHolder only for new rows;
			// recycled rows reuse the tagged holder.
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.chips_list, parent, false);
				holder = new ViewHolder();
				holder.chipsContainer = (ImageView) convertView.findViewById(R.id.chipsContainer);
				holder.buyIcon = (ImageView) convertView.findViewById(R.id.icon_buy);
				holder.chipsText = (MagicTextView) convertView.findViewById(R.id.chips_text);
				holder.adsRibbon = (ImageView) convertView.findViewById(R.id.ads_ribbin);
				holder.priceText = (MagicTextView) convertView.findViewById(R.id.price);
				holder.chipsText.setTypeface(fontLoader.typeface);
				holder.priceText.setTypeface(fontLoader.typeface);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

		
			// Positions 0 to 3 share the chip pack background, 4 is the remove-ads tile and 5 the
			// restore tile.
			if (position == 0 || position == 1 || position == 2 || position == 3)
				holder.chipsContainer.setBackgroundResource(R.drawable.pack_2);
			else if (position == 4)
				holder.chipsContainer.setBackgroundResource(R.drawable.pack_3);
			else if (position == 5) holder.chipsContainer.setBackgroundResource(R.drawable.pack_4);

			// Only chip packs show a formatted chipPrices amount; the restore tile blanks its
			// text.
			if (position == 0 || position == 1 || position == 2 || position == 3)
			{
				holder.chipsText.setText(String.valueOf(PreferenceManager.formatChips(chipPrices[position])));
			}
			else if (position == 5)
			{
				holder.chipsText.setText(" ");
			}

			// The restore tile shows a string resource; every other tile shows its priceLabels
			// entry, which becomes the store price once querySkuDetails has run.
			if (position == 5)
			{
				holder.priceText.setText(R.string.restore);
			}
			else
			{
				holder.priceText.setText(String.valueOf(priceLabels[position]));
			}
			// The same listener goes on the price and the tile image. It checks the network first,
			// sends position 5 to restorePurchases and otherwise launches the purchase for
			// productIds[position].
			View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					clickSound.playButtonClick();
					if (dialogHelper.isNetworkAvailable(Store.this))
					{
						if (position == 5)
						{
							restorePurchases();
							return;
						}
						final String sku = productIds[position];
						// Position 4 equals chipPrices.length, the remove-ads tile, so no chip
						// amount is pending; position 1, for example, sets pendingChips to 250000.
						if (position == chipPrices.length)
						{
							pendingChips = 0;
						}
						else
						{
							pendingChips = chipPrices[position];
						}

						// Launch errors are only printed; the outcome arrives through
						// onActivityResult and purchaseListener.
						try
						{
							if (billingHelper != null)
								billingHelper.launchPurchaseFlow(Store.this, sku, requestCode, purchaseListener);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						dialogHelper.showMessage(Store.this, false, "No network is available. Please check your network connections.", "No Internet Available");
					}
				}
			};
			holder.priceText.setOnClickListener(clickListener);
			holder.chipsContainer.setOnClickListener(clickListener);

			return convertView;
		}

		class ViewHolder
		{
			ImageView	buyIcon, chipsContainer;
			MagicTextView	chipsText, priceText;
			ImageView	adsRibbon;
		}
	}

	/**
	 * Reads only the local purchase flag, without asking the store. If it is set, it re-applies
	 * the remove-ads flag and confirms; otherwise it reports that nothing was bought. message is
	 * then reused as the debug log text.
	 */
	private void restorePurchases()
	{
		String message = "";
		String title    = "Restore";
		if (PreferenceManager.getPurchase())
		{
			message = "Remove Ads Successfully";
			PreferenceManager.setPurchaseRemoveAds(true);
			dialogHelper.showMessage(this, false, message, title);
			message = ">>>>>>>  u already purchased this";
		}
		else
		{
			message = "You have not purchased any pack";
			dialogHelper.showMessage(this, false, message, title);
			message = ">>>>>>>  u have not purchased any item";
		}

		DebugLog.log(message);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static handler and unbinds the raw billing service only while it is
		// connected, then drops billingHelper; errors are printed so the memory trimming below
		// still runs.
		try
		{
			finishHandler = null;
			if (billingService != null)
				unbindService(billingConnection);
			billingHelper = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.gc();
		try
		{
			onTrimMemory(80);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		try
		{
			onTrimMemory(20);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.gc();
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Purchase-flow results go to billingHelper first; only results it does not handle
			// reach the superclass.
			if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
