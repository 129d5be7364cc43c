/*
 * A Glide transformation that center-crops the image to the requested size and draws it with
 * rounded corners. When the border width is positive, it also strokes a border of the given color
 * along the same outline. The constructor turns the dp settings into pixels and builds a key from
 * them. equals, hashCode and the disk cache key all use that key, so instances with the same pixel
 * values and color count as one transformation.
 */
package com.dravino.android.ldqq.shell.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to the target's size, rounds its corners and draws a border around it. The
 * radius and border width are in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.dravino.android.ldqq.shell.util.GlideRoundTransform";

    private final float radius;
    private final String borderColor;
    private final float borderWidth;
    /** Identifies the transformation and its settings, for Glide's caches. */
    private final String key;

    public GlideRoundTransform(Context context, int radiusDp, String borderColor, int borderWidthDp) {
        this.radius = Util.dip2px(context, radiusDp);
        this.borderColor = borderColor;
        this.borderWidth = Util.dip2px(context, borderWidthDp);
        // Built from pixel values: at density 2, a radius of 8 dp and a border of 1 dp add "16.0"
        // and "2.0" around the color.
        this.key = ID + radius + borderColor + borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float half = borderWidth / 2;
        // The rect is inset by half the border because a stroke is centered on its path. For a
        // 100-pixel-wide image with a 4-pixel border, the rect spans 2 to 98 and the stroke covers
        // 0 to 100.
        RectF rect = new RectF(half, half, source.getWidth() - half, source.getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The color string is parsed only here, so with a zero border it is never read.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(Color.parseColor(borderColor));
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && key.equals(((GlideRoundTransform) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }
}
