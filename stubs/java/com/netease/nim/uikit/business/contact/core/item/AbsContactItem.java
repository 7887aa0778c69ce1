package com.netease.nim.uikit.business.contact.core.item;

/** Stand-in for the NetEase IM kit's picker row. */
public abstract class AbsContactItem {
    public abstract int getItemType();
}
