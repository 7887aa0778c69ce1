package com.qiyukf.unicorn.ysfkit.unicorn.model;

import java.io.Serializable;

/** Stand-in for the customer-service kit's company look settings: open 1 turns them on; dialogColor like "#337EFF". */
public class CompanySettingResponse implements Serializable {
    private int open;
    private String dialogColor = "#337EFF";
    private int staffPortraitPosition;

    public int getOpen() {
        return open;
    }

    public String getDialogColor() {
        return dialogColor;
    }

    public int getStaffPortraitPosition() {
        return staffPortraitPosition;
    }
}
