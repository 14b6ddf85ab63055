/*
 * Reads clipboard content as text and writes plain text back to the clipboard. getClipboardText
 * takes the first item of the primary clip and hands it to readClipItemText, which turns a text,
 * URI or intent item into a string. copyToClipboard stores a string through the text-only
 * ClipboardManager API and reports success as a boolean.
 */
package app.keyboard.layout;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Objects;

public abstract class ClipboardUtil {


    /**
     * Tries the item's sources in turn and returns the first that yields something: its text, the
     * content behind its URI read as text, the URI string when that content can't be opened or
     * reading it is refused, the intent as an android-app URI, and otherwise an empty string. An
     * I/O error while reading returns the exception's text instead.
     */
    static public CharSequence readClipItemText(Context ctx, ClipData.Item item) {
        CharSequence seq = item.getText();
        if (seq != null) {
            return seq;
        }
        Uri u = item.getUri();
        if (u != null) {
            FileInputStream fis = null;
            try {
                // Asks the resolver for the URI as any text MIME type; the bytes are decoded as
                // UTF-8 in 8192-char chunks until read returns -1.
                fis = ctx
                        .getContentResolver()
                        .openTypedAssetFileDescriptor(u, "text/*", null)
                        .createInputStream();
                Reader reader = new InputStreamReader(fis, "UTF-8");
                StringBuilder builder = new StringBuilder(128);
                char[] buffer = new char[8192];
                int len;
                while ((len = reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
                return builder.toString();
            } catch (FileNotFoundException | SecurityException e) {
                // Unable to open content URI as text, or not allowed to read it...  not really an
                // error, just something to ignore.
            } catch (IOException e) {
                // Something bad has happened.
                return e.toString();
            } finally {
                // Runs on every exit, including the returns above, so the stream is closed; a
                // failure while closing is ignored.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
            return u.toString();
        }
        Intent intent = item.getIntent();
        if (intent != null) {
            return intent.toUri(Intent.URI_ANDROID_APP_SCHEME);
        }
        return "";
    }

    /**
     * Returns an empty string when there is no primary clip; only the first item is read.
     */
    public static String getClipboardText(Context ctx) {
        // Gets a handle to the clipboard service.
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
        // Gets the clipboard data from the clipboard
        ClipData clip = clipboard.getPrimaryClip();
        CharSequence paste;
        if (clip != null) {
            // Gets the first item from the clipboard data
            ClipData.Item item = clip.getItemAt(0);
            paste = readClipItemText(ctx, item);
            return paste.toString();
        } else {
            return "";
        }
    }

    /**
     * Any exception, including the NullPointerException from requireNonNull when no service comes
     * back, yields false instead of propagating.
     */
    static public boolean copyToClipboard(Context ctx, String s) {
        try {
            Object clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            Objects.requireNonNull(clipboard);
            ((ClipboardManager) clipboard).setText(s);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
