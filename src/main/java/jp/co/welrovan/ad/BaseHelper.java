package jp.co.welrovan.ad;

/**
 * Values shared by the movie ad helpers and the native code that drives them.
 */
public class BaseHelper {
    /** initMovieAd's init_target: set the network up at once, the only target acted on. */
    public static final int AD_MOVIE_INIT_DIRECT = 0;
    /** initMovieAd's movie_type for AdMob rewarded video. */
    public static final int AD_MOVIE_TYPE_Admob = 1;

    // What getState() returns; MainActivity answers -1 itself while no helper exists.
    /** An ad is being fetched. */
    public static final int STATE_LOADING = 0;
    /** An ad is loaded and can be shown. */
    public static final int STATE_READY = 1;
    /** The last load failed; the helper may try again. */
    public static final int STATE_FAILED = 2;
    /** An ad is on screen. */
    public static final int STATE_SHOWING = 3;
}
