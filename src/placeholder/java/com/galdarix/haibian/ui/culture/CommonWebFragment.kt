package com.galdarix.haibian.ui.culture

import android.view.KeyEvent
import androidx.fragment.app.Fragment

/**
 * Placeholder for src/main/java/.../ui/culture/CommonWebFragment.kt, staged only while that file is
 * listed in not-yet-compiled.txt (its web view, JS bridge and Flutter parts are not built yet). It
 * carries just what the compiled CommonWebViewActivity names, and shows an empty page. Delete this
 * file when the real fragment compiles.
 */
class CommonWebFragment : Fragment() {

    val agentWeb = KeyHandler()

    class KeyHandler {
        /** No page history here, so no key is taken. */
        fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean = false
    }
}
