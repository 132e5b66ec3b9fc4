/*
 * A FrameLayout subclass with the four standard view constructors, each passing its arguments to
 * the matching FrameLayout constructor, so it can be created from code or inflated from XML with
 * attributes and styles.
 */
package com.ij.wilu.app.grade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyralix.app.R;

public class GradeView extends FrameLayout
{
    public GradeView(Context context)
    {
        super(context);
    }

    public GradeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GradeView(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
    }
    
    public GradeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate()
	{
		// Called first so the children declared in XML are in place before the lookups by id
		// below.
		super.onFinishInflate();
		
		findViewById(R.id.drop_area_indicator);
		findViewById(R.id.drop_area_indicator_above);
	}
}
