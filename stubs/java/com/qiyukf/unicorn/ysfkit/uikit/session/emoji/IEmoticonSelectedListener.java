package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

/** Stand-in for the customer-service kit's emoji pick callback: the emoji's text, or "/DEL" for delete. */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);
}
