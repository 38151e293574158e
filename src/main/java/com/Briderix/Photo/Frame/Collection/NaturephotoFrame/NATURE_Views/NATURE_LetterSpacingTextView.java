/*
 * A TextView whose only change is the unit of setLetterSpacing: it divides its argument by 100
 * before handing it to TextView.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text preview of the text screen, whose letter-spacing bar hands its raw progress to
 * setLetterSpacing.
 */
public class NATURE_LetterSpacingTextView extends TextView {

    public NATURE_LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the bar's progress in hundredths of an em: 0 is normal spacing, 100 adds one em
     * between letters (TextView's own unit is the em, where 20 would be unreadably wide).
     */
    @Override
    public void setLetterSpacing(float hundredthsOfEm) {
        // Example: progress 25 becomes 0.25f, a quarter em between letters, and progress 100
        // becomes 1.0f.
        super.setLetterSpacing(hundredthsOfEm / 100f);
    }
}
