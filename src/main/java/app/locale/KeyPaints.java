/*
 * Owns the Paint objects and lighting color filters used to draw keys. initPaints builds a text
 * paint and a bitmap paint from KeyboardSettings. After that, applyFilter picks the bitmap paint's
 * color filter from key state, and resetTextPaint and refreshTextPaint switch the text paint
 * between two colors. The shared instance comes from ImageCache.INSTANCE, and the paint fields
 * stay null until initPaints runs.
 */
package app.locale;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

public class KeyPaints {
	/**
	 * initPaints replaces highlightFilter and darkFilter with filters built from backgroundColor2,
	 * so these starting values apply only before it runs.
	 */
	private ColorFilter highlightFilter = new LightingColorFilter(0xFFcccccc, 0);
	private ColorFilter dimFilter = new LightingColorFilter(0xFF8b969a, 0);
	private ColorFilter mutedFilter = new LightingColorFilter(0xFF80cbc4, 0);
	private ColorFilter darkFilter = new LightingColorFilter(0xFFEEEEEE, 0);
	private ColorFilter accentFilter = new LightingColorFilter(0x00FEEE, 0x008777);
	/**
	 * pressOnColor is read once, when the instance is built; initPaints does not rebuild this
	 * filter.
	 */
	private ColorFilter activeFilter = new LightingColorFilter(KeyboardSettings.pressOnColor, 0);

    public static KeyPaints getShared() {
        return ImageCache.INSTANCE.getLoader();
    }

	private                   LightingColorFilter tintFilter;
	private                   Paint               textPaint;
	protected                 Paint               bitmapPaint;

	// Weighted brightness of the color compared against a fixed threshold
	public static boolean isLightColor(int color) {
		int m = 1000;
		int threshold = 186;

		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// The division is integer and runs before widening to double, so the fraction is dropped.
		// The weights sum to 1000, so white gives 255. Gray 185 gives 185 (dark) and gray 186
		// gives 186 (light).
		double bright = (r*299+g*587+b*114)/m;
		return bright>=threshold;
	}

	public Paint getTextPaint(boolean hasActiveKey) {
		return textPaint;
	}

	public Paint getBitmapPaint() {
		return bitmapPaint;
	}

	public Paint getDefaultTextPaint() {
		return textPaint;
	}

	public Paint resetTextPaint() {
		textPaint.setColor(KeyboardSettings.secondKeyColor);
		textPaint.setColorFilter(null);
		return textPaint;
	}

	public void initPaints() {

		textPaint = new Paint();
		textPaint.setColor(KeyboardSettings.keyColor);
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);

		// The typeface assignments run in order and the last one wins: legacy beats Gujarati,
		// which beats the bold or regular choice, so with both flags set the text paint ends with
		// Droid Sans.
		if ( KeyboardSettings.boldType ) {
			textPaint.setTypeface(ImageCache.getRobotoBoldTypeface());
		} else {
			textPaint.setTypeface(ImageCache.getRobotoRegularTypeface());
		}

		boolean isGujarati = KeyboardSettings.isGujaratiLayout();
		boolean isLegacy = KeyboardSettings.isLegacy();

		if ( isGujarati ) {
			textPaint.setTypeface(ImageCache.getLohitGujaratiTypeface());

		}

		if ( isLegacy ) {
			textPaint.setTypeface(ImageCache.getDroidSansTypeface());
		}


		// Multiplies by keyColor; refreshTextPaint reapplies it after resetTextPaint has cleared
		// the filter.
		this.tintFilter = new LightingColorFilter(KeyboardSettings.keyColor, 0);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

		if (KeyboardSettings.isGujaratiLayout()) {
			bitmapPaint.setTypeface(ImageCache.getLohitGujaratiTypeface());
		}

		if (KeyboardSettings.isLegacy()) {
			bitmapPaint.setTypeface(ImageCache.getDroidSansTypeface());
		}

		highlightFilter = new LightingColorFilter(KeyboardSettings.backgroundColor2, 0);
		darkFilter = new LightingColorFilter(KeyboardSettings.backgroundColor2, 0);

	}

	public void applyFilter(boolean isActiveKey, boolean hasHighlight,

	boolean isMuted) {
		// Branch order sets precedence: an active key ignores the highlight and muted flags, and a
		// key with none of the three flags gets no filter.
		if (isActiveKey) {
			bitmapPaint.setColorFilter(activeFilter);
		} else if (hasHighlight) {
			bitmapPaint.setColorFilter(highlightFilter);
		} else if (isMuted) {
			// For a dark blinkColor, a zero multiplier with backgroundColor2 as the additive term
			// turns every drawn pixel's RGB into backgroundColor2's RGB and keeps only the
			// bitmap's alpha; a light blinkColor instead scales the colors through darkFilter.
			if (!isLightColor(KeyboardSettings.blinkColor)) {
			    bitmapPaint.setColorFilter(
                        new LightingColorFilter(0, KeyboardSettings.backgroundColor2));
            } else {
                bitmapPaint.setColorFilter(darkFilter);
            }

		} else {
			bitmapPaint.setColorFilter(null);
		}
	}

    public void refreshTextPaint() {
        textPaint.setColor(KeyboardSettings.keyColor);
        textPaint.setColorFilter(tintFilter);
    }
}
