/*
 * Checks that the recommendation WebView opened by showRecmWebView takes the back key in steps. It
 * goes back through its own history while it can, then closes itself, and only after that does the
 * key reach the activity, which then finishes. RecmWebView.is_show is static state that tells
 * whether the view is showing.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

public class RecmWebViewTest extends GameTestBase {

    @Test
    public void backKeyStepsBackThenClosesRecmWebViewThenReachesActivity() {
        MainActivity.showRecmWebView("https://example.com/recm");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is added as the last child of the content view.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(RecmWebView.is_show);
        assertEquals("https://example.com/recm", shadowOf(web).getLastLoadedUrl());

        // The user followed a link: two pages in the history.
        shadowOf(web).pushEntryToHistory("https://example.com/recm");
        shadowOf(web).pushEntryToHistory("https://example.com/next");
        KeyEvent backUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The key-up is used up while the history still has a page to go back to.
        assertTrue(activity.dispatchKeyEvent(backUp));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(RecmWebView.is_show);

        assertTrue(activity.dispatchKeyEvent(backUp));
        assertFalse(RecmWebView.is_show);
        assertNull(web.getParent());

        // A key-down is sent first this time, because an Activity only handles back on key-up
        // after tracking the matching key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(backUp);
        assertTrue(activity.isFinishing());
    }
}
