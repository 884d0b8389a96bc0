// Small working replacement for a modified EasyPermissions: a permission request, with a tip (a
// string resource) per permission, shown under the rationale.
package pub.devrel.easypermissions;

import android.app.Activity;

public class PermissionRequest {
    final Activity activity;
    final int requestCode;
    final String[] perms;
    String title;
    String rationale;
    String positiveButtonText;
    String negativeButtonText;
    int[] tips = new int[0];

    private PermissionRequest(Activity activity, int requestCode, String[] perms) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    public static class Builder {
        private final PermissionRequest request;

        public Builder(Activity activity, int requestCode, String... perms) {
            request = new PermissionRequest(activity, requestCode, perms);
        }

        public Builder setTitle(String title) {
            request.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            request.rationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            request.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            request.negativeButtonText = text;
            return this;
        }

        public Builder setPermisionTip(int[] tips) {
            request.tips = tips;
            return this;
        }

        public PermissionRequest build() {
            // Leaves an unset rationale or button text null, unlike EasyPermissions' build(),
            // which fills in its default rationale and the system OK and Cancel labels.
            return request;
        }
    }
}
