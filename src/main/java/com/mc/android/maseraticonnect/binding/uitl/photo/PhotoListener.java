package com.mc.android.maseraticonnect.binding.uitl.photo;

import android.net.Uri;

import java.io.File;

public interface PhotoListener {
    /**
     * @param ImaguUri  图片的uri
     * @param cutImgFIle 截图后的图片文件
     *
     *  注：在使用PhotoUtils进行选择图片后onActivityResult返回会调用方法
     *      返回截图后图片的uri 和 文件
     *      回调会在选图片为PhotoUtils.CUT_PHOTO条件后 执行
     */
    void complete(Uri ImaguUri, File cutImgFIle);
}
