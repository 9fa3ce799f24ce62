/*
 * Text view that can resize its compound drawables to a fixed icon size read from the
 * fanti_IconTextView styleable attributes when it is inflated.
 */
package com.ixvovo.openadsdk.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnobex.appsdkdex.R;

public class IconTextView extends AppCompatTextView {
    public int iconWidth;
    public int iconHeight;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fanti_IconTextView);
        int count = a.getIndexCount();
        // getIndexCount covers only attributes present in the XML, so an absent iconWidth or
        // iconHeight stays 0.
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.fanti_IconTextView_iconWidth) {
                // getDimension returns pixels as a float and the cast truncates, e.g. 23.7 becomes
                // 23.
                this.iconWidth = (int) a.getDimension(i, 0.0f);
            } else if (attr == R.styleable.fanti_IconTextView_iconHeight) {
                this.iconHeight = (int) a.getDimension(i, 0.0f);
            }
        }
        // Resizing needs both sizes positive; with either at 0 the drawables keep their own
        // bounds.
        if (this.iconWidth > 0 && this.iconHeight > 0) {
            Drawable[] comDrawables = getCompoundDrawables();
            for (Drawable drawable : comDrawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, this.iconWidth, this.iconHeight);
                }
            }
            // setCompoundDrawables uses the bounds just set, which is why they are applied first.
            setCompoundDrawables(comDrawables[0], comDrawables[1], comDrawables[2], comDrawables[3]);
        }
        a.recycle();
    }

    /**
     * Stores the value only; bounds are applied in the constructor, so this does not resize
     * drawables already shown.
     */
    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }
}
