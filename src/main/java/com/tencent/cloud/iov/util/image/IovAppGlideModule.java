package com.tencent.cloud.iov.util.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * For Generated Glide API
 *
 */
@GlideModule
public final class IovAppGlideModule extends AppGlideModule {
}
