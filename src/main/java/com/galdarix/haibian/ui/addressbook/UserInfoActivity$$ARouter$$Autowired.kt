/*
 * Copies the launching intent's extras into UserInfoActivity's accid and enId fields. Each field
 * keeps its current value when its extra is missing. ARouter's SerializationService is looked up
 * before the fields are filled.
 */
package com.galdarix.haibian.ui.addressbook

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as UserInfoActivity
        substitute.accid =
            substitute.intent.extras?.getString("accid", substitute.accid) ?: substitute.accid
        // The int is read under the key "userId", the same key that KEY_USER_ID names in the
        // activity.
        substitute.enId = substitute.intent.getIntExtra("userId", substitute.enId)

    }
}
