// Stands in for the Aliyun player's AliPlayerFactory (com.aliyun.player): makes the stand-in
// players (see StandInPlayer).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    /**
     * The context is not used here, unlike the library's factory, which builds its player with it.
     */
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new StandInPlayer();
    }
}
