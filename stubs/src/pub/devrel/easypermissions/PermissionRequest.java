// Stand-in for easypermissions (support-library line): easypermissions 3.0.0, the version the
// registry serves, is built on AndroidX and cannot take the support-library Fragment the app passes;
// the support-library line (2.x) is not served. Holds one request (host, code, permissions, rationale
// dialog texts) for EasyPermissions.requestPermissions(PermissionRequest).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

public final class PermissionRequest {

    /** The Activity or support Fragment that asks and receives the result. */
    final Object host;
    final int requestCode;
    final String[] perms;
    /** Rationale text; when null, rationaleRes (or a built-in text when that is 0) is used. */
    final String rationale;
    @StringRes final int rationaleRes;
    @StringRes final int positiveRes;

    private PermissionRequest(Builder b) {
        host = b.host;
        requestCode = b.requestCode;
        // setRationale(String) is package-private here, while the library's Builder makes it
        // public, so callers outside this package can only pass a string resource.
        perms = b.perms.clone();
        rationale = b.rationale;
        rationaleRes = b.rationaleRes;
        positiveRes = b.positiveRes;
    }

    /** A helper that requests straight from the system on behalf of this request's host. */
    @NonNull
    public PermissionHelper getHelper() {
        return new PermissionHelper() {
            @Override
            public void directRequestPermissions(int requestCode, String... perms) {
                EasyPermissions.directRequest(host, requestCode, perms);
            }
        };
    }

    public static final class Builder {
        private final Object host;
        private final int requestCode;
        private final String[] perms;
        private String rationale;
        private int rationaleRes;
        private int positiveRes;

        public Builder(@NonNull Activity activity, int requestCode, @NonNull String... perms) {
            this((Object) activity, requestCode, perms);
        }

        public Builder(@NonNull Fragment fragment, int requestCode, @NonNull String... perms) {
            this((Object) fragment, requestCode, perms);
        }

        private Builder(Object host, int requestCode, String[] perms) {
            if (host == null) {
                throw new IllegalArgumentException("PermissionRequest needs an Activity or Fragment");
            }
            this.host = host;
            this.requestCode = requestCode;
            this.perms = perms == null ? new String[0] : perms.clone();
        }

        Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        @NonNull
        public Builder setRationale(@StringRes int resId) {
            this.rationale = null;
            this.rationaleRes = resId;
            return this;
        }

        @NonNull
        public Builder setPositiveButtonText(@StringRes int resId) {
            this.positiveRes = resId;
            return this;
        }

        @NonNull
        public PermissionRequest build() {
            // No defaults are filled in here, so a null rationale and a 0 positiveRes stay as set;
            // the library's build() puts in its own rationale text and an OK button label when
            // none were given.
            return new PermissionRequest(this);
        }
    }
}
