/*
 * Checks MainActivity's AdMob entry points under Robolectric by counting the messages the ad
 * classes log under the tag Ads and by reading the views in the AdMob layer. Banners should load
 * once and be rebuilt after recreation, and the interstitial and the rewarded video should load
 * again after a show. The native ad should load hidden. A failed rewarded-video load should be
 * retried after the retry time, but only while the activity is not stopped.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import jp.co.welrovan.ad.BaseHelper;

/** AdMob banners, interstitial, native ad and rewarded video. */
public class AdmobTest extends GameTestBase {

    @After
    public void forgetRewardVideoUnit() throws Exception {
        // The stored id would make every later launch init rewarded video again.
        Field id = MainActivity.class.getDeclaredField("admobRewardVideoUnitId");
        id.setAccessible(true);
        // Set with null as the target because the field is static, so the reset reaches later
        // tests in the same process.
        id.set(null, null);
    }

    @Test
    public void headerBannerHidesShowsAgainAndIsRebuiltAfterRecreation() {
        MainActivity.showAdmobHeader("hdr");
        ViewGroup header = adRoot(activity, 0);
        View banner = header.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(1, adLogs("AdView loadAd hdr 320x50"));
        MainActivity.hideAdmobHeader();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        MainActivity.showAdmobHeader("hdr");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, header.getChildCount());
        // Still one load: showing again reuses the hidden banner instead of adding or loading a
        // new one.
        assertEquals(1, adLogs("AdView loadAd hdr 320x50"));

        controller.recreate();
        View rebuilt = adRoot(controller.get(), 0).getChildAt(0);
        assertTrue(rebuilt instanceof AdView && rebuilt != banner);
        assertEquals(View.VISIBLE, rebuilt.getVisibility());
        // Recreation builds a new banner, which loads once more and brings the count to 2.
        assertEquals(2, adLogs("AdView loadAd hdr 320x50"));
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext() {
        MainActivity.initAdmobInterstatial("int");
        assertFalse(MainActivity.isReadyAdmobInterstatial());
        // The load completes only once the work posted on the main looper has run.
        idle();
        assertTrue(MainActivity.isReadyAdmobInterstatial());
        MainActivity.showAdmobInterstatial();
        assertEquals(1, adLogs("InterstitialAd show int"));
        // The shown ad no longer counts as loaded until the next load finishes on idle.
        assertFalse(MainActivity.isReadyAdmobInterstatial());
        idle();
        assertTrue(MainActivity.isReadyAdmobInterstatial());
    }

    @Test
    public void nativeAdLoadsHiddenThenShowsAndHides() {
        MainActivity.initAdmobNativeAd("nat");
        ViewGroup rect = adRoot(activity, 2);
        // Taken as the last child because the native ad is appended after any views the root
        // already holds.
        View ad = rect.getChildAt(rect.getChildCount() - 1);
        assertTrue(ad instanceof NativeExpressAdView);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(1, adLogs("NativeExpressAdView loadAd nat 300x250"));
        MainActivity.showAdmobNativeAd();
        assertEquals(View.VISIBLE, ad.getVisibility());
        MainActivity.hideAdmobNativeAd();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void rewardVideoPlaysAndReportsTheReward() {
        // -1 is expected before initMovieAd creates the helper.
        assertEquals(-1, MainActivity.getAdmobRewardVideoState());
        MainActivity.initMovieAd(BaseHelper.AD_MOVIE_INIT_DIRECT, BaseHelper.AD_MOVIE_TYPE_Admob, "rv", 30);
        idle();
        assertEquals(BaseHelper.STATE_READY, MainActivity.getAdmobRewardVideoState());
        assertTrue(MainActivity.isReadyAdmobRewardVideo());
        MainActivity.showAdmobRewardVideo(7);
        assertTrue(nativeCalls().contains("onAdmobRewardVideoFinished(true, 7)"));
        // nativeCalls idles the looper, so the reload started on close has finished by this check.
        assertTrue(MainActivity.isReadyAdmobRewardVideo());
    }

    @Test
    public void failedRewardVideoLoadIsRetriedAfterTheRetryTimeUntilStopped() {
        // The empty unit id is expected to make the load fail.
        MainActivity.initMovieAd(BaseHelper.AD_MOVIE_INIT_DIRECT, BaseHelper.AD_MOVIE_TYPE_Admob, "", 30);
        idle();
        assertEquals(BaseHelper.STATE_FAILED, MainActivity.getAdmobRewardVideoState());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // After 29 of the 30 retry seconds only the first load has run; one more second fires the
        // retry.
        looper.idleFor(Duration.ofSeconds(29));
        assertEquals(1, adLogs("RewardedVideoAd loadAd "));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(2, adLogs("RewardedVideoAd loadAd "));
        // Stopping the activity is expected to stop the helper, so the failure of the second load
        // schedules no retry, even 60 s later.
        controller.pause().stop();
        looper.idleFor(Duration.ofSeconds(60));
        assertEquals(2, adLogs("RewardedVideoAd loadAd "));
    }

    /** The AdMob layer's header (0), footer (1) or native ad (2) root. */
    private static ViewGroup adRoot(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The AdMob layer is expected to be the content view's fourth child, at index 3.
        return (ViewGroup) ((ViewGroup) content.getChildAt(3)).getChildAt(index);
    }

    private static int adLogs(String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // The match is exact, so messages with another unit id or size are not counted.
            if (item.msg.equals(msg)) {
                n++;
            }
        }
        return n;
    }
}
