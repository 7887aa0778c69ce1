// Stands in for the camera library's ClickListener (com.cjt2325.cameralibrary.listener).
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
