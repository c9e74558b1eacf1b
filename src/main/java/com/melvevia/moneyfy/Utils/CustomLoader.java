/*
 * A Dialog subclass that shows the custom_loader layout as a loading view.
 */
package com.melvevia.moneyfy.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvevia.moneyfy.R;

public class CustomLoader extends Dialog{

    public CustomLoader(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets the layout; the other two leave the content to the caller.
     */
    public CustomLoader(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.custom_loader);


    }

    public CustomLoader(Context context, boolean cancelable,
                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
