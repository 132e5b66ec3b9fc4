/*
 * Wraps a DraftBuilder as a row in the message list, fixing its preview, sender label and relative
 * date text at construction, so later edits to the draft only show once a new item is built.
 * Drafts always count as unread and sort newest first by their last modification time.
 */
package com.ij.wilu.app.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.ij.wilu.R;
import com.ij.wilu.app.list.DateFormats;

import java.util.Date;

/**
 * Adapter entry for a draft
 */
public final class DraftItem extends MessageItem
{
	public DraftBuilder draft;

	private String dateText, label;
	private CharSequence preview;

	public DraftItem(DraftBuilder draft, Context context, Date now) {
		this.draft = draft;
		label = context.getResources().getString(R.string.row_empty_draft_title);

		// fall back to a placeholder text when the message is empty
		preview = draft.getMessage();
		// An empty or null message shows the placeholder string instead, parsed as HTML.
		if (TextUtils.isEmpty(preview)) {
			preview = Html.fromHtml(context.getResources().getString(R.string.row_empty_draft));
		}
		dateText = DateFormats.formatRelativeDate(context, draft.getLastModified(), now);
	}

	@Override
	public final CharSequence getSubject() {
		return preview;
	}

	@Override
	public final Date getDate() {
		return draft.getLastModified();
	}

	@Override
	public final String getDateText() {
		return dateText;
	}

	@Override
	public final boolean isUnread() {
		return true;
	}

	@Override
	public final String getSender() {
		return label;
	}

	@Override
	public final boolean equals(Object o) {
		boolean result;
		if (this == o) {
			result = true;
		} else if (!(o instanceof DraftItem)) {
			result = false;
		} else {
			DraftItem that = (DraftItem) o;
			// dateText depends on the now passed in, so the same draft built at different moments
			// can compare unequal.
			if (!dateText.equals(that.dateText)) result = false;
			else if (!draft.equals(that.draft)) result = false;
			else result = true;
		}
		return result;
	}

	@Override
	public final int hashCode() {
		int result = draft.hashCode();
		result = 31 * result + dateText.hashCode();
		return result;
	}

	@Override
	public final Object getIdentifier() {
		return "d_" + draft.getDraftId();
	}

	@Override
	public final int compareTo(Object o) {
		return compareByDate((MessageItem) o);
	}

	@Override
	public final int compareByDate(MessageItem another) {
		// The operands are reversed to sort newest first: a draft modified at 100 against one at
		// 200 gives a positive result, placing it after.
		return another.getDate().compareTo(draft.getLastModified());
	}
}
