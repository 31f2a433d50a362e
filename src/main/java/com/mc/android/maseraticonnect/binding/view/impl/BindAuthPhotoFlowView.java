/*
 * Ties the camera's lifetime to both the preview surface and the activity. startPreview runs when
 * the surface is created and again on resume; releaseCamera runs when the surface is destroyed and
 * again on pause. Whichever of each pair comes first opens or frees the camera, and the other call
 * does nothing. A tap takes one JPEG, writes it to the binding cache folder and ends the screen
 * with its path; if the write fails, the screen stays open for another try.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.modle.bind.CameraPreviewSizeEnum;
import com.mc.android.maseraticonnect.binding.uitl.BindingDataUtil;
import com.mc.android.maseraticonnect.binding.widget.FrameLayoutWithHole;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.impl.BaseFlowView;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * In-app camera for the photo of the registration certificate: a preview behind a mask whose hole
 * frames the VIN. The photo is saved as a JPEG and its path handed back as the "filePath" extra.
 */
public class BindAuthPhotoFlowView extends BaseFlowView<IPresenter> {

    private SurfaceView mPreview;
    private Camera mCamera;
    /**
     * Set while a picture is being taken so that repeated taps are ignored. It is cleared only
     * when saving fails, because a successful save finishes the screen.
     */
    private boolean mTaking;

    public BindAuthPhotoFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IPresenter createPresenter() {
        // The photo is only handed back to the caller, so there is nothing to load.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.bind_auth_photo_activity);
        Activity activity = getActivity();
        activity.findViewById(R.id.ivBack).setOnClickListener(v -> activity.finish());
        FrameLayoutWithHole mask = activity.findViewById(R.id.flMask);
        // The hole radius is 40% of the screen width, so the hole spans 80% of it; on a screen
        // 1080 pixels wide the radius is 432 pixels.
        mask.setRadius((int) (ScreenUtil.getScreenWidth(activity) * 0.4));
        mPreview = activity.findViewById(R.id.svPreview);
        mPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }
        });
        activity.findViewById(R.id.tvTakePhoto).setOnClickListener(this::takePhoto);
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void startPreview() {
        Surface surface = mPreview.getHolder().getSurface();
        // Returns early when a camera is already open, or when the surface exists but is not yet
        // valid; in that case the surfaceCreated callback calls this again later.
        if (mCamera != null || surface != null && !surface.isValid()) {
            return;
        }
        try {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when the device has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // previewSize returns null only for an empty or missing list, and then the camera
            // keeps its default preview size.
            Camera.Size size = previewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
            }
            // Rotates only the on-screen preview by 90 degrees; the JPEG bytes later handed to the
            // picture callback are not affected by this call.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure while opening or configuring releases whatever was opened, then tells
            // the user the camera could not start.
            releaseCamera();
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.auth_fail_hint_camera_init), Toast.LENGTH_LONG);
        }
    }

    /**
     * The largest of the usual sizes the camera offers, else the camera's own first size.
     */
    private Camera.Size previewSize(List<Camera.Size> supported) {
        if (supported == null || supported.isEmpty()) {
            return null;
        }
        // The outer loop walks the enum in declaration order, so the first listed size that the
        // camera supports is returned, whatever order the camera lists its own sizes in.
        for (CameraPreviewSizeEnum usual : CameraPreviewSizeEnum.values()) {
            for (Camera.Size size : supported) {
                if (size.width == usual.Width && size.height == usual.height) {
                    return size;
                }
            }
        }
        return supported.get(0);
    }

    private void takePhoto(View view) {
        // Ignored before the camera is open and while a capture is still in progress.
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, (data, camera) -> {
            File dir = BindingDataUtil.getLocalDirectory(getActivity());
            // The name carries the capture time in milliseconds, so each photo goes to a new file
            // instead of overwriting the last one.
            File photo = new File(dir, "vin_" + System.currentTimeMillis() + ".jpg");
            try {
                // The result of mkdirs is ignored; if the folder cannot be made, the stream
                // constructor throws and the failure branch below runs.
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    out.write(data);
                }
            } catch (IOException e) {
                // Clearing the flag lets the user tap again once the failure message has been
                // shown.
                mTaking = false;
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.photo_get_fail), Toast.LENGTH_LONG);
                return;
            }
            // The caller receives the absolute path, and the file stays in the cache folder; this
            // screen never deletes it.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
            getActivity().finish();
        });
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Stops and frees the camera, then nulls the field so the next startPreview opens it
            // afresh; a second call does nothing.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
