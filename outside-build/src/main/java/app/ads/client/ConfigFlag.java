/*
 * Pairs a preference key with a default value and a type code, and resolves the effective value on
 * demand. getValue looks up the shared PrefsHolder in FlagHolder.prefsRef. Without one, it returns
 * the default and notifies the registered FlagListener, if any. Otherwise it reads the key from
 * the stored preferences with a getter chosen by the type.
 */
package app.ads.client;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigFlag {
    public final String key;
    public final Object value;
    // 1 boolean, 2 long, 3 double, anything else string
    public final int type;

    /**
     * The value must be boxed to match type: Boolean for 1, Long for 2, Double for 3 and String
     * otherwise. getValue unboxes or casts it, so an Integer default for type 2, for example,
     * throws ClassCastException.
     */
    public ConfigFlag(int type, Object value, String key) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    /**
     * Code 4 matches no switch case, so string flags take the default branch.
     */
    public static ConfigFlag stringFlag(String key, String value) {
        return new ConfigFlag(4, value, key);
    }

    public static ConfigFlag booleanFlag(String key, boolean value) {
        return new ConfigFlag(1, value, key);
    }

    public Object getValue() {
        PrefsHolder prefs = (PrefsHolder) FlagHolder.prefsRef.get();
        if (prefs == null) {
            AtomicReference listenerRef = FlagHolder.listenerRef;
            if(listenerRef.get() != null)
                ((FlagListener)listenerRef.get()).notifyRead();
            return value;
        }

        boolean booleanValue;
        long longValue;
        Object result;
        // Subtracting 1 maps type codes 1, 2 and 3 onto cases 0, 1 and 2.
        switch (type - 1) {
            case 0:
                booleanValue = (boolean) value;
                try {
                    result = prefs.store.preferences.getBoolean(key, booleanValue);
                } catch (ClassCastException e) {
                    // A key saved as a string lands here; for example, a stored "true" with
                    // default false yields Boolean.TRUE via Boolean.valueOf.
                    result = Boolean.valueOf(prefs.store.preferences.getString(key, String.valueOf(booleanValue)));
                }
                break;
            case 1:
                longValue = (long) value;
                try {
                    result = prefs.store.preferences.getLong(key, longValue);
                } catch (ClassCastException e) {
                    // Falls back to an int-stored value widened to long; the default is narrowed
                    // to int first, so only its low 32 bits are used.
                    result = (long) prefs.store.preferences.getInt(key, (int) longValue);
                }
                break;
            case 2:
                double doubleValue = (double) value;
                try {
                    result = (double) prefs.store.preferences.getFloat(key, (float) doubleValue);
                } catch (ClassCastException e) {
                    // A stored string that is not a number makes Double.valueOf throw
                    // NumberFormatException, which nothing here catches.
                    result = Double.valueOf(prefs.store.preferences.getString(key, String.valueOf(doubleValue)));
                }
                break;
            default:
                result = prefs.store.preferences.getString(key, (String) value);
                break;
        }

        return result;
    }
}
