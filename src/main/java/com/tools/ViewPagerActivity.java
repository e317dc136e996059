/*
 * Shows the picture addresses from the "images" list of the "bundle" extra, one full-screen
 * ImageView a page on black. Each page is built only when the pager asks for it: the image loader
 * fetches into it and the page is removed again when the pager drops it. Tapping any picture
 * finishes the activity, and the pager opens at the "index" entry.
 */
package com.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a web page, one a page, to swipe through: "images" (addresses) and "index" (the
 * one shown first) come in the "bundle" extra. A tap closes it.
 */
public class ViewPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing list becomes an empty one, so the pager simply shows no pages.
        final List<String> images = bundle.getStringArrayList("images") == null
                ? new ArrayList<String>() : bundle.getStringArrayList("images");
        // The loader is a process-wide singleton; it is set up with defaults only if nothing else
        // has done so yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key returned by instantiateItem, so the match is by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ViewPagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Loading runs in the background; the view is added now and filled in when the
                // picture arrives.
                ImageLoader.getInstance().displayImage(images.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager no longer keeps are taken out of the container, so only nearby
                // pictures stay in memory.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // Set after the adapter so the page exists; a missing "index" reads as 0, and the pager
        // clamps an index beyond the list to its last page.
        pager.setCurrentItem(bundle.getInt("index"));
    }
}
