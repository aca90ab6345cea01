/*
 * Measures how far a scrollable view has scrolled. With isSlidingUp true it gives the distance
 * from the top, and otherwise the distance still left to the bottom. ScrollView uses exact pixel
 * offsets. ListView and RecyclerView estimate the off-screen part by multiplying an item count by
 * one visible child's height, so results match only when all items share that height. Null, other
 * view types, lists without visible children and lists without an adapter give 0.
 */
package com.brivator;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        } else if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View child = sv.getChildAt(0);

                // Distance still to scroll down, e.g. child bottom 2000, height 800, scrollY 900
                // gives 2000 - 1700 = 300.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }

        } else if (scrollableView instanceof ListView) {
            ListView lv = (ListView) scrollableView;

            if (lv.getChildCount() > 0) {
                ListAdapter listAdapter = lv.getAdapter();

                if (listAdapter == null) {
                    return 0;
                }

                if (isSlidingUp) {
                    int childHeight = lv.getChildAt(0).getHeight();
                    // Rows above the first visible one are counted at that row's height, plus how
                    // far the row is cut off, e.g. position 3, height 100, top -40 gives 300 + 40
                    // = 340.
                    return lv.getFirstVisiblePosition() * childHeight - lv.getChildAt(0).getTop();
                }else {
                    View childEnd = lv.getChildAt(lv.getChildCount() - 1);
                    // Rows after the last visible one, at that row's height, plus its overhang,
                    // e.g. 20 items, last visible 15, height 100, overhang 50 gives 4 * 100 + 50 =
                    // 450.
                    return ((listAdapter.getCount() - lv.getLastVisiblePosition() - 1) * childEnd.getHeight()) + (childEnd.getBottom() - lv.getBottom());
                }

            }

        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) scrollableView;
            if (rv.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                RecyclerView.Adapter listAdapter = rv.getAdapter();

                if (listAdapter == null) {
                    return 0;
                }

                if (isSlidingUp) {
                    View child = rv.getChildAt(0);
                    int childHeight = layoutManager.getDecoratedMeasuredHeight(child);
                    // Same estimate as the ListView branch, but the decorated sizes include item
                    // decorations, so dividers and offsets are counted.
                    return rv.getChildLayoutPosition(child) * childHeight - layoutManager.getDecoratedTop(child);
                }else {
                    View childEnd = rv.getChildAt(rv.getChildCount() - 1);
                    return ((listAdapter.getItemCount() - 1 - rv.getChildLayoutPosition(childEnd)) * layoutManager.getDecoratedMeasuredHeight(childEnd)) + layoutManager.getDecoratedBottom(childEnd) - rv.getBottom();
                }

            }
        }

        // Reached for unsupported types and for lists with no children.
        return 0;
    }


}
