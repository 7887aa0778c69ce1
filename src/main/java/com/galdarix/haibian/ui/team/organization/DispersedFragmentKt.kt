/*
 * Mode tags that choose how DispersedFragment sets itself up, plus the member cap.
 */
@file:JvmName("DispersedFragmentKt")

package com.galdarix.haibian.ui.team.organization

const val ORG_FRAGMENT_TAG_DISPERSED = 0x01

const val ORG_FRAGMENT_TAG_FLOW = 0x02

const val ORG_FRAGMENT_TAG_FLOW_NEXT = 0x03

const val TEAM_MAX_COUNT = 400
