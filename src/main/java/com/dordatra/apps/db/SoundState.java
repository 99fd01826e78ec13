/*
 * Persists one sound on/off flag in its own private SharedPreferences file, apart from the session
 * file, so SessionManager.logoutUser does not reset it.
 */
package com.dordatra.apps.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SoundState {

    private static final String PREF_NAME = "DordatraSound";
    private static final String KEY_SOUND = "sound_on";

    private final SharedPreferences pref;

    public SoundState(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to on until setSound is called.
     */
    public boolean isSoundOn() {
        return pref.getBoolean(KEY_SOUND, true);
    }

    public void setSound(boolean soundOn) {
        pref.edit().putBoolean(KEY_SOUND, soundOn).apply();
    }
}
