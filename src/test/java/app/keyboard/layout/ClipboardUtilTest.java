package app.keyboard.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilTest {

	@Test
	public void copiedTextIsReadBackForPaste() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", ClipboardUtil.getClipboardText(context));
		assertTrue(ClipboardUtil.copyToClipboard(context, "big keys"));
		assertEquals("big keys", ClipboardUtil.getClipboardText(context));
	}
}
