package com.android.billingclient.api;

import org.json.JSONException;

/** Test code only: makes the billing stand-in report an owned, paid subscription, and undoes it. */
public class OdenmisAbonelik {

    public static void ekle() throws JSONException {
        BillingClient.ownedPurchases.add(new Purchase("{\"productId\":\"yevmiyelerim_abonelik\",\"purchaseState\":0}", ""));
    }

    public static void kaldir() {
        BillingClient.ownedPurchases.clear();
    }
}
