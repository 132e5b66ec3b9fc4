/*
 * Stores saved login accounts in one SQLite table. Each row written here carries its own freshly
 * generated AES key in Base64, beside the username, password and server URL encrypted with that
 * key. Callers reach the table through getInstance, which creates one shared helper on first use.
 * insertUser and updateUser both generate a new key, pass each field through encrypt and write the
 * row. getUser and getUsers read rows back and pass each field, with that row's key, through
 * decrypt. encode and decode keep keys and ciphertext as unwrapped Base64 text so they fit TEXT
 * columns.
 */
package com.ij.wilu.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.cyralix.app.WiluUser;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class UsersDatabase extends SQLiteOpenHelper
{

  private static final int DATABASE_VERSION_CODE = 1;

  private static final String DATABASE_NAME = "usersdatabase";

  /**
   * Created on the first getInstance call and then returned to every later caller.
   */
  private static UsersDatabase instance;

  private UsersDatabase(final Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION_CODE);
  }

  public static UsersDatabase getInstance(final Context context)
  {
    // Only the first call's context reaches the constructor; contexts passed on later calls are
    // ignored.
    if (instance == null)
    {
      instance = new UsersDatabase(context);
    }

    return instance;
  }

  @Override
  public void onCreate(final SQLiteDatabase sqLiteDatabase)
  {
    // The key column holds the Base64 AES key used for the encrypted text columns of the same row;
    // readers look every column up by name, so the column order is free.
    String CREATE_USERS_TABLE = "CREATE TABLE users(id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT," +
        "username TEXT,password TEXT,wilma_url TEXT," +
        "user_dir TEXT)";
    sqLiteDatabase.execSQL(CREATE_USERS_TABLE);
  }

  @Override
  public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion,
                        final int newVersion)
  {
    // Any version change drops the table, so all saved users are lost and onCreate rebuilds the
    // schema empty.
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS users");
    onCreate(sqLiteDatabase);
  }

    /*
    CREATES USER TO THE TABLE
     */

  public long insertUser(final WiluUser user)
  {
    // Stays -1 if key generation fails; db.insert also returns -1 when its own insert fails, so
    // callers see one error value for both.
    long id = -1;

    try
    {
      // A new key for each insert: generateKey, then its raw bytes, then Base64 text, which is the
      // form encrypt and decrypt decode again.
      String randomKey = encode(getKeyBytes(generateKey()));
      SQLiteDatabase db = getWritableDatabase();
      ContentValues values = new ContentValues();

      values.put("key", randomKey);
      values.put("username", encrypt(randomKey, user.getAuthUser().getUsername()));
      values.put("password", encrypt(randomKey, user.getAuthUser().getPassword()));
      values.put("wilma_url", encrypt(randomKey, user.getAuthUser().getServerUrl()));

      id = db.insert("users", null, values);
    }
    catch (NoSuchAlgorithmException nsaEx)
    {
    }
    return id;
  }

    /*
    ENCRYPTS THE USER DETAIL FOR THE DATABASE
     */

  private static String encrypt(final String keyStr, final String dataStr)
  {
    final String x;
    try
    {
      // The key text is Base64-decoded back to its bytes and the value's UTF-8 bytes are
      // encrypted; the ciphertext is re-encoded as Base64 so it can be stored as text.
      x = encode(encryptBytes(decode(keyStr), dataStr.getBytes("UTF-8")));
    }
    catch (final Exception ex)
    {
      return dataStr; //UNSAFE UGH!
    }

    return x;
  }

    /*
    DECRYPTS THE ENCRYPTED DATA
     */

  private static String decrypt(final String keyStr, final String encrStr)
  {
    // Reverses encrypt: the key and the stored value are both Base64-decoded, decrypted, and read
    // as UTF-8; on any failure the stored text is returned unchanged.
    String x;
    try
    {
      final byte[] encr, decr;
      encr = decode(keyStr);
      decr = decryptBytes(encr, decode(encrStr));
      x = new String(decr, "UTF-8");
    }
    catch (final Exception ex)
    {
      x = encrStr;
    }
    return x;
  }

    /*
    GETS ONE USER FROM THE TABLE
     */

  public WiluUser getUser(long id)
  {

    // id is the primary key, so at most one row matches; null is returned when none does.
    String selectQuery = "SELECT  * FROM users WHERE id = " + id;

    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
    WiluUser user = null;

    if (cursor.moveToFirst())
    {
      // Each row is decrypted with the key stored in that same row.
      String key = cursor.getString(cursor.getColumnIndex("key"));
      user = new WiluUser();
      user.setUserId(cursor.getInt(cursor.getColumnIndex("id")));
      user.getAuthUser().setUsername(decrypt(key, cursor.getString(cursor.getColumnIndex("username"))));
      user.getAuthUser().setPassword(decrypt(key, cursor.getString(cursor.getColumnIndex("password"))));
      user.getAuthUser().setServerUrl(decrypt(key, cursor.getString(cursor.getColumnIndex("wilma_url"))));
    }
    cursor.close();

    return user;
  }


   /*
    GETS WHOLE USER LIST FROM THE TABLE
     */

  public List getUsers()
  {
    List<WiluUser> userList = new ArrayList<WiluUser>();

    String selectQuery = "SELECT * FROM users";

    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // An empty table skips the loop and yields an empty list, not null.
    if (cursor.moveToFirst() == true)
    {
      do
      {
        String key = cursor.getString(cursor.getColumnIndex("key"));
        WiluUser user = new WiluUser();
        user.setUserId(cursor.getInt(cursor.getColumnIndex("id")));
        user.getAuthUser().setUsername(decrypt(key, cursor.getString(cursor.getColumnIndex("username"))));
        user.getAuthUser().setPassword(decrypt(key, cursor.getString(cursor.getColumnIndex("password"))));
        user.getAuthUser().setServerUrl(decrypt(key, cursor.getString(cursor.getColumnIndex("wilma_url"))));

        userList.add(user);
      }
      while (cursor.moveToNext() == true);
    }

    cursor.close();
    return userList;
  }

    /*
    UPDATES A USER
     */

  public int updateUser(final WiluUser user)
  {
    // Stays -1 if no key can be generated; otherwise it is the number of rows updated, which is 0
    // when no row has this user's id.
    int x = -1;
    try
    {
      // Updating re-keys the row: a fresh key replaces the old one and every field is re-encrypted
      // with it, so the stored key and the fields always change together.
      String randomKey = encode(getKeyBytes(generateKey()));
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues values = new ContentValues();

      values.put("key", randomKey);
      values.put("username", encrypt(randomKey, user.getAuthUser().getUsername()));
      values.put("password", encrypt(randomKey, user.getAuthUser().getPassword()));
      values.put("wilma_url", encrypt(randomKey, user.getAuthUser().getServerUrl()));

      x = db.update("users", values, "id = ?",
                    new String[]{ String.valueOf(user.getUserId()) });
    }
    catch (NoSuchAlgorithmException nsaEw)
    {
    }

    return x;
  }

  private static SecretKey generateKey() throws NoSuchAlgorithmException
  {
    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
    // 128 bits gives a 16-byte key, which encode turns into 24 Base64 characters.
    keyGenerator.init(128);
    return keyGenerator.generateKey();
  }

  private static byte[] getKeyBytes(final SecretKey key)
  {
    return key.getEncoded();
  }

  private static String encode(final byte[] bytes)
  {
    // NO_WRAP keeps the output on one line with no line breaks; decode uses the same flag.
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  private static byte[] decode(final String text)
  {
    return Base64.decode(text, Base64.NO_WRAP);
  }

  private static byte[] encryptBytes(final byte[] key, final byte[] data) throws Exception
  {
    // decryptBytes must request the same "AES" transformation as this method, or stored values
    // cannot be read back.
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
    return cipher.doFinal(data);
  }

  private static byte[] decryptBytes(final byte[] key, final byte[] data) throws Exception
  {
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
    return cipher.doFinal(data);
  }
}
