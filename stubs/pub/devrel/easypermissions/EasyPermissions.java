// Small working replacement for a modified EasyPermissions (runtime permissions), written from its
// callers: it checks and requests permissions and splits the answers into granted and denied.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Checks on every API level, unlike EasyPermissions, which returns true below Android 6.0
        // (API 23) without checking.
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks Android at once, or first shows the rationale where Android says one should be shown. */
    public static void requestPermissions(final PermissionRequest request) {
        // Asks even when every permission is already held, unlike EasyPermissions, which reports
        // them all granted at once without asking.
        final Activity activity = request.activity;
        boolean showRationale = false;
        for (String perm : request.perms) {
            showRationale |= activity.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            activity.requestPermissions(request.perms, request.requestCode);
            return;
        }
        StringBuilder message = new StringBuilder(request.rationale);
        for (int tip : request.tips) {
            if (tip != 0) {
                message.append('\n').append(activity.getString(tip));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(request.title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(request.positiveButtonText, (dialog, which) -> {
                    activity.requestPermissions(request.perms, request.requestCode);
                    if (activity instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) activity).onRationaleAccepted(request.requestCode);
                    }
                })
                .setNegativeButton(request.negativeButtonText, (dialog, which) -> {
                    if (activity instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) activity).onRationaleDenied(request.requestCode);
                    }
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).onPermissionsDenied(request.requestCode, Arrays.asList(request.perms));
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Runs no @AfterPermissionGranted methods, unlike EasyPermissions, which calls them on
        // each receiver once every permission is granted.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
