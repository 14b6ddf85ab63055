package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.privitra.bigkeyboard.keyboard.InputHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ColorPickerTest {

	private ColorPickerDialog dialog;
	private int picked;

	@Before
	public void showDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] palette = {Color.WHITE, Color.GRAY, Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
		dialog = new ColorPickerDialog(activity, 0xff336699, 0, palette, color -> picked = color);
		dialog.show();
		InputHarness.idle(100);
	}

	/** Touches the wheel at an offset from its centre. */
	private void touch(double dx, double dy) {
		ColorWheelView wheel = dialog.wheel;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				(float) (wheel.getWidth() / 2 + dx), (float) (wheel.getHeight() / 2 + dy), 0);
		wheel.dispatchTouchEvent(event);
		event.recycle();
	}

	private float[] hsv() {
		float[] hsv = new float[3];
		Color.colorToHSV(dialog.wheel.getColor(), hsv);
		return hsv;
	}

	@Test
	public void discSetsHueAndSaturationAndTheRingSetsValueKeepingTheHue() {
		int w = dialog.wheel.getWidth();
		assertTrue(w > 0);
		int outer = w / 2 - w * 2 / 100 - w * 4 / 100;
		int inner = outer - w * 10 / 100;
		int hueRadius = inner - w * 5 / 100;
		// Straight up from the centre is hue 90, half way out is saturation 0.5.
		touch(0, -hueRadius / 2.0);
		assertEquals(90, hsv()[0], 1);
		assertEquals(0.5, hsv()[1], 0.02);
		assertEquals(1, hsv()[2], 0.001);
		assertEquals(Integer.toHexString(dialog.wheel.getColor()).substring(2),
				dialog.hexInput.hexText.getText().toString());
		// The top of the right half ring is value 0 (black); its bottom brings the colour back.
		double mid = (inner + outer) / 2.0;
		touch(1, -mid);
		assertEquals(Color.BLACK, dialog.wheel.getColor());
		touch(1, mid);
		assertEquals(90, hsv()[0], 1);
		assertEquals(0.5, hsv()[1], 0.02);
		assertEquals(1, hsv()[2], 0.01);
	}

	@Test
	public void hexTextSetsTheWheelAndRejectedTextKeepsTheColour() {
		dialog.hexInput.hexText.setText("00ff00");
		assertEquals(0xff00ff00, dialog.wheel.getColor());
		dialog.hexInput.hexText.setText("1234567");
		dialog.hexInput.hexText.setText("12345g");
		dialog.getButton(ColorPickerDialog.BUTTON_POSITIVE).performClick();
		InputHarness.idle(100);
		// Seven digits are cut to six by the field, a non-hex letter is no colour.
		assertEquals(0xff123456, picked);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWheelLaidOutAgainDrawsOnlyItsNewRing() {
		ColorWheelView wheel = dialog.wheel;
		int w = wheel.getWidth();
		int h = wheel.getHeight();
		wheel.layout(0, 0, 2 * w, 2 * h);
		Bitmap bitmap = Bitmap.createBitmap(2 * w, 2 * h, Bitmap.Config.ARGB_8888);
		wheel.draw(new Canvas(bitmap));
		// The middle of the left ring at the first size lies outside the wheel at twice that size.
		int outer = w / 2 - w * 2 / 100 - w * 4 / 100;
		int inner = outer - w * 10 / 100;
		assertEquals(0, Color.alpha(bitmap.getPixel(w / 2 - (outer + inner) / 2, h / 2)));
	}
}
