/*
 * Shows a full-screen, swipeable gallery of images given as a list of URLs and a starting index,
 * and finishes at once if the list is null or empty or the index is past its end. Each page
 * inflates a zoomable image view and a progress bar. It shows a thumbnail fetched synchronously,
 * or else a loading placeholder, then swaps in the full image when the asynchronous load finishes.
 * A single tap or a downward fling closes the activity. A long press on a loaded image offers to
 * save it, which asks for storage write permission and then writes a JPEG. The loading and error
 * placeholders are decoded lazily, shared by all pages and recycled in onDestroy.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.net.http.util.AttachmentStore;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.ImageGestureListener;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.unicorn.ysfkit.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.ysfkit.unicorn.util.HtmlEx;
import com.qiyukf.unicorn.ysfkit.unicorn.util.PermissionReq;
import com.qiyukf.unicorn.ysfkit.unicorn.util.SDKhelper;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfExternalStorageQ;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.dialog.UnicornDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UrlImagePreviewActivity extends BaseFragmentActivity {

    private ViewPager viewPager;

    public static final String EXTRA_URL_LIST = "url_list";

    public static final String EXTRA_POSITION = "position";

    private List<String> imageUrlList;

    private Bitmap defaultBitmap;

    private Bitmap errorBitmap;

    /**
     * The list travels in the intent as a string array list, so onCreate reads it back with
     * getStringArrayListExtra under the same key.
     */
    public static void start(Context context, ArrayList<String> imageUrlList, int position) {
        Intent intent = new Intent(context, UrlImagePreviewActivity.class);
        intent.putExtra(EXTRA_URL_LIST, imageUrlList);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.ysf_activity_url_image_preview_activity);
        viewPager = (ViewPager) this.findViewById(R.id.ysf_image_preview_view_pager);
        imageUrlList = this.getIntent().getStringArrayListExtra(EXTRA_URL_LIST);
        int currentPosition = this.getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Checking this before the adapter is set means getCount never runs against a null list,
        // and setCurrentItem never gets an index at or past the end.
        if (imageUrlList == null || imageUrlList.isEmpty() || currentPosition >= imageUrlList.size()) {
            this.finish();
            return;
        }
        // The adapter is attached only on API 9 and above; on older versions the pager stays
        // empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            viewPager.setAdapter(new ImagePagerAdapter());
            viewPager.setCurrentItem(currentPosition);
            // Two pages on each side stay instantiated, so their image loads start before the user
            // swipes to them.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * Gives one page per URL. Each page's root view is also its key object, which is why
     * isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object Object) {
            return view == Object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view is inflated without a parent; it is added to the container below and
            // returned as the page key.
            final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ysf_url_image_preview_item, null);
            final MultiTouchZoomableImageView imageView = view.findViewById(R.id.ysf_image_preview_image);
            final ProgressBar progressBar = view.findViewById(R.id.ysf_image_preview_progress);
            imageView.setViewPager(viewPager);
            imageView.setImageGestureListener(new ImageGestureListener() {
                @Override
                public void onImageGestureSingleTapConfirmed() {
                    finish();
                }

                @Override
                public void onImageGestureLongPress() {
                    showAction(imageView);
                }

                @Override
                public void onImageGestureFlingDown() {
                    finish();
                }
            });
            // Loading starts before the page is attached, so the load callbacks use getParent to
            // tell whether the page still exists.
            displayImage(imageView, progressBar, imageUrlList.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view returned by instantiateItem. Clearing its children
            // detaches the image view, so a load that finishes later sees a null parent and leaves
            // the view untouched.
            ViewGroup layout = (ViewGroup) object;
            layout.removeAllViews();
            container.removeView(layout);
        }
    }

    private void displayImage(final MultiTouchZoomableImageView imageView, final ProgressBar progressBar, final String url) {
        progressBar.setVisibility(View.VISIBLE);

        // Only URLs that HtmlEx.isNosImage accepts get a synchronous thumbnail lookup. A null or
        // recycled result falls back to the loading placeholder.
        Bitmap cachedImage = null;
        if (HtmlEx.isNosImage(url)) {
            cachedImage = ImageLoaderKit.loadBitmapSync(HtmlEx.makeThumbUrl(url), 0, 0);
        }
        if (cachedImage != null && !cachedImage.isRecycled()) {
            imageView.setImageBitmap(cachedImage);
        } else {
            imageView.setImageBitmap(getDefaultBitmap());
        }
        ImageLoaderKit.loadBitmap(url, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (imageView.getParent() != null) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Throwable throwable) {
                if (imageView.getParent() != null) {
                    progressBar.setVisibility(View.GONE);
                    // Only the loading placeholder is replaced by the error image. If a thumbnail
                    // was showing, it stays after a failed full load. The identity check works
                    // because getDefaultBitmap always returns the same cached instance.
                    if (imageView.getImageBitmap() == getDefaultBitmap()) {
                        imageView.setImageBitmap(getErrorBitmap());
                    }
                }
            }
        });
    }

    private void showAction(MultiTouchZoomableImageView imageView) {
        if (imageView == null) {
            return;
        }
        final Bitmap bitmap = imageView.getImageBitmap();
        // Saving is offered only for real content: null or recycled bitmaps are skipped, and both
        // placeholders are excluded by identity.
        if (bitmap != null
                && !bitmap.isRecycled()
                && bitmap != getDefaultBitmap()
                && bitmap != getErrorBitmap()) {
            UnicornDialog.OnClickListener dialogListener = new UnicornDialog.OnClickListener() {
                @Override
                public void onClick(int which) {
                    // Permission is requested on each tap of the single "save" item, and the
                    // bitmap is saved only when it is granted. The item index is not used because
                    // there is only one item.
                    PermissionReq.with(UrlImagePreviewActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).result(new PermissionReq.Result() {
                        @Override
                        public void onGranted() {
                            savePicture(bitmap);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtil.showToast(R.string.ysf_no_permission_save_image);
                        }
                    }).request();
                }
            };
            String[] items = new String[]{getString(R.string.ysf_save_to_device)};
            UnicornDialog.showItemsDialog(this, null, null, items, true, dialogListener);
        }
    }

    private void savePicture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtil.showToast(R.string.ysf_picture_save_fail);
            return;
        }
        String path = YsfStorageUtil.getSystemImagePath(UrlImagePreviewActivity.this);
        // The current millisecond timestamp gives a fresh name for each save, with a .jpg suffix
        // to match the format below.
        String filename = "img_" + System.currentTimeMillis() + ".jpg";
        File file = AttachmentStore.create(path + filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Compressed as JPEG at quality 90 out of 100, so any transparency in the bitmap is
            // dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // On Android Q and above, as judged by SDKhelper, the written file is passed to
            // YsfExternalStorageQ.savePictureFile, and its boolean result picks the toast. Below
            // Q, a media scanner broadcast for the file's URI makes it show up in galleries.
            if (SDKhelper.isHighAndroidQ()) {
                if (YsfExternalStorageQ.savePictureFile(this, file)) {
                    ToastUtil.showLongToast(R.string.ysf_picture_save_to);
                } else {
                    ToastUtil.showToast(R.string.ysf_picture_save_fail);
                }
            } else {
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scannerIntent.setData(Uri.fromFile(file));
                sendBroadcast(scannerIntent);
                ToastUtil.showLongToast(R.string.ysf_picture_save_to);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(R.string.ysf_picture_save_fail);
        }
    }

    /**
     * Decoded on first use and then reused, so the identity comparisons in displayImage and
     * showAction hold for the life of the activity.
     */
    private Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ysf_image_placeholder_loading);
        }
        return defaultBitmap;
    }

    private Bitmap getErrorBitmap() {
        if (errorBitmap == null) {
            errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ysf_image_placeholder_fail);
        }
        return errorBitmap;
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where a placeholder was never decoded, such as when
        // onCreate finished early. The isRecycled checks avoid recycling a bitmap twice.
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
        }
        if (errorBitmap != null && !errorBitmap.isRecycled()) {
            errorBitmap.recycle();
        }
        super.onDestroy();
    }
}
