/*
 * Room DAO for the enterprise table. Both insert methods use REPLACE, so either one adds new rows
 * and overwrites rows with the same primary key, and the reads return all rows or one by id.
 */
package com.galdarix.dcmsdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galdarix.dcmsdk.data.model.EnterpriseBean

@Dao
interface EnterpriseBeanDao {

  @Insert(entity = EnterpriseBean::class, onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg enterprise: EnterpriseBean)

  @Insert(entity = EnterpriseBean::class, onConflict = OnConflictStrategy.REPLACE)
  fun updateUserInfo(vararg enterprise: EnterpriseBean)

  @Query("SELECT * FROM EnterpriseBean")
  fun getEnterprise(): List<EnterpriseBean>

  @Query("SELECT * FROM EnterpriseBean where id = :companyId")
  fun getEnterpriseById(companyId: Int): EnterpriseBean

  /**
   * Returns the number of rows deleted, 0 if the table was empty.
   */
  @Query("DELETE FROM EnterpriseBean")
  fun deleteAll(): Int
}
