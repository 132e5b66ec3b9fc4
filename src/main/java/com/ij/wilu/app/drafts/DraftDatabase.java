/*
 * Stores message drafts in a local SQLite database, with one row per draft in drafts and one row
 * per recipient in draft_recipients, linked by draft_id. saveDrafts inserts drafts in one
 * transaction and writes each new row id back into its DraftBuilder. saveDraft later rewrites the
 * draft with that id and replaces its recipients, and deleteDrafts removes drafts together with
 * their recipients. loadDrafts joins the two tables for one user_id and primus_id pair and
 * rebuilds the builders, grouping the joined rows by draft id. putRecordValues flattens each
 * recipient subclass into type-specific columns, and loadDrafts rebuilds the subclass from
 * recipient_type.
 */
package com.ij.wilu.app.drafts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ij.wilma.api.messages.recipients.ClassRecord;
import com.ij.wilma.api.messages.recipients.GuardianRecord;
import com.ij.wilma.api.messages.recipients.PersonnelRecord;
import com.ij.wilma.api.messages.recipients.Record;
import com.ij.wilma.api.messages.recipients.SupervisorRecord;
import com.ij.wilma.api.messages.recipients.TeacherRecord;
import com.ij.wilma.api.user.User;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.DateFormats;
import com.ij.wilu.app.message.DraftBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One helper for the whole process, at schema version 4.
 */
public final class DraftDatabase extends SQLiteOpenHelper
{
	/**
	 * Created lazily and shared by every caller of getInstance.
	 */
	private static DraftDatabase instance;

	private DraftDatabase(Context context)
	{
		// Opens the file draftsdatabase at version 4. Raising this number runs onUpgrade, which
		// discards all stored drafts.
		super(context, "draftsdatabase", null, 4);
	}

	/**
	 * Synchronized so two threads can't each create a helper. The Context from the first call is
	 * kept for the life of the process, and later Context arguments are ignored.
	 */
	public static synchronized DraftDatabase getInstance(Context context)
	{
		if (instance == null)
			instance = new DraftDatabase(context);
		
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// id is AUTOINCREMENT, so ids of deleted drafts are not reused. date_modified holds text
		// formatted by DateFormats.dateFormat, and the two flag columns hold 0 or 1.
		db.execSQL("CREATE TABLE drafts("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ "date_modified TEXT," 
				+ "user_id INTEGER,"
				+ "primus_id TEXT," 
				+ "wilma_draft_id TEXT,"
				+ "subject TEXT," 
				+ "bodytext TEXT," 
				+ "collated_replies INTEGER," 
				+ "show_recipients INTEGER"
				+ ")");
		
		// No key is declared. Each row belongs to a draft through draft_id, and only the columns
		// for its recipient_type are filled; the rest stay NULL.
		db.execSQL("CREATE TABLE draft_recipients("
				+ "draft_id INTEGER,"
				+ "recipient_type TEXT,"
				+ "recipient_id TEXT,"
				+ "recipient_caption TEXT,"
				+ "recipient_class_title TEXT,"
				+ "recipient_class_guardian_title TEXT,"
				+ "recipient_guardian_title TEXT,"
				+ "recipient_guardian_class_id TEXT,"
				+ "recipient_guardian_passwd_id TEXT,"
				+ "recipient_supervisor_title TEXT,"
				+ "recipient_supervisor_id TEXT,"
				+ "recipient_supervisor_school_ids TEXT,"
				+ "recipient_supervisor_allow TEXT"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change drops both tables and recreates them empty, so existing drafts are
		// not carried over.
		db.execSQL("DROP TABLE IF EXISTS drafts");
		db.execSQL("DROP TABLE IF EXISTS draft_recipients");
		onCreate(db);
	}
	
	/**
	 * Rewrites a draft whose id was set by saveDrafts or loadDrafts. It runs outside a
	 * transaction, so if a step throws, the drafts row may already be updated while its recipients
	 * are only partly written.
	 */
	public void saveDraft(WiluUser wiluUser, User user, DraftBuilder draftBuilder) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		// The modification time is stamped as now, not taken from the builder.
		values.put("date_modified", DateFormats.dateFormat.format(new Date()));
		// Column names differ from the builder fields: title goes to wilma_draft_id, message to
		// subject, subject to bodytext, flagged to collated_replies and urgent to show_recipients.
		// loadDrafts reads them back the same way, so any change to this pairing must be made in
		// both places.
		values.put("wilma_draft_id", draftBuilder.getTitle());
		values.put("user_id", wiluUser.getUserId());
		values.put("primus_id", user.getPrimusId());
		values.put("subject", draftBuilder.getMessage());
		values.put("bodytext", draftBuilder.getSubject());
		values.put("collated_replies", draftBuilder.isFlagged() ? 1 : 0);
		values.put("show_recipients", draftBuilder.isUrgent() ? 1 : 0);
		
		// Only updates. If no row has this id, nothing in drafts changes, but the recipients below
		// are still inserted under that id.
		db.update("drafts", values, "id = ?", new String[] { Long.toString(draftBuilder.getDraftId()) });

		// poista vastaanottajat
		db.delete("draft_recipients", "draft_id = ?", new String[] { Long.toString(draftBuilder.getDraftId()) });

		// Old recipients were deleted just above, so the list is written fresh; an empty list
		// leaves the draft with no recipients.
		for (Record record : (List<Record>) draftBuilder.getRecipients()) {
			ContentValues vals = new ContentValues();
			vals.put("draft_id", draftBuilder.getDraftId());

			putRecordValues(vals, record);

			db.insert("draft_recipients", null, vals);
		}
	}
	
	/**
	 * Inserts each builder as a new drafts row inside one transaction and returns the id of the
	 * last one, or -1 for an empty list. If any insert throws, endTransaction rolls back every
	 * row, but ids already set on earlier builders stay set.
	 */
	public long saveDrafts(WiluUser wiluUser, User user, List draftBuilders) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		
		long draftId = -1;
		
		try {
			for (DraftBuilder draftBuilder : ((List<DraftBuilder>) draftBuilders)) {
				ContentValues values = new ContentValues();
				values.put("date_modified", DateFormats.dateFormat.format(new Date()));
				values.put("wilma_draft_id", draftBuilder.getTitle());
				values.put("user_id", wiluUser.getUserId());
				values.put("primus_id", user.getPrimusId());
				values.put("subject", draftBuilder.getMessage());
				values.put("bodytext", draftBuilder.getSubject());
				values.put("collated_replies", draftBuilder.isFlagged() ? 1 : 0);
				values.put("show_recipients", draftBuilder.isUrgent() ? 1 : 0);
				
				// No id is supplied, so each call adds a new row. insertWithOnConflict returns -1
				// if the insert fails, and that -1 is then stored on the builder.
				draftId = db.insertWithOnConflict("drafts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				
				// Written back so a later saveDraft or deleteDrafts can target this row.
				draftBuilder.setDraftId(draftId);
				for (Record record : (List<Record>) draftBuilder.getRecipients()) {
					ContentValues vals = new ContentValues();
					vals.put("draft_id", draftId);
					putRecordValues(vals, record);
					
					db.insertWithOnConflict("draft_recipients", null, vals, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
			
			db.setTransactionSuccessful();
		} finally {	
			db.endTransaction();
		}
		
		return draftId;
	}
	
	/**
	 * Deletes each draft and its recipients in one transaction. An id with no matching row changes
	 * nothing.
	 */
	public void deleteDrafts(long[] ids) {
		SQLiteDatabase db = getWritableDatabase();
		
		db.beginTransaction();
		try {
			for (long id : ids) {
				db.delete("drafts", "id = ?", new String[] { String.valueOf(id) });
				db.delete("draft_recipients", "draft_id = ?", new String[] { String.valueOf(id) });
			}
			
			db.setTransactionSuccessful();
		} finally {	
			db.endTransaction();
		}
	}

	/**
	 * Returns one DraftBuilder per draft for this user, in HashMap iteration order rather than by
	 * date. A query that throws SQLException yields Collections.EMPTY_LIST, which cannot be
	 * modified.
	 */
	public List loadDrafts(WiluUser wiluUser, User user)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		// The LEFT JOIN gives one row per recipient, or a single row with NULL recipient columns
		// for a draft that has none. For example, a draft with 3 recipients gives 3 rows sharing
		// the same drafts.id.
		final String sql = "SELECT * FROM drafts "
				+ "LEFT JOIN draft_recipients ON drafts.id = draft_recipients.draft_id "
				+ "WHERE user_id = ? AND primus_id = ?";
		
		Cursor cursor = null;
		
		try {
			cursor = db.rawQuery(sql, new String[] { String.valueOf(wiluUser.getUserId()), String.valueOf(user.getPrimusId()) });
		} catch (SQLException e) {
			return Collections.EMPTY_LIST;
		}
		
		HashMap map = new HashMap();
		if (cursor.moveToFirst()) {
			do {
				// Only the first row of a draft builds its builder; later rows with the same id
				// only add recipients.
				long draftId = cursor.getLong(cursor.getColumnIndex("id"));

				DraftBuilder builder = (DraftBuilder) map.get(draftId);
				
				if (builder == null) {
					builder = new DraftBuilder();
					
					builder.setDraftId(draftId);
					
					try {
						// A date that can't be parsed falls back to now, so the draft shows as
						// just modified.
						builder.setLastModified(DateFormats.dateFormat.parse(cursor.getString(cursor.getColumnIndex("date_modified"))));
					} catch (ParseException e) {	
						e.printStackTrace();
						builder.setLastModified(new Date());
					}
					
					builder.setTitle(cursor.isNull(cursor.getColumnIndex("wilma_draft_id")) ? null : cursor.getString(cursor.getColumnIndex("wilma_draft_id")));
					builder.setMessage(cursor.getString(cursor.getColumnIndex("subject")));
					builder.setSubject(cursor.getString(cursor.getColumnIndex("bodytext")));
					builder.setFlagged(cursor.getInt(cursor.getColumnIndex("collated_replies")) == 1);
					builder.setUrgent(cursor.getInt(cursor.getColumnIndex("show_recipients")) == 1);
					
					map.put(draftId, builder);
				}
				
				// luodaan vastaanottaja, jos sellainen löytyi
				if (!cursor.isNull(cursor.getColumnIndex("draft_id"))) {
					// A non-null draft_id means the join matched a recipient row.
					String recipientType = readString(cursor, "recipient_type");
					
					Record rec = null;
					
					if (recipientType != null) {
						String recipientId = readString(cursor, "recipient_id");
						String recipientCaption = readString(cursor, "recipient_caption");
						
						// The type checks are separate ifs, not else-if, so r_teacher is tested by
						// two of them.
						if (recipientType.equals("r_class")) {
							ClassRecord classRecipient = new ClassRecord();
							
							classRecipient.setTitle(readString(cursor, "recipient_class_title"));
							classRecipient.setGuardianTitle(readString(cursor, "recipient_class_guardian_title"));
							
							rec = classRecipient;
						}
						
						if (recipientType.equals("r_guardian")) {
							GuardianRecord guardianRecipient = new GuardianRecord();
							
							guardianRecipient.setTitle(readString(cursor, "recipient_guardian_title"));
							guardianRecipient.setClassId(readString(cursor, "recipient_guardian_class_id"));
							guardianRecipient.setPasswdId(readString(cursor, "recipient_guardian_passwd_id"));
							
							rec = guardianRecipient;
						}
						
						if (recipientType.equals("r_personnel"))
							rec = new PersonnelRecord();
						
						// r_teacher first builds a SupervisorRecord. The next check replaces it
						// with a plain TeacherRecord when recipient_supervisor_id is NULL, so a
						// teacher saved without supervisor data loads back as a TeacherRecord.
						if (recipientType.equals("r_teacher")) {
							SupervisorRecord supervisorRecord = new SupervisorRecord();
							
							supervisorRecord.setAllowSupervisor(readString(cursor, "recipient_supervisor_allow"));
							supervisorRecord.setSupervisorId(readString(cursor, "recipient_supervisor_id"));
							supervisorRecord.setSchoolIds(readString(cursor, "recipient_supervisor_school_ids"));
							supervisorRecord.setTitle(readString(cursor, "recipient_supervisor_title"));
							
							rec = supervisorRecord;
						}
						
						if (recipientType.equals("r_teacher") && readString(cursor, "recipient_supervisor_id") == null)
							rec = new TeacherRecord();
						
						// An unrecognised type leaves rec null, and that recipient row is skipped.
						if (rec != null) {
							rec.setId(recipientId);
							rec.setCaption(recipientCaption);
						}
						
					}
					
					if (rec != null)
						builder.addRecipient(rec);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
			 
        // Copied into a new ArrayList so callers get a list they can modify.
        return new ArrayList(map.values());
	}
	
	/**
	 * Writes the shared columns for every record, then the ones for its subclass. recipient_type
	 * must be one of the strings loadDrafts checks, or the recipient is dropped when drafts are
	 * loaded.
	 */
	private static void putRecordValues(ContentValues values, Record record)
	{
		values.put("recipient_type", record.getRecordType());
		values.put("recipient_id", record.getId());
		values.put("recipient_caption", record.getCaption());

		if (record instanceof ClassRecord) {
			values.put("recipient_class_title", ((ClassRecord) record).getTitle());
			values.put("recipient_class_guardian_title", ((ClassRecord) record).getGuardianTitle());
		}
		
		if (record instanceof GuardianRecord) {
			values.put("recipient_guardian_title", ((GuardianRecord) record).getTitle());
			values.put("recipient_guardian_class_id", ((GuardianRecord) record).getClassId());
			values.put("recipient_guardian_passwd_id", ((GuardianRecord) record).getPasswdId());
		}
		
		if (record instanceof SupervisorRecord) {
			values.put("recipient_supervisor_title", ((SupervisorRecord) record).getTitle());
			values.put("recipient_supervisor_id", ((SupervisorRecord) record).getSupervisorId());
			values.put("recipient_supervisor_school_ids", ((SupervisorRecord) record).getSchoolIds());
			values.put("recipient_supervisor_allow", ((SupervisorRecord) record).getAllowSupervisor());
		}
	}

	/**
	 * Returns null for SQL NULL, so callers can test whether a value is present.
	 */
	private static String readString(Cursor cursor, String column)
	{
		final int columnIndex = cursor.getColumnIndex(column);
		return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
	}

}
