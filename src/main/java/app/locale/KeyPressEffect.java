/*
 * Draws a short fading ripple at each recent touch point on the keyboard canvas. The add methods
 * append a TouchPoint whose scale tween runs from 1 to 2 and whose alpha tween runs from 255 to 0.
 * They drop the oldest point once the cap is passed. drawPoints is called per frame: updatePoint
 * advances each point's tweens, draws it as text, a tinted shape bitmap or a stroked outline, and
 * reports when it is done so it can be removed. The list is guarded by synchronizing on points.
 * Image and outline drawing read metrics, so setMetrics must run first.
 */
package app.locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privitra.bigkeyboard.keyboard.BigKeyboard;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;

import java.util.ArrayList;
import java.util.List;

/** Transient key-press "blink" ripple drawn over the keyboard canvas. */
public class KeyPressEffect {
  /** Animated touch point. */
  class TouchPoint {
    /**
     * When set, the point is drawn as rising text instead of a shape.
     */
    public String label;

    public double x;

    public double y;

    /**
     * Reset after each frame, so the tweens advance only by the time since the last draw.
     */
    public long startTime;

    public Tween scaleAnim, alphaAnim;

    /**
     * Compared with the space key index to stretch the outline over the space bar.
     */
    public int type;

    private boolean flagged;

    TouchPoint(final double x, final double y) {
      this.x = x;
      this.y = y;
      startTime = System.currentTimeMillis();
      scaleAnim = Tween.create(1.0, 2.0, 500);
      alphaAnim = Tween.create(255, 0, 500);
    }

    TouchPoint(final double x, final double y, final int type) {
      this(x, y);
      this.type = type;
    }

    TouchPoint(final double x, final double y, final boolean flag) {
      this(x, y);
      flagged = flag;
    }
  }

  /**
   * Static, so recycleBitmap affects every instance.
   */
  private static Bitmap sharedBitmap;

  /**
   * Static cap used by addPointFlagged: 3 normally, 4 in image mode.
   */
  private static int maxPoints = 3;

  protected KeyboardState metrics;

  private int color;

  private List points;

  private Paint paint;

  private Path path;

  private Rect rect;

  protected boolean shadowEnabled;

  private Context context;

  private int mode;

  private double keyWidth, keyHeight;

  private String currentImagePath;

  private ColorFilter colorFilter;

  CornerPathEffect effect = new CornerPathEffect(10);

  /**
   * The text paint is shared and is recolored here on every call. Text size is 20% of keyWidth.
   * The baseline rises as the point grows: at scale 1 it sits 0.05 keyWidth above the touch, and
   * at scale 2 it sits 0.3 keyWidth above.
   */
  private void drawLabel(final TouchPoint point, final Canvas canvas) {
    final Paint paint = KeyPaints.getShared().getDefaultTextPaint();
    paint.setColor(this.color);
    paint.setAlpha((int) point.alphaAnim.interpolate());
    paint.setTextSize((float) (keyWidth * 0.2));
    paint.setTextAlign(Paint.Align.CENTER);
    final double scale = point.scaleAnim.interpolate();
    canvas.drawText(point.label, (int) point.x, (int) (point.y - scale
        * keyWidth * 0.25 + keyWidth * 0.2), paint);
  }

  public static void recycleBitmap() {
    if (sharedBitmap != null) sharedBitmap.recycle();
    sharedBitmap = null;
  }

  /**
   * The shape image is released and then preloaded, so a changed bitmapShape setting takes effect
   * for a new instance.
   */
  public KeyPressEffect(final Context context) {
    currentImagePath = "";
    path = new Path();
    points = new ArrayList();
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setDither(true);
    rect = new Rect();
    color = KeyboardSettings.blinkColor;
    colorFilter = new LightingColorFilter(color, 0);
    paint.setColorFilter(colorFilter);
    this.context = context;
    // preload bitmap
    final String path = "Images/shape/keyboard_"
        + KeyboardSettings.bitmapShape
        + ".png";
    if (!path.isEmpty()) {
      ImageCache.INSTANCE.releaseBitmap(context, path);
      currentImagePath = path;
      ImageCache.INSTANCE.preloadBitmap(context, path);
    }

  }

  public void setColor(final int color) {
    this.color = color;
  }

  public void drawPoints(final Canvas canvas) {
    if (!KeyboardSettings.highlightKeys) return;
    synchronized (this.points) {
      for (int i = 0; i < points.size(); ++i) {
        final TouchPoint point = (TouchPoint) points.get(i);
        // A finished point is removed in place, and i is stepped back so the following point is
        // not skipped.
        if (updatePoint(point, canvas)) {
          points.remove(i);
          --i;
        }
      }
    }
  }

  /**
   * Returns true when the point should be removed. Advancing by the time since the previous frame,
   * not since creation, keeps the 500-span tweens tied to real time across frames.
   * roundedCornersType 4 or more chooses the bitmap over the outline.
   */
  public boolean updatePoint(
      final TouchPoint point, final Canvas canvas) {
    if (point.scaleAnim == null || point.scaleAnim.isFinished())
      return true;
    final int elapsed = (int) (System.currentTimeMillis() - point.startTime);
    point.scaleAnim.advance(elapsed);
    point.alphaAnim.advance(elapsed);
    point.startTime = System.currentTimeMillis();
    if (point.scaleAnim.isFinished()) return true;
    if (point.label != null) // draw label
      drawLabel(point, canvas);
    else if (KeyboardSettings.roundedCornersType >= 4) // draw image
      drawImage(point, canvas);
    else
      // draw shape
      drawShape(point, canvas);
    return false;
  }

  /**
   * The rectangle is centered on the touch and grows with scale; a key width of 100 at scale 1.5
   * gives a 150-pixel-wide rectangle. The lighting filter multiplies the image by color.
   */
  public void drawImage(final TouchPoint point, final Canvas canvas) {
    final double scale = point.scaleAnim.interpolate();
    // draw selection image
    if (currentImagePath == null) return;
    final double cx = point.x;
    final double cy = point.y;
    final double krHeight = metrics.getKeyWidth() * scale;
    final double krWidth = metrics.getKeyHeight() * scale;
    rect.left = (int) (cx - krHeight * 0.5);
    rect.top = (int) (cy - krWidth * 0.5);
    rect.right = (int) (cx + krHeight * 0.5);
    rect.bottom = (int) (cy + krWidth * 0.5);
    paint.setColorFilter(new LightingColorFilter(color, 0));
    paint.setAlpha((int) point.alphaAnim.interpolate());
    ImageCache.draw(canvas, currentImagePath, rect, paint, context);
  }

  /**
   * krHeight is the horizontal unit, half a key width, and krWidth is the vertical unit, the key
   * size times scale. For the space key the right edge is pushed out by two extra units. reduce
   * lowers the top edge for a compact or non-indented space bar.
   */
  public void drawShape(final TouchPoint point, final Canvas canvas) {
    final double scale = point.scaleAnim.interpolate();
    // draw select shape
    final double krHeight = metrics.getHalfKeyWidth();
    final double krWidth = metrics.getKeySize() * scale;
    final double cx = point.x;
    final double cy = point.y;
    // The space key's outline is stretched to the right by two extra krHeight units.
    final boolean isSpaceKey = point.type == BigKeyboard.spaceIndex - 1 && BigKeyboard.layoutReady;
    final boolean reduce = isSpaceKey && KeyboardSettings.keyShape == 0 && (BigKeyboard.compactLayout ||
        !KeyboardSettings.hasIndentKeyboard ||
        (KeyboardSettings.pendingUpdate && KeyboardSettings.isNotFullScreen()));
    path.reset();
    // keyShape 0..2 select the outline style; other values draw no outline
    if (KeyboardSettings.keyShape == 2) {
      // Rectangle spanning ±0.75 of the vertical unit.
      path.moveTo((float) (cx + krHeight * (isSpaceKey ? scale + 2 : scale)),
          (float) (cy + krWidth * 0.75));
      path.lineTo((float) (cx + krHeight * (isSpaceKey ? scale + 2 : scale)),
          (float) (cy - krWidth * 0.75));
      path.lineTo((float) (cx - krHeight * scale),
          (float) (cy - krWidth * 0.75));
      path.lineTo((float) (cx - krHeight * scale),
          (float) (cy + krWidth * 0.75));
    } else if (KeyboardSettings.keyShape == 0 && isSpaceKey) {
      // Two half-arcs, left and right, join into a pill around the space bar.
      path.moveTo((float) cx, (float) (cy + krWidth * 0.85));
      path.arcTo(new RectF((float) (cx - krHeight * scale),
          (float) (cy - krWidth * 0.85 + (reduce ? krWidth * 0.22f : 0)),
          (float) (cx + krHeight * scale), (float) (cy + krWidth * 0.85)),
          90, 180, false);

      path.arcTo(new RectF((float) (cx - krHeight * (scale * 0.5 - 1)
          * 0.5),
          (float) (cy - krWidth * 0.85 + (reduce ? krWidth * 0.22f : 0)),
          (float) (cx + krHeight * (2 + scale)), (float) (cy + krWidth * 0.85)),
          270, 180, false);
    } else if (KeyboardSettings.keyShape == 1
        && isSpaceKey) {
      // Ten-vertex outline that runs around the space bar, with notches near the middle of its top
      // and bottom edges.
      path.moveTo((float) (cx - krHeight * (scale - 1) * 0.5),
          (float) (cy + krWidth));
      path.lineTo((float) (cx + krHeight * 1),
          (float) (cy + krWidth * 0.5));
      path.lineTo((float) (cx + krHeight * (1.5 + scale * 0.5)),
          (float) (cy + krWidth));
      path.lineTo((float) (cx + krHeight * (2 + scale)),
          (float) (cy + krWidth * 0.5));
      path.lineTo((float) (cx + krHeight * (2 + scale)),
          (float) (cy - krWidth * 0.5));
      path.lineTo((float) (cx + krHeight * (1.5 + scale * 0.5)),
          (float) (cy - krWidth));
      path.lineTo((float) (cx + krHeight * (1)),
          (float) (cy - krWidth * 0.5));
      path.lineTo((float) (cx - krHeight * (scale - 1) * 0.5),
          (float) (cy - krWidth));
      path.lineTo((float) (cx - krHeight * scale),
          (float) (cy - krWidth * 0.5));
      path.lineTo((float) (cx - krHeight * scale),
          (float) (cy + krWidth * 0.5));
      path.lineTo((float) (cx - krHeight * (scale - 1) * 0.5),
          (float) (cy + krWidth));
    } else if (KeyboardSettings.keyShape == 0 || KeyboardSettings.keyShape == 1) {
      // Six-sided outline with a point at the top and the bottom.
      path.moveTo((float) (cx + krHeight * (isSpaceKey ? 1 : 0)), (float) (cy + krWidth));
      path.lineTo((float) (cx + krHeight * (isSpaceKey ? (scale + 2) : scale)),
          (float) (cy + krWidth * 0.5 + (reduce ? krWidth * 0.12f : 0)));
      path.lineTo((float) (cx + krHeight * (isSpaceKey ? (scale + 2) : scale)),
          (float) (cy - krWidth * 0.5 + (reduce ? krWidth * 0.12f : 0)));
      path.lineTo((float) (cx + krHeight * (1 * (isSpaceKey ? 1 : 0))),
          (float) (cy - krWidth + (reduce ? (krWidth * 0.36f) : 0)));
      path.lineTo((float) (cx - krHeight * scale),
          (float) (cy - krWidth * 0.5 + (reduce ? krWidth * 0.12f : 0)));
      path.lineTo((float) (cx - krHeight * scale),
          (float) (cy + krWidth * 0.5 + (reduce ? krWidth * 0.12f : 0)));
      path.lineTo((float) (cx + krHeight * (1 * (isSpaceKey ? 1 : 0))),
          (float) (cy + krWidth));
    }
    path.close();
    // Corner rounding: radius 200 turns the space pill's corners into curves, radiusCorners rounds
    // other keyShape 0 outlines, and the shared 10-pixel effect rounds keyShape 2.
    if (KeyboardSettings.keyShape == 0 && isSpaceKey) {
      paint.setPathEffect(new CornerPathEffect(200));
    } else if (KeyboardSettings.keyShape == 0 && !isSpaceKey) {
      paint.setPathEffect(new CornerPathEffect(
          KeyboardSettings.radiusCorners));
    } else if (KeyboardSettings.keyShape == 2) {
      paint.setPathEffect(effect);
    } else {
      paint.setPathEffect(null);
    }
    // The filter set for bitmap drawing would tint the stroke color, so it is cleared before
    // stroking.
    paint.setColorFilter(null);
    paint.setColor(this.color);
    paint.setAlpha((int) point.alphaAnim.interpolate());
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(10);
    canvas.drawPath(path, paint);
  }

  /**
   * Lets a caller keep requesting frames while any ripple is still growing.
   */
  public boolean hasActivePoints() {
    for (int i = 0; i < points.size(); ++i)
      if (!((TouchPoint) points.get(i)).scaleAnim.isFinished()) return true;
    return false;
  }

  /**
   * mode changes only when exactly one extra value is passed.
   */
  public void configure(final int color, final int... props) {
    this.color = color;
    if (props.length == 1) mode = props[0];
  }

  public void setMetrics(final KeyboardState metrics) {
    this.metrics = metrics;
  }

  public void setMetricsAndFlag(final KeyboardState metrics, final boolean flag) {
    this.metrics = metrics;
    shadowEnabled = flag;
  }

  /**
   * A new image path drops the shared bitmap, so the next draw does not reuse the old shape.
   */
  public void updateLayout(final double keyWidth, final double keyHeight,
      Context context, final String path) {
    this.keyWidth = keyWidth;
    this.keyHeight = keyHeight;
    if (!path.equals(currentImagePath)) {
      KeyPressEffect.recycleBitmap();
      currentImagePath = path;
    }
  }

  /**
   * The filter is rebuilt from the current color, so setColor takes effect for images from the
   * next touch. At most three points are kept, and the oldest is dropped first.
   */
  public void addPoint(double x, double y) {
    colorFilter = new LightingColorFilter(color, 0);
    paint.setColorFilter(colorFilter);
    synchronized (points) {
      points.add(new TouchPoint(x, y));
      if (points.size() > 3) points.remove(0);
    }
  }

  public void addPointWithType(final double x, final double y,
      final int type) {
    colorFilter = new LightingColorFilter(color, 0);
    paint.setColorFilter(colorFilter);
    synchronized (points) {
      points.add(new TouchPoint(x, y, type));
      if (points.size() > 3) points.remove(0);
    }
  }

  public void addPointFlagged(final double x, final double y,
      final boolean flag) {
    colorFilter = new LightingColorFilter(color, 0);
    // Image mode allows one more overlapping ripple than outline mode.
    maxPoints = KeyboardSettings.roundedCornersType < 4 ? 3 : 4;
    paint.setColorFilter(colorFilter);
    synchronized (points) {
      points.add(new TouchPoint(x, y, flag));
      if (points.size() > maxPoints) points.remove(0);
    }
  }

  public void clearPoints() {
    synchronized (points) {
      points.clear();
    }
  }
}
