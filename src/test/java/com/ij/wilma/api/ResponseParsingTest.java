/*
 * Feeds canned JSON bodies to each request type's parseNetworkResponse and checks the parsed
 * objects, the URLs the requests build, and the session state the parsing updates. Items are also
 * sent through Parcel round trips, and one test parses dates from several threads at once.
 */
package com.ij.wilma.api;

import static com.ij.wilma.api.ApiTestSupport.json;
import static com.ij.wilma.api.ApiTestSupport.ok;
import static com.ij.wilma.api.ApiTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.ij.wilma.api.announcements.AnnouncementHeader;
import com.ij.wilma.api.announcements.AnnouncementHeadersObject;
import com.ij.wilma.api.announcements.AnnouncementObject;
import com.ij.wilma.api.announcements.AnnouncementRequest;
import com.ij.wilma.api.announcements.AnnouncementsRequest;
import com.ij.wilma.api.attendance.AttendanceIndexRequest;
import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.attendance.AttendancesObject;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.clear.AttendanceExcusesObject;
import com.ij.wilma.api.attendance.clear.AttendanceExcusesRequest;
import com.ij.wilma.api.attendance.report.AttendanceReportObject;
import com.ij.wilma.api.attendance.report.AttendanceReportRequest;
import com.ij.wilma.api.auth.SessionIdObject;
import com.ij.wilma.api.auth.SessionIdRequest;
import com.ij.wilma.api.auth.SessionIdRequestParams;
import com.ij.wilma.api.exams.Exam;
import com.ij.wilma.api.exams.ExamsObject;
import com.ij.wilma.api.exams.ExamsRequest;
import com.ij.wilma.api.groups.Group;
import com.ij.wilma.api.groups.GroupsObject;
import com.ij.wilma.api.groups.GroupsRequest;
import com.ij.wilma.api.groups.Teacher;
import com.ij.wilma.api.messages.Chat;
import com.ij.wilma.api.messages.ChatHeaderObject;
import com.ij.wilma.api.messages.ChatListRequest;
import com.ij.wilma.api.messages.ChatObject;
import com.ij.wilma.api.messages.ChatReply;
import com.ij.wilma.api.messages.ChatRequest;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.Folder;
import com.ij.wilma.api.messages.RecipientsObject;
import com.ij.wilma.api.messages.RecipientsRequest;
import com.ij.wilma.api.messages.recipients.Record;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.overview.OverviewRequest;
import com.ij.wilma.api.schedule.ScheduleDayData;
import com.ij.wilma.api.schedule.ScheduleEvent;
import com.ij.wilma.api.schedule.ScheduleWeekObject;
import com.ij.wilma.api.schedule.ScheduleWeekRequest;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilma.api.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each JSON response kind through its request's own parse path. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    /**
     * JUnit makes a new instance for each test, so each test starts from a fresh session built
     * from MAIN_USER.
     */
    private final SessionState session = session();
    /**
     * The pupil slug with PrimusId 101; requests made for it use the "/!0101" path.
     */
    private final User pupil = session.getUser().findUserById(101);

    /**
     * Fails with the response's error as its message when parsing did not succeed; otherwise it
     * returns the parsed object.
     */
    private static Object result(Response response) {
        assertTrue(String.valueOf(response.error), response.isSuccess());
        return response.result;
    }

    @Test
    public void sessionIdIsReadFromThePreLoginIndex() {
        SessionIdRequest request = new SessionIdRequest(session, new SessionIdRequestParams());
        // The session-id request goes to the server root's index_json, with no slug path.
        assertEquals("https://wilma.test/index_json", request.getUrl());
        // A 'Failed' login result still yields the session id.
        SessionIdObject object = (SessionIdObject) result(request.parseNetworkResponse(ok("{'SessionID':'s-1','LoginResult':'Failed'}")));
        assertEquals("s-1", object.getSessionId());
    }

    @Test
    public void mainOverviewBuildsTheMainUserWithItsSlugs() {
        MainOverviewRequest request = new MainOverviewRequest(session, new GetRequestParams(null, true, false));
        // The main user JSON gets LoginResult and one message spliced in by replacing its opening
        // "{'Name'" text.
        OverviewObject overview = (OverviewObject) result(request.parseNetworkResponse(ok(ApiTestSupport.MAIN_USER.replace("{'Name'",
                "{'LoginResult':'Ok','Messages':[{'Id':'7','Subject':'Retki','TimeStamp':'2015-09-02 12:34','Status':1}],'Name'"))));
        MainUser user = (MainUser) overview.getUser();
        // Parsing the main overview stores the new main user in the session, and it is the very
        // object the overview holds.
        assertSame(user, session.getUser());
        assertEquals("Huoltaja H", user.getName());
        assertEquals("/!0100", user.getUrlPath());
        assertEquals(1, user.getSlugs().size());
        // The slug keeps its own form key, k101, not the main user's k100.
        assertEquals("k101", user.findUserById(101).getFormKey());
        // An id that belongs neither to the main user nor to one of its slugs gives null.
        assertEquals(null, user.findUserById(5));
        // In this data a message Status of 1 reads as unread; the outbox test below shows Status 0
        // as read.
        assertFalse(((ChatTitle) overview.getMessages().get(0)).isRead());
    }

    @Test
    public void userOverviewStoresTheFormKeyAndReadsTheLists() {
        OverviewRequest request = new OverviewRequest(session, new GetRequestParams(pupil));
        // The pupil's slug path sits between the server address and index_json.
        assertEquals("https://wilma.test/!0101/index_json", request.getUrl());
        OverviewObject overview = (OverviewObject) result(request.parseNetworkResponse(ok("{'FormKey':'new-key','Exams':[{'Id':'e1',"
                + "'Course':'MA7','Date':'2015-09-10','Teachers':[{'TeacherName':'Opettaja O'}]}],"
                + "'Observations':[{'Id':'o1','TimeStamp':'2015-09-01 08:15','BackgroundColor':'#FF9800','RequiresClearance':true}]}")));
        // The FormKey in the answer replaces the pupil's stored key, k101.
        assertEquals("new-key", pupil.getFormKey());
        assertEquals("Opettaja O", ((Exam) overview.getExams().get(0)).getTeacherNames());
        // RequiresClearance from the overview's Observations is kept on the attendance mark.
        assertTrue(((AttendanceMark) overview.getAttendanceMarks().get(0)).isRequiresClearance());
    }

    @Test
    public void scheduleWeekPlacesEventsOnTheirWeekdays() {
        // Wednesday 2 September 2015. The month constant is 0-based, and the URL below shows it as
        // 9 through the d.M.yyyy format, which has no leading zeros.
        Calendar wednesday = new GregorianCalendar(2015, Calendar.SEPTEMBER, 2);
        ScheduleWeekRequest request = new ScheduleWeekRequest(session, new GetRequestParams(pupil), wednesday.getTime());
        assertEquals("https://wilma.test/!0101/schedule/index_json?date=2.9.2015", request.getUrl());
        // The two Day 1 events are sent with 10:00 before 08:15.
        ScheduleWeekObject week = (ScheduleWeekObject) result(request.parseNetworkResponse(ok("{'Schedule':["
                + "{'Day':1,'Start':'10:00','End':'10:45','Color':'#3F51B5','Groups':[{'Id':'g2','Caption':'EN7'}]},"
                + "{'Day':1,'Start':'08:15','End':'09:00','Color':'#3F51B5','Groups':[{'Id':'g1','CourseId':'c1','Caption':'MA7',"
                + "'Rooms':[{'Caption':'A12','LongCaption':'Luokka A12'}]}]}]}")));
        ScheduleDayData monday = (ScheduleDayData) week.getDays().get(0);
        Calendar day = Calendar.getInstance();
        day.setTime(monday.getDate());
        // Day 1 lands on the Monday of the requested week, 31 August, which is the first entry of
        // the day list.
        assertEquals(Calendar.MONDAY, day.get(Calendar.DAY_OF_WEEK));
        assertEquals(31, day.get(Calendar.DAY_OF_MONTH));
        // The day's events come back with 08:15 first, although it was sent second.
        assertEquals("08:15", ((ScheduleEvent) monday.getEvents().get(0)).getStart());
        assertEquals(2, monday.getEvents().size());
    }

    @Test
    public void examsAreRead() {
        ExamsObject exams = (ExamsObject) result(new ExamsRequest(session, new GetRequestParams(pupil)).parseNetworkResponse(ok(
                "{'Exams':[{'Id':'e1','Course':'MA7','CourseId':'c1','Date':'2015-09-10','Info':'Luku 1','Grade':'9'}]}")));
        Exam exam = (Exam) exams.getExams().get(0);
        assertEquals("MA7", exam.getCourse());
        assertEquals("9", exam.getGrade());
        // A ten-character date is read with the day format, giving local midnight of 10 September.
        assertEquals(new GregorianCalendar(2015, Calendar.SEPTEMBER, 10).getTime(), exam.getDate());
    }

    @Test
    public void datesAreReadOnSeveralNetworkThreadsAtOnce() throws Exception {
        // Failures are collected rather than asserted inside the threads, because an exception
        // thrown in a worker thread does not fail the test; the list is synchronized since all
        // four threads add to it.
        final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
        List<Thread> threads = new ArrayList<>();
        for (int t = 1; t <= 4; t++) {
            final int day = t;
            threads.add(new Thread(() -> {
                // Thread t expects month index t (0-based), day t, hour 10 + t and minute 30 + t;
                // for t = 2 that is 2 March 2015 12:32, which matches the text "2015-3-02 12:32"
                // built below.
                Date expected = new GregorianCalendar(2015, day, day, 10 + day, 30 + day).getTime();
                for (int i = 0; i < 500; i++) {
                    try {
                        // Each text is longer than ten characters, so parseDate takes the shared
                        // timestamp format, which all four threads use at the same time.
                        Date date = DateUtils2.parseDate(json("{'D':'2015-" + (day + 1) + "-0" + day + " 1" + day + ":3" + day + "'}"), "D");
                        if (!expected.equals(date)) {
                            wrong.add(String.valueOf(date));
                        }
                    } catch (RuntimeException e) {
                        wrong.add(e.toString());
                    }
                }
            }));
        }
        // All threads start before any is joined, so their parses overlap.
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // The message gives the number of bad results and the first of them.
        assertTrue(wrong.size() + " wrong, the first " + (wrong.isEmpty() ? null : wrong.get(0)), wrong.isEmpty());
    }

    @Test
    public void groupsCarryTeachersHomeworkAndNotes() {
        GroupsObject groups = (GroupsObject) result(new GroupsRequest(session, new GetRequestParams(pupil)).parseNetworkResponse(ok(
                "{'Groups':[{'Id':'g1','Name':'MA7','Caption':'Matematiikka','Teachers':[{'TeacherName':'Opettaja O'}],"
                        + "'Exams':[{'Date':'2015-09-10','Name':'Koe'}],'Homework':[{'Date':'2015-09-01','Homework':'s. 12'}],"
                        + "'Diary':[{'Date':'2015-09-01','Note':'Unohti kirjan','Lesson':'MA7','TeacherName':'Opettaja O'}]}]}")));
        Group group = (Group) groups.getGroups().get(0);
        assertEquals("Opettaja O", ((Teacher) group.getTeachers().get(0)).getName());
        assertEquals(1, group.getHomework().size());
        assertEquals(1, group.getDiary().size());
        assertEquals(1, group.getExams().size());

        // a group without lists or dates is compared, sorted and sent between screens as well
        Group bare = new Group(json("{'Id':'g2','Name':'KU7','Caption':'Kuvataide'}"));
        Group other = new Group(json("{'Id':'g3','Name':'MU7','Caption':'Musiikki'}"));
        assertEquals(bare, new Group(json("{'Id':'g2','Name':'KU7','Caption':'Kuvataide'}")));
        // The two comparisons must cancel out: g2 against g3 and g3 against g2 give opposite
        // signs, or both give zero.
        assertEquals(0, bare.compareTo(other) + other.compareTo(bare));
        // Writing to a Parcel and reading back must keep the hash code, and the missing start date
        // must stay null.
        assertEquals(bare.hashCode(), parcelled(bare, Group.CREATOR).hashCode());
        assertNull(parcelled(bare, Group.CREATOR).getStartDate());
    }

    /**
     * Writes the object into a fresh Parcel and reads it back with the given creator. The data
     * position must be reset to 0 first, or reading would start after the written data.
     */
    private static <T extends Parcelable> T parcelled(T object, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return (T) creator.createFromParcel(parcel);
    }

    @Test
    public void announcementsAndAnnouncementAreRead() {
        AnnouncementHeadersObject headers = (AnnouncementHeadersObject) result(new AnnouncementsRequest(session,
                new GetRequestParams(pupil)).parseNetworkResponse(ok("{'News':[{'Id':'n1','Topic':'Syysloma','Created':'2015-09-01 10:00'}]}")));
        assertEquals("Syysloma", ((AnnouncementHeader) headers.getHeaders().get(0)).getTopic());
        // A header with no Created date must survive the round trip and stay equal.
        AnnouncementHeader undated = new AnnouncementHeader(json("{'Id':'n2','Topic':'Kevätjuhla'}"));
        assertEquals(undated, parcelled(undated, AnnouncementHeader.CREATOR));
        // The single announcement is asked for by its id, and its answer uses the same News array;
        // its ContentHtml is kept as HTML.
        AnnouncementObject one = (AnnouncementObject) result(new AnnouncementRequest(session, new GetRequestParams(pupil), "n1")
                .parseNetworkResponse(ok("{'News':[{'Id':'n1','Topic':'Syysloma','Created':'2015-09-01 10:00','ContentHtml':'<p>Loma</p>'}]}")));
        assertEquals("<p>Loma</p>", one.getAnnouncement().getContent());
    }

    @Test
    public void messageListAndThreadAreRead() {
        ChatHeaderObject list = (ChatHeaderObject) result(new ChatListRequest(session, new GetRequestParams(pupil), Folder.OUTBOX)
                .parseNetworkResponse(ok("{'Messages':[{'Id':'9','Subject':'Kysymys','TimeStamp':'2015-09-02 12:34','Folder':'outbox','Status':0}]}")));
        // The folder given to the list request is carried over to the parsed list.
        assertEquals(Folder.OUTBOX, list.getFolder());
        assertTrue(((ChatTitle) list.getTitles().get(0)).isRead());

        // The thread answer uses a lower-case 'messages' key, and its reply list holds one HTML
        // reply and one plain-text reply.
        ChatObject chat = (ChatObject) result(new ChatRequest(session, new GetRequestParams(pupil), "9").parseNetworkResponse(ok(
                "{'messages':[{'Id':'9','Subject':'Kysymys','ContentHtml':'<div><p>Hei</p></div>','TimeStamp':'2015-09-02 12:34',"
                        + "'ReplyList':[{'Id':'10','ContentHtml':'<p>Vastaus</p>','TimeStamp':'2015-09-02 13:00','SenderId':55},"
                        + "{'Id':'11','ContentHtml':'Kiitos','TimeStamp':'2015-09-02 14:00','SenderId':56}]}]}")));
        Chat thread = chat.getChat();
        // The message's HTML comes back as its text, "Hei", here.
        assertEquals("Hei", thread.getContent());
        assertEquals(55, ((ChatReply) thread.getReplies().get(0)).getSenderId());
        assertEquals("Kiitos", ((ChatReply) thread.getReplies().get(1)).getContent());
    }

    @Test
    public void recipientsAreGathered() {
        RecipientsObject recipients = (RecipientsObject) result(new RecipientsRequest(session, new GetRequestParams(pupil))
                .parseNetworkResponse(ok("{'MyTeacherId':'t9','MyTeacherTitle':'Luokanvalvoja','IndexRecords':[{'Caption':'Koulu',"
                        + "'ClassRecords':[{'Id':'c7','Caption':'7A'}],'TeacherRecords':[{'Id':'t1','Caption':'Opettaja O'}]}],"
                        + "'GuardianRecords':[{'Id':'g5','Caption':'Huoltaja','PasswdID':'2'}]}")));
        List<String> types = new ArrayList<>();
        for (Object record : recipients.getRecipients().getAllRecipients()) {
            // Each record is written as type:key so that the check below can use plain strings.
            types.add(((Record) record).getRecordType() + ":" + ((Record) record).getKey());
        }
        // containsAll lets other records be present. The guardian key joins Id and PasswdID as
        // "g5_2", and MyTeacherId adds a teacher record of its own.
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList("r_class:c7", "r_teacher:t1", "r_guardian:g5_2", "r_teacher:t9")));
        // a pupil's answer has no guardians
        Response pupils = new RecipientsRequest(session, new GetRequestParams(pupil)).parseNetworkResponse(ok(
                "{'MyTeacherId':'t9','MyTeacherTitle':'Luokanvalvoja','IndexRecords':[],'GuardianRecords':null}"));
        // With no index records and a null guardian list, only the MyTeacherId record remains.
        assertEquals(1, ((RecipientsObject) result(pupils)).getRecipients().getAllRecipients().size());
    }

    @Test
    public void attendanceMarksExcusesAndReportAreRead() {
        AttendancesObject marks = (AttendancesObject) result(new AttendanceIndexRequest(session, new GetRequestParams(pupil))
                .parseNetworkResponse(ok("{'AllowSaveExcuse':true,'Observations':[{'Id':'o1','TimeStamp':'2015-09-01 08:15',"
                        + "'TypeName':'Selvitettävä','BackgroundColor':'#FF9800','RequiresClearance':true}]}")));
        assertTrue(marks.getAttendances().isAllowSaveExcuse());
        // The TypeName keeps its non-ASCII letter, because the body is decoded with the UTF-8
        // charset named in the response header.
        assertEquals("Selvitettävä", ((AttendanceMark) marks.getAttendances().getObservations().get(0)).getTypeName());

        AttendanceExcusesObject excuses = (AttendanceExcusesObject) result(new AttendanceExcusesRequest(session, new GetRequestParams(pupil))
                .parseNetworkResponse(ok("{'Excuses':[{'Id':'1','Caption':'Sairaus','RequireText':true}]}")));
        assertTrue(((Excuse) excuses.getExcuses().get(0)).isRequireText());

        AttendanceReportObject report = (AttendanceReportObject) result(new AttendanceReportRequest(session, new GetRequestParams(pupil))
                .parseNetworkResponse(ok("{'ReportDate':'2015-09-03','ReportHeading':'Ilmoitus','Reportable':true,"
                        + "'Excuses':[{'Id':'1','Caption':'Sairaus'}]}")));
        // The report's id is its ReportDate text.
        assertEquals("2015-09-03", report.getReport().getId());
        assertEquals(1, report.getReport().getExcuses().size());
    }
}
