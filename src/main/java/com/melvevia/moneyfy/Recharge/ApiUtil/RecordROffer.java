/*
 * Declares a class with no fields or methods, so an instance carries no data of its own.
 */
package com.melvevia.moneyfy.Recharge.ApiUtil;

public class RecordROffer {
}
