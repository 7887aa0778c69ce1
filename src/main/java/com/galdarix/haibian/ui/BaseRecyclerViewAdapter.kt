/*
 * Declares two file-private integer constants for recycler header and footer.
 */
package com.galdarix.haibian.ui

private const val RECYCLER_HEADER = 100000
private const val RECYCLER_FOOTER = 200000
