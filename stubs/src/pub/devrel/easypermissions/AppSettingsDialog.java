// Stand-in for easypermissions (support-library line): easypermissions 3.0.0, the version the
// registry serves, is built on AndroidX and cannot take the support-library Fragment the app passes;
// the support-library line (2.x) is not served. A plain AlertDialog that sends the user to this
// app's system settings screen, started for result with DEFAULT_SETTINGS_REQ_CODE; if the user
// declines instead, the host gets onActivityResult(DEFAULT_SETTINGS_REQ_CODE, RESULT_CANCELED, null),
// so it hears back on that code either way.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AppSettingsDialog {

    /**
     * This stub always uses this code, because its builder has no setRequestCode; the real builder
     * lets the caller choose the code that is reported back.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    /**
     * This stub uses fixed English text here; the real library falls back to its own localized
     * string resources for the default title and rationale.
     */
    private static final String DEFAULT_TITLE = "Permissions required";
    private static final String DEFAULT_RATIONALE =
            "Some permissions this app needs are turned off. Open the app settings to allow them.";

    /** The Activity or support Fragment that shows the dialog and receives the result. */
    private final Object host;
    private final String title;
    private final int titleRes;
    private final String rationale;
    private final int rationaleRes;
    private final int positiveRes;
    private final int negativeRes;

    private AppSettingsDialog(Builder b) {
        host = b.host;
        title = b.title;
        titleRes = b.titleRes;
        rationale = b.rationale;
        rationaleRes = b.rationaleRes;
        positiveRes = b.positiveRes;
        negativeRes = b.negativeRes;
    }

    /** Shows the dialog; its positive button opens this app's page in the system settings. */
    public void show() {
        final Activity activity = EasyPermissions.activityOf(host);
        String shownTitle = title != null ? title : titleRes != 0 ? activity.getString(titleRes) : DEFAULT_TITLE;
        String shownRationale = rationale != null ? rationale
                : rationaleRes != 0 ? activity.getString(rationaleRes) : DEFAULT_RATIONALE;
        new AlertDialog.Builder(activity)
                .setTitle(shownTitle)
                .setMessage(shownRationale)
                .setPositiveButton(positiveRes != 0 ? positiveRes : android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openSettings(activity);
                            }
                        })
                .setNegativeButton(negativeRes != 0 ? negativeRes : android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reportCancelled();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        reportCancelled();
                    }
                })
                .show();
    }

    private void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    /**
     * The dialog callback calls this directly, so the host gets the result synchronously; the real
     * library shows the dialog in a holder activity, and the result arrives later through the
     * normal activity result path.
     */
    private void reportCancelled() {
        if (host instanceof Fragment) {
            ((Fragment) host).onActivityResult(DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_CANCELED, null);
            return;
        }
        // Activity.onActivityResult is protected; call it so the subclass override receives it.
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(host, DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_CANCELED, null);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    public static final class Builder {
        private final Object host;
        private String title;
        private int titleRes;
        private String rationale;
        private int rationaleRes;
        private int positiveRes;
        private int negativeRes;

        public Builder(@NonNull Activity activity) {
            this.host = activity;
        }

        public Builder(@NonNull Fragment fragment) {
            this.host = fragment;
        }

        @NonNull
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder setTitle(@StringRes int resId) {
            this.title = null;
            this.titleRes = resId;
            return this;
        }

        @NonNull
        public Builder setRationale(String rationale) {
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
        public Builder setPositiveButton(@StringRes int resId) {
            this.positiveRes = resId;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(@StringRes int resId) {
            this.negativeRes = resId;
            return this;
        }

        @NonNull
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
