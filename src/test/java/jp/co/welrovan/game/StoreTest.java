/*
 * Exercises in-app billing for the regular, side-story and bonus-story stores through
 * MainActivity's static calls, with IabHelper's static controls (reset, addProduct, addOwned,
 * takesPayment) setting up the store. Fetching a SKU list first restores owned items whose payload
 * matches the one MainActivity saved, consuming them and reporting a finished purchase, and then
 * reports the product details. Buying starts a purchase screen whose result is fed back through
 * answer(). Paid regular and bonus purchases are tracked as Adjust events, which are logged off
 * the test thread and so are awaited.
 */
package jp.co.welrovan.game;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.moregames.InAppBilling.utils.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The three stores through MainActivity's static entry points, and their rules. */
public class StoreTest extends GameTestBase {
    /**
     * The product ids share this package prefix, and the suffix picks the store: plain numbers for
     * the regular store, sidestory_ and bonusstory_ ids for the other two.
     */
    private static final String P = "jp.co.welrovan.otome.games.desperatesituationauctionforeign_";
    private static final String A = P + "003", B = P + "001";
    private static final String SIDE = P + "sidestory_3006_1_1";
    private static final String BONUS = P + "bonusstory_main_1_1_9", BONUS2 = P + "bonusstory_album_1_1_9";

    @Before
    public void emptyStore() {
        // IabHelper's state is static, so without this reset the products and purchases of one
        // test would carry into the next.
        IabHelper.reset();
        ShadowLog.clear();
    }

    /** The store's answer to the purchase screen MainActivity started last. */
    private void answer(int resultCode) {
        ShadowActivity shadow = shadowOf(activity);
        // Answers the intent most recently started for a result, as the store screen does when it
        // returns.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, null);
    }

    private static boolean owns(String sku) throws Exception {
        // Asks the store directly, bypassing MainActivity; once a restored purchase has been
        // consumed, this gives null.
        return new IabHelper(null, null).queryInventory(false, null).getPurchase(sku) != null;
    }

    /** Waits for Adjust's package handler to log "Added package n (suffix)" for this event. */
    private static void awaitAdjustEvent(String suffix) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, because the event is handled off the
        // test thread; if it never appears, the test fails.
        for (int i = 0; i < 200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
                if (item.msg.contains(suffix)) return;
            }
            Thread.sleep(50);
        }
        fail("Adjust never handed " + suffix);
    }

    @Test
    public void storeRestoresListsAndSells() throws Exception {
        MainActivity.onStartedGame();
        // Clearing the log here leaves only the store's calls in nativeCalls() below.
        ShadowLog.clear();
        IabHelper.addProduct(A, "Gold", "1000 gold", "1,080 yen");
        IabHelper.addProduct(B, "Coin", "100 gold", "120 yen");
        // createPayload saves the payload that MainActivity later compares, so this owned purchase
        // passes as the app's own.
        IabHelper.addOwned(A, MainActivity.createPayload(A));
        MainActivity.getSkuDetailsList(new String[] {A, B});
        // The owned A is restored and reported before the lists, which come as four parallel
        // arrays of ids, titles, descriptions and prices.
        assertEquals(asList("onFinishedPurchase(true, " + A + ")", "onSuccessGetProductId([" + A + ", " + B
                + "], [Gold, Coin], [1000 gold, 100 gold], [1,080 yen, 120 yen])"), nativeCalls());
        assertFalse(owns(A));
        // The latest dialog, shown while the store worked, has been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowLog.clear();
        // takesPayment makes the answered purchase a paid one; the unpaid-answer test leaves it
        // unset.
        IabHelper.takesPayment = true;
        MainActivity.purchaseProductId(A);
        answer(Activity.RESULT_OK);
        // A paid answer adds onFinishedPurchase after onPurchase.
        assertEquals(asList("onPurchase(" + A + ")", "onFinishedPurchase(true, " + A + ")"), nativeCalls());
        // The price "1,080 yen" becomes revenue of 1080.00000 JPY in A's Adjust event.
        awaitAdjustEvent("event(1080.00000 JPY, 'phme9j')");
    }

    @Test
    public void sideStoryRestoresOwnedAndNullsListWithoutDetails() throws Exception {
        IabHelper.addOwned(SIDE, MainActivity.createPayload(SIDE));
        MainActivity.getSideStorySkuDetailsList(new String[] {SIDE});
        // With no product added, the details come back as four nulls rather than empty arrays,
        // after the owned item is restored.
        assertEquals(asList("onFinishedSideStoryPurchase(true, " + SIDE + ")",
                "onSuccessGetSideStoryProductId(null, null, null, null)"), nativeCalls());
        assertFalse(owns(SIDE));
    }

    @Test
    public void bonusStoryRestoresListsAndSells() throws Exception {
        MainActivity.onStartedGame();
        ShadowLog.clear();
        IabHelper.addProduct(BONUS, "Main", "main story", "360 yen");
        IabHelper.addProduct(BONUS2, "Album", "album", "480 yen");
        IabHelper.addOwned(BONUS, MainActivity.createPayload(BONUS));
        MainActivity.getBonusStorySkuDetailsList(new String[] {BONUS, BONUS2});
        assertEquals(asList("onFinishedBonusStoryPurchase(true, " + BONUS + ")", "onSuccessGetBonusStoryProductId(["
                + BONUS + ", " + BONUS2 + "], [Main, Album], [main story, album], [360 yen, 480 yen])"), nativeCalls());
        assertFalse(owns(BONUS));

        ShadowLog.clear();
        IabHelper.takesPayment = true;
        MainActivity.purchaseBonusStoryProductId(BONUS);
        answer(Activity.RESULT_OK);
        assertEquals(asList("onBonusStoryPurchase(" + BONUS + ")", "onFinishedBonusStoryPurchase(true, " + BONUS + ")"),
                nativeCalls());
        // "360 yen" gives 360.00000 JPY for the bonus event.
        awaitAdjustEvent("event(360.00000 JPY, 'wj8jym')");
    }

    @Test
    public void mismatchedPayloadIsReportedFalseAndCleared() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // These saved payloads will not match the forged ones below.
        MainActivity.createPayload(SIDE);
        MainActivity.createPayload(BONUS);
        IabHelper.addOwned(SIDE, "forged");
        IabHelper.addOwned(BONUS, "forged");
        MainActivity.getSideStorySkuDetailsList(new String[] {SIDE});
        MainActivity.getBonusStorySkuDetailsList(new String[] {BONUS});
        List<String> calls = nativeCalls();
        assertTrue(calls.contains("onFinishedSideStoryPurchase(false, " + SIDE + ")"));
        assertTrue(calls.contains("onFinishedBonusStoryPurchase(false, " + BONUS + ")"));
        // A mismatch reports false and sets the saved payload to "" rather than removing the key,
        // which would read as null.
        assertEquals("", pref.getString(SIDE + "payload", null));
        assertEquals("", pref.getString(BONUS + "payload", null));
    }

    @Test
    public void unpaidAnswerAndOtherRequestCodesFinishAndConsumeNothing() {
        MainActivity.getSkuDetailsList(new String[] {A});
        idle();
        ShadowLog.clear();
        MainActivity.purchaseProductId(A);
        // Results for request code 1002 and for the unrelated 4242 arrive before the real answer,
        // and neither yields a finished purchase or a consume.
        activity.onActivityResult(1002, Activity.RESULT_OK, null);
        activity.onActivityResult(4242, Activity.RESULT_OK, null);
        // takesPayment is not set in this test, so this answer is unpaid: only onPurchase is
        // reported, and no IabHelper log line starts with consume.
        answer(Activity.RESULT_OK);
        assertEquals(asList("onPurchase(" + A + ")"), nativeCalls());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IabHelper")) {
            assertFalse(item.msg, item.msg.startsWith("consume"));
        }
    }

    @Test
    public void adjustEventIsFoundOnlyInItsOwnTable() {
        // Each store's table answers only for its own ids and gives null for the others.
        assertNotNull(AdjustPurchaseEvent.getPurchaseEvent(A));
        assertNull(AdjustPurchaseEvent.getSideStoryPurchaseEvent(A));
        assertNull(AdjustPurchaseEvent.getBonusStoryPurchaseEvent(A));
        assertNotNull(AdjustPurchaseEvent.getSideStoryPurchaseEvent(SIDE));
        assertNull(AdjustPurchaseEvent.getPurchaseEvent(SIDE));
        assertNull(AdjustPurchaseEvent.getBonusStoryPurchaseEvent(SIDE));
        assertNotNull(AdjustPurchaseEvent.getBonusStoryPurchaseEvent(BONUS));
        assertNull(AdjustPurchaseEvent.getPurchaseEvent(BONUS));
        assertNull(AdjustPurchaseEvent.getSideStoryPurchaseEvent(BONUS));
    }
}
