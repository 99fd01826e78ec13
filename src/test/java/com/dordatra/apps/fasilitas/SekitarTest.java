/*
 * Tests the nearby-ports map screen with the device placed by a simulated GPS fix near Ketapang.
 * The @Before method enables GPS, simulates the fix, grants fine location, and then starts
 * MainActivity so that it can store the location. Each test opens PetaSekitarPelabuhanActivity
 * from the hub. The search page lists matching places and fills a place card. The second ViewPager
 * page lists ports ordered by distance, with the same search box filtering them.
 */
package com.dordatra.apps.fasilitas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.DetailPelabuhanTerdekatActivity;
import com.dordatra.apps.ui.activity.FasilitasActivity;
import com.dordatra.apps.ui.activity.MainActivity;
import com.dordatra.apps.ui.activity.PetaSekitarPelabuhanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class SekitarTest extends FasilitasBase {

    /** The device stands 3 km from Ketapang; MainActivity stored that location. */
    @Before
    public void location() {
        LocationManager locationManager = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-8.16);
        location.setLongitude(114.38);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // The permission is granted on the application, so every activity started afterwards may
        // read location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(MainActivity.class, null);
    }

    private PetaSekitarPelabuhanActivity peta() {
        FasilitasActivity fasilitas = start(FasilitasActivity.class, null);
        click(fasilitas, R.id.bPetaPelabuhan);
        PetaSekitarPelabuhanActivity peta = start(PetaSekitarPelabuhanActivity.class, nextStarted(fasilitas));
        // The two lists load separately, so the helper waits for each before returning.
        loaded(peta, R.id.listView);
        loaded(peta, R.id.lvPelabuhanTerdekat);
        return peta;
    }

    private PetaSekitarPelabuhanActivity terdekat() {
        PetaSekitarPelabuhanActivity peta = peta();
        ((ViewPager) peta.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        return peta;
    }

    @Test
    public void searchAroundMeShowsThePickedPlace() {
        PetaSekitarPelabuhanActivity peta = peta();
        setText(peta, R.id.etSearch, "gili");
        assertTrue(shown(peta, R.id.searchViewGroup));
        assertEquals(Arrays.asList("Pelabuhan Gilimanuk"), rows(peta, R.id.listView, R.id.tvKota));
        // Picking the result closes the search view and fills the place card with the name, the
        // address and the distance from the simulated fix.
        row(peta, R.id.listView, 0).findViewById(R.id.bSearch).performClick();
        settle();
        assertFalse(shown(peta, R.id.searchViewGroup));
        assertEquals("Pelabuhan Gilimanuk", text(peta, R.id.tvNamaSekitar));
        assertEquals("Jl. Raya Gilimanuk, Jembrana, Bali", text(peta, R.id.tvAlamatSekitar));
        assertEquals("6 KM", text(peta, R.id.tvJarakSekitar));
    }

    @Test
    public void searchWorksAfterGpsIsTurnedOnFromThePrompt() {
        LocationManager locationManager = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off at start, the screen shows the respon_gps_off alert. Search must still work
        // once GPS is turned on again.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PetaSekitarPelabuhanActivity peta = start(PetaSekitarPelabuhanActivity.class, null);
        assertEquals(peta.getString(R.string.respon_gps_off), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        setText(peta, R.id.etSearch, "gili");
        assertEquals(Arrays.asList("Pelabuhan Gilimanuk"), rows(peta, R.id.listView, R.id.tvKota));
    }

    @Test
    public void nearestPortsByDistanceFilteredBySearch() {
        PetaSekitarPelabuhanActivity peta = terdekat();
        // On the nearest page the search hint changes to Cari pelabuhan terdekat.
        assertEquals("Cari pelabuhan terdekat", ((EditText) peta.findViewById(R.id.etSearch)).getHint().toString());
        assertEquals(Arrays.asList("Pelabuhan Ketapang", "Pelabuhan Gilimanuk", "Pelabuhan Lembar", "Pelabuhan Merak",
                "Pelabuhan Bakauheni"), rows(peta, R.id.lvPelabuhanTerdekat, R.id.tvPelabuhan));
        // Ports are ordered by rising distance from the fix in whole kilometres: 2, 6, 196, 956,
        // 985. The list writes these without a space, while the cards write 6 KM.
        assertEquals(Arrays.asList("2KM", "6KM", "196KM", "956KM", "985KM"), rows(peta, R.id.lvPelabuhanTerdekat, R.id.tvKilometer));
        // On this page the same search box filters the nearest list by name.
        setText(peta, R.id.etSearch, "lem");
        assertEquals(Arrays.asList("Pelabuhan Lembar"), rows(peta, R.id.lvPelabuhanTerdekat, R.id.tvPelabuhan));
    }

    @Test
    public void nearbyPortDetail() {
        PetaSekitarPelabuhanActivity peta = terdekat();
        row(peta, R.id.lvPelabuhanTerdekat, 0).findViewById(R.id.bDetailTerdekat).performClick();
        Intent intent = nextStarted(peta);
        DetailPelabuhanTerdekatActivity detail = start(DetailPelabuhanTerdekatActivity.class, intent);
        assertEquals("Pelabuhan Ketapang", text(detail, R.id.tvTitleToolbar));
        assertEquals("Jl. Gatot Subroto, Ketapang, Banyuwangi", text(detail, R.id.tvAlamat));
        // The detail shows Ketapang at 2 KM, the same distance the list shows as 2KM.
        assertEquals("2 KM", text(detail, R.id.tvKilometer));
    }
}
