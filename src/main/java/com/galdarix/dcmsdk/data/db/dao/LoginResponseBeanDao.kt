/*
 * Room DAO for stored login responses. insert and updateUserInfo are the same REPLACE upsert,
 * getUserInfo reads every row, and deleteAll clears the table.
 */
package com.galdarix.dcmsdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galdarix.dcmsdk.data.model.LoginResponseBean

@Dao
interface LoginResponseBeanDao {

  @Insert(entity = LoginResponseBean::class, onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg userInfo: LoginResponseBean)

  @Insert(entity = LoginResponseBean::class, onConflict = OnConflictStrategy.REPLACE)
  fun updateUserInfo(vararg userInfo: LoginResponseBean)

  @Query("SELECT * FROM LoginResponseBean")
  fun getUserInfo(): List<LoginResponseBean>

  /**
   * Returns the number of rows removed, 0 when the table is empty.
   */
  @Query("DELETE FROM LoginResponseBean")
  fun deleteAll(): Int
}
