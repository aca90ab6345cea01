/*
 * Clips the normal image drawing to a rounded rectangle the size of the view, using a 6dp corner
 * radius computed once.
 */
package com.ef.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view whose picture is clipped to rounded corners (6dp). */
public class RoundAngleImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final float radius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the view's current size.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw shapes the picture; restore then removes the clip so later
        // drawing is unaffected.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
