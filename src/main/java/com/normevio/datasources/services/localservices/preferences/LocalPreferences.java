/*
 * Wraps the app's default SharedPreferences so objects can be stored as JSON strings and read back
 * by class, alongside plain booleans and per-user flags. putToPreferences serializes with one
 * shared Gson that has a fixed date pattern, and getFromPreferences parses with the same instance,
 * so a key must be written and read through this pair. setBoolean and getBoolean use native
 * boolean entries instead. Per-user flags are JSON entries holding a user id and a value, and
 * getTimeLimit reads duration integers from app resources.
 */
package com.normevio.datasources.services.localservices.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.normevio.R;
import com.normevio.exceptions.SharedPreferencesOutOfMemoryException;

import timber.log.Timber;

public class LocalPreferences {

    /**
     * Selects which integer resource getTimeLimit returns.
     */
    public enum LimitKey {
        TIMESTAMP_1_MONTH,
        TIMESTAMP_72_HOURS,
        TIMESTAMP_24_HOURS
    }

    public final SharedPreferences sharedPreferences;
    /**
     * Shared by writes and reads, so stored Date fields parse back only because both sides use the
     * same date pattern.
     */
    public final Gson gson;
    public Context context;

    public LocalPreferences(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * Returns null when the key is absent or the stored text doesn't parse into type. String
     * requests skip Gson and return the stored text as it is.
     */
    public <T> T getFromPreferences(String key, Class<T> type) {
        if (sharedPreferences.contains(key)) {
            String value = sharedPreferences.getString(key, "");
            if (type == String.class) {
                return (T) value;
            }
            try {
                return gson.fromJson(value, type);
            } catch (Exception e) {
                // type is different than serialize data, data corrupted
                return null;
            }
        }
        return null;
    }

    /**
     * Each constant maps to its own integer resource. The default branch, which reads
     * timestamp_1_min, matches none of the current constants.
     */
    public final int getTimeLimit(LimitKey key) {
        switch (key) {
            case TIMESTAMP_1_MONTH:
                return context.getResources().getInteger(R.integer.timestamp_1_month);
            case TIMESTAMP_72_HOURS:
                return context.getResources().getInteger(R.integer.timestamp_72_hours);
            case TIMESTAMP_24_HOURS:
                return context.getResources().getInteger(R.integer.timestamp_24_hours);
            default:
                return context.getResources().getInteger(R.integer.timestamp_1_min);
        }
    }

    /**
     * Reads false when nothing is stored, the entry doesn't parse, or it was written for a
     * different user, so a flag set for one user is never returned for another.
     */
    public boolean getFlag(String flagName, String userId) {
        UserBooleanFlag flagValue = getFromPreferences(flagName, UserBooleanFlag.class);
        if (flagValue != null && userId.equals(flagValue.getUserId())) {
            return flagValue.getEnabled();
        }
        return false;
    }

    /**
     * Writes asynchronously through apply. If serializing a large value runs out of memory, the
     * error is logged with the key and the write is skipped.
     */
    public <T> void putToPreferences(String key, T value) {
        try {
            String json = gson.toJson(value);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, json);
            editor.apply();
        } catch (OutOfMemoryError e) {
            Timber.e(new SharedPreferencesOutOfMemoryException(key));
        }
    }

    public boolean getBoolean(String key) {
        // A flag never written reads as true, so a one-time step is still pending.
        return sharedPreferences.getBoolean(key, true);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * One entry per flagName holds a single user, so writing for a new user replaces the previous
     * user's value.
     */
    public void putFlag(String flagName, String userId, boolean value) {
        putToPreferences(flagName, new UserBooleanFlag(userId, value));
    }
}
