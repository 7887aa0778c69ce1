// Stands in for Huawei push's ActivityMgr (com.huawei.hms.support.common), not served: the push kit
// keeps the current activity for its dialogs; there is no Huawei push here, so it only tracks it.
package com.huawei.hms.support.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public enum ActivityMgr implements Application.ActivityLifecycleCallbacks {
    INST;

    private Activity currentActivity;

    public void init(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { currentActivity = activity; }
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) { currentActivity = activity; }
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }
}
