/*
 * Shows each bitmap loaded by the Volley network image view as a circle. A non-square bitmap is
 * center-cropped to a square. The result is drawn as a rounded drawable, inset by half the border
 * width, and layered over a translucent oval. loadProfilePhoto picks the placeholder and error
 * resources and builds the photo URL from the user, then starts the normal network load, whose
 * bitmaps arrive through setImageBitmap.
 */
package com.ij.wilu.app.api.toolbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ij.wilma.api.user.User;
import com.cyralix.app.ThemeAttributes;

public class WiluNetworkImageView extends NetworkImageView {

    /**
     * Translucent black fill for the oval drawn behind the photo, visible only in the ring left by
     * the inset.
     */
    private static final int SHADOW_COLOR = Color.parseColor("#21000000");

    /**
     * Border thickness in pixels, read once in the constructor. setImageBitmap insets the photo by
     * half of it on every side.
     */
    private int borderWidth;

    public WiluNetworkImageView(Context context) {
        this(context, null);
    }

    public WiluNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WiluNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only index 4 of ThemeAttributes.fiveAttrs is read below, and no default style attribute
        // or style resource is applied.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                ThemeAttributes.fiveAttrs, 0, 0);
        try {

            // Falls back to 2dp when the attribute is not set
            float density = getContext().getResources().getDisplayMetrics().density;
            // For example, on a screen with density 3.0 the fallback is 6 pixels.
            borderWidth = a.getDimensionPixelOffset(4, (int) (density * 2));

        } finally {
            a.recycle();
        }
    }

    /**
     * A null user and a type-seven user both get a null URL, so only the chosen default resource
     * appears. Any other user loads from their URL path plus "/profiles/photo". The placeholder
     * and error resources are set before the URL so they are in place when the load starts.
     */
    public final void loadProfilePhoto(User user, ImageLoader imageLoader, int drawableResId, int typeSevenResId) {
        if (user != null && user.isTypeSeven()) {
            setDefaultImageResId(typeSevenResId);
            setErrorImageResId(typeSevenResId);
        } else {
            setDefaultImageResId(drawableResId);
            setErrorImageResId(drawableResId);
        }
        // Goes straight to the Volley implementation. The override below only delegates, so the
        // result is the same either way.
        super.setImageUrl(user != null && !user.isTypeSeven() ? user.getUrlPath() + "/profiles/photo" : null, imageLoader);
    }

    @Override
    public final void setImageUrl(String photoPath, ImageLoader imageLoader) {
        super.setImageUrl(photoPath, imageLoader);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap clears the image without building any drawables.
        if (bm == null) {
            super.setImageBitmap(null);
        } else {
            Bitmap toDisplay = bm;
            if (bm.getWidth() != bm.getHeight()) {
                // The bitmap isn't as wide as it is high. Crop it!
                int width = bm.getWidth();
                int height = bm.getHeight();
                int startWidth = 0;
                int startHeight = 0;

                // Crops the longer side equally from both ends. For example, a 300x200 bitmap
                // gives startWidth 50 and width 200, so the result is the 200x200 region starting
                // at x=50.
                if (bm.getWidth() > bm.getHeight()) {
                    // Crop left/right
                    startWidth = (bm.getWidth() - bm.getHeight()) / 2;
                    width -= startWidth << 1; // *2 as it's both left and right
                } else if (bm.getWidth() < bm.getHeight()) {
                    // Crop top/bottom
                    startHeight = (bm.getHeight() - bm.getWidth()) / 2;
                    height -= startHeight << 1; // *2 as it's both top and bottom
                }


                // Only reached for non-square bitmaps. A square bitmap is used as it is.
                toDisplay = Bitmap.createBitmap(bm, startWidth, startHeight, width, height);
            }

            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), toDisplay);
            // The radius is half the larger intrinsic side, so a square bitmap becomes a full
            // circle. For example, 200x200 gives a radius of 100.
            roundedDrawable.setCornerRadius(Math.max(roundedDrawable.getIntrinsicWidth(), roundedDrawable.getIntrinsicHeight()) / 2.0f);
            roundedDrawable.setAntiAlias(true);

            // Shrinks the photo by borderWidth / 2 on each side, leaving a ring of that width
            // where the oval layer shows through.
            InsetDrawable inset = new InsetDrawable(roundedDrawable, borderWidth / 2);

            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(SHADOW_COLOR);
            InsetDrawable inset0 = new InsetDrawable(circle, 0, 0, 0, 0);

            // Layers draw in array order, so the oval is painted first and the photo sits on top
            // of it.
            LayerDrawable shadow = new LayerDrawable(new Drawable[]{inset0, inset});
            setImageDrawable(shadow);
        }
    }

}
