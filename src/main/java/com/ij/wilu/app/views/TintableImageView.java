/*
 * An ImageView that tints its image with a colour state list read from the first attribute in
 * ThemeAttributes.singleAttrs. The tint is recalculated for the current drawable state when it is
 * created and each time the state changes, for example when pressed or checked. A view built with
 * only a Context reads no attributes, so it gets no tint.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyralix.app.ThemeAttributes;

public class TintableImageView extends ImageView {

    private ColorFilter tintFilter;
    private ColorStateList tintList;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttributes.singleAttrs, defStyle, 0);
        // This is null when the attribute is not set; updateTintFilter then does nothing.
        tintList = a.getColorStateList(0);
        a.recycle();

        updateTintFilter();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This can run during superclass construction, before tintList is assigned, which is why
        // updateTintFilter checks for null.
        updateTintFilter();
    }

    private void updateTintFilter() {
        if (tintList != null) {
            // If no state in the list matches, the colour is 0. With SRC_IN, that makes the image
            // fully transparent.
            int stateColor = tintList.getColorForState(getDrawableState(), 0);
            tintFilter = new PorterDuffColorFilter(stateColor, PorterDuff.Mode.SRC_IN);
            setColorFilter(tintFilter);
        }
    }
}
