/*
 * Room DAO for the emoji table: a bulk upsert keyed by primary key, and a query whose LiveData
 * emits again whenever the table changes.
 */
package com.galdarix.dcmsdk.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galdarix.dcmsdk.data.model.EmojiInfoBean

@Dao
interface EmojiInfoBeanDao {

  /**
   * With REPLACE, a row whose id already exists is overwritten.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAll(emojis: List<EmojiInfoBean>)

  @Query("SELECT * FROM EmojiInfoBean")
  fun getAllEmojiInfo(): LiveData<List<EmojiInfoBean>>
}
