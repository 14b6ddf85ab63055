/*
 * Checks under Robolectric how ClipboardUtil copies text and reads the clipboard back for pasting.
 * One test copies plain text and reads it back. The other puts a raw content URI on the clipboard
 * whose provider throws SecurityException when its stream is opened, and expects the URI string as
 * the pasted text. ClosedProvider is registered under the authority other.notes for that case.
 */
package app.keyboard.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilTest {

	@Test
	public void copiedTextIsReadBackForPaste() {
		Context context = RuntimeEnvironment.getApplication();
		// Before any copy, the clipboard reads as the empty string, not null.
		assertEquals("", ClipboardUtil.getClipboardText(context));
		assertTrue(ClipboardUtil.copyToClipboard(context, "big keys"));
		assertEquals("big keys", ClipboardUtil.getClipboardText(context));
	}

	/** Another app's content that this app may not read. */
	public static class ClosedProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) {
			// Refusing to open the stream models data this app may not read; getType still answers
			// text/plain, so the clip looks readable as text.
			throw new SecurityException("no permission");
		}
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return "text/plain"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	@Test
	public void aCopiedLinkThatMayNotBeReadIsPastedAsTheLink() {
		Context context = RuntimeEnvironment.getApplication();
		// Registers the refusing provider under the authority used in the URI below, so resolving
		// the clip reaches it.
		Robolectric.setupContentProvider(ClosedProvider.class, "other.notes");
		Uri uri = Uri.parse("content://other.notes/note/1");
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newRawUri("note", uri));
		// The expected text is the link itself, so a refused read must fall back to the URI rather
		// than fail or give empty text.
		assertEquals(uri.toString(), ClipboardUtil.getClipboardText(context));
	}
}
