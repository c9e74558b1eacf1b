/*
 * Subclass of the RootBeer library's root-detection class that only passes the context through.
 */
package com.melvevia.moneyfy.Utils.RootedCheck;

import android.content.Context;

public class RootBeer extends com.scottyab.rootbeer.RootBeer {

    public RootBeer(Context context) {
        super(context);
    }
}
