// Stand-in for Localization Activity (akexorcist): an AppCompatActivity whose setLanguage applies the locale and recreates the screen on a change.
package com.akexorcist.localizationactivity.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The last language set (kept as the JVM default locale) also applies to screens opened later.
        applyLocale(Locale.getDefault());
        super.onCreate(savedInstanceState);
    }

    public void setLanguage(String language) {
        Locale locale = new Locale(language);
        boolean changed = !locale.getLanguage().equals(getResources().getConfiguration().locale.getLanguage());
        // The language is kept only as the JVM default locale and is lost with the process; the
        // library saves it in its preferences.
        Locale.setDefault(locale);
        applyLocale(locale);
        if (changed) {
            recreate();
        }
    }

    private void applyLocale(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
