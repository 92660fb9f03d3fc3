/*
 * Full-screen image viewer. start() packs a URL list and a start index into the intent, and
 * onPostInit reads them back. A ViewPager shows each URL in a zoomable PhotoView loaded by Glide.
 * With more than one image, a circle indicator mirrors page changes, and currentIndex tracks the
 * selected page. Tapping a photo or the back view closes the screen. A long press opens a bottom
 * sheet that saves the current image once storage permission is granted.
 */
package com.rensarix.street_common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.image.ImageSaveUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.rensarix.street_common.R;
import com.rensarix.street_common.base.BaseActivity;
import com.rensarix.street_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @Desc - 查看大图页面
 */
public class ViewBigImageActivity extends BaseActivity<BasePresenter> implements ViewPager.OnPageChangeListener, OnPhotoTapListener {

    private ViewPager viewPager;

    private List<String> imageUrls;
    /**
     * getInt defaults to 0 when the "index" extra is missing.
     */
    int startIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_big_image;
    }

    @Override
    protected void setTransparentStatusBar() {
        // Not fitting system windows lets images draw behind the status bar, which uses light
        // icons.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f).init();
    }

    private MagicIndicator indicator;

    @Override
    protected void initData() {
        viewPager = findViewById(R.id.very_image_viewpager);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        findViewById(R.id.imgBack).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onPostInit() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            startIndex = bundle.getInt("index");
            imageUrls = bundle.getStringArrayList("imageList");
        }

        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(photoPagerAdapter);

        // With a single image none of this runs, and currentIndex stays 0, which is the only page.
        if (imageUrls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            FillCircleNavigator fillCircleNavigator = new FillCircleNavigator(this);
            fillCircleNavigator.setFollowTouch(false);
            fillCircleNavigator.setCircleCount(imageUrls.size());
            fillCircleNavigator.setNormalCircleColor(Color.GRAY);
            fillCircleNavigator.setSelectedCircleColor(Color.WHITE);
            fillCircleNavigator.setCircleClickListener(new FillCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
            indicator.setNavigator(fillCircleNavigator);
            // Set directly, because setCurrentItem may not report a selection when the start index
            // equals the current page, for example 0.
            currentIndex = startIndex;
            // The listener is added before setCurrentItem so that the jump to the start index also
            // moves the indicator.
            viewPager.addOnPageChangeListener(this);
            viewPager.setEnabled(false);
            // Called after setCircleCount so the navigator draws the right number of circles.
            fillCircleNavigator.notifyDataSetChanged();
            viewPager.setCurrentItem(startIndex);
        }
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // These three callbacks forward pager events so the indicator dots follow swipes.
        indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The save action reads this index.
        currentIndex = position;
        indicator.onPageSelected(position);
    }

    private int currentIndex;

    @Override
    protected boolean isFullScreenEnabled() {
        return true;
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = getLayoutInflater();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // attachToRoot is false because the view is added by hand below, and that same view is
            // the key that isViewFromObject compares.
            View item = inflater.inflate(R.layout.viewpager_very_image, container, false);

            PhotoView image = (PhotoView) item.findViewById(R.id.zoom_image_view);
            ProgressBar loading = (ProgressBar) item.findViewById(R.id.loading);
            String url = (String) getUrl(position);
            loading.setVisibility(View.VISIBLE);
            loading.setClickable(false);

            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSaveDialog(url);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            // Glide is tied to the activity's lifecycle. The listener hides the spinner on success
            // and on failure, and returning false keeps Glide's default handling of the target.
            Glide.with(ViewBigImageActivity.this)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(200)) //设置过渡效果,动画的时长==>淡入淡出的效果
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(image);

            image.setOnPhotoTapListener(ViewBigImageActivity.this);

            container.addView(item, 0);
            return item;
        }

        @Override
        public int getCount() {
            // Covers missing extras and the list being nulled in onDestroy.
            if (imageUrls == null || imageUrls.size() == 0) {
                return 0;
            }
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private Object getUrl(int pos) {
            return imageUrls.get(pos);
        }
    }

    @Override
    protected void onDestroy() {
        // After this, getCount returns 0.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, int index, ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putStringArrayList("imageList", imageList);
        Intent intent = new Intent(context, ViewBigImageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    BottomSheetDialog bottomSheetDialog;

    private void showSaveDialog(final String imagePath) {
        // The sheet is built on the first long press and reused. Because its save action reads
        // imageUrls at currentIndex when tapped, later pages are saved correctly.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.big_image_bottomsheet, null);
            bottomSheetDialog.setContentView(contentView);
            TextView tv_save_photo = (TextView) contentView.findViewById(R.id.tv_save_photo);
            TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
            tv_save_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet closes before the permission request, and a refusal shows a toast
                    // instead of saving.
                    bottomSheetDialog.dismiss();
                    checkStoragePermissions((granted, isAlways) -> {
                        if (granted) {
                            ImageSaveUtils.saveImage(ViewBigImageActivity.this, imageUrls.get(currentIndex), imageUrls.get(currentIndex));
                        }else {
                            ToastUtils.showToast("未获得存储权限！");
                        }
                        return null;
                    });
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
        bottomSheetDialog.show();
    }
}
