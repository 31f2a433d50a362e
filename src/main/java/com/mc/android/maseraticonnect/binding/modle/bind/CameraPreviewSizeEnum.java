/*
 * Lists camera preview sizes from widest to narrowest, each with a label and its width and height.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

public enum CameraPreviewSizeEnum {
    // common
    PREVIEW_1920_1080("常见",1920,1080),
    PREVIEW_1920_960("",1920,960),
    PREVIEW_1568_720("",1568,720),

    PREVIEW_1440_1080("常见",1440,1080),
    PREVIEW_1440_720("",1440,720),

    PREVIEW_1280_960("常见",1280,960),
    PREVIEW_1280_720("常见",1280,720),

    PREVIEW_960_720("",960,720),
    PREVIEW_960_544("",960,544),

    PREVIEW_800_480("",800,480),
    PREVIEW_720_480("",720,480),

    PREVIEW_640_480("常见",640,480),
    PREVIEW_640_360("",640,360),

    PREVIEW_480_320("",480,320),
    PREVIEW_384_288("",384,288),
    PREVIEW_352_288("",352,288),

    PREVIEW_320_240("常见",320,240),

    PREVIEW_208_144("",208,144),

    PREVIEW_176_144("常见",176,144),

    ;

    /**
     * Holds the label passed in the constructor; it is separate from the enum's name() method,
     * which returns the constant identifier such as PREVIEW_1920_1080.
     */
    public String name;

    /**
     * Width is capitalized; use it as spelled.
     */
    public int Width;
    public int height;

    private CameraPreviewSizeEnum(String name, int width, int height) {
        this.name = name;
        Width = width;
        this.height = height;
    }

}
