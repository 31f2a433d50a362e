// Stand-in for Android-Image-Cropper's CropImageView: only its option enums are used by the callers.
package com.theartofdev.edmodo.cropper;

/**
 * These enums lack the library's OFF, ON_TOUCH and OVAL values.
 */
public class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
