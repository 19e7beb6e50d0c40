/*
 * Checks through the IGAW log that IGAW starts only once the game reports it has started.
 * onStartedGame tells the game the SDKs are ready and sets the stored user id, and from then on
 * each pause and resume ends and restarts the session. igaw() drains the log on every call, so
 * each check sees only what happened since the previous one.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkStartTest extends GameTestBase {

    /** What the IGAW stand-in logged since the last call. */
    private static List<String> igaw() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IGAW")) {
            lines.add(item.msg);
        }
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void startedGameStartsIgawWithStoredUserIdAndSessions() throws Exception {
        // Before onStartedGame, a pause and resume log nothing for IGAW.
        controller.pause().resume();
        assertEquals(new ArrayList<String>(), igaw());

        MainActivity.onStartedGame();
        assertTrue(nativeCalls().contains("onInitializedSDK()"));
        // The id is read back from uuid.txt in the app's files and URL-encoded, which is how the
        // log line shows it.
        String id = new String(Files.readAllBytes(new File(activity.getFilesDir(), "uuid.txt").toPath()), "UTF-8");
        String setUserId = "setUserId " + URLEncoder.encode(id, "UTF-8");
        assertTrue(igaw().contains(setUserId));

        controller.pause().resume();
        assertEquals(Arrays.asList("endSession", "startSession", "LiveOps resume"), igaw());

        // A new activity sets the same id again, read from the saved file.
        launchActivity();
        MainActivity.onStartedGame();
        assertTrue(igaw().contains(setUserId));
    }
}
