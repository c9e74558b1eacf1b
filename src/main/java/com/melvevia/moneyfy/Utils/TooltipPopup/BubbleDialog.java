/*
 * A title-less dialog with a transparent window whose content is a white, rounded,
 * light-gray-bordered frame. addContentView swaps the frame's single child. When a clicked view
 * has been set, show places the window's top-left corner under that view, optionally raised by the
 * status bar height.
 */
package com.melvevia.moneyfy.Utils.TooltipPopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    private final FrameLayout mBubbleLayout;
    private View mClickedView;
    private boolean mCalBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts dp to pixels. At density 2 the corners are 16px, the stroke 2px and the padding
        // 20px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        background.setStroke(Math.round(density), Color.LTGRAY);
        mBubbleLayout = new FrameLayout(context);
        mBubbleLayout.setBackground(background);
        int padding = Math.round(10 * density);
        mBubbleLayout.setPadding(padding, padding, padding, padding);
        setContentView(mBubbleLayout);
        setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the rounded frame visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Takes one argument, so it overloads rather than overrides Dialog.addContentView(View,
     * LayoutParams). It removes any earlier content first.
     */
    public void addContentView(View view) {
        mBubbleLayout.removeAllViews();
        mBubbleLayout.addView(view);
    }

    /**
     * Must be called before show to take effect. Without it, the dialog keeps the window's default
     * position.
     */
    public void setClickedView(View view) {
        mClickedView = view;
    }

    public void calBar(boolean calBar) {
        mCalBar = calBar;
    }

    @Override
    public void show() {
        if (mClickedView != null) {
            int[] location = new int[2];
            mClickedView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            // Bottom edge of the clicked view on screen. For example, a view at y 400 and 120 high
            // with a 72px status bar gives 448 when calBar is true, and 520 otherwise.
            params.y = location[1] + mClickedView.getHeight() - (mCalBar ? statusBarHeight() : 0);
            getWindow().setAttributes(params);
        }
        super.show();
    }

    private int statusBarHeight() {
        // Looks up the system status bar dimension by name and falls back to 0 when the id is not
        // found.
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
