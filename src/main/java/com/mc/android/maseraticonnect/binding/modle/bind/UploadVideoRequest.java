/*
 * Request bean with the video's address and its type; the constructor takes url first, then
 * videoType.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * An uploaded live video of the car owner, given by its address, and its type (1 personal, 2
 * entrusted by an enterprise).
 */
public class UploadVideoRequest {
    private String url;
    /**
     * The type is a string, so its values travel as text such as "1", not as numbers.
     */
    private String videoType;

    public UploadVideoRequest() {
    }

    public UploadVideoRequest(String url, String videoType) {
        this.url = url;
        this.videoType = videoType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
