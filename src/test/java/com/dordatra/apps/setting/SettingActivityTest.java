/*
 * Drives SettingActivity: its two language buttons, its sound switch and the rows that open static
 * pages in DetailWebViewActivity. Each setting is checked on a newly started SettingActivity,
 * because the change is expected to show on the next screen rather than on the one already open.
 */
package com.dordatra.apps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dordatra.apps.R;
import com.dordatra.apps.db.SoundState;
import com.dordatra.apps.ui.activity.DetailWebViewActivity;
import com.dordatra.apps.ui.activity.SettingActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;

public class SettingActivityTest extends SettingTest {

    @Test
    public void switchingLanguageChangesTheNextScreen() {
        SettingActivity setting = start(SettingActivity.class, null);
        assertEquals("Pengaturan", text(setting, R.id.tvTitleToolbar));

        // The English choice is read from a newly started screen; the title of the screen already
        // open is not checked again.
        click(setting, R.id.bEng);
        SettingActivity next = start(SettingActivity.class, null);
        assertEquals("Settings", text(next, R.id.tvTitleToolbar));
        assertTrue(text(next, R.id.tvVersionApps).startsWith("Version "));

        // Pressing bIna on the English screen brings the Indonesian title back for the next
        // screen.
        click(next, R.id.bIna);
        assertEquals("Pengaturan", text(start(SettingActivity.class, null), R.id.tvTitleToolbar));
    }

    @Test
    public void soundSwitchKeepsItsState() {
        SettingActivity setting = start(SettingActivity.class, null);
        SwitchButton sound = setting.findViewById(R.id.switch_button);
        assertTrue(sound.isChecked());

        // settle lets the toggle be handled before SoundState is read, which proves the choice was
        // stored. The new screen's switch must then come up off because of it.
        sound.toggle();
        settle();
        assertFalse(new SoundState(setting).isSoundOn());
        SettingActivity next = start(SettingActivity.class, null);
        assertFalse(((SwitchButton) next.findViewById(R.id.switch_button)).isChecked());
    }

    @Test
    public void eachStaticPageOpensWithItsContent() {
        SettingActivity setting = start(SettingActivity.class, null);
        int[] rows = {R.id.bPersyaratanLayanan, R.id.bKebijakanPribadi, R.id.bAbout};
        String[] titles = {"Persyaratan Layanan", "Kebijakan Pribadi", "Tentang Aplikasi"};
        String[] contents = {"menyetujui persyaratan layanan", "Data pribadi Anda", "layanan penyeberangan"};
        // rows, titles and contents are parallel arrays: the i-th row must open a page with the
        // i-th title and HTML that contains the i-th phrase.
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            Intent intent = nextStarted(setting);
            assertEquals(DetailWebViewActivity.class.getName(), intent.getComponent().getClassName());

            // The captured intent is started by hand, so the page receives exactly the extras the
            // row put into it.
            DetailWebViewActivity page = start(DetailWebViewActivity.class, intent);
            assertEquals(titles[i], text(page, R.id.tvTitleToolbar));
            WebView webView = page.findViewById(R.id.webView);
            assertTrue(shadowOf(webView).getLastLoadData().data.contains(contents[i]));
        }
    }
}
