/*
 * Every hook Glide calls is passed to one IovAppGlideModule, so options, registered components and
 * manifest parsing all follow that module. Glide excludes no modules here, and every request
 * manager it builds is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.tencent.cloud.iov.util.image.GlideRequests;
import com.tencent.cloud.iov.util.image.IovAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Joins the app's {@link IovAppGlideModule} to Glide, which looks this class up by name, and makes
 * Glide hand out {@link GlideRequests}. Written by hand in place of the class Glide's annotation
 * processor generates.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * A single instance, created with this object and used by all the hooks below.
     */
    private final IovAppGlideModule appGlideModule = new IovAppGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module is left out.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's method, so each RequestManager Glide
        // creates is a GlideRequests.
        return GlideRequests::new;
    }
}
