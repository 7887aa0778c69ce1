package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/** Stand-in for the NetEase IM kit's base fragment. */
public class TFragment extends Fragment {
}
