/*
 * An image view that takes its height from the layout and sets its width to keep the drawable's
 * proportions.
 */
package com.drasaza.yoshinoya;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class HeightResizableImageView extends ImageView {


    public HeightResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // Without a drawable there is no ratio to keep, so the standard measure applies.
        if (d != null) {
            // width follows the drawable's aspect ratio at the measured height
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Example: a height of 300px and a 400x200 drawable give ceil(300 * 400 / 200) = 600px
            // of width. The width spec is ignored.
            int width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
