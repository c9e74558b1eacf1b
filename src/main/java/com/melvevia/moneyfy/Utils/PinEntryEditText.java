/*
 * EditText that draws PIN entry as a row of underlines, one per allowed character, with each typed
 * character centered above its line in place of the normal background. The slot count comes from
 * android:maxLength in XML and defaults to 4. Line color and thickness follow focus: focused lines
 * use the focused color, the line at the next input position uses the selected color, and
 * unfocused lines use the unfocused color. The copy/paste menu is blocked, and a tap moves the
 * cursor to the end before any click listener the caller set.
 */
package com.melvevia.moneyfy.Utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.ColorInt;

import com.melvevia.moneyfy.R;

public class PinEntryEditText extends EditText
{
    public static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * A negative value switches onDraw to a layout where each gap equals one character width.
     */
    private float mSpace = 24; //24 dp by default, space between the lines
    private float mCharSize;
    private float mNumChars = 4;
    private float mLineSpacing = 8; //8dp by default, height of the text from our lines
    private int mMaxLength = 4;
    private float mLineStroke = 1; //1dp by default
    private float mLineStrokeSelected = 2; //2dp by default
    private Paint mLinesPaint;
    private View.OnClickListener mClickListener;

    // Can be green, black or gray.
    int[][] mStates = new int[][]{
            new int[]{android.R.attr.state_selected}, // selected
            new int[]{android.R.attr.state_focused}, // focused
            new int[]{-android.R.attr.state_focused}, // no focused
    };


// Order should match  mStates indices, 0 = green, 1 = black, 2 = gray


    int[] mColors = new int[]{
            Color.GREEN,
            Color.BLACK,
            Color.GRAY
    };

    /**
     * The first state spec the state set matches decides the color: selected gives index 0,
     * focused index 1, and not focused index 2. getColorForState falls back to gray when none
     * match.
     */
    ColorStateList mColorStates = new ColorStateList(mStates, mColors);

    public PinEntryEditText(Context context)
    {
        super(context);
        init(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }
    public PinEntryEditText(Context context,
                            AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    public PinEntryEditText(Context context,
                            AttributeSet attrs,
                            int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){


        // Converts dp to pixels. At density 2, the stroke becomes 2px, the selected stroke 4px,
        // and further down the space 48px and line spacing 16px.
        float multi = context.getResources().getDisplayMetrics().density;
        mLineStroke = multi * mLineStroke;
        mLineStrokeSelected = multi * mLineStrokeSelected;


        // A copy of the text paint, so changing the line stroke and color does not alter how
        // characters are drawn.
        mLinesPaint = new Paint(getPaint());
        mLinesPaint.setStrokeWidth(mLineStroke);


        // Skipped in the layout editor preview, which keeps the green, black and gray defaults.
        if(!isInEditMode()) {
            TypedValue typedValue  = new TypedValue();

            Resources.Theme theme = context.getTheme();
            // typedValue.data is used directly as a color, so each attribute must resolve to a
            // color value.
            theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            @ColorInt int color = typedValue.data;
            mColors[0] = color;

            theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true);
            @ColorInt int colorActivated = typedValue.data;
            mColors[1] = colorActivated;


            theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
            @ColorInt int colorHighlight = typedValue.data;
            mColors[2] = colorHighlight;
        }

        // Removes the default background so only the drawn underlines appear.
        this.setBackgroundResource(0);

        mSpace = multi * mSpace; //convert to pixels for our density
        mLineSpacing = multi * mLineSpacing; //convert to pixels for our density

        // Reads android:maxLength as an integer from the XML attributes. The value is 4 when the
        // attribute is absent or no attributes were passed.
        mNumChars = attrs == null ? 4 : attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID,"maxLength",4);
        mMaxLength = (int)mNumChars;

        //Disable copy paste
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback(){
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }
            public void onDestroyActionMode(ActionMode mode) {}
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                return false;
            }
        });

        //When tapped, move cursor to end of text.
        super.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setSelection(getText().length());
                if (mClickListener != null)
                {
                    mClickListener.onClick(v);
                }

            }
        });

    }

    @Override
    public void setOnClickListener(OnClickListener l)
    {
        mClickListener = l;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Always throws, so callers cannot replace the callback that blocks the copy/paste menu.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Determine the width
        int width = getWidth() - getPaddingRight() - getPaddingLeft();
        if(mSpace < 0 ) {
            // With a negative space, the width is split into 2n-1 equal parts. For example, a
            // width of 350px and 4 slots gives 50px per line, with lines starting at 0, 100, 200
            // and 300.
            mCharSize = (width / (mNumChars * 2 - 1));
        } else {
            // For example, a width of 300px, a 48px space and 4 slots give (300 - 144) / 4 = 39px
            // per line.
            mCharSize = (width - (mSpace * (mNumChars - 1))) / mNumChars;
        }
        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();

        float [] textWidths = new float[textLength];
        // Only textWidths[0] is used below, so every character is centered using the first
        // character's width.
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);
        // Loops over slots rather than text length, so characters beyond mNumChars are never
        // drawn.
        for(int i =0 ; i< mNumChars; i++){

            // Highlights the line where the next character will go. When all slots are filled, no
            // line matches.
            updateColorForLines(i == textLength);
            canvas.drawLine(startX, bottom, startX + mCharSize, bottom, mLinesPaint);

            if(getText().length() > i )
            {
                float middle = startX + mCharSize / 2;
                // The character's baseline sits mLineSpacing above its underline.
                canvas.drawText(text,i, i+1, middle - textWidths[0] / 2, bottom - mLineSpacing,  getPaint());
            }

            if(mSpace < 0 ){
                startX += mCharSize * 2;
            } else {
                startX += mCharSize + mSpace;
            }
        }
    }

    private int getColorForState(int ... states){
        return mColorStates.getColorForState(states, Color.GRAY);
    }

    private void updateColorForLines(boolean next){
        // Focused lines use the thicker selected stroke; unfocused lines return to the normal
        // stroke.
        if (isFocused()) {
            mLinesPaint.setStrokeWidth(mLineStrokeSelected);
            mLinesPaint.setColor(getColorForState(android.R.attr.state_focused));
            if(next){
                mLinesPaint.setColor(getColorForState(android.R.attr.state_selected));
            }
        } else {
            mLinesPaint.setStrokeWidth(mLineStroke);
            mLinesPaint.setColor(getColorForState(-android.R.attr.state_focused));
        }
    }


}
