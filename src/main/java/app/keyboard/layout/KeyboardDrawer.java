package app.keyboard.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import app.input.LocaleInputData;
import app.locale.EmojiCatalog;
import app.locale.KeyPaints;
import app.locale.LocaleUtil;
import app.res.Drawables;

import com.privitra.bigkeyboard.keyboard.BigKeyboard;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.Key.KeyType;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;
import com.privitra.bigkeyboard.keyboard.KeyboardState.KeyboardType;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import java.util.List;
import java.util.Objects;

public class KeyboardDrawer extends KeyDrawer {
    private static Bitmap[] imageBitmaps = new Bitmap[43];
    private static String[] imageNames = new String[58];
    private static Rect textBounds = new Rect();
    public boolean compactMode;
    double bitmapHeight;
    double bitmapWidth;
    boolean spaceDoubleShown;
    Context context;
    private ColorFilter disabledFilter = new LightingColorFilter(-65536, 0);
    char currentChar;
    private ColorFilter pressedFilter = new LightingColorFilter(-1118482, 0);
    Rect lastBitmapRect;
    Bitmap keyIcon = null;
    Bitmap keyBitmap;
    LightingColorFilter normalFilter = new LightingColorFilter(KeyboardSettings.sysBackColor, 0);
    protected Rect keyRect = new Rect();
    private long popupExpiry;
    private Paint popupTextPaint;
    String actionLabel;
    Integer glyphCodePoint;
    Paint hintPaint;
    double labelTop;
    Paint labelPaint;
    String labelText;
    Key.KeyType currentKeyType;
    String keyText;
    boolean hasText;
    Paint overlayPaint;
    KeyboardType displayKeyboardType;
    double largeScale;
    final String numbersLabel = "123";
    final String firstDigitPageLabel = "1/2";
    final String secondDigitPageLabel = "2/2";
    final String emptyLabel = "";
    final String goLabel = "Go";
    final String nextLabel = "Next";
    final String prevLabel = "Prev";
    final String measureLabel = "1";

    public KeyboardDrawer(KeyboardState keyboard, Context context) {
        super(keyboard, context);
        this.context = context;
        for (int i = 0; i < imageNames.length; i++) {
            imageNames[i] = null;
        }
        for (int i = 0; i < imageBitmaps.length; i++) {
            imageBitmaps[i] = null;
        }
        imageNames[0] = "Images/sys_keyboard_space.png";
        imageNames[21] = "Images/sys_keyboard_space2.png";
        imageNames[3] = "Images/sys_keyboard_delete.png";
        imageNames[4] = "Images/sys_keyboard_enter.png";
        imageNames[5] = "Images/sys_keyboard_done.png";
        imageNames[6] = "Images/1.png";
        imageNames[7] = "Images/2.png";
        imageNames[8] = "Images/3.png";
        imageNames[9] = "Images/sys_search.png";
        imageNames[22] = "Images/sys_keyboard_space0_1.png";
        imageNames[23] = "Images/sys_keyboard_delete0.png";
        imageNames[24] = "Images/sys_keyboard_enter0.png";
        imageNames[14] = "Images/speech.png";
        imageNames[15] = "Images/changeSmile.png";
        imageNames[11] = "Images/arrow_left.png";
        imageNames[12] = "Images/arrow_right.png";
        imageNames[16] = "Images/anim.png";
        imageNames[18] = "Images/food.png";
        imageNames[17] = "Images/sport.png";
        imageNames[19] = "Images/trans.png";
        imageNames[20] = "Images/other.png";
        imageNames[27] = "Images/language.png";
        imageNames[28] = "Images/food.png";
        imageNames[29] = "Images/settings.png";
        imageNames[30] = "Images/content_copy.png";
        imageNames[31] = "Images/content_paste.png";
        imageNames[32] = "Images/cursor.png";
        imageNames[33] = "Images/numbers.png";
        imageNames[34] = "Images/cursor_up.png";
        imageNames[35] = "Images/cursor_down.png";
        imageNames[36] = "Images/cursor_start.png";
        imageNames[37] = "Images/cursor_end.png";
        imageNames[38] = "Images/select_on.png";
        imageNames[39] = "Images/select_off.png";
        imageNames[40] = "Images/cut.png";
        imageNames[41] = "Images/cursor_left.png";
        imageNames[42] = "Images/cursor_right.png";
        imageNames[43] = "Images/keyboard_hide.png";
        imageNames[44] = "Images/fullscreen.png";
        imageNames[45] = "Images/control.png";
        imageNames[46] = "Images/keyboard.png";
        imageNames[47] = "Images/increase_height.png";
        imageNames[48] = "Images/reduce_height.png";
        imageNames[49] = "Images/dictionary.png";
        imageNames[50] = "Images/select_off_2.png";
        imageNames[51] = "Images/sys_keyboard_space_1.png";
        imageNames[52] = "Images/sys_keyboard_space0_1.png";
        imageNames[53] = "Images/ic_send.png";
        imageNames[54] = "Images/ic_keyboard_tab.png";
        imageNames[55] = "Images/dotted_shape.png";
        imageNames[56] = "Images/separation.png";
        imageNames[57] = "Images/tab_key.png";
    }

    // Returns the image name for the action key, or null when the label was drawn as text.
    private String drawActionLabel(Canvas canvas, Key key) {
        KeyDrawer.keyboard.imeAction = KeyboardSettings.imeOptions & 0x400000ff;
        switch (KeyDrawer.keyboard.imeAction) {
            case 2:
                return drawActionText(canvas, key);
            case 3:
                return imageNames[9];
            case 4:
                // no text and no legacy image for Send: the Enter image, as for other actions
                return imageNames[24];
            case 5:
                return drawActionText(canvas, key);
            case 6:
                return imageNames[5];
            case 7:
                return drawActionText(canvas, key);
            default:
                KeyDrawer.keyboard.imeAction = 1;
                return imageNames[24];
        }
    }

    public static Bitmap actionIcon() {
        keyboard.imeAction = KeyboardSettings.imeOptions & 0x400000ff;
        switch (keyboard.imeAction) {
            case 2:
            case 5:
            case 7:
                return null;
            case 3:
                return imageBitmaps[9];
            case 4:
                return imageBitmaps[10];
            case 6:
                return imageBitmaps[5];
            default:
                keyboard.imeAction = 1;
                return imageBitmaps[4];
        }
    }

    // Draws "Go", "Next" or "Prev" as text; returns "" for other actions.
    public String drawActionText(Canvas canvas, Key key) {
        KeyDrawer.keyboard.imeAction = KeyboardSettings.imeOptions & 0x400000ff;
        this.labelPaint = KeyPaints.getShared().getTextPaint(false);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setColorFilter(null);
        this.labelPaint.setColor(KeyboardSettings.sysBackColor);
        float textSize = (float) (KeyDrawer.keyboard.getKeyWidth() * 0.4d);
        float offsetY = (float) KeyDrawer.keyboard.getHintHeight();
        if (offsetY < textSize) {
            textSize = offsetY;
        }
        switch (KeyDrawer.keyboard.imeAction) {
            case 2:
                this.actionLabel = "Go";
                this.labelPaint.setTextSize(textSize * 1.2f);
                break;
            case 5:
                this.actionLabel = "Next";
                this.labelPaint.setTextSize(textSize);
                break;
            case 7:
                this.actionLabel = "Prev";
                this.labelPaint.setTextSize(textSize);
                break;
            default:
                return "";
        }
        this.labelPaint.getTextBounds(this.actionLabel, 0, this.actionLabel.length(), textBounds);
        canvas.drawText(this.actionLabel, (int) key.getCenterX(), (int) (key.getCenterY() - textBounds.top * 0.5d), this.labelPaint);
        return null;
    }

    public boolean isPopupShowing() {
        return this.popupExpiry > 0;
    }

    private void drawPopup(Canvas canvas) {
        if (this.popupExpiry > 0) {
            float popupWidth;

            if (System.currentTimeMillis() > this.popupExpiry) {
                this.popupExpiry = 0;
                return;
            }
            if (KeyboardSettings.pendingUpdate) {
                popupWidth = KeyboardState.viewWidth * 0.4f;
            } else {
                popupWidth = KeyboardState.viewWidth * 0.6f;
            }
            String languageName = LocaleUtil.getLanguageName();
            this.popupTextPaint.setTextSize((float) KeyDrawer.keyboard.getHintHeight());
            this.popupTextPaint.getTextBounds(languageName, 0, languageName.length(), textBounds);
            if (textBounds.right - textBounds.left > popupWidth) {
                popupWidth = (textBounds.right - textBounds.left) * 1.1f;
            }
            float popupHeight = (float) (KeyDrawer.keyboard.getKeyHeight() * 0.9d);
            float defaultTop = (float) (KeyboardState.viewHeight * 0.1d);
            float left = (KeyboardState.viewWidth - popupWidth) / 2.0f;
            float top = KeyboardSettings.isNumberRowEnabled ? (float) (KeyboardState.viewHeight * 0.4d) : defaultTop;
            this.popupTextPaint.setStyle(Paint.Style.FILL);
            this.popupTextPaint.setStrokeWidth(0.0f);
            this.popupTextPaint.setColor(-1);
            float right = left + popupWidth;
            float bottom = top + popupHeight;
            canvas.drawRect(left, top, right, bottom, this.popupTextPaint);
            this.popupTextPaint.setStyle(Paint.Style.STROKE);
            this.popupTextPaint.setStrokeWidth(2.0f);
            this.popupTextPaint.setColor(-16777216);
            canvas.drawRect(left, top, right, bottom, this.popupTextPaint);
            this.popupTextPaint.setColor(-16777216);
            this.popupTextPaint.setTextAlign(Paint.Align.CENTER);
            this.popupTextPaint.setStyle(Paint.Style.FILL);
            this.popupTextPaint.setAntiAlias(true);
            this.popupTextPaint.setSubpixelText(true);
            this.popupTextPaint.setTextSize((float) KeyDrawer.keyboard.getHintHeight());
            canvas.drawText(languageName, (int) (KeyboardState.viewWidth * 0.5f),
                    (int) (top + popupHeight * 0.5d + KeyDrawer.keyboard.getHintHeight() * 0.5d), this.popupTextPaint);
        }
    }

    private void drawKeyBackgrounds(Canvas canvas) {
        Paint paint = KeyPaints.getShared().getBitmapPaint();
        List<Key> keys = KeyDrawer.keyboard.getCurrentRow();
        if (cachedImagePath != null) {
            for (Key key : keys) {
                double centerX = (double) key.getCenterX();
                double centerY = (double) key.getCenterY();
                double keyboardHeight = (double) KeyDrawer.keyboard.getKeyWidth();
                double keyboardWidth = (double) KeyDrawer.keyboard.getKeyHeight();
                this.keyRect.left = (int) (centerX - (0.5d * keyboardHeight));
                this.keyRect.top = (int) (centerY - (0.5d * keyboardWidth));
                this.keyRect.right = (int) (centerX + (0.5d * keyboardHeight));
                this.keyRect.bottom = (int) (centerY + (0.5d * keyboardWidth));
                if (key.getKeyType() == KeyType.Char) {
                    paint.setColorFilter(null);
                    if (key.supportsKeyboardType(KeyboardState.getKeyboardType())) {
                        paint.setColorFilter(this.pressedFilter);
                    }
                }
                paint.setColorFilter(new LightingColorFilter(KeyboardSettings.backColor, 0));
                ImageCache.draw(canvas, cachedImagePath, this.keyRect, paint, this.context);
            }
            return;
        }
        for (Key key2 : keys) {
            if (key2.supportsKeyboardType(KeyboardState.getKeyboardType())) {
                drawKey(canvas, key2);
            }
        }
    }

    private void drawCapKey(Key key, Canvas canvas, double scale, Paint paint) {
        paint.setColorFilter(new LightingColorFilter(KeyboardSettings.sysBackColor, 0));
        ImageCache.CachedBitmap scaledBitmap;
        double w;
        double h;
        int cx;
        int cy;
        if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmile) {
            scale *= 2.0d;
            scaledBitmap = ImageCache.INSTANCE.getBitmap(null, imageNames[26]);
            w = ((double) scaledBitmap.getBounds().width()) * scale;
            h = ((double) scaledBitmap.getBounds().height()) * scale;
            cx = (int) key.getCenterX();
            cy = (int) key.getCenterY();
            this.keyRect.left = (int) (((double) cx) - (0.5d * w));
            this.keyRect.top = (int) (((double) cy) - (0.5d * h));
            this.keyRect.right = (int) (((double) cx) + (0.5d * w));
            this.keyRect.bottom = (int) (((double) cy) + (0.5d * h));
            ImageCache.INSTANCE.drawCachedBitmap(canvas, scaledBitmap, this.keyRect, paint);
        } else if (!(KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeDigitBig || KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeDigitSmall)) {
            String imageName = imageNames[KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeBig ? 7 : 6];
            if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeBig && KeyDrawer.keyboard.isHardShift()) {
                imageName = imageNames[8];
            }
            scaledBitmap = ImageCache.INSTANCE.getBitmap(null, imageName);
            w = ((double) scaledBitmap.getBounds().width()) * scale;
            h = ((double) scaledBitmap.getBounds().height()) * scale;
            cx = (int) key.getCenterX();
            cy = (int) key.getCenterY();
            this.keyRect.left = (int) (((double) cx) - (0.5d * w));
            this.keyRect.top = (int) (((double) cy) - (0.45d * h));
            this.keyRect.right = (int) (((double) cx) + (0.5d * w));
            this.keyRect.bottom = (int) (((double) cy) + (0.55d * h));
            ImageCache.INSTANCE.drawCachedBitmap(canvas, scaledBitmap, this.keyRect, paint);
        } else {
            paint.setColorFilter(null);
            paint.setColor(KeyboardSettings.sysBackColor);
            String text = KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeDigitBig ? "1/2" : "2/2";
            paint.setTextSize((float) (((double) KeyDrawer.keyboard.getHintHeight()) * 0.8d));
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, (int) key.getCenterX(), (int) (((double) key.getCenterY()) + (0.5d * ((double) textBounds.height()))), paint);
        }
    }

    public boolean isSpecialChar(char keycode) {
        return keycode == '\'' || keycode == '\"' || keycode == '*';
    }

    public void loadIcons(Context context) {
        imageBitmaps[0] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sys_keyboard_space)), 2.0f);
        imageBitmaps[1] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_image_1)), 2.0f);
        imageBitmaps[2] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_image_2)), 2.0f);
        imageBitmaps[3] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sys_keyboard_delete)), 2.0f);
        imageBitmaps[4] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sys_keyboard_enter)), 2.0f);
        imageBitmaps[5] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sys_keyboard_done)), 2.0f);
        imageBitmaps[6] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_1)), 2.0f);
        imageBitmaps[7] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_2)), 2.0f);
        imageBitmaps[8] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_3)), 2.0f);
        imageBitmaps[9] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sys_search)), 2.0f);
        imageBitmaps[10] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_image_10)), 2.0f);
        imageBitmaps[11] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.arrow_left)), 2.0f);
        imageBitmaps[12] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.arrow_right)), 2.0f);
        imageBitmaps[13] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.key_image_13)), 2.0f);
        imageBitmaps[14] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.speech)), 2.0f);
        imageBitmaps[15] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.change_smile)), 2.0f);
        imageBitmaps[16] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.anim)), 2.0f);
        imageBitmaps[17] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sport)), 2.0f);
        imageBitmaps[18] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.food)), 2.0f);
        imageBitmaps[19] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.trans)), 2.0f);
        imageBitmaps[20] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.other)), 2.0f);
        imageBitmaps[27] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.language)), 2.0f);
        imageBitmaps[28] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.sport)), 2.0f);
        imageBitmaps[29] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.settings)), 2.0f);
        imageBitmaps[30] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.content_copy)), 2.0f);
        imageBitmaps[31] = drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, Drawables.content_paste)), 2.0f);
    }

    @Override
    public void loadBackground(Context context) {
        int i;
        Bitmap bitmap;
        super.loadBackground(context);
        if (KeyboardSettings.newGraphics) {
            for (i = 0; i < imageNames.length; i++) {
                if (imageNames[i] != null) {
                    ImageCache.INSTANCE.releaseBitmap(context, imageNames[i]);
                }
            }
            if (imageBitmaps[0] == null) {
                loadIcons(context);
            }
            bitmap = imageBitmaps[0];
        } else {
            for (i = 0; i < imageBitmaps.length; i++) {
                if (imageBitmaps[i] != null) {
                    imageBitmaps[i].recycle();
                    imageBitmaps[i] = null;
                }
            }
            for (i = 0; i < imageNames.length; i++) {
                if (imageNames[i] != null) {
                    ImageCache.INSTANCE.preloadBitmap(context, imageNames[i]);
                }
            }
            bitmap = ImageCache.INSTANCE.getBitmap(context, imageNames[3]).bitmap;
        }
        float keyboardHeight = (float) KeyDrawer.keyboard.getKeyWidth();
        float keyboardWidth = (float) KeyDrawer.keyboard.getKeyHeight();
        if (!(keyboardHeight <= keyboardWidth)) {
            keyboardHeight = keyboardWidth;
        }
        spacing = (0.800000011920929d * ((double) keyboardHeight)) / 128.0d;
        keyboardWidth = (float) KeyDrawer.keyboard.getKeyWidth();
        keyboardHeight = 1.5f * ((float) KeyDrawer.keyboard.getKeyHeight());
        if (keyboardWidth <= keyboardHeight) {
            keyboardHeight = keyboardWidth;
        }
        KeyDrawer.scale = keyboardHeight * 0.33f / (imageWidth = bitmap.getWidth());
        this.popupTextPaint = new Paint();
        if (KeyboardSettings.isGujaratiLayout()) {
            this.popupTextPaint.setTypeface(ImageCache.getLohitGujaratiTypeface());
        }
        if (KeyboardSettings.isLegacy()) {
            this.popupTextPaint.setTypeface(ImageCache.getDroidSansTypeface());
        }
        this.compactMode = false;
        // Capital letters: the small keyboard is labelled with its capitals (Arabic has no case).
        if (!LocaleUtil.isArabic() && KeyboardSettings.capitalLetters) {
            this.compactMode = true;
        }
        if (!KeyboardSettings.isNotFullScreen()) {
            KeyDrawer.scale *= 0.800000011920929d;
            spacing *= 0.800000011920929d;
        }
        this.normalFilter = new LightingColorFilter(KeyboardSettings.sysBackColor, 0);
        this.disabledFilter = new LightingColorFilter(-3355444, 0);
        this.pressedFilter = new LightingColorFilter(-1118482, 0);
    }

    @Override
    public void prepare() {
        this.popupExpiry = System.currentTimeMillis() + 1000;
    }

    public void drawKeyboard(Canvas canvas) {
        if (this.startupAnimation.active && KeyboardSettings.startAnimation) {
            this.startupAnimation.drawKeys(canvas);
            return;
        }
        if (KeyboardState.isHexLayout() && KeyboardSettings.roundedCornersType < 4) {
            drawKeys(canvas, 0.0f, 0.0f);
        } else if (KeyboardSettings.isNotFullScreen()) {
            drawKeyBackgrounds(canvas);
        }
        this.keyText = keyboard instanceof BigKeyboard ? ((BigKeyboard) keyboard).getAccentVariants() : "";
        this.hasText = true;
        if (this.keyText == null || this.keyText.isEmpty()) {
            this.hasText = false;
        }
        this.hintPaint = KeyPaints.getShared().getDefaultTextPaint();
        this.displayKeyboardType = KeyboardState.getKeyboardType();
        if (this.displayKeyboardType == KeyboardType.KeyboardTypeSmall && this.compactMode) {
            this.displayKeyboardType = KeyboardType.KeyboardTypeBig;
        }
        this.spaceDoubleShown = false;
        boolean showZhuyin = !(KeyboardState.getKeyboardType() != KeyboardType.KeyboardTypeSmall && KeyboardState.getKeyboardType() != KeyboardType.KeyboardTypeBig) && LocaleUtil.isCurrentChineseInput();
        this.labelText = "1";
        this.hintPaint.setTextSize((float) KeyDrawer.keyboard.getHintHeight());
        this.hintPaint.getTextBounds(this.labelText, 0, this.labelText.length(), textBounds);
        this.labelTop = (double) textBounds.top;
        for (Key key : KeyDrawer.keyboard.getCurrentRow()) {
            this.currentKeyType = key.getKeyType();
            if (this.currentKeyType == KeyType.Char && (!KeyboardState.functionLayerShown || !key.hasSecondaryType()) && !KeyboardState.functionLayerShown) {
                if (KeyboardState.keyboardType == KeyboardType.KeyboardTypeSmile) {
                    drawCharKey(canvas, key, this.hintPaint);
                } else {
                    this.labelText = "";
                    this.hintPaint.setColorFilter(null);
                    this.hintPaint.setColor(KeyboardSettings.keyColor);
                    this.currentChar = key.charFor(this.displayKeyboardType);
                    if (!this.hasText) {
                        this.labelText = Character.toString(this.currentChar);
                    } else if (key.getIndex() < this.keyText.length()) {
                        this.currentChar = this.keyText.charAt(key.getIndex());
                        this.labelText = Character.toString(this.currentChar);
                    }
                    if (showZhuyin && key.getIndex() < 10 && LocaleUtil.isCurrentChineseInput()) {
                        String hintKey = LocaleInputData.getKeyCharacter(key.getIndex(), KeyDrawer.keyboard.getCurrentRowIndex());
                        if (hintKey != null) {
                            this.labelText = hintKey;
                            this.currentChar = '\u0000';
                        }
                    }
                    this.hintPaint.setTextAlign(Paint.Align.CENTER);
                    double baseY = (double) KeyDrawer.keyboard.getHintHeight();
                    double cx = (double) key.getCenterX();
                    double cy = (double) key.getCenterY();
                    if (this.currentChar == '.') {
                        this.hintPaint.setTextSize((float) (3.0d * baseY));
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (0.5d * baseY)), this.hintPaint);
                    } else if (this.currentChar == ',') {
                        this.hintPaint.setTextSize((float) (2.5d * baseY));
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (0.3d * baseY)), this.hintPaint);
                    } else if (isSpecialChar(this.currentChar)) {
                        this.hintPaint.setTextSize((float) (2.0d * baseY));
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + baseY), this.hintPaint);
                    } else if (this.currentChar == '+') {
                        this.hintPaint.setTextSize((float) (1.5d * baseY));
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (0.5d * baseY)), this.hintPaint);
                    } else if (this.currentChar == '#') {
                        this.hintPaint.setTextSize((float) (1.2000000476837158d * baseY));
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (0.5d * baseY)), this.hintPaint);
                    } else if (this.currentChar == '-') {
                        this.hintPaint.setTextSize((float) baseY * 2.0f);
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (0.6d * baseY)), this.hintPaint);
                    } else if (this.currentChar == '_') {
                        this.hintPaint.setTextSize((float) baseY);
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (0.5d * baseY)), this.hintPaint);
                    } else if (this.currentChar == '\u309c' || this.currentChar == '\u309b') {
                        this.hintPaint.setTextSize((float) (2.0d * baseY));
                        canvas.drawText(this.labelText, (int) cx, (int) (cy + (1.2d * baseY)), this.hintPaint);
                    } else {
                        this.hintPaint.setTextSize((float) baseY);
                        canvas.drawText(this.labelText, (int) cx, (int) (cy - (this.labelTop / 2.0d)), this.hintPaint);
                    }
                }
            } else {
                drawKey(canvas, key, this.hintPaint);
            }
        }
        this.renderer.drawPoints(canvas);
        if (SoftKeyboard.getInstance().closing) {
            this.overlayPaint = new Paint();
            this.overlayPaint.setColor(1426063360);
            this.overlayPaint.setStrokeWidth(0.0f);
            this.overlayPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0.0f, 0.0f, KeyboardState.viewWidth, KeyboardState.viewHeight, this.overlayPaint);
        }
    }

    public void drawCharKey(Canvas canvas, Key key, Paint paint) {
        double w;
        double h;
        float scale = (float) KeyDrawer.scale;
        KeyPaints.getShared().refreshTextPaint();
        this.glyphCodePoint = null;
        this.keyBitmap = null;
        double cx = (double) key.getCenterX();
        double cy = (double) key.getCenterY();
        float spacingFactor;
        paint.setColorFilter(this.normalFilter);
        int symbolIndex = key.getExtraCount() + (EmojiCatalog.pageSize(0) * (KeyboardState.pageIndex - EmojiCatalog.categoryStart(EmojiCatalog.categoryOf(KeyboardState.pageIndex))));
        Paint activePaint = paint;
        if (key.getIndex() > 5 && key.getPopupCode(KeyboardState.pageIndex).intValue() == 0) {
            this.keyBitmap = imageBitmaps[15];
            spacingFactor = 0.0f;
            scale = 1.0f;
        } else if (key.getIndex() >= 6) {
            this.glyphCodePoint = (Integer) EmojiCatalog.getCodePoints().get(symbolIndex);
            spacingFactor = (float) spacing;
            paint.setColorFilter(null);
            paint.setColor(KeyboardSettings.keyColor);
            scale = 1.0f;
        } else if (!KeyboardSettings.newGraphics) {
            activePaint = KeyPaints.getShared().getTextPaint(true);
            ImageCache.CachedBitmap cached = ImageCache.INSTANCE.getBitmap(null, imageNames[key.getIndex() + 15]);
            if (cached == null) {
                return;
            }
            this.keyBitmap = cached.bitmap;
            spacingFactor = this.keyBitmap.getHeight() * scale * 2.0f / (KeyDrawer.keyboard.getKeyHeight() * 0.9f);
        } else {
            this.keyBitmap = imageBitmaps[key.getIndex() + 15];
            spacingFactor = (float) KeyDrawer.scale;
            scale = 1.0f;
        }
        if (this.keyBitmap != null || this.glyphCodePoint != null) {
            if (this.keyBitmap != null) {
                w = this.keyBitmap.getWidth() * scale * 2.0f * spacingFactor;
                h = this.keyBitmap.getHeight() * scale * 2.0f * spacingFactor;
            } else {
                w = 0.0d;
                h = 0.0d;
            }
            activePaint.setAntiAlias(true);
            activePaint.setFilterBitmap(true);
            activePaint.setDither(true);
            this.keyRect.left = (int) (cx - (0.5d * w));
            this.keyRect.top = (int) (cy - (0.5d * h));
            this.keyRect.right = (int) (cx + (0.5d * w));
            this.keyRect.bottom = (int) (cy + (0.5d * h));
            if (this.keyBitmap == null) {
                canvas.drawText(String.valueOf(Character.toChars(this.glyphCodePoint.intValue())), (int) key.getCenterX(), (int) (((double) key.getCenterY()) + (0.5d * ((double) textBounds.height()))), activePaint);
                return;
            }
            Rect src = new Rect(0, 0, this.keyBitmap.getWidth(), this.keyBitmap.getHeight());
            canvas.drawBitmap(this.keyBitmap, src, this.keyRect, activePaint);
        }
    }

    public void drawPopupOverlay(Canvas canvas) {
        drawPopup(canvas);
    }

    public void drawKey(Canvas canvas, Key key, Paint paint) {
        KeyPaints.getShared().refreshTextPaint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColorFilter(this.normalFilter);
        if (KeyboardSettings.newGraphics) {
            drawLargeIconKey(canvas, key, paint);
        } else {
            drawIconKey(canvas, key, paint);
        }
    }

    public void drawIconKey(Canvas canvas, Key key, Paint paint) {
        String imageName;
        KeyType keyType = key.getKeyType();
        KeyType secondaryKeyType = key.getSecondaryType();
        double scale = KeyDrawer.scale;
        double cx = (double) key.getCenterX();
        double cy = (double) key.getCenterY();
        ImageCache.CachedBitmap scaledBitmap;
        double w;
        double h;
        if (keyType == KeyType.ChangeToSmile) {
            scale *= 2.0d;
            if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmile) {
                drawLabelKey(canvas, key, getAlternateLabel(), paint);
                return;
            }
            imageName = imageNames[15];
        } else if (keyType == KeyType.SpaceDouble) {
            imageName = imageNames[22];
            scale *= 1.5d;
            this.spaceDoubleShown = true;
        } else if (keyType == KeyType.Space) {
            if (this.spaceDoubleShown) {
                imageName = null;
            } else {
                imageName = imageNames[22];
            }
        } else if (keyType == KeyType.TypeAbc123) {
            if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeBig || KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmall || KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmile) {
                drawLabelKey(canvas, key, getSymbolLabel(), paint);
                return;
            } else {
                drawLabelKey(canvas, key, getAlternateLabel(), paint);
                return;
            }
        } else if (keyType == KeyType.Delete) {
            scale *= 2.0d;
            imageName = imageNames[23];
        } else if (keyType == KeyType.Cap) {
            if (KeyboardState.getKeyboardType() != KeyboardType.KeyboardTypeSmile) {
                drawCapKey(key, canvas, 2.0d * scale, KeyPaints.getShared().getTextPaint(true));
                return;
            } else {
                drawCharKey(canvas, key, paint);
                return;
            }
        } else if (keyType == KeyType.Send) {
            imageName = drawActionLabel(canvas, key);
            if (imageName != null) {
                scale *= 2.0d;
            }
        } else if (keyType == KeyType.Speech) {
            scale *= 2.0d;
            imageName = imageNames[14];
        } else {
            if (secondaryKeyType == KeyType.ChangeLanguage) {
                imageName = imageNames[27];
            } else if (secondaryKeyType == KeyType.CopyText) {
                imageName = imageNames[30];
            } else if (secondaryKeyType == KeyType.InsertText) {
                imageName = imageNames[31];
            } else if (secondaryKeyType == KeyType.Speech) {
                imageName = imageNames[14];
            } else if (secondaryKeyType == KeyType.CursorLeft) {
                imageName = imageNames[11];
            } else if (secondaryKeyType == KeyType.CursorRight) {
                imageName = imageNames[12];
            } else if (secondaryKeyType == KeyType.Settings) {
                imageName = imageNames[29];
            } else {
                return;
            }
            scale *= 1.5d;
        }
        if (imageName != null) {
            scaledBitmap = ImageCache.INSTANCE.getBitmap(null, imageName);
            if (scaledBitmap != null) {
                w = ((double) scaledBitmap.getBounds().width()) * scale;
                h = ((double) scaledBitmap.getBounds().height()) * scale;
                if (keyType == KeyType.SpaceDouble) {
                    w = (((double) scaledBitmap.getBounds().width()) * 1.5d) * scale;
                    if (KeyboardSettings.keyShape == 0 && (BigKeyboard.compactLayout || !KeyboardSettings.hasIndentKeyboard || (KeyboardSettings.pendingUpdate && KeyboardSettings.isNotFullScreen()))) {
                        cy += 0.16699999570846558d * ((double) KeyDrawer.keyboard.getKeySize());
                    }
                    cx += (double) KeyDrawer.keyboard.getHalfKeyWidth();
                }
                this.keyRect.left = (int) (cx - (0.5d * w));
                this.keyRect.top = (int) (cy - (0.5d * h));
                this.keyRect.right = (int) (cx + (0.5d * w));
                this.keyRect.bottom = (int) (cy + (0.5d * h));
                ImageCache.INSTANCE.drawCachedBitmap(canvas, scaledBitmap, this.keyRect, paint);
            }
        }
    }

    public void drawLargeIconKey(Canvas canvas, Key key, Paint paint) {
        KeyType keyType = key.getKeyType();
        KeyType secondaryKeyType = key.getSecondaryType();
        this.largeScale = KeyDrawer.scale * 1.8d;
        this.keyIcon = null;
        double cx = (double) key.getCenterX();
        double cy = (double) key.getCenterY();
        if (keyType == KeyType.ChangeToSmile) {
            if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmile) {
                drawLabelKey(canvas, key, getAlternateLabel(), paint);
                return;
            } else {
                this.keyIcon = imageBitmaps[15];
            }
        } else if (keyType == KeyType.TypeAbc123) {
            if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeBig || KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmall || KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmile) {
                drawLabelKey(canvas, key, getSymbolLabel(), paint);
                return;
            } else {
                drawLabelKey(canvas, key, getAlternateLabel(), paint);
                return;
            }
        } else if (keyType == KeyType.Delete) {
            this.keyIcon = imageBitmaps[3];
        } else if (keyType == KeyType.Speech) {
            this.keyIcon = imageBitmaps[14];
        } else if (keyType == KeyType.Send) {
            this.keyIcon = actionIcon();
            if (this.keyIcon == null) {
                drawActionText(canvas, key);
                return;
            }
        } else if (keyType == KeyType.Cap) {
            if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeDigitBig || KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeDigitSmall) {
                drawLabelKey(canvas, key, KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeDigitBig ? "1/2" : "2/2", paint);
                return;
            } else if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeSmile) {
                drawCharKey(canvas, key, this.hintPaint);
                return;
            } else if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeBig && KeyDrawer.keyboard.isHardShift()) {
                this.keyIcon = imageBitmaps[8];
            } else if (KeyboardState.getKeyboardType() == KeyboardType.KeyboardTypeBig) {
                this.keyIcon = imageBitmaps[7];
            } else {
                this.keyIcon = imageBitmaps[6];
            }
        } else if (keyType == KeyType.SpaceDouble) {
            this.keyIcon = imageBitmaps[0];
            this.largeScale *= 1.5d;
            this.spaceDoubleShown = true;
        } else if (keyType == KeyType.Space) {
            if (!this.spaceDoubleShown) {
                this.keyIcon = imageBitmaps[0];
            }
        } else if (secondaryKeyType == KeyType.ChangeLanguage) {
            this.keyIcon = imageBitmaps[27];
        } else if (secondaryKeyType == KeyType.CopyText) {
            this.keyIcon = imageBitmaps[30];
        } else if (secondaryKeyType == KeyType.InsertText) {
            this.keyIcon = imageBitmaps[31];
        } else if (secondaryKeyType == KeyType.Lemma) {
            this.keyIcon = imageBitmaps[28];
        } else if (secondaryKeyType == KeyType.CursorLeft) {
            this.keyIcon = imageBitmaps[11];
        } else if (secondaryKeyType == KeyType.CursorRight) {
            this.keyIcon = imageBitmaps[12];
        } else if (secondaryKeyType == KeyType.Settings) {
            this.keyIcon = imageBitmaps[29];
        }
        if (this.keyIcon != null) {
            this.bitmapWidth = ((double) this.keyIcon.getWidth()) * this.largeScale;
            this.bitmapHeight = ((double) this.keyIcon.getHeight()) * this.largeScale;
            if (keyType == KeyType.SpaceDouble) {
                this.bitmapWidth = (((double) this.keyIcon.getWidth()) * 1.5d) * this.largeScale;
                cx += (double) KeyDrawer.keyboard.getHalfKeyWidth();
            }
            this.keyRect.left = (int) (cx - (0.5d * this.bitmapWidth));
            this.keyRect.top = (int) (cy - (0.5d * this.bitmapHeight));
            this.keyRect.right = (int) (cx + (0.5d * this.bitmapWidth));
            this.keyRect.bottom = (int) (cy + (0.5d * this.bitmapHeight));
            this.lastBitmapRect = new Rect(0, 0, this.keyIcon.getWidth(), this.keyIcon.getHeight());
            canvas.drawBitmap(this.keyIcon, this.lastBitmapRect, this.keyRect, paint);
        }
    }

    public void drawLabelKey(Canvas canvas, Key key, String label, Paint paint) {
        paint.setColorFilter(null);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize((float) (((double) KeyDrawer.keyboard.getHintHeight()) * (KeyboardSettings.pendingUpdate ? 0.7f : 0.8f)));
        paint.getTextBounds(label, 0, label.length(), textBounds);
        paint.setColor(KeyboardSettings.sysBackColor);
        canvas.drawText(label, (int) key.getCenterX(), (int) (((double) key.getCenterY()) + (0.5d * ((double) textBounds.height()))), paint);
    }

    public String getAlternateLabel() {
        if (BigKeyboard.compactLayout) {
            return "123";
        }
        return KeyLayouts.getSampleLetters();
    }

    public String getSymbolLabel() {
        if (BigKeyboard.compactLayout) {
            return "*#";
        }
        return "123";
    }
}
