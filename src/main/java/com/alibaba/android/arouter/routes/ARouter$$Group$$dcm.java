/*
 * Puts three activity routes under the group "dcm" into the supplied map, each keyed by its path.
 * Each entry records the activity class, the path and the group, so a path can be resolved to the
 * screen it opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galdarix.haibian.ui.addressbook.UserInfoActivity;
import com.galdarix.haibian.ui.login.LoginActivity;
import com.galdarix.haibian.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$dcm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dcm/main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/dcm/main/home", "dcm", null, -1, -2147483648));
    // Only this route declares parameters: accid and userId each map to an integer code stored
    // with its metadata.
    atlas.put("/dcm/user/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/dcm/user/info", "dcm", new HashMap<String, Integer>() {{put("accid", 8); put("userId", 3); }}, -1, -2147483648));
    atlas.put("/dcm/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/dcm/user/login", "dcm", null, -1, -2147483648));
  }
}
