/*
 * Builds a fixed title bar entirely in code. The constructor sizes the bar and adds four child
 * views placed by RelativeLayout rules. The setters and getters let a screen fill in the title,
 * show the right image and attach its own listeners to the exposed views. The left arrow works
 * without any setup, and the right image stays hidden until setRightImageResource is called.
 */
package com.ef.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The screens' title bar: a back arrow on the left (finishes the screen), the title in the
 * middle, an image (hidden until set) and a text on the right.
 */
public class CommonTitleBar extends RelativeLayout {

    private final ImageView leftImageView;
    private final TextView centerTextView;
    private final ImageView rightImageView;
    private final TextView rightTextView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted to pixels for the current screen, e.g. 144 px at density 3; it sets the
        // minimum bar height and the side of both square image views.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);
        setBackgroundColor(ContextCompat.getColor(context, com.ef.thirdpartycomps.R.color.common_navbar_bg_color));

        leftImageView = new ImageView(context);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        leftImageView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The screen closes only when the bar sits in an Activity's context; in any other context
        // a tap does nothing unless the caller replaces this listener through getLeftImageView.
        leftImageView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        LayoutParams left = new LayoutParams(size, size);
        left.addRule(ALIGN_PARENT_START);
        left.addRule(CENTER_VERTICAL);
        addView(leftImageView, left);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setTextColor(Color.WHITE);
        centerTextView.setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(centerTextView, center);

        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden at first, so the end of the bar stays empty until a caller supplies an image.
        rightImageView.setVisibility(GONE);
        LayoutParams right = new LayoutParams(size, size);
        right.addRule(ALIGN_PARENT_END);
        right.addRule(CENTER_VERTICAL);
        addView(rightImageView, right);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.WHITE);
        LayoutParams rightText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightText.addRule(ALIGN_PARENT_END);
        rightText.addRule(CENTER_VERTICAL);
        // The end margin is a third of the bar height, e.g. 48 px (16dp) at density 3.
        rightText.setMarginEnd(size / 3);
        addView(rightTextView, rightText);
    }

    public void setCenterTextViewText(String text) {
        centerTextView.setText(text);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * Showing the view here means callers never have to change its visibility themselves.
     */
    public void setRightImageResource(Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
        rightImageView.setVisibility(VISIBLE);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
