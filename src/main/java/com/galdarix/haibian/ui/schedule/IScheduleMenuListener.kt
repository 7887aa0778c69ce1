/*
 * Callbacks split one filter toggle by direction: onSelect when ticked, onCancel when unticked.
 */
package com.galdarix.haibian.ui.schedule

/**
 * Filter menu of the schedule tab: a status ("CANCELED" or "REJECTED") was ticked or unticked.
 */
interface IScheduleMenuListener {
    fun onSelect(string: String)
    fun onCancel(string: String)
}
