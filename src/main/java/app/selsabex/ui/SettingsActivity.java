/*
 * Drives the settings screen, which shows and changes the user's stealth mode, notifications and
 * user-list filter, and also shows location permission status, the app version and an update
 * notice. onCreate finds the views, fills the spinner, attaches listeners and reads the latest
 * known version from the AppContainer once. onResume then reloads each control from the
 * AppContainer and SharedPreferences, detaching listeners or raising isSpinnerInitializing so that
 * these loads are not taken as user edits. User edits come back through onClick, onCheckedChanged
 * and onItemSelected, which write to the AppContainer and preferences; only stealth mode is also
 * sent to the server, and it is reverted if that call fails.
 */
package app.selsabex.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexSetUserStealthModeResponseHandler;
import app.selsabex.util.BottomBarHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class SettingsActivity extends AppCompatActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener {
    private static final String TAG = "GM-SettingsActivity";
    
    // User filter constants
    public static final int USER_FILTER_ONLINE = 0;  // Only online
    /**
     * These values are also the spinner positions: setupUserFilterSpinner adds the labels in the
     * order online, recent, weekly, and the selected position is stored as-is under the
     * "userFilter" preference key.
     */
    public static final int USER_FILTER_RECENT = 1;  // Recently + online
    public static final int USER_FILTER_WEEKLY = 2;  // Within the last week

    /**
     * The Application cast to AppContainer; it supplies the stealth, notification and god-mode
     * flags, the SharedPreferences, the server api and the latest version info.
     */
    private AppContainer appContainer;
    private BottomBarHelper bottomBarHelper;


    // UI elements
    private MaterialButton buttonVersionInfo;
    private SwitchMaterial mStealthMode;
    private SwitchMaterial mNotifications;
    private TextView mLocationServicesCoarse;
    private TextView mLocationServicesFine;
    private TextView mLocationServicesDenied;
    private TextView mApplicationVersion;
    /**
     * Section shown or hidden in onResume, depending on the god-mode flag.
     */
    private View mLayoutGodMode;
    private TextView mTextGodModeStatus;
    private MaterialButton buttonContactSupport;

    private Spinner mSpinnerUserFilter;
    /**
     * Stays hidden unless updateVersionDisplay finds a newer version code together with a version
     * name.
     */
    private LinearLayout mLayoutUpdateAvailable;
    private TextView mTextLatestVersion;
    private MaterialButton mButtonDownloadUpdate;

    // Spinner initialization flag to prevent triggering during setup
    private boolean isSpinnerInitializing = true;

    // Update checking
    private String latestVersionName = null;
    /**
     * Both stay null unless checkForUpdates finds a non-empty name or a code above 0 in the
     * AppContainer; null means no update is shown.
     */
    private Integer latestVersionCode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate");

        // Get AppContainer
        appContainer = (AppContainer) getApplication();
        // Inflate the layout
        setContentView(R.layout.activity_settings);

        // Must run before any other step here, because every later step uses the view fields it
        // assigns.
        initializeViews();
        setupBottomBar();
        // Update version display
        try {
            // If the lookup fails, the text keeps whatever the layout gives it and the screen
            // still opens.
            mApplicationVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "onCreate: Error getting the version name", e);
        }
        // Setup user filter spinner
        setupUserFilterSpinner();

        // Set up button listeners
        buttonVersionInfo.setOnClickListener(this);
        // Listeners are attached here; onResume later sets the saved values with the switch
        // listeners detached, so loading a value does not count as a user change.
        mStealthMode.setOnCheckedChangeListener(this);
        mNotifications.setOnCheckedChangeListener(this);
        buttonContactSupport.setOnClickListener(this);
        mButtonDownloadUpdate.setOnClickListener(this);

        // Set up spinner listener
        mSpinnerUserFilter.setOnItemSelectedListener(this);


        // Check for updates and update visibility
        checkForUpdates();




    }

    private void initializeViews() {
        buttonVersionInfo = findViewById(R.id.buttonVersionInfo);
        mStealthMode = findViewById(R.id.switchStealthMode);
        mNotifications = findViewById(R.id.switchNotifications);
        mLocationServicesCoarse = findViewById(R.id.textLocationServicesCoarse);
        mLocationServicesFine = findViewById(R.id.textLocationServicesFine);
        mLocationServicesDenied = findViewById(R.id.textLocationServicesDenied);
        mApplicationVersion = findViewById(R.id.textApplicationVersion);
        mLayoutGodMode = findViewById(R.id.layoutGodMode);
        mTextGodModeStatus = findViewById(R.id.textGodModeStatus);
        buttonContactSupport = findViewById(R.id.buttonContactSupport);

        mSpinnerUserFilter = findViewById(R.id.spinnerUserFilter);
        mLayoutUpdateAvailable = findViewById(R.id.layoutUpdateAvailable);
        mTextLatestVersion = findViewById(R.id.textLatestVersion);
        mButtonDownloadUpdate = findViewById(R.id.buttonDownloadUpdate);
    }

    private void setupBottomBar() {
        try {
            // Any failure is caught and only reported with a toast, so the rest of the screen
            // still works without the bottom bar.
            bottomBarHelper = new BottomBarHelper(this);
            bottomBarHelper.setButtonHighlighted(BottomBarHelper.ButtonType.SETTINGS, true);
            bottomBarHelper.setFabContentDescription(getString(R.string.appbar_map_navigation));
        } catch (Exception e) {
            Log.e(TAG, "setupBottomBar: failed to initialize bottom bar", e);
            Toast.makeText(this, "Navigation setup failed", Toast.LENGTH_SHORT).show();
        }
    }



    private void setupUserFilterSpinner() {
        Log.v(TAG, "setupUserFilterSpinner");
        
        // Create adapter for spinner options
        String[] options = {
            getString(R.string.settings_user_filter_online),
            getString(R.string.settings_user_filter_recent),
            getString(R.string.settings_user_filter_weekly)
        };
        
        // The order of options must match the USER_FILTER_* constants, because a spinner position
        // is saved directly as the filter value.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_item,
            options
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerUserFilter.setAdapter(adapter);
        
        Log.d(TAG, "setupUserFilterSpinner: Spinner configured with 3 options");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.v(TAG, "onStop");
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");

        // Every return to the screen reloads each control from its stored state, so changes made
        // elsewhere show up here.
        loadStealthModeStatus();
        // The notifications switch shows the saved choice, with its listener off meanwhile.
        mNotifications.setOnCheckedChangeListener(null);
        mNotifications.setChecked(appContainer.isNotificationsEnabled());
        mNotifications.setOnCheckedChangeListener(this);
        updateGodModeVisibility();
        // Runs after onCreate has attached the spinner listener; isSpinnerInitializing keeps this
        // programmatic selection from being saved.
        loadUserFilterSetting();
        // Uses only the version fields cached by checkForUpdates in onCreate; the AppContainer is
        // not read again on resume.
        updateVersionDisplay();
        updateLocationServicesStatus();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");

    }

    @Override
    public void onClick(@NonNull View view) {
        // Clicks are told apart by comparing view identity with the stored button fields; any
        // other view is only logged.
        Log.v(TAG, "onClick:" + view.toString());

        // Handle button clicks
        if (view == buttonContactSupport) {
            Log.d(TAG, "onClick: contact support button");
            try {
                Intent supportIntent = new Intent(this, SupportActivity.class);
                startActivity(supportIntent);
            } catch (Exception e) {
                Log.e(TAG, "onClick: failed to open support activity", e);
                Toast.makeText(this, "Could not open support", Toast.LENGTH_SHORT).show();
            }
        } else if (view == mButtonDownloadUpdate) {
            Log.d(TAG, "onClick: download update button");
            openDownloadLink();
        } else if (view == buttonVersionInfo) {
            Log.d(TAG, "onClick: version info button");
            showVersionInfoBottomSheet();
        } else {
            Log.d(TAG, "onClick: undefined view " + view);
        }
    }

    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        Log.v(TAG, "onCheckedChanged:" + buttonView.toString() + " " + isChecked);

                // Only switches with this activity as listener reach here; during programmatic
                // loads the listener is detached, so these calls come from user toggles.
                if (buttonView == mStealthMode) {
            setStealthModeEnabled(isChecked);
                } else if (buttonView == mNotifications) {
            setNotificationsEnabled(isChecked);
        } else {
            Log.d(TAG, "onCheckedChanged: undefined view");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.v(TAG, "onItemSelected: position=" + position);
        
        // Selections made while isSpinnerInitializing is true are ignored, including any before
        // loadUserFilterSetting first runs, because the field starts out true.
        if (parent == mSpinnerUserFilter && !isSpinnerInitializing) {
            saveUserFilterSetting(position);
            Log.d(TAG, "onItemSelected: User filter changed to " + position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing selected - not needed for this implementation
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button; returning true marks it as handled.
        onBackPressed();
        return true;
    }

    //
    // Stealth mode
    //

    private void loadStealthModeStatus() {
        Log.v(TAG, "loadStealthModeStatus");
        
        // The AppContainer value is the source of truth here; the switch only mirrors it.
        boolean stealthModeEnabled = appContainer.isMyStealthModeEnabled();
        
        // Temporarily remove listener to avoid triggering onCheckedChanged
        mStealthMode.setOnCheckedChangeListener(null);
        mStealthMode.setChecked(stealthModeEnabled);
        mStealthMode.setOnCheckedChangeListener(this);
        
        Log.d(TAG, "loadStealthModeStatus: Stealth mode is " + (stealthModeEnabled ? "enabled" : "disabled"));
    }

    /**
     * Applies the change locally first, then asks the server, and rolls every local change back if
     * the server call fails.
     */
    public void setStealthModeEnabled(boolean isChecked) {
        Log.v(TAG, "setStealthModeEnabled " + isChecked);
        
        // Read before the update, because the failure callback restores this value in the
        // AppContainer, the preferences and the switch.
        boolean previousStatus = appContainer.isMyStealthModeEnabled();
        
        // Update AppContainer first
        appContainer.setMyStealthMode(isChecked);
        
        // Save to SharedPreferences for persistence
        SharedPreferences sharedPreferences = appContainer.getSharedPreferences();
        // With no SharedPreferences, the change is kept only in the AppContainer and is not saved
        // under "stealthMode".
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("stealthMode", isChecked);
            editor.apply();
            Log.d(TAG, "setStealthModeEnabled: Stealth mode setting saved to preferences");
        }
        
        // Update server
        appContainer.api.setUserStealthMode(isChecked, new SelsaBexSetUserStealthModeResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "setStealthModeEnabled: Successfully updated stealth mode on server");
                Toast.makeText(SettingsActivity.this, "Stealth mode updated successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                // Rollback example: previousStatus false, the user turns the switch on and the
                // server fails, so the AppContainer and "stealthMode" go back to false and the
                // switch is unchecked with its listener detached, so the revert does not call
                // setStealthModeEnabled and the server again.
                Log.e(TAG, "setStealthModeEnabled: Failed to update stealth mode on server");
                
                // Revert changes on failure
                appContainer.setMyStealthMode(previousStatus);
                
                // Also revert SharedPreferences
                SharedPreferences sharedPreferences = appContainer.getSharedPreferences();
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("stealthMode", previousStatus);
                    editor.apply();
                    Log.d(TAG, "setStealthModeEnabled: Reverted stealth mode setting in preferences");
                }
                
                Toast.makeText(SettingsActivity.this,
                    getString(R.string.settings_stealth_mode_update_failed),
                    Toast.LENGTH_SHORT).show();
                
                // Revert the UI switch
                mStealthMode.setOnCheckedChangeListener(null);
                mStealthMode.setChecked(previousStatus);
                mStealthMode.setOnCheckedChangeListener(SettingsActivity.this);
            }
        });
    }

    //
    // Notifications
    //

    public void setNotificationsEnabled(boolean isChecked) {
        // Unlike stealth mode, this setting is only local: the AppContainer and the
        // "notificationsEnabled" preference are updated, with no server call and nothing to
        // revert.
        Log.v(TAG, "setNotificationsEnabled " + isChecked);

        // Update AppContainer.
        appContainer.setNotificationsEnabled(isChecked);

        // Save to shared preferences.
        SharedPreferences sharedPreferences = appContainer.getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("notificationsEnabled", isChecked);
            editor.apply();
        }
    }

    //
    // User Filter
    //

    private void loadUserFilterSetting() {
        Log.v(TAG, "loadUserFilterSetting");
        
        SharedPreferences sharedPreferences = appContainer.getSharedPreferences();
        if (sharedPreferences != null) {
            // The stored int is used directly as the spinner position; if nothing is stored yet,
            // position 1 (USER_FILTER_RECENT) is selected.
            int savedFilter = sharedPreferences.getInt("userFilter", USER_FILTER_RECENT);
            
            // Set initialization flag to prevent triggering saveUserFilterSetting
            isSpinnerInitializing = true;
            mSpinnerUserFilter.setSelection(savedFilter);
            isSpinnerInitializing = false;
            
            Log.d(TAG, "loadUserFilterSetting: Loaded user filter setting: " + savedFilter);
        } else {
            // Default to USER_FILTER_RECENT if preferences not available
            isSpinnerInitializing = true;
            mSpinnerUserFilter.setSelection(USER_FILTER_RECENT);
            isSpinnerInitializing = false;
            Log.d(TAG, "loadUserFilterSetting: SharedPreferences not available, using default");
        }
    }

    /**
     * Called only from onItemSelected with the spinner position; if preferences are unavailable,
     * the choice is lost and only logged.
     */
    private void saveUserFilterSetting(int filterValue) {
        Log.v(TAG, "saveUserFilterSetting: " + filterValue);
        
        SharedPreferences sharedPreferences = appContainer.getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("userFilter", filterValue);
            editor.apply();
            Log.d(TAG, "saveUserFilterSetting: Saved user filter setting: " + filterValue);
        } else {
            Log.e(TAG, "saveUserFilterSetting: SharedPreferences not available, cannot save setting");
        }
    }

    //
    // Location Services
    //

    private void updateLocationServicesStatus() {
        Log.v(TAG, "updateLocationServicesStatus");
        
        // Check current location permissions
        boolean fineLocationGranted = ActivityCompat.checkSelfPermission(this, 
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocationGranted = ActivityCompat.checkSelfPermission(this, 
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        
        // Fine access takes precedence, so if both permissions are granted only the fine text is
        // shown; each branch leaves exactly one of the three texts visible.
        if (fineLocationGranted) {
            // Fine location permission granted
            mLocationServicesCoarse.setVisibility(View.GONE);
            mLocationServicesFine.setVisibility(View.VISIBLE);
            mLocationServicesDenied.setVisibility(View.GONE);
            Log.d(TAG, "updateLocationServicesStatus: Fine location permission granted");
        } else if (coarseLocationGranted) {
            // Only coarse location permission granted
            mLocationServicesCoarse.setVisibility(View.VISIBLE);
            mLocationServicesFine.setVisibility(View.GONE);
            mLocationServicesDenied.setVisibility(View.GONE);
            Log.d(TAG, "updateLocationServicesStatus: Coarse location permission granted");
        } else {
            // No location permissions granted
            mLocationServicesCoarse.setVisibility(View.GONE);
            mLocationServicesFine.setVisibility(View.GONE);
            mLocationServicesDenied.setVisibility(View.VISIBLE);
            Log.d(TAG, "updateLocationServicesStatus: Location permissions denied");
        }
    }

    //
    // Version Information Bottom Sheet
    //

    private void showVersionInfoBottomSheet() {
        Log.v(TAG, "showVersionInfoBottomSheet");
        
        // Any failure while building or showing the sheet is caught and reported with a toast
        // instead of ending the activity.
        try {
            // Create bottom sheet dialog
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            
            // Inflate the bottom sheet layout
            View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_version_info, null);
            bottomSheetDialog.setContentView(bottomSheetView);
            
            // Get references to UI elements
            TextView textVersionInfo = bottomSheetView.findViewById(R.id.textVersionInfo);
            MaterialButton buttonCopy = bottomSheetView.findViewById(R.id.buttonSheetCopy);
            MaterialButton buttonClose = bottomSheetView.findViewById(R.id.buttonSheetClose);
            
            // Get version info from AppContainer
            String versionInfo;
            // Null, empty and whitespace-only info all use the fallback string, so the sheet never
            // shows a blank body.
            if (appContainer.getLatestVersionInfo() != null && !appContainer.getLatestVersionInfo().trim().isEmpty()) {
                // Use the latest version info
                versionInfo = appContainer.getLatestVersionInfo();
                Log.d(TAG, "showVersionInfoBottomSheet: Loaded version info from AppContainer");
            } else {
                // Fallback if no info available
                versionInfo = getString(R.string.settings_application_version_info_unavailable);
                Log.d(TAG, "showVersionInfoBottomSheet: No version info available in AppContainer");
            }
            
            // Configure the TextView for monospace formatting
            textVersionInfo.setTypeface(android.graphics.Typeface.MONOSPACE);
            textVersionInfo.setText(versionInfo);
            
            // Set up copy button
            String finalVersionInfo = versionInfo;
            // Copies the same text that is shown, held in the effectively final finalVersionInfo
            // that the lambda captures, then closes the sheet.
            buttonCopy.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("SelsaBex Version Info", finalVersionInfo);
                clipboard.setPrimaryClip(clip);
                
                Toast.makeText(this, "Informazioni copiate negli appunti", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "showVersionInfoBottomSheet: Version info copied to clipboard");
                bottomSheetDialog.dismiss();
            });
            
            // Set up close button
            buttonClose.setOnClickListener(v -> {
                Log.d(TAG, "showVersionInfoBottomSheet: Bottom sheet closed by user");
                bottomSheetDialog.dismiss();
            });
            
            // Show the bottom sheet
            bottomSheetDialog.show();
            Log.d(TAG, "showVersionInfoBottomSheet: Bottom sheet displayed successfully");
            
        } catch (Exception e) {
            Log.e(TAG, "showVersionInfoBottomSheet: Error creating bottom sheet", e);
            Toast.makeText(this, "Errore nel mostrare le informazioni versione", Toast.LENGTH_LONG).show();
        }
    }

    //
    // Update Checking
    //

    private void checkForUpdates() {
        // Values that fail the checks leave the fields unchanged, so an empty name or a code of 0
        // or less means no update is shown.
        Log.v(TAG, "checkForUpdates");
        
        // Get version info from AppContainer
        if (appContainer.getLatestVersionName() != null && !appContainer.getLatestVersionName().isEmpty()) {
            latestVersionName = appContainer.getLatestVersionName();
        }
        
        if (appContainer.getLatestVersionCode() != null && appContainer.getLatestVersionCode() > 0) {
            latestVersionCode = appContainer.getLatestVersionCode();
        }
        
        // Update UI based on available version info
        updateVersionDisplay();
    }

    private void updateVersionDisplay() {
        Log.v(TAG, "updateVersionDisplay");
        
        // Compare current version with latest version and show update section if needed
        boolean hasUpdate = false;
        // Example: latest code 42 and installed code 40 give hasUpdate true; if the installed code
        // is 42 or higher, or the lookup throws, hasUpdate stays false.
        if (latestVersionCode != null && latestVersionCode > 0) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int currentVersionCode = packageInfo.versionCode;
                hasUpdate = latestVersionCode > currentVersionCode;
                Log.d(TAG, "updateVersionDisplay: current=" + currentVersionCode + ", latest=" + latestVersionCode + ", updateAvailable=" + hasUpdate);
            } catch (Exception e) {
                Log.e(TAG, "updateVersionDisplay: Error getting current version code", e);
            }
        }

        // A newer code alone is not enough; without a version name the section stays hidden,
        // because the text needs the name.
        if (hasUpdate && latestVersionName != null) {
            mLayoutUpdateAvailable.setVisibility(View.VISIBLE);
            mTextLatestVersion.setText(getString(R.string.settings_update_version_available, latestVersionName));
            Log.d(TAG, "updateVersionDisplay: Update available, showing section");
        } else {
            mLayoutUpdateAvailable.setVisibility(View.GONE);
            Log.d(TAG, "updateVersionDisplay: No update available or info missing, hiding section");
        }
    }

    /**
     * Opens a fixed download address with ACTION_VIEW; if no app can handle it, or the start fails
     * another way, the user sees a toast.
     */
    private void openDownloadLink() {
        Log.v(TAG, "openDownloadLink");

        // Open download URL with APK
        String downloadUrl = "https://www.app-downloads.example/downloads/latest.apk";
        try {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        startActivity(browserIntent);
            Log.d(TAG, "openDownloadLink: Opened download link");
        } catch (Exception e) {
            Log.e(TAG, "openDownloadLink: Error opening download link", e);
            Toast.makeText(this, "Could not open download link", Toast.LENGTH_SHORT).show();
        }
    }

    //
    // God Mode
    //

    private void updateGodModeVisibility() {
        // Checked on each onResume, so the section follows the current AppContainer flag.
        boolean isGodModeEnabled = appContainer.isMyGodModeEnabled();
        
        if (isGodModeEnabled) {
            mLayoutGodMode.setVisibility(View.VISIBLE);
            Log.d(TAG, "updateGodModeVisibility: God Mode enabled, showing section");
        } else {
            mLayoutGodMode.setVisibility(View.GONE);
            Log.d(TAG, "updateGodModeVisibility: God Mode disabled, hiding section");
        }
    }

    @Override
    protected void onDestroy() {
        // No listeners or dialogs are released here; only the lifecycle event is logged.
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }
}
