package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.locale.ColorPickerDialog;

/**
 * A swatch filled with one theme colour. A tap opens ColorPickerDialog on that colour; the colour
 * picked there is kept and passed to the listener.
 */
public class ColorPickerView extends View {

    private final Paint paint = new Paint();
    private int color = Color.BLACK;
    private int type;
    private int[] keyColors;
    private ColorPickerDialog.ColorChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDialog());
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Handed to ColorPickerDialog as they are: type is the palette slot this colour fills in the
     * dialog's preview, keyColors the palette (at least seven colours). Must be set before a tap.
     */
    public void setKeyColors(int type, int[] keyColors) {
        this.type = type;
        this.keyColors = keyColors;
    }

    public void setColorChangeListener(ColorPickerDialog.ColorChangeListener listener) {
        this.listener = listener;
    }

    private void showDialog() {
        new ColorPickerDialog(getContext(), color, type, keyColors, picked -> {
            setColor(picked);
            if (listener != null) {
                listener.onColorChanged(picked);
            }
        }).show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
