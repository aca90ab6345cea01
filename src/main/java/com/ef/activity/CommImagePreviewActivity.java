/*
 * Builds one ImageView per URL lazily through a PagerAdapter, loading each with GlideImageLoader,
 * and keeps the "n/total" label in step with the selected page. The start page comes from the
 * "position" extra, clamped into range.
 */
package com.ef.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.base.PmBaseActivity;
import com.ef.imageloader.GlideImageLoader;
import com.ef.mobilemanager.R;

/** Pages through the images of the extra "urls" (String[]), starting at "position"; a tap closes it. */
public class CommImagePreviewActivity extends PmBaseActivity {

    private String[] urls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_activity_image_preview);
        urls = getIntent().getStringArrayExtra("urls");
        // A missing extra becomes an empty array, so the pager shows no page and the label stays
        // empty.
        if (urls == null) {
            urls = new String[0];
        }
        tvIndex = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                GlideImageLoader.getInstance().displayImage(container.getContext(), imageView, urls[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container again, so only the pages
                // near the current one are held.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps into 0..length-1: with 5 URLs, 7 becomes 4 and -2 becomes 0; with none, min gives
        // -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), urls.length - 1));
        pager.setCurrentItem(position, false);
        // The listener only hears a change of page, and opening on page 0 is no change, so the
        // label is set here.
        showIndex(position);
    }

    private void showIndex(int position) {
        tvIndex.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }
}
