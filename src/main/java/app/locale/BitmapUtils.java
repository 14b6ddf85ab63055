/*
 * Converts density-independent sizes to pixels and loads asset files as Bitmaps. loadAssetBitmap
 * passes the bytes from readAssetBytes to decodeBitmap, so a failed read gives null instead of an
 * exception.
 */
package app.locale;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public abstract class BitmapUtils {
    public static int dpToPixels(int dp, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // 160 dpi is the baseline density
        return (int) (dp * (densityDpi / 160f));
    }

    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null)
            return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap loadAssetBitmap(Context ctx, String path) {
        return decodeBitmap(readAssetBytes(ctx, path));
    }

    public static byte[] readAssetBytes(Context ctx, String path) {
        try {
            AssetManager assets = ctx.getAssets();
            InputStream input = assets.open(path);
            // The buffer is sized from available() and filled by a single read. Any exception,
            // such as a missing asset, is caught and gives null.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();
            return buffer;
        } catch (Exception ex) {
            return null;
        }
    }
}
