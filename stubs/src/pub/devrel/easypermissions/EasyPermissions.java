// Stand-in for easypermissions (support-library line): easypermissions 3.0.0, the version the
// registry serves, is built on AndroidX and cannot take the support-library Fragment the app passes;
// the support-library line (2.x) is not served. Checks and requests runtime permissions for an
// Activity or support Fragment, shows the rationale in a plain AlertDialog, and turns the system's
// answer into PermissionCallbacks calls and @AfterPermissionGranted method runs.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EasyPermissions {

    /**
     * This stub uses fixed English text here; the real library takes its default rationale from
     * its own localized string resources.
     */
    private static final String DEFAULT_RATIONALE =
            "This app needs these permissions to work correctly.";

    private EasyPermissions() {
    }

    /** Receives the split result of a request. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /** Told which button of the rationale dialog the user pressed. */
    public interface RationaleCallbacks {

        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /** True when every one of perms is held (always true below Android 6, where install grants them). */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Requests perms for activity, explaining with rationale first when the system says so. */
    public static void requestPermissions(@NonNull Activity activity, @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        requestPermissions(new PermissionRequest.Builder(activity, requestCode, perms)
                .setRationale(rationale)
                .build());
    }

    /**
     * Held already: the host hears "all granted" at once. Otherwise, when the system says a
     * rationale should be shown, it is shown first; else the system prompt comes up directly.
     */
    public static void requestPermissions(@NonNull final PermissionRequest request) {
        final Object host = request.host;
        final int code = request.requestCode;
        final String[] perms = request.perms.clone();

        if (hasPermissions(contextOf(host), perms)) {
            int[] results = new int[perms.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(code, perms, results, host);
            return;
        }

        boolean showRationale = false;
        for (String perm : perms) {
            if (shouldShowRationale(host, perm)) {
                showRationale = true;
                break;
            }
        }
        if (!showRationale) {
            directRequest(host, code, perms);
            return;
        }

        Activity activity = activityOf(host);
        String message = request.rationale;
        if (message == null) {
            message = request.rationaleRes != 0 ? activity.getString(request.rationaleRes) : DEFAULT_RATIONALE;
        }
        int positive = request.positiveRes != 0 ? request.positiveRes : android.R.string.ok;
        // Unlike the real library's rationale dialog fragment, this plain AlertDialog is not
        // recreated after a configuration change, so a rationale that is on screen during a
        // rotation is lost.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof RationaleCallbacks) {
                            ((RationaleCallbacks) host).onRationaleAccepted(code);
                        }
                        directRequest(host, code, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof RationaleCallbacks) {
                            ((RationaleCallbacks) host).onRationaleDenied(code);
                        }
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(code,
                                    new ArrayList<String>(Arrays.asList(perms)));
                        }
                    }
                })
                .show();
    }

    /**
     * Splits the system's answer into granted and denied, tells every receiver that implements
     * PermissionCallbacks, and when nothing was denied runs the receivers' no-argument methods
     * annotated @AfterPermissionGranted(requestCode).
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }

        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    callbacks.onPermissionsDenied(requestCode, denied);
                }
            }
        }

        if (!granted.isEmpty() && denied.isEmpty()) {
            for (Object receiver : receivers) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when the system would no longer explain any of perms, which after a denial means the
     * user chose "don't ask again". Meant for the denied list handed to onPermissionsDenied.
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Activity host, @NonNull List<String> deniedPermissions) {
        return anyPermanentlyDenied(host, deniedPermissions);
    }

    public static boolean somePermissionPermanentlyDenied(@NonNull Fragment host, @NonNull List<String> deniedPermissions) {
        return anyPermanentlyDenied(host, deniedPermissions);
    }

    private static boolean anyPermanentlyDenied(Object host, List<String> perms) {
        for (String perm : perms) {
            if (!shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        if (receiver == null) {
            return;
        }
        // A non-private method overridden down the hierarchy dispatches to the override anyway,
        // so each such name is run once only.
        Set<String> ranOverridable = new HashSet<String>();
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode) {
                    continue;
                }
                if (!Modifier.isPrivate(method.getModifiers()) && !ranOverridable.add(method.getName())) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName()
                            + " because it is non-void method and/or has input parameters.");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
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
        }
    }

    // ---- host plumbing shared with PermissionRequest and AppSettingsDialog ----

    static void directRequest(Object host, int requestCode, String... perms) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    static Activity activityOf(Object host) {
        if (host instanceof Fragment) {
            Activity activity = ((Fragment) host).getActivity();
            if (activity == null) {
                throw new IllegalStateException("Fragment " + host + " is not attached to an activity");
            }
            return activity;
        }
        return (Activity) host;
    }

    private static Context contextOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        }
        return (Activity) host;
    }
}
