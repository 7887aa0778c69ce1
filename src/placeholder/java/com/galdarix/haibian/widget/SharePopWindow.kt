package com.galdarix.haibian.widget

import android.app.Activity
import android.widget.PopupWindow
import com.galdarix.dcmsdk.data.model.ShareBean

/**
 * Placeholder for src/main/java/.../widget/SharePopWindow.kt, staged only while that file is listed
 * in not-yet-compiled.txt: the same constructor, an empty pop-up. Delete when the real file compiles.
 */
class SharePopWindow(context: Activity, val shareBean: ShareBean, val androidInterface: String? = null) :
    PopupWindow(context)
