/*
 * Keeps login state and a few UI choices in one private SharedPreferences file: the logged-in id
 * and flag, the selected bulan and tahun, and a type string. Each setter writes with apply, which
 * updates the in-memory values at once and saves to disk in the background. logoutUser clears the
 * whole file, including bulan, tahun and type.
 */
package com.dordatra.apps.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String PREF_NAME = "DordatraSession";
    private static final String KEY_ID = "id";
    private static final String KEY_IS_LOGIN = "isLoggedIn";
    private static final String KEY_BULAN = "bulan";
    private static final String KEY_TAHUN = "tahun";
    private static final String KEY_TYPE = "type";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(int id) {
        pref.edit().putInt(KEY_ID, id).putBoolean(KEY_IS_LOGIN, true).apply();
    }

    public void logoutUser() {
        pref.edit().clear().apply();
    }

    /**
     * Returns 0 when no session was created or after logout.
     */
    public int getId() {
        return pref.getInt(KEY_ID, 0);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGIN, false);
    }

    public void createSpinnerBulan(int bulan) {
        pref.edit().putInt(KEY_BULAN, bulan).apply();
    }

    public int getBulan() {
        return pref.getInt(KEY_BULAN, 0);
    }

    public void createSpinnerTahun(int tahun) {
        pref.edit().putInt(KEY_TAHUN, tahun).apply();
    }

    public int getTahun() {
        return pref.getInt(KEY_TAHUN, 0);
    }

    public void createType(String type) {
        pref.edit().putString(KEY_TYPE, type).apply();
    }

    /**
     * Never returns null: an absent key yields the default empty string.
     */
    public String getType() {
        String type = pref.getString(KEY_TYPE, "");
        return type == null ? "" : type;
    }
}
