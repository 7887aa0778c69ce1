package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.content.Context;

/** Stand-in for the customer-service kit's hook for links tapped in the chat. */
public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
