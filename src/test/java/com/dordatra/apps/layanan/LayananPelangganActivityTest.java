/*
 * Checks the customer-service menu by pressing each entry and reading the intent or pop-up it
 * produces. The call pop-up needs CALL_PHONE: while the permission is missing, the first tap only
 * requests it, and the tap after it is granted dials. The Twitter entry either shares straight to
 * the Twitter app or offers to install it, depending on whether the package manager can find that
 * app.
 */
package com.dordatra.apps.layanan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.HubungiKamiActivity;
import com.dordatra.apps.ui.activity.LayananPelangganActivity;
import com.dordatra.apps.ui.activity.survey.DetailSurveyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LayananPelangganActivityTest extends LayananTest {

    @Test
    public void callPopUpAsksForThePermissionThenStartsTheDial() {
        LayananPelangganActivity activity = start(LayananPelangganActivity.class, null);
        click(activity, R.id.bCallCenter);
        // The permission is not yet granted, so this tap only requests CALL_PHONE and starts
        // nothing.
        clickDialog(R.id.bPanggil);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The same pop-up is still the latest, so a second tap after the grant starts ACTION_CALL
        // and closes it.
        clickDialog(R.id.bPanggil);
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(000)-000", call.getDataString());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void smsPopUpStartsTheSmsComposer() {
        LayananPelangganActivity activity = start(LayananPelangganActivity.class, null);
        click(activity, R.id.bSMSCenter);
        // The SMS composer is reached through ACTION_VIEW with the SMS MIME type, and the number
        // is carried in the "address" extra.
        clickDialog(R.id.bKirimPesan);
        Intent sms = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("0800000000", sms.getStringExtra("address"));
    }

    @Test
    public void twitterSharesOrOffersTheInstall() {
        LayananPelangganActivity activity = start(LayananPelangganActivity.class, null);
        click(activity, R.id.bTwitter);
        // No activity yet answers a text/plain ACTION_SEND, so the tap shows an AlertDialog. Its
        // positive button opens the market page for `com.twitter.android`.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=com.twitter.android", nextStarted(activity).getDataString());

        // Registering this ResolveInfo for text/plain ACTION_SEND makes the app find the Twitter
        // package, so the share goes straight to it.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        // A new screen is started after the registration, and its tap shares with the preset
        // handle and hashtags.
        activity = start(LayananPelangganActivity.class, null);
        click(activity, R.id.bTwitter);
        Intent tweet = nextStarted(activity);
        assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
        assertEquals("@examplehandle #ExampleTagOne #ExampleTagTwo #ExampleTag000", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void entriesOpenSurveyMenuAndContactUs() {
        LayananPelangganActivity activity = start(LayananPelangganActivity.class, null);
        // Each entry starts its screen directly, and `nextStarted` is read after each click so
        // that the two intents stay apart.
        click(activity, R.id.bSurvey);
        assertEquals(DetailSurveyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.bHubungiKami);
        assertEquals(HubungiKamiActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
