/*
 * Orders the day keys given to DateUtils2.sortedIterator so later days come first. Arguments that
 * are not Dates fail the cast.
 */
package com.ij.wilu.app.homework;

import java.util.Comparator;
import java.util.Date;

final class HomeworkDateComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        Date a = (Date) lhs;
        Date b = (Date) rhs;
        // Sort the dates descending
        return b.compareTo(a);
    }
}
