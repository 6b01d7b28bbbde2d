/*
 * Launch screen that runs one-time setup on the first start of the process. It marks the app as
 * started, initialises the shared AppState and records the Android ID, day of month and Wi-Fi MAC
 * address, then opens Dashboard after 300 ms and finishes itself. If AppState already says the app
 * has started, it finishes at once, so a relaunch does not repeat setup. Permission requests walk
 * a fixed list one index at a time, and that index is a static field shared across instances.
 */
package com.dalrenex.mindi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.utils.AppState;
import com.utils.DebugLog;
import com.utils.FontLoader;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

import io.fabric.sdk.android.Fabric;

import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class Splash extends BaseActivity {
    AppState appState = AppState.getInstance();

    ImageView splashImage;


    SoundManager audioPlayer;

    FontLoader typefaces;

    /**
     * permissions and requestCodes are parallel arrays: the permission at index i is requested
     * with the code at the same index, so both must keep the same length and order.
     */
    private String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE};
    private static int[] requestCodes = new int[]{3001, 3002, 3003, 3008};
    /**
     * Static, so the position survives activity recreation within the process and is shared by
     * every instance.
     */
    private static int permissionIndex = 0;

    /**
     * Finds the interface named wlan0 and formats its hardware address as lowercase hex octets
     * joined by colons, with no zero padding. For example, bytes 0x0A and 0xFF give "a:ff", since
     * the mask turns the signed byte -1 into 255. Returns an empty string when the interface is
     * absent, has no address, or the lookup throws.
     */
    private String getWifiMacAddress() {
        try {
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) buf.append(Integer.toHexString(aMac & 0xFF)).append(":");
                // Removes the trailing colon left by the loop; a zero-length address leaves the
                // buffer empty, so this step is skipped.
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }


    /*  Save mac address in Shared Preference */
    private void logMacAddress() {
        StringBuilder macAddessValue = new StringBuilder();
        String[] macAddressArray = getWifiMacAddress().split(":");
        for (int i = 1; i < macAddressArray.length; i++) {
            macAddessValue.append(macAddressArray[i]);
        }
        // A failure in setMac is printed and does not interrupt the splash flow.
        try {
            PreferenceManager.setMac(getWifiMacAddress());
            DebugLog.log("MAC A   2 ddress OF THIS DEVICE AFTER in SPLIT =  " + getWifiMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        splashImage = (ImageView) findViewById(R.id.splash);
    }

    /**
     * The empty body makes the back key do nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Crash reporting is set up before super.onCreate. A NoClassDefFoundError from those libraries
     * is printed and startup carries on.
     */
    @SuppressLint("HardwareIds")
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            Fabric.with(this, new Crashlytics());
            Fabric.with(this, new Answers());
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        typefaces = new FontLoader(this.getAssets());
        // The Android ID is stored on the shared AppState before the first-start check, so it is
        // refreshed on every creation.
        appState.androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            onTrimMemory(10);

        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.log("RRRRR: FOR RESUME GAME WHEN GAME IS IN BACKGROUND AND USER OPEN FROM PLAY STORE" + appState.appStarted);

        // appStarted lives on the AppState singleton, so it stays true for the life of the
        // process, and a later Splash just finishes.
        if (!appState.appStarted) {
            appState.appStarted = true;
            appState.initialize(this);
            try {
                Calendar cal = Calendar.getInstance();
                appState.dayOfMonth = cal.get(Calendar.DATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioPlayer = SoundManager.getInstance(getApplicationContext());
            initViews();
            splashImage.setVisibility(View.VISIBLE);
            logMacAddress();
            // The Handler is created on the main thread, so the Runnable runs there after 300 ms.
            // Calling finish after startActivity drops the splash from the back stack.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent appDashboard = new Intent(Splash.this, Dashboard.class);
                    startActivity(appDashboard);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                    finish();
                }
            }, 300);
        } else {
            finish();
        }
    }

    /**
     * Clears the backgrounds of the frame and splash image to release drawable references. A
     * failed lookup or call is printed, not rethrown.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onDestroy() {
        super.onDestroy();
        try {
            (findViewById(R.id.main_frame)).setBackgroundResource(0);
            (findViewById(R.id.splash)).setBackgroundResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onTrimMemory(80);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first grant result is read, since each request carries a single permission. A grant
     * moves on to the next missing permission; a denial steps the index back to the one just
     * refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            permissionIndex--;
        }
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Each time the splash leaves view, runs a fixed-level trim and requests garbage collection.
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

    // Requests the missing permissions one after another
    private void requestPermissions() {
        try {
            // Each call handles the permission at permissionIndex. If it is already granted, the
            // index advances and the method recurses; otherwise it requests that one permission
            // and stops until onRequestPermissionsResult calls back. For example, with the first
            // two granted and WAKE_LOCK missing, WAKE_LOCK is requested with code 3003 and the
            // index becomes 3.
            if (permissionIndex <= permissions.length - 1) {
                if (ContextCompat.checkSelfPermission(this, permissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{permissions[permissionIndex]}, requestCodes[permissionIndex]);
                    permissionIndex++;
                } else {
                    permissionIndex++;
                    requestPermissions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
