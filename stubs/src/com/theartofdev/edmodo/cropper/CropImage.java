// Stand-in for Android-Image-Cropper's CropImage: builds the request that starts CropImageActivity for
// result and reads the cropped image's Uri (or the error) back from the result Intent.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_TITLE = "CROP_IMAGE_EXTRA_TITLE";
    static final String EXTRA_BUTTON_TITLE = "CROP_IMAGE_EXTRA_BUTTON_TITLE";
    static final String EXTRA_RECT = "CROP_IMAGE_EXTRA_RECT";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result of CropImageActivity, or null when the Intent is null (e.g. the crop was cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_ERROR);
        return new ActivityResult(uri, error);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CharSequence activityTitle;
        private CharSequence cropButtonTitle;
        private Rect initialCropWindow;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** The stand-in's activity draws no crop window, so there are no guidelines to show. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            this.cropButtonTitle = title;
            return this;
        }

        /** The crop is always the rectangle of the initial crop window. */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /** The stand-in's activity offers no rotation. */
        public ActivityBuilder setAllowCounterRotation(boolean allow) {
            return this;
        }

        /** The stand-in's activity offers no flipping. */
        public ActivityBuilder setAllowFlipping(boolean allow) {
            return this;
        }

        /** The stand-in's activity offers no rotation. */
        public ActivityBuilder setAllowRotation(boolean allow) {
            return this;
        }

        /** The part of the image (in image pixels) to keep; it is clipped to the image. */
        public ActivityBuilder setInitialCropWindowRectangle(Rect rect) {
            this.initialCropWindow = rect;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_TITLE, activityTitle);
            intent.putExtra(EXTRA_BUTTON_TITLE, cropButtonTitle);
            intent.putExtra(EXTRA_RECT, initialCropWindow);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Holds only the cropped Uri and the error. The library's ActivityResult also gives the
     * original Uri, the crop rectangle, the crop points and the rotation, and this stub keeps none
     * of them.
     */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
