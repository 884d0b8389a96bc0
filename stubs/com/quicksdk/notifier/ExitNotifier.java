// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the answer to exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
