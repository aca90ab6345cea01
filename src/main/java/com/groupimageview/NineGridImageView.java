/*
 * setImagesData creates one child per item through the adapter, then measure and layout place the
 * children on a fixed square. The first layout after each data change asks the adapter to fill
 * every cell. The adapter must be set before setImagesData, which calls it right away.
 */
package com.groupimageview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * A square of up to nine images in a grid (1 cell, 2x2 up to four, else 3x3), as a group avatar.
 * The adapter fills each cell once per data set, at the first layout after setImagesData.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    /**
     * In pixels, fixed at 150; the view reports this size whatever the parent's measure specs are.
     */
    private final int parentSize;

    private final int gap;

    private NineGridImageViewAdapter<T> adapter;

    private List<T> imagesData;

    /**
     * Reset by setImagesData and set by the next onLayout, so later layouts do not reload the
     * images.
     */
    private boolean displayed;

    public NineGridImageView(Context context) {
        super(context);
        parentSize = 150;
        gap = 4;
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        // More than nine items are cut down to the first nine.
        imagesData = data.size() > MAX_SIZE ? data.subList(0, MAX_SIZE) : data;
        for (int i = 0; i < imagesData.size(); i++) {
            addView(adapter.generateImageView(getContext()));
        }
        displayed = false;
        requestLayout();
    }

    public int getParentWidth() {
        return parentSize;
    }

    public int getParentHeight() {
        return parentSize;
    }

    private int columns() {
        int count = getChildCount();
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    private int cellSize() {
        int columns = columns();
        // Cells share the side minus one gap before, between and after them; for example, three
        // columns give (150 - 16) / 3 = 44 px.
        return (parentSize - gap * (columns + 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(cellSize(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(parentSize, parentSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int columns = columns();
        int size = cellSize();
        int rows = (count + columns - 1) / columns;
        // Centres the block vertically; for example, five items give 2 rows of 44 px plus one gap,
        // so top = (150 - 92) / 2 = 29.
        int top = (parentSize - rows * size - (rows - 1) * gap) / 2;
        boolean display = !displayed;
        displayed = true;
        // the first row takes the cells left over and is centred, as in a group avatar
        int first = count - (rows - 1) * columns;
        for (int i = 0; i < count; i++) {
            int row = i < first ? 0 : 1 + (i - first) / columns;
            int column = i < first ? i : (i - first) % columns;
            int inRow = i < first ? first : columns;
            // Each row is centred on its own cell count; for example, the two-cell row starts at
            // (150 - 88 - 4) / 2 = 29 and a three-cell row at 5.
            int left = (parentSize - inRow * size - (inRow - 1) * gap) / 2 + column * (size + gap);
            int y = top + row * (size + gap);
            getChildAt(i).layout(left, y, left + size, y + size);
        }
        // Images are handed out only once per data set, with children in the same order as
        // imagesData.
        if (display && adapter != null) {
            for (int i = 0; i < count; i++) {
                adapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), imagesData.get(i));
            }
        }
    }
}
