/*
 * Runs MainActivity's static bridge calls inside the launched activity and checks what they
 * visibly do: the layered view tree built at launch, the progress and exit dialogs, scaled HTML
 * overlay WebViews, browser and mail intents, a saved file, and device facts. The activity, its
 * controller and nativeCalls(), the record of calls made back into the game, come from
 * GameTestBase. The class-wide qualifier fixes the window at 360×640 dp at xxhdpi, and the overlay
 * margins below depend on that size.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

/** Launch, HTML overlays, exit dialog, device facts, URLs, stills and mail. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest extends GameTestBase {

    @Test
    public void launchBuildsLayersAndSendsTimezoneOnEveryResume() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Engine view, HTML root, movie root, AdMob layer and the five AdGeneration layouts.
        assertEquals(9, content.getChildCount());
        // The engine's GL view sits inside a container in the first layer, so anything that
        // indexes these children relies on the layer order.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        MainActivity.showProgress("title");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        MainActivity.dismissProgress();
        assertFalse(progress.isShowing());

        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            // The extra pause and resume shows that the offset is sent again on a later resume;
            // Tokyo is UTC+9, and 9 × 60 = 540 minutes.
            controller.pause().resume();
            assertTrue(nativeCalls().contains("setTimezoneOffset(540)"));
        } finally {
            // The default time zone is shared by the whole JVM, so it is restored even when the
            // assertion fails.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void htmlOverlaysAreScaledStackedAndRemoved() {
        MainActivity.ServiceRequestLocalLeft("left", 10, 20, 300, 50, 1);
        MainActivity.ServiceRequestLocalCenter("center", 10, -100, 300, 50, 2);
        // The overlays sit in the first child of the second layer, the HTML root, in the order
        // they were requested.
        ViewGroup root = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(0);
        WebView left = (WebView) root.getChildAt(0);
        WebView center = (WebView) root.getChildAt(1);
        // 1080 px wide window over the 320-unit design width: rate 3.375; Left keeps top unscaled.
        assertMargins(left, 1012, 168, 33, 20);
        // For the left overlay, 300 × 3.375 = 1012.5 and 50 × 3.375 = 168.75 give 1012 × 168, and
        // 10 × 3.375 = 33.75 gives a left margin of 33, so fractions are dropped; the centered
        // overlay's margins also include its centering.
        assertMargins(center, 1012, 168, 67, 622);
        assertEquals("file:///android_asset/left.html", shadowOf(left).getLastLoadedUrl());
        // ServiceExist answers 1 or 0 for the tag passed as the last argument of the request
        // calls.
        assertEquals(1, MainActivity.ServiceExist(1));

        assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "natives://example.com/a"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());

        MainActivity.ServiceRemove(1);
        assertEquals(0, MainActivity.ServiceExist(1));
        assertEquals(1, root.getChildCount());
        MainActivity.ServiceRemove(2);
    }

    /**
     * All four values are compared as one array, so a failure shows them together.
     */
    private static void assertMargins(WebView view, int width, int height, int left, int top) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        assertArrayEquals(new int[] {width, height, left, top},
                new int[] {lp.width, lp.height, lp.leftMargin, lp.topMargin});
    }

    @Test
    public void exitDialogYesEndsTheGame() {
        MainActivity.showAidExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button reports cocosEnd() to the game.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(nativeCalls().contains("cocosEnd()"));
    }

    @Test
    public void deviceFacts() {
        assertFalse(MainActivity.isTablet());
        assertEquals(1, MainActivity.getVersionCode());
        // getDeviceManufacturer passes Build.MANUFACTURER through unchanged.
        assertEquals(Build.MANUFACTURER, MainActivity.getDeviceManufacturer());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aWideScreenIsATablet() {
        // A smallest width of 600 dp counts as a tablet, while this class's 360 dp screen does
        // not.
        assertTrue(MainActivity.isTablet());
    }

    @Test
    public void urlsOpenInTheBrowser() {
        // With a second argument of 0, goURL opens the address unchanged, just as launchUrl does.
        MainActivity.goURL("https://example.com/go", 0);
        assertEquals("https://example.com/go", shadowOf(activity).getNextStartedActivity().getDataString());
        MainActivity.launchUrl("https://example.com/launch");
        assertEquals("https://example.com/launch", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void saveStillWritesTheBytes() throws Exception {
        File file = new File(activity.getCacheDir(), "still.png");
        MainActivity.saveStill(new byte[] {1, 2, 3}, file.getPath());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void reviewMailReportsBackWhenTheMailAppReturns() {
        MainActivity.sendMailForReview("a@example.com", "subject", "text");
        ShadowActivity.IntentForResult mail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, mail.intent.getAction());
        assertEquals("mailto:a@example.com", mail.intent.getDataString());
        // Even a canceled result is reported as true, so the callback says that the mail app came
        // back, not that mail was sent.
        shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_CANCELED, null);
        assertTrue(nativeCalls().contains("onSendMailResult(true)"));
    }

    @Test
    public void unusedNetworksAnswerNotAvailable() {
        // Ad networks that are not wired in answer -1 for their state and false for readiness.
        assertArrayEquals(new int[] {-1, -1, -1, -1}, new int[] {MainActivity.getMaioState(0),
                MainActivity.getAdColonyState(0), MainActivity.getVungleState(), MainActivity.getSmaadState(0)});
        assertFalse(MainActivity.isReadyMaio(0) || MainActivity.isReadyAdColony(0)
                || MainActivity.isReadyVungle() || MainActivity.isReadySmaad(0)
                || MainActivity.isFirstShowAppliPromotionWallOnToday());
    }
}
