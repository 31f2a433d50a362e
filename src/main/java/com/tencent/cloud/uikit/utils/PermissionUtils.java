/*
 * Wraps EasyPermissions checks and requests for the camera, storage and location permission
 * groups. Each request method first asks EasyPermissions whether any permission in its group is
 * permanently denied; if one is, it opens an AppSettingsDialog that sends the user to system
 * settings, and if none is, it makes a normal request with a rationale and request code 0x01. The
 * request result goes to the caller's permission callbacks. isSettingsPermissionRequest lets a
 * caller recognise a return from the settings screen. requestPermissionsNew lets a caller choose
 * the code and permissions and leave out the rationale.
 */
package com.tencent.cloud.uikit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.cloud.uikit.R;

import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 权限
 *
 */
public final class PermissionUtils {
    /**
     * The camera, storage and location requests all use this same code, so a result cannot tell
     * those groups apart by its code alone.
     */
    private static final int    PERMISSION_REQUEST_CODE       = 0x01;
    private static final String PERMISSION_CAMERA[]           = {Manifest.permission.CAMERA};
    /**
     * Storage counts as granted only when both read and write are granted.
     */
    private static final String PERMISSION_READ_WRITE[]       = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Location asks for both coarse and fine access together.
     */
    private static final String PERMISSION_READ_LOCATION[]    = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 判断是否有摄像头权限
     */
    public static boolean hasCameraPermissions(Context context) {
        // true only when every permission in the array is granted.
        return EasyPermissions.hasPermissions(context, PERMISSION_CAMERA);
    }

    /**
     * 判断是否有读写权限
     */
    public static boolean hasReadWritePermissions(Context context) {
        return EasyPermissions.hasPermissions(context, PERMISSION_READ_WRITE);
    }

    /**
     * 请求读写权限
     */
    public static void requestsReadWritePermissions(Activity activity) {
        // When any permission in the group is permanently denied, the system dialog would not
        // appear again, so the user is sent to the app settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(PERMISSION_READ_WRITE))) {
            // The settings screen's result comes back with
            // AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, which isSettingsPermissionRequest
            // matches.
            new AppSettingsDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setRationale(R.string.permission_rationale_storage_setting)
                    .setPositiveButton(R.string.setup)
                    .build()
                    .show();
        } else {
            // EasyPermissions shows the rationale first when it needs to, with "setup" as the
            // positive button, and then makes the system request.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(activity, PERMISSION_REQUEST_CODE, PERMISSION_READ_WRITE)
                            .setRationale(R.string.permission_rationale_storage)
                            .setPositiveButtonText(R.string.setup)
                            .build());
        }
    }

    /**
     * 请求打开摄像头权限
     */
    public static void requestCameraPermissions(Fragment activity) {
        // Fragment version of the camera request; the result goes back to the fragment rather than
        // to an activity.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(PERMISSION_CAMERA))) {
            new AppSettingsDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setRationale(R.string.permission_rationale_camera_setting)
                    .setPositiveButton(R.string.setup)
                    .build()
                    .show();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(activity, PERMISSION_REQUEST_CODE, PERMISSION_CAMERA)
                            .setRationale(R.string.permission_rationale_camera)
                            .setPositiveButtonText(R.string.setup)
                            .build());
        }
    }

    /**
     * 请求打开摄像头权限
     */
    public static void requestCameraPermissions(Activity activity) {
        // Same flow as the Fragment overload, but results go to the activity.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(PERMISSION_CAMERA))) {
            new AppSettingsDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setRationale(R.string.permission_rationale_camera_setting)
                    .setPositiveButton(R.string.setup)
                    .build()
                    .show();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(activity, PERMISSION_REQUEST_CODE, PERMISSION_CAMERA)
                            .setRationale(R.string.permission_rationale_camera)
                            .setPositiveButtonText(R.string.setup)
                            .build());
        }
    }

    /**
     * 请求地点权限
     */
    public static void requestLocationPermissions(Activity activity) {
        // Location uses the same settings-or-request flow with its own rationale strings.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(PERMISSION_READ_LOCATION))) {
            new AppSettingsDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setRationale(R.string.permission_rationale_location_setting)
                    .setPositiveButton(R.string.setup)
                    .build()
                    .show();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(activity, PERMISSION_REQUEST_CODE, PERMISSION_READ_LOCATION)
                            .setRationale(R.string.permission_rationale_location)
                            .setPositiveButtonText(R.string.setup)
                            .build());
        }
    }

    /**
     * 请求权限，rationale为空时直接请求，不显示说明弹框
     *
     * @param activity
     * @param rationale
     * @param requestCode
     * @param permissions
     */
    public static void requestPermissionsNew(@NonNull final Activity activity,
                                             String rationale,
                                             final int requestCode,
                                             @NonNull @Size(min = 1) final String... permissions) {
        // A non-empty rationale goes through the standard EasyPermissions path, which may show an
        // explanation first.
        if (!TextUtils.isEmpty(rationale)) {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
        } else {
            // With an empty or null rationale, the request is built only to get its helper, and
            // directRequestPermissions goes straight to the system dialog.
            final PermissionRequest req = new PermissionRequest.Builder(activity, requestCode, permissions).build();
            req.getHelper().directRequestPermissions(requestCode, permissions);
        }
    }

    /**
     * 判断requestCode是否为从系统设置页返回时使用的请求码
     */
    public static boolean isSettingsPermissionRequest(final int requestCode) {
        // Matches the fixed code that AppSettingsDialog uses when the user returns from system
        // settings.
        return AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE == requestCode;
    }
}
