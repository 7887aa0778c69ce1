package com.galdarix.haibian.ui.team

/**
 * Team update kinds; each value must stay distinct from the others.
 */
const val TEAM_UPDATE_TYPE_INVITE = 1
const val TEAM_UPDATE_TYPE_UPTIN = 2
const val TEAM_UPDATE_TYPE_DISMISS = 3
const val TEAM_UPDATE_TYPE_HISTORY_RANGE = 4
