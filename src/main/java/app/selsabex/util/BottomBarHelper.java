package app.selsabex.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import app.selsabex.R;
import app.selsabex.ui.ContactsActivity;
import app.selsabex.ui.MapsActivity;
import app.selsabex.ui.MessagesActivity;
import app.selsabex.ui.PostsActivity;
import app.selsabex.ui.ProfileActivity;
import app.selsabex.ui.SettingsActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Wires the shared bottom bar of an activity. Construct it only after setContentView: views are
 * looked up immediately and a missing one fails construction.
 */
public class BottomBarHelper {

    private static final String TAG = "BottomBarHelper";

    /**
     * Enum for easier button management
     */
    public enum ButtonType {
        /**
         * MAPS has no ImageButton, so getButton returns null for it. setButtonEnabled and
         * setButtonHighlighted then do nothing for MAPS.
         */
        CHAT, CONTACTS, POSTS, PROFILE, SETTINGS, MAPS
    }

    private final Activity activity;
    private FloatingActionButton fab;
    private ImageButton buttonChat;
    private ImageButton buttonContacts;
    private ImageButton buttonPosts;
    private ImageButton buttonProfile;
    private ImageButton buttonSettings;

    /**
     * Constructor - automatically initializes all buttons and sets default click listeners
     * @param activity The hosting activity
     */
    public BottomBarHelper(@NonNull Activity activity) {
        this.activity = activity;
        initializeViews();
        setupDefaultClickListeners();
    }

    /**
     * Initializes all button references from the included layout
     */
    private void initializeViews() {
        try {
            fab = activity.findViewById(R.id.fab);
            buttonChat = activity.findViewById(R.id.buttonChat);
            buttonContacts = activity.findViewById(R.id.buttonContacts);
            buttonPosts = activity.findViewById(R.id.buttonPosts);
            buttonProfile = activity.findViewById(R.id.buttonProfile);
            buttonSettings = activity.findViewById(R.id.buttonSettings);

            // Verify all views were found
            if (fab == null || buttonChat == null || buttonContacts == null ||
                    buttonPosts == null || buttonProfile == null || buttonSettings == null) {
                // Failing here, rather than with a NullPointerException in a listener later,
                // points at the layout. The catch below rewraps this exception too, and the
                // original stack trace survives only in the log.
                throw new IllegalArgumentException("Bottom bar layout not properly included in activity");
            }

            Log.d(TAG, "Bottom bar views initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize bottom bar views", e);
            throw new IllegalArgumentException("Could not initialize bottom bar: " + e.getMessage());
        }
    }

    /**
     * Sets up default click listeners for navigation between activities
     */
    private void setupDefaultClickListeners() {
        // Chat button
        buttonChat.setOnClickListener(v -> {
            Log.d(TAG, "Chat button clicked");
            navigateToActivity(MessagesActivity.class);
        });

        // Contacts button
        buttonContacts.setOnClickListener(v -> {
            Log.d(TAG, "Contacts button clicked");
            navigateToActivity(ContactsActivity.class);
        });

        // Posts button
        buttonPosts.setOnClickListener(v -> {
            Log.d(TAG, "Posts button clicked");
            navigateToActivity(PostsActivity.class);
        });

        // Profile button
        buttonProfile.setOnClickListener(v -> {
            Log.d(TAG, "Profile button clicked");
            navigateToActivity(ProfileActivity.class);
        });

        // Settings button
        buttonSettings.setOnClickListener(v -> {
            Log.d(TAG, "Settings button clicked");
            navigateToActivity(SettingsActivity.class);
        });

        // Map FAB - navigate to MapsActivity but avoid multiple instances
        fab.setOnClickListener(v -> {
            Log.d(TAG, "FAB clicked - navigating to map");
            handleMapNavigation();
        });
    }

    /**
     * Navigates to the specified activity if not already there
     * @param targetActivity The activity class to navigate to
     */
    private void navigateToActivity(Class<?> targetActivity) {
        // Don't navigate if we're already in the target activity
        if (activity.getClass().equals(targetActivity)) {
            Log.d(TAG, "Already in target activity: " + targetActivity.getSimpleName());
            return;
        }

        try {
            Intent intent = new Intent(activity, targetActivity);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Failed to navigate to " + targetActivity.getSimpleName(), e);
        }
    }

    /**
     * Special handling for map navigation
     */
    private void handleMapNavigation() {
        // If we're already in MapsActivity, just center the map on user location
        if (activity instanceof MapsActivity) {
            Log.d(TAG, "Already in MapsActivity - centering map");
            ((MapsActivity) activity).centerMapOnUserLocation();
        } else {
            Log.d(TAG, "Navigating to MapsActivity");
            navigateToActivity(MapsActivity.class);
        }
    }

    /**
     * Updates the content description of the Map FAB
     * @param description New content description
     */
    public void setFabContentDescription(String description) {
        if (fab != null) {
            // null restores the default string resource.
            String contentDesc = (description != null) ? description : activity.getString(R.string.appbar_map_navigation);
            fab.setContentDescription(contentDesc);
        }
    }

    /**
     * Disables/enables a specific button
     * @param buttonType The type of button to modify
     * @param enabled Whether the button should be enabled
     */
    public void setButtonEnabled(ButtonType buttonType, boolean enabled) {
        ImageButton button = getButton(buttonType);
        if (button != null) {
            button.setEnabled(enabled);
            // Both this and setButtonHighlighted write the same alpha, so whichever runs last
            // wins. Highlighting a disabled button raises it from 0.5 to 0.7 while it stays
            // disabled.
            button.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Updates button appearance to indicate current selection
     * @param buttonType The button to highlight
     * @param highlighted Whether the button should be highlighted
     */
    public void setButtonHighlighted(ButtonType buttonType, boolean highlighted) {
        ImageButton button = getButton(buttonType);
        if (button != null) {
            button.setAlpha(highlighted ? 1.0f : 0.7f);
        }
    }

    /**
     * Gets the button reference by type
     * @param buttonType The type of button to retrieve
     * @return The button or null if not found
     */
    private ImageButton getButton(ButtonType buttonType) {
        // A null buttonType throws NullPointerException here.
        switch (buttonType) {
            case CHAT: return buttonChat;
            case CONTACTS: return buttonContacts;
            case POSTS: return buttonPosts;
            case PROFILE: return buttonProfile;
            case SETTINGS: return buttonSettings;
            default: return null;
        }
    }


}
