/*
 * A string list adapter that adds a per-row selection test on top of the base adapter. The test
 * uses the menu type, the current select value and the set of selected items.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.adapter.TAdapter;
import com.qiyukf.unicorn.ysfkit.uikit.common.adapter.TAdapterDelegate;

import java.util.List;
import java.util.Set;

public class MenuAdapter extends TAdapter<String> {

    private int type;
    private String selectValue;
    private List<String> items;
    private Set<String> selectItems;

    public MenuAdapter(Context context, List<String> items, TAdapterDelegate dele, int type, String selectValue, Set<String> selectItems) {
        super(context, items, dele);
        this.type = type;
        this.selectValue = selectValue;
        this.items = items;
        this.selectItems = selectItems;
    }

    /**
     * If type is 1, selectValue is empty and position is 0, this returns true before any other
     * check. Otherwise the localized "all" entry is never selected. Any other row is selected only
     * when its text is in selectItems.
     */
    public boolean isSelected(int position) {
        if (position == 0 && type == 1) {//type 为 1 且没有选中值时，第一项默认选中
            if (TextUtils.isEmpty(selectValue)) {
                return true;
            }
        }
        if (context.getString(R.string.ysf_leave_msg_menu_item_all).equals(items.get(position))) {
            return false;
        }
        return selectItems.contains(items.get(position));
    }
}
