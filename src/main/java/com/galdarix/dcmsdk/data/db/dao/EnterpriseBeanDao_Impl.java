/*
 * Writes, reads and clears EnterpriseBean rows. Writes pass the given beans to a REPLACE insertion
 * adapter inside a transaction. deleteAll borrows a shared prepared DELETE for each call. Both
 * queries turn every row into a bean through read, which maps SQL NULL to null for every column
 * except id.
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

import com.galdarix.dcmsdk.data.model.EnterpriseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the EnterpriseBean table; insert and updateUserInfo share one REPLACE statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EnterpriseBeanDao_Impl implements EnterpriseBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EnterpriseBean> __insertionAdapterOfEnterpriseBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EnterpriseBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row whose id is already stored is replaced as a whole. Any column left unset on the new
    // bean becomes NULL instead of keeping its old value.
    this.__insertionAdapterOfEnterpriseBean = new EntityInsertionAdapter<EnterpriseBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EnterpriseBean` (`id`,`name`,`username`,`enId`,`headImg`,`ename`,`imToken`,`accid`,`mobile`,`email`,`sign`,`birth`,`gender`,`logo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnterpriseBean value) {
        // id is bound as a plain long, matching its NOT NULL key. enId and gender are boxed values
        // and bind NULL when absent.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getName());
        bindText(stmt, 3, value.getUsername());
        if (value.getEnId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEnId());
        }
        bindText(stmt, 5, value.getHeadImg());
        bindText(stmt, 6, value.getEname());
        bindText(stmt, 7, value.getImToken());
        bindText(stmt, 8, value.getAccid());
        bindText(stmt, 9, value.getMobile());
        bindText(stmt, 10, value.getEmail());
        bindText(stmt, 11, value.getSign());
        bindText(stmt, 12, value.getBirth());
        if (value.getGender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getGender());
        }
        bindText(stmt, 14, value.getLogo());
      }
    };
    // Built once for this DAO and reused across calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EnterpriseBean";
        return _query;
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final EnterpriseBean... enterprise) {
    __db.assertNotSuspendingTransaction();
    // All the given beans commit together. An empty vararg writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnterpriseBean.insert(enterprise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(final EnterpriseBean... enterprise) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnterpriseBean.insert(enterprise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after the transaction ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows deleted, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<EnterpriseBean> getEnterprise() {
    final String _sql = "SELECT * FROM EnterpriseBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives an empty list.
      final List<EnterpriseBean> _result = new ArrayList<EnterpriseBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EnterpriseBean getEnterpriseById(final int companyId) {
    final String _sql = "SELECT * FROM EnterpriseBean where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long into the query's only placeholder.
    _statement.bindLong(_argIndex, companyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row for the id gives null, although the interface declares a non-null result.
      final EnterpriseBean _result;
      // Only the first row is read. id is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = read(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the column indexes on every call, so it works for any cursor that carries the
  // entity's columns. getColumnIndexOrThrow throws if a column is missing. For example, a row
  // whose gender is NULL yields a bean with gender null, not 0.
  private static EnterpriseBean read(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfEnId = CursorUtil.getColumnIndexOrThrow(_cursor, "enId");
    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
    return new EnterpriseBean(_cursor.getInt(_cursorIndexOfId), text(_cursor, "name"),
        text(_cursor, "username"),
        _cursor.isNull(_cursorIndexOfEnId) ? null : _cursor.getInt(_cursorIndexOfEnId),
        text(_cursor, "headImg"), text(_cursor, "ename"), text(_cursor, "imToken"),
        text(_cursor, "accid"), text(_cursor, "mobile"), text(_cursor, "email"),
        text(_cursor, "sign"), text(_cursor, "birth"),
        _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getInt(_cursorIndexOfGender),
        text(_cursor, "logo"));
  }

  // SQL NULL comes back as null, never as an empty string.
  private static String text(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
