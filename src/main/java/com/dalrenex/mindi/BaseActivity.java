/*
 * The base of the game's screens, which lets each ask whether a network connection is available.
 */
package com.dalrenex.mindi;

import android.app.Activity;

import com.utils.AppState;

/**
 * The screens' common base.
 */
public class BaseActivity extends Activity {

    public boolean isNetworkConnected() {
        return AppState.getInstance().isNetworkAvailable(this);
    }
}
