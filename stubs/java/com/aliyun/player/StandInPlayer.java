// The plain player behind the Aliyun player stand-ins (com.aliyun.player): there is no decoder or
// renderer here. Preparing opens the source (an http(s) URL or a local path) on a worker thread and
// reads it as far as the MP4 header that gives the duration; a source that can't be opened reports
// an error. Playing runs a clock: the position is reported as CurrentPosition info every 500 ms and
// completion comes at the duration (an unknown duration never completes). Listeners are called on
// the main thread, as the real player calls them.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class StandInPlayer implements AliListPlayer {
    private static final long TICK_MS = 500;
    private static final int MVHD = 0x6d766864; // "mvhd"

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String[]> items = new ArrayList<>(); // {url, uid}
    private int current = -1;
    private String uri;
    private int state = idle;
    private boolean autoPlay;
    private long duration;
    private long position;
    private long clockStart;
    private long positionAtStart;
    private int loadId;
    private Surface surface;
    private boolean renderingStarted;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnLoadingStatusListener onLoadingStatus;
    private OnSeekCompleteListener onSeekComplete;
    private OnRenderingStartListener onRenderingStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) {
                return;
            }
            position = positionAtStart + SystemClock.uptimeMillis() - clockStart;
            if (duration > 0 && position >= duration) {
                position = duration;
                reportPosition();
                setState(completion);
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
                return;
            }
            reportPosition();
            main.postDelayed(this, TICK_MS);
        }
    };

    @Override
    public void setTraceId(String traceId) {
    }

    @Override
    public void setDataSource(UrlSource source) {
        uri = source.getUri();
        setState(initalized);
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is only kept and nothing is ever drawn on it, while the real player renders
        // the video there.
        this.surface = surface;
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setMaxAccurateSeekDelta(int delta) {
    }

    @Override
    public void prepare() {
        main.removeCallbacks(tick);
        final int id = ++loadId;
        final String source = uri;
        duration = 0;
        position = 0;
        renderingStarted = false;
        if (onLoadingStatus != null) {
            onLoadingStatus.onLoadingBegin();
        }
        new Thread(() -> {
            long found;
            String failure = null;
            try {
                found = readDuration(source);
            } catch (Exception e) {
                found = 0;
                failure = String.valueOf(e.getMessage());
            }
            final long ms = found;
            final String error = failure;
            main.post(() -> onLoaded(id, ms, error));
        }, "StandInPlayer-load").start();
    }

    private void onLoaded(int id, long ms, String error) {
        if (id != loadId || state == idle) {
            return; // moved on or released meanwhile
        }
        if (onLoadingStatus != null) {
            onLoadingStatus.onLoadingEnd();
        }
        if (error != null) {
            setState(IPlayer.error);
            if (onError != null) {
                onError.onError(new ErrorInfo(-1, error));
            }
            return;
        }
        duration = ms;
        setState(prepared);
        if (onPrepared != null) {
            onPrepared.onPrepared();
        }
        if (autoPlay && state == prepared) {
            start();
        }
    }

    @Override
    public void start() {
        if (state != prepared && state != paused && state != completion && state != started) {
            return;
        }
        if (state == completion) {
            position = 0;
        }
        if (state != started) {
            positionAtStart = position;
            clockStart = SystemClock.uptimeMillis();
            setState(started);
            // Rendering start is reported on the first start after each prepare although no frame
            // is drawn; the real player reports it when its first frame reaches the surface.
            if (!renderingStarted) {
                renderingStarted = true;
                if (onRenderingStart != null) {
                    onRenderingStart.onRenderingStart();
                }
            }
            main.removeCallbacks(tick);
            main.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public void pause() {
        if (state == started) {
            main.removeCallbacks(tick);
            position = positionAtStart + SystemClock.uptimeMillis() - clockStart;
            setState(paused);
        }
    }

    @Override
    public void stop() {
        main.removeCallbacks(tick);
        loadId++;
        setState(stopped);
    }

    @Override
    public void release() {
        stop();
        state = idle;
        onPrepared = null;
        onCompletion = null;
        onError = null;
        onInfo = null;
        onStateChanged = null;
        onLoadingStatus = null;
        onSeekComplete = null;
        onRenderingStart = null;
    }

    @Override
    public void seekTo(long position) {
        seekTo(position, SeekMode.Inaccurate);
    }

    @Override
    public void seekTo(long to, SeekMode mode) {
        // Both seek modes act alike: the position jumps to the target clamped to 0..duration
        // (90000 asked of a 60000 ms video gives 60000), whereas the real player seeks exactly in
        // Accurate mode and to a nearby keyframe in Inaccurate mode.
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
        positionAtStart = position;
        clockStart = SystemClock.uptimeMillis();
        main.post(() -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
            reportPosition();
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void addUrl(String url, String uid) {
        items.add(new String[]{url, uid});
    }

    /**
     * Nothing is preloaded, so each move opens its source afresh; the real list player buffers up
     * to this many items ahead.
     */
    @Override
    public void setPreloadCount(int count) {
    }

    @Override
    public boolean moveTo(String uid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i)[1].equals(uid)) {
                return moveToIndex(i);
            }
        }
        return false;
    }

    @Override
    public boolean moveToNext() {
        return current + 1 < items.size() && moveToIndex(current + 1);
    }

    @Override
    public boolean moveToPrev() {
        return current > 0 && moveToIndex(current - 1);
    }

    private boolean moveToIndex(int index) {
        current = index;
        uri = items.get(index)[0];
        setState(initalized);
        prepare();
        return true;
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    private void reportPosition() {
        if (onInfo != null) {
            onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position, null));
        }
    }

    /** Reads the source up to the MP4 movie header; its duration in ms, or 0 when it has none. */
    private static long readDuration(String source) throws IOException {
        if (source == null || source.isEmpty()) {
            throw new IOException("no source");
        }
        InputStream raw = source.startsWith("http://") || source.startsWith("https://")
                ? new URL(source).openStream() : new FileInputStream(source);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(raw))) {
            int window = 0;
            while (true) {
                int b = in.read();
                if (b < 0) {
                    return 0;
                }
                window = (window << 8) | b;
                if (window == MVHD) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    // The mvhd header gives the duration in timescale units, e.g. 5400 units at
                    // 600 per second is 5400 * 1000 / 600 = 9000 ms; a source in any other
                    // container prepares with duration 0, unlike the real player.
                    return timescale > 0 ? units * 1000 / timescale : 0;
                }
            }
        } catch (EOFException e) {
            return 0;
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatus = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    /**
     * This listener is dropped, as are the subtitle, track and snapshot ones below, so those
     * events never arrive here as they can from the real player.
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    @Override
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener l) {
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener l) {
    }
}
