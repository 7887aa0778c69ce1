// Stands in for the Aliyun player's AliListPlayer (com.aliyun.player): a player over a list of
// URLs, each added under its own uid, moved through by uid or to the neighbouring item.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    void setPreloadCount(int count);

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();
}
