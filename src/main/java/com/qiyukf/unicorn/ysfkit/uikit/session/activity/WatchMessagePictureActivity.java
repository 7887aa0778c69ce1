/*
 * Full-screen viewer that pages through image messages passed in the start intent, shows each one
 * in a zoomable view and downloads missing originals when needed. start() packs the list and the
 * starting index into the intent. onCreate parses them and builds a ViewPager whose adapter
 * creates one zoomable view per page, tagged with its position. Once a page settles, the activity
 * attaches gestures to it and either shows the local original or starts a download. The status
 * observer, registered in onCreate and removed in onDestroy, then shows the image or a failure
 * placeholder. A long press offers to save the current original to the device.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.common.infra.Handlers;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.net.http.util.AttachmentStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.BaseZoomableImageView;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.ImageGestureListener;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.unicorn.ysfkit.unicorn.util.PermissionReq;
import com.qiyukf.unicorn.ysfkit.unicorn.util.SDKhelper;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.media.ImageUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.media.YsfBitmapDecoder;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfExternalStorageQ;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.dialog.UnicornDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WatchMessagePictureActivity extends BaseFragmentActivity {

    /**
     * Intent keys written by start() and read back in onParseIntent and findViews.
     */
    private static final String EXTRA_IMAGES = "EXTRA_IMAGES";

    private static final String EXTRA_INDEX = "EXTRA_INDEX";

    /**
     * Pager positions index this list, and the adapter receives the same reference, so both sides
     * see the same order.
     */
    private List<IMMessage> messages;

    private ImagePagerAdapter imagePagerAdapter;

    private ViewPager imageViewPager;

    private View loadingLayout;

    /**
     * Set true by onPageSelected and consumed by the next zero-offset onPageScrolled, so each
     * selection triggers only one load; starting true lets the first settled callback load the
     * initial page.
     */
    private boolean needLoad = true; //是否需要加载

    /**
     * Created on the main thread in onCreate; carries bitmap updates from updateImage and the 300
     * ms retries of updateCurrentItem.
     */
    private Handler uiHandler;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Reacts only to the page now shown. A transferred status with an empty local path, and
     * statuses other than transferred or fail, change nothing.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Downloads that finish for a page the user has already swiped away are dropped here.
            if (!message.isTheSame(currentItem()) || isDestroyedCompatible()) {
                return;
            }

            if (message.getAttachStatus() == AttachStatusEnum.transferred && isOriginImageHasDownloaded(message)) {
                onDownloadSuccess(message);
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                onDownloadFailed(message);
            }
        }
    };

    /**
     * The list is an ArrayList so it can travel as a Serializable extra; defaultIndex is expected
     * to be a valid position in it.
     */
    public static void start(Context context, ArrayList<IMMessage> messageList, int defaultIndex) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IMAGES, messageList);
        intent.putExtra(EXTRA_INDEX, defaultIndex);
        intent.setClass(context, WatchMessagePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are set before setContentView so the layout is laid out without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        setContentView(R.layout.ysf_watch_picture_activity);
        // Order matters: the adapter built in findViews needs messages, and pages decoded off the
        // first index post through uiHandler, so both must exist first.
        onParseIntent();
        uiHandler = new Handler();
        findViews();
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no status event reaches a destroyed activity.
        registerObservers(false);
        super.onDestroy();
    }

    private void onParseIntent() {
        messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra(EXTRA_IMAGES);
    }

    private void findViews() {
        loadingLayout = findViewById(R.id.loading_layout);
        final int position = getIntent().getIntExtra(EXTRA_INDEX, 0);
        imageViewPager = findViewById(R.id.ysf_watch_picture_view_pager);
        imagePagerAdapter = new ImagePagerAdapter(position, messages);
        // Keeps two pages on each side attached, so findViewWithTag can still find neighbouring
        // views.
        imageViewPager.setOffscreenPageLimit(2);
        imageViewPager.setAdapter(imagePagerAdapter);
        imageViewPager.setCurrentItem(position);
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset means the pager has come to rest on a page; without needLoad,
                // every resting callback would reload it.
                if (positionOffset == 0 && needLoad) {
                    needLoad = false;
                    loadingLayout.setVisibility(View.GONE);
                    // updateCurrentItem ignores this position unless it equals the pager's current
                    // item.
                    updateCurrentItem(position);
                    requestImage(imageViewPager.getCurrentItem());
                }
            }

            @Override
            public void onPageSelected(int position) {
                needLoad = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * If the original is already local it is shown at once. Otherwise the thumbnail or placeholder
     * is shown and a download starts, and its result arrives through statusObserver.
     */
    private void requestImage(int id) {
        IMMessage message = messages.get(id);
        if (isOriginImageHasDownloaded(message)) {
            onDownloadSuccess(message);
        } else {
            onDownloadStart(message);
            NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }
    }

    /**
     * Every message in the list must carry an ImageAttachment for this cast to hold.
     */
    private boolean isOriginImageHasDownloaded(final IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred
            && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    private int getImageResOnLoading() {
        return R.drawable.ysf_image_placeholder_loading;
    }

    private int getImageResOnFailed() {
        return R.drawable.ysf_image_placeholder_fail;
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    /**
     * The loading overlay is shown only while no original path exists; meanwhile updateImage shows
     * the thumbnail or the loading placeholder.
     */
    private void onDownloadStart(final IMMessage message) {
        updateImage(message, false);
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (TextUtils.isEmpty(attachment.getPath())) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }

    }

    private void onDownloadSuccess(final IMMessage message) {
        loadingLayout.setVisibility(View.GONE);
        updateImage(message, false);
    }

    /**
     * The failure placeholder and toast appear only if a page view for this message still exists.
     */
    private void onDownloadFailed(IMMessage message) {
        loadingLayout.setVisibility(View.GONE);
        final BaseZoomableImageView image = imageViewOfItem(message);
        if (image != null) {
            image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
            ToastUtil.showLongToast(R.string.ysf_image_download_failed);
        }
    }

    /**
     * Called only from updateCurrentItem, so gestures are attached to the settled page.
     */
    protected void setGestureListener(BaseZoomableImageView image) {
        image.setImageGestureListener(new ImageGestureListener() {
            @Override
            public void onImageGestureSingleTapConfirmed() {
                onImageViewTouched();
            }

            @Override
            public void onImageGestureLongPress() {
                showWatchPictureAction();
            }

            @Override
            public void onImageGestureFlingDown() {
                finish();
            }
        });
        image.setViewPager(imageViewPager);
    }

    protected void onImageViewTouched() {
        finish();
    }

    /**
     * 显示保存图片选项
     */
    protected void showWatchPictureAction() {
        // The save dialog is offered only when the current page has a local original.
        ImageAttachment attachment = (ImageAttachment) messages.get(imageViewPager.getCurrentItem()).getAttachment();
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        UnicornDialog.showItemsDialog(this, null, null, new CharSequence[]{getString(R.string.ysf_save_to_device)},
            true, new UnicornDialog.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // savePicture runs only from onGranted, so this permission is requested on
                    // every Android version, including the Q branch.
                    PermissionReq.with(WatchMessagePictureActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).result(new PermissionReq.Result() {
                        @Override
                        public void onGranted() {
                            savePicture();
                        }

                        @Override
                        public void onDenied() {
                            ToastUtil.showToast(R.string.ysf_no_permission_save_image);
                        }
                    }).request();
                }
            });
    }

    public void savePicture() {
        //获取当前图片地址
        ImageAttachment attachment = (ImageAttachment) messages.get(imageViewPager.getCurrentItem()).getAttachment();
        String path = attachment.getPath();

        if (TextUtils.isEmpty(path)) {
            return;
        }
        // On Q and later the copy is handed to YsfExternalStorageQ; older versions copy the file
        // and register it in MediaStore by hand.
        if (SDKhelper.isHighAndroidQ()) {
            //高版本使用插入照片
            if (YsfExternalStorageQ.savePictureFile(this, new File(path))) {
                ToastUtil.showLongToast(R.string.ysf_picture_save_to);
            } else {
                ToastUtil.showLongToast(R.string.ysf_picture_save_fail);
            }
        } else {
            //低版本保存
            //获取缓存文件名
            String fileName = attachment.getFileName() + "." + (TextUtils.isEmpty(attachment.getExtension()) ? "jpg" : attachment.getExtension());
            //生成要保存的地址
            String savePath = YsfStorageUtil.getSystemImagePath(this) + fileName;
            //复制文件到指定位置
            if (AttachmentStore.copy(path, savePath) != -1) {
                try {
                    //将照片添加到系统相册里面
                    ContentValues values = new ContentValues(2);
                    // The MIME type is recorded as image/jpeg whatever the extension.
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, savePath);
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    ToastUtil.showLongToast(R.string.ysf_picture_save_to);
                } catch (Exception e) {
                    ToastUtil.showLongToast(R.string.ysf_picture_save_fail);
                    NimLog.e("savePicture is error", "", e);
                }
            } else {
                ToastUtil.showLongToast(R.string.ysf_picture_save_fail);
            }
        }
    }

    // 获取当前页对应的消息

    private IMMessage currentItem() {
        return messages.get(imageViewPager.getCurrentItem());
    }

    /**
     * Linear search with isTheSame. When nothing matches, position ends at messages.size(), no
     * page carries that tag, and the result is null.
     */
    private BaseZoomableImageView imageViewOfItem(IMMessage item) {
        int position = 0;
        for (IMMessage itemInList : messages) {
            if (itemInList.isTheSame(item)) {
                break;
            }
            position++;
        }
        return imageViewOf(position);
    }

    /**
     * Stale positions are ignored. If the page view is not attached yet, the call retries every
     * 300 ms until the view appears or the page changes.
     */
    private void updateCurrentItem(final int position) {
        if (position != imageViewPager.getCurrentItem()) {
            return;
        }
        BaseZoomableImageView image = imageViewOf(position);
        if (image == null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCurrentItem(position);
                }
            }, 300);
            return;
        }

        setGestureListener(image);
    }

    /**
     * Tags are boxed Integers set in instantiateItem; findViewWithTag compares with equals, so the
     * autoboxed int matches.
     */
    private BaseZoomableImageView imageViewOf(int position) {
        try {
            return imageViewPager.findViewWithTag(position);
        } catch (Exception e) {
            NimLog.e("imageViewOf is error", "position：" + position, e);
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After a configuration change the pager is resized to the full screen. Because
        // getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates the pages. The
        // recreated views lack gesture listeners, so updateCurrentItem reattaches them.
        ViewGroup.LayoutParams params = imageViewPager.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight();
        params.width = ScreenUtils.getScreenWidth();
        imageViewPager.setLayoutParams(params);

        imagePagerAdapter.notifyDataSetChanged();
        updateCurrentItem(imageViewPager.getCurrentItem());
    }

    /**
     * The bitmap source is the original path, falling back to the thumbnail path and then to the
     * loading drawable. sync is true only when the caller already runs on the UI thread; otherwise
     * the result is posted to uiHandler.
     */
    private void updateImage(IMMessage item, boolean sync) {
        BaseZoomableImageView image = imageViewOfItem(item);
        if (image == null) {
            return;
        }
        ImageAttachment attachment = (ImageAttachment) item.getAttachment();
        if (attachment == null) {
            // error case
            return;
        }
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            path = attachment.getThumbPath();
        }
        Bitmap decode = null;
        if (!TextUtils.isEmpty(path)) {
            decode = YsfBitmapDecoder.decodeSampledForDisplay(path);
            // Applies ImageUtil.rotateBitmapInNeeded to the decoded bitmap using the same path.
            decode = ImageUtil.rotateBitmapInNeeded(path, decode);
        }
        // Covers both an attachment with no paths and a decode that returns null.
        if (decode == null) {
            decode = ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading());
        }
        if (sync) {
            image.setImageBitmap(decode);
        } else {
            // The view update is posted to uiHandler because this may run on decodeHandler.
            final Bitmap result = decode;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    image.setImageBitmap(result);
                }
            });
        }
    }

    /**
     * 图片适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Same reference as the outer messages; instantiateItem reads the outer field directly.
         */
        private List<IMMessage> messageList;

        private Handler decodeHandler;

        /**
         * The page at this index is decoded synchronously so the first image appears without a
         * placeholder; other pages decode through decodeHandler.
         */
        private int mFirstDisplayImageIndex;

        public ImagePagerAdapter(int first, List<IMMessage> messages) {
            messageList = messages;
            mFirstDisplayImageIndex = first;
            decodeHandler = Handlers.sharedInstance().newHandler();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the view before removing it releases its image.
            MultiTouchZoomableImageView view = (MultiTouchZoomableImageView) object;
            view.clear();
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return messageList == null ? 0 : messageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MultiTouchZoomableImageView image = new MultiTouchZoomableImageView(container.getContext());
            container.addView(image, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            // imageViewOf depends on this tag matching the pager position.
            image.setTag(position);
            if (position == mFirstDisplayImageIndex) {
                // the first displayed image is decoded synchronously
                updateImage(messages.get(position), true);
            } else {
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateImage(messages.get(position), false);
                    }
                });
            }
            return image;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged rebuilds all of them instead of
            // keeping old views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key.
            return view == object;
        }
    }
}
