package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Asks Google Play billing whether the ad-free subscription is active and keeps the answer in the
 * int "IsSubyevmiyelerim" of the default SharedPreferences (1 subscribed, 0 not), the key
 * ReklamIslemleri.GetReklamDurumu reads. It also runs the purchase for AbonelikIslemleri.
 */
public class Abone implements BillingClientStateListener, PurchasesUpdatedListener {

    static final String ABONELIK = "yevmiyelerim_abonelik";

    private final Activity mActivity;
    private final SharedPreferences preferences;
    private final BillingClient billingClient;
    clsFunctions MyFunc = new clsFunctions();

    public Abone(Activity activity, Context context) {
        mActivity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /**
     * Without an answer from the store the last stored state stays.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            return;
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
            AboneKaydet(AboneMi(result.getPurchasesList()));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Starts the purchase of the subscription; the store answers in onPurchasesUpdated.
     */
    public void SatinAl() {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(ABONELIK).setType(BillingClient.SkuType.SUBS).build();
        billingClient.launchBillingFlow(mActivity, params);
    }

    /**
     * A completed purchase stores 1; anything else stores nothing and tells the user.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && AboneMi(purchases)) {
            AboneKaydet(true);
            MyFunc.MesajGoster(mActivity, mActivity.getResources().getString(R.string.AbonelikTamam));
        } else {
            MyFunc.MesajGoster(mActivity, mActivity.getResources().getString(R.string.SatinAlmaYapilmadi));
        }
    }

    private boolean AboneMi(List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    return true;
            }
        }
        return false;
    }

    private void AboneKaydet(boolean abone) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ReklamIslemleri.SharedPref, abone ? 1 : 0);
        editor.commit();
    }
}
