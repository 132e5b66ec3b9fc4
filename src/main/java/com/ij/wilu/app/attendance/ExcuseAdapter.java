/*
 * Spinner adapter for excuses that draws the closed spinner with the drop-down row layout instead
 * of the plain one.
 */
package com.ij.wilu.app.attendance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ij.wilma.api.attendance.Excuse;

final class ExcuseAdapter extends ArrayAdapter<Excuse>
{
    ExcuseAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Uses the drop-down row without its vertical and left padding
        View root = super.getDropDownView(position, convertView, parent);
        root.setPadding(0, 0, root.getPaddingRight(), 0);
        // The params object is changed in place, so setting it again is what makes the view apply
        // the new height.
        root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(root.getLayoutParams());
        return root;
    }
}
