/*
 * Wraps two private SharedPreferences files behind typed getters and setters. The MONEYFY file
 * holds ordinary values and the session token and is wiped by clearSharedPrefs. The
 * MONEYFY_NON_REMOVAL file holds the first-launch flag and values written through setPermanent,
 * and nothing here clears it. Each setter writes through a reused editor and commits at once, and
 * setters other than setFirstTimeLaunch return this so calls can be chained.
 */
package com.melvevia.moneyfy.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvevia.moneyfy.R;

public class AppPreferences {

    private static final String PREF_NAME = "MONEYFY";
    private static final String PREF_NAME_NON_REMOVAL = "MONEYFY_NON_REMOVAL";

    Context _context;
    SharedPreferences pref;
    SharedPreferences prefNonRemoval;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editornonRemoval;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the files.
     */
    int PRIVATE_MODE = 0;

    public AppPreferences(Context _context) {
        this._context = _context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        prefNonRemoval = _context.getSharedPreferences(PREF_NAME_NON_REMOVAL, PRIVATE_MODE);
        // Each editor is made once and reused; because every write calls commit, no edits are left
        // pending between calls.
        editor = pref.edit();
        editornonRemoval = prefNonRemoval.edit();
    }

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return prefNonRemoval.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editornonRemoval.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editornonRemoval.commit();
    }

    public AppPreferences setPermanent(String key, String value) {
        editornonRemoval.putString(key, value);
        editornonRemoval.commit();
        return this;
    }

    public String getPermanent(String key) {
        return prefNonRemoval.getString(key, "");
    }

    public AppPreferences set(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    public String getSession() {
        // The session key name comes from a string resource, so the token sits in the clearable
        // file.
        return pref.getString(_context.getResources().getString(R.string.session_key), "");
    }

    public AppPreferences setSession(String value) {
        editor.putString(_context.getResources().getString(R.string.session_key), value);
        editor.commit();
        return this;
    }

    public String get(String key) {
        return pref.getString(key, "");
    }

    /**
     * Although this reads a string, a missing key yields "0" rather than "", so callers that parse
     * a number get zero.
     */
    public String getDoubleString(String key) {
        return pref.getString(key, "0");
    }

    public AppPreferences set(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public AppPreferences set(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public AppPreferences set(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public AppPreferences set(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
        return this;
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public long getlong(String key) {
        return pref.getLong(key, 0L);
    }

    public float getFloat(String key) {
        return pref.getFloat(key, 0f);
    }

    public void removeKey(String key) {
        editor.remove(key);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    /**
     * Only the clearable file is emptied; the first-launch flag and permanent values survive.
     */
    public void clearSharedPrefs() {
        editor.clear();
        editor.commit();
    }
}
