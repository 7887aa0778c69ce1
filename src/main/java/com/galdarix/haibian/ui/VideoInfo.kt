/*
 * Holds a mutable pair of a time value and a video URL string.
 */
package com.galdarix.haibian.ui

data class VideoInfo(var time: Long, var videoUrl: String) {

}
