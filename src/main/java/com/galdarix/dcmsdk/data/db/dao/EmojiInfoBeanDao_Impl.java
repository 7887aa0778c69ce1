/*
 * Stores lists of emoji records and serves the whole table as LiveData. insertAll binds each
 * record through the insertion adapter inside one transaction. getAllEmojiInfo hands a Callable to
 * the database's invalidation tracker. The tracker runs that Callable whenever EmojiInfoBean is
 * reported as changed, including after insertAll commits.
 */
package com.galdarix.dcmsdk.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galdarix.dcmsdk.data.model.EmojiInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the EmojiInfoBean table; the LiveData query reruns whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmojiInfoBeanDao_Impl implements EmojiInfoBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmojiInfoBean> __insertionAdapterOfEmojiInfoBean;

  public EmojiInfoBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // REPLACE lets a record whose id is already stored overwrite the old row. If one list holds
    // two records with the same id, the later one is the row that remains.
    this.__insertionAdapterOfEmojiInfoBean = new EntityInsertionAdapter<EmojiInfoBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EmojiInfoBean` (`id`,`file`,`tag`,`updateTime`,`url`,`version`,`filePath`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmojiInfoBean value) {
        // id is bound without a null check because its column is the NOT NULL primary key. Every
        // other value is checked first and bound as SQL NULL when absent.
        stmt.bindString(1, value.getId());
        bindText(stmt, 2, value.getFile());
        bindText(stmt, 3, value.getTag());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdateTime());
        }
        bindText(stmt, 5, value.getUrl());
        bindText(stmt, 6, value.getVersion());
        bindText(stmt, 7, value.getFilePath());
      }
    };
  }

  // Binds SQL NULL when the string is null and the text otherwise.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<EmojiInfoBean> emojis) {
    // Room's check that this blocking call is not made from the context of a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction. If binding any record throws, endTransaction runs
    // without success and none of the list is kept. An empty list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmojiInfoBean.insert(emojis);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EmojiInfoBean>> getAllEmojiInfo() {
    final String _sql = "SELECT * FROM EmojiInfoBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run of the query is not wrapped in a transaction. Every run opens a fresh
    // cursor, so observers always receive the table as it is at that moment.
    return __db.getInvalidationTracker().createLiveData(new String[] {"EmojiInfoBean"}, false, new Callable<List<EmojiInfoBean>>() {
      @Override
      public List<EmojiInfoBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // The list is sized by the row count. An empty table gives an empty list, never null.
          final List<EmojiInfoBean> _result = new ArrayList<EmojiInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmojiInfoBean _item = new EmojiInfoBean(_cursor.getString(_cursorIndexOfId),
                _cursor.isNull(_cursorIndexOfFile) ? null : _cursor.getString(_cursorIndexOfFile),
                _cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag),
                _cursor.isNull(_cursorIndexOfUpdateTime) ? null : _cursor.getLong(_cursorIndexOfUpdateTime),
                _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
                _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion));
            // filePath is not a constructor argument, so it is set after construction.
            _item.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every rerun of the query. It goes back to Room's pool only
        // when this Callable is collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
