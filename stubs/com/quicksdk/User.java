// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): the user's account.
// Login signs in with the account that a test or try gave it (none: login fails); logout succeeds;
// the role last reported is kept.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User sInstance = new User();
    public UserInfo account;
    public GameRoleInfo roleInfo;
    public boolean roleCreated;

    public static User getInstance() {
        return sInstance;
    }

    public void login(Activity activity) {
        // Answers at once from the stored account, unlike QuickSDK, which first opens the
        // channel's own login.
        if (account != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        } else {
            QuickSDK.getInstance().loginNotifier.onFailed("-1", "no account");
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        roleInfo = info;
        roleCreated = isCreate;
    }
}
