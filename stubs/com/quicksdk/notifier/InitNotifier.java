// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the answer to init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
