/*
 * Undoes the draft save ComposeFragment made on leaving the screen. It uses the builder copy taken
 * before that save and the draft id read after it, plus the user objects captured at that time.
 */
package com.ij.wilu.app.message;

import android.database.sqlite.SQLiteDatabase;

import com.ij.wilma.api.user.User;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.drafts.DraftDatabase;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class DraftSnackCallback implements SnackAction {

    private DraftBuilder d;
    private long draftId;

    private WiluUser u;
    private User us;

    DraftSnackCallback(ComposeFragment f, DraftBuilder d, long draftId, WiluUser u, User us) {
        this.d = d;
        this.draftId = draftId;
        this.u = u;
        this.us = us;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        // A copy with id -1 means the save inserted a new draft, so undo deletes that draft and
        // its recipient rows by the saved id. Otherwise the earlier copy is written back over the
        // existing row through persistDraft.
        if (d.getDraftId() == -1) {
            // This local d shadows the field, so inside this branch d is the database, not the
            // draft copy.
            DraftDatabase d = DraftDatabase.getInstance(snackBar.getContext());
            SQLiteDatabase db = d.getWritableDatabase();

            db.delete("drafts",
                    "id = ?",
                    new String[]{String.valueOf(draftId)});
            db.delete("draft_recipients",
                    "draft_id = ?",
                    new String[]{String.valueOf(draftId)});
        } else {
            ComposeFragment.persistDraft(d, snackBar.getContext(), u, us);
        }
    }

}
