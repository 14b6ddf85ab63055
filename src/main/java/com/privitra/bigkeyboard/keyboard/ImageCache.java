/*
 * Keeps asset bitmaps in memory by name and draws them scaled into a target rectangle. It also
 * creates four typefaces lazily. getBitmap loads an image through BitmapUtils.loadAssetBitmap on
 * first request and records the full image bounds with it. Later requests reuse that entry until
 * it is recycled. The static draw routes through the shared INSTANCE. Each typeface getter reads
 * assets from SoftKeyboard.getInstance(), so that instance must exist before the first call.
 */
package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.locale.BitmapUtils;
import app.locale.KeyPaints;

public class ImageCache {

    public static ImageCache INSTANCE = new ImageCache();
    private static Typeface lohitGujaratiTypeface;
    private static Typeface droidSansTypeface;
    private static Typeface robotoRegularTypeface;
    private static Typeface robotoBoldTypeface;
    /**
     * Raw map from asset name to CachedBitmap, so every read casts the value.
     */
    private Map bitmaps;
    private KeyPaints loader;

    public ImageCache() {
        bitmaps = new HashMap();
        loader = new KeyPaints();
    }

    public static void draw(Canvas canvas, String name, Rect target, Paint paint, Context context) {
        INSTANCE.drawNamed(canvas, name, target, paint, context);
    }

    public static Typeface getDroidSansTypeface() {
        // Created on the first call and reused afterwards; the same pattern holds for the other
        // typeface getters.
        if (droidSansTypeface == null)
            droidSansTypeface = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/DroidSans.ttf");
        return droidSansTypeface;
    }

    public static Typeface getLohitGujaratiTypeface() {
        if (lohitGujaratiTypeface == null)
            lohitGujaratiTypeface = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/Lohit-Gujarati.ttf");
        return lohitGujaratiTypeface;
    }

    public static Typeface getRobotoRegularTypeface() {
        if (robotoRegularTypeface == null)
            robotoRegularTypeface = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/Roboto-Regular.ttf");
        return robotoRegularTypeface;
    }

    public static Typeface getRobotoBoldTypeface() {
        if (robotoBoldTypeface == null)
            robotoBoldTypeface = Typeface.createFromAsset(SoftKeyboard.getInstance().getAssets(), "fonts/roboto-bold.ttf");
        return robotoBoldTypeface;
    }

    public void releaseBitmap(Context context, String name) {
        CachedBitmap cb = (CachedBitmap) bitmaps.get(name);
        // Recycles the pixels and drops the entry, so the next getBitmap for this name loads a
        // fresh copy.
        if (cb != null) {
            cb.bitmap.recycle();
            bitmaps.remove(name);
        }
    }

    public CachedBitmap getBitmap(Context context, String name) {
        CachedBitmap cb = (CachedBitmap) bitmaps.get(name);
        // A recycled entry counts as missing, so it is reloaded and the map entry is replaced.
        if (cb != null && cb.bitmap.isRecycled()) cb = null;
        if (cb == null) {
            cb = ImageCache.this.new CachedBitmap();
            // A null context falls back to the keyboard service instance.
            cb.bitmap = BitmapUtils.loadAssetBitmap(context == null ? SoftKeyboard.getInstance() : context, name);
            // On a failed load nothing is cached, so the next call tries again.
            if (cb.bitmap == null) return null;
            cb.name = name;
            // The bounds cover the whole image, so drawing scales all of it into the target; a
            // 64x32 image drawn into a 128x64 target doubles in size.
            cb.bounds = new Rect(0, 0, cb.bitmap.getWidth(), cb.bitmap.getHeight());
            bitmaps.put(name, cb);
        }
        return cb;
    }

    public KeyPaints getLoader() {
        return loader;
    }

    public void preloadBitmap(Context context, String name) {
    }

    public void drawCachedBitmap(Canvas canvas, CachedBitmap cb, Rect target, Paint paint) {
        canvas.drawBitmap(cb.bitmap, cb.bounds, target, paint);
    }

    public void drawNamed(Canvas canvas, String name, Rect target, Paint paint, Context context) {
        // A null name or a failed load draws nothing.
        if (name != null) {
            CachedBitmap cb = getBitmap(context, name);
            if (cb != null) canvas.drawBitmap(cb.bitmap, cb.bounds, target, paint);
        }
    }

    public class CachedBitmap {
        public Bitmap bitmap;
        public String name;
        public Rect bounds;

        public CachedBitmap() {
        }

        public Rect getBounds() {
            return bounds;
        }
    }
}
