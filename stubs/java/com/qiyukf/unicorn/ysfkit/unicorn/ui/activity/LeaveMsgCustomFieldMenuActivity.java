package com.qiyukf.unicorn.ysfkit.unicorn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.ysfkit.uikit.common.adapter.TAdapterDelegate;
import com.qiyukf.unicorn.ysfkit.uikit.common.adapter.TViewHolder;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the customer-service kit's choice screen of a leave-message field. Type 1 picks one
 * value (a tap returns it); other types pick several, "all" clearing them, returned by "done".
 * The result carries "value" (the choices joined by ",").
 */
public class LeaveMsgCustomFieldMenuActivity extends BaseFragmentActivity {
    private ArrayList<String> items;
    private final Set<String> selected = new LinkedHashSet<>();
    private MenuAdapter adapter;
    private int type;

    public static void start(Activity activity, String title, ArrayList<String> items, int type, String value, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LeaveMsgCustomFieldMenuActivity.class)
                .putExtra("title", title).putExtra("items", items).putExtra("type", type).putExtra("value", value), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 1);
        String value = getIntent().getStringExtra("value");
        items = getIntent().getStringArrayListExtra("items");
        if (!TextUtils.isEmpty(value)) {
            for (String v : value.split(",")) {
                selected.add(v);
            }
        }
        adapter = new MenuAdapter(this, items, new TAdapterDelegate() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
                return ItemHolder.class;
            }

            @Override
            public boolean enabled(int position) {
                return true;
            }
        }, type, value, selected);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onPick(items.get(position)));
        if (type != 1) {
            addTextMenu(R.string.ysf_leave_msg_menu_done).setOnClickListener(v -> done());
        }
    }

    private void onPick(String item) {
        if (type == 1) {
            selected.clear();
            selected.add(item);
            done();
            return;
        }
        if (TextUtils.equals(item, getString(R.string.ysf_leave_msg_menu_item_all))) {
            selected.clear();
        } else if (!selected.remove(item)) {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putExtra("value", TextUtils.join(",", selected)));
        finish();
    }

    public static class ItemHolder extends TViewHolder {
        private TextView text;
        private View check;

        @Override
        protected int getResId() {
            return R.layout.ysf_leave_msg_menu_item;
        }

        @Override
        protected void inflate() {
            text = findView(R.id.ysf_leave_msg_menu_item_text);
            check = findView(R.id.ysf_leave_msg_menu_item_check);
        }

        @Override
        protected void refresh(Object item) {
            text.setText((String) item);
            check.setVisibility(((MenuAdapter) getAdapter()).isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
