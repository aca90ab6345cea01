/*
 * Draws a translucent black cover over the top part of the view and writes the percentage in the
 * centre, redrawing whenever setProgress is called.
 */
package com.ef.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress over an image: the part still to go is shaded, and the percentage is written in
 * the middle.
 */
public class ProgressView extends View {

    private final Paint shade = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The shade runs from the top down to the height minus the finished share. For example,
        // height 200 and progress 30 give a rectangle 140 px tall, and at 100 the rectangle has no
        // height.
        canvas.drawRect(0, 0, width, height - height * progress / 100f, shade);
        // Subtracting ascent (which is negative) and descent centres the text's glyph box
        // vertically in the view.
        canvas.drawText(progress + "%", width / 2f, (height - text.ascent() - text.descent()) / 2f, text);
    }
}
