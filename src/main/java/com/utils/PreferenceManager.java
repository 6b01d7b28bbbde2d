/*
 * Acts as the app's Application class and as a static store for player settings, counters and chip
 * balances, all kept in one private SharedPreferences file. It also has display helpers that
 * format chip amounts, numbers and names. onCreate opens the file into the shared static prefs
 * field, and the static preference getters and setters read and write through that field. Those
 * calls therefore need onCreate to have run first; only getFirstTimePlus checks for a null field,
 * and setFirstTimePlus swallows any failure. Setters save with apply, so the next getter sees the
 * new value at once while the disk write finishes later.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.dalrenex.mindi.Dashboard;
import com.dalrenex.mindi.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The platform runs onCreate, and so assigns prefs, only when this class is declared as the
 * application class in the manifest.
 */
public class PreferenceManager extends android.support.multidex.MultiDexApplication {

    /**
     * Assigned once in onCreate; until then it is null, and any accessor that dereferences it
     * throws a NullPointerException.
     */
    static SharedPreferences prefs;
    private static String tag = "";
    @SuppressLint("StaticFieldLeak")
    public static AppState instance = AppState.getInstance();

    public static int getDailyNotiCount() {
        return prefs.getInt("daily_noti_count", 0);
    }

    public static boolean getPushNotifications() {
        return prefs.getBoolean("PushNotifications", true);
    }

    public static int getLaunchCount() {
        return prefs.getInt("LAUNCH_COUNT", 0);
    }

    public static int getExitCount() {
        return prefs.getInt("EXIT_COUNT", 0);
    }

    public static int getTotalLaunchCount() {
        return prefs.getInt("TOTAL_LAUNCH_COUNT", 0);
    }

    /**
     * Rounds by formatting to at most two decimals and parsing back; the format uses US symbols,
     * so the parse reads a point as the decimal separator in every locale.
     */
    public static double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        // With the default half-even rounding, 3.14159 formats as "3.14" and parses back to 3.14.
        // A whole value such as 7.0 formats without a point as "7" and parses back to 7.0.
        return Double.valueOf(twoDForm.format(d));
    }

    public static String getId() {
        // The fallback string is only returned, never written back, so getId keeps returning it
        // until setId stores a value.
        return prefs.getString("ID", "ifjaffiggb7777");
    }

    public static void setValue(int value) {
        prefs.edit().putInt("Value", value).apply();
    }

    public static void setChips(long chips) {
        // getChips still returns the stored balance at this point, so the log shows the old and
        // new values side by side before the write.
        DebugLog.log("chips calculation === >> PreferenceManager.GetChips() = " + getChips() + "PreferenceManager.SetChips() = " + chips);
        prefs.edit().putLong("CHIPS", chips).apply();
    }

    public static void setId(String id) {
        prefs.edit().putString("ID", id).apply();
    }

    public static void setVibrate(boolean vibrate) {
        prefs.edit().putBoolean("VIBRATE", vibrate).apply();
    }

    public static int getValue() {
        return prefs.getInt("Value", 0);
    }

    public static void setGameWin(int gameWin) {
        prefs.edit().putInt("GAME_WIN", gameWin).apply();
    }

    public static void setPendingChips(long proBonus) {
        prefs.edit().putLong("PendingChips", proBonus).apply();
    }

    public static void setUserName(String userName) {
        prefs.edit().putString("USER_NAME", userName).apply();
    }

    public static void setIsClickedCancel(boolean clickedCancel) {
        prefs.edit().putBoolean("IsClickedCancel", clickedCancel).apply();
    }

    public static String getUserName() {
        return prefs.getString("USER_NAME", "Guest");
    }

    @SuppressLint("StaticFieldLeak")
    public static String formatChips(long chips) {

        // Each tier divides by its own threshold: 2,500,000 gives 2.5 with " M", and the L tier
        // divides by 100,000, so 250,000 gives 2.5 with " L". Zero, negative amounts and anything
        // under 100,000 skip the suffix and go to formatNumber, so 99,999 becomes "99,999".
        try {
            double amount;
            String suffix;
            if (chips >= 1000000000000L) {
                amount = chips / 1e12;
                suffix = " T";
            } else if (chips >= 1000000000L) {
                amount = chips / 1e9;
                suffix = " B";
            } else if (chips >= 1000000L) {
                amount = chips / 1e6;
                suffix = " M";
            } else if (chips >= 100000L) {
                amount = chips / 100e3;
                suffix = " L";
            } else {
                return formatNumber(chips + "");
            }

            // Scaling by ten and testing tenths%10 flags amounts with no fractional part at all,
            // e.g. 3.0 M gives tenths=30, so the text is "3 M" rather than "3.0 M".
            double tenths = amount * 10;
            boolean isRound = (tenths % 10) == 0;

            String finalNumber;

            if (isRound) {
                finalNumber = ((int) amount) + "" + suffix;
            } else {
                // Here the first digit after the point decides the text. For 1,050,000 the amount
                // is 1.05 and that digit is 0, so the value is truncated to "1 M". For 2,500,000
                // the digit is 5, so roundTwoDecimals gives "2.5 M".
                String[] arrOfStr = String.valueOf(amount).split("\\.");
                // If the text has no point, split returns one element and reading index 1 throws.
                // The catch below then falls back to two-decimal rounding.
                if (arrOfStr.length >= 1) {
                    try {
                        finalNumber = arrOfStr[1].substring(0, 1).equalsIgnoreCase("0") ? (int) amount + "" + suffix : roundTwoDecimals(amount) + "" + suffix;
                    } catch (Exception e) {
                        e.printStackTrace();
                        finalNumber = roundTwoDecimals(amount) + "" + suffix;
                    }
                } else {
                    finalNumber = roundTwoDecimals(amount) + "" + suffix;
                }
            }

            DebugLog.log("CHIPS NUMBER 6  FINAL >>>>>>>>>>>>>>>>>>>>>>>>>>>> " + finalNumber);
            return finalNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when formatting throws; the raw digits are returned with no suffix or
        // grouping.
        return String.valueOf(chips);
    }

    public static void setGameLost(int gameLost) {
        prefs.edit().putInt("GAME_LOST", gameLost).apply();
    }

    public static void setUserPicture(String userPicture) {
        prefs.edit().putString("USER_PICTURE", userPicture).apply();
    }

    public static void setSound(boolean sound) {
        prefs.edit().putBoolean("SOUND", sound).apply();
    }

    public static String getUserPicture() {
        return prefs.getString("USER_PICTURE", "");
    }

    public static void setGame2Win(int game2Win) {
        prefs.edit().putInt("GAME2_WIN", game2Win).apply();
    }

    public static void setMac(String mac) {
        prefs.edit().putString("MAC", mac).apply();
    }

    public static void setRate(boolean rate) {
        prefs.edit().putBoolean("RATE", rate).apply();
    }

    public static int getAvatarIndex() {
        return prefs.getInt("AVATAR_INDEX", 0);
    }

    public static void setAvatarIndex(int avatarIndex) {
        prefs.edit().putInt("AVATAR_INDEX", avatarIndex).apply();
    }

    public static String formatNumber(String chips) {
        // The literal text "null" is treated like a null reference, so both give "0".
        if (chips == null || chips.equals("null"))
            return "0";
        // Long.valueOf throws NumberFormatException for text that is not a whole number. US
        // grouping turns 1234567 into "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(chips));
    }

    public static void setDate(int date) {
        prefs.edit().putInt("DATE", date).apply();
    }

    public static void setRateSubmit(boolean rateSubmit) {
        prefs.edit().putBoolean("RATE_submit", rateSubmit).apply();
    }

    public static int getGameWin() {
        return prefs.getInt("GAME_WIN", 0);
    }

    public static String shortenName(String name) {
        try {
            String shorten="";
            // Splitting on runs of whitespace keeps the first word and the initial of the second,
            // so "First Last Extra" becomes "First L." and a single word comes back unchanged.
            // With leading whitespace the first element is empty, so " Ann Lee" becomes " A.".
            String[] splitStr = name.split("\\s+");
            shorten = splitStr[0];
            if(splitStr.length >= 2) {
                shorten += " " + splitStr[1].charAt(0) + ".";
            }
            return shorten;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when name is null, because split throws; null is then returned.
        return name;
    }

    public static void setFirstTime(int firstTime) {
        prefs.edit().putInt("FIRST_TIME", firstTime).apply();
    }

    public static void setPurchase(boolean purchase) {
        prefs.edit().putBoolean("PURCHASE", purchase).apply();
    }

    public static int getGameLost() {
        return prefs.getInt("GAME_LOST", 0);
    }

    public static Bitmap decodeBitmap(String bitmapDataString) {
        // Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns
        // null when the bytes are not an image it can decode.
        byte[] bitmapData = Base64.decode(bitmapDataString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
    }

    public static void setFirstTimePlus(int firstTimePlus) {
        try {
            // The catch also covers a null prefs, so this setter can run before onCreate without
            // throwing; the value is then simply not stored.
            prefs.edit().putInt("FIRST_TIME_PLUS", firstTimePlus).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPurchaseRemoveAds(boolean purchaseRemoveAds) {
        prefs.edit().putBoolean("PURCHASE_REMOVEADS", purchaseRemoveAds).apply();
    }

    public static int getGame2Win() {
        return prefs.getInt("GAME2_WIN", 0);
    }

    public static void setDbDate(int dbDate) {
        prefs.edit().putInt("DB_DATE", dbDate).apply();
    }

    public static void setSetDBcollected(boolean setDBcollected) {
        prefs.edit().putBoolean("SetDBcollected", setDBcollected).apply();
    }

    public static int getAvatrImage() {
        // The stored value is a drawable resource id. The fallback is the same id that
        // getDefaultAvatar returns.
        return prefs.getInt("AVATR_IMAGE", R.drawable.default_avtar);
    }

    public static void setAvatrImage(int avatrImage) {
        prefs.edit().putInt("AVATR_IMAGE", avatrImage).apply();
    }

    public static void setDbCollectCount(int dbCollectCount) {
        prefs.edit().putInt("DB_COLLECT_COUNT", dbCollectCount).apply();
    }

    public static void setPushNotifications(boolean pushNotifications) {
        prefs.edit().putBoolean("PushNotifications", pushNotifications).apply();
    }

    public static void setInstallDay(int installDay) {
        prefs.edit().putInt("INSTALL_DAY", installDay).apply();
    }

    public static boolean getVibrate() {
        return prefs.getBoolean("VIBRATE", false);
    }

    public static void setInstallYear(int installYear) {
        prefs.edit().putInt("INSTALL_YEAR", installYear).apply();
    }

    public static boolean getSound() {
        return prefs.getBoolean("SOUND", true);
    }

    public static long getChips() {
        // A player with no saved balance starts at 20000 chips. This default is not saved until
        // setChips is called.
        return prefs.getLong("CHIPS", 20000);
    }

    public static void setDbCollectDay(int dbCollectDay) {
        prefs.edit().putInt("DB_COLLECT_DAY", dbCollectDay).apply();
    }

    public static String getMac() {
        return prefs.getString("MAC", "11");
    }

    public static void setDailyNotiCount(int daily_noti_count) {
        prefs.edit().putInt("daily_noti_count", daily_noti_count).apply();
    }

    public static int getDate() {
        return prefs.getInt("DATE", 0);
    }

    public static void setLaunchCount(int launchCount) {
        prefs.edit().putInt("LAUNCH_COUNT", launchCount).apply();
    }

    public static int getFirstTime() {
        return prefs.getInt("FIRST_TIME", 0);
    }

    public static void setExitCount(int exitCount) {
        prefs.edit().putInt("EXIT_COUNT", exitCount).apply();
    }

    public static void setTotalLaunchCount(int totalLaunchCount) {
        prefs.edit().putInt("TOTAL_LAUNCH_COUNT", totalLaunchCount).apply();
    }

    public static boolean getRate() {
        return prefs.getBoolean("RATE", false);
    }

    public static boolean getRateSubmit() {
        return prefs.getBoolean("RATE_submit", false);
    }

    public static boolean getPurchase() {
        return prefs.getBoolean("PURCHASE", false);
    }

    public static int getFirstTimePlus() {
        // Unlike the other getters, this one tolerates a null prefs and returns 0 before onCreate
        // has run.
        if (prefs != null) {
            return prefs.getInt("FIRST_TIME_PLUS", 0);
        } else {
            return 0;
        }
    }

    public static boolean getSetDBcollected() {
        return prefs.getBoolean("SetDBcollected", false);
    }

    public static int getDbDate() {
        return prefs.getInt("DB_DATE", 0);
    }

    public static int getDbCollectCount() {
        return prefs.getInt("DB_COLLECT_COUNT", 0);
    }

    public static int getInstallDay() {
        return prefs.getInt("INSTALL_DAY", 0);
    }

    public static int getInstallDayValue() {
        // Reads the same INSTALL_DAY key as getInstallDay, so the two always return the same
        // value.
        return prefs.getInt("INSTALL_DAY", 0);
    }

    public static int getDbCollectDay() {
        return prefs.getInt("DB_COLLECT_DAY", 0);
    }

    public static long getPendingChips() {
        return prefs.getLong("PendingChips", 0);
    }

    /**
     * The avatar shown for a player without a picture.
     */
    public static int getDefaultAvatar() {
        return R.drawable.default_avtar;
    }

    public static void setBootAmount(long bootAmount) {
        prefs.edit().putLong("BOOT_AMOUNT", bootAmount).apply();
    }

    public static long getBootAmount() {
        // Returns 500 until setBootAmount stores a value.
        return prefs.getLong("BOOT_AMOUNT", 500);
    }

    /**
     * Games finished since the rate dialog was last shown.
     */
    public static void setRateCounter(int rateCounter) {
        prefs.edit().putInt("RATE_COUNTER", rateCounter).apply();
    }

    public static int getRateCounter() {
        return prefs.getInt("RATE_COUNTER", 0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after the base context is attached and before onCreate, so classes
        // in secondary dex files can load on platforms without built-in multidex support.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static preference accessor depends on this assignment. Values saved earlier are
        // found again only while this file name stays the same.
        prefs = getSharedPreferences("MindiPreference", MODE_PRIVATE);

        // Clear all notifications whenever an activity is stopped or destroyed
        try {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The service is looked up on each call, and the null check skips cancelAll if
                    // no manager is returned.
                    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nMgr != null)
                        nMgr.cancelAll();
                    try {
                        DebugLog.log("AVTIVITY PREFER DESTROY : 2 ");
                        // The Dashboard check only logs; destroying a Dashboard behaves the same
                        // as destroying any other activity.
                        if (activity instanceof Dashboard) {
                            DebugLog.log("AVTIVITY PREFER DESTROY : ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    try {
                        // The same cancelAll as on destroy, wrapped so that an exception here does
                        // not escape the lifecycle callback.
                        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (nMgr != null)
                            nMgr.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
