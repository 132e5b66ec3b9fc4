/*
 * Holds one exam from the exam list reply, built from its JSON object or rebuilt from a Parcel,
 * and exposes course, teachers, date, info and grades. writeToParcel and the Parcel constructor
 * must keep one field order so the values read back land in the right fields. equals and hashCode
 * use all eight fields, while compareTo looks only at id and date.
 */
package com.ij.wilma.api.exams;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;
import com.ij.wilma.api.groups.Teacher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Exam implements Parcelable, Identifiable, Comparable {
    
    private String id;
    private String courseName;
    private String courseId;
    /**
     * Teacher objects: an immutable empty list when the JSON had no Teachers array, otherwise an
     * ArrayList.
     */
    private List teachers;
    private Date date;
    private String info;
    private String grade;
    private String verbalGrade;
    
    public static final Parcelable.Creator CREATOR = new ExamCreator();
    
    /**
     * Joins each teacher's name with a comma and space and puts no separator after the last one,
     * so two teachers named A and B give "A, B" and an empty list gives an empty string.
     */
    public final String getTeacherNames() {
        StringBuilder builder = new StringBuilder();
        List teachers = this.teachers;
        for (int i=0; i < teachers.size(); i++) {
            builder.append(((Teacher)teachers.get(i)).getName());
            if (i != teachers.size() - 1)
                builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * optString returns an empty string rather than throwing when a key is missing, and
     * optJSONArray returns null for a missing or non-array value.
     */
    public Exam(JSONObject object) {
        id = object.optString("Id");
        courseName = object.optString("Course");
        courseId = object.optString("CourseId");
        JSONArray teachers = object.optJSONArray("Teachers");
        if (teachers != null) {
            this.teachers = new ArrayList(teachers.length());
            for (int i=0; i < teachers.length(); i++) {
                this.teachers.add(new Teacher(teachers.optJSONObject(i)));
            }

        } else {
            this.teachers = Collections.emptyList();
        }
        date = DateUtils2.parseDate(object, "Date");
        info = object.optString("Info");
        grade = object.optString("Grade");
        verbalGrade = object.optString("VerbalGrade");
    }
    /**
     * Reads fields in the order writeToParcel writes them; changing one side alone shifts every
     * later field.
     */
    public Exam(Parcel parcel) {
        id = parcel.readString();
        courseName = parcel.readString();
        courseId = parcel.readString();
        teachers = new ArrayList();
        parcel.readList(teachers, getClass().getClassLoader());
        date = new Date(parcel.readLong());
        info = parcel.readString();
        grade = parcel.readString();
        verbalGrade = parcel.readString();
    }

    @Override
    public final Object getIdentifier() {
        return id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(courseName);
        parcel.writeString(courseId);
        parcel.writeList(teachers);
        // The date travels as epoch milliseconds, so a rebuilt exam holds an equal but separate
        // Date.
        parcel.writeLong(date.getTime());
        parcel.writeString(info);
        parcel.writeString(grade);
        parcel.writeString(verbalGrade);
    }

    public final String getCourse() {
        return courseName;
    }

    public final String getCourseId() {
        return courseId;
    }

    public final List getTeachers() {
        return teachers;
    }

    public final Date getDate() {
        return date;
    }

    public final String getInfo() {
        return info;
    }

    public final String getGrade() {
        return grade;
    }
    
    public final String getVerbalGrade() {
        return verbalGrade;
    }
    
    public boolean equals(Object obj) { 
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (!(obj instanceof Exam)) {
            ret = false;
        } else {
            Exam exam = (Exam)obj;
            // Compares the fields one by one and treats two nulls as equal; courseName is checked
            // first, and any mismatch makes the result false.
            if (courseName != null ? courseName.equals(exam.courseName) : exam.courseName == null)
                ret = (courseId != null ? courseId.equals(exam.courseId) : exam.courseId == null) && (date != null ? date.equals(exam.date) : exam.date == null) && (grade != null ? grade.equals(exam.grade) : exam.grade == null) && (id != null ? id.equals(exam.id) : exam.id == null) && (info != null ? info.equals(exam.info) : exam.info == null) && (teachers != null ? teachers.equals(exam.teachers) : exam.teachers == null) && (verbalGrade != null ? verbalGrade.equals(exam.verbalGrade) : exam.verbalGrade == null);
            else {
                ret = false;
            }
        }
       return ret;
    }

    /**
     * Folds the same eight fields as equals with the multiplier 31 and uses 0 for a null field, so
     * exams that are equal get equal hashes.
     */
    public int hashCode() {
        int hash = (id != null ? id.hashCode() : 0);
        hash = 31 * hash + (courseName != null ? courseName.hashCode() : 0);
        hash = 31 * hash + (courseId != null ? courseId.hashCode() : 0);
        hash = 31 * hash + (teachers != null ? teachers.hashCode() : 0);
        hash = 31 * hash + (date != null ? date.hashCode() : 0);
        hash = 31 * hash + (info != null ? info.hashCode() : 0);
        hash = 31 * hash + (grade != null ? grade.hashCode() : 0);
        hash = 31 * hash + (verbalGrade != null ? verbalGrade.hashCode() : 0);
        return hash;
    }

    // Same id counts as equal; otherwise newest date first
    public int compareTo(Object obj) {
        Exam exam = (Exam)obj;
        if (exam.id.equals(id))
            return 0;
        else
            return exam.date.compareTo(date);
    }
    
}
