// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): payment.
// It keeps the order and the role and answers unpaid unless a test's own call set paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment sInstance = new Payment();
    public OrderInfo order;
    public GameRoleInfo roleInfo;
    public boolean paid = false;

    public static Payment getInstance() {
        return sInstance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        order = orderInfo;
        roleInfo = gameRoleInfo;
        // Answers at once and passes cpOrderID as the order ID, unlike QuickSDK, which answers
        // after the channel's payment.
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.cpOrderID, orderInfo.cpOrderID, orderInfo.extrasParams);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.cpOrderID, "", orderInfo.extrasParams);
        }
    }
}
