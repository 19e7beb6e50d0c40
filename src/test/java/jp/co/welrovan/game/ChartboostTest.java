/*
 * Caches the Chartboost movie and interstitial through MainActivity. It checks that a watched
 * movie reports its reward with request code 3 and then its end card closing, and that a shown
 * interstitial leaves its location uncached.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.co.welrovan.ad.BaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChartboostTest extends GameTestBase {

    @Test
    public void movieRoundAndStartupInterstitial() {
        // -1 is expected before initCB sets the helper up.
        assertEquals(-1, MainActivity.getCBMovieState(0));
        activity.initCB();
        MainActivity.cacheCBMovie();
        MainActivity.cacheCBInterstitial();
        assertEquals(BaseHelper.STATE_LOADING, MainActivity.getCBMovieState(0));
        idle();
        assertEquals(BaseHelper.STATE_READY, MainActivity.getCBMovieState(0));
        assertTrue(MainActivity.isReadyCBMovie(0));

        // Clears the log so that nativeCalls returns only the calls from this show.
        ShadowLog.clear();
        MainActivity.showCBMovie(3);
        assertEquals(Arrays.asList("onCBAdFinished(true, 3)", "onCBCloseEndCard()"), nativeCalls());

        assertEquals(BaseHelper.STATE_READY, MainActivity.getCBInterstitialState());
        MainActivity.showCBInterstitial();
        // Played and dismissed: nothing cached for the location any more.
        assertEquals(BaseHelper.STATE_FAILED, MainActivity.getCBInterstitialState());
    }
}
