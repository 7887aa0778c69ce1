package com.galdarix.haibian.ui.forward

/**
 * Intent extra key. Whoever sends the extra and whoever reads it must use this same string.
 */
const val EXTRA_IS_FORWARD = "isForward"
