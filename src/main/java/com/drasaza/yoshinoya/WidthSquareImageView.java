package com.drasaza.yoshinoya;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A <code>ImageView</code> that is as tall as it is wide.
 *
 */
public class WidthSquareImageView extends ImageView {
    public WidthSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes makes the height follow the width rules, so the
        // view is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
