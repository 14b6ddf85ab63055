package com.privitra.bigkeyboard.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the keyboard service on a text field as Android does (create, start input on the
 * field's connection, show the window with its input view), lays the input view out at the
 * screen's size and taps keys where they are drawn.
 */
public final class InputHarness {

	public final SoftKeyboard service;
	public final EditText field;
	public final View inputView;

	private InputHarness(int inputType, int imeOptions) throws Exception {
		field = new EditText(RuntimeEnvironment.getApplication());
		field.setInputType(inputType);
		field.setImeOptions(imeOptions);
		service = Robolectric.buildService(SoftKeyboard.class).create().get();
		EditorInfo info = new EditorInfo();
		InputConnection connection = field.onCreateInputConnection(info);
		info.packageName = field.getContext().getPackageName();
		// The system hands the service its window token, starts input on the field's connection
		// and shows the window, which creates the input view and starts it.
		Method token = service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
		token.setAccessible(true);
		token.invoke(service.getWindow(), new Binder());
		service.onCreateInputMethodInterface().startInput(connection, info);
		service.showWindow(true);
		inputView = (View) service.fullEditText.getParent();
		layOut();
	}

	public static InputHarness start() throws Exception {
		return start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
	}

	public static InputHarness start(int inputType, int imeOptions) throws Exception {
		return new InputHarness(inputType, imeOptions);
	}

	/** Lays the input view out as the input method's window does: the screen's width, the height it wraps. */
	public void layOut() {
		idle(100);
		android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		inputView.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
		inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
		idle(100);
	}

	public BigKeyboard keyboard() {
		return service.fullEditText.mainKeyboard;
	}

	/** The key that shows the given character in the keyboard's current mode, or null. */
	public Key key(char c) {
		for (Key key : keyboard().getCurrentRow()) {
			if (key.getKeyType() == Key.KeyType.Char && key.charFor(KeyboardState.keyboardType) == c) {
				return key;
			}
		}
		return null;
	}

	public Key key(Key.KeyType type) {
		for (Key key : keyboard().getCurrentRow()) {
			if (key.getKeyType() == type) {
				return key;
			}
		}
		return null;
	}

	public void tap(Key key) {
		press(key, 50);
	}

	/** Presses the key at its drawn centre and lifts the finger after the given time. */
	public void press(Key key, long millis) {
		float x = (float) key.getCenterX();
		float y = (float) key.getCenterY();
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(millis);
		touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle(300);
	}

	/** Holds the key down for the given real time: the long-press timer runs on its own thread. */
	public void hold(Key key, long millis) throws InterruptedException {
		float x = (float) key.getCenterX();
		float y = (float) key.getCenterY();
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		Thread.sleep(millis);
		idle(50);
		touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle(300);
	}

	/** Flicks sideways from the key's centre by dx pixels, at once (within the swipe time). */
	public void swipe(Key key, float dx) {
		float x = (float) key.getCenterX();
		float y = (float) key.getCenterY();
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		touch(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		touch(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle(300);
	}

	public String text() {
		return field.getText().toString();
	}

	/** Puts text in the field with the given selection and tells the service, as the editor does. */
	public void put(String text, int selStart, int selEnd) {
		int oldStart = field.getSelectionStart();
		int oldEnd = field.getSelectionEnd();
		field.setText(text);
		field.setSelection(selStart, selEnd);
		service.onUpdateSelection(oldStart, oldEnd, selStart, selEnd, -1, -1);
		idle(100);
	}

	/** Draws the keyboard once, as the screen's next frame does, and returns the picture. */
	public android.graphics.Bitmap frame() {
		View keys = service.fullEditText;
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(keys.getWidth(), keys.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		keys.draw(new android.graphics.Canvas(picture));
		return picture;
	}

	/** The bitmaps that one frame draws over the key's centre. */
	public java.util.List<android.graphics.Bitmap> bitmapsAt(Key key) {
		final java.util.List<android.graphics.Bitmap> drawn = new java.util.ArrayList<>();
		final int x = (int) key.getCenterX();
		final int y = (int) key.getCenterY();
		View keys = service.fullEditText;
		keys.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(keys.getWidth(), keys.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(android.graphics.Bitmap bitmap, android.graphics.Rect src, android.graphics.Rect dst,
					android.graphics.Paint paint) {
				if (dst.contains(x, y)) {
					drawn.add(bitmap);
				}
			}
		});
		return drawn;
	}

	private void touch(MotionEvent event) {
		service.fullEditText.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
