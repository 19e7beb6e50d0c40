package jp.co.welrovan.ad;

/**
 * Hears the end of a movie ad: whether it was watched to the reward, with the request code that
 * asked for it, and the closing of its end card.
 */
public interface MovieAdFinishListener {
    void onAdFinished(boolean is_rewarded, int request_code);

    void onCloseEndCard();
}
