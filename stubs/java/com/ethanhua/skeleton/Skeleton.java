/*
 * Stand-in for the Skeleton library (com.ethanhua:skeleton, not served by any registry).
 * bind(RecyclerView) shows `count` rows of the `load` layout in place of the list's adapter until
 * hide() puts the adapter back; bind(View) shows the `load` layout in place of the view. The
 * shimmer settings are kept but nothing is animated.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewBuilder bind(RecyclerView recyclerView) {
        return new RecyclerViewBuilder(recyclerView);
    }

    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    public static class RecyclerViewBuilder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int count = 10;
        private int layoutRes;

        RecyclerViewBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public RecyclerViewBuilder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public RecyclerViewBuilder shimmer(boolean shimmer) {
            return this;
        }

        public RecyclerViewBuilder angle(int angle) {
            return this;
        }

        /**
         * frozen only returns the builder in this stub, while the library freezes the list's
         * layout when it is set, so the placeholder list can't scroll.
         */
        public RecyclerViewBuilder frozen(boolean frozen) {
            return this;
        }

        public RecyclerViewBuilder duration(int duration) {
            return this;
        }

        public RecyclerViewBuilder color(int color) {
            return this;
        }

        public RecyclerViewBuilder count(int count) {
            this.count = count;
            return this;
        }

        public RecyclerViewBuilder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public SkeletonScreen show() {
            final RecyclerView.Adapter<RecyclerView.ViewHolder> placeholder = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            };
            SkeletonScreen screen = new SkeletonScreen() {
                @Override
                public void show() {
                    recyclerView.setAdapter(placeholder);
                }

                @Override
                public void hide() {
                    recyclerView.setAdapter(adapter);
                }
            };
            screen.show();
            return screen;
        }
    }

    public static class ViewBuilder {
        private final View view;
        private int layoutRes;

        ViewBuilder(View view) {
            this.view = view;
        }

        public ViewBuilder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ViewBuilder duration(int duration) {
            return this;
        }

        public ViewBuilder color(int color) {
            return this;
        }

        public ViewBuilder angle(int angle) {
            return this;
        }

        public SkeletonScreen show() {
            final ViewGroup parent = (ViewGroup) view.getParent();
            final int index = parent.indexOfChild(view);
            final View placeholder = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
            SkeletonScreen screen = new SkeletonScreen() {
                @Override
                public void show() {
                    if (placeholder.getParent() == null) {
                        parent.removeView(view);
                        parent.addView(placeholder, index, view.getLayoutParams());
                    }
                }

                @Override
                public void hide() {
                    if (placeholder.getParent() != null) {
                        parent.removeView(placeholder);
                        parent.addView(view, index, view.getLayoutParams());
                    }
                }
            };
            screen.show();
            return screen;
        }
    }
}
