/*
 * Draws a small preview of a keyboard theme: a filled background and seven sample keys, QWERTYU,
 * in two staggered rows. Their look comes from a ThemeManager palette, the key shape (shapeKeys)
 * and a key style mode (typeKeys). onDraw works through its layers in order and calls applyPaint
 * before each one to reconfigure the single shared Paint, so each draw depends on the call just
 * before it. Key sizes come from the view's measured size on the first pre-draw pass. Once
 * initKeyboard has made a KeyPressEffect, setPaletteColor starts a press effect on a key, and
 * onDraw keeps redrawing every 20 ms while that effect has active points.
 */
package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import app.locale.KeyPressEffect;
import app.locale.ThemeManager;

public class ThemePreviewImage extends AppCompatImageView {
    Paint paint;
    /**
     * Colours by index: 0 is the background and key outline, 1 the key fill and shape-image tint,
     * 2 the letters, 3 the delete icon tint, 5 the sample text and 6 the small digits.
     */
    int[] palette;
    Context context;
    int viewHeight;
    int viewWidth;
    /**
     * Half a key's width and height, so a key spans its centre ± these. Both are set once in
     * onPreDraw.
     */
    int keyWidth;
    int keyHeight;

    protected String imagePath;
    ImageCache.CachedBitmap deleteKeyImage;
    protected KeyPressEffect keyboard;
    CornerPathEffect cornerEffect = new CornerPathEffect(10);
    protected Rect bounds = new Rect();
    String sampleText = "Text";
    String keyLetters = "QWERTYU";
    private Handler handler = new Handler();

    public ThemePreviewImage(Context context) {
        super(context);
        init(context);
    }

    public ThemePreviewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void invalidateView() {
        invalidate();
    }

    /**
     * Stretches the shape image over the full 2·keyWidth by 2·keyHeight box centred on the point.
     */
    public void drawKey(Canvas canvas, int centerX, int centerY) {
        bounds.left = centerX - keyWidth;
        bounds.top = centerY - keyHeight;

        bounds.right = centerX + keyWidth;
        bounds.bottom = centerY + keyHeight;

        ImageCache.draw(canvas, imagePath, bounds, paint, context);
    }
    /**
     * Draws the delete icon at 70% of the key box, so with keyWidth 100 it is 140 px wide.
     */
    public void drawPressedKey(Canvas canvas, int centerX, int centerY) {
        bounds.left = centerX - (int) (keyWidth * .7f);
        bounds.top = centerY - (int) (keyHeight * .7f);

        bounds.right = centerX + (int) (keyWidth * .7f);
        bounds.bottom = centerY + (int) (keyHeight * .7f);

        ImageCache.INSTANCE.drawCachedBitmap(canvas, deleteKeyImage, bounds, paint);
    }

    /**
     * Each level sets the Paint up for one layer. Text size and colour filter are reset first, but
     * style, path effect and alignment carry over from earlier calls. Because of this, level 1
     * keeps level 0's corner effect and rounds the outline the same way.
     */
    public void applyPaint(int level) {
        paint.setTextSize(keyHeight * .8f);
        paint.setColorFilter(null);

        if (level == 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(palette[1]);
            // shapeKeys 0 rounds corners by the user's radius and 2 by a fixed 10. shapeKeys 1
            // keeps whatever path effect is already set.
            if (shapeKeys == 0) {
                paint.setPathEffect(new CornerPathEffect(KeyboardSettings.radiusCorners));
            } else if (shapeKeys == 2) {
                paint.setPathEffect(cornerEffect);
            }
        } else if (level == 1) {
            paint.setColor(palette[0]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
        } else if (level == 2) {
            paint.setPathEffect(null);
            paint.setColor(palette[2]);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (level == 3) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(palette[0]);
        } else if (level == 4) {
            // Tints a shape bitmap by multiplying its channels by the palette colour, with nothing
            // added.
            paint.setColorFilter(new LightingColorFilter(palette[1], 0));
        } else if (level == 5) {
            paint.setColorFilter(new LightingColorFilter(palette[3], 0));
        } else if (level == 6) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setPathEffect(null);
            paint.setColor(palette[5]);
            paint.setStyle(Paint.Style.FILL);
        } else if (level == 7) {
            paint.setPathEffect(null);
            paint.setColor(palette[6]);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(keyHeight * .4f);
        }
    }

    /**
     * Writes fillPath and strokePath for a key centred at (centerX, centerY), both shifted 1.5 px
     * right and 2 px down. The default shape is a pointed-top hexagon with tips at ±keyHeight and
     * side edges spanning ±keyHeight/2. shapeKeys 2 gives a rectangle of half-height
     * 0.75·keyHeight instead. The fill outline sits 2 px inside the stroke outline on every side,
     * so the 4 px stroke centred on it reaches just to the fill's edge.
     */
    public void buildPaths(int centerX, int centerY) {
        fillPath.reset();
        if (shapeKeys == 2) {
            fillPath.moveTo(centerX + keyWidth + 1.5f - 2, (float) (centerY + (keyHeight * .75) + 2 - 2));
            fillPath.lineTo(centerX + keyWidth + 1.5f - 2, (float) (centerY - (keyHeight * .75) + 2 + 2));

            fillPath.lineTo(centerX - keyWidth + 1.5f + 2, (float) (centerY - (keyHeight * .75) + 2 + 2));
            fillPath.lineTo(centerX - keyWidth + 1.5f + 2, (float) (centerY + (keyHeight * .75) + 2 - 2));
        } else {
            fillPath.moveTo(centerX + 1.5f, centerY + keyHeight + 2 - 2);
            fillPath.lineTo(centerX + keyWidth + 1.5f - 2, (float) (centerY + (keyHeight * .5) + 2 - 2));
            fillPath.lineTo(centerX + keyWidth + 1.5f - 2, (float) (centerY - (keyHeight * .5) + 2 + 2));

            fillPath.lineTo(centerX + 1.5f, centerY - keyHeight + 2 + 2);
            fillPath.lineTo(centerX - keyWidth + 1.5f + 2, (float) (centerY - (keyHeight * .5) + 2 + 2));
            fillPath.lineTo(centerX - keyWidth + 1.5f + 2, (float) (centerY + (keyHeight * .5) + 2 - 2));

            fillPath.lineTo(centerX + 1.5f, centerY + keyHeight + 2 - 2);
        }
        fillPath.close();

        strokePath.reset();
        if (shapeKeys == 2) {
            strokePath.moveTo(centerX + keyWidth + 1.5f, (float) (centerY + (keyHeight * .75) + 2));
            strokePath.lineTo(centerX + keyWidth + 1.5f, (float) (centerY - (keyHeight * .75) + 2));

            strokePath.lineTo(centerX - keyWidth + 1.5f, (float) (centerY - (keyHeight * .75) + 2));
            strokePath.lineTo(centerX - keyWidth + 1.5f, (float) (centerY + (keyHeight * .75) + 2));
        } else {
            strokePath.moveTo(centerX + 1.5f, centerY + keyHeight + 2);
            strokePath.lineTo(centerX + keyWidth + 1.5f, (float) (centerY + (keyHeight * .5) + 2));
            strokePath.lineTo(centerX + keyWidth + 1.5f, (float) (centerY - (keyHeight * .5) + 2));

            strokePath.lineTo(centerX + 1.5f, centerY - keyHeight + 2);
            strokePath.lineTo(centerX - keyWidth + 1.5f, (float) (centerY - (keyHeight * .5) + 2));
            strokePath.lineTo(centerX - keyWidth + 1.5f, (float) (centerY + (keyHeight * .5) + 2));

            strokePath.lineTo(centerX + 1.5f, centerY + keyHeight + 2);
        }
        strokePath.close();
    }

    public void init(Context ctx) {
        this.context = ctx;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // Palette and shape come from theme 0 until setTheme is called again.
        setTheme(0);

        // Runs once, because the listener removes itself, so later size changes don't update the
        // key size. For example, an 800×280 view gives keyWidth 100 and keyHeight 80, and the
        // seven keys at x 100 to 700 fill the width.
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        viewHeight = getMeasuredHeight();
                        viewWidth = getMeasuredWidth();
                        keyWidth = viewWidth / 8;
                        keyHeight = (int) (viewHeight / 3.5);

                        paint.setTextSize(keyHeight * .8f);

                        return true;
                    }
                });
        // If loading fails, deleteKeyImage stays null and the error is only printed.
        try {
            deleteKeyImage = ImageCache.INSTANCE.getBitmap(ctx, "Images/sys_keyboard_delete0.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An idx of -1 leaves the palette unchanged and uses color directly. If a KeyPressEffect
     * exists, it gets a new KeyboardState sized from the key size, doubled when roundedCornersType
     * is 4 or more. It then starts a point at (4·keyWidth, 2.5·keyHeight), about the centre of key
     * 3 ("R"), which onDraw then animates.
     */
    public void setPaletteColor(int idx, int color) {
        if (idx > -1) palette[idx] = color;

        if (keyboard != null) {
            KeyboardState state = new KeyboardState();
            int sc = KeyboardSettings.roundedCornersType >= 4 ? 2 : 1;
            state.setKeySize(keyHeight * sc, keyWidth * sc);
            keyboard.setMetricsAndFlag(state, true);
            keyboard.configure(color, palette);
            keyboard.setColor(idx > -1 ? palette[idx] : color);
            keyboard.addPointFlagged(keyWidth * 4, keyHeight * 2.5, false);
        }
    }

    public void initKeyboard() {
        keyboard = new KeyPressEffect(context);
    }

    Path fillPath = new Path();
    Path strokePath = new Path();

    int shapeKeys = 0;
    int typeKeys = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Level 3 fills the background with palette[0] before any key is drawn.
        applyPaint(3);

        canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), paint);

        // In mode 3 no key shapes are drawn, only the letters and this sample text.
        if (typeKeys == 3) {
            applyPaint(6);
            canvas.drawText(sampleText, 10, keyHeight * 2, paint);
        }

        // Keys alternate rows: even a sits at y = keyHeight and odd a at 2.5·keyHeight + 2, each
        // at x = (a+1)·keyWidth. With keyHeight 80, Q, E, T and U sit at y 80, and W, R and Y at y
        // 202.
        for (int a = 0; a < 7; a++) {
            int x = (a + 1) * keyWidth;
            int y = (int) (keyHeight * (1 + (a % 2) * 1.5) + ((a % 2 == 0 ? 0 : 2)));

            if (typeKeys != 3) {
                // shapeKeys below 3 draws the paths and above 3 draws the image chosen by
                // setShapeKeys. A value of exactly 3 draws no key shape.
                if (shapeKeys < 3) {
                    buildPaths(x, y);
                    applyPaint(0);
                    canvas.drawPath(fillPath, paint);

                    applyPaint(1);
                    canvas.drawPath(strokePath, paint);
                } else if (shapeKeys > 3) {
                    applyPaint(4);
                    drawKey(canvas, x, y);
                }
            }

            // Digits 1 to 4 go on the upper keys and 5 to 7 on the lower ones; for example, a = 3
            // gives 3/2 + 5 = 6.
            if (typeKeys == 4) {
                applyPaint(7);
                canvas.drawText("" + (a % 2 == 0 ? (a / 2) + 1 : (a / 2) + 5), (int) (x + (keyWidth * 0.4)), (int) (y - keyHeight * 0.3), paint);
            }

            // In mode 1 the sixth key shows the tinted delete icon in place of "Y".
            if (a == 5 && typeKeys == 1) {
                applyPaint(5);
                drawPressedKey(canvas, x, (int) (y + keyHeight * 0.05));
            } else {
                applyPaint(2);
                canvas.drawText(Character.toString(keyLetters.charAt(a)), x, (int) (y + keyHeight * 0.3), paint);
            }
        }

        // Mode 2 needs initKeyboard to have run first, as keyboard is used directly here.
        if (typeKeys == 2) {
            keyboard.drawPoints(canvas);
            applyPaint(2);
            // Redraws key 3's letter above the press effect, near the spot the loop above uses.
            canvas.drawText(Character.toString(keyLetters.charAt(3)), keyWidth * 4, (int) (keyHeight * 2.8 + 1), paint);
        }

        // Keeps posting a redraw every 20 ms on handler until the press effect has no active
        // points.
        if (keyboard != null && keyboard.hasActivePoints()) {
            handler.postDelayed(() -> invalidateView(), 20);
        }
    }

    public void setShapeKeys(int t) {
        // t = 4 picks keyboard_1.png and t = 5 picks keyboard_2.png. For t up to 3, imagePath
        // keeps its last value, which onDraw then doesn't use.
        if (t > 3) imagePath = "Images/shape/keyboard_" + (t - 3) + ".png";
        shapeKeys = t;
        invalidate();
    }

    public void setTheme(int theme) {
        // Resets the key shape to the saved setting, replacing any shape set through setShapeKeys.
        shapeKeys = KeyboardSettings.roundedCornersType;
        palette = ThemeManager.getInstance().getTheme(theme);
        invalidate();
    }

    public void setTypeKeys(int t) {
        // There is no invalidate here, so the new mode shows on the next redraw.
        typeKeys = t;
    }
}
