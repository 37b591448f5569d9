/*
 * Checks the settings screen against the backend and the app's shared preferences. Stealth mode is
 * written to the container, the preferences and the server. A second toggle through an API built
 * with the wrong key must leave all local state at true. Notification and user-filter choices must
 * survive destroying the screen and opening it again. The status section must follow location
 * permission and a newer version code, and the version-info sheet, update download and support
 * link are checked.
 */
package app.selsabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.handlers.SelsaBexHelloResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private AppContainer app;

    @Before
    public void signIn() throws Exception {
        app = TestScreens.signIn();
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Reads back the server's stealth flag, which the hello reply delivers as the argument of
     * setStealth.
     */
    private boolean stealthOnTheServer() throws Exception {
        return TestBackend.call(r -> app.api.hello(r.as(SelsaBexHelloResponseHandler.class)), "onSuccess").<Boolean>arg("setStealth");
    }

    @Test
    public void stealthModeIsSavedAndRevertedWhenRefused() throws Exception {
        SettingsActivity settings = open();
        SwitchMaterial stealth = settings.findViewById(R.id.switchStealthMode);
        assertFalse(stealth.isChecked());
        stealth.performClick();
        // The toast signals that the change was accepted, so the local checks after it run on
        // settled state.
        TestBackend.await(() -> "Stealth mode updated successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(app.isMyStealthModeEnabled());
        assertTrue(app.getSharedPreferences().getBoolean("stealthMode", false));
        assertTrue(stealthOnTheServer());

        // The stand-in refuses a client with another key.
        app.api = TestBackend.newApi(app.getMyUserId(), "not-the-key", null);
        stealth.performClick();
        // The switch flips off on click and must come back on once the change is refused.
        TestBackend.await(() -> stealth.isChecked());
        assertTrue(app.isMyStealthModeEnabled());
        assertTrue(app.getSharedPreferences().getBoolean("stealthMode", false));
    }

    @Test
    public void notificationsAndUserFilterAreKept() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        first.get().findViewById(R.id.switchNotifications).performClick();
        ((Spinner) first.get().findViewById(R.id.spinnerUserFilter)).setSelection(SettingsActivity.USER_FILTER_WEEKLY);
        // Idling runs the selection callback so the preferences are written before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences().getBoolean("notificationsEnabled", false));
        assertEquals(168, MapsActivity.maxPositionAgeHours(app.getSharedPreferences()));
        // Tearing the first screen down makes the second one read its state only from the
        // preferences.
        first.pause().stop().destroy();

        SettingsActivity again = open();
        assertTrue(((SwitchMaterial) again.findViewById(R.id.switchNotifications)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerUserFilter)).getSelectedItemPosition());
    }

    @Test
    public void statusUpdateVersionInfoAndSupport() {
        SettingsActivity settings = open();
        // With no location permission the denied text shows, and with no newer version known the
        // update box is hidden.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.textLocationServicesDenied).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.layoutUpdateAvailable).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The newer version and the coarse permission only show after a new screen is opened, so
        // both are read when the screen is created.
        app.setLatestVersionCode(108);
        app.setLatestVersionName("0.1.8");
        settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.textLocationServicesCoarse).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutUpdateAvailable).getVisibility());
        assertEquals(settings.getString(R.string.settings_update_version_available, "0.1.8"),
                ((TextView) settings.findViewById(R.id.textLatestVersion)).getText().toString());
        settings.findViewById(R.id.buttonDownloadUpdate).performClick();
        // The download button starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, TestScreens.nextStarted().getAction());

        settings.findViewById(R.id.buttonVersionInfo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("First test release.", ((TextView) sheet.findViewById(R.id.textVersionInfo)).getText().toString());
        // Copy puts the version text on the clipboard and closes the sheet.
        sheet.findViewById(R.id.buttonSheetCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("First test release.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        settings.findViewById(R.id.buttonContactSupport).performClick();
        assertEquals(SupportActivity.class.getName(), TestScreens.nextStarted().getComponent().getClassName());
    }
}
