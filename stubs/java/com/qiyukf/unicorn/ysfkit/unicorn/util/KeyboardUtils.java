package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/** Stand-in for the customer-service kit's soft keyboard helpers. */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            hideKeyboard(fragment.getActivity().getWindow().getDecorView());
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
