package jp.co.welrovan.game;

import android.app.Application;

/**
 * The application named in the manifest. getInstance() hands the running instance to the SDKs
 * that onStartedGame starts.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
