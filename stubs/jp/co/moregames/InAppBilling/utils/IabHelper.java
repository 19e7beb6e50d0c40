/*
 * Stand-in for the in-app billing helper around Google Play billing (a service not rebuilt here).
 * The store answers unpaid: the account owns nothing, the catalogue is empty and a purchase fails,
 * unless a test gives it products, owned purchases or payment through the static members.
 */
package jp.co.moregames.InAppBilling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every instance answers from the same static catalogue and owned maps: addProduct, addOwned and a
 * paid purchase fill them, consume empties owned and reset clears both, while pendingCode ties one
 * launchPurchaseFlow to one handleActivityResult.
 */
public class IabHelper {
    private static final Map<String, SkuDetails> catalogue = new HashMap<String, SkuDetails>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    /** When set, a purchase answered RESULT_OK is paid and completes. */
    public static boolean takesPayment;
    private static int orders;

    private int pendingCode = -1;
    private String pendingSku, pendingPayload;
    private OnIabPurchaseFinishedListener pendingListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /** Lists a product in the store's catalogue. */
    public static void addProduct(String sku, String title, String description, String price) {
        catalogue.put(sku, new SkuDetails(sku, title, description, price));
    }

    /** Puts an owned purchase of sku with the given developer payload in the account. */
    public static void addOwned(String sku, String payload) {
        owned.put(sku, new Purchase(sku, payload, "GPA." + ++orders));
    }

    /** Back to unpaid: empty catalogue, nothing owned, no payment taken. */
    public static void reset() {
        catalogue.clear();
        owned.clear();
        takesPayment = false;
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        log("IabHelper()");
    }

    public void enableDebugLogging(boolean enable) {
        log("enableDebugLogging(" + enable + ")");
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        log("startSetup");
        // Reports success at once on the calling thread, while the real helper first binds the
        // billing service and reports later.
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void dispose() {
        log("dispose");
        pendingCode = -1;
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        log("queryInventory(" + querySkuDetails + ", " + moreSkus + ")");
        return inventory(querySkuDetails, moreSkus);
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        log("queryInventoryAsync");
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory(true, null));
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        log("consumeAsync(" + purchase.getSku() + ")");
        post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, consume(purchase));
            }
        });
    }

    public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
        log("consumeAsync(" + purchases.size() + " purchases)");
        post(new Runnable() {
            public void run() {
                List<IabResult> results = new ArrayList<IabResult>();
                for (Purchase p : purchases) results.add(consume(p));
                listener.onConsumeMultiFinished(purchases, results);
            }
        });
    }

    /** Starts the store's purchase screen; its answer comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        log("launchPurchaseFlow(" + sku + ", " + requestCode + ")");
        pendingCode = requestCode;
        pendingSku = sku;
        pendingPayload = extraData;
        pendingListener = listener;
        // A plain intent stands in for the store's buy intent, which the real helper sends through
        // startIntentSenderForResult.
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        log("handleActivityResult(" + requestCode + ", " + resultCode + ")");
        if (requestCode != pendingCode) return false;
        pendingCode = -1;
        // data is ignored; the real helper reads the purchase and its signature from it and
        // verifies them.
        if (resultCode == Activity.RESULT_OK && takesPayment) {
            Purchase purchase = new Purchase(pendingSku, pendingPayload, "GPA." + ++orders);
            owned.put(pendingSku, purchase);
            pendingListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        } else {
            pendingListener.onIabPurchaseFinished(new IabResult(-1005, "Purchase not completed."), null);
        }
        return true;
    }

    /** Owned purchases, with the details of the owned skus and moreSkus that the catalogue has. */
    private static Inventory inventory(boolean querySkuDetails, List<String> moreSkus) {
        Inventory inv = new Inventory();
        inv.purchases.putAll(owned);
        List<String> skus = new ArrayList<String>(owned.keySet());
        if (moreSkus != null) skus.addAll(moreSkus);
        for (String sku : skus) {
            if (querySkuDetails && catalogue.containsKey(sku)) inv.details.put(sku, catalogue.get(sku));
        }
        return inv;
    }

    private static IabResult consume(Purchase p) {
        // Removes by identity, since Purchase has no equals; the real helper consumes through the
        // store by purchase token.
        if (owned.values().remove(p)) return new IabResult(0, "Successful consume of sku " + p.getSku());
        return new IabResult(8, "Item not owned: " + p.getSku());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void log(String msg) {
        Log.d("IabHelper", msg);
    }
}
