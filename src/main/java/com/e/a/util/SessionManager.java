/*
 * Manages rows in the "session" table. createSession builds an in-memory record with a fresh
 * random id and the seconds since the stored quit time, and saveSession inserts that record. Later
 * calls update the quit time and derive the duration from the stored start and quit times. Reads
 * go through CursorUtil.query, and several methods treat its NoRecordException as "no session yet"
 * and log it or return a default instead of failing.
 */
package com.e.a.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.e.analytics.core.SdkConfig;
import com.e.a.b.event.SessionRecord;
import com.e.analytics.db.DatabaseHelper;
import com.e.a.error.NoRecordException;
import com.e.analytics.util.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class SessionManager {

    private static final String TAG = SessionManager.class.getSimpleName();

    /**
     * Duration starts at 0; updateSessionDuration later sets it on the stored row.
     */
    public static SessionRecord createSession(Context context, long startTime, int isLaunch) {

        long interval = getInterval(startTime);
        String sessionId = generateSessionId();

        SessionRecord session = new SessionRecord();
        session.setSessionId(sessionId);
        session.setDuration(0);
        session.setInterval(interval);
        session.setTime(startTime);
        session.setIsLaunch(isLaunch);

        CommonUtil.fillSessionInfo(session, context);

        return session;
    }

    public static synchronized String generateSessionId() {

        // 16 random bytes are hashed with MD5 into 16 digest bytes, and each byte becomes two
        // lowercase hex digits, so ids are 32 characters long. For example, byte 0x3C gives '3' (3
        // + 0x30) and 'c' (12 - 10 + 'a').
        Random random = new SecureRandom();
        byte bytes[] = new byte[/* 128 / 8 */16];
        random.nextBytes(bytes);
        MessageDigest md5 = getMd5Digest();
        byte[] digest = md5.digest(bytes);

        byte temp;
        StringBuffer sessionId = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            temp = (byte) ((digest[i] & 0xf0) >> 4);
            byte b0 = (byte) (digest[i] & 0x0f);
            if (temp < 10) {
                sessionId.append((char) (temp + 0x30));
            }
            else {
                sessionId.append((char) (temp - 10 + 'a'));
            }
            if (b0 < 10) {
                sessionId.append((char) (b0 + 0x30));
            }
            else {
                sessionId.append((char) (b0 - 10 + 'a'));
            }
        }
        return sessionId.toString();
    }

    public static void updateSessionQuitTime(long quitTime) {

        try {
            long sessionId = getSessionId();
            ContentValues values = new ContentValues();
            values.put("last_quit_time", quitTime);
            // Updates the row whose _id the query returned; if there is no row, the quit time is
            // dropped and only logged.
            CursorUtil.update("session", sessionId, values);
        } catch (NoRecordException e) {
            Logger.log(TAG, Logger.label("updateSessionQuitTime") + "no session record");
        }
    }

    public static void saveSession(SessionRecord sessionRecord) {
        DatabaseHelper.getInstance().insert("session", null,
                sessionRecord.toContentValues());
    }

    public static boolean isNewSession(long lastQuitTime, long currTime) {

        long interval = currTime - lastQuitTime;

        // The test is strictly greater, and the gap must be in the same unit as the configured
        // interval. For example, with an interval of 30000 and a gap of exactly 30000, the session
        // continues.
        if (interval > SdkConfig.getInstance().getSessionInterval()) {
            Logger.log(TAG, Logger.label("isNewSession") + " new session, sessionInterval "
                    + interval);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns 0 when the stored session's launch flag passes CommonUtil.isLaunched, and otherwise
     * 1, including when no session row exists.
     */
    public static int getSessionType() {

        if (isFirstSession()) {
            return 0;
        }
        else {
            return 1;
        }
    }

    private static long getInterval(long startTime) {

        long interval = 0;
        try {
            SessionRecord session = getLastSession();
            long lastQuitTime = session.getLastQuitTime();
            // A stored quit time of 0 leaves the interval at 0 instead of measuring back to time
            // zero.
            if (lastQuitTime != 0) {
                interval = startTime - lastQuitTime;
                interval = CommonUtil.toSeconds(interval);
            }

        } catch (NoRecordException e) {
            Logger.log(TAG, Logger.label("getInterval") + "no session record");
        }

        return interval;
    }

    public static boolean isSessionMissing() {

        boolean result = false;

        try {
            CursorUtil.query("session");
        } catch (NoRecordException e) {
            result = true;
        }

        return result;
    }

    public static SessionRecord getLastSession() throws NoRecordException {
        Cursor cursor = null;
        SessionRecord result = new SessionRecord();
        try {
            cursor = CursorUtil.query("session");
            // The cursor is closed in finally right after fromCursor, so fromCursor has to read
            // all it needs before returning; a NoRecordException from the query propagates to the
            // caller.
            result = SessionRecord.fromCursor(cursor);
        } finally {
            CursorUtil.close(cursor);
        }
        return result;
    }

    public static void updateSessionDuration() {
        Cursor cursor = null;
        try {
            cursor = CursorUtil.query("session");
            long sessionId = CursorUtil.getLong(cursor, "_id");
            long startTime = CursorUtil.getLong(cursor, "start_time");
            long endTime = CursorUtil.getLong(cursor, "last_quit_time");
            int duration = CommonUtil.toSeconds(endTime - startTime);
            // Clamps the seconds to at least 1, so a quit time equal to or before the start time
            // still stores a duration of 1.
            duration = duration <= 0 ? 1 : duration;

            ContentValues values = new ContentValues();
            values.put("duration", duration <= 1 ? 1 : duration);
            CursorUtil.update("session", sessionId, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
    }

    private static MessageDigest getMd5Digest() {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return msgDigest;
    }

    private static boolean isFirstSession() {

        try {
            int isLaunch = getLastSession().getIsLaunch();

            return CommonUtil.isLaunched(isLaunch);
        } catch (NoRecordException e) {
            /* No session record. */
        }

        return false;
    }

    private static long getSessionId() throws NoRecordException {
        Cursor cursor = null;
        try {
            cursor = CursorUtil.query("session");
            long result = CursorUtil.getLong(cursor, "_id");
            return result;
        } finally {
            CursorUtil.close(cursor);
        }

    }
}
