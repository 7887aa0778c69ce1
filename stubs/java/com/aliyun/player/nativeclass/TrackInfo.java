// Stands in for the Aliyun player's TrackInfo (com.aliyun.player.nativeclass): a stream track. The
// stand-in player has a single track and never switches.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
