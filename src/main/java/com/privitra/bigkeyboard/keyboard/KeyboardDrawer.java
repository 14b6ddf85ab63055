/*
 * Paints the BigKeyboard2 overlays on top of the base drawer's keys: small symbol labels in the
 * key corners, a column of word suggestions down the left edge, and, for BigKeyboardBase
 * keyboards, nine icon images. The suggester comes from BigKeyboard2 through setSuggester; until
 * it arrives, and while no characters have been typed, no suggestions are drawn. Key positions
 * come from the keyboard's current row, and sizes come from the keyboard that KeyDrawer holds
 * statically.
 */
package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import java.util.List;

import app.keyboard.layout.KeyDrawer;
import app.keyboard.layout.WordEntry;
import app.keyboard.layout.WordSuggester;
import app.locale.KeyPaints;
import progress.ProgressListener;

public class KeyboardDrawer extends app.keyboard.layout.KeyboardDrawer {
	/**
	 * Path i is drawn on key i of the current row, so the list needs at least nine entries to
	 * match the loop in drawKeyboard.
	 */
	private String[] iconPaths = new String[]{
			"Images/b3-1.png"
			, "Images/b3-2.png"
			, "Images/b3-3.png"
			, "Images/b3-4.png"
			, "Images/b3-5.png"
			, "Images/b3-6.png"
			, "Images/b3-7.png"
			, "Images/b3-8.png"
			, "Images/b3-9.png"
	};

	/**
	 * The cast in the constructor throws ClassCastException for any keyboard that is not a
	 * BigKeyboard2.
	 */
	private BigKeyboard2 keyboard;
	private WordSuggester suggester;
	private ProgressListener listener;

	public KeyboardDrawer(KeyboardState keyboard, Context context) {
		super(keyboard, context);
		this.keyboard = (BigKeyboard2) keyboard;
	}

	/**
	 * Draws up to maxCount characters from labels, each placed right of and below its key's
	 * centre; once i reaches the label length, the remaining keys get nothing.
	 */
	private void drawSymbols(Canvas canvas, int maxCount, String labels) {
		Paint paint = KeyPaints.getShared().resetTextPaint();
		paint.setTextSize(KeyDrawer.keyboard.getKeyHeight() * 0.3F);
		List row = this.keyboard.getCurrentRow();

		for (int i = 0; i < maxCount; i++) {
			// skips the first key of every row
			Key key = (Key) row.get(i + i / 4 + 1);
			double x = (double) key.getCenterX() + KeyDrawer.keyboard.getKeyWidth() * 0.35;
			double y = (double) key.getCenterY() + KeyDrawer.keyboard.getKeyHeight() * 0.25;
			if (i < labels.length()) {
				char ch = labels.charAt(i);
				// BigKeyboard2.setupKeys sets offsetX to 0.4 times the key height, so with a key
				// height of 100 the base size is 40.
				double fontSize = KeyDrawer.keyboard.getOffsetX();
				// Each branch sets its own size multiplier and baseline drop; with a base of 40
				// this first branch draws at 120 on the unshifted baseline.
				if (ch == 46) {
					paint.setTextSize((float) (fontSize * 3.0D));
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) y, paint);
				} else if (ch == 44) {
					paint.setTextSize((float) (fontSize * 2.5D));
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) y, paint);
				} else if (isSpecialChar(ch)) {
					paint.setTextSize((float) (fontSize * 2.0D));
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) (y + fontSize), paint);
				} else if (ch == 43) {
					paint.setTextSize((float) (1.5D * fontSize));
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) (y + 0.5D * fontSize), paint);
				} else if (ch == 35) {
					paint.setTextSize((float) (1.2F * fontSize));
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) (y + 0.5D * fontSize), paint);
				} else if (ch == 45) {
					paint.setTextSize((float) fontSize * 2.0F);
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) (y + 0.6D * fontSize), paint);
				} else if (ch == 95) {
					paint.setTextSize((float) fontSize * 2.0F);
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) (y + 0.6D * fontSize), paint);
				} else if (ch != 0x309C && ch != 0x309B) {
					paint.setTextSize((float) fontSize);
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) y, paint);
				} else {
					paint.setTextSize((float) (fontSize * 2.0D));
					canvas.drawText(String.valueOf(labels.charAt(i)), (int) x, (int) (y + fontSize * 1.2D), paint);
				}
			}
		}

	}

	/**
	 * Word i sits at 1.3 key widths across with its baseline at (i + 1.1) key heights, so with a
	 * key height of 100 the words land at 110, 210 and 310.
	 */
	public void drawSuggestions(Canvas canvas, Paint paint) {
		if (this.suggester != null && this.suggester.isReady() == true
				&& this.suggester.getTypedChars().size() != 0) {
			List suggestions = this.suggester.getSuggestions();
			// Shows at most getRowCount()-1 words, capped by how many suggestions exist. For
			// example, 5 rows with 7 suggestions show 4.
			int count = KeyDrawer.keyboard.getRowCount() - 1;
			if (count > suggestions.size()) {
				count = suggestions.size();
			}

			Paint textPaint = KeyPaints.getShared().getDefaultTextPaint();
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setTextSize(KeyDrawer.keyboard.getKeyHeight() * 0.4F);
			textPaint.setColor(KeyboardSettings.textColor);
			textPaint.setColorFilter(null);

			// The colour and filter are reset on each pass because the marker below sets a
			// lighting filter on this same paint, which would otherwise tint the next word.
			for (int i = 0; i < count; i++) {
				textPaint.setColor(KeyboardSettings.textColor);
				textPaint.setColorFilter(null);
				String word = ((WordEntry) suggestions.get(i)).getWord();
				canvas.drawText(word, KeyDrawer.keyboard.getKeyWidth() * 1.3F, (int) (KeyDrawer.keyboard.getKeyHeight() * (float) (i + 1) + KeyDrawer.keyboard.getKeyHeight() * 0.1D), textPaint);
				// If the marker image cannot be fetched, the word is drawn without one.
				ImageCache.CachedBitmap bitmap = ImageCache.INSTANCE.getBitmap(null, "Images/select_word.png");
				if (bitmap != null) {
					// With a key height of 100, the marker for i = 0 spans 88 to 118 and for i = 1
					// spans 187 to 217: 0.3 key heights tall, one marker roughly every key height.
					keyRect.left = (int) (KeyDrawer.keyboard.getKeyWidth() * 0.25F);
					keyRect.top = (int) (0.3F * (KeyDrawer.keyboard.getKeyHeight() * (float) i * 3.3F + KeyDrawer.keyboard.getKeyHeight() * 2.95F));
					keyRect.right = (int) (KeyDrawer.keyboard.getKeyWidth() * 1.0F);
					keyRect.bottom = (int) (0.3F * (KeyDrawer.keyboard.getKeyHeight() * (1.0F + (float) i * 3.3F) + KeyDrawer.keyboard.getKeyHeight() * 2.95F));
					textPaint.setColorFilter(new LightingColorFilter(KeyboardSettings.secondKeyColor, 0));
					ImageCache.INSTANCE.drawCachedBitmap(canvas, bitmap, keyRect, textPaint);
				}
			}

		}
	}

	/**
	 * BigKeyboard2 calls this when the suggester reports event 200; until then drawSuggestions
	 * draws nothing.
	 */
	public void setSuggester(WordSuggester suggester) {
		this.suggester = suggester;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadBackground(Context context) {
		super.loadBackground(context);
		ImageCache.INSTANCE.preloadBitmap(context, "Images/select_word.png");
	}

	@Override
	public void drawKeyboard(Canvas canvas) {
		super.drawKeyboard(canvas);
		Paint paint = KeyPaints.getShared().getTextPaint(false);
		// This branch returns early, so drawSuggestions runs once here and is not called again at
		// the end.
		if (this.keyboard instanceof BigKeyboardBase) {
			List iconRow = this.keyboard.getCurrentRow();
			int i;
			// Icons and symbols are drawn only while no suggestion is selected, or when there is
			// no suggester.
			if (suggester == null || suggester.selectedIndex < 0) {
				for (i = 0; i < 9; ++i) {
					Key key = (Key) iconRow.get(i);
					ImageCache.CachedBitmap bitmap = ImageCache.INSTANCE.getBitmap(null, this.iconPaths[i]);
					if (bitmap != null) {
						// Icons are 0.8 key heights tall, with width scaled to the bitmap's aspect
						// ratio; with a key height of 100, a 60x40 bitmap becomes 120 by 80,
						// centred on the key.
						double bitmapHeight = this.keyboard.getKeyHeight() * 0.8;
						double bitmapWidth = bitmapHeight * (double) bitmap.getBounds().width() / (double) bitmap.getBounds().height();
						keyRect.left = (int) ((double) key.getCenterX() - bitmapWidth * 0.5D);
						keyRect.top = (int) ((double) key.getCenterY() - bitmapHeight * 0.5D);
						keyRect.right = (int) ((double) key.getCenterX() + bitmapWidth * 0.5D);
						keyRect.bottom = (int) ((double) key.getCenterY() + bitmapHeight * 0.5D);
						ImageCache.INSTANCE.drawCachedBitmap(canvas, bitmap, keyRect, paint);
					}
				}

				// With the mapping in drawSymbols, these nine characters land on keys 1 to 4, 6 to
				// 9 and 11, on top of most of the icons.
				this.drawSymbols(canvas, 9, ".,?!-_';:");
			}

			// The left column strip runs the full view height and is painted after the icons, so
			// it covers the parts of the key 0 and key 5 icons that fall inside it.
			keyRect.left = 0;
			keyRect.top = 0;
			keyRect.right = (int) KeyDrawer.keyboard.getKeyWidth();
			keyRect.bottom = KeyboardState.viewHeight;
			Paint selPaint = KeyPaints.getShared().getBitmapPaint();
			selPaint.setStyle(Paint.Style.FILL);
			selPaint.setColor(KeyboardSettings.pressOnColor);
			canvas.drawRect(keyRect, selPaint);
			this.drawSuggestions(canvas, paint);
			return;
		} else if (KeyboardState.getKeyboardType() == KeyboardState.KeyboardType.KeyboardTypeSmall
				&& !this.compactMode) {
			this.drawSymbols(canvas, BigKeyboard2.getKeyCount(), BigKeyboard2
					.getKeyLabels().toLowerCase());
		} else {
			// getKeyLabels picks an entry of keyLabels by layout and number mode; in number mode
			// on the small digit layout it is entry 1 + 2 + 2 = 5.
			this.drawSymbols(canvas, BigKeyboard2.getKeyCount(), BigKeyboard2.getKeyLabels());
		}

		this.drawSuggestions(canvas, paint);
	}
}
