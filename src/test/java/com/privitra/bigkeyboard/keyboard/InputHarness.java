package com.privitra.bigkeyboard.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.InputMethodService;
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
 * Starts the keyboard service on a text field as Android does (create, input view, start input
 * on the field's connection, start the input view), lays the input view out at the screen's size
 * and taps keys where they are drawn.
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
		inputView = service.onCreateInputView();
		service.setInputView(inputView);
		EditorInfo info = new EditorInfo();
		InputConnection connection = field.onCreateInputConnection(info);
		info.packageName = field.getContext().getPackageName();
		Method start = InputMethodService.class.getDeclaredMethod("doStartInput",
				InputConnection.class, EditorInfo.class, boolean.class);
		start.setAccessible(true);
		start.invoke(service, connection, info, false);
		service.onStartInputView(info, false);
		layOut();
	}

	public static InputHarness start() throws Exception {
		return start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
	}

	public static InputHarness start(int inputType, int imeOptions) throws Exception {
		return new InputHarness(inputType, imeOptions);
	}

	/** Lays the input view out at the screen's width and the height it asks for. */
	public void layOut() {
		int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		int height = inputView.getLayoutParams().height;
		inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		inputView.layout(0, 0, width, height);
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

	public String text() {
		return field.getText().toString();
	}

	private void touch(MotionEvent event) {
		service.fullEditText.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
