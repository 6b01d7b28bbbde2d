/*
 * Plain stand-in for the store's in-app billing service interface; billing is not rebuilt. The
 * stand-in service sells nothing: it answers every product query with "billing unavailable".
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;

public interface IInAppBillingService {
    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

    abstract class Stub implements IInAppBillingService {
        /**
         * Ignores the binder; the real one returns null for a null binder.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    Bundle response = new Bundle();
                    response.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                    return response;
                }
            };
        }
    }
}
