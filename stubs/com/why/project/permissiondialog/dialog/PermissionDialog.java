// Small working replacement for a dialog library's PermissionDialog, written from its callers: a
// message with an OK button and, when asked for, a cancel button; each calls the listener.
package com.why.project.permissiondialog.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class PermissionDialog {

    public interface OnCallbackListener {
        void onCertainButtonClick();

        void onCancelButtonClick();
    }

    private final AlertDialog.Builder mBuilder;
    private final boolean mWithCancel;
    private OnCallbackListener mListener;

    private PermissionDialog(Activity activity, String title, String message, boolean withCancel) {
        mBuilder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            mBuilder.setTitle(title);
        }
        mWithCancel = withCancel;
    }

    public static PermissionDialog CreateAlert(Activity activity, String title, String message, boolean withCancel) {
        return new PermissionDialog(activity, title, message, withCancel);
    }

    public PermissionDialog setCallbackListener(OnCallbackListener listener) {
        mListener = listener;
        return this;
    }

    public PermissionDialog SetOkText(String text) {
        mBuilder.setPositiveButton(text, (dialog, which) -> mListener.onCertainButtonClick());
        return this;
    }

    public PermissionDialog SetCancelText(String text) {
        if (mWithCancel) {
            mBuilder.setNegativeButton(text, (dialog, which) -> mListener.onCancelButtonClick());
        }
        return this;
    }

    public void show() {
        mBuilder.show();
    }
}
