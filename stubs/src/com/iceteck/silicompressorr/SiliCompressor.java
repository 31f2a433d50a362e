// Stand-in for SiliCompressor's video compression. A video transcoder is not rebuilt here: the source
// video is copied unchanged into the destination dir and the copy's path is returned.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * @param videoFilePath   a file path or a file: URI
     * @param destinationDir  the dir the output goes to (created when missing)
     * @return the path of the output video
     * @throws URISyntaxException when videoFilePath is a malformed file: URI
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight,
                                int bitrate) throws URISyntaxException {
        // outWidth, outHeight and bitrate are ignored here. SiliCompressor re-encodes the video to
        // that size and bitrate.
        File source = videoFilePath.startsWith("file:")
                ? new File(new URI(videoFilePath)) : new File(videoFilePath);
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy " + source + " to " + target, e);
        }
        return target.getAbsolutePath();
    }
}
