// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the answer to logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
