/*
 * Base for the data repositories: subclasses build API services from the shared RetrofitManager
 * reference and reach local DAOs through the database that IMInfoDatabase.getDatabase returns for
 * the held context.
 */
package com.galdarix.dcmsdk.data

import android.content.Context

import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.dcmsdk.data.db.dao.EmojiInfoBeanDao
import com.galdarix.dcmsdk.data.db.dao.EnterpriseBeanDao
import com.galdarix.dcmsdk.data.db.dao.LoginResponseBeanDao
import com.galdarix.dcmsdk.http.RetrofitManager

open class BaseRepository constructor(var context: Context) {
    /**
     * Lives in the companion, so one reference is shared by every repository instance and
     * subclass.
     */
    companion object {
        val mRetrofitManager = RetrofitManager
    }

    /**
     * Open so subclasses may supply another DAO; each call asks getDatabase again instead of
     * caching the result.
     */
    open fun getUserDao(): LoginResponseBeanDao {
        return IMInfoDatabase.getDatabase(context).userDao()
    }

    open fun getEnterpriseDao(): EnterpriseBeanDao {
        return IMInfoDatabase.getDatabase(context).enterpriseDao()
    }

    open fun getEmojiInfoDao(): EmojiInfoBeanDao {
        return IMInfoDatabase.getDatabase(context).emojiInfoDao()
    }
}
