/*
 * Room database with login, enterprise and emoji tables, kept as one process-wide instance in the
 * companion object. getDatabase(context) builds it on first call, registers the version 1 to 2
 * migration, and stores the result. Later calls to either getDatabase overload return that stored
 * instance, and the no-argument overload throws NullPointerException if it is called first.
 */
package com.galdarix.dcmsdk.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galdarix.dcmsdk.data.db.dao.EmojiInfoBeanDao
import com.galdarix.dcmsdk.data.db.dao.EnterpriseBeanDao
import com.galdarix.dcmsdk.data.db.dao.LoginResponseBeanDao
import com.galdarix.dcmsdk.data.model.EmojiInfoBean
import com.galdarix.dcmsdk.data.model.EnterpriseBean
import com.galdarix.dcmsdk.data.model.LoginResponseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(
  entities = [LoginResponseBean::class, EnterpriseBean::class, EmojiInfoBean::class],
  version = 2, exportSchema = false
)
abstract class IMInfoDatabase : RoomDatabase() {

  abstract fun userDao(): LoginResponseBeanDao

  abstract fun enterpriseDao(): EnterpriseBeanDao

  abstract fun emojiInfoDao(): EmojiInfoBeanDao

  companion object {

    @Volatile
    private var instance: IMInfoDatabase? = null

    @JvmStatic
    fun getDatabase(): IMInfoDatabase {
      return instance!!
    }

    @JvmStatic
    fun getDatabase(context: Context): IMInfoDatabase {
      return instance ?: synchronized(this) {
        // Passing applicationContext keeps the stored database from holding a shorter-lived
        // context such as an Activity.
        Room.databaseBuilder(
          context.applicationContext,
          IMInfoDatabase::class.java,
          "im_database"
        ).addMigrations(object : Migration(1, 2) {
          // Version 2 adds the emoji table
          override fun migrate(database: SupportSQLiteDatabase) {
            // These columns must match the EmojiInfoBean entity, or Room's schema check fails when
            // it opens the migrated database.
            database.execSQL("CREATE TABLE 'EmojiInfoBean' ( 'id' TEXT NOT NULL, 'file' TEXT, 'tag' TEXT, 'updateTime' INTEGER, 'url' TEXT, 'version' TEXT, 'filePath' TEXT, PRIMARY KEY ('id'))")
          }
        }).build().apply { instance = this }
      }
    }
  }

  fun closeDb() {
    this.close()
  }

  private class IMDBCallback(private val scope: CoroutineScope) :
    RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
      super.onCreate(db)
      instance?.let { database ->
        scope.launch {
          database.userDao().deleteAll()
        }
      }
    }
  }
}
