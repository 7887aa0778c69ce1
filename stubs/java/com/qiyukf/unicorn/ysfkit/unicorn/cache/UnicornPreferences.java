package com.qiyukf.unicorn.ysfkit.unicorn.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;

/** Stand-in for the customer-service kit's saved values: keyboard height and when each session's evaluation window opened. */
public class UnicornPreferences {

    private static SharedPreferences sp() {
        return UnicornImpl.getContext().getSharedPreferences("Unicorn", Context.MODE_PRIVATE);
    }

    /** When evaluation of the session became possible, in ms; 0 when not known. */
    public static long getMultiEvaluationTime(String sessionId) {
        return UnicornImpl.getContext() == null ? 0 : sp().getLong("evaluation_time_" + sessionId, 0);
    }

    public static void setMultiEvaluationTime(String sessionId, long time) {
        PreferencesUtil.saveLong(sp(), "evaluation_time_" + sessionId, time);
    }

    public static int getKeyboardHeight(int defaultHeight) {
        return UnicornImpl.getContext() == null ? defaultHeight : sp().getInt("keyboard_height", defaultHeight);
    }

    public static void setKeyboardHeight(int height) {
        PreferencesUtil.saveInt(sp(), "keyboard_height", height);
    }
}
