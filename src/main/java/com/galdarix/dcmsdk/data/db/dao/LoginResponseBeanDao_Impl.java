/*
 * Stores and reads LoginResponseBean rows in a Room database. insert and updateUserInfo share one
 * INSERT OR REPLACE adapter, so both write the same way: a new row is added and a conflicting row
 * is overwritten. deleteAll empties the table through a shared prepared statement that is acquired
 * and released on each call. getUserInfo maps every row back to a bean, restoring lastCompanyId
 * through its setter after the four-argument constructor runs. Each write runs inside its own
 * transaction.
 */
package com.galdarix.dcmsdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galdarix.dcmsdk.data.model.LoginResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginResponseBeanDao_Impl implements LoginResponseBeanDao {
  private final RoomDatabase __db;

  // Binds a bean to the five placeholders in column order; insert and updateUserInfo both use it.
  private final EntityInsertionAdapter<LoginResponseBean> __insertionAdapterOfLoginResponseBean;

  // One compiled DELETE statement reused across calls; each call must acquire it and release it
  // afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoginResponseBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginResponseBean = new EntityInsertionAdapter<LoginResponseBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LoginResponseBean` (`id`,`createTime`,`updateTime`,`token`,`lastCompanyId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginResponseBean value) {
        // Placeholder indexes are 1-based and follow the column list in the query above: id,
        // createTime, updateTime, token, lastCompanyId.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getUpdateTime());
        // token is the only value bound here that can be null, so a null token is written as SQL
        // NULL instead of being passed to bindString.
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        stmt.bindLong(5, value.getLastCompanyId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoginResponseBean";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LoginResponseBean... userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All beans go through one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch, so three beans with a failing third
    // leave none stored.
    try {
      __insertionAdapterOfLoginResponseBean.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same adapter as insert, so a bean with no matching row is added rather than skipped.
  @Override
  public void updateUserInfo(final LoginResponseBean... userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginResponseBean.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally only
    // after endTransaction, so it stays held even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LoginResponseBean> getUserInfo() {
    final String _sql = "SELECT * from LoginResponseBean";
    // The query takes zero bind arguments; the query object comes from a pool and is released in
    // the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a column missing from the
      // result throws instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfLastCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompanyId");
      // Sized from the cursor count; an empty table yields an empty list, not null.
      final List<LoginResponseBean> _result = new ArrayList<LoginResponseBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoginResponseBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        // The constructor takes only four values, so lastCompanyId is read separately and applied
        // with the setter below.
        _item = new LoginResponseBean(_tmpId,_tmpCreateTime,_tmpUpdateTime,_tmpToken);
        final int _tmpLastCompanyId;
        _tmpLastCompanyId = _cursor.getInt(_cursorIndexOfLastCompanyId);
        _item.setLastCompanyId(_tmpLastCompanyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query also happen when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because none of the columns need a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
