/*
 * Wraps one private SharedPreferences file, Constants.PREFS_NAME, behind typed get and put methods
 * for String, long, int and boolean values. getInstance must run before any other call, because it
 * stores the Context that every method uses to reopen the file. Each getInstance call replaces
 * that Context, so the most recent caller's Context is the one in use. Getters fall back to a
 * fixed default when a key is missing, and putters write synchronously.
 */
package es.brivetor.pro.estv.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManger {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static PreferenceManger mInstancse;
    /**
     * Static and overwritten by each getInstance call, so it is shared by all holders of the
     * single instance.
     */
    private static Context ctx;
    SharedPreferences sharedpreferences;

    public static PreferenceManger getInstance(Context context) {
        ctx = context;
        if (mInstancse == null) {
            mInstancse = new PreferenceManger();
        }
        return mInstancse;
    }

    public String getStringPreference(final String key) {
        String value;
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty string rather than null.
        value = sharedpreferences.getString(key, "");
        return value;
    }

    public void putStringPreference(final String key, final String value) {
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        // commit writes to storage before returning, so it blocks the calling thread until the
        // write ends. Its boolean result is ignored.
        editor.commit();
    }
    public long getLongPreference(final String key) {
        long value;
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a stored 0 and an absent key cannot be told apart. The int
        // getter behaves the same way, and the boolean getter uses false.
        value = sharedpreferences.getLong(key, 0);
        return value;
    }
    public void putLongPreference(final String key, final long value) {
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    public int getIntPreference(final String key) {
        int value;
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        value = sharedpreferences.getInt(key, 0);
        return value;
    }

    public void putIntPreference(final String key, final int value) {
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public boolean getBooleanPreference(final String key) {
        boolean value;
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        value = sharedpreferences.getBoolean(key, false);
        return value;
    }
    public void putBooleanPreference(final String key, final boolean value) {
        sharedpreferences = ctx.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
