// Stands in for the Aliyun player's InfoCode (com.aliyun.player.bean): the kinds of info reported.
package com.aliyun.player.bean;

/**
 * Only CurrentPosition is defined; the library's enum has more codes, such as BufferedPosition.
 */
public enum InfoCode {
    CurrentPosition
}
