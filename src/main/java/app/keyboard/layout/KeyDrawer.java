/*
 * Draws the keys of the current keyboard row as shapes on a Canvas and feeds key presses to a
 * press effect. drawKeys walks the row, works out whether each key is pressed (from the touch
 * handler) or highlighted (a predicted letter or an emoji category key), builds its outline into
 * pathFill by KeyboardSettings.keyShape and hands it to drawHighlightedKey or drawKeyBackground.
 * These share the scratch fields keyX, keyY, keyWidth, keyHeight and pathFill and the one Paint
 * from KeyPaints, so each outline is drawn before the next is built. setTouchHandler must come
 * before drawKeys or drawKeyRect; loadBackground prepares paints, the shape image and the press
 * effect.
 */
package app.keyboard.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.cache.AnimatedKeyRenderer;
import app.locale.EmojiCatalog;
import app.locale.KeyPaints;
import app.locale.KeyPressEffect;
import app.suggest.WordPredictor;
import com.privitra.bigkeyboard.keyboard.BigKeyboard;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;

// abstract class that does all the actual drawing

public abstract class KeyDrawer{

    /**
     * Static, so each new drawer replaces the state that every instance reads.
     */
    public static KeyboardState keyboard;

    /**
     * Holds the paint returned by KeyPaints.getShared(); style, colour and path effect set on it
     * carry over to later calls.
     */
    Paint paint;

    public AnimatedKeyRenderer startupAnimation;

    public abstract void prepare();

    private Path pathFill = new Path();
    private Path pathStroke = new Path();
    /**
     * Scratch geometry for the key being drawn, overwritten per key. keyWidth holds half a key
     * width, so a single key spans keyX - keyWidth to keyX + keyWidth and a double key reaches
     * keyX + 3 * keyWidth.
     */
    double keyWidth, keyHeight, keyX, keyY, spacing;
    KeyboardTouchHandler touchHandler;

    static public double scale;

    // width of the delete icon that scale is measured against
    public float imageWidth;

    /**
     * Asset path of the shape image this drawer last preloaded into ImageCache; it is released
     * before another is loaded.
     */
    String cachedImagePath;

    /**
     * The radius is read once, when the drawer is created; later changes to radiusCorners don't
     * reach this effect.
     */
    CornerPathEffect roundEffect = new CornerPathEffect(KeyboardSettings.radiusCorners);
    /**
     * Multiplies colours by sysBackColor and adds nothing; drawKeyBackground leaves it set on the
     * paint when it returns.
     */
    LightingColorFilter colorFilter = new LightingColorFilter(KeyboardSettings.sysBackColor, 0);

    Rect rect = new Rect();
    /**
     * A key is highlighted when its lower-cased character is in this list; it keeps its last
     * contents whenever drawKeys doesn't refresh it.
     */
    List highlightChars = new ArrayList();

    boolean highlighted;
    KeyPressEffect renderer;

    char lastChar;

     public int shapeMode = 0;

    /**
     * Stores the state in the static keyboard field and builds the press effect and startup
     * animation from it; touchHandler stays null until setTouchHandler is called.
     */
    public KeyDrawer(KeyboardState keyboardState, Context context) {

        keyboard = keyboardState;

        renderer = new KeyPressEffect(context);
        renderer.setMetrics(keyboard);
        startupAnimation = new AnimatedKeyRenderer(keyboard, context);

    }

    // renders the drawable into a new bitmap scaled by the given factor
    public static Bitmap drawableToBitmap(Drawable drawable, float factor) {
        Canvas canvas = new Canvas();
        // Sizes are truncated to int, e.g. an intrinsic 24 by 32 drawable at factor 1.5 gives a 36
        // by 48 bitmap with bounds that fill it. A drawable with no intrinsic size reports -1, and
        // a size of zero or less makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * factor),
                (int) (drawable.getIntrinsicHeight() * factor), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * factor), (int) (drawable.getIntrinsicHeight() * factor));
        drawable.draw(canvas);
        return bitmap;
    }

    // draws various keys
    public void drawKeys(Canvas canvas, float offsetX, float offsetY) {


        KeyboardState.KeyboardType currentType = KeyboardState.getKeyboardType();

        highlighted = false;

        // Predictions are refreshed only when lemma data is ready, the language is supported, a
        // predictor exists and the layout is neither digits nor emoji; otherwise highlightChars
        // keeps the list from an earlier pass.
        if(KeyboardSettings.isLemmaReady() && KeyboardSettings.languageSupported && WordPredictor.getInstance() != null && KeyboardState.keyboardType!= KeyboardState.KeyboardType.KeyboardTypeDigitBig
                && KeyboardState.keyboardType!= KeyboardState.KeyboardType.KeyboardTypeDigitSmall
                &&  KeyboardState.keyboardType!= KeyboardState.KeyboardType.KeyboardTypeSmile){


            highlightChars = WordPredictor.getInstance().getCandidates();
        }

            for(Key row:keyboard.getCurrentRow()){

                // Per-key flags start cleared; isEnabled stays false for every key that isn't a
                // character or emoji key.
                highlighted = false;
                int currentKey = row.getIndex();
                boolean checkLongPress = false;
                boolean pressing = false;
                boolean isEnabled = false;

                // character and smile keys
                if (row.isCharKey() || row.isSmileKey())
                {
                    // A character or emoji key counts as pressed only when it is the touched key,
                    // and is enabled when it supports the current keyboard type.
                    pressing = touchHandler.isPressed() && currentKey == touchHandler.getKeyIndex();
                    isEnabled = row.supportsKeyboardType(KeyboardState.getKeyboardType());
                    checkLongPress = true;
                }
                else {
                    // pressed key, or the other half of a pressed double space key
                    if (touchHandler.isPressed() && (currentKey == touchHandler.getKeyIndex() ||
                            touchHandler.getKeyIndex() > 0 &&
                                    row.getKeyType() == Key.KeyType.Space && keyboard.getCurrentRow().get(touchHandler.getKeyIndex()).getKeyType() == Key.KeyType.SpaceDouble ||
                            touchHandler.getKeyIndex() > 0 &&
                                    row.getKeyType() == Key.KeyType.SpaceDouble && keyboard.getCurrentRow().get(touchHandler.getKeyIndex()).getKeyType() == Key.KeyType.Space)) {
                        // Besides the touched key itself, a Space key counts as pressed while a
                        // SpaceDouble key is touched and the other way round, so both halves light
                        // up together; a touched index of 0 is left out of this pairing by the > 0
                        // tests.
                        pressing = true;
                    }
                }

                if(checkLongPress)
                    isLongPressKey(currentKey);

                // store dimensions
                keyWidth = keyboard.getHalfKeyWidth();
                keyHeight = keyboard.getKeySize();
                // The centre is shifted by the offsets passed in, which lets the whole row be
                // drawn displaced.
                keyX = row.getCenterX() + offsetX;
                keyY = row.getCenterY() + offsetY;


                // True for the double-width key, whose outline covers two key widths starting one
                // half-width left of its centre.
                boolean isBackOrDel = BigKeyboard.isDoubleSpaceIndex(row.getIndex());

                boolean isPhoneLayout  = false;

                // The phone layout lowers the top edge of the double key's outline, and applies
                // only to that key.
                if (isBackOrDel && BigKeyboard.isPhoneLayout()) {
                    isPhoneLayout = true;
                } else {
                    isPhoneLayout = false;
                }

                pathFill.reset();

                // keyShape 2 is a rectangle 1.5 key heights tall. With keyX 100 and keyWidth 20 a
                // single key spans x 80 to 120 and a double key 80 to 160.
                if (KeyboardSettings.keyShape == 2)
                {
                    pathFill.moveTo((float) (keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float) (keyY + keyHeight * .75));
                    pathFill.lineTo((float) (keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float) (keyY - keyHeight * .75));
                    pathFill.lineTo((float) (keyX - keyWidth * 1), (float) (keyY - keyHeight * .75));
                    pathFill.lineTo((float) (keyX - keyWidth * 1), (float) (keyY + keyHeight * .75));
                }
                else if (KeyboardSettings.keyShape == 0 &&  isBackOrDel)
                {
                    // keyShape 0, double key: a left half-ellipse centred on keyX (starting at the
                    // bottom, sweeping 180 degrees through the left) joined by straight lines to a
                    // right half-ellipse centred on keyX + 2 * keyWidth (from the top through the
                    // right). The phone layout moves the top edge down by 0.22 keyHeight.
                    pathFill.moveTo((float) (keyX), (float) (keyY + keyHeight * 0.85));
                    pathFill.arcTo(new RectF((float) (keyX - keyWidth), (float) (keyY - keyHeight * 0.85 + ( isPhoneLayout ? keyHeight * 0.22f : 0 )), (float) (keyX + keyWidth), (float) (keyY + keyHeight * 0.85)), 90, 180, false);
                    pathFill.arcTo(new RectF((float) (keyX + keyWidth), (float) (keyY - keyHeight * 0.85 + ( isPhoneLayout ? keyHeight * 0.22f : 0 )), (float) (keyX + keyWidth *3), (float) (keyY + keyHeight * 0.85)), 270, 180, false);


                }
                else if (KeyboardSettings.keyShape == 0 ||  KeyboardSettings.keyShape == 1 && !isBackOrDel)
                {

                    // Pointed-top hexagon for ordinary keys under keyShape 0 or 1; the double key
                    // never reaches this branch, since both of its cases are handled separately.
                    // Example: keyX 100, keyY 200, keyWidth 20, keyHeight 30 give the points
                    // (100,230), (120,215), (120,185), (100,170), (80,185), (80,215).
                    pathFill.moveTo((float) (keyX + (isBackOrDel ? 1 : 0) * keyWidth), (float) (keyY + keyHeight));
                    pathFill.lineTo((float) (keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float) (keyY + keyHeight * .5 + ( isPhoneLayout ? keyHeight * 0.12f : 0 )));
                    pathFill.lineTo((float) (keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float) (keyY - keyHeight * .5 + ( isPhoneLayout ? keyHeight * 0.12f : 0 )));
                    pathFill.lineTo((float) (keyX + (isBackOrDel ? 1 : 0)* keyWidth), (float) (keyY - keyHeight + ( isPhoneLayout ? keyHeight * 0.36f : 0 )));

                    pathFill.lineTo((float) (keyX - (1 * keyWidth)), (float) (keyY - keyHeight * .5 + ( isPhoneLayout ? keyHeight * 0.12f : 0 )));
                    pathFill.lineTo((float) (keyX - (1 * keyWidth)), (float) (keyY + keyHeight * .5 + ( isPhoneLayout ? keyHeight * 0.12f : 0 )));
                    pathFill.lineTo((float) (keyX + (isBackOrDel ? 1 : 0) * keyWidth), (float) (keyY + keyHeight));
                }
                else if (KeyboardSettings.keyShape == 1 && isBackOrDel)
                {
                    // keyShape 1, double key: two pointed-top hexagons centred on keyX and keyX +
                    // 2 * keyWidth, merged along x = keyX + keyWidth with a notch at top and
                    // bottom. Any keyShape other than 0, 1 or 2 leaves the path empty.
                    pathFill.moveTo((float)(keyX + keyWidth * 0), (float)(keyY + keyHeight));
                    pathFill.lineTo((float)(keyX + keyWidth * 1), (float)(keyY + keyHeight * .5));
                    pathFill.lineTo((float)(keyX + keyWidth * 2), (float)(keyY + keyHeight));
                    pathFill.lineTo((float)(keyX + keyWidth * 3), (float)(keyY + keyHeight * .5));
                    pathFill.lineTo((float)(keyX + keyWidth * 3), (float)(keyY - keyHeight * .5));
                    pathFill.lineTo((float)(keyX + keyWidth * 2), (float)(keyY - keyHeight));
                    pathFill.lineTo((float)(keyX + keyWidth * 1), (float)(keyY - keyHeight * .5));
                    pathFill.lineTo((float)(keyX + keyWidth * 0), (float)(keyY - keyHeight));
                    pathFill.lineTo((float)(keyX - keyWidth * 1), (float)(keyY - keyHeight * .5));
                    pathFill.lineTo((float)(keyX - keyWidth * 1), (float)(keyY + keyHeight * .5));
                    pathFill.lineTo((float)(keyX + keyWidth * 0), (float)(keyY + keyHeight));
                }


                pathFill.close();

                // Lower-cased before the candidate lookup below.
                lastChar = Character.toLowerCase(row.charFor(currentType));


                // A key is highlighted when its character is among the candidates. On the emoji
                // layout the first six keys are compared instead with the category of the current
                // page, and every one but the matching key is highlighted.
                if(KeyboardSettings.isLemmaReady() && highlightChars != null && highlightChars.size() > 0 && highlightChars.contains(lastChar) && KeyboardState.keyboardType!= KeyboardState.KeyboardType.KeyboardTypeSmile) {
                    if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmile) {
                        highlighted = true;
                    }
                }else if(KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile && row.getIndex() <6){
                    if(EmojiCatalog.categoryOf(KeyboardState.pageIndex) != row.getIndex() ){
                        highlighted = true;
                    }
                }

                if(highlighted) {
                    drawHighlightedKey(canvas, row, offsetX, offsetY);
                }
                else {
                    // A key right after a double key gets no background, since the double key's
                    // outline already spans two key widths; highlighted keys are drawn either way.
                    if(!BigKeyboard.isDoubleSpaceIndex(row.getIndex()-1)){
                        drawKeyBackground(canvas, pressing, false, isEnabled, isBackOrDel);
                    }
                }
            }
    }

    // draws key interactive elements, such as frames, lit key, etc
    public void drawKeyBackground(Canvas canvas, boolean pressing, boolean areAllBlocked, boolean isEnabled, boolean isDoubleKey)
    {

        // Draws pathFill exactly as the caller last built it, so it must follow the outline step
        // for that key; applyFilter receives the pressed, blocked and enabled state first.
        KeyPaints.getShared().applyFilter(pressing,areAllBlocked,isEnabled);

        paint = KeyPaints.getShared().getBitmapPaint();


        // Double keys under keyShape 0 get no corner rounding because their ends are already arcs;
        // keyShape 1 sets nothing, so the paint keeps the effect left from an earlier call.
        if (KeyboardSettings.keyShape == 0 &&  !isDoubleKey)
            paint.setPathEffect(roundEffect);
        else if (KeyboardSettings.keyShape == 0 &&  isDoubleKey)
            paint.setPathEffect(null);
        else if (KeyboardSettings.keyShape == 2)
            paint.setPathEffect(smallRoundEffect);

        // A pressed key is filled in backColor when corners are rounded or the keyboard is full
        // screen, and in backgroundColor otherwise.
        if (pressing)
        {
            paint.setColorFilter(null);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(KeyboardSettings.isRoundedCorners || !KeyboardSettings.isNotFullScreen()
                    ? KeyboardSettings.backColor
                    : KeyboardSettings.backgroundColor);
            canvas.drawPath(pathFill, paint);
        }

        // An idle, unblocked key on a non-full-screen keyboard with square corners is filled in
        // backColor with a 3-pixel stroke.
        if (!pressing && !areAllBlocked && KeyboardSettings.isNotFullScreen() && !KeyboardSettings.isRoundedCorners)
        {

            if(!KeyboardSettings.isNotFullScreen())
                paint.setStrokeWidth(0);
            else
                paint.setStrokeWidth((float) 3);

            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(KeyboardSettings.backColor); // color of the key drawer (boundary)
            canvas.drawPath(pathFill, paint);

        }
        // Each key then gets a 6-pixel outline in backgroundColor, drawn only when not full
        // screen.
        paint.setColorFilter(null);
        paint.setColor(KeyboardSettings.backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6.0f);


        if(KeyboardSettings.isNotFullScreen())
            canvas.drawPath(pathFill, paint);

        // Left set on the shared paint for whatever draws with it next.
        paint.setColorFilter(colorFilter);

    }

    /**
     * Rebuilds the outline from the key passed in, then fills it in backgroundColor with no
     * stroke. It recognises the double key as the one at BigKeyboard.spaceIndex - 1 once
     * layoutReady is set, rather than by isDoubleSpaceIndex, and has no half-ellipse case, so a
     * keyShape 0 double key is drawn here as a hexagon stretched to x = keyX + 3 * keyWidth.
     */
    public void drawHighlightedKey(Canvas canvas, Key kb, float offsetX, float offsetY)
    {
        paint = KeyPaints.getShared().getBitmapPaint();

        keyWidth = keyboard.getHalfKeyWidth();
        keyHeight = keyboard.getKeySize();
        keyX = kb.getCenterX() + offsetX;
        keyY = kb.getCenterY() + offsetY;

        pathFill.reset();

        int spaceIndex = BigKeyboard.spaceIndex - 1;
        boolean isBackOrDel = kb.getIndex() == spaceIndex && BigKeyboard.layoutReady ? true : false;

        pathFill.reset();

        if (KeyboardSettings.keyShape == 2)
        {
            pathFill.moveTo((float) (keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float) (keyY + keyHeight * .75));
            pathFill.lineTo((float) (keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float) (keyY - keyHeight * .75));
            pathFill.lineTo((float) (keyX - keyWidth * 1), (float) (keyY - keyHeight * .75));
            pathFill.lineTo((float) (keyX - keyWidth * 1), (float) (keyY + keyHeight * .75));
        }
        else if (KeyboardSettings.keyShape == 0 ||  KeyboardSettings.keyShape == 1 && !isBackOrDel)
        {
            pathFill.moveTo((float)(keyX + (isBackOrDel ? 1 : 0) * keyWidth), (float)(keyY + keyHeight));
            pathFill.lineTo((float)(keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float)(keyY + keyHeight * .5));
            pathFill.lineTo((float)(keyX + (isBackOrDel ? 3 : 1) * keyWidth), (float)(keyY - keyHeight * .5));
            pathFill.lineTo((float)(keyX + (isBackOrDel ? 1 : 0) * keyWidth), (float)(keyY - keyHeight));
            pathFill.lineTo((float)(keyX - keyWidth * 1), (float)(keyY - keyHeight * .5));
            pathFill.lineTo((float)(keyX - keyWidth * 1), (float)(keyY + keyHeight * .5));
            pathFill.lineTo((float)(keyX + (isBackOrDel ? 1 : 0) * keyWidth), (float)(keyY + keyHeight));
        }
        else if (KeyboardSettings.keyShape == 1 && isBackOrDel)
        {
            pathFill.moveTo((float)(keyX + keyWidth * 0), (float)(keyY + keyHeight));
            pathFill.lineTo((float)(keyX + keyWidth * 1), (float)(keyY + keyHeight * .5));
            pathFill.lineTo((float)(keyX + keyWidth * 2), (float)(keyY + keyHeight));
            pathFill.lineTo((float)(keyX + keyWidth * 3), (float)(keyY + keyHeight * .5));
            pathFill.lineTo((float)(keyX + keyWidth * 3), (float)(keyY - keyHeight * .5));
            pathFill.lineTo((float)(keyX + keyWidth * 2), (float)(keyY - keyHeight));
            pathFill.lineTo((float)(keyX + keyWidth * 1), (float)(keyY - keyHeight * .5));
            pathFill.lineTo((float)(keyX + keyWidth * 0), (float)(keyY - keyHeight));
            pathFill.lineTo((float)(keyX - keyWidth * 1), (float)(keyY - keyHeight * .5));
            pathFill.lineTo((float)(keyX - keyWidth * 1), (float)(keyY + keyHeight * .5));
            pathFill.lineTo((float)(keyX + keyWidth * 0), (float)(keyY + keyHeight));
        }

        pathFill.close();

        // keyShape 1 sets no effect, so the paint keeps the previous one.
        if (KeyboardSettings.keyShape == 0)
            paint.setPathEffect(roundEffect);
        else if (KeyboardSettings.keyShape == 2)
            paint.setPathEffect(smallRoundEffect);

        // The filter is removed so backgroundColor is drawn unaltered, and it isn't restored
        // afterwards.
        paint.setColorFilter(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(KeyboardSettings.backgroundColor);


        canvas.drawPath(pathFill, paint);
    }

    public void drawKey(Canvas canvas, Key key)
    {
        drawKeyRect(canvas, key, 0, 0);
    }

    /**
     * Draws a rectangle centred on the key, with width from getKeyWidth and height from
     * getKeyHeight. Example: centre (100, 50), width 40, height 60 and no shift give left 80,
     * top 20, right 120, bottom 80.
     */
    public void drawKeyRect(Canvas canvas, Key key, int shiftX, int shiftY)
    {
        double keyX = key.getCenterX();
        double keyY = key.getCenterY();

        double keyWidth = keyboard.getKeyWidth();
        double keyHeight = keyboard.getKeyHeight();

        rect.left = (int)(keyX - keyWidth * 0.5 + shiftX);
        rect.top = (int)(keyY - keyHeight * 0.5 + shiftY);
        rect.right = (int)(keyX + keyWidth * 0.5 + shiftX);
        rect.bottom = (int)(keyY + keyHeight * 0.5 + shiftY);


        Paint paint = KeyPaints.getShared().getBitmapPaint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(KeyboardSettings.sysBackColor ); //background color for edit box

        // The touched key is filled in pressOnColor instead while the touch lasts.
        if (touchHandler.getKeyIndex() == key.getIndex() && touchHandler.isPressed())
            paint.setColor( KeyboardSettings.pressOnColor);

        canvas.drawRect(rect,paint);
    }

    /**
     * Fixed radius of 10 for keyShape 2, independent of radiusCorners.
     */
    CornerPathEffect smallRoundEffect = new CornerPathEffect(10);
    CornerPathEffect largeRoundEffect = new CornerPathEffect(20);

    public KeyboardTouchHandler getTouchHandler(){ return touchHandler;};

    //////////////////////
    // utilities
    public float measureText2(String s){

        return KeyPaints.getShared().getBitmapPaint().measureText(s);
    }
    /**
     * Changes the text size on the shared bitmap paint, so it also governs later measureText2
     * results and any text drawn with that paint.
     */
    public void setTextSize2(float fsize){
        KeyPaints.getShared().getBitmapPaint().setTextSize(fsize);
    }

    public void loadBackground(Context context){

        // Resets the press effect's colour, starts the startup animation and reinitialises the
        // shared paints before the shape image and layout are set.
        renderer.setColor(KeyboardSettings.blinkColor);
        startupAnimation.startAnimation();
        KeyPaints.getShared().initPaints();

        // The image depends only on bitmapShape; the previous one is released first, so this
        // drawer holds at most one shape image in the cache.
        String drawable = "Images/shape/keyboard_"+KeyboardSettings.bitmapShape+".png";

        if (!drawable.isEmpty())
        {
            if (cachedImagePath != null)
                ImageCache.INSTANCE.releaseBitmap(context, cachedImagePath);

            cachedImagePath = drawable;
            ImageCache.INSTANCE.preloadBitmap(context, drawable);
        }
        else
            cachedImagePath = null;


        // Old press points are dropped before the effect receives new key metrics.
        renderer.clearPoints();

        // The hexagonal layout uses twice the key metrics and the shape image; otherwise it
        // uses 0.75 of the keyboard metrics and a blank image.
        if(KeyboardState.isHexLayout()){

            // Example: a half-width of 30 and key size of 40 give a 60 by 80 layout.
            renderer.updateLayout(keyboard.getHalfKeyWidth() * 2.0, keyboard.getKeySize() * 2.0, context, drawable);
        }
        else {
            // Example: an 80 by 60 key gives a 60 by 45 layout.
            renderer.updateLayout(keyboard.getKeyWidth() * 0.75f, keyboard.getKeyHeight() * 0.75f, context, "Images/blank.png");

        }
    }

    /**
     * Must be set before drawKeys or drawKeyRect, which read it without a null check.
     */
    public void setTouchHandler(KeyboardTouchHandler touchHandler)
    {
       this.touchHandler = touchHandler;
    }

    public boolean isLongPressKey(int keyIndex){


        return false;

    }
    /**
     * Negative indices are ignored. addPointWithType marks a key by its index, while addPoint only
     * adds a position.
     */
    public void setPressedKey(int key_down_index){

        // copy coordinates for the button where it starts
        if(key_down_index>=0) {
            // key_down_index must be below the row's size; List.get throws otherwise.
            Key key =
                    keyboard.getCurrentRow().get(key_down_index);

            Key k2 = null;

            // if the previous key is a double space key, anchor to it
            if ((key.getKeyType() != Key.KeyType.SpaceDouble)
                    &&  key_down_index - 1 > -1) {
                k2 =
                        keyboard.getCurrentRow().get(key_down_index - 1);
                if (k2.getKeyType() == Key.KeyType.SpaceDouble) {

                    renderer.addPointWithType(k2.getCenterX(), k2.getCenterY(), k2.getIndex());

                    // With roundedCornersType above 3, the pressed key itself is marked as well as the
                    // double key before it.
                    if(KeyboardSettings.roundedCornersType>3) {
                        Key k1 =
                                keyboard.getCurrentRow().get(key_down_index);
                        renderer.addPointWithType(k1.getCenterX(), k1.getCenterY(), k1.getIndex());
                    }

                } else {
                    // A key not preceded by a double key adds only its centre, with no index.
                    renderer.addPoint(key.getCenterX(), key.getCenterY());
                }

            } else {
                // Reached for a SpaceDouble key itself or for index 0, either of which is marked
                // with its own index.
                renderer.addPointWithType(key.getCenterX(), key.getCenterY(), key.getIndex());

                // For the double key with roundedCornersType above 3, its second half (the next key)
                // is marked too.
                if(key.getKeyType() == Key.KeyType.SpaceDouble && KeyboardSettings.roundedCornersType>3) {
                    // Needs a key after the SpaceDouble key; if the double key is last in the row,
                    // get throws.
                    Key k1 =
                            keyboard.getCurrentRow().get(key_down_index+1);
                    renderer.addPointWithType(k1.getCenterX(), k1.getCenterY(), k1.getIndex());

                }
            }

        }
    }

}
