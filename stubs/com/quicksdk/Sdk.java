// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): its entry point.
// Init answers through the kept InitNotifier; the lifecycle calls do nothing.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk sInstance = new Sdk();

    public static Sdk getInstance() {
        return sInstance;
    }

    public void init(Activity activity, String appKey, String appId) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            QuickSDK.getInstance().initNotifier.onFailed("-1", "empty app key or id");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    /**
     * These lifecycle calls are empty here, unlike QuickSDK, which passes each one on to the
     * channel's SDK.
     */
    public void onCreate(Activity activity) {}

    public void onStart(Activity activity) {}

    public void onRestart(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onStop(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
