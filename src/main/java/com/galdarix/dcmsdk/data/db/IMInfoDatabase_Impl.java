/*
 * Opens the SQLite file through a RoomOpenHelper whose delegate creates, drops, opens and
 * validates the tables at schema version 2. Room calls these hooks in a fixed order: create or
 * migrate first, then validate, then open. createInvalidationTracker names the same three tables,
 * so writes made through any DAO reach observers such as the emoji LiveData. Each DAO getter
 * builds its DAO on first use and returns that same instance afterwards. All three DAOs share this
 * database's transactions and tracker.
 */
package com.galdarix.dcmsdk.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galdarix.dcmsdk.data.db.dao.EmojiInfoBeanDao;
import com.galdarix.dcmsdk.data.db.dao.EmojiInfoBeanDao_Impl;
import com.galdarix.dcmsdk.data.db.dao.EnterpriseBeanDao;
import com.galdarix.dcmsdk.data.db.dao.EnterpriseBeanDao_Impl;
import com.galdarix.dcmsdk.data.db.dao.LoginResponseBeanDao;
import com.galdarix.dcmsdk.data.db.dao.LoginResponseBeanDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of IMInfoDatabase (version 2): the three entity tables, the schema check run
 * on open and after migrations, and one lazily built instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMInfoDatabase_Impl extends IMInfoDatabase {
  // Volatile, so a DAO assigned inside the synchronized block of a getter is seen fully built by
  // threads that read the field on the unlocked path. The field is null until the first call, and
  // the other two DAO fields work the same way.
  private volatile LoginResponseBeanDao _loginResponseBeanDao;

  private volatile EnterpriseBeanDao _enterpriseBeanDao;

  private volatile EmojiInfoBeanDao _emojiInfoBeanDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version that Room compares with the version stored in the file to decide
    // whether migrations must run. The first string after the delegate must equal the hash written
    // into room_master_table in createAllTables. RoomOpenHelper compares the two when an existing
    // file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already holds some of the tables. The
        // column types and NOT NULL flags here must agree with onValidateSchema, or the first open
        // after creation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LoginResponseBean` (`id` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `token` TEXT, `lastCompanyId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EnterpriseBean` (`id` INTEGER NOT NULL, `name` TEXT, `username` TEXT, `enId` INTEGER, `headImg` TEXT, `ename` TEXT, `imToken` TEXT, `accid` TEXT, `mobile` TEXT, `email` TEXT, `sign` TEXT, `birth` TEXT, `gender` INTEGER, `logo` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EmojiInfoBean` (`id` TEXT NOT NULL, `file` TEXT, `tag` TEXT, `updateTime` INTEGER, `url` TEXT, `version` TEXT, `filePath` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps a single row, id 42, that holds the schema hash. INSERT OR
        // REPLACE keeps it to one row whenever the tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d1f3e0a9c2b4f7e8a5d1c3b2e4f6a70')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This runs on a destructive migration. It drops only the entity tables, keeping
        // room_master_table, and then tells each registered callback about the destruction.
        db.execSQL("DROP TABLE IF EXISTS `LoginResponseBean`");
        db.execSQL("DROP TABLE IF EXISTS `EnterpriseBean`");
        db.execSQL("DROP TABLE IF EXISTS `EmojiInfoBean`");
        // mCallbacks may be null, hence the check. onCreate and onOpen use the same guard.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once for a new file, after createAllTables, and only passes the event on to the
        // callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is started, so the tracker has an open
        // database to work with. Callbacks run last, once tracking is ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step. This schema defines no FTS table, and onPostMigrate does
        // nothing afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each table read back from SQLite must match the entity's columns, or the open fails
        // with the expected and found shapes.
        final HashMap<String, TableInfo.Column> _columnsLoginResponseBean = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, SQL type, not-null flag, primary-key position (1 for the
        // key, 0 otherwise), default value and origin. For example, id is an INTEGER, not null,
        // and the first key column, while token is TEXT and may be null.
        _columnsLoginResponseBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResponseBean.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResponseBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResponseBean.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginResponseBean.put("lastCompanyId", new TableInfo.Column("lastCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginResponseBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginResponseBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginResponseBean = new TableInfo("LoginResponseBean", _columnsLoginResponseBean, _foreignKeysLoginResponseBean, _indicesLoginResponseBean);
        // TableInfo.read reads the live table's columns, foreign keys and indices. equals compares
        // them with the expected shape, so an extra, missing, retyped or differently nullable
        // column makes them unequal.
        final TableInfo _existingLoginResponseBean = TableInfo.read(db, "LoginResponseBean");
        if (!_infoLoginResponseBean.equals(_existingLoginResponseBean)) {
          // Returning at the first mismatch leaves any later tables unchecked, so the report names
          // a single table.
          return new RoomOpenHelper.ValidationResult(false, "LoginResponseBean(com.galdarix.dcmsdk.data.model.LoginResponseBean).\n"
                  + " Expected:\n" + _infoLoginResponseBean + "\n"
                  + " Found:\n" + _existingLoginResponseBean);
        }
        final HashMap<String, TableInfo.Column> _columnsEnterpriseBean = new HashMap<String, TableInfo.Column>(14);
        // Only id is NOT NULL in this table. enId and gender are nullable INTEGER columns,
        // matching the boxed values the DAO binds.
        _columnsEnterpriseBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("enId", new TableInfo.Column("enId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("ename", new TableInfo.Column("ename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("imToken", new TableInfo.Column("imToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("accid", new TableInfo.Column("accid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("birth", new TableInfo.Column("birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnterpriseBean.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnterpriseBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnterpriseBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnterpriseBean = new TableInfo("EnterpriseBean", _columnsEnterpriseBean, _foreignKeysEnterpriseBean, _indicesEnterpriseBean);
        final TableInfo _existingEnterpriseBean = TableInfo.read(db, "EnterpriseBean");
        if (!_infoEnterpriseBean.equals(_existingEnterpriseBean)) {
          return new RoomOpenHelper.ValidationResult(false, "EnterpriseBean(com.galdarix.dcmsdk.data.model.EnterpriseBean).\n"
                  + " Expected:\n" + _infoEnterpriseBean + "\n"
                  + " Found:\n" + _existingEnterpriseBean);
        }
        final HashMap<String, TableInfo.Column> _columnsEmojiInfoBean = new HashMap<String, TableInfo.Column>(7);
        // Unlike the other two tables, the key here is TEXT, and updateTime is a nullable INTEGER.
        _columnsEmojiInfoBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfoBean.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfoBean.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfoBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfoBean.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfoBean.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfoBean.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiInfoBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmojiInfoBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmojiInfoBean = new TableInfo("EmojiInfoBean", _columnsEmojiInfoBean, _foreignKeysEmojiInfoBean, _indicesEmojiInfoBean);
        final TableInfo _existingEmojiInfoBean = TableInfo.read(db, "EmojiInfoBean");
        if (!_infoEmojiInfoBean.equals(_existingEmojiInfoBean)) {
          return new RoomOpenHelper.ValidationResult(false, "EmojiInfoBean(com.galdarix.dcmsdk.data.model.EmojiInfoBean).\n"
                  + " Expected:\n" + _infoEmojiInfoBean + "\n"
                  + " Found:\n" + _existingEmojiInfoBean);
        }
        // All three tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d1f3e0a9c2b4f7e8a5d1c3b2e4f6a70", "0c8e2a4f6b1d3e5a7c9b2d4f6e8a1c3b");
    // The helper opens the file named in the configuration using the callback above. The factory
    // taken from the same configuration supplies the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views. The three names passed below are therefore the only
    // tables that observers can watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LoginResponseBean","EnterpriseBean","EmojiInfoBean");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming are blocking work, so this throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all. A throw from any of them means
      // endTransaction runs without success, and every row is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LoginResponseBean`");
      _db.execSQL("DELETE FROM `EnterpriseBean`");
      _db.execSQL("DELETE FROM `EmojiInfoBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves the write-ahead log into the main file, and VACUUM then shrinks
      // that file. VACUUM is skipped while a caller's outer transaction is still open, because
      // SQLite does not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the type converters it needs. All three return an empty list, so the map
    // ends up with three keys and no converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoginResponseBeanDao.class, LoginResponseBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnterpriseBeanDao.class, EnterpriseBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmojiInfoBeanDao.class, EmojiInfoBeanDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs, and getAutoMigrations below returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LoginResponseBeanDao userDao() {
    // This is double-checked locking. The unlocked read returns an existing DAO, and the second
    // check inside the lock stops two threads that both saw null from each building one. The lock
    // is this database, which enterpriseDao and emojiInfoDao also use.
    if (_loginResponseBeanDao != null) {
      return _loginResponseBeanDao;
    } else {
      synchronized(this) {
        if(_loginResponseBeanDao == null) {
          _loginResponseBeanDao = new LoginResponseBeanDao_Impl(this);
        }
        return _loginResponseBeanDao;
      }
    }
  }

  @Override
  public EnterpriseBeanDao enterpriseDao() {
    if (_enterpriseBeanDao != null) {
      return _enterpriseBeanDao;
    } else {
      synchronized(this) {
        if(_enterpriseBeanDao == null) {
          _enterpriseBeanDao = new EnterpriseBeanDao_Impl(this);
        }
        return _enterpriseBeanDao;
      }
    }
  }

  @Override
  public EmojiInfoBeanDao emojiInfoDao() {
    if (_emojiInfoBeanDao != null) {
      return _emojiInfoBeanDao;
    } else {
      synchronized(this) {
        if(_emojiInfoBeanDao == null) {
          _emojiInfoBeanDao = new EmojiInfoBeanDao_Impl(this);
        }
        return _emojiInfoBeanDao;
      }
    }
  }
}
