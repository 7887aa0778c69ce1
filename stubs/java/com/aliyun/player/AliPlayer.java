// Stands in for the Aliyun player's AliPlayer (com.aliyun.player): a player of one source.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
