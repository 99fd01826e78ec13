/*
 * Base for the Robolectric screen tests. Before each test it empties the default Realm and starts
 * a fresh StubServer, and after the test it stops that server; JUnit runs these superclass @Before
 * methods before a subclass's own, so subclass setup always sees an empty store. The helpers start
 * screens, seed a logged-in member and a language choice, and read views and toasts. settle() is
 * the common wait behind start and click: requests run on OkHttp threads and their callbacks come
 * back through the main looper, so both sides must go quiet.
 */
package com.dordatra.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.EncryptionApi;
import com.dordatra.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.util.Locale;

/** Base of the screen tests: a fresh stand-in backend, an empty store and helpers to wait for the network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // Retrofit delivers callbacks on the main looper only on "Dalvik"; elsewhere it runs them on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * A new server is made for every test; tests add members or routes to it, or stop it to make
     * every request fail to connect.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Clears rows left by the previous test, so the language and login rows have to be written
        // again in each test.
        Realm.getDefaultInstance().deleteAll();
        server = new StubServer().start();
    }

    @org.junit.After
    public void stopServer() {
        server.stop();
    }

    /** Waits until the stand-in has answered every request and the main looper has run the callbacks. */
    protected void settle() {
        // quiet counts consecutive rounds with no traffic. Five in a row, about 100 ms of 20 ms
        // sleeps, end the loop, and 500 rounds, about 10 s, cap it even if traffic never stops.
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            // Queued main-looper work runs first, so a callback can issue a follow-up request
            // before this round's check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A request still pending at the server, or an OkHttp call thread still alive, resets
            // the count, so a chain of dependent requests is awaited to its end.
            quiet = server.pending() == 0 && !callInFlight() ? quiet + 1 : 0;
        }
        // This last idle runs callbacks that were posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request not yet at the stand-in: OkHttp names its thread "OkHttp <url>" while it runs a call. */
    private static boolean callInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The prefix matches only threads named for http URLs; a thread running a call to some
            // other scheme is not counted.
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Starts a screen as the platform does and waits for its first requests. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // With no intent, Robolectric supplies a default one. setup() takes the screen through
        // create, start, post-create, resume and visible before settle() waits for its first
        // requests.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(screen)
                : Robolectric.buildActivity(screen, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Registers a member on the stand-in and logs it in on the device, as LoginActivity leaves it. */
    protected User login(Activity activity) {
        JsonObject member = new JsonObject();
        // Ids follow the number of members already registered, so the first login in a test gets
        // id 1. pesananDiServer relies on this when it queries id_members=1.
        member.addProperty("id", server.members.size() + 1);
        member.addProperty("nama", "Budi Santoso");
        member.addProperty("email", "budi@example.com");
        member.addProperty("password", "rahasia");
        member.addProperty("jenis_kelamin", "Laki-laki");
        member.addProperty("no_hp", "081234567890");
        member.addProperty("tempat_lahir", "Merak");
        member.addProperty("tanggal_lahir", "1990-05-17");
        member.addProperty("alamat", "Jl. Pelabuhan 1");
        member.addProperty("level_point", "Silver");
        server.members.add(member);
        // The local User is parsed from the same JSON, so the device and server copies agree on
        // every field.
        User user = StubServer.GSON.fromJson(member, User.class);
        // Only the device copy is changed here: it stores EncryptionApi.password of the id and the
        // plain password, while the server's JSON keeps the plain text.
        user.setPassword(EncryptionApi.password(user.getId(), "rahasia"));
        new RealmController(activity).addLoginModel(user);
        // The session is opened only after the Realm row has been written, and it carries just the
        // member's id.
        new SessionManager(activity).createLoginSession(user.getId());
        return user;
    }

    /** Chooses the app's language ("id" or "en") as SettingActivity leaves it. */
    protected void bahasa(String kode) {
        GantiBahasa bahasa = new GantiBahasa();
        bahasa.setId(1);
        bahasa.setBahasa(kode);
        // A throwaway activity only provides the Context that RealmController needs. Id 1 is also
        // the row that BeritaTestBase writes.
        new RealmController(Robolectric.buildActivity(Activity.class).get()).gantiBahasa(bahasa);
        // The JVM default locale changes as well, so any formatting that reads Locale.getDefault
        // follows the chosen language.
        Locale.setDefault(new Locale(kode));
    }

    /** The next screen the activity started, or null. */
    protected Intent nextStarted(Activity activity) {
        // Each call consumes the recorded start, so a second call returns the start after it, or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // settle() after the tap lets every request the click triggers finish before the caller
        // asserts.
        view.performClick();
        settle();
    }

    protected String toast() {
        // Returns the text of the most recent toast, or null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
