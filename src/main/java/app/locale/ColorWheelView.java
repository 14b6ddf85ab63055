/*
 * Draws an HSV picker: a disc whose angle gives hue and whose distance from the centre gives
 * saturation, inside a ring split into halves. The left half is filled with the current colour,
 * and the right half shows a black-to-colour gradient that sets value. onSizeChanged derives every
 * radius, the hue bitmap and both half-ring paths from the width, and onDraw relies on them. The
 * hsv array holds the colour state: setColor and touches write it, drawing and getColor read it,
 * and touches report through ColorListener.
 */
package app.locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可自定义颜色轮
 */
public class ColorWheelView extends View {
    /**
     * These four are percentages of the view width, used in onSizeChanged. pointerPercent is halved
     * there with integer division, so an odd value loses its remainder.
     */
    private final int pointerPercent = 4;       // 指针大小
    private final int discGapPercent = 5;       // 色盘与环的间隙
    private final int dotScale = 2;             // 点的缩放比例
    private final int ringWidthPercent = 10;    // 环宽度
    /**
     * All these radii and paddings are computed from the width in onSizeChanged and are zero
     * before the first layout.
     */
    private int ringPadding;                    // 环形内边距
    private int hueRadius;                      // 色相半径
    private int innerRadius;                    // 内半径
    private int outerRadius;                    // 外半径
    private int outerPadding;                   // 外边距
    private int strokePadding;                  // 描边内边距
    private int triangleInset;                  // 三角形内边距
    /**
     * Hue in degrees, saturation and value from 0 to 1. It starts as white and is overwritten in
     * place by setColor and by touches.
     */
    private float[] hsv = {0, 0, 1};            // HSV 颜色数组
    private Paint selectorPaint;                // 选择器画笔
    private Paint indicatorPaint;               // 指示器画笔
    private Paint trianglePaint;                // 三角形画笔
    private Paint ringPaint;                    // 环画笔
    private Paint huePaint;                     // 色相画笔
    private Paint shaderPaint;                  // 着色器画笔
    private RectF dotRect;                      // 点的矩形
    private Path ringPath;                      // 环路径
    private Path shaderPath;                    // 着色器路径
    private Path trianglePath;                  // 三角形路径
    private RectF outerRect;                    // 外矩形
    private RectF innerRect;                    // 内矩形
    private Bitmap hueBitmap;                   // 色相位图
    /**
     * A 270 degree turn about the centre moves the value gradient's start from the right edge to
     * the top.
     */
    private Matrix rotationMatrix;              // 旋转矩阵
    ColorListener colorListener;                // 颜色监听器

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ColorWheelView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * 创建色相位图
     *
     * @param width  宽度
     * @param height 高度
     * @return 创建的色相位图
     */
    private Bitmap createHueBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] hues = new int[13];
        float[] hsv = new float[]{0, 1, 1};
        // Thirteen stops, 30 degrees apart, start with hue 180 at the sweep's start on the right:
        // stop 1 is 210, stop 6 is 0 and stop 12 is 180 again.
        for (int h = 0; h < hues.length; h++) {
            hsv[0] = (h * 30 + 180) % 360;
            hues[h] = Color.HSVToColor(hsv);
        }
        // The last stop matches the first, so the colour loop closes without a seam at the right
        // edge.
        hues[hues.length - 1] = hues[0];

        float cX = width / 2;
        float cY = height / 2;
        SweepGradient sGradient = new SweepGradient(cX, cY, hues, null);
        // White at the centre fades to transparent at hueRadius and is drawn over the sweep, so
        // saturation rises from 0 in the middle to 1 at the rim. This reads the hueRadius field,
        // which must be set before the call.
        RadialGradient rGradient = new RadialGradient(cX, cY, hueRadius, Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP);
        huePaint.setShader(new ComposeShader(sGradient, rGradient, PorterDuff.Mode.SRC_OVER));
        new Canvas(bitmap).drawCircle(cX, cY, hueRadius, huePaint);
        return bitmap;
    }

    /**
     * 绘制三角形
     *
     * @param c 画布
     */
    private void drawTriangle(Canvas c) {
        int cX = getWidth() / 2;
        int cY = getHeight() / 2;

        // This is the same angle the indicator line uses, so the pointer's tip meets the line's
        // outer end at outerRadius. The base lies triangleInset further out and spans PI/96, which
        // is 1.875 degrees, on each side.
        double valueAngle = (hsv[2] - 0.5f) * Math.PI;
        double halfBaseAngle = Math.PI / 96;

        double x0 = outerRadius * Math.cos(valueAngle);
        double y0 = outerRadius * Math.sin(valueAngle);
        double x1 = (outerRadius + triangleInset) * Math.cos(valueAngle + halfBaseAngle);
        double y1 = (outerRadius + triangleInset) * Math.sin(valueAngle + halfBaseAngle);
        double x2 = (outerRadius + triangleInset) * Math.cos(valueAngle - halfBaseAngle);
        double y2 = (outerRadius + triangleInset) * Math.sin(valueAngle - halfBaseAngle);

        trianglePath.reset();
        trianglePath.moveTo((float) x0 + cX, (float) y0 + cY);
        trianglePath.lineTo((float) x1 + cX, (float) y1 + cY);
        trianglePath.lineTo((float) x2 + cX, (float) y2 + cY);
        trianglePath.lineTo((float) x0 + cX, (float) y0 + cY);

        // The shape is filled with the current colour and then outlined in black. The style is set
        // again on every call, because the previous call leaves it as STROKE.
        trianglePaint.setColor(Color.HSVToColor(hsv));
        trianglePaint.setStyle(Paint.Style.FILL);
        c.drawPath(trianglePath, trianglePaint);
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        c.drawPath(trianglePath, trianglePaint);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        selectorPaint = new Paint();
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(2f);
        selectorPaint.setARGB(128, 0, 0, 0);

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2f);

        trianglePaint = new Paint();

        huePaint = new Paint();
        huePaint.setAntiAlias(true);
        huePaint.setDither(true);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setDither(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);

        ringPath = new Path();
        shaderPath = new Path();
        trianglePath = new Path();

        outerRect = new RectF();
        innerRect = new RectF();
        dotRect = new RectF();
    }

    /**
     * 获取颜色
     *
     * @return 颜色值
     */
    public int getColor() {
        // HSVToColor always returns full alpha, so an alpha passed to setColor is lost.
        return Color.HSVToColor(hsv);
    }

    /**
     * 绘图方法
     *
     * @param canvas 绘图的 Canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        int cX = getWidth() / 2;
        int cY = getHeight() / 2;

        // The bitmap is hueRadius * 2 pixels square, so offsetting it by hueRadius centres it.
        canvas.drawBitmap(hueBitmap, cX - hueRadius, cY - hueRadius, null);
        ringPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(ringPath, ringPaint);

        // The clone keeps the forced value of 1 out of hsv. After the rotation, the gradient runs
        // from black at the top through the full-value colour at the bottom and back to white at
        // the top. The right half ring shows only the black-to-colour part.
        float[] hsv2 = hsv.clone();
        hsv2[2] = 1;

        int[] colors = {Color.BLACK, Color.HSVToColor(hsv2), Color.WHITE};
        Shader sweepGradient = new SweepGradient(cX, cY, colors, null);
        sweepGradient.setLocalMatrix(rotationMatrix);
        shaderPaint.setShader(sweepGradient);
        canvas.drawPath(shaderPath, shaderPaint);

        double hueRad = (float) Math.toRadians(hsv[0]);
        final float dotRadius = hueRadius * 0.075f;

        // This reverses the touch mapping, where hue is atan2 plus 180. Negating cos and sin
        // places the dot under the finger, at saturation * hueRadius. For example, hue 180 with
        // saturation 1 puts it on the right rim.
        int x0 = (int) (-Math.cos(hueRad) * hsv[1] * hueRadius) + cX;
        int y0 = (int) (-Math.sin(hueRad) * hsv[1] * hueRadius) + cY;

        // Shifting by half of dotRadius centres an oval that is dotRadius wide on the point.
        x0 = (int) (x0 - dotRadius / 2);
        y0 = (int) (y0 - dotRadius / 2);
        float x1 = x0 + dotRadius;
        float y1 = y0 + dotRadius;

        dotRect.set(x0, y0, x1, y1);
        canvas.drawOval(dotRect, selectorPaint);

        // The line is white over the black top at value 0 and black at value 1, so it contrasts
        // with the gradient.
        indicatorPaint.setColor(Color.HSVToColor(new float[]{0, 0, 1 - hsv[2]}));
        // Value 0 maps to -PI/2, the top, because screen y grows downward; 0.5 maps to the right
        // and 1 to the bottom.
        double valueAngle = (hsv[2] - 0.5f) * Math.PI;
        float hcos = (float) Math.cos(valueAngle);
        float hsin = (float) Math.sin(valueAngle);

        float ix0 = hcos * innerRadius + cX;
        float iy0 = hsin * innerRadius + cY;
        float ix1 = hcos * (outerRadius) + cX;
        float iy1 = hsin * (outerRadius) + cY;
        canvas.drawLine(ix0, iy0, ix1, iy1, indicatorPaint);

        // triangleInset is w * 4 / 100, which is 0 for widths under 25 pixels.
        if (triangleInset > 0) {
            drawTriangle(canvas);
        }
    }

    /**
     * 测量方法
     *
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square from the smaller offered size, so the radii can all be derived from the
        // width alone.
        int minDimension = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(minDimension, minDimension);
    }

    /**
     * 恢复之前保存的实例状态
     *
     * @param state Bundle 包含需要恢复的状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            hsv = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 保存当前视图状态
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Super's state is nested under "super" so onRestoreInstanceState can unwrap it and hand
        // it back.
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    /**
     * 视图大小改变时调用
     *
     * @param w    新的宽度
     * @param h    新的高度
     * @param oldw 旧的宽度
     * @param oldh 旧的高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cX = w / 2;
        int cY = h / 2;

        // For w = 600: outerPadding 30, strokePadding 12, triangleInset 24, ringPadding 60,
        // outerRadius 264, innerRadius 204, hueRadius 174.
        outerPadding = w * discGapPercent / 100;
        strokePadding = w * (pointerPercent / 2) / 100;
        triangleInset = w * pointerPercent / 100;
        ringPadding = w * ringWidthPercent / 100;
        outerRadius = cX - strokePadding - triangleInset;
        innerRadius = outerRadius - ringPadding;
        hueRadius = innerRadius - outerPadding;
        outerRect.set(cX - outerRadius, cY - outerRadius, cX + outerRadius, cY + outerRadius);
        innerRect.set(cX - innerRadius, cY - innerRadius, cX + innerRadius, cY + innerRadius);

        int hueDiam = hueRadius * 2;
        // Rebuilt on every size change, after hueRadius is set, because createHueBitmap draws with
        // that radius.
        hueBitmap = createHueBitmap(hueDiam, hueDiam);
        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270.f, cX, cY);

        // Each path is an outer half arc joined by a straight edge to the reversed inner arc, and
        // filling closes it into a half band. ringPath takes the left half and shaderPath the
        // right. Both are emptied first, so a new size does not keep the arcs of the last one.
        ringPath.reset();
        shaderPath.reset();
        ringPath.arcTo(outerRect, 270, -180);
        ringPath.arcTo(innerRect, 90, 180);
        shaderPath.arcTo(outerRect, 270, 180);
        shaderPath.arcTo(innerRect, 90, -180);
    }

    /**
     * 触摸事件处理
     *
     * @param event 触摸事件
     * @return 是否已处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both DOWN and MOVE pick a colour, so dragging updates it continuously; other actions go
        // to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x0 = (int) event.getX();
                int y0 = (int) event.getY();
                int dx = x0 - getWidth() / 2;
                int dy = y0 - getHeight() / 2;
                double distance = Math.sqrt(dx * dx + dy * dy);

                // Inside the disc, hue comes from the angle and saturation from the distance, and
                // value is reset to 1. For example, with hueRadius 174, dx 87 and dy 0 give hue
                // 180 and saturation 0.5.
                if (distance <= hueRadius) {
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(dy, dx)) + 180);
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (distance / hueRadius)));
                    hsv[2] = 1f;

                    if (colorListener != null) {
                        colorListener.onColorChanged(getColor());
                    }
                    invalidate();
                } else {
                    // Outside the disc, only the right half beyond innerRadius changes value.
                    // Touches on the left half or in the gap are consumed with no change, and
                    // points past outerRadius on the right still count.
                    if (x0 < getWidth() / 2 || distance < innerRadius) {
                        return true;
                    }
                    double angle = Math.atan2(dy, dx);
                    // angle / PI + 0.5 maps the top to 0, the right to 0.5 and the bottom to 1; a
                    // touch 45 degrees below the right edge gives 0.75.
                    hsv[2] = (float) Math.max(0.0, Math.min(1.0, angle / Math.PI + 0.5d));

                    if (colorListener != null) {
                        colorListener.onColorChanged(getColor());
                    }
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置颜色
     *
     * @param color 新的颜色值
     */
    public void setColor(int color) {
        // Writes into hsv without redrawing or notifying the listener, so the caller must
        // invalidate. Black or grey give saturation 0 and hue 0, which loses the previous hue.
        Color.colorToHSV(color, hsv);
    }

    /**
     * 设置颜色监听器
     *
     * @param cl 颜色监听器
     */
    public void setColorListener(ColorListener cl) {
        colorListener = cl;
    }

    /**
     * 颜色监听器接口
     *
     * 定义当颜色改变时的回调方法。
     */
    public interface ColorListener {
        /**
         * 颜色改变时的回调方法
         *
         * @param newColor 新颜色值
         */
        void onColorChanged(int newColor);
    }
}
