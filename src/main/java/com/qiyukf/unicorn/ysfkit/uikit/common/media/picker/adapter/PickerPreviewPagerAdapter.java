/*
 * Supplies the pages of a ViewPager that previews a list of photos, each page a zoomable image
 * view inflated from a layout. The page at the first display index is decoded and shown at once on
 * the calling thread. Every other page is decoded in a runnable posted to the decode handler, and
 * its bitmap is posted back through the UI handler. A failed decode shows a default bitmap and a
 * toast. Pages drop their image when destroyed, and all pages are reported as changed.
 */
package com.qiyukf.unicorn.ysfkit.uikit.common.media.picker.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.netease.nimlib.common.infra.Handlers;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.media.picker.model.PhotoInfo;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.BaseZoomableImageView;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.unicorn.ysfkit.unicorn.util.SDKhelper;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.media.ImageUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.media.YsfBitmapDecoder;

import java.util.List;

public class PickerPreviewPagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    /**
     * the photolist displaying in preview activity
     */
    private List<PhotoInfo> mList;
    /**
     * decode handler within io thread
     */
    private Handler decodeHandler;
    /**
     * view handler within main thread
     */
    private Handler uiHandler;

    private int mFirstDisplayImageIndex;

    /**
     * The UI handler binds to the looper of the thread that runs this constructor, so build the
     * adapter on the main thread for bitmaps to be set there.
     */
    public PickerPreviewPagerAdapter(int firstDisplayImageIndex, List<PhotoInfo> list, LayoutInflater inflater) {
        this.mFirstDisplayImageIndex = firstDisplayImageIndex;
        this.mList = list;
        this.mInflater = inflater;
        this.decodeHandler = Handlers.sharedInstance().newHandler();
        this.uiHandler = new Handler();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The object passed in is the inflated page view returned by instantiateItem, so the image
        // view is looked up inside it.
        BaseZoomableImageView imageView = (BaseZoomableImageView) view.findViewById(R.id.imageView);
        imageView.clear();
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mInflater.inflate(R.layout.ysf_preview_image_layout_multi_touch, null);
        final MultiTouchZoomableImageView currentImageView = (MultiTouchZoomableImageView) view.findViewById(R.id.imageView);

        // Only the starting page decodes synchronously so it appears without delay; for example,
        // with index 2, pages 1 and 3 decode later on the decode handler.
        if (position == mFirstDisplayImageIndex) {
            updateImageView(currentImageView, position, true);
        } else {
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateImageView(currentImageView, position, false);
                }
            });
        }
        container.addView(view);
        view.setTag(position);
        return view;
    }

    /**
     * 解码对应位置的图片并显示；sync 为 false 时在 decode 线程中调用，结果切回主线程设置
     *
     * @param currentImageView 显示图片的控件
     * @param position         图片位置
     * @param sync             是否直接在当前线程设置图片
     */
    public void updateImageView(final MultiTouchZoomableImageView currentImageView, int position, boolean sync) {
        // Position must be below the list size; getCount returns 0 for a null list, so the pager
        // never asks for items then.
        PhotoInfo itemInfo = mList.get(position);
        if (itemInfo == null || itemInfo.getAbsolutePath() == null) {
            return;
        }

        Bitmap bitmap;
        // On Android Q and higher a present URI is decoded, otherwise the file path; a null path
        // still skips the item before either branch.
        if (SDKhelper.isHighAndroidQ() && itemInfo.getUri() != null) {
            bitmap = YsfBitmapDecoder.decodeSampledForDisplay(itemInfo.getUri());
        } else {
            bitmap = YsfBitmapDecoder.decodeSampledForDisplay(itemInfo.getAbsolutePath());
        }
        if (bitmap == null) {
            bitmap = ImageUtil.getDefaultBitmapWhenGetFail();
            ToastUtil.showLongToast(R.string.ysf_picker_image_error);
        } else {
            // Rotation by the file's orientation applies only to a real decode, never to the
            // default bitmap.
            bitmap = ImageUtil.rotateBitmapInNeeded(itemInfo.getAbsolutePath(), bitmap);
        }

        final Bitmap resultBitmap = bitmap;
        if (sync) {
            currentImageView.setImageBitmap(resultBitmap);
        } else {
            // The decode ran off the main thread, so the bitmap is set through the UI handler.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentImageView.setImageBitmap(resultBitmap);
                }
            });
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself.
        return view == object;
    }
}
