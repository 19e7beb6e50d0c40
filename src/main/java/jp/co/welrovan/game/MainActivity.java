/*
 * Runs the cocos2d-x game inside an Android activity and gives the native side static methods for
 * HTML overlays, the opening movie, local pushes, several ad networks and Google Play purchases
 * for three product groups. Most static entry points reach the UI through the static activity
 * field and runOnUiThread, so onCreate must have run first. onCreate stacks the content layers in
 * a fixed order: HTML views, movie, AdMob, then Adgeneration. Each purchase group follows the same
 * path: get*SkuDetailsList sets up an IabHelper and queries inventory, the inventory listener
 * settles and consumes owned items and then fetches SKU details, and purchase*ProductId launches a
 * flow whose listener consumes the item, checks the stored payload and reports revenue. Lifecycle
 * callbacks forward start, resume, pause, stop and destroy to the ad helpers, and they forward
 * resume and pause to the Adjust and IGAWorks sessions only after onStartedGame has set
 * isInitializedSDK_.
 */
package jp.co.welrovan.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Tracking.CBAnalytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductAttrModel;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.liveops.IgawLiveOps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.welrovan.ad.AdGenerationHelper;
import jp.co.welrovan.ad.AdmobInterstitialHelper;
import jp.co.welrovan.ad.AdmobNativeHelper;
import jp.co.welrovan.ad.AdmobRewardVideoHelper;
import jp.co.welrovan.ad.BaseHelper;
import jp.co.welrovan.ad.ChartboostHelper;
import jp.co.welrovan.ad.MovieAdFinishListener;
import jp.co.welrovan.otome.games.desperatesituationauctionforeign.R;
import jp.co.moregames.InAppBilling.utils.IabException;
import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.IabResult;
import jp.co.moregames.InAppBilling.utils.Inventory;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

import org.apache.commons.codec.binary.Base64;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Nearly all state is static, so native code can call static methods without an instance.
 * Instance-only members, the reward video and Chartboost helpers, are reached through the static
 * activity field, which holds the most recently created activity.
 */
public class MainActivity extends Cocos2dxActivity
{
    private static final String TAG = "MainActivity::";
    /**
     * Request code passed by sendMailForReview; onActivityResult answers it by calling
     * onSendMailResult(true).
     */
    private static final int RC_REVIEW_MAIL = 10001;

    static {
        // Loaded in the static initializer so the native methods declared below are bound before
        // any instance exists and before onCreate can call them.
        System.loadLibrary("cocos2dcpp");
    }

    // 戻るキーを押下
    private boolean is_req_back_key = false;
    // for Adgeneration SDK
    private static final int AdgAdType_rect = 1;        // 矩形
    /**
     * Tags 1 to 5 choose the container view in initAdgRect and are passed unchanged to the
     * AdGenerationHelper calls; initAdgRect ignores any other value.
     */
    private static final int AdgAdType_inter_one = 2;        // インタースティシャル1枚目
    private static final int AdgAdType_inter_two = 3;        // インタースティシャル2枚目
    private static final int AdgAdType_header = 4;        // バナーヘッダー
    private static final int AdgAdType_footer = 5;        // バナーフッター
    /**
     * Created in onCreate and used by the lifecycle callbacks and the Adgeneration methods, which
     * check it for null before use.
     */
    private static AdGenerationHelper adGenerationHelper;

    // google inapp
    private static final int RC_REQUEST = 1001;
    /**
     * Each product group launches its purchase flow with its own request code (1001, 1002 or
     * 1003). onActivityResult uses that code to hand the result to the matching IabHelper.
     */
    private static final int RC_REQUEST_SIDESTORY = 1002;
    private static final int RC_REQUEST_BONUSSTORY = 1003;
    /**
     * One billing helper per product group, each created anew by getSkuDetailsList,
     * getSideStorySkuDetailsList or getBonusStorySkuDetailsList. The purchase methods use these
     * helpers without a null check, so the matching list call must have run first.
     */
    private static IabHelper mHelper;
    private static IabHelper mHelperSideStory;
    private static IabHelper mHelperBonusStory;
    /**
     * Read from resources in onCreate and passed to every IabHelper built later.
     */
    private static String base64EncodedPublicKey;

    /**
     * One spinner dialog shared by all billing flows. showProgress shows it and dismissProgress
     * cancels it, so overlapping flows share one visible dialog.
     */
    private static ProgressDialog _progress;
    /**
     * Ordered SKU lists copied from the native arrays. The inventory listeners iterate them, and
     * getAll*SkuDetails uses their order and size for the arrays sent to native.
     */
    private static ArrayList<String> skuList;
    private static ArrayList<String> skuListSideStory;
    private static ArrayList<String> skuListBonusStory;
    private static String _payload;
    private static String _payloadSideStory;
    private static String _payloadBonusStory;
    /**
     * Details cached by getAll*SkuDetails and keyed by SKU. The purchase-finished listeners read
     * them for Chartboost tracking and skip tracking when a SKU is absent.
     */
    private static HashMap<String, SkuDetails> skuDetailsList = new HashMap<String, SkuDetails>();
    private static HashMap<String, SkuDetails> skuDetailsListSideStory = new HashMap<String, SkuDetails>();
    private static HashMap<String, SkuDetails> skuDetailsListBonusStory = new HashMap<String, SkuDetails>();

    /**
     * Maps the native tag id to its HTML WebView. It is concurrent because ServiceExist reads it
     * on the caller's thread while the UI thread adds and removes entries.
     */
    private static ConcurrentHashMap<Integer, WebView> mWebViews = new ConcurrentHashMap<Integer, WebView>();
    /**
     * Vertical container that holds the HTML overlays in creation order. The stacking code only
     * adjusts the last child.
     */
    private static LinearLayout mWebViewRoot;
    /**
     * Design width for HTML views. Sizes and positions are multiplied by windowWidth / this value.
     */
    private static float WEB_VIEW_CONTENT_SIZE = 320.0f;
    /**
     * Display size in pixels, captured once in onCreate. Both overlay methods scale from
     * windowWidth, and the centred one also uses windowHeight.
     */
    private static int windowWidth;
    private static int windowHeight;
    /**
     * Set in onCreate and used by nearly every static method, so none of them may be called before
     * the first onCreate.
     */
    private static MainActivity activity;
    private static Resources resource;

    public static final String onLaunchFromMessage = "onLaunchFromMessage";

    /**
     * False until onStartedGame finishes. While it is false, onResume and onPause do not touch the
     * IGAWorks and Adjust sessions.
     */
    private static boolean isInitializedSDK_;
    private static String deviceManufacturer_;

    private List<String> adColonyZoneIdList;
    private List<String> maioZoneIdList;

    public native static void enableBGMSound(boolean flag);

    public native void keyBackEvent();

    /**
     * Builds the layered content view: the HTML overlay root, the movie root, the AdMob layers
     * from createAdmobViews, and the five Adgeneration layouts. Each is added with addContentView
     * and so sits above the earlier ones. The method then sets up the progress dialog and the
     * interstitial close buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 課金用公開鍵
        base64EncodedPublicKey = getString(R.string.google_public_key);

        Log.i("Adjust::", "Adjust is_test_mode=" + getString(R.string.adjust_is_test_mode));

        FileUtil.setContext(this);
        // デバッグ用の設定
        DebugUtil.init(this);

        // resource
        resource = getResources();

        // Size of the default display in pixels; it is the reference for HTML overlay scaling.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Must be assigned before the layer setup and createAdmobViews below, because both build
        // views through the static activity field.
        activity = this;
        windowWidth = size.x;
        windowHeight = size.y;

        // A wrap-content frame, so the HTML root only takes the space its WebViews need. It is
        // added first and so is drawn beneath the later layers.
        FrameLayout mWebRoot = new FrameLayout(activity);
        activity.addContentView(mWebRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Vertical LinearLayout. The ServiceRequestLocal* methods give its children negative
        // bottom margins so that they overlap instead of stacking downwards.
        mWebViewRoot = new LinearLayout(activity);
        mWebViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mWebViewRoot.setOrientation(LinearLayout.VERTICAL);
        mWebViewRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWebRoot.addView(mWebViewRoot);

        // movie
        FrameLayout mVideoRoot = new FrameLayout(activity);
        // Full-screen frame for the opening movie. playOpeningMovie inflates its layout into
        // mVideoViewRoot, and stopOpeningMovie empties it.
        mVideoRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.addContentView(mVideoRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Static so the static movie methods can add and clear views; it is replaced on each
        // onCreate.
        mVideoViewRoot = new LinearLayout(activity);
        mVideoViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mVideoViewRoot.setOrientation(LinearLayout.VERTICAL);
        mVideoViewRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoRoot.addView(mVideoViewRoot);

        // 広告初期化
        adGenerationHelper = new AdGenerationHelper(this);

        // admob
        createAdmobViews();

        // A non-cancelable, indeterminate spinner, so the back key cannot close it while a billing
        // step runs. dismissProgress is the only code here that closes it.
        _progress = new ProgressDialog(this);
        _progress.setCancelable(false);
        _progress.setIndeterminate(true);
        _progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // 広告初期化
        addContentView(View.inflate(this, R.layout.adg_rect, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The Adgeneration layouts are inflated after the AdMob layers, so they draw above them.
        // initAdgRect later finds their containers by id.
        addContentView(View.inflate(this, R.layout.adg_interstitial_one, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addContentView(View.inflate(this, R.layout.adg_interstitial_two, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addContentView(View.inflate(this, R.layout.adg_header, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addContentView(View.inflate(this, R.layout.adg_footer, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //in One
        findViewById(R.id.adg_inter_one).setOnClickListener(
                new View.OnClickListener() {
                    // Empty handler. Setting a click listener makes the interstitial view
                    // clickable, so taps on it are consumed instead of reaching the views
                    // underneath.
                    public void onClick(View v) {
                    }
                });
        //in Two
        findViewById(R.id.adg_inter_two).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
        // The close buttons hide their interstitial by calling showAdgRect with false, that slot's
        // location id and its tag.
        findViewById(R.id.adg_inter_one_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdgRect(false, MainActivity.activity.getString(R.string.adg_inter_one_adid), AdgAdType_inter_one);
            }
        });
        findViewById(R.id.adg_inter_two_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdgRect(false, MainActivity.activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
            }
        });
        // Reset on each onCreate, so the SDK session calls in onResume and onPause stay off until
        // onStartedGame runs again.
        isInitializedSDK_ = false;
        PermissionActivity.setContext(this);
    }

    /**
     * Stores the new intent so that later getIntent calls return it instead of the intent that
     * first launched the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Starts the reward video helper if initMovieAd has created it, then starts Chartboost.
     */
    @Override
    protected void onStart() {
        Log.i(TAG, "onStart()");
        super.onStart();
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.start();
        }
        ChartboostHelper.start(this);
    }

    /**
     * Sends the current time zone offset to native on every resume, so a zone change made while
     * paused is picked up. It then resumes the ad helpers and seeks the opening movie back to its
     * saved position.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume()");

        setupTimezone();

        super.onResume();
        if (adGenerationHelper != null) {
            adGenerationHelper.resume();
        }
        resumeOpeningMovie();
        // These session calls run only after onStartedGame has set up Adjust and IGAWorks.
        if(isInitializedSDK_) {
            IgawCommon.startSession(this);
            IgawLiveOps.resume(this);
            Adjust.onResume();
        }
        ChartboostHelper.resume(this);
        if (admobNativeHelper != null) {
            admobNativeHelper.resume();
        }
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.resume();
        }
    }

    /**
     * Mirrors onResume: it pauses the helpers and records the movie position before super.onPause.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "onPause()");

        if (adGenerationHelper != null) {
            adGenerationHelper.pause();
        }
        pauseOpeningMovie();
        if(isInitializedSDK_) {
            IgawCommon.endSession();
            Adjust.onPause();
        }
        if (admobNativeHelper != null) {
            admobNativeHelper.pause();
        }
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.pause();
        }
        ChartboostHelper.pause(this);
        super.onPause();
    }

    /**
     * Stops Chartboost and the reward video helper before super.onStop, the reverse of onStart.
     */
    @Override
    protected void onStop() {
        Log.i(TAG, "--> onStop()");
        ChartboostHelper.stop(this);
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.stop();
        }
        super.onStop();
    }

    /**
     * Destroys Chartboost and the reward video helper, disposes the main billing helper and cleans
     * up Adgeneration.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "--> onDestroy()");
        ChartboostHelper.destroy(this);
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.destroy();
        }
        if (mHelper != null) mHelper.dispose();
        // With mHelper cleared, the main consume listeners take their failure branch, which still
        // dismisses the progress dialog.
        mHelper = null;
        adGenerationHelper.clean();
        super.onDestroy();
    }

    /**
     * Dispatches by request code. A code whose helper is null, or a result that the helper does
     * not handle, goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
        if (requestCode == RC_REQUEST && mHelper != null) {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == RC_REQUEST_SIDESTORY && mHelperSideStory != null) {
            if (!mHelperSideStory.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == RC_REQUEST_BONUSSTORY && mHelperBonusStory != null) {
            if (!mHelperBonusStory.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == RC_REVIEW_MAIL) {
            // resultCode is only logged; native is always told the mail was sent.
            Log.i("------------", "----------RC_REVIEW_MAIL---- resultCode = " + resultCode);
            onSendMailResult(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.d(TAG, "onCreateView()");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 8bitのステンシルバッファを使う
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    /**
     * While RecmWebView is showing, every back event is consumed. Only key-up triggers goBack, so
     * one press moves back one page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // RecmWebView表示中はバックキーでWebViewを戻す
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && RecmWebView.is_show) {
            is_req_back_key = true;
            Log.i("keydown", "KEYCODE_BACK=" + KeyEvent.KEYCODE_BACK + " event=" + event.getKeyCode());
            // dispatchKeyEvent runs on the UI thread, so runOnUiThread executes this at once. The
            // flag makes goBack run once per key-up.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("", "onKeyDown: KEYCODE_BACK");
                    if (is_req_back_key) {
                        RecmWebView.goBack();
                        is_req_back_key = false;
                    }
                }
            });
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && RecmWebView.is_show) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    // --- Cocos2d-x からコールされるメソッド ---
    //  ローカルHTMLを左寄せで表示 ローカルファイル名を指定
    public static void ServiceRequestLocalLeft(final String l_load_file, float left, float top, float width, float height, final int l_tag_id) {
        // Adds a left-aligned HTML overlay loaded from the app's assets. width, height and left
        // are in 320-wide design units, while top is used as raw pixels. l_tag_id names the
        // overlay for ServiceExist and ServiceRemove.
        Log.d(TAG, "ServiceRequestLocalLeft:" + l_tag_id);

        // 位置はwindowの左に着ける
        final int l_left = (int) left;
        // 上詰めの(上に空欄用意しない)
        final int l_top = (int) top;
        final int l_width = (int) width;
        final int l_height = (int) height;

        // WebViews must be created and attached on the UI thread, so all view work happens in this
        // runnable. The caller returns before the overlay exists.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView view = new WebView(activity);
                view.setBackgroundColor(Color.TRANSPARENT);
                // JavaScript is enabled so the HTML content can run scripts.
                view.getSettings().setJavaScriptEnabled(true);
                view.setHorizontalScrollBarEnabled(false);
                view.setVerticalScrollBarEnabled(false);

                view.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d(TAG, "shouldOverrideUrlLoading:" + url);

                        if (9 <= url.length() && url.substring(0, 9).equals("native://")) {
                            Uri sendUrl = Uri.parse(url.replaceFirst("native", "http"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, sendUrl);
                            activity.startActivity(intent);
                            return true;
                        }
                        if (10 <= url.length() && url.substring(0, 10).equals("natives://")) {
                            Uri sendUrl = Uri.parse(url.replaceFirst("natives", "https"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, sendUrl);
                            activity.startActivity(intent);
                            return true;
                        }
                        // Any other URL loads inside this WebView.
                        return false;
                    }
                });

                // Example: windowWidth 1080 gives rate 3.375. Width 300 becomes 1012 px, height 50
                // becomes 168 px and left 10 becomes 33 px, since the casts truncate.
                float rate = windowWidth / WEB_VIEW_CONTENT_SIZE;
                final int v_width = (int) (l_width * rate);
                final int v_height = (int) (l_height * rate);
                // Unlike the other values, top is not scaled: 20 stays 20 px on every screen.
                final int v_top = l_top;
                final int v_left = (int) (l_left * rate);

                Log.d(TAG, "windowWidth:" + windowWidth);
                Log.d(TAG, "windowHeight:" + windowHeight);
                Log.d(TAG, "l_width:" + l_width);
                Log.d(TAG, "l_height:" + l_height);
                Log.d(TAG, "v_width:" + v_width);
                Log.d(TAG, "v_height:" + v_height);
                Log.d(TAG, "v_top:" + v_top);
                Log.d(TAG, "v_left:" + v_left);

                String url = String.format("file:///android_asset/%s.html", l_load_file);
                Log.d(TAG, "load url:" + url);

                view.loadUrl(url);

                // The tag is recorded before the view is attached. ServiceExist returns 1 once
                // this runnable has run.
                mWebViews.put(l_tag_id, view);
                // The current last child gets a negative bottom margin equal to its height, so the
                // new view starts at the same vertical origin and overlaps it rather than sitting
                // below it. If that child has not been laid out yet, getHeight is 0 and no overlap
                // is applied. On an empty root getChildAt returns null and this step is skipped.
                View beforeView = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
                if (beforeView != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) beforeView.getLayoutParams();
                    lp.bottomMargin = beforeView.getHeight() * -1;
                    beforeView.setLayoutParams(lp);
                }
                // Width and height are the scaled pixel sizes; the left and top margins place the
                // view inside the root.
                LinearLayout.LayoutParams rp2 = new LinearLayout.LayoutParams(v_width, v_height);
                rp2.setMargins(v_left, v_top, 0, 0);

                view.setLayoutParams(rp2);

                mWebViewRoot.addView(view);
            }
        });
    }


    //  ローカルHTMLを中央寄せで表示 ローカルファイル名を指定
    public static void ServiceRequestLocalCenter(
            final String l_load_file, float left,
            float top, float width, float height, final int l_tag_id
    ) {
        // Adds an HTML overlay placed relative to the vertical centre of the screen. All four
        // values are in 320-wide design units, and top is measured from mid-screen.
        Log.d(TAG, "ServiceRequestLocalCenter:" + l_tag_id);

        // 位置はwindowの中央に着ける
        final int l_left = (int) left;
        // 上詰めの(上に空欄用意しない)
        final int l_top = (int) top;
        final int l_width = (int) width;
        final int l_height = (int) height;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView view = new WebView(activity);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.getSettings().setJavaScriptEnabled(true);
                view.setHorizontalScrollBarEnabled(false);
                view.setVerticalScrollBarEnabled(false);

                view.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d(TAG, "shouldOverrideUrlLoading:" + url);
                        Uri sendUrl = Uri.parse((6 <= url.length() && url.substring(0, 6).equals("native")) ? url.replaceFirst("native", "http") : url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, sendUrl);
                        activity.startActivity(intent);
                        return true;
                    }
                });

                float rate = windowWidth / WEB_VIEW_CONTENT_SIZE;
                final int v_width = (int) (l_width * rate);
                final int v_height = (int) (l_height * rate);
                // Example: windowWidth 1080 and windowHeight 1920 give rate 3.375, so top -50
                // becomes 960 - 168.75 = 791.25, truncated to 791 px.
                final int v_top = (int) ((windowHeight / 2.0f) + (l_top * rate));
                // A fixed 10 design units are added to left. With rate 3.375, left 0 gives 33.75,
                // truncated to 33 px.
                final int v_left = (int) (l_left * rate + (10.0f * rate));

                Log.d(TAG, "windowWidth:" + windowWidth);
                Log.d(TAG, "windowHeight:" + windowHeight);
                Log.d(TAG, "l_width:" + l_width);
                Log.d(TAG, "l_height:" + l_height);
                Log.d(TAG, "v_width:" + v_width);
                Log.d(TAG, "v_height:" + v_height);
                Log.d(TAG, "v_top:" + v_top);
                Log.d(TAG, "v_left:" + v_left);

                String url = String.format("file:///android_asset/%s.html", l_load_file);
                Log.d(TAG, "load url:" + url);

                view.loadUrl(url);

                mWebViews.put(l_tag_id, view);
                View beforeView = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
                if (beforeView != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) beforeView.getLayoutParams();
                    lp.bottomMargin = beforeView.getHeight() * -1;
                    beforeView.setLayoutParams(lp);
                }
                LinearLayout.LayoutParams rp2 = new LinearLayout.LayoutParams(v_width, v_height);
                rp2.setMargins(v_left, v_top, 0, 0);
                view.setLayoutParams(rp2);

                mWebViewRoot.addView(view);
            }
        });
    }

    //  指定した紐付きIDのサービスが存在するかをチェックする
    public static int ServiceExist(int l_tag) {
        // Reads the map on the caller's thread. Right after ServiceRequestLocal* or ServiceRemove
        // it can still show the state from before their UI runnables ran.
        Log.d(TAG, "ServiceExist:" + l_tag);

        if (mWebViews.containsKey(l_tag)) {
            return 1;
        } else {
            return 0;
        }
    }

    //  指定した紐付きIDのサービスを廃棄する
    public static void ServiceRemove(final int l_tag) {
        // Removes the overlay for l_tag on the UI thread; an unknown tag does nothing.
        Log.d(TAG, "ServiceRemove:" + l_tag);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView view = mWebViews.get(l_tag);
                if (view == null) {
                    return;
                }
                mWebViewRoot.removeView(view);
                mWebViews.remove(l_tag);
                // After the removal, the new last child gets its bottom margin reset to 0, undoing
                // the overlap set when the removed view was added on top of it.
                View beforeView = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
                if (beforeView != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) beforeView.getLayoutParams();
                    lp.bottomMargin = 0;
                    beforeView.setLayoutParams(lp);
                }
            }
        });
    }

    // 終了
    public native void cocosEnd();

    // 終了確認ダイアログ
    public static void showAidExit() {
        // Shows a confirmation dialog on the UI thread. Yes calls native cocosEnd, and No only
        // closes the dialog.
        Log.i(TAG, "showAidExit()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 中止確認アラートを表示
                new AlertDialog.Builder(activity)
                        .setTitle("End of application")
                        .setMessage("Are you sure you want to exit the application?")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // cocosEnd is native; the dialog closes itself after
                                        // either button.
                                        activity.cocosEnd();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                    }
                                })
                        .show();
            }
        });

    }

    //////////// ////////////
    // タブレット or スマートフォン
    //////////// ////////////
    public static boolean isTablet() {
        // On Android 3.2 and later, a smallest width of at least 600dp counts as a tablet. Earlier
        // versions use a screen layout size class of LARGE or above, so XLARGE also qualifies.
        Configuration configuration = MainActivity.activity.getApplicationContext().getResources().getConfiguration();
        // Android 3.2以上
        boolean isTablet = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (configuration.smallestScreenWidthDp >= 600) {
                isTablet = true;
            }
        } else {
            // Android 3.2より前
            if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                isTablet = true;
            }
        }
        Log.i(TAG, "  isTablet = " + isTablet);
        return isTablet;
    }

    // 匿名関数インスタンスの作成時に渡す引数は "final"
    public static void goURL(final String lc_UrlName, final int i) {
        // Opens lc_UrlName on the UI thread in whichever app handles ACTION_VIEW.
        Log.d(TAG, "MainActivity::goURL");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lc_UrlName));
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Writes the bytes to saveFilePath on the UI thread.
     */
    public static void saveStill(final byte[] data, final String saveFilePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mkdir creates only the Pictures directory itself. saveFilePath is opened as
                // given, so its parent directory must already exist.
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(saveFilePath);
                if (!directory.exists()) {
                    directory.mkdir();
                }
                // try-with-resources closes the stream on both success and failure. Any exception
                // is logged and the write is abandoned.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(data);
                } catch (Exception e) {
                    Log.e("Debug", e.getMessage());
                    return;
                }
            }
        });
    }

    // URLの表示
    public static void launchUrl(String url) {
        // Unlike goURL, this starts the activity on the caller's thread without posting to the UI
        // thread.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    ////////////////////////////////////////////
    // タイムゾーン関係
    ////////////////////////////////////////////
    public static native void setTimezoneOffset(int minute);

    /**
     * Example: in a UTC+9 zone the offset is 32400000 ms, which is 32400 s and 540 min, and 540 is
     * passed to native. The divisions truncate toward zero, so a UTC-3:30 zone gives -210 min. The
     * offset is taken for the current instant, so daylight saving is included.
     */
    void setupTimezone() {
        //タイムゾーンを取得
        TimeZone timezone = TimeZone.getDefault();
        //ミリ秒
        long milliSeconds = timezone.getOffset(System.currentTimeMillis());
        Log.i("-------------", "-------------------------");
        Log.i("-------------", "timezone.getOffset(now)");
        Log.i("-------------", "  " + milliSeconds + "[ms]");
        //秒
        long seconds = milliSeconds / 1000;
        Log.i("-------------", "  " + seconds + "[sec]");
        //分
        long minutes = seconds / 60;
        Log.i("-------------", "  " + minutes + "[min]");
        //時
        long hour = minutes / 60;
        Log.i("-------------", "  " + hour + "[hour]");
        //JNIコール
        setTimezoneOffset((int) minutes);
    }


    ////////////////////////////////////////////
    // 追尾くん関係
    ////////////////////////////////////////////
    public static void showRecmWebView(final String _url) {
        // Delegates to RecmWebView. While RecmWebView.is_show is true, dispatchKeyEvent routes
        // back presses to it.
        RecmWebView.loadurl(activity, _url);
    }

    ////////////////////////////////////////////
    // レビューを送る
    ////////////////////////////////////////////
    public static native void onSendMailResult(boolean result);

    ////////////////////////////////////////////
    // ムービー関係
    ////////////////////////////////////////////
    //***ムービー再生関連***//
    private static VideoView mVideoView = null;
    /**
     * Created in onCreate; it holds the inflated movie layout while a movie plays.
     */
    private static LinearLayout mVideoViewRoot = null;
    /**
     * Playback position in ms. pauseOpeningMovie saves it, resumeOpeningMovie seeks back to it,
     * and stopOpeningMovie resets it to 0.
     */
    private static int seekPoint = 0;
    /**
     * Music stream volume from before playback started; stopOpeningMovie restores it.
     */
    private static int old_volume = 0;

    /**
     * Native callback that runs after the movie ends or is skipped, once stopOpeningMovie has run.
     */
    public native void openingMovieEnd();

    /**
     * Plays the bundled opening movie full screen on the UI thread. volume scales the current
     * music stream volume, and any non-zero skipFlag lets a tap end playback early.
     */
    public static void playOpeningMovie(final int skipFlag, final float volume, int lang) { // 動画を再生 skipFlag：スキップ可能かのフラグ（0以外:スキップ可）

        final boolean isEnableSkip = skipFlag != 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // レイアウト取得
                FrameLayout lm_MovieView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.movie_layout, null);
                lm_MovieView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mVideoViewRoot.addView(lm_MovieView);

                // ムービー表示
                mVideoView = lm_MovieView.findViewById(R.id.movie_videoView);

                // パス設定
                String filepath = "android.resource://" + activity.getPackageName() + "/" + R.raw.opening_movie;

                Log.i(TAG, "filepath = " + filepath + " isEnableSkip: " + isEnableSkip);

                // 背景を透明に
                lm_MovieView.setBackgroundColor(Color.TRANSPARENT);

                // AudioManagerインスタンス
                AudioManager amanager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // Example: music volume 10 and volume 0.5 give 5. The int cast truncates, so 0.35
                // gives 3. old_volume keeps the original value for stopOpeningMovie.
                old_volume = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int new_volume = (int) (old_volume * volume);
                amanager.setStreamVolume(AudioManager.STREAM_MUSIC, new_volume, 0);

                // Places the video surface above the game's GL surface; stopOpeningMovie turns
                // this off again.
                mVideoView.setZOrderMediaOverlay(true);
                mVideoView.setVideoPath(filepath);
                // Playback starts only once the media is prepared.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mVideoView.start();
                    }
                });

                // At the natural end the movie is torn down first. This callback runs on the UI
                // thread, so stopOpeningMovie's runnable executes immediately, before
                // openingMovieEnd notifies native.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        MainActivity.stopOpeningMovie();
                        activity.openingMovieEnd();
                    }
                });

                // スキップ処理
                if (isEnableSkip) {
                    // The skip target is the movie_frame view in the inflated layout, made
                    // clickable explicitly. It uses the same stop-then-notify order as completion.
                    LinearLayout movie_frame = lm_MovieView.findViewById(R.id.movie_frame);
                    movie_frame.setClickable(true);
                    movie_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "  onClick");
                            MainActivity.stopOpeningMovie();
                            activity.openingMovieEnd();
                        }
                    });
                }
            }
        });
    }

    /**
     * Restores the saved music volume, stops playback and removes the movie layout. If no movie is
     * playing, it only restores old_volume and clears the root.
     */
    public static void stopOpeningMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioManager amanager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamVolume(AudioManager.STREAM_MUSIC, old_volume, 0);
                if (mVideoView != null) {
                    mVideoView.setZOrderMediaOverlay(false);
                    mVideoView.stopPlayback();
                    mVideoView = null;
                }
                seekPoint = 0;
                mVideoViewRoot.removeAllViews();
            }
        });

    }

    /**
     * Called from onPause; it records the current position so resumeOpeningMovie can seek back to
     * it.
     */
    public static void pauseOpeningMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    seekPoint = mVideoView.getCurrentPosition();
                }
            }
        });

    }

    /**
     * Called from onResume, including on first launch when no movie exists yet, so the null check
     * is needed.
     */
    public static void resumeOpeningMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    mVideoView.seekTo(seekPoint);
                }
            }
        });
    }

    ////////////////////////////////////////////
    // Adgeneration関係
    ////////////////////////////////////////////
    static void initAdgRect(final String location_id, final int tag) {
        // Loads an Adgeneration slot into the container that onCreate inflated for that tag. Both
        // interstitial tags use initRectangle with their own container, and an unknown tag does
        // nothing.
        Log.i("Adgeneration", "initAdgRect() location_id = " + location_id);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adGenerationHelper != null) {
                    switch (tag) {
                        case AdgAdType_rect:
                            RelativeLayout mAdgenerationRect = activity.findViewById(R.id.adg_rect);
                            adGenerationHelper.initRectangle(location_id, mAdgenerationRect, AdgAdType_rect);
                            break;
                        case AdgAdType_header:
                            RelativeLayout mAdgenerationHeader = activity.findViewById(R.id.adg_header);
                            adGenerationHelper.initBannerHeader(location_id, mAdgenerationHeader, AdgAdType_header);
                            break;
                        case AdgAdType_footer:
                            RelativeLayout mAdgenerationFooter = activity.findViewById(R.id.adg_footer);
                            adGenerationHelper.initBannerFooter(location_id, mAdgenerationFooter, AdgAdType_footer);
                            break;
                        case AdgAdType_inter_one:
                            RelativeLayout mAdgenerationInterstitialOne = activity.findViewById(R.id.adg_inter_one);
                            adGenerationHelper.initRectangle(location_id, mAdgenerationInterstitialOne, AdgAdType_inter_one);
                            break;
                        case AdgAdType_inter_two:
                            RelativeLayout mAdgenerationInterstitialTwo = activity.findViewById(R.id.adg_inter_two);
                            adGenerationHelper.initRectangle(location_id, mAdgenerationInterstitialTwo, AdgAdType_inter_two);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows or hides the slot named by tag and location id through the helper, on the UI thread.
     */
    static void showAdgRect(final boolean isShow, final String location_id, final int tag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adGenerationHelper != null) {
                    adGenerationHelper.showRectangle(isShow, location_id, tag);
                }
            }
        });
    }

    ////////////////////////////////////////////
    //   ローカルプッシュ
    ////////////////////////////////////////////
    //** ローカルプッシュ登録 **//
    public static void RequestLocalPush(int interval, final String message, final String _id_str) {

        // interval is in seconds, multiplied as a long. Example: 3600 schedules the push 3600000 ms
        // after now.
        Date date = new Date();
        long intervalMillis = interval * 1000L;
        long targetTime = date.getTime() + intervalMillis;
        Log.i(TAG, "scheduleLocalNotification::" + new Date(targetTime));
        LocalPushManager.getInstance(activity).setLocalPush(
                _id_str,
                message,
                targetTime
        );
    }

    //** ローカルプッシュ解除 **//
    public static void CancelLocalPush(final String _id_str) {
        // Uses the same id string that RequestLocalPush registered the push with.
        LocalPushManager.getInstance(activity).resetLocalPush(_id_str);
    }

    ////////////////////////////////////////////
    // バージョン
    ////////////////////////////////////////////
    //** VersionCode取得 **
    public static int getVersionCode() {
        // Returns 0 if the package lookup fails.
        PackageManager packageManager = activity.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    ////////////////////////////////////////////
    // Adgeneration
    ////////////////////////////////////////////
    public static void showAdgenerationHeader() {
        // The Adgeneration show and hide wrappers read the location id from string resources and
        // then go through showAdgRect, which posts to the UI thread again.
        Log.i(TAG, "showAdgenerationHeader()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location_id = MainActivity.activity.getString(R.string.adg_banner_header_adid);
                showAdgRect(true, location_id, AdgAdType_header);
            }
        });
    }

    //** バナー表示(非表示) **//
    public static void hideAdgenerationHeader() {
        Log.i(TAG, "hideAdgenerationHeader()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location_id = MainActivity.activity.getString(R.string.adg_banner_header_adid);
                showAdgRect(false, location_id, AdgAdType_header);
            }
        });
    }

    public static void showAdgenerationFooter() {
        Log.i(TAG, "showAdgenerationFooter()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location_id = MainActivity.activity.getString(R.string.adg_banner_footer_adid);
                showAdgRect(true, location_id, AdgAdType_footer);
            }
        });
    }

    public static void hideAdgenerationFooter() {
        Log.i(TAG, "hideAdgenerationFooter()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location_id = MainActivity.activity.getString(R.string.adg_banner_footer_adid);
                showAdgRect(false, location_id, AdgAdType_footer);
            }
        });
    }

    /**
     * These wrappers only initialize and show the second interstitial slot. The first slot is
     * reached through initAdgRect and its close button.
     */
    public static void initAdgenerationInterstatial() {
        Log.i(TAG, "initAdgenerationInterstatial()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location_id = MainActivity.activity.getString(R.string.adg_inter_two_adid);
                initAdgRect(location_id, AdgAdType_inter_two);
            }
        });
    }

    public static void showAdgenerationInterstatial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String location_id = MainActivity.activity.getString(R.string.adg_inter_two_adid);
                showAdgRect(true, location_id, AdgAdType_inter_two);
            }
        });
    }

    ////////////////////////////////////////////
    // 未使用の広告SDK
    ////////////////////////////////////////////
    public static int getMaioState(int request_code) {
        // The placeholders below answer like a network that was never set up: state -1, not ready,
        // and show calls do nothing.
        return -1;
    }

    public static void showMaio(int req_code) {
    }

    public static boolean isReadyMaio(int request_code) {
        return false;
    }

    public static int getAdColonyState(int request_code) {
        return -1;
    }

    public static void showAdColony(int req_code) {
    }

    public static boolean isReadyAdColony(int request_code) {
        return false;
    }

    public static void showAdWall() {
    }

    public static int getVungleState() {
        return -1;
    }

    public static void showVungle(int req_code) {
    }

    public static boolean isReadyVungle() {
        return false;
    }

    public static int getSmaadState(int request_code) {
        return -1;
    }

    public static void showSmaad(int req_code) {
    }

    public static boolean isReadySmaad(int request_code) {
        return false;
    }


    ////////////////////////////////////////////
    // admob
    ////////////////////////////////////////////
    private static LinearLayout mAdmobHeaderViewRoot = null;
    private static LinearLayout mAdmobFooterViewRoot = null;
    /**
     * Banner views, null until first shown. createAdmobViews sets them to null so that a new
     * activity builds fresh ones.
     */
    private static AdView mAdmobHeaderView = null;
    private static AdView mAdmobFooterView = null;
    private static LinearLayout mAdmobRectViewRoot = null; //ネイティブ広告表示用
    /**
     * Unit ids recorded by the show methods. They outlive the activity, so createAdmobViews can
     * rebuild the banners after the activity is recreated.
     */
    private static String mAdmobHeaderUnitId = null;
    private static String mAdmobFooterUnitId = null;

    ////////////////////////////////////////////
    // admob インタースティシャル広告
    ////////////////////////////////////////////
    private static AdmobInterstitialHelper mAdmobInterstitialHelper = null;
    /**
     * Set by initAdmobNativeAd; onResume and onPause forward to it when it is non-null.
     */
    public static AdmobNativeHelper admobNativeHelper = null;

    /**
     * Adds a full-screen frame with three transparent full-size layers: the header anchored
     * top-centre, the footer bottom-centre, and the native ad root bottom-centre. It then restores
     * any banner, reward video or native ad set up earlier in the process, since their ids live in
     * static fields.
     */
    private static void createAdmobViews() {
        FrameLayout mLayout = new FrameLayout(activity);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.addContentView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mAdmobHeaderViewRoot = new LinearLayout(activity);
        mAdmobHeaderViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobHeaderViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobHeaderViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mAdmobHeaderViewRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.addView(mAdmobHeaderViewRoot);
        mAdmobFooterViewRoot = new LinearLayout(activity);
        mAdmobFooterViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobFooterViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobFooterViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mAdmobFooterViewRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.addView(mAdmobFooterViewRoot);

        //ネイティブ広告
        mAdmobRectViewRoot = new LinearLayout(activity);
        mAdmobRectViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobRectViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobRectViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mAdmobRectViewRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.addView(mAdmobRectViewRoot);

        if (mAdmobHeaderUnitId != null) {
            // The old AdView belongs to the previous activity's layout, so it is dropped and
            // showAdmobHeader builds a new one.
            mAdmobHeaderView = null;
            showAdmobHeader(mAdmobHeaderUnitId);
        }
        if (mAdmobFooterUnitId != null) {
            mAdmobFooterView = null;
            showAdmobFooter(mAdmobFooterUnitId);
        }
        // Re-creates the reward video helper with the stored unit id and retry setting.
        if (admobRewardVideoUnitId != null) {
            initMovieAd(
                    BaseHelper.AD_MOVIE_INIT_DIRECT,
                    BaseHelper.AD_MOVIE_TYPE_Admob,
                    admobRewardVideoUnitId,
                    admobRewardedVideoRetryTimerExpires);
        }

        if (admobNativeRectUnitId != null) {
            initAdmobNativeAd(admobNativeRectUnitId);
        }

    }

    /**
     * Records the unit id, then either shows the existing banner or, the first time, creates a
     * BANNER-sized AdView, adds it to the header layer and loads an ad. Once the view exists, a
     * different unitID is only recorded.
     */
    public static void showAdmobHeader(final String unitID) {
        Log.i(TAG, "showAdmobHeader()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdmobHeaderUnitId = unitID;
                if (mAdmobHeaderView != null) {
                    mAdmobHeaderView.setVisibility(View.VISIBLE);
                } else {
                    mAdmobHeaderView = new AdView(activity);
                    mAdmobHeaderView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdmobHeaderView.setAdSize(AdSize.BANNER);
                    mAdmobHeaderView.setAdUnitId(unitID);
                    mAdmobHeaderView.setVisibility(View.VISIBLE);
                    mAdmobHeaderViewRoot.addView(mAdmobHeaderView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdmobHeaderView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the banner and its loaded ad in the layout, so a later show only makes it
     * visible again.
     */
    public static void hideAdmobHeader() {
        Log.i(TAG, "hideAdmobHeader()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdmobHeaderView != null) {
                    mAdmobHeaderView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Same as showAdmobHeader, for the bottom-anchored layer.
     */
    public static void showAdmobFooter(final String unitID) {
        Log.i(TAG, "showAdmobFooter()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdmobFooterUnitId = unitID;
                if (mAdmobFooterView != null) {
                    mAdmobFooterView.setVisibility(View.VISIBLE);
                } else {
                    mAdmobFooterView = new AdView(activity);
                    mAdmobFooterView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdmobFooterView.setAdSize(AdSize.BANNER);
                    mAdmobFooterView.setAdUnitId(unitID);
                    mAdmobFooterView.setVisibility(View.VISIBLE);
                    mAdmobFooterViewRoot.addView(mAdmobFooterView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdmobFooterView.loadAd(adRequest);
                }
            }
        });
    }

    public static void hideAdmobFooter() {
        Log.i(TAG, "hideAdmobFooter()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdmobFooterView != null) {
                    mAdmobFooterView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Initializes the AppLovin SDK, then replaces any earlier interstitial helper with a new one
     * for this unit id.
     */
    public static void initAdmobInterstatial(final String unitID) {
        Log.i(TAG, "initAdmobInterstatial()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLovinSdk.initializeSdk(activity);
                mAdmobInterstitialHelper = new AdmobInterstitialHelper(activity);
                mAdmobInterstitialHelper.initAdmobInterstatial(unitID);
            }
        });
    }

    /**
     * Reads the helper on the caller's thread; it returns false until the posted init runnable has
     * run.
     */
    public static boolean isReadyAdmobInterstatial() {
        if (mAdmobInterstitialHelper == null) {
            return false;
        } else {
            return mAdmobInterstitialHelper.isReadyAdmobInterstatial();
        }
    }

    public static void forceReloadAdmobInterstatial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdmobInterstitialHelper != null) {
                    mAdmobInterstitialHelper.forceReloadAdmobInterstatial();
                }
            }
        });
    }

    public static void showAdmobInterstatial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdmobInterstitialHelper != null) {
                    mAdmobInterstitialHelper.showAdmobInterstatial();
                }
            }
        });
    }

    ////////////////////////////////////////////
    // admob ネイティブ広告
    ////////////////////////////////////////////
    public static String admobNativeRectUnitId = null;

    /**
     * Stores the unit id for createAdmobViews and attaches a new native helper to the
     * bottom-anchored rect layer.
     */
    public static void initAdmobNativeAd(final String unit_id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobNativeRectUnitId = unit_id;
                admobNativeHelper = new AdmobNativeHelper(activity);
                admobNativeHelper.init(unit_id, mAdmobRectViewRoot);
            }
        });
    }

    /**
     * The null check runs on the caller's thread, so a call made before initAdmobNativeAd's
     * runnable has run does nothing.
     */
    public static void showAdmobNativeAd() {
        if (admobNativeHelper == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobNativeHelper.show();
            }
        });
    }

    public static void hideAdmobNativeAd() {
        if (admobNativeHelper == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobNativeHelper.hide();
            }
        });
    }

    ////////////////////////////////////////////
    // Google Play 課金
    ////////////////////////////////////////////
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after getSkuDetailsList's setup. For each owned SKU in skuList, it reports the
        // purchase to native as valid or invalid and queues it for consumption. Every owned
        // purchase is consumed, whatever the payload check says. It then starts the batch consume
        // and fetches SKU details. If the query fails, it only closes the dialog.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "MainActivity::Query inventory finished.");
            if (result.isFailure()) {
                Log.d(TAG, "MainActivity::Query inventory finished. failure");
                dismissProgress();
                return;
            }
            ArrayList<Purchase> purchaseList = new ArrayList<Purchase>();

            Log.d(TAG, "MainActivity::Query inventory was successful.");
            for (String _sku : skuList) {
                Log.d(TAG, "MainActivity::before request comsume:" + _sku);
                Purchase purchase = inventory.getPurchase(_sku);
                Log.d(TAG, "MainActivity::before request comsume:" + purchase);
                if (purchase != null) {
                    Log.d(TAG, "MainActivity::We have purchase. Consuming it." + _sku);
                    purchaseList.add(purchase);
                    // Valid means the purchase's developer payload equals the value that
                    // createPayload stored for this SKU.
                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, "MainActivity::server_update::valid payload");
                        onFinishedPurchase(true, _sku);
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails skuDetails = inventory.getSkuDetails(_sku);
                            if (skuDetails != null && purchase != null) {
                                String purchaseData = purchase.getOriginalJson();
                                String signature = null;
                                // An empty signature is replaced with "test" before tracking.
                                if (TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = "test";
                                } else {
                                    signature = purchase.getSignature();
                                }
                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }
                                if (skuDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(),
                                            skuDetails.getDescription(),
                                            skuDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            purchaseData,
                                            signature);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    } else {
                        Log.d(TAG, "MainActivity::server_update::invalid payload");

                        // Clears the stored payload for this SKU, so a later check compares
                        // against the empty string.
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString(_sku + "payload", "");
                        edit.commit();
                        onFinishedPurchase(false, _sku);
                    }
                }
            }
            // mConsumeMultiFinishedListener closes the dialog shown here.
            MainActivity.showProgress("", "処理中...");
            mHelper.consumeAsync(purchaseList, mConsumeMultiFinishedListener);
            // Loads details for every SKU and sends them to native after the batch consume has
            // been requested.
            getAllSkuDetails();
        }
    };


    static IabHelper.QueryInventoryFinishedListener mGotSideStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "MainActivity::Query inventory finished.");
            // On failure, native still gets the all-null callback, the same signal
            // getAllSideStorySkuDetails sends when details cannot be read.
            if (result.isFailure()) {
                Log.d(TAG, "MainActivity::Query inventory finished. failure");
                dismissProgress();
                onSuccessGetSideStoryProductId(null, null, null, null);
                return;
            }
            ArrayList<Purchase> purchaseSideStoryList = new ArrayList<Purchase>();
            Log.d(TAG, "MainActivity::Query inventory was successful.");
            for (String _sku : skuListSideStory) {
                Log.d(TAG, "MainActivity::before request comsume:" + _sku);
                Purchase purchase = inventory.getPurchase(_sku);

                Log.d(TAG, "MainActivity::before request comsume:" + purchase);
                if (purchase != null) {
                    Log.d(TAG, "MainActivity::We have purchase. Consuming it." + _sku);
                    purchaseSideStoryList.add(purchase);
                    // The side-story check reads the key sku + "payload" that createPayload
                    // writes. The invalid branch below clears that same key.
                    if (verifyDeveloperSideStoryPayload(purchase)) {
                        Log.d(TAG, "MainActivity::server_update::valid payload");
                        onFinishedSideStoryPurchase(true, _sku);
                        Log.d(TAG, "MainActivity::onFinishedSideStoryPurchase::");
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails skuDetails = inventory.getSkuDetails(_sku);
                            if (skuDetails != null && purchase != null) {
                                String purchaseData = purchase.getOriginalJson();
                                String signature = null;
                                if (TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = "test";
                                } else {
                                    signature = purchase.getSignature();
                                }
                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }
                                if (skuDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(),
                                            skuDetails.getDescription(),
                                            skuDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            purchaseData,
                                            signature);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    } else {
                        Log.d(TAG, "MainActivity::server_update::invalid payload");

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString(_sku + "payload", "");
                        edit.commit();
                        onFinishedSideStoryPurchase(false, _sku);
                    }
                }
            }
            MainActivity.showProgress("", "処理中...");
            // Starts the batch consume of every owned side-story purchase, then fetches the
            // side-story details.
            mHelperSideStory.consumeAsync(purchaseSideStoryList, mSideStoryConsumeMultiFinishedListener);
            getAllSideStorySkuDetails();
        }
    };

    /**
     * Used for the single consumes started by mPurchaseFinishedListener. Both branches only close
     * the progress dialog, and a null mHelper, as after onDestroy, takes the failure branch.
     */
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "MainActivity::Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isFailure() || mHelper == null) {
                Log.d(TAG, "MainActivity::End consumption flow. failure");
                dismissProgress();
                return;
            }
            Log.d(TAG, "MainActivity::End consumption flow.");
            dismissProgress();
        }
    };

    /**
     * Side-story counterpart, which checks mHelperSideStory.
     */
    static IabHelper.OnConsumeFinishedListener mSideStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "MainActivity::Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isFailure() || mHelperSideStory == null) {
                Log.d(TAG, "MainActivity::End consumption flow. failure");
                dismissProgress();
                return;
            }
            Log.d(TAG, "MainActivity::End consumption flow.");
            dismissProgress();
        }
    };


    /**
     * Any failed result, or a null helper, ends the loop early. Both outcomes close the dialog, so
     * only the log differs. With an empty results list the loop is skipped and the dialog closes.
     */
    static IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "MainActivity::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            for (IabResult result : results) {
                if (result.isFailure() || mHelper == null) {
                    Log.d(TAG, "MainActivity::End consumption flow. failure");
                    dismissProgress();
                    return;
                }
            }
            Log.d(TAG, "MainActivity::End consumption flow.");
            dismissProgress();
        }
    };

    static IabHelper.OnConsumeMultiFinishedListener mSideStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "MainActivity::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());
            for (IabResult result : results) {
                if (result.isFailure() || mHelperSideStory == null) {
                    Log.d(TAG, "MainActivity::End consumption flow. failure");
                    dismissProgress();
                    return;
                }
            }
            Log.d(TAG, "MainActivity::End consumption flow.");
            dismissProgress();
        }
    };

    /**
     * Bonus-story version of the inventory handling. If the query fails, it only closes the
     * dialog.
     */
    static IabHelper.QueryInventoryFinishedListener mGotBonusStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "MainActivity::Query inventory finished.");
            if (result.isFailure()) {
                Log.d(TAG, "MainActivity::Query inventory finished. failure");
                dismissProgress();
                return;
            }
            ArrayList<Purchase> purchaseBonusStoryList = new ArrayList<Purchase>();

            Log.d(TAG, "MainActivity::Query inventory was successful.");
            for (String _sku : skuListBonusStory) {
                Log.d(TAG, "MainActivity::before request comsume:" + _sku);
                Purchase purchase = inventory.getPurchase(_sku);

                Log.d(TAG, "MainActivity::before request comsume:" + purchase);
                if (purchase != null) {
                    Log.d(TAG, "MainActivity::We have purchase. Consuming it." + _sku);
                    purchaseBonusStoryList.add(purchase);
                    if (verifyDeveloperBonusStoryPayload(purchase)) {
                        Log.d(TAG, "MainActivity::server_update::valid payload");
                        onFinishedBonusStoryPurchase(true, _sku);
                        Log.d(TAG, "MainActivity::onFinishedBonusStoryPurchase::");
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails skuDetails = inventory.getSkuDetails(_sku);
                            if (skuDetails != null && purchase != null) {
                                String purchaseData = purchase.getOriginalJson();
                                String signature = null;
                                if (TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = "test";
                                } else {
                                    signature = purchase.getSignature();
                                }
                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }
                                if (skuDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(),
                                            skuDetails.getDescription(),
                                            skuDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            purchaseData,
                                            signature);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    } else {
                        Log.d(TAG, "MainActivity::server_update::invalid payload");

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString(_sku + "payload", "");
                        edit.commit();
                        onFinishedBonusStoryPurchase(false, _sku);
                    }
                }
            }
            MainActivity.showProgress("", "処理中...");
            mHelperBonusStory.consumeAsync(purchaseBonusStoryList, mBonusStoryConsumeMultiFinishedListener);
            getAllBonusStorySkuDetails();
        }
    };

    static IabHelper.OnConsumeFinishedListener mBonusStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "MainActivity::Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (result.isFailure() || mHelperBonusStory == null) {

                Log.d(TAG, "MainActivity::End consumption flow. failure");
                dismissProgress();
                return;
            }
            Log.d(TAG, "MainActivity::End consumption flow.");
            dismissProgress();
        }
    };

    static IabHelper.OnConsumeMultiFinishedListener mBonusStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "MainActivity::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            for (IabResult result : results) {
                if (result.isFailure() || mHelperBonusStory == null) {
                    Log.d(TAG, "MainActivity::End consumption flow. failure");
                    dismissProgress();
                    return;
                }
            }
            Log.d(TAG, "MainActivity::End consumption flow.");
            dismissProgress();
        }
    };

    /**
     * Handles the result of purchaseProductId. A failed result returns without notifying native.
     * For the matching SKU it shows the dialog, starts consuming, and only then checks the
     * payload. A valid payload leads to Chartboost tracking, onFinishedPurchase(true), and revenue
     * events when AdjustPurchaseEvent knows the SKU. An invalid one leads to
     * onFinishedPurchase(false).
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }
            for (String _sku : skuList) {
                if (purchase.getSku().equals(_sku)) {
                    MainActivity.showProgress("", "処理中...");
                    // Consumption starts before verification, so the item is consumed whether or
                    // not the payload matches. mConsumeFinishedListener closes the dialog.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            // Taken from the cache built by getAllSkuDetails, so tracking is
                            // skipped if details were never fetched for this SKU.
                            SkuDetails skuDetails = skuDetailsList.get(_sku);
                            if (skuDetails != null && purchase != null) {
                                String purchaseData = purchase.getOriginalJson();
                                String signature = null;
                                if (TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = "test";
                                } else {
                                    signature = purchase.getSignature();
                                }
                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }
                                if (skuDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(),
                                            skuDetails.getDescription(),
                                            skuDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            purchaseData,
                                            signature);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                        onFinishedPurchase(true, _sku);

                        // Looks up the Adjust token and price for the SKU. With no mapping, no
                        // Adjust or IGAWorks event is sent.
                        AdjustPurchaseEvent event = AdjustPurchaseEvent.getPurchaseEvent(_sku);
                        if (event != null) {
                            AdjustEvent adjustEvent = new AdjustEvent(event.getAdjustToken());
                            adjustEvent.setRevenue(event.getPrice(), "JPY");
                            Adjust.trackEvent(adjustEvent);
                            HashMap<String, String> attributeStrings = new HashMap<String, String>();
                            IgawCommerceProductAttrModel productAttr = new IgawCommerceProductAttrModel(attributeStrings);
                            // Describes one unit of the SKU, using the SKU as both id and name, at
                            // the mapped price with no discount, in yen, in category item.
                            IgawCommerceProductModel product = IgawCommerceProductModel.create(
                                    _sku,
                                    _sku,
                                    event.getPrice(),
                                    0d,
                                    1,
                                    IgawCommerce.Currency.JP_JPY,
                                    IgawCommerceProductCategoryModel.create("item"),
                                    productAttr
                            );
                            IgawAdbrix.purchase(activity,
                                    purchase.getOrderId(),
                                    product,
                                    IgawCommerce.IgawPaymentMethod.MobilePayment
                            );
                        }

                    } else {
                        onFinishedPurchase(false, _sku);
                    }
                }
            }
        }
    };

    /**
     * Side-story version. Its payload check uses verifyDeveloperPayload, which reads the same sku
     * + "payload" key as verifyDeveloperSideStoryPayload.
     */
    static IabHelper.OnIabPurchaseFinishedListener mSideStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }
            for (String _sku : skuListSideStory) {
                if (purchase.getSku().equals(_sku)) {
                    MainActivity.showProgress("", "処理中...");
                    mHelperSideStory.consumeAsync(purchase, mSideStoryConsumeFinishedListener);
                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails skuDetails = skuDetailsListSideStory.get(_sku);
                            if (skuDetails != null && purchase != null) {
                                String purchaseData = purchase.getOriginalJson();
                                String signature = null;
                                if (TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = "test";
                                } else {
                                    signature = purchase.getSignature();
                                }
                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }
                                if (skuDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(),
                                            skuDetails.getDescription(),
                                            skuDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            purchaseData,
                                            signature);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                        onFinishedSideStoryPurchase(true, _sku);
                        Log.i(TAG, "OnIabPurchaseFinishedListener::");

                        AdjustPurchaseEvent event = AdjustPurchaseEvent.getSideStoryPurchaseEvent(_sku);
                        if (event != null) {
                            AdjustEvent adjustEvent = new AdjustEvent(event.getAdjustToken());
                            adjustEvent.setRevenue(event.getPrice(), "JPY");
                            Adjust.trackEvent(adjustEvent);
                            HashMap<String, String> attributeStrings = new HashMap<String, String>();
                            IgawCommerceProductAttrModel productAttr = new IgawCommerceProductAttrModel(attributeStrings);
                            IgawCommerceProductModel product = IgawCommerceProductModel.create(
                                    _sku,
                                    _sku,
                                    event.getPrice(),
                                    0d,
                                    1,
                                    IgawCommerce.Currency.JP_JPY,
                                    IgawCommerceProductCategoryModel.create("item"),
                                    productAttr
                            );
                            IgawAdbrix.purchase(activity,
                                    purchase.getOrderId(),
                                    product,
                                    IgawCommerce.IgawPaymentMethod.MobilePayment
                            );
                        }

                    } else {
                        onFinishedSideStoryPurchase(false, _sku);
                    }
                }
            }
        }
    };

    /**
     * Bonus-story version, with its own helper, detail cache and Adjust mapping.
     */
    static IabHelper.OnIabPurchaseFinishedListener mBonusStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }
            Log.d(TAG, "[Bonus]onIabPurchaseFinished. result.isFailure()=" + result.isFailure());
            for (String _sku : skuListBonusStory) {
                if (purchase.getSku().equals(_sku)) {
                    MainActivity.showProgress("", "処理中...");
                    mHelperBonusStory.consumeAsync(purchase, mBonusStoryConsumeFinishedListener);
                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails skuDetails = skuDetailsListBonusStory.get(_sku);
                            if (skuDetails != null && purchase != null) {
                                String purchaseData = purchase.getOriginalJson();
                                String signature = null;
                                if (TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = "test";
                                } else {
                                    signature = purchase.getSignature();
                                }
                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }
                                if (skuDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(),
                                            skuDetails.getDescription(),
                                            skuDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            purchaseData,
                                            signature);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                        onFinishedBonusStoryPurchase(true, _sku);
                        Log.i(TAG, "OnIabPurchaseFinishedListener::");

                        AdjustPurchaseEvent event = AdjustPurchaseEvent.getBonusStoryPurchaseEvent(_sku);
                        if (event != null) {
                            AdjustEvent adjustEvent = new AdjustEvent(event.getAdjustToken());
                            adjustEvent.setRevenue(event.getPrice(), "JPY");
                            Adjust.trackEvent(adjustEvent);
                            HashMap<String, String> attributeStrings = new HashMap<String, String>();
                            IgawCommerceProductAttrModel productAttr = new IgawCommerceProductAttrModel(attributeStrings);
                            IgawCommerceProductModel product = IgawCommerceProductModel.create(
                                    _sku,
                                    _sku,
                                    event.getPrice(),
                                    0d,
                                    1,
                                    IgawCommerce.Currency.JP_JPY,
                                    IgawCommerceProductCategoryModel.create("item"),
                                    productAttr
                            );
                            IgawAdbrix.purchase(activity,
                                    purchase.getOrderId(),
                                    product,
                                    IgawCommerce.IgawPaymentMethod.MobilePayment
                            );
                        }

                    } else {
                        onFinishedBonusStoryPurchase(false, _sku);
                    }
                }
            }
        }
    };


    /**
     * Native callbacks. The arrays are parallel: index i of each describes the same product, in
     * the order of the SKU list native sent. The side and bonus variants also receive four nulls
     * when details cannot be read.
     */
    public native static void onSuccessGetProductId(String[] productId,
                                                    String[] title,
                                                    String[] description,
                                                    String[] formattedPrice);

    /**
     * Called right after a purchase flow is launched, before its outcome is known.
     */
    public native static void onPurchase(String productId);

    public native static void onSideStoryPurchase(String productId);

    public native static void onBonusStoryPurchase(String productId);

    /**
     * Final outcome per SKU: true when the payload matched, false otherwise. A failed purchase
     * result sends nothing.
     */
    public native static void onFinishedPurchase(Boolean success, String productId);

    public native static void onFinishedSideStoryPurchase(Boolean success, String productId);

    public native static void onFinishedBonusStoryPurchase(Boolean success, String productId);

    public native static void onSuccessGetSideStoryProductId(String[] productId,
                                                             String[] title,
                                                             String[] description,
                                                             String[] formattedPrice);
    public native static void onSuccessGetBonusStoryProductId(String[] productId,
                                                              String[] title,
                                                              String[] description,
                                                              String[] formattedPrice);
    /**
     * Called once onStartedGame has set up the analytics SDKs.
     */
    public native static void onInitializedSDK();

    /**
     * Entry point for the main product group. It copies the SKUs, shows the dialog and sets up a
     * new billing helper. On success it queries owned purchases with mGotInventoryListener; on
     * failure it only closes the dialog.
     */
    public static void getSkuDetailsList(final String[] _skuList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.showProgress("");
                skuList = new ArrayList<String>();
                for (String _sku : _skuList) {
                    skuList.add(_sku);
                }
                mHelper = new IabHelper(activity, base64EncodedPublicKey);
                mHelper.enableDebugLogging(false);
                Log.d(TAG, "MainActivity::Starting setup.");
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "MainActivity::Setup finished.");
                        if (!result.isSuccess()) {
                            // 失敗
                            MainActivity.dismissProgress();
                            return;
                        }
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                });
            }
        });
    }

    public static void getSideStorySkuDetailsList(final String[] _skuList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.showProgress("");
                skuListSideStory = new ArrayList<String>();
                for (String _sku : _skuList) {
                    skuListSideStory.add(_sku);
                }
                mHelperSideStory = new IabHelper(activity, base64EncodedPublicKey);
                mHelperSideStory.enableDebugLogging(false);
                Log.d(TAG, "MainActivity::Starting setup.");
                mHelperSideStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "MainActivity::Setup finished.");
                        if (!result.isSuccess()) {
                            // 失敗
                            MainActivity.dismissProgress();
                            return;
                        }
                        mHelperSideStory.queryInventoryAsync(mGotSideStoryInventoryListener);
                    }
                });
            }
        });
    }

    /**
     * Queries details for every SKU in skuList with the main helper and sends them to native. An
     * exception, a null inventory or any SKU without details ends the attempt: the dialog closes
     * and nothing is sent.
     */
    public static void getAllSkuDetails() {
        (new Thread(new Runnable() {
            public void run() {
                Log.d(TAG, "MainActivity::getAllSkuDetails:start");
                Inventory inventory = null;
                boolean result = true;
                try {
                    inventory = mHelper.queryInventory(true, skuList);
                } catch (IabException e) {
                    Log.d(TAG, "MainActivity::getAllSkuDetails:IabException");
                    e.printStackTrace();
                    result = false;
                }
                if (inventory == null) {
                    result = false;
                }
                if (result) {
                    int NEW_LEN = skuList.size();
                    Log.d(TAG, "MainActivity::getAllSkuDetails::" + NEW_LEN);
                    String[] arrayProductId = new String[NEW_LEN];
                    String[] arrayTitle = new String[NEW_LEN];
                    String[] arrayDescription = new String[NEW_LEN];
                    String[] arrayPrice = new String[NEW_LEN];
                    int i = 0;
                    // Example: with skuList [a, b, c] and no details for b, a is cached and
                    // written at index 0, then the loop stops and native gets nothing. Because any
                    // miss stops the loop, a successful pass fills all NEW_LEN slots.
                    for (int ind = 0; ind < NEW_LEN; ind++) {
                        if (inventory.hasDetails(skuList.get(ind))) {
                            SkuDetails skuDetails = inventory.getSkuDetails(skuList.get(ind));
                            skuDetailsList.put(skuDetails.getSku(), skuDetails);
                            arrayPrice[i] = skuDetails.getPrice();
                            arrayProductId[i] = skuDetails.getSku();
                            arrayTitle[i] = skuDetails.getTitle();
                            arrayDescription[i] = skuDetails.getDescription();
                            i++;
                            Log.d(TAG, "MainActivity::getAllSkuDetails::price:" + skuDetails.getPrice());
                            Log.d(TAG, "MainActivity::getAllSkuDetails::productID:" + skuDetails.getSku());
                            Log.d(TAG, "MainActivity::getAllSkuDetails::title:" + skuDetails.getTitle());
                            Log.d(TAG, "MainActivity::getAllSkuDetails::desc:" + skuDetails.getDescription());
                        } else {
                            result = false;
                            break;
                        }
                    }
                    if (result) {
                        MainActivity.dismissProgress();
                        onSuccessGetProductId(
                                arrayProductId,
                                arrayTitle,
                                arrayDescription,
                                arrayPrice
                        );
                    }
                }
                // The failure path closes the dialog. The main group sends no callback here, while
                // the side and bonus versions send four nulls.
                if (!result) {
                    MainActivity.dismissProgress();
                }
            }
        })).run();
    }

    /**
     * Side-story version of getAllSkuDetails, using mHelperSideStory, skuListSideStory and
     * skuDetailsListSideStory.
     */
    public static void getAllSideStorySkuDetails() {
        (new Thread(new Runnable() {
            public void run() {
                Log.d(TAG, "MainActivity::getAllSkuDetails:start");
                Inventory inventory = null;
                boolean result = true;
                try {
                    inventory = mHelperSideStory.queryInventory(true, skuListSideStory);
                } catch (IabException e) {
                    Log.d(TAG, "MainActivity::getAllSkuDetails:IabException");
                    e.printStackTrace();
                    result = false;
                }
                if (inventory == null) {
                    result = false;
                }
                if (result) {
                    int NEW_LEN = skuListSideStory.size();
                    Log.d(TAG, "MainActivity::getAllSkuDetails::" + NEW_LEN);
                    String[] arrayProductId = new String[NEW_LEN];
                    String[] arrayTitle = new String[NEW_LEN];
                    String[] arrayDescription = new String[NEW_LEN];
                    String[] arrayPrice = new String[NEW_LEN];
                    int i = 0;
                    for (int ind = 0; ind < NEW_LEN; ind++) {
                        if (inventory.hasDetails(skuListSideStory.get(ind))) {
                            SkuDetails skuDetails = inventory.getSkuDetails(skuListSideStory.get(ind));
                            skuDetailsListSideStory.put(skuDetails.getSku(), skuDetails);
                            arrayPrice[i] = skuDetails.getPrice();
                            arrayProductId[i] = skuDetails.getSku();
                            arrayTitle[i] = skuDetails.getTitle();
                            arrayDescription[i] = skuDetails.getDescription();
                            i++;
                            Log.d(TAG, "MainActivity::getAllSideStorySkuDetails::price:" + skuDetails.getPrice());
                            Log.d(TAG, "MainActivity::getAllSideStorySkuDetails::productID:" + skuDetails.getSku());
                            Log.d(TAG, "MainActivity::getAllSideStorySkuDetails::title:" + skuDetails.getTitle());
                            Log.d(TAG, "MainActivity::getAllSideStorySkuDetails::desc:" + skuDetails.getDescription());
                        } else {
                            result = false;
                            break;
                        }
                    }
                    if (result) {
                        MainActivity.dismissProgress();
                        onSuccessGetSideStoryProductId(
                                arrayProductId,
                                arrayTitle,
                                arrayDescription,
                                arrayPrice
                        );
                    }
                }
                if (!result) {
                    MainActivity.dismissProgress();
                    onSuccessGetSideStoryProductId(null, null, null, null);
                }
            }
        })).run();
    }


    /**
     * Bonus-story entry point; it follows the same steps as getSkuDetailsList with
     * mHelperBonusStory and mGotBonusStoryInventoryListener.
     */
    public static void getBonusStorySkuDetailsList(final String[] _skuList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.showProgress("");
                skuListBonusStory = new ArrayList<String>();
                for (String _sku : _skuList) {
                    skuListBonusStory.add(_sku);
                }
                mHelperBonusStory = new IabHelper(activity, base64EncodedPublicKey);
                mHelperBonusStory.enableDebugLogging(true);
                Log.d(TAG, "MainActivity::Starting setup.");
                mHelperBonusStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "MainActivity::Setup finished.");
                        if (!result.isSuccess()) {
                            // 失敗
                            MainActivity.dismissProgress();
                            return;
                        }
                        mHelperBonusStory.queryInventoryAsync(mGotBonusStoryInventoryListener);
                    }
                });
            }
        });
    }

    /**
     * Bonus-story version, which sends four nulls to native on failure.
     */
    public static void getAllBonusStorySkuDetails() {
        (new Thread(new Runnable() {
            public void run() {
                Log.d(TAG, "MainActivity::getAllSkuDetails:start");
                Inventory inventory = null;
                boolean result = true;
                try {
                    inventory = mHelperBonusStory.queryInventory(true, skuListBonusStory);
                } catch (IabException e) {
                    Log.d(TAG, "MainActivity::getAllSkuDetails:IabException");
                    e.printStackTrace();
                    result = false;
                }
                if (inventory == null) {
                    result = false;
                }
                if (result) {
                    int NEW_LEN = skuListBonusStory.size();
                    Log.d(TAG, "MainActivity::getAllSkuDetails::" + NEW_LEN);
                    String[] arrayProductId = new String[NEW_LEN];
                    String[] arrayTitle = new String[NEW_LEN];
                    String[] arrayDescription = new String[NEW_LEN];
                    String[] arrayPrice = new String[NEW_LEN];
                    int i = 0;
                    for (int ind = 0; ind < NEW_LEN; ind++) {
                        if (inventory.hasDetails(skuListBonusStory.get(ind))) {
                            SkuDetails skuDetails = inventory.getSkuDetails(skuListBonusStory.get(ind));
                            skuDetailsListBonusStory.put(skuDetails.getSku(), skuDetails);
                            arrayPrice[i] = skuDetails.getPrice();
                            arrayProductId[i] = skuDetails.getSku();
                            arrayTitle[i] = skuDetails.getTitle();
                            arrayDescription[i] = skuDetails.getDescription();
                            i++;
                            Log.d(TAG, "MainActivity::getAllBonusStorySkuDetails::price:" + skuDetails.getPrice());
                            Log.d(TAG, "MainActivity::getAllBonusStorySkuDetails::productID:" + skuDetails.getSku());
                            Log.d(TAG, "MainActivity::getAllBonusStorySkuDetails::title:" + skuDetails.getTitle());
                            Log.d(TAG, "MainActivity::getAllBonusStorySkuDetails::desc:" + skuDetails.getDescription());
                        } else {
                            result = false;
                            break;
                        }
                    }
                    if (result) {
                        MainActivity.dismissProgress();
                        onSuccessGetBonusStoryProductId(
                                arrayProductId,
                                arrayTitle,
                                arrayDescription,
                                arrayPrice
                        );
                    }
                }
                if (!result) {
                    MainActivity.dismissProgress();
                    onSuccessGetBonusStoryProductId(null, null, null, null);
                }
            }
        })).run();
    }


    /**
     * Launches the Play purchase flow with request code RC_REQUEST and a fresh payload stored for
     * the SKU. The result arrives through onActivityResult and mPurchaseFinishedListener. It needs
     * the mHelper created by getSkuDetailsList.
     */
    public static void purchaseProductId(final String productId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHelper.launchPurchaseFlow(activity, productId, RC_REQUEST, mPurchaseFinishedListener, createPayload(productId));
                // Native is told the flow has started right after launch, not after it finishes.
                onPurchase(productId);
            }
        });
    }

    /**
     * Side-story equivalent, using RC_REQUEST_SIDESTORY.
     */
    public static void purchaseSideStoryProductId(final String productId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHelperSideStory.launchPurchaseFlow(activity, productId, RC_REQUEST_SIDESTORY, mSideStoryPurchaseFinishedListener, createPayload(productId));
                onSideStoryPurchase(productId);
            }
        });
    }

    public static void purchaseBonusStoryProductId(final String productId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHelperBonusStory.launchPurchaseFlow(activity, productId, RC_REQUEST_BONUSSTORY, mBonusStoryPurchaseFinishedListener, createPayload(productId));
                onBonusStoryPurchase(productId);
            }
        });
    }

    /**
     * Builds a per-purchase payload: the current time with milliseconds and zone, hashed with MD5
     * and Base64-encoded, giving 24 characters for the 16-byte digest. It is saved under productId
     * + "payload", overwriting any earlier value, and returned for the purchase flow.
     */
    static String createPayload(String productId) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd(EE)HH:mm:ss.SSSzz");
        String payload = sdf.format(date);
        try {
            // MD5をbase64でエンコード
            MessageDigest md5;
            // If MD5 or UTF-8 is unavailable, the exception is logged and the raw timestamp text
            // is stored and returned instead.
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. Verification only compares the stored
            // string with the one sent, so the same result is needed on both sides.
            byte[] md5Bytes = md5.digest(payload.getBytes());
            byte[] base64Bytes = Base64.encodeBase64(md5Bytes);
            payload = new String(base64Bytes, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = pref.edit();
        // commit writes synchronously, so the value is stored before the purchase flow starts.
        edit.putString(productId + "payload", payload);
        edit.commit();
        return payload;
    }

    /**
     * True only when the purchase's developer payload equals the stored value; a missing key reads
     * as the empty string.
     */
    static boolean verifyDeveloperPayload(Purchase p) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        String status = pref.getString(p.getSku()+"payload", "");
        if (p.getDeveloperPayload().equals(status)) {
            return true;
        }
        return false;
    }

    static boolean verifyDeveloperSideStoryPayload(Purchase p) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Same rule and key (sku + "payload", written by createPayload) as verifyDeveloperPayload.
        String statusSideStory = pref.getString(p.getSku()+"payload", "");
        if (p.getDeveloperPayload().equals(statusSideStory)) {
            return true;
        }
        return false;
    }

    static boolean verifyDeveloperBonusStoryPayload(Purchase p) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Same rule and key (sku + "payload", written by createPayload) as verifyDeveloperPayload.
        String statusBonusStory = pref.getString(p.getSku()+"payload", "");
        if (p.getDeveloperPayload().equals(statusBonusStory)) {
            return true;
        }
        return false;
    }

    /**
     * Shows the shared dialog with the given title and a fixed loading message.
     */
    protected static void showProgress(final String lc_title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.showProgress(lc_title, "ロード中...");
            }
        });
    }

    /**
     * Posts to the UI thread because the dialog must be shown there; the title and message are
     * replaced on each call.
     */
    protected static void showProgress(final String lc_title, final String lc_message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _progress.setTitle(lc_title);
                _progress.setMessage(lc_message);
                _progress.show();
            }
        });
    }

    /**
     * Runs on the caller's thread and cancels only if the dialog is showing, so extra calls do
     * nothing.
     */
    protected static void dismissProgress() {
        if (_progress.isShowing()) {
            _progress.cancel();
        }
    }

    //メール送信
    public static void sendMail(final String mailAddress, final String subject, final String text){
        // Opens a mail composer addressed to mailAddress with the given subject and body.
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent mailIntent = new Intent();
                mailIntent.setAction(Intent.ACTION_SENDTO);
                mailIntent.setData(Uri.parse("mailto:"+mailAddress));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                mailIntent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(mailIntent);
            }
        });
    }

    //メール送信 ReviewMail
    public static void sendMailForReview(final String mailAddress, final String subject, final String text) {
        // Same as sendMail, but started for a result with RC_REVIEW_MAIL, so returning from the
        // mail app calls onSendMailResult(true).
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent mailIntent = new Intent();
                mailIntent.setAction(Intent.ACTION_SENDTO);
                mailIntent.setData(Uri.parse("mailto:"+mailAddress));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                mailIntent.putExtra(Intent.EXTRA_TEXT, text);

                activity.startActivityForResult(mailIntent,RC_REVIEW_MAIL);
            }
        });
    }

    ////////////////////////////////////////////
    // Movie広告  Admob Rewarded Video
    ////////////////////////////////////////////
    public native static void onAdmobRewardVideoFinished(boolean is_rewarded, int request_code);
    /**
     * Instance field reached through the static activity. initMovieAd creates it, and onStart,
     * onResume, onPause, onStop and onDestroy drive it.
     */
    private AdmobRewardVideoHelper admobRewardVideoHelper = null;

    /**
     * Kept in static fields so createAdmobViews can re-create the helper for a new activity.
     */
    private static String admobRewardVideoUnitId = null;
    private static int admobRewardedVideoRetryTimerExpires = 0;

    /**
     * Only the direct-init AdMob combination is handled; other targets or types do nothing.
     * Completion is forwarded to native through onAdmobRewardVideoFinished.
     */
    public static void initMovieAd(final int init_target, final int movie_type, final String id_str, final int retryTimerExpires) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (init_target == BaseHelper.AD_MOVIE_INIT_DIRECT && movie_type == BaseHelper.AD_MOVIE_TYPE_Admob) {
                    admobRewardVideoUnitId = id_str;
                    admobRewardedVideoRetryTimerExpires = retryTimerExpires;
                    activity.admobRewardVideoHelper = new AdmobRewardVideoHelper();
                    activity.admobRewardVideoHelper.init(id_str, retryTimerExpires, activity, new MovieAdFinishListener() {
                        @Override
                        public void onAdFinished(boolean is_rewarded, int request_code) {
                            onAdmobRewardVideoFinished(is_rewarded, request_code);
                        }

                        @Override
                        public void onCloseEndCard() {
                        }
                    });
                }
            }
        });
    }

    /**
     * -1 means no helper exists yet; other values come from the helper.
     */
    public static int getAdmobRewardVideoState() {
        if (activity.admobRewardVideoHelper == null) {
            return -1;
        }
        return activity.admobRewardVideoHelper.getState();
    }

    public static boolean isReadyAdmobRewardVideo() {
        if (activity.admobRewardVideoHelper == null) {
            return false;
        }
        return activity.admobRewardVideoHelper.isReady();
    }

    /**
     * With no helper, native immediately gets not-rewarded for the same request code, so the
     * caller gets a finish callback in this case too.
     */
    public static void showAdmobRewardVideo(final int req_code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.admobRewardVideoHelper == null) {
                    onAdmobRewardVideoFinished(false, req_code);
                } else {
                    activity.admobRewardVideoHelper.show(req_code);
                }
            }
        });
    }

    ////////////////////////////////////////////
    // Movie広告  Chartboost
    ////////////////////////////////////////////
    public native static void onCBAdFinished(boolean is_rewarded, int request_code);
    public native static void onCBCloseEndCard();

    /**
     * Created by initCB. Every Chartboost method below checks it and falls back to -1, false or a
     * not-rewarded callback when it is null.
     */
    ChartboostHelper mChartboostHelper = null;

    /**
     * Instance method that creates the helper and forwards ad-finish and end-card-close events to
     * native.
     */
    public void initCB() {
        mChartboostHelper = new ChartboostHelper();
        mChartboostHelper.init(activity, new MovieAdFinishListener() {
            @Override
            public void onAdFinished(boolean is_rewarded, int request_code) {
                onCBAdFinished(is_rewarded, request_code);
            }

            @Override
            public void onCloseEndCard() {
                onCBCloseEndCard();
            }
        });
    }


    /**
     * Each Chartboost ad kind is identified by a location name from string resources: reward
     * movie, startup interstitial or story-end interstitial.
     */
    public static int getCBMovieState(final int reqCode) {
        if (activity.mChartboostHelper == null) {
            return -1;
        }
        return activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_reward_movie));
    }

    public static boolean isReadyCBMovie(final int reqCode) {
        if (activity.mChartboostHelper == null) {
            return false;
        }
        return activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_reward_movie));
    }
    /**
     * Shows the reward movie only if it is ready; otherwise native gets not-rewarded with
     * req_code.
     */
    public static void showCBMovie(final int req_code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    onCBAdFinished(false, req_code);
                } else {
                    if (activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_reward_movie))) {
                        activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_reward_movie), req_code);
                    } else {
                        onCBAdFinished(false, req_code);
                    }
                }
            }
        });
    }

    /**
     * Same as getCBMovieState, for the startup interstitial location.
     */
    static int getCBInterstitialState() {
        if (activity.mChartboostHelper == null) {
            return -1;
        }
        return activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_startup_interstitial));
    }

    public static boolean isReadyCBInterstitial() {
        if (activity.mChartboostHelper == null) {
            return false;
        }
        return activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_startup_interstitial));
    }

    /**
     * Interstitials are shown with request code 0, and nothing is sent to native when one is not
     * ready.
     */
    public static void showCBInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                if (activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_startup_interstitial))) {
                    activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_startup_interstitial), 0);
                }
            }
        });
    }

    public static int getCBStoryEndInterstitialMovieState() {
        if (activity.mChartboostHelper == null) {
            return -1;
        }
        return activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_admob_location));
    }

    public static boolean isReadyCBStoryEndInterstitial() {
        if (activity.mChartboostHelper == null) {
            return false;
        }
        return activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_admob_location));
    }

    static public void showCBStoryEndInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                if (activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_admob_location))) {
                    activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_admob_location), 0);
                }
            }
        });
    }

    /**
     * The cache methods ask the helper to preload the ad for each location.
     */
    public static void cacheCBMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_reward_movie));
            }
        });
    }

    public static void cacheCBInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_startup_interstitial));
            }
        });
    }

    public static void cacheCBStoryEndInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_admob_location));
            }
        });
    }

    ///////////////////////////////////////////////////
    // 初回アプリ起動時に広告を表示するかどうかのフラグ
    ///////////////////////////////////////////////////
    public native void addTicket(int count);

    /**
     * Promotion wall placeholders: this always reports no first showing today, and the show
     * methods do nothing.
     */
    public static boolean isFirstShowAppliPromotionWallOnToday() {
        return false;
    }

    public static void showAppliPromotionWallPopup() {
    }

    public static void showAppliPromotionWall() {
    }

    public native void showAfterBanner(boolean flag);

    ////////////////////////////////////////////
    // その他のメソッド
    ////////////////////////////////////////////
    public static void onStartedGame() {
        // Initializes Mobile Ads, then Adjust, then the IGAWorks session, user id and LiveOps, and
        // finally marks the SDKs ready and notifies native. Adjust.onResume is called here because
        // the activity is already resumed and onResume skipped it while the flag was false.
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");
        String environment;
        String appToken = activity.getString(R.string.adjust_token);
        // Only the exact string "false" selects production; any other value selects sandbox.
        if (activity.getString(R.string.adjust_is_test_mode).equals("false")) {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        } else {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }
        AdjustConfig config = new AdjustConfig(MainApplication.getInstance(), appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        Adjust.onResume();

        IgawCommon.autoSessionTracking(MainApplication.getInstance());

        // The id from FileUtil.createUUID is URL-encoded as UTF-8; if encoding fails, the raw id
        // is used.
        String userId = FileUtil.createUUID();
        try {
            userId = URLEncoder.encode(userId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IgawCommon.setUserId(activity, userId);
        IgawCommon.startSession(activity);

        IgawLiveOps.initialize(activity);
        IgawLiveOps.setNotificationIconStyle(activity.getApplicationContext(),
                "push_icon", "ic_launcher", 0xFFE90F0F);
        IgawLiveOps.resume(activity);

        // Set only after every SDK call above has returned, so onResume and onPause do not start
        // sessions before setup.
        isInitializedSDK_ = true;
        onInitializedSDK();
    }

    /**
     * Stores the manufacturer in deviceManufacturer_ on each call; the brand and model are only
     * logged.
     */
    public static String getDeviceManufacturer() {
        deviceManufacturer_ = Build.MANUFACTURER;
        Log.d(TAG, "Manufacturer: " + deviceManufacturer_);
        Log.d(TAG, "Brand: " + Build.BRAND);
        Log.d(TAG, "Model: " + Build.MODEL);
        return deviceManufacturer_;
    }

}
