/*
 * Concrete Room database that opens SQLite through a RoomOpenHelper carrying two fixed hash
 * strings, tracks changes to the "CustomPreset" table, and declares no auto-migrations. The single
 * PresetDao is created lazily on first request and shared afterwards by every caller of this
 * database instance.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.DB;

import h2.PrefetchHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import w8.PresetDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomPresetDatabase_Impl extends CustomPresetDatabase {
  // Volatile so that the double-checked lazy initialisation in presetDao() publishes a fully built
  // DAO to other threads.
  public volatile PresetDao presetDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new PrefetchHost(this, 1, 1),
        "61e624827e96970ddedaf054b3b5353b", "3e0c5307359ae96cfd31bb4e30a2486e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(
        config.context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no shadow tables or views to resolve and the tracker
    // watches only "CustomPreset".
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "CustomPreset");
  }

  @Override
  public final List getAutoMigrations(final LinkedHashMap autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PresetDao is registered with an empty list, meaning Room must supply no type converters for
    // it.
    _typeConvertersMap.put(PresetDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final PresetDao presetDao() {
    if (presetDao != null) {
      return presetDao;
    } else {
      // The second null check under the lock stops two threads that both saw null from each
      // building their own DAO.
      synchronized(this) {
        if(presetDao == null) {
          presetDao = new PresetDao(this);
        }
        return presetDao;
      }
    }
  }
}
