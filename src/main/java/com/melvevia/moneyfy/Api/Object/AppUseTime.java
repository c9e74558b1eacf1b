/*
 * Declares an empty public class with no fields, constructors beyond the default, or methods.
 */
package com.melvevia.moneyfy.Api.Object;

public class AppUseTime {
}
