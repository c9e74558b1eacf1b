/*
 * Declares one callback that receives a field name, an int selection, text and optional ids.
 */
package com.melvevia.moneyfy.Utils.Interface;

public interface DateInterface {

    void date(String fieldName, int selection, CharSequence text, String... ids);
}
