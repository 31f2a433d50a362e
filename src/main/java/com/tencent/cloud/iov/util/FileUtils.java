/*
 * Stores and loads small strings, saves bitmaps, copies and deletes files, and locates cache
 * directories on app storage. The string store and load methods depend on init having set the
 * static application Context first; until then they do nothing or return null.
 * getStringDataFromFile reads back the layout storeStringData2File writes: an 8-byte write
 * timestamp, a 4-byte length, then the string's bytes, returned together as a Result. The
 * cache-dir helpers prefer external storage when usable and fall back to internal storage,
 * creating missing folders on the way.
 */
package com.tencent.cloud.iov.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtils {
    /**
     * Application context set by init; getExternalCacheDir and getInternalCacheDir also fall back
     * to it when given a null context.
     */
    private static Context sContext;

    private FileUtils() {

    }

    public static void init(@NonNull Context context) {
        // Keeping the application context rather than the caller's stops this static field from
        // holding on to an Activity.
        FileUtils.sContext = context.getApplicationContext();
    }

    public static void storeStringData2File(String data, String file) throws IOException {
        if (sContext == null) {
            return;
        }

        // No separator is inserted, so file should start with one, e.g. "/cache.dat" resolves
        // inside the files directory.
        String filePath = sContext.getFilesDir().getAbsolutePath() + file;
        Log.d("TAG", "FileUtil getStringDataFromFile: "+filePath);
        File file2 = new File(filePath);
        if (!file2.exists()) {
            boolean created = file2.createNewFile();
            // If the file cannot be created the data is dropped without an error.
            if (!created) {
                return;
            }
        }
        // Opening the stream truncates any earlier content, so each call replaces the stored value
        // rather than appending to it.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file2));
        long l = System.currentTimeMillis();
        out.writeLong(l);
        // The stored length is the char count, and writeBytes keeps only the low byte of each
        // char, so the byte count equals that length.
        out.writeInt(data.length());
        out.writeBytes(data);
        out.close();
    }

    public static void storeStringData2FileCacheDir(String data, String file) throws IOException {
        if (sContext == null) {
            return;
        }
        String filePath = sContext.getExternalCacheDir()+File.separator+file;
        Log.d("TAG", "FileUtil storeStringData2FileCacheDir: "+filePath);
        File file2 = new File(filePath);
        if (!file2.exists()) {
            boolean created = file2.createNewFile();
            if (!created) {
                return;
            }
        }
        FileOutputStream outputStream = new FileOutputStream(file2);
        // Writes the data as plain UTF-8 text with no timestamp or length header.
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, "utf-8");
        writer.write(data);
        writer.close();
        outputStream.close();
    }

    public static Result getStringDataFromFile(String file) {
        if (sContext == null) {
            return null;
        }

        String filePath = sContext.getFilesDir().getAbsolutePath() + file;
        Log.d("TAG", "FileUtil getStringDataFromFile: "+filePath);
        File file2 = new File(filePath);
        if (!file2.exists()) {
            return null;
        }
        try {
            DataInputStream inputStream = new DataInputStream(new FileInputStream(file2));
            Result result = new Result();
            // Fields are read in the order written: timestamp, length, then a buffer of len bytes.
            result.time = inputStream.readLong();
            int len = inputStream.readInt();
            byte[] str = new byte[len];
            inputStream.read(str);
            // The bytes are decoded with the platform's default charset.
            String data = new String(str);
            result.data = data;
            return result;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after an I/O error, which is printed rather than thrown, so callers get the same
        // null as for a missing file.
        return null;
    }

    public static Result getStringDataFromFileCacheDir(String file) {
        if (sContext == null) {
            return null;
        }

        // Reads the external cache directory using the same timestamp-plus-length layout as
        // getStringDataFromFile.
        String filePath = sContext.getExternalCacheDir() + File.separator + file;
        Log.d("TAG", "FileUtil getStringDataFromFileCacheDir: " + filePath);
        File file2 = new File(filePath);
        if (!file2.exists()) {
            return null;
        }
        try {
            DataInputStream inputStream = new DataInputStream(new FileInputStream(file2));
            Result result = new Result();
            result.time = inputStream.readLong();
            int len = inputStream.readInt();
            byte[] str = new byte[len];
            inputStream.read(str);
            String data = new String(str);
            result.data = data;
            return result;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void close(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //保存图片
    public static boolean saveBitmap(File outFile, Bitmap bitmap) {
        boolean result = false;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(outFile);
            bos = new BufferedOutputStream(fos);
            // Always encodes as JPEG at full quality, whatever extension the output file has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // True means no exception was thrown while compressing and flushing.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream first pushes its data through to fos; closing fos
            // afterwards has no further effect.
            close(bos);
            close(fos);
        }

        return result;
    }

    /**
     * 拷贝文件
     */
    public static void copyFile(File oldFile, File newFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(oldFile);
            outputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int n;
            // Copies in 1 KB chunks until read stops returning bytes; errors are only printed, and
            // the method returns normally either way.
            while ((n = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFileOrDirectory(String path) {
        // Null or empty paths and paths that don't exist return false without touching the disk.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dirName = new File(path);
        if (!dirName.exists()) {
            return false;
        }

        if (dirName.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }
    /**
     * 删除单个文件
     *
     * @param filePath 文件路径
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 删除目录及目录下的文件
     *
     * @param sPath 要删除的目录的路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // Makes the path end with a separator, e.g. "a/b" becomes "a/b/".
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean bFlag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are deleted depth first; the first failed deletion ends the loop, leaving the
        // remaining entries and this directory in place.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                bFlag = deleteFile(files[i].getAbsolutePath());
                if (!bFlag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                bFlag = deleteDirectory(files[i].getAbsolutePath());
                if (!bFlag) break;
            }
        }
        if (!bFlag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据名称获取目录
     */
    public static File getCacheDir(Context context, String uniqueName) {
        String cachePath;
        /* 设置外部存储目录 */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir(context);
            /* 如果外部存储没有，则使用内部目录 */
            if (cachePath == null) {
                cachePath = getInternalCacheDir(context);
            }
        } else {
            cachePath = getInternalCacheDir(context);
        }
        // The named subfolder is created when missing, so callers normally receive an existing
        // directory.
        File file = new File(cachePath, uniqueName);
        /* 如果文件夹不存在则生成一个文件夹 */
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getExternalCacheDir(Context context) {
        if (context == null) {
            context = sContext;
        }
        // Null here means external storage is unavailable, which getCacheDir takes as the cue to
        // fall back to internal storage.
        File file = context.getExternalCacheDir();
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    public static String getInternalCacheDir(Context context) {
        if (context == null) {
            context = sContext;
        }
        File file = context.getCacheDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * Holds a loaded string and the write time stored with it, in milliseconds since the epoch.
     */
    public static class Result {
        public String data;
        public long time;
    }

}
