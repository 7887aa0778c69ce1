/*
 * Wraps an existing Instrumentation and hands each overridden call to it, adding one side effect.
 * After an activity's resume or pause has run through the wrapped instance, StatisticsManager is
 * told about that activity. Apart from the delegate the wrapper keeps no state of its own, so for
 * these methods its behaviour otherwise matches the wrapped object.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.statistics;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.TestLooperManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

/*
*
* 实现不同Activity的生命周期监听，其余调用均转发给原 Instrumentation
*
* */
public class QiyuInstrumentation extends Instrumentation {
    /**
     * The delegate that every override hands its work to; it is set once in the constructor, and a
     * null here makes every call throw NullPointerException.
     */
    private Instrumentation def;

    /**
     * Because the overrides go to def, state such as registered monitors, reported results and
     * profiling lives in the passed instance rather than in this object's inherited fields.
     */
    public QiyuInstrumentation(Instrumentation def) {
        this.def = def;
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        // The delegate runs first, so the activity's onResume has completed before the statistics
        // call; if the delegate throws, nothing is recorded.
        def.callActivityOnResume(activity);
        StatisticsManager.get().onResume(activity);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        // As with resume, the pause is recorded only after the delegate has finished running
        // onPause.
        def.callActivityOnPause(activity);
        StatisticsManager.get().onPause(activity);
    }

    /**
     * The instrumentation's own lifecycle (onCreate, start, onStart, onDestroy) passes through
     * unchanged.
     */
    @Override
    public void onCreate(Bundle arguments) {
        def.onCreate(arguments);
    }

    @Override
    public void start() {
        def.start();
    }

    @Override
    public void onStart() {
        def.onStart();

    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        // The delegate's return value decides whether the exception is treated as handled, so the
        // wrapper adds no handling policy of its own.
        return def.onException(obj, e);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        // Status, results and finish go to the delegate, so whatever it reports to is what
        // receives them.
        def.sendStatus(resultCode, results);
    }

    @Override
    public void addResults(Bundle results) {
        def.addResults(results);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        def.finish(resultCode, results);
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        // The performance snapshot calls all act on the delegate's snapshot state.
        def.setAutomaticPerformanceSnapshots();
    }

    @Override
    public void startPerformanceSnapshot() {
        def.startPerformanceSnapshot();
    }

    @Override
    public void endPerformanceSnapshot() {
        def.endPerformanceSnapshot();
    }

    @Override
    public void onDestroy() {
        def.onDestroy();

    }

    @Override
    public Context getContext() {
        // The context getters return the contexts attached to the wrapped instance.
        return def.getContext();
    }

    @Override
    public ComponentName getComponentName() {
        return def.getComponentName();
    }

    @Override
    public Context getTargetContext() {
        return def.getTargetContext();
    }

    @Override
    public String getProcessName() {
        return def.getProcessName();
    }

    @Override
    public boolean isProfiling() {
        // The profiling queries and switches are answered by the delegate.
        return def.isProfiling();
    }

    @Override
    public void startProfiling() {
        def.startProfiling();
    }

    @Override
    public void stopProfiling() {
        def.stopProfiling();
    }

    @Override
    public void setInTouchMode(boolean inTouch) {
        // Touch mode is set through the delegate.
        def.setInTouchMode(inTouch);
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        // The idle waits block in the delegate; runOnMainSync likewise waits for the runner and
        // must not be called from the main thread.
        def.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        def.waitForIdleSync();
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        def.runOnMainSync(runner);
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        // Starting an activity synchronously blocks in the delegate until that activity is
        // created.
        return def.startActivitySync(intent);
    }

    @Override
    public void addMonitor(ActivityMonitor monitor) {
        // Monitors are stored in the delegate, so later hit checks, waits and removal must go
        // through the same instance to find them.
        def.addMonitor(monitor);
    }

    @Override
    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
        return def.addMonitor(filter, result, block);
    }

    @Override
    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return def.addMonitor(cls, result, block);
    }

    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return def.checkMonitorHit(monitor, minHits);
    }

    @Override
    public Activity waitForMonitor(ActivityMonitor monitor) {
        return def.waitForMonitor(monitor);
    }

    @Override
    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        // The timeout is in milliseconds, and null is returned if no matching activity appears in
        // time.
        return def.waitForMonitorWithTimeout(monitor, timeOut);
    }

    @Override
    public void removeMonitor(ActivityMonitor monitor) {
        def.removeMonitor(monitor);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        // Menu actions are invoked through the delegate against the given activity.
        return def.invokeMenuActionSync(targetActivity, id, flag);
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return def.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public void sendStringSync(String text) {
        // The key, text, pointer and trackball injection calls all run synchronously through the
        // delegate.
        def.sendStringSync(text);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        def.sendKeySync(event);
    }

    @Override
    public void sendKeyDownUpSync(int key) {
        def.sendKeyDownUpSync(key);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        def.sendCharacterSync(keyCode);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        def.sendPointerSync(event);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        def.sendTrackballEventSync(event);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Application and activity construction are delegated, and the wrapper adds no
        // per-instance hooks.
        return def.newApplication(cl, className, context);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        def.callApplicationOnCreate(app);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        return def.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return def.newActivity(cl, className, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // Creation is not reported; only resume and pause reach StatisticsManager.
        def.callActivityOnCreate(activity, icicle);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        def.callActivityOnCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        def.callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        // State restore is forwarded unchanged, in both its plain and persistable forms.
        def.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        def.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        def.callActivityOnPostCreate(activity, icicle);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        def.callActivityOnPostCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        // New intents reach the activity through the delegate.
        def.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        // Start, restart and stop are forwarded without a statistics call, so foreground changes
        // are seen only via resume and pause.
        def.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        def.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        def.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        // Saving state is forwarded unchanged, including the persistable variant.
        def.callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState, PersistableBundle outPersistentState) {
        def.callActivityOnSaveInstanceState(activity, outState, outPersistentState);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        // The user-leaving callback passes straight through.
        def.callActivityOnUserLeaving(activity);
    }

    @Override
    public void startAllocCounting() {
        // Allocation counting is started, stopped and read in the delegate.
        def.startAllocCounting();
    }

    @Override
    public void stopAllocCounting() {
        def.stopAllocCounting();
    }

    @Override
    public Bundle getAllocCounts() {
        return def.getAllocCounts();
    }

    @Override
    public Bundle getBinderCounts() {
        return def.getBinderCounts();
    }

    @Override
    public UiAutomation getUiAutomation() {
        // UiAutomation is obtained from the delegate, with or without flags.
        return def.getUiAutomation();
    }

    @Override
    public UiAutomation getUiAutomation(int flags) {
        return def.getUiAutomation(flags);
    }

    @Override
    public TestLooperManager acquireLooperManager(Looper looper) {
        // Looper management for tests is handed to the delegate as well.
        return def.acquireLooperManager(looper);
    }
}
