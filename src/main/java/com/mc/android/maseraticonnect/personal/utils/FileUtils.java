/*
 * Static file helpers for renaming files in place and reading file extensions. They also build
 * FileProvider content URIs and create and return the app's image and download folders on external
 * storage.
 */
package com.mc.android.maseraticonnect.personal.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtils {
    /** * 修改文件名 */
    public static String editFileName(String filePath, String newImageName) {
        File file = new File(filePath);
        // The new name is placed in the same parent directory, so only the name changes; the new
        // path is returned whatever renameTo reports.
        String path = file.getAbsoluteFile().getParentFile().getPath() + "/" + newImageName;
        File newFile = new File(path);
        file.renameTo(newFile);
        return newFile.getAbsolutePath();
    }

    /** * 获取后缀名 **/
    public static String getSuffixFile(String filePath) {
        String fileName = new File(filePath) .getName();
        // Takes the text after the last dot, so "a/b/photo.jpg" gives "jpg"; with no dot,
        // lastIndexOf is -1, the substring starts at 0 and the whole name comes back.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    public static Uri getFileForUri(Context context, File file) {
        String packageName = context.getPackageName();
        return getFileForUri(context, file, packageName);
    }


    public static Uri getFileForUri(Context context, File file, String packageName) {
        // The authority is the package name plus ".fileprovider", so a FileProvider with exactly
        // that authority must be declared for this call to resolve the file.
        Uri picPath = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
        return picPath;
    }


    public static String getImageRootPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "/Maserati/Image/";
        File file = new File(path);
        // The folder is created on first use, so callers can write into the returned path straight
        // away.
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    public static String getDownloadRootPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "/Maserati/Download/";
        File file = new File(path);
        // Same create-on-demand step as the image folder, for downloads.
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

}
