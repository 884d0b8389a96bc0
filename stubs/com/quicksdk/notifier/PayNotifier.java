// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the answer to pay.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String orderID, String extrasParams);

    void onFailed(String cpOrderID, String accountID, String extrasParams);

    void onCancel(String extrasParams);
}
