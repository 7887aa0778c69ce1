package com.netease.nim.uikit.business.contact.core.model;

/** Stand-in for the NetEase IM kit's contact: a person or a team shown in a picker. */
public interface IContact {
    String getContactId();

    String getDisplayName();
}
