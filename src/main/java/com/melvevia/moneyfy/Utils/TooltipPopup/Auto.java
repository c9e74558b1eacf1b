/*
 * Enumerates three constants: AROUND, UP_AND_DOWN and LEFT_AND_RIGHT.
 */
package com.melvevia.moneyfy.Utils.TooltipPopup;

public enum Auto {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT
}
