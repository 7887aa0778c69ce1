package com.qiyukf.unicorn.ysfkit.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/** Stand-in for the customer-service kit's base fragment. */
public class TFragment extends Fragment {
}
