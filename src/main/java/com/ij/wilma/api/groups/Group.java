/*
 * Holds one teaching group from the groups reply: its ids, name, caption, start and end dates, a
 * committed flag, and four lists of teachers, short exams, homework and diary notes. The JSON
 * constructor builds each list from its own array, and Homework entries receive a back reference
 * to this group. writeToParcel and the Parcel constructor share one field order, write a missing
 * date as 0 and write the flag as a byte. equals and hashCode cover all eleven fields, while
 * compareTo orders by id and start date only.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;
import com.ij.wilma.api.exams.SimpleExam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group implements Parcelable, Identifiable, Comparable {

    private List diary;
    private String caption;
    private String courseId;
    private Date endDate;
    private List exams;
    private List homework;
    private String id;
    private String name;
    private Date startDate;
    private List teachers;
    private boolean committed;
    
    public static final Parcelable.Creator CREATOR = new GroupCreator();

    public Group(JSONObject object) {
        this.id = object.optString("Id");
        this.courseId = object.optString("CourseId");
        this.name = object.optString("Name");
        this.caption = object.optString("Caption");
        this.startDate = DateUtils2.parseDate(object, "StartDate");
        this.endDate = DateUtils2.parseDate(object, "EndDate");
        this.committed = object.optBoolean("Committed", false);

        int i;
        JSONArray teachers = object.optJSONArray("Teachers");
        if (teachers != null) {
            this.teachers = new ArrayList(teachers.length());
            // The add sits in the loop's update clause, and the i++ inside optJSONObject advances
            // the index after each element is read, so the loop body is empty.
            for (i = 0; i < teachers.length(); this.teachers.add(new Teacher(teachers.optJSONObject(i++))));
            
        } else {
            // A missing array gives a mutable empty ArrayList, and the same holds for all four
            // lists.
            this.teachers = new ArrayList();
        }
        JSONArray exams = object.optJSONArray("Exams");
        if (exams != null) {
            this.exams = new ArrayList(exams.length());
            for (i = 0; i < exams.length(); this.exams.add(new SimpleExam(exams
                    .optJSONObject(i++))));
            
        } else {
            this.exams = new ArrayList();
        }
          
        JSONArray homework = object.optJSONArray("Homework");
        if (homework != null) {
            this.homework = new ArrayList(homework.length());
            for (i = 0; i < homework.length();i++)
                 this.homework.add(new Homework(this, homework.optJSONObject(i)));  
            
        } else {
            this.homework = new ArrayList();
        }
        JSONArray diary = object.optJSONArray("Diary");
        if (diary != null) {
            this.diary = new ArrayList(diary.length());
            for (i = 0; i < diary.length(); this.diary.add(new LessonNote(diary
                    .optJSONObject(i++))));
            
        } else {
            this.diary = new ArrayList();
        }
    }

    /**
     * Reads in the same order writeToParcel writes: four strings, two dates as longs, the flag
     * byte, then the four lists.
     */
    public Group(Parcel parcel) {
        id = parcel.readString();
        courseId = parcel.readString();
        name = parcel.readString();
        caption = parcel.readString();
        startDate = new Date(parcel.readLong());
        endDate = new Date(parcel.readLong());
        // a missing date is written as 0
        startDate = startDate.getTime() != 0L ? startDate : null;
        endDate = endDate.getTime() != 0L ? endDate : null;
        // 1 means committed; any other byte reads as false.
        committed = parcel.readByte() == 1;
        teachers = new ArrayList();
        // Each readList needs the class loader to recreate the Teacher, SimpleExam, Homework and
        // LessonNote elements.
        parcel.readList(teachers, getClass().getClassLoader());
        exams = new ArrayList();
        parcel.readList(exams, getClass().getClassLoader());
        homework = new ArrayList();
        parcel.readList(homework, getClass().getClassLoader());
        diary = new ArrayList();
        parcel.readList(diary, getClass().getClassLoader());
    }

    @Override
    public final Object getIdentifier() {
        return id;
    }

    public final String getGroupId() {
        return id;
    }

    public final String getCourseId() {
        return courseId;
    }

    public final String getName() {
        return name;
    }

    public final String getCaption() {
        return caption;
    }

    public final Date getStartDate() {
        return startDate;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final List getTeachers() {
        return teachers;
    }

    public final List getExams() {
        return exams;
    }

    public final List getHomework() {
        return homework;
    }

    public final List getDiary() {
        return diary;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(courseId);
        parcel.writeString(name);
        parcel.writeString(caption);
        // A null date is written as 0, which the Parcel constructor maps back to null.
        parcel.writeLong(startDate != null ? startDate.getTime() : 0L);
        parcel.writeLong(endDate != null ? endDate.getTime() : 0L);
        parcel.writeByte((byte)(committed ? 1 : 0));
        parcel.writeList(teachers);
        parcel.writeList(exams);
        parcel.writeList(homework);
        parcel.writeList(diary);
    }
    
    
    
    public boolean equals(Object obj) { 
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (!(obj instanceof Group)) {
            ret = false;
        } else {
            Group group = (Group)obj;
            // Each nested check must hold for the next one to run; a single mismatch in any of the
            // eleven fields makes the result false.
            if (committed == group.committed)
                if (caption.equals(group.caption))
                    if (courseId.equals(group.courseId))
                        if (endDate != null ? endDate.equals(group.endDate) : group.endDate == null)
                            if (id.equals(group.id))
                                if (homework.equals(group.homework))
                                    if (diary.equals(group.diary))
                                        if (name.equals(group.name))
                                            if (exams.equals(group.exams))
                                                if (startDate != null ? startDate.equals(group.startDate) : group.startDate == null)
                                                    ret = teachers.equals(group.teachers);
                                                else
                                                    ret = false;
                                            else
                                                ret = false;
                                        else
                                            ret = false;
                                    else
                                        ret = false;
                                else
                                    ret = false;
                            else
                                ret = false;
                        else
                            ret = false;
                    else
                        ret = false;
                else
                    ret = false;
            else {
                ret = false;
            }
        }
       return ret;
    }

    public int hashCode() {
        // Combines the eleven fields from equals with the multiplier 31 in a fixed order, using 0
        // for a null date and 1 or 0 for the flag, so equal groups hash alike.
        int hash = id.hashCode();
        hash = 31 * hash + courseId.hashCode();
        hash = 31 * hash + name.hashCode();
        hash = 31 * hash + caption.hashCode();
        hash = 31 * hash + (startDate != null ? startDate.hashCode() : 0);
        hash = 31 * hash + (endDate != null ? endDate.hashCode() : 0);
        hash = 31 * hash + (committed ? 1 : 0);
        hash = 31 * hash + teachers.hashCode();
        hash = 31 * hash + exams.hashCode();
        hash = 31 * hash + homework.hashCode();
        hash = 31 * hash + diary.hashCode();
        return hash;
    }

    // Same id counts as equal; groups without a start date sort first
    public int compareTo(Object obj) {
        Group group = (Group)obj;
        if (group.id.equals(id))
            return 0;
        // Two groups with different ids and no start dates compare as equal in order.
        if (startDate == null && group.startDate == null)
            return 0;
        // Otherwise the order is by ascending start date: a group starting 10 January against one
        // starting 1 March gives a negative result and sorts first, and a group without a start
        // date gives -1 against one that has a date.
        return startDate == null ? -1 : (group.startDate == null ? 1 : startDate.compareTo(group.startDate));
        
    }
}
