/*
 * Orders recipient records by caption through the given Collator, so the order follows that
 * collator's locale rules; ComposeFragment uses it to sort suggestions.
 */
package com.ij.wilu.app.message;

import com.ij.wilma.api.messages.recipients.Record;

import java.text.Collator;
import java.util.Comparator;

final class RecordNameComparator implements Comparator<Record> {

    private Collator c;

    RecordNameComparator(ComposeFragment f, Collator c) {
        this.c = c;
    }

    @Override
    public final int compare(Record lhs, Record rhs) {
        return c.compare(lhs.getCaption(), rhs.getCaption());
    }
}
