/*
 * Holds a message draft's subject, body, recipient list and send and schedule flags, and carries
 * them between Android components through a Parcel. The Parcel constructor and writeToParcel must
 * keep the same field order: subject, body, recipients, sendEnabled, scheduled.
 */
package com.ij.wilma.api.messages.compose;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChatDraft implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ChatDraftCreator();

    private String subject;

    private String body;

    private List recipients;

    private boolean sendEnabled;

    private boolean scheduled;

    public ChatDraft(final String subject, final String body,
                     final List recipients, final boolean isSendEnabled,
                     final boolean isScheduled) {
        this.subject = subject;
        this.body = body;
        this.recipients = recipients;
        this.sendEnabled = isSendEnabled;
        this.scheduled = isScheduled;
        // A draft that cannot be sent is never marked scheduled; for example the arguments (false,
        // true) are stored as sendEnabled false and scheduled false.
        if (!this.sendEnabled) {
            this.scheduled = false;
        }
    }

    public ChatDraft(final Parcel in) {
        subject = in.readString();
        body = in.readString();
        // readList fills an existing list, so an empty one is created first; the class loader lets
        // app-defined Parcelable elements be resolved.
        recipients = new ArrayList();
        in.readList(recipients, getClass().getClassLoader());
        // Booleans travel as single bytes: any nonzero byte reads back as true, matching the 1 or
        // 0 written by writeToParcel.
        sendEnabled = in.readByte() != 0;
        scheduled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeList(recipients);
        dest.writeByte((byte) (sendEnabled ? 1 : 0));
        dest.writeByte((byte) (scheduled ? 1 : 0));
    }

    public final String getSubject() {
        return subject;
    }

    public final String getBody() {
        return body;
    }

    public final boolean isScheduled() {
        return scheduled;
    }

    public final boolean isSendEnabled() {
        return sendEnabled;
    }

    public final List getRecipients() {
        // A null list, which the first constructor accepts, is lazily replaced by an empty mutable
        // list so callers can add recipients straight away.
        if (recipients == null) {
            recipients = new ArrayList();
        }
        return recipients;
    }

}
