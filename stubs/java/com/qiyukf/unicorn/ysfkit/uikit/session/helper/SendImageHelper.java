package com.qiyukf.unicorn.ysfkit.uikit.session.helper;

import java.io.File;

/** Stand-in for the customer-service kit's picked-picture hand-over. */
public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, String displayName, boolean doOriginImageScan);
    }
}
