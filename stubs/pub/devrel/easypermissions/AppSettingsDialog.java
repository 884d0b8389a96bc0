// Small working replacement for EasyPermissions' settings dialog: its positive button opens this
// app's details screen in the system settings, where a refused permission can be turned on.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final AlertDialog.Builder mBuilder;

    private AppSettingsDialog(AlertDialog.Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        mBuilder.show();
    }

    public static class Builder {
        private final Activity mActivity;
        private final AlertDialog.Builder mBuilder;

        public Builder(Activity activity) {
            mActivity = activity;
            mBuilder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setRationale(String rationale) {
            mBuilder.setMessage(rationale);
            return this;
        }

        public Builder setPositiveButton(String text) {
            // Opens the settings with startActivity, so no result comes back to the activity,
            // unlike EasyPermissions, which starts them for a result under the dialog's request
            // code.
            mBuilder.setPositiveButton(text, (dialog, which) -> mActivity.startActivity(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.getPackageName(), null))));
            return this;
        }

        public Builder setNegativeButton(String text) {
            mBuilder.setNegativeButton(text, null);
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mBuilder);
        }
    }
}
