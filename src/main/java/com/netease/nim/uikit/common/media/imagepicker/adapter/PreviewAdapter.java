/*
 * Serves a ViewPager2 from a list of fragments built in advance: the page at each position is the
 * fragment at that index, and a null list means no pages.
 */
package com.netease.nim.uikit.common.media.imagepicker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class PreviewAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public PreviewAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
