/*
 * Exposes string values from the native library "native-lib" and uses two of them to build a key.
 * KeyHelperLatest uses that key to encrypt and decrypt the session value kept in AppPreferences.
 * The library loads once, in the static initializer, when the class is first used.
 */
package com.melvevia.moneyfy.Utils;

import android.text.TextUtils;

public class NativeUtil {

    static {
        // If this load fails, the class cannot initialize, and every use of NativeUtil fails with
        // it.
        System.loadLibrary("native-lib");
    }

    public native  String stringKeyAlgo();

    public native String stringCipherAlgo();

    public native String stringFormat();

    public native String stringKey();

    public native String stringDelimeter();

    public native String stringHelperKey();

    public native String stringHelperIndex();

    /*
     *  helper method for generating data encryption code
     */
    public String keyCode() {
        String key = stringHelperKey();
        String commaVal = stringHelperIndex();
        // The helper index string must hold at least eight comma-separated integers. Fewer entries
        // throws an index error, and a non-numeric entry throws NumberFormatException.
        String [] index = TextUtils.split(commaVal,",");
        int s1 = Integer.parseInt(index[0]);
        int e1 = Integer.parseInt(index[6]);
        int s2 = Integer.parseInt(index[4]);
        int e2 = Integer.parseInt(index[2]);
        int s3 = Integer.parseInt(index[3]);
        int e3 = Integer.parseInt(index[1]);
        int s4 = Integer.parseInt(index[5]);
        int e4 = Integer.parseInt(index[7]);
        // Four slices are cut using index pairs (4,2), (0,6), (3,1) and (5,7) as start and end,
        // then joined in this order. Each start must be no greater than its end, which must not
        // exceed the key's length, or substring throws.
        String key1 = key.substring(s2,e2);
        String key2 = key.substring(s1,e1);
        String key3 = key.substring(s3,e3);
        String key4 = key.substring(s4,e4);
        return key1+key2+key3+key4;
    }

    public void setSession(AppPreferences mAppPreferences, String session) {
        try {
            // Any exception is printed and swallowed, so a failed encryption leaves the stored
            // session as it was.
            mAppPreferences.setSession(KeyHelperLatest.encrypt(new NativeUtil().keyCode(), session));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getSession(AppPreferences mAppPreferences) {

        try {
            // Returns "" on any failure instead of throwing, so callers cannot tell a failed
            // decryption from an empty session.
            return KeyHelperLatest.decrypt(new NativeUtil().keyCode(), mAppPreferences.getSession());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

}
