/*
 * Backs a grid of action items, where each cell shows the action's icon and title in the action's
 * font colour. Icons come either from a drawable resource or from an image URL that is loaded
 * asynchronously. Titles come either from a string resource or from a literal string. Cells are
 * inflated once and reused through convertView.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.ysfkit.unicorn.api.customization.action.BaseAction;

import java.util.List;

/**
 * gridView 适配器
 *
 */
public class ActionsGridviewAdapter extends BaseAdapter {

    private Context context;
    private List<BaseAction> baseActions;

    public ActionsGridviewAdapter(Context context, List<BaseAction> baseActions) {
        this.context = context;
        this.baseActions = baseActions;
    }


    @Override
    public int getCount() {
        // The list is held by reference, not copied, so the count follows whatever list the caller
        // passed in.
        return baseActions.size();
    }

    @Override
    public Object getItem(int position) {
        return baseActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are stable only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when there is no recycled view; otherwise the recycled cell is
        // rebound below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied.
            convertView = inflater.inflate(R.layout.ysf_actions_item_layout, null);
        }

        // A final copy is needed so the anonymous loader callback can reach this cell's views.
        final View itemlayout = convertView;
        BaseAction action = baseActions.get(position);
        // An icon resource id of 0 means the action has no drawable, so its image URL is loaded
        // instead.
        if (action.getIconResId() == 0) {

            ImageLoaderKit.loadBitmap(action.getImageUrl(), new ImageLoaderListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    ((ImageView) itemlayout.findViewById(R.id.imageView)).setImageBitmap(bitmap);
                }

                // On a load failure the image view is left as it is.
                @Override
                public void onLoadFailed(Throwable exception) {
                }
            });

        } else {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // This path sets the background, while the URL path sets the image bitmap, so the two
            // kinds of icon land on different ImageView properties.
            imageView.setBackgroundResource(action.getIconResId());
        }
        // A title id of 0 selects the literal title; any other value is resolved as a string
        // resource.
        if (action.getTitleId() == 0) {
            ((TextView) convertView.findViewById(R.id.textView)).setText(action.getTitle());
        } else {
            ((TextView) convertView.findViewById(R.id.textView)).setText(context.getString(action.getTitleId()));
        }
        ((TextView) convertView.findViewById(R.id.textView)).setTextColor(action.getActionFontColor());

        return convertView;
    }
}
