/*
 * Checks that generated view bindings match their layouts. Inflating a binding must expose the
 * very view objects that findViewById finds in its root, an included layout is bound under the
 * include's id, and a merge layout's binding uses the given parent as its root. All three inflate
 * through one inflater built over the application with the app theme.
 */
package com.galdarix.haibian.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.galdarix.haibian.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    /**
     * Every test inflates through this themed inflater, so the layouts resolve their attributes
     * against the app theme and not the bare application.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_DCM_Android))

    @Test
    fun loginLayoutHoldsTheViewsItsBindingFinds() {
        val binding = ActivityLoginBinding.inflate(inflater)
        assertSame(binding.username, binding.root.findViewById(R.id.username))
        assertSame(binding.login, binding.root.findViewById(R.id.login))
    }

    @Test
    fun includedLayoutIsBoundUnderTheIncludeId() {
        val binding = BlackListActivityBinding.inflate(inflater)
        assertEquals(R.id.notify_bar, binding.notifyBar.root.id)
        // The included layout's views are found through the outer root as well, so the nested
        // binding holds the same instance that the whole tree contains.
        assertSame(binding.notifyBar.statusDescLabel, binding.root.findViewById(R.id.status_desc_label))
    }

    @Test
    fun mergeLayoutLandsInTheGivenParent() {
        val parent = FrameLayout(inflater.context)
        // A merge layout has no root view of its own: its children are added to the parent passed
        // in, and that parent becomes the binding's root.
        val binding = LayoutMsgItemLiveBinding.inflate(inflater, parent)
        assertSame(parent, binding.root)
        assertSame(binding.imgLivePlay, parent.findViewById(R.id.img_live_play))
    }
}
