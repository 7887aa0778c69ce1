/*
 * Shows one local image file. The inflated layout's root is itself the ImageView, and
 * onViewCreated loads the "path" argument into it with Glide.
 */
package com.netease.nim.uikit.common.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;

import java.io.File;

public class PicPreviewFragment extends TFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pic_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            String path = arguments.getString("path");
            try {
                // The root view is cast directly to ImageView. A failure, such as a null path
                // making new File throw a NullPointerException, is printed and leaves the view
                // blank.
                Glide.with(this).load(Uri.fromFile(new File(path))).into(((ImageView) view));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
