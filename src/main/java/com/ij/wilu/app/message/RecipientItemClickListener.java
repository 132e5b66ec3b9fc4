/*
 * Adds the recipient chosen in ComposeFragment's popup list as a token in the recipients field.
 * The clicked position indexes recipientAdapter, the same adapter the popup displays, so positions
 * line up.
 */
package com.ij.wilu.app.message;

import android.view.View;
import android.widget.AdapterView;

final class RecipientItemClickListener implements AdapterView.OnItemClickListener {

    private ComposeFragment f;

    RecipientItemClickListener(ComposeFragment f) {
        this.f = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListItem ri = (ListItem) f.recipientAdapter.getItem(position);
        f.recipientsField.addObject(ri);
    }

}
