/*
 * Shows a swipeable full-screen preview of a list of media items passed in the launching Intent,
 * lets the user toggle each item's checked flag, and returns the whole list when the back button
 * is pressed. The "type" extra picks the mode: type 0 pages through AssetBean objects shown as
 * zoomable PhotoViews, while any other value pages through ImageTimeItemBean objects, where
 * entries of type 1 become StandardGSYVideoPlayer pages and the rest become PhotoViews. Glide load
 * callbacks record loaded pages in initialedPositions, and the page-change listener reads that
 * array to decide whether to spin the loading indicator on ivCenter. curPosition is set in
 * initView and kept current by the listener, and the select button and refreshSelects index the
 * list with it, so initView must run before initListener and before any click.
 */
package com.talbemex.grallerylib.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talbemex.grallerylib.R;
import com.talbemex.grallerylib.bean.AssetBean;
import com.talbemex.grallerylib.bean.ImageTimeItemBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description  多张图片浏览界面
 */

public class PhotoBrowserActivity extends BaseActivity implements View.OnClickListener {

    ViewPager pager;
    TextView tvPhotoOrder;
    TextView tvSave;
    ImageView ivCenter;
    /**
     * In type 0 mode btnBack also shows the one-based "current/total" page counter, and in both
     * modes it returns the list to the caller.
     */
    Button btnBack, btnRight;
    TextView navTitle;

    private String curImageUrl = "";

    /**
     * Built on the first showLoadingAnimation call, reused after that, and cancelled by
     * releaseResource.
     */
    private ObjectAnimator objectAnimator;

    private String[] imageUrls = new String[]{};

    /**
     * Index of the page on screen; it stays -1 only until initView sets it to the clicked item's
     * index or to 0.
     */
    private int curPosition = -1;

    /**
     * Per-page load marker: entry i equals i once Glide has delivered page i's image, and -1 while
     * it is not loaded or after the page was destroyed. Storing the index instead of a flag lets
     * -1 mean "not loaded" even for page 0; for example, after page 3 loads, initialedPositions[3]
     * == 3.
     */
    private int[] initialedPositions = null;

    /**
     * Paths of the selected items in the non-zero type mode; the select button adds and removes
     * paths here to enforce the selection limit.
     */
    ArrayList<String> allImages;
    private List<AssetBean> assetBeans = new ArrayList<>();
    private List<ImageTimeItemBean> imageTimeItemBeans = new ArrayList<>();
    /**
     * The item that was clicked to open this screen, used only to pick the starting page;
     * imageTimeItemBean plays the same role in the other mode.
     */
    private AssetBean assetBean;
    private ImageTimeItemBean imageTimeItemBean;
    /**
     * 0 selects the AssetBean mode and any other value selects the ImageTimeItemBean mode; a
     * missing extra gives 0.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initListener comes after
        // initView because its handlers use curPosition and the loaded lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        initView();
        initListener();
    }

    public void initView() {
        pager = (ViewPager) findViewById(R.id.pager);
        tvPhotoOrder = (TextView) findViewById(R.id.tv_photo_order);
        tvSave = (TextView) findViewById(R.id.tv_save);
        ivCenter = (ImageView) findViewById(R.id.iv_center);
        btnBack = (Button) findViewById(R.id.ib_back);
        navTitle = (TextView) findViewById(R.id.tv_navTitle);
        btnRight = (Button) findViewById(R.id.ib_right);
        navTitle.setText("预览");

        // Compound drawables set with setCompoundDrawables use the drawable's own bounds, given
        // here as a 60 by 60 box from -60 to 0 horizontally and -30 to 30 vertically.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_select_white);
        btnRight.setCompoundDrawables(null, null, drawable, null);
        drawable.setBounds(-60, -30, 0, 30);
        btnRight.setVisibility(View.VISIBLE);
        type = getIntent().getIntExtra("type", 0);
        allImages = getIntent().getStringArrayListExtra("allImages");
        if (type == 0) {
            // The unchecked cast assumes the "imageTimeItemBeans" extra holds AssetBean items in
            // this mode, even though the same key carries ImageTimeItemBean items in the other
            // mode.
            assetBeans.addAll((List<AssetBean>) getIntent().getSerializableExtra("imageTimeItemBeans"));
            assetBean = (AssetBean) getIntent().getSerializableExtra("imageTimeItemBean");

            // One slot per page, all reset to -1 so that no page counts as loaded yet.
            initialedPositions = new int[assetBeans.size()];
            initInitialedPositions();

            // Converts 15 dp to pixels for the gap between pages; for example, a density of 3.0
            // gives 45 px.
            int pageMargin = (int) (getResources().getDisplayMetrics().density * 15);
            pager.setPageMargin(pageMargin);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return assetBeans.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {

                    // A null entry produces no page view, and null is returned as the page key.
                    if (null != assetBeans.get(position)) {
                        PhotoView photoView = new PhotoView(PhotoBrowserActivity.this);
                        photoView.enable();
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Both callbacks return false, so Glide still delivers the drawable or its
                        // failure handling to the PhotoView.
                        Glide.with(PhotoBrowserActivity.this).load(assetBeans.get(position).getUrl())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        // ViewPager also builds neighbouring pages, so a failure
                                        // only stops the spinner when it belongs to the page on
                                        // screen.
                                        if (position == curPosition) {
                                            hideLoadingAnimation();
                                        }
                                        showErrorLoading();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        // The page is marked loaded before the check, so swiping
                                        // back to it later hides the spinner instead of showing
                                        // it.
                                        occupyOnePosition(position);
                                        if (position == curPosition) {
                                            hideLoadingAnimation();
                                        }
                                        return false;
                                    }
                                }).into(photoView);
                        container.addView(photoView);
                        return photoView;
                    }

                    return null;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Resetting the marker makes the spinner show again when the user returns to
                    // this page and Glide reloads it.
                    releaseOnePosition(position);
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the view itself as the page key, so identity
                    // comparison is enough here.
                    return view == object;
                }


            });

            // Starts on the clicked item, or on page 0 when it is not found; for example, if the
            // clicked bean matches entry 4, the pager opens on page 4 and the counter reads "5/N".
            curPosition = returnClickedBeanPosition() != -1 ? returnClickedBeanPosition() : 0;
            pager.setCurrentItem(curPosition);
            pager.setTag(curPosition);
            // Spins the indicator unless the starting page already reports that it has loaded.
            if (initialedPositions[curPosition] != curPosition) {
                showLoadingAnimation();
            }

            // Converts the zero-based index to a one-based counter; for example, curPosition 2 in
            // a list of 10 gives "3/10".
            btnBack.setText((curPosition + 1) + "/" + (assetBeans.size()));
            refreshSelects();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The newly selected page's load marker decides whether the spinner runs or
                    // stops.
                    if (initialedPositions[position] != position) {
                        showLoadingAnimation();
                    } else {
                        hideLoadingAnimation();
                    }
                    // curPosition must be updated before refreshSelects, which reads it to choose
                    // the select icon.
                    curPosition = position;
                    btnBack.setText((curPosition + 1) + "/" + (assetBeans.size()));
                    // The tag mirrors the current index for any code that reads it from the pager
                    // view.
                    pager.setTag(position);
                    refreshSelects();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            imageTimeItemBeans.addAll((List<ImageTimeItemBean>) getIntent().getSerializableExtra("imageTimeItemBeans"));
            imageTimeItemBean = (ImageTimeItemBean) getIntent().getSerializableExtra("imageTimeItemBean");
            initialedPositions = new int[imageTimeItemBeans.size()];
            initInitialedPositions();

            int pageMargin = (int) (getResources().getDisplayMetrics().density * 15);
            pager.setPageMargin(pageMargin);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return imageTimeItemBeans.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {

                    if (null != imageTimeItemBeans.get(position)) {

                        // Entries of type 1 become video pages; every other type becomes a
                        // zoomable photo page.
                        if (imageTimeItemBeans.get(position).getType() == 1) {

                            StandardGSYVideoPlayer videoPlayer = new StandardGSYVideoPlayer(PhotoBrowserActivity.this);
                            // The fullscreen button opens this page's player in a fullscreen
                            // window.
                            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videoPlayer.startWindowFullscreen(PhotoBrowserActivity.this, false, true);
                                }
                            });
//增加封面
                            ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                            // The cover loads from getImagePath, which is also the playback URL
                            // passed to setUp below, and its callbacks drive the load marker for
                            // video pages.
                            Glide.with(PhotoBrowserActivity.this).load(imageTimeItemBeans.get(position).getImagePath())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                            if (position == curPosition) {
                                                hideLoadingAnimation();
                                            }
                                            showErrorLoading();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                            occupyOnePosition(position);
                                            if (position == curPosition) {
                                                hideLoadingAnimation();
                                            }
                                            return false;
                                        }
                                    }).into(imageView);
                            videoPlayer.setThumbImageView(imageView);
                            // The player's own back button is hidden on these pages.
                            videoPlayer.getBackButton().setVisibility(View.GONE);
//设置播放URL
                            videoPlayer.setUp(imageTimeItemBeans.get(position).getImagePath(), false, "");
                            container.addView(videoPlayer);
                            return videoPlayer;
                        } else {
                            PhotoView photoView = new PhotoView(PhotoBrowserActivity.this);
                            photoView.enable();
                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Photo pages load getThumbnailPath, while video covers and the
                            // selection list use getImagePath.
                            Glide.with(PhotoBrowserActivity.this).load(imageTimeItemBeans.get(position).getThumbnailPath())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                            if (position == curPosition) {
                                                hideLoadingAnimation();
                                            }
                                            showErrorLoading();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                            occupyOnePosition(position);
                                            if (position == curPosition) {
                                                hideLoadingAnimation();
                                            }
                                            return false;
                                        }
                                    }).into(photoView);
                            container.addView(photoView);
                            return photoView;
                        }

                    }

                    return null;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    releaseOnePosition(position);
                    // Destroying any page releases every player managed by GSYVideoManager, not
                    // only the player on this page.
                    GSYVideoManager.releaseAllVideos();
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }


            });

            // The start page is chosen as in type 0 mode, but this mode sets no page counter text.
            curPosition = returnClickedBeanPosition() != -1 ? returnClickedBeanPosition() : 0;
            pager.setCurrentItem(curPosition);
            pager.setTag(curPosition);
            if (initialedPositions[curPosition] != curPosition) {
                showLoadingAnimation();
            }
            refreshSelects();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (initialedPositions[position] != position) {
                        showLoadingAnimation();
                    } else {
                        hideLoadingAnimation();
                    }
                    curPosition = position;
                    pager.setTag(position);
                    refreshSelects();
                    // Changing pages releases all players, so a video stops playing once the user
                    // swipes away from it.
                    GSYVideoManager.releaseAllVideos();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


    }

    // return the index of the url you clicked in imageUrls
    private int returnClickedPosition() {

        // Linear search of imageUrls for curImageUrl that returns -1 when either one is null or
        // nothing matches.
        if (null == imageUrls || null == curImageUrl)
            return -1;

        for (int i = 0; i < imageUrls.length; i++) {
            if (curImageUrl.equals(imageUrls[i]))
                return i;
        }

        return -1;
    }

    /**
     * Returns the index of the first entry that matches the clicked item, or -1 when the list is
     * empty, the clicked item is null, or nothing matches. AssetBeans are compared by getId(), and
     * ImageTimeItemBeans by equality of their thumbnail path strings.
     */
    private int returnClickedBeanPosition() {

        if (type == 0) {
            if (assetBeans.size() == 0 || assetBean == null) {
                return -1;
            }

            for (int i = 0; i < assetBeans.size(); i++) {
                if (assetBean.getId() == assetBeans.get(i).getId()) {
                    return i;
                }
            }
        } else {
            if (imageTimeItemBeans.size() == 0 || imageTimeItemBean == null) {
                return -1;
            }

            for (int i = 0; i < imageTimeItemBeans.size(); i++) {
                // equals is called on the clicked bean's thumbnail path, so that path must be
                // non-null or this throws a NullPointerException.
                if (imageTimeItemBean.getThumbnailPath().equals(imageTimeItemBeans.get(i).getThumbnailPath())) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void showLoadingAnimation() {
        // The animator rotates ivCenter from 0 to 360 degrees every 2000 ms and repeats until it
        // is cancelled. setAutoCancel makes starting it cancel any other running animator on the
        // same target and property.
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(ivCenter, "rotation", 0f, 360f);
            objectAnimator.setDuration(2000);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setAutoCancel(true);
        }
        // Calling start on an animator that is already running restarts it from 0 degrees.
        objectAnimator.start();
    }

    /**
     * Hiding the spinner and handling a load error both just stop the spinner through
     * releaseResource.
     */
    private void hideLoadingAnimation() {
        releaseResource();
    }

    private void showErrorLoading() {
        releaseResource();
    }

    /**
     * Stops both the shared ObjectAnimator and any view Animation attached to ivCenter, so the
     * indicator halts whichever way it was started.
     */
    private void releaseResource() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (ivCenter.getAnimation() != null) {
            ivCenter.getAnimation().cancel();
        }
    }

    /**
     * Called from Glide's ready callback for page position; position must lie within the array
     * sized in initView.
     */
    private void occupyOnePosition(int position) {
        initialedPositions[position] = position;
    }

    /**
     * Called from destroyItem; it marks the page unloaded until Glide delivers its image again.
     */
    private void releaseOnePosition(int position) {
        initialedPositions[position] = -1;
    }

    /**
     * Fills every slot with -1, the "not loaded" marker that onPageSelected compares against the
     * page index.
     */
    private void initInitialedPositions() {
        for (int i = 0; i < initialedPositions.length; i++) {
            initialedPositions[i] = -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the spinner, detaches the page views and releases the video players
        // before the superclass finishes destroying the activity.
        releaseResource();
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    public void initListener() {
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    // Toggles the checked flag of the bean on screen, then redraws the select icon
                    // to match.
                    AssetBean bean = assetBeans.get(curPosition);
                    bean.setChecked(!bean.isChecked());
                    refreshSelects();
                } else {
                    ImageTimeItemBean bean = imageTimeItemBeans.get(curPosition);
                    bean.setChecked(!bean.isChecked());
                    if (bean.isChecked()) {
                        // The path is added first and the limit checked afterwards. For example,
                        // with a limit of 9 and 9 paths already selected, the 10th makes the size
                        // 10, which is greater than 9, so a toast is shown and the toggle and the
                        // add are undone. A limit of 0 means there is no cap.
                        allImages.add(bean.getImagePath());
                        if (allImages.size() > GralleryActivity.Companion.getMCount() && GralleryActivity.Companion.getMCount() != 0) {
                            Toast.makeText(PhotoBrowserActivity.this, "最多只能选择" + GralleryActivity.Companion.getMCount() + "个图片或视频", Toast.LENGTH_SHORT).show();
                            bean.setChecked(false);
                            allImages.remove(bean.getImagePath());
                        }
                    } else {
                        // remove by value drops the first matching path from the list.
                        allImages.remove(bean.getImagePath());
                    }
                    refreshSelects();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the whole list, checked and unchecked entries alike, under "selects"
                // with result code 0 and closes the screen; the caller reads each item's checked
                // flag.
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selects", (Serializable) assetBeans);
                    setResult(0, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selects", (Serializable) imageTimeItemBeans);
                    setResult(0, intent);
                    finish();
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhotoToLocal();
            }
        });
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 刷新选中
     */
    void refreshSelects() {

        // Shows the blue icon for a checked bean and the white one otherwise, using the bean at
        // curPosition, so curPosition must be a valid index into the active list.
        if (type == 0) {
            if (assetBeans.get(curPosition).isChecked()) {

                Drawable drawable = getResources().getDrawable(R.drawable.ic_select_blue);
                btnRight.setCompoundDrawables(null, null, drawable, null);
                drawable.setBounds(-60, -30, 0, 30);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_select_white);
                btnRight.setCompoundDrawables(null, null, drawable, null);
                drawable.setBounds(-60, -30, 0, 30);
            }
        } else {
            if (imageTimeItemBeans.get(curPosition).isChecked()) {

                Drawable drawable = getResources().getDrawable(R.drawable.ic_select_blue);
                btnRight.setCompoundDrawables(null, null, drawable, null);
                drawable.setBounds(-60, -30, 0, 30);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_select_white);
                btnRight.setCompoundDrawables(null, null, drawable, null);
                drawable.setBounds(-60, -30, 0, 30);
            }
        }

    }

    @Override
    public void onClick(View view) {

    }

    private void savePhotoToLocal() {
    }


    private void initVideo() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }
}
