package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while something loads; show and hide may be called in any order.
 */
public class LoadingIndicator {
    private Dialog dialog;

    public LoadingIndicator(Activity activity) {
        // One dialog per indicator, shown and hidden again by every call.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        // Back and outside taps cannot close it; only hide does.
        dialog.setCancelable(false);
    }

    public void show() {
        AppState.showDialog(dialog);
    }

    public void hide() {
        AppState.dismissDialog(dialog);
    }
}
