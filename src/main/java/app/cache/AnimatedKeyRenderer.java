/*
 * Draws the keyboard's start-up animation, in which the keys of the current row list slide in from
 * the right and settle on a hexagon grid. startAnimation sends a command to the main keyboard
 * controller and calls layoutKeys, which sizes the grid from the view, gives each key a start
 * point and a remapped slot index, and reads the theme colours and icon scale. Each drawKeys call
 * is one frame. For every key it advances the position, rebuilds the shared outlinePath, fills and
 * strokes it, then draws the label or icon, all through one reused Paint. When the key in the last
 * slot settles, finishAnimation clears active and, on the first run, saves that the animation was
 * shown.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import app.keyboard.layout.FullEditText;
import app.keyboard.layout.KeyDrawer;
import app.keyboard.layout.KeyboardDrawer;
import app.res.DrawableIds;

import com.privitra.bigkeyboard.keyboard.BaseKeyboardController;
import com.privitra.bigkeyboard.keyboard.BigKeyboard;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public  class AnimatedKeyRenderer {
    // a key with its current position during the animation
    public class AnimatedKey {
        /**
         * The keyboard key this entry draws; its type picks text or icon drawing and its own index
         * picks the space-key outline.
         */
        private Key key;
        /**
         * Public because updateKeyPosition snaps it straight to the target, bypassing move, once
         * the key reaches or passes its slot.
         */
        public double posX;
        private double posY;
        /**
         * Slot index from remapIndex, not the key's position in the row list; updateKeyPosition
         * derives the target x from it.
         */
        public int index;
        /**
         * Once set, move does nothing, so a settled key stays where updateKeyPosition snapped it.
         */
        public boolean finished;

        public AnimatedKey(double x, double y, Key k, int i){
            finished = false;
            posX = x;
            posY = y;
            key = k;
            index = i;
        }

        public Key getKey() {
            return key;
        }

        public double getX() {
            return posX;
        }

        public double getY() { return posY; }

        public void finish() {
            finished = true;
        }

        /**
         * Adds a per-frame step; updateKeyPosition passes negative x steps, so keys travel left.
         */
        public void move(double x, double y) {
            if (!finished) {
                posX += x;
                posY += y;
            }
        }
    };

    /**
     * Raw list of AnimatedKey entries, refilled by layoutKeys in reverse row order; stays empty
     * until then, so drawKeys draws nothing before a layout.
     */
    private List keys;
    private Context context;
    private KeyboardState keyboard;
    private int rows, columns;
    private double colWidth;
    private double rowHeight;
    /**
     * Fixed corner radius used only to round the rectangles of key shape 2.
     */
    private CornerPathEffect cornerEffect = new CornerPathEffect(10);
    private double iconScale;
    /**
     * Static, so every renderer instance shares this scratch rectangle for text measuring.
     */
    private static Rect tmpBounds = new Rect();
    /**
     * Reused destination rectangle for icon drawing, overwritten for each key.
     */
    protected Rect bounds = new Rect();
    private int[] colors;
    /**
     * Set on construction and cleared by finishAnimation.
     */
    public boolean active;
    /**
     * One path reused by every key: buildOutlinePath must run right before drawKeyOutline for the
     * same key.
     */
    private Path outlinePath = new Path();

    /**
     * Horizontal step per frame, half a column width, set by layoutKeys.
     */
    private double shiftX;
    /**
     * Downward step per frame for odd keys in the last part of their path, two thirds of a row
     * height.
     */
    private double shiftY;

    private Paint paint;

    public AnimatedKeyRenderer(KeyboardState k, Context context)
    {
        this.context = context;
        keyboard = k;
        active = true;
        keys = new ArrayList();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // Loads the font from the app assets on each construction; all text drawn here uses it.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

    }

    /**
     * Updates both static flags and the two stored preferences so later starts skip the animation;
     * each commit writes synchronously.
     */
    public void markStartAnimationDone() {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        KeyboardSettings.startAnimation = false;
        KeyboardSettings.firstStartAnimationShown = true;
        editor.putBoolean("prefFisrtStartAnimation", true).commit();
        editor.putBoolean("prefStartAnimation", false).commit();
    }


    /**
     * One animation frame: position, outline, fill and label are handled in that order for every
     * key, because outlinePath and paint are shared and overwritten per key.
     */
    public void drawKeys(Canvas canvas) {

        for (int i=0; i<keys.size(); i++)
        {
            AnimatedKey akey = (AnimatedKey)keys.get(i);
            updateKeyPosition(akey, i);
            buildOutlinePath(akey);
            drawKeyOutline(canvas);
            drawKey(akey, canvas);
        }
    }

    /**
     * Draws a key's content centred on its current point with the paint styles set here, so the
     * outline must already be drawn.
     */
    public void drawKey(AnimatedKey akey, Canvas canvas) {
        // The hint height is the base text size; '.' and ',' are drawn three and two and a half
        // times larger.
        double textSize = keyboard.getHintHeight();

        // text key
        if (akey.getKey().getKeyType()== Key.KeyType.Char) {
            applyPaintStyle(2);
            String text = Character.toString(akey.getKey().charFor(KeyboardState.getKeyboardType())).toUpperCase();

            char ch = akey.getKey().charFor(KeyboardState.getKeyboardType());
            if (ch == '.') {
                paint.setTextSize((float) (3 * textSize));
                // With CENTER alignment x is the key centre, and the baseline drops 0.4 of the
                // base size so the glyph sits near the middle.
                canvas.drawText(text, (int) akey.getX(), (int) (akey.getY() + 0.4f * textSize), paint);
            }
            else
            if (ch == ',') {
                paint.setTextSize((float) (2.5f * textSize));
                canvas.drawText(text, (int) akey.getX(), (int) (akey.getY() + 0.4f * textSize), paint);
            }
            else
            {
                paint.setTextSize((float) (textSize));
                canvas.drawText(text, (int) akey.getX(), (int) (akey.getY() + 0.4f * textSize), paint);
            }
        }
        else // icon key
        {
            // Style 3 tints icons by multiplying their colour with the system background colour.
            applyPaintStyle(3);

            if (!KeyboardSettings.newGraphics) {

            String image = getIconPath(akey.getKey().getKeyType());

            // Only TypeAbc123 gets a text label here; other key types without a path, such as
            // Speech, draw no content.
            if (image == null) { // draw a standard label
                if (akey.getKey().getKeyType() == Key.KeyType.TypeAbc123) {
                    drawTextLabel(canvas, akey, "123");
                }
            } else { // draw an image
                // Fetches from the shared image cache without a context, unlike updateIconScale,
                // which passes one for the delete image.
                ImageCache.CachedBitmap bm = ImageCache.INSTANCE.getBitmap(null, image);
                if (bm != null) {

                    // keep aspect ratio
                    double factor = iconScale;
                    if (akey.getKey().getKeyType() == Key.KeyType.SpaceDouble)
                        factor = factor * 0.75;

                    double w = bm.getBounds().width() * factor;
                    double h = bm.getBounds().height() * factor;
                    double x = akey.getX();

                    if (akey.getKey().getKeyType() == Key.KeyType.SpaceDouble) {
                        w = bm.getBounds().width() * 1.5 * factor;
                        // A double space key spans two key widths, so its icon centre moves right
                        // by half a key width.
                        x += keyboard.getHalfKeyWidth();
                    }

                    // Bounds are centred on (x, y) and truncated to whole pixels.
                    bounds.left = (int) (x - w * 0.5);
                    bounds.top = (int) (akey.getY() - h * 0.5);
                    bounds.right = (int) (x + w * 0.5);
                    bounds.bottom = (int) (akey.getY() + h * 0.5);

                    ImageCache.INSTANCE.drawCachedBitmap(canvas, bm, bounds, paint);
                }
            }
            }
            else {
                // New graphics render the icon from a drawable each frame; a null result draws the
                // "123" label for TypeAbc123 and nothing otherwise.
                Bitmap bm = loadKeyIcon(akey.getKey().getKeyType());
                if (bm != null) {

                    // keep aspect ratio
                    double factor = iconScale * 0.9;
                    if (akey.getKey().getKeyType() == Key.KeyType.SpaceDouble)
                        factor = factor * 1.5;

                    double w = bm.getWidth() * factor;
                    double h = bm.getHeight() * factor;
                    double x = akey.getX();
                    double y = akey.getY();

                    if (akey.getKey().getKeyType() == Key.KeyType.SpaceDouble) {
                        w = bm.getWidth() * 1.5 * factor;
                        x += keyboard.getHalfKeyWidth();
                    }

                    bounds.left = (int) (x - w * 0.5);
                    bounds.top = (int) (y - h * 0.5);
                    bounds.right = (int) (x + w * 0.5);
                    bounds.bottom = (int) (y + h * 0.5);

                    // The source rectangle covers the whole bitmap, so it is scaled into bounds.
                    canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), bounds, paint);
                } else {
                    if (akey.getKey().getKeyType() == Key.KeyType.TypeAbc123) {
                        drawTextLabel(canvas, akey, "123");
                    }
                }
            }

        }
    }

    /**
     * Style 1 sets no path effect, so the border reuses the rounding that style 0 just set and
     * matches the fill.
     */
    public void drawKeyOutline(Canvas canvas) {

        // fill the key
        applyPaintStyle(0);
        canvas.drawPath(outlinePath, paint);

        // draw border line
        applyPaintStyle(1);
        canvas.drawPath(outlinePath, paint);
    }

    public void drawTextLabel(Canvas canvas, AnimatedKey akey, String text) {
        // Clears the icon tint set by style 3 so the label is drawn in the plain colour set below.
        paint.setColorFilter(null);

        paint.setTextSize((float) (keyboard.getHintHeight() * 0.8));
        // Measures into the shared tmpBounds; adding half the text height to y lowers the baseline
        // so the label sits about centred on the key's y.
        paint.getTextBounds(text, 0, text.length(), tmpBounds);

        paint.setColor(KeyboardSettings.sysBackColor);
        canvas.drawText(text, (int)akey.getX(), (int)(akey.getY() + tmpBounds.height()*0.5), paint);
    }

    /**
     * Maps a key's position in the row list to its slot index: within each block of columns*2
     * keys, the first half takes even slots and the second half odd slots. Example with columns 5
     * and rows 4: i 3 gives 6, i 7 gives 5, and i 17, past the (rows-1)*columns keys, keeps its
     * block offset 7.
     */
    public int remapIndex(int i) {
        int off = i % (columns*2); // modulo of a row

        // check for last line
        if (i >= (rows-1) * columns)
            return off;

        // put odd keys to back
        if (off < columns)
            return off*2;
        else
            return (off-columns)*2 + 1;
    }

    /**
     * Must run before drawKeys, since it fills keys, sizes the grid and sets colors and iconScale.
     */
    public void layoutKeys() {
        keys.clear();

        // number of rows and columns
        columns = keyboard.getColumnCount();
        rows = keyboard.getRowCount();

        double sqrt3 = Math.sqrt(3.0f);

        // size the hexagons so that they fill the keyboard width and height
        rowHeight = (double)KeyboardState.viewWidth / (columns*2*(0.5*sqrt3) + 0.5*sqrt3);
        colWidth = sqrt3 * rowHeight * 0.5;
        rowHeight = (double)KeyboardState.viewHeight / (rows*1.5 + 0.5);

        // Walks the row backwards, so the list holds the row's last key first; updateKeyPosition's
        // index refers to this reversed order.
        for (int i=keyboard.getCurrentRow().size()-1; i>=0; i--)
        {
            Key k = keyboard.getCurrentRow().get(i);
            int ii = remapIndex(i);
            // Starts each key four columns right of twice its slot, e.g. slot 5 with colWidth 100
            // at x 1400. Each block of columns*2 keys shares a start y, three row heights below
            // the one before.
            keys.add(new AnimatedKey(ii*colWidth*2 + colWidth*4, rowHeight + (i/(columns*2)) * rowHeight*3, k, ii));
        }

        shiftX = colWidth / 2.0;
        shiftY = rowHeight * 0.66;

        paint.setTextSize((float)keyboard.getHintHeight());

        // border, fill and label colours of the current theme, as the key drawer uses them
        colors = new int[]{KeyboardSettings.backgroundColor, KeyboardSettings.backColor, KeyboardSettings.keyColor};

        updateIconScale();
    }

    /**
     * Resets the shared paint and sets it up for one drawing step: 0 fill, 1 border, 2 text, 3
     * icons. Other values only reset the flags and the colour filter.
     */
    public void applyPaintStyle(int style) {

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColorFilter(null);

        if (style == 0) { // draw interior
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(colors[1]);

            // Shape 0 rounds with the configured radius and shape 2 with the fixed effect; for
            // other shapes the path effect is left unchanged.
            if (KeyboardSettings.keyShape == 0) {
                paint.setPathEffect(new CornerPathEffect(KeyboardSettings.radiusCorners));
            }
            else if (KeyboardSettings.keyShape == 2) {
                paint.setPathEffect(cornerEffect);
            }
        }
        // draw border
        else if (style == 1) {
            paint.setColor(colors[0]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
        }
        // draw text
        else if (style == 2) {
            paint.setPathEffect(null);
            paint.setColor(colors[2]);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        // draw icons and images
        else if (style == 3) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);

            // Multiplies each icon pixel by the system background colour and adds nothing, so
            // light icons take that colour.
            LightingColorFilter cf = new LightingColorFilter(KeyboardSettings.sysBackColor, 0);
            paint.setColorFilter(cf);
        }
    }

    /**
     * Builds the outline around the key's current point: tx is half a key width and ty the key
     * size. Space keys reach right to x + 3 tx, covering two keys.
     */
    public void buildOutlinePath(AnimatedKey akey) {

        double tx = keyboard.getHalfKeyWidth();
        double ty = keyboard.getKeySize();
        double x = akey.getX();
        double y = akey.getY();


        boolean spaceKey = BigKeyboard.isDoubleSpaceIndex(akey.getKey().getIndex());
        boolean line2 = false;
        // On the phone layout the space outline's upper edge is lowered so it sits inside its row.
        if (spaceKey && BigKeyboard.isPhoneLayout())
            line2 = true;

        outlinePath.reset();

        if (KeyboardSettings.keyShape == 2) {
            // Shape 2 is a rectangle 1.5 ty tall; its corners are rounded later by the path effect
            // of the fill style.
            outlinePath.moveTo((float) (x + tx * (spaceKey ? 3.0 : 1.0)), (float) (y + ty*0.75));
            outlinePath.lineTo((float) (x + tx * (spaceKey ? 3.0 : 1.0)), (float) (y - ty*0.75));
            outlinePath.lineTo((float) (x - tx * 1.0), (float) (y - ty*0.75));
            outlinePath.lineTo((float) (x - tx * 1.0), (float) (y + ty*0.75));
        } else if (KeyboardSettings.keyShape == 0 && spaceKey) {
            outlinePath.moveTo((float) x, (float) (y + 0.85*ty));
            // A stadium from two half ellipses: the left half sweeps from bottom through left to
            // top, then arcTo draws a line to the right half, which sweeps from top through right
            // to bottom.
            outlinePath.arcTo(new RectF((float) (x - tx), (float) (y - 0.85*ty + (line2 ? ty*0.21 : 0.0)),
                            (float) (x + tx),(float) (y + 0.85*ty)),
                    90f, 180f, false);
            outlinePath.arcTo(new RectF((float) (x + tx), (float) (y - 0.85*ty + (line2 ? ty*0.21 : 0.0)),
                            (float) (x + tx*3.0),(float) (y + 0.85*ty)),
                    270f, 180f, false);
        } else if (KeyboardSettings.keyShape == 1 && spaceKey) {
            // Two pointy-top hexagons joined side by side, from x - tx to x + 3 tx, with a notch
            // at x + tx on the top and bottom edges.
            outlinePath.moveTo((float) (x + 0.0*tx), (float) (y + ty));
            outlinePath.lineTo((float) (x + 1.0*tx), (float) (y + 0.5*ty));
            outlinePath.lineTo((float) (x + 2.0*tx), (float) (y + ty));
            outlinePath.lineTo((float) (x + 3.0*tx), (float) (y + 0.5*ty));
            outlinePath.lineTo((float) (x + 3.0*tx), (float) (y - 0.5*ty));
            outlinePath.lineTo((float) (x + 2.0*tx), (float) (y - ty));
            outlinePath.lineTo((float) (x + 1.0*tx), (float) (y - 0.5*ty));
            outlinePath.lineTo((float) (x + 0.0*tx), (float) (y - ty));
            outlinePath.lineTo((float) (x - 1.0*tx), (float) (y - 0.5*ty));
            outlinePath.lineTo((float) (x - 1.0*tx), (float) (y + 0.5*ty));
            outlinePath.lineTo((float) (x + 0.0*tx), (float) (y + ty));
        } else if (KeyboardSettings.keyShape == 0 || KeyboardSettings.keyShape == 1)
        {
            // A pointy-top hexagon with tips at y plus and minus ty and sides at x plus and minus
            // tx. Other shape values leave the path empty.
            outlinePath.moveTo((float) (x + tx * (spaceKey ? 1.0 : 0.0)), (float) (y + ty));
            outlinePath.lineTo((float) (x + tx * (spaceKey ? 3.0 : 1.0)), (float) (y + 0.5*ty + (line2 ? ty*0.12f : 0.0)));
            outlinePath.lineTo((float) (x + tx * (spaceKey ? 3.0 : 1.0)), (float) (y - 0.5*ty + (line2 ? ty*0.12f : 0.0)));
            outlinePath.lineTo((float) (x + tx * (spaceKey ? 1.0 : 0.0)), (float) (y - ty + (line2 ? ty*0.36f : 0.0)));
            outlinePath.lineTo((float) (x - tx * 1.0), (float) (y - 0.5*ty + (line2 ? ty*0.12f : 0.0)));
            outlinePath.lineTo((float) (x - tx * 1.0), (float) (y + 0.5*ty + (line2 ? ty*0.12f : 0.0)));
            outlinePath.lineTo((float) (x + tx * (spaceKey ? 1.0 : 0.0)), (float) (y + ty));
        }

        outlinePath.close();
    }

    /**
     * Fits the delete icon inside one key and keeps the smaller ratio, e.g. a 120 by 180 px key
     * with a 60 by 60 px image gives sx 2, sy 3 and iconScale 2; drawKey applies that scale to
     * every icon.
     */
    public void updateIconScale() {
        float factor = 2f;
        Bitmap bmp;
        if (KeyboardSettings.newGraphics) {
            // requireNonNull throws if the drawable can't be loaded, so layout fails rather than
            // drawing with no scale.
            bmp = KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.delete)), factor);
        } else {
            bmp = ImageCache.INSTANCE.getBitmap(context, "Images/sys_keyboard_delete0.png").bitmap;
        }

        // get minimum
        float sx = keyboard.getKeyWidth() / bmp.getWidth();
        float sy = keyboard.getKeyHeight() / bmp.getHeight();

        if (sx > sy)
            iconScale = sy;
        else
            iconScale = sx;
    }

    /**
     * Old-graphics image paths in the asset cache; types not listed return null and drawKey then
     * draws no image.
     */
    public String getIconPath(Key.KeyType keyType) {
        if (keyType == Key.KeyType.ChangeToSmile)
            return "Images/changeSmile.png";
        else if (keyType == Key.KeyType.SpaceDouble)
            return "Images/sys_keyboard_space0.png";
        else if (keyType == Key.KeyType.Delete)
            return "Images/sys_keyboard_delete0.png";
        else if (keyType == Key.KeyType.Cap)
            return "Images/1.png";
        else if (keyType == Key.KeyType.Send)
            return "Images/sys_keyboard_enter0.png";
        else
            return null;
    }

    /**
     * Renders the matching drawable at factor 2; TypeAbc123 and unlisted types return null, which
     * drawKey handles by drawing the "123" label or nothing.
     */
    public Bitmap loadKeyIcon(Key.KeyType keyType) {
        float factor = 2f;
        if (keyType == Key.KeyType.ChangeToSmile)
            return KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.changeSmile)), factor);
        else if (keyType == Key.KeyType.SpaceDouble)
            return KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.space)), factor);
        else if (keyType == Key.KeyType.Speech)
            return KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.speech)), factor);
        else if (keyType == Key.KeyType.TypeAbc123)
            return null;
        else if (keyType == Key.KeyType.Delete)
            return KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.delete)), factor);
        else if (keyType == Key.KeyType.Cap)
            return KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.cap)), factor);
        else if (keyType == Key.KeyType.Send) {
            // The current action icon has priority, and the plain send drawable is used only when
            // it is null.
            Bitmap bm = KeyboardDrawer.actionIcon();
            if (bm == null)
                bm = KeyDrawer.drawableToBitmap(Objects.requireNonNull(ContextCompat.getDrawable(context, DrawableIds.send)), factor);
            return bm;
        }
        else
            return null;
    }

    /**
     * Does nothing when the keyboard service, its full edit text or its main controller is absent,
     * so keys stay unlaid and drawKeys draws nothing.
     */
    public void startAnimation() {

        SoftKeyboard keyboardService = SoftKeyboard.getInstance();
        if (keyboardService != null) {
            FullEditText fullEditText = keyboardService.fullEditText;
            if (fullEditText != null) {
                BaseKeyboardController ctrl = fullEditText.mainKeyboard;
                if (ctrl != null) {
                    ctrl.sendCommand(4000, 0.05);
                    layoutKeys();
                }
            }
        }
    }

    /**
     * Only the first finished run writes the preferences; later runs just clear active.
     */
    public void finishAnimation() {
        active = false;

        if (!KeyboardSettings.firstStartAnimationShown)
            markStartAnimationDone();
    }

    /**
     * Advances one key by one frame; index is the key's position in the reversed list. Each key
     * moves left by shiftX until it reaches or passes its target x, then snaps there and finishes;
     * the key in slot columns*2-1 also ends the animation.
     */
    public void updateKeyPosition(AnimatedKey akey, int index) {
        if ((akey.index % 2) == 0 || index < columns) {
            // Factor 2 spaces the first list entries two columns apart; later even slots use
            // factor 1. Example with colWidth 100: slot 4 later in the list targets x 500.
            double factor = 2.0;
            if (index >= columns)
                factor = 1.0;

            // even keys and keys of the first row move only horizontally
            if (!akey.finished && akey.getX() > akey.index*colWidth*factor + colWidth) {
                akey.move(-shiftX, 0.0);
            } else if (!akey.finished && akey.getX() <= akey.index*colWidth*factor + colWidth) {
                akey.posX = akey.index*colWidth*factor + colWidth;
                if (akey.index == columns*2-1)
                    finishAnimation();
                akey.finish();
            }

        } else {
            // odd keys of the other rows also move down near their target
            if (!akey.finished && akey.getX() > (akey.index/2 + 1)*colWidth*2 + colWidth) {
                akey.move(-shiftX, 0.0);
            } else if (!akey.finished && akey.getX() > (akey.index/2 + 1)*colWidth*2) {
                akey.move(-shiftX, shiftY);
            } else if (!akey.finished) {
                akey.posX = (akey.index/2 + 1)*colWidth*2;
                if (akey.index == columns*2-1)
                    finishAnimation();
                akey.finish();
            }
        }
    }

}
