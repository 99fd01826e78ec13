/*
 * Runs the app as a user would rather than asserting on it. Each screen is opened from the intent
 * the previous one started, and the run drives the splash, register, login and profile tab. After
 * each step, show prints the visible texts and saves a PNG of the window. Native graphics mode
 * lets decor.draw paint real pixels, and the qualifiers fix a 360×640 dp xhdpi screen. show must
 * be given a screen that has been laid out, since it sizes the picture from the window.
 */
package com.dordatra.apps.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the app from the manifest's launcher with the stand-in
 * backend running, follows the splash, registers and logs in a member on the login screen and reaches the main
 * screen, printing each screen's texts and writing it to target/screens/*.png. Plain `mvn test` skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashTest.grantPermissions();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent comes from the manifest's launcher entry, so the first screen is
        // whatever the app declares, opened through the same open as the rest.
        Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        show(splash, "splash");

        // waitForNext gives null when nothing started in time; open then fails on the null intent.
        Activity login = open(SplashTest.waitForNext(splash));
        show(login, "login");

        click(login, R.id.tvDaftar);
        type(login, R.id.etNama, "Rina Lestari");
        type(login, R.id.etNoHp, "081377778888");
        type(login, R.id.etEmailDaftar, "rina@example.com");
        type(login, R.id.etPasswordDaftar, "pelabuhan1");
        type(login, R.id.etTempatLahir, "Ketapang");
        // Clicking the date field opens a DatePickerDialog. DatePicker months count from zero, so
        // 7 picks the eighth month. The positive button hands the chosen date back to the field.
        click(login, R.id.etTanggalLahir);
        DatePickerDialog tanggal = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tanggal.updateDate(1994, 7, 21);
        tanggal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(login, R.id.etAlamat, "Jl. Pelabuhan Baru 12, Banyuwangi");
        show(login, "register");
        click(login, R.id.bDaftar);
        // The toast is printed, not checked, so a failed registration shows only in the output and
        // in the login that follows.
        System.out.println("toast: " + toast());

        // Only the password is typed, because registration leaves the new email in the login form.
        type(login, R.id.etPassword, "pelabuhan1");
        click(login, R.id.bLogin);
        Activity main = open(nextStarted(login));
        show(main, "main");
        click(main, R.id.tabProfile);
        show(main, "main-profile");
    }

    /**
     * Builds the activity named by the intent and passes it that intent, so its extras reach it.
     * setup takes it to the resumed state, and settle runs what it posted.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void show(Activity activity, String name) throws Exception {
        // Picasso hands its pictures over in batches on the device's clock: let some of it pass.
        for (int i = 0; i < 5; i++) {
            // Five rounds each move the main looper on by 300 ms, 1.5 s of looper time in all. A
            // short real sleep between rounds lets work on other threads post back.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        texts(decor);
        // The bitmap takes the window's laid-out size, about 720×1280 px for this 360×640 dp
        // screen at xhdpi's double density.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens on
        // first use.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private void texts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden layout such as the
        // register form is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty EditText prints its hint in brackets, so the form's fields still appear in
            // the listing. Buttons are TextViews too, so their labels print as well.
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
