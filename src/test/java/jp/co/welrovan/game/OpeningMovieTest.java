/*
 * Plays the opening movie through MainActivity's static calls and checks its effects. The raw
 * resource is loaded into a VideoView, and music volume is scaled while the movie plays and
 * restored when it ends. A tap on the frame ends the movie with one openingMovieEnd() to the game,
 * and the playback position survives a pause.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.VideoView;

import jp.co.welrovan.otome.games.desperatesituationauctionforeign.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;

/** Opening movie. */
public class OpeningMovieTest extends GameTestBase {

    @Test
    public void playsAtHalfVolumeAndATapSkipsIt() {
        // The resource id is pinned because the expected video path below is built from that
        // number.
        assertEquals(2131427328, R.raw.opening_movie);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        MainActivity.playOpeningMovie(1, 0.5f, 0);
        VideoView video = activity.findViewById(R.id.movie_videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("android.resource://" + activity.getPackageName() + "/2131427328", shadow.getVideoPath());
        // The prepared callback is fired by hand, and playback starts once it runs.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Half of the preset volume of 10 gives 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.findViewById(R.id.movie_frame).performClick();
        assertNull(activity.findViewById(R.id.movie_videoView));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Counting the calls shows that the tap reports the end exactly once.
        assertEquals(1, Collections.frequency(nativeCalls(), "openingMovieEnd()"));
    }

    @Test
    public void pauseKeepsThePositionAndResumeSeeksBack() {
        MainActivity.playOpeningMovie(0, 1f, 0);
        VideoView video = activity.findViewById(R.id.movie_videoView);
        video.seekTo(1500);
        controller.pause();
        video.seekTo(0);
        controller.resume();
        // The 1500 ms position saved on pause is sought back on resume, overriding the seek to 0
        // made while paused.
        assertEquals(1500, video.getCurrentPosition());
        MainActivity.stopOpeningMovie();
    }
}
