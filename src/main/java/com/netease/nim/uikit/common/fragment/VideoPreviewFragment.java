/*
 * Shows a local video's cover frame and opens playback on tap. onViewCreated loads the file at the
 * "path" argument into iv_cover with Glide and wires iv_play to start GLVideoActivity with that
 * path and the "duration" argument.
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
import com.netease.nim.uikit.common.media.imagepicker.video.GLVideoActivity;

import java.io.File;

public class VideoPreviewFragment extends TFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        ImageView ivPlay = view.findViewById(R.id.iv_play);
        Bundle arguments = getArguments();
        if (arguments != null){
            String path = arguments.getString("path");
            // Bundle.getLong returns 0 when "duration" is absent, and that 0 is what
            // GLVideoActivity then receives.
            long duration = arguments.getLong("duration");
            try {
                // A failed cover load, for example a null path, is printed and only leaves the
                // cover empty. The play button is still wired.
                Glide.with(this).load(Uri.fromFile(new File(path))).into(ivCover);
            } catch (Exception e){
                e.printStackTrace();
            }
            ivPlay.setOnClickListener(v -> {
                GLVideoActivity.start(requireContext(), path , duration);
                // Passing 0 for both animations shows the player without the usual transition
                // animation.
                requireActivity().overridePendingTransition(0, 0);
            });
        }
    }
}
