/*
 * Checks two small widgets under Robolectric. One is an EditText filter that drops a single typed
 * space but keeps the space in text set all at once. The other is a three-state checkbox: its
 * middle state shows up in the drawable state, and its taps report true and then false to its
 * listener.
 */
package com.galdarix.haibian.widget

import android.app.Application
import android.widget.EditText
import com.galdarix.haibian.R
import com.galdarix.haibian.util.SpaceFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallWidgetsTest {

    @Test
    fun typedSpaceIsDroppedPastedTextIsKept() {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.filters = arrayOf(SpaceFilter())
        edit.text.insert(0, "ab")
        // A lone inserted space is dropped. The whole "a b" given to setText below keeps its
        // space, as the two assertions show.
        edit.text.insert(1, " ")
        assertEquals("ab", edit.text.toString())
        edit.setText("a b")
        assertEquals("a b", edit.text.toString())
    }

    @Test
    fun middleStateBoxIsCheckedByATap() {
        val box = ThreeStateCheckbox(RuntimeEnvironment.getApplication())
        val states = mutableListOf<Boolean?>()
        box.middleState = true
        assertTrue(box.drawableState.contains(R.attr.gp_state_middle))
        box.setOnStateChangeListener(object : ThreeStateCheckbox.OnStateChangeListener {
            override fun onStateChanged(checkbox: ThreeStateCheckbox, newState: Boolean?) {
                states.add(newState)
            }
        })
        // The first tap leaves the middle state and checks the box. The second tap unchecks it, so
        // the listener sees true and then false.
        box.performClick()
        box.performClick()
        assertEquals(listOf(true, false), states)
    }
}
