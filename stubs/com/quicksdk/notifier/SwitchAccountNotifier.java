// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the channel's own account switch.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
