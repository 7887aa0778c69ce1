/*
 * Calls LogisticsCenter's private register(String) through reflection once for each listed route
 * class name whose class can be loaded, so ARouter gets its registrations without any dex
 * scanning.
 */
package com.galdarix.haibian.util

import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * ARouter finds its route classes by scanning the APK's dex files, or, with its Gradle plugin, by
 * register calls the plugin compiles into LogisticsCenter. Neither happens in this build (no
 * plugin, no dex), so the same register calls are made here. Run before ARouter.init, so init
 * finds ARouter's own interceptor and autowired services. A route class not built is skipped.
 */
object ARouterRegister {

    private val routeClasses = arrayOf(
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app"
    )

    fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        // Class.forName only probes: a name that fails to load is filtered out before register
        // sees it, and the remaining names go in in list order.
        routeClasses.filter { runCatching { Class.forName(it) }.isSuccess }
            .forEach { register.invoke(null, it) }
    }
}
