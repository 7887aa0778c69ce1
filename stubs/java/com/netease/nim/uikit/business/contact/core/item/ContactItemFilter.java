package com.netease.nim.uikit.business.contact.core.item;

import java.io.Serializable;

/** Stand-in for the NetEase IM kit's picker filter: true leaves the row out. */
public interface ContactItemFilter extends Serializable {
    boolean filter(AbsContactItem item);
}
