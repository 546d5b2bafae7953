/*
 * Declares the Room database, exposing a single abstract accessor for the preset DAO.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.DB;

import androidx.room.RoomDatabase;

import w8.PresetDao;

public abstract class CustomPresetDatabase extends RoomDatabase {

    public abstract PresetDao presetDao();
    
}
