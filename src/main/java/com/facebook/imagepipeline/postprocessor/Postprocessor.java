/*
 * Declares a bitmap transform: process takes a bitmap and a bitmap factory and returns a closeable
 * bitmap reference, while an optional cache key and a name identify the transform.
 */
package com.facebook.imagepipeline.postprocessor;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

import javax.annotation.Nullable;

public interface Postprocessor {
    @Nullable
    public CacheKey getPostprocessorCacheKey();

    public CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory bitmapFactory);

    public String getName();
}
