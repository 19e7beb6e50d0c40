package jp.co.welrovan.game;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (mvn -B test -Dtest=Start): does the host's part, launching MainActivity under
 * Robolectric, and prints what the game was told and what the activity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = GameTestBase.launchActivity().get();
        System.out.println("MainActivity resumed");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
            System.out.println("cocos2dcpp: " + item.msg);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("content view: " + content.getChildAt(i));
        }
    }
}
