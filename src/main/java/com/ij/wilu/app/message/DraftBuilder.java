/*
 * Holds the editable state of a message draft (text, subject, recipients, flags, id, title and
 * modification time), turns it into a ChatDraft for sending, and flattens it into a Parcel so it
 * can travel in a Bundle or Intent. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The recipient list can be replaced through setRecipients, and the
 * getters recreate an empty list if it has become null.
 */
package com.ij.wilu.app.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ij.wilma.api.messages.compose.ChatDraft;
import com.ij.wilma.api.messages.recipients.Record;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builder for Draft objects with some extra. Supports also Parcelable interface.
 */
public class DraftBuilder implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new DraftBuilderCreator();

	private boolean flagged, urgent;
	/**
	 * -1 marks a draft with no id yet; DraftItem builds its identifier from this value, so an
	 * unsaved draft reads as d_-1.
	 */
	private long draftId = -1;
	private List recipients;
	private String message, subject, title;
	private Date lastModified;

	public DraftBuilder() {
		title = "";
		// Epoch zero stands for a draft never modified and keeps lastModified non-null for equals,
		// hashCode and date sorting.
		lastModified = new Date(0);
		message = "";
		subject = "";
		recipients = new ArrayList<>();
	}

	/**
	 * The date and the recipient list are new objects, so later edits to either builder's list
	 * stay separate, while the Record elements themselves are shared.
	 */
	public DraftBuilder(DraftBuilder builder) {
		draftId = builder.draftId;
		title = builder.title;
		lastModified = new Date(builder.lastModified.getTime());
		message = builder.message;
		subject = builder.subject;
		recipients = new ArrayList<>();

		for (Object o : builder.getRecipients()) {
			recipients.add((Record) o);
		}
		flagged = builder.flagged;
		urgent = builder.urgent;
	}

	/**
	 * Reads in the order writeToParcel writes: message, subject, recipients, flagged, urgent, id,
	 * title, time; changing one order without the other garbles the result.
	 */
	public DraftBuilder(Parcel in) {
		message = in.readString();
		subject = in.readString();
		recipients = new ArrayList<Record>();
		in.readList(recipients, getClass().getClassLoader());
		// Booleans travel as single bytes, 1 for true and 0 for false.
		flagged = in.readByte() != 0;
		urgent = in.readByte() != 0;
		draftId = in.readLong();
		title = in.readString();
		lastModified = new Date(in.readLong());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
		dest.writeString(subject);
		dest.writeList(recipients);
		dest.writeByte((byte) (flagged ? 1 : 0));
		dest.writeByte((byte) (urgent ? 1 : 0));
		dest.writeLong(draftId);
		dest.writeString(title);
		dest.writeLong(lastModified.getTime());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Title, id and flags are not counted, so a draft with only a title still reports empty.
	 */
	public final boolean isEmpty() {
		return TextUtils.isEmpty(message) && TextUtils.isEmpty(subject) && recipients.size() == 0;
	}

	public final void addRecipient(Record recipient) {
		if (recipients == null) {
			recipients = new ArrayList<>();
		}
		recipients.add(recipient);
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes by the caller show up in
	 * this draft.
	 */
	public final void setRecipients(List recipients) {
		this.recipients = recipients;
	}

	public final String getMessage() {
		return message;
	}

	public final String getSubject() {
		return subject;
	}

	public final boolean isUrgent() {
		return urgent;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final List getRecipients() {
		if (recipients == null)
			recipients = new ArrayList<>();

		return recipients;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public final void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public final ChatDraft toChatDraft() {
		return new ChatDraft(message, subject, recipients, flagged, urgent);
	}

	public final long getDraftId() {
		return draftId;
	}

	public final void setDraftId(long draftId) {
		this.draftId = draftId;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final Date getLastModified() {
		return lastModified;
	}

	public final void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public boolean equals(Object o) {
		boolean result;
		if (this == o) result = true;
		else if (!(o instanceof DraftBuilder)) result = false;
		else {
			DraftBuilder that = (DraftBuilder) o;
			if (flagged != that.flagged) result = false;
			else if (draftId != that.draftId) result = false;
			else if (urgent != that.urgent) result = false;
			else if (!subject.equals(that.subject)) result = false;
			else if (!lastModified.equals(that.lastModified)) result = false;
			else if (!recipients.equals(that.recipients)) result = false;
			else if (!message.equals(that.message)) result = false;
			else result = !(title != null ? !title.equals(that.title) : that.title != null);
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the high and low 32 bits of the id together; for the unsaved id -1 this gives
		// 0xFFFFFFFF00000000, whose int cast is 0.
		int result = (int) (draftId ^ (draftId >>> 32));
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + lastModified.hashCode();
		result = 31 * result + message.hashCode();
		result = 31 * result + subject.hashCode();
		result = 31 * result + recipients.hashCode();
		result = 31 * result + (flagged ? 1 : 0);
		result = 31 * result + (urgent ? 1 : 0);
		return result;
	}
}
