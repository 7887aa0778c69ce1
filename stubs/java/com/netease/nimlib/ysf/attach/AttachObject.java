package com.netease.nimlib.ysf.attach;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's marker of objects filled from JSON by their AttachTag fields. */
public interface AttachObject extends Serializable {
}
