/*
 * Prepares the app on launch as a chain of steps, each started by the end of the one before:
 * preferences, API instance, hello, places, users, then the map. The network steps move on from
 * their reply callbacks. showError or a system message ends the chain and leaves the screen as it
 * is. Every step first calls showStep, which advances a progress bar that counts to seven.
 */
package app.selsabex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexGetPlacesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUsersResponseHandler;
import app.selsabex.api.handlers.SelsaBexHelloResponseHandler;
import app.selsabex.databinding.ActivityStartupBinding;
import app.selsabex.model.Place;
import app.selsabex.model.User;

import java.util.ArrayList;

/**
 * Launcher: readies the app step by step (preferences, API, hello, places, users) and then opens
 * the map. Any failure shows the error and stops; so does a system message from the server.
 */
public class StartupActivity extends AppCompatActivity {
    private static final String TAG = "GM-StartupActivity";

    private ActivityStartupBinding mBinding;
    private AppContainer appContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContainer = (AppContainer) getApplication();
        mBinding = ActivityStartupBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Seven matches the seven showStep calls, so the bar is full when openMap runs.
        mBinding.progressBar.setMax(7);

        showStep(1, R.string.startup_progress_starting);
        // Posting lets onCreate return and the first step's text be drawn before the preference
        // work starts.
        mBinding.getRoot().post(this::loadPreferences);
    }

    private void showStep(int step, int textId) {
        mBinding.progressBar.setProgress(step);
        mBinding.progressText.setText(textId);
    }

    /**
     * Every failing step shows this same message, and nothing in this class retries.
     */
    private void showError() {
        mBinding.spinner.setVisibility(View.GONE);
        mBinding.textError.setText(R.string.startup_api_failed);
        mBinding.layoutError.setVisibility(View.VISIBLE);
    }

    private void loadPreferences() {
        showStep(2, R.string.startup_progress_preferences);
        appContainer.loadPreferences();
        initApi();
    }

    private void initApi() {
        showStep(3, R.string.startup_progress_api_init);
        try {
            // Only the first call may create the instance: a second one throws.
            appContainer.api = SelsaBexAPI.getInstance() != null ? SelsaBexAPI.getInstance()
                    : SelsaBexAPI.getInstance(getString(R.string.api_base_url), getString(R.string.api_key),
                            appContainer.getMyUserId(), appContainer.getAuthKey());
        } catch (RuntimeException e) {
            // The error is logged and the chain stops here, before hello.
            Log.e(TAG, "initApi: failed", e);
            showError();
            return;
        }
        hello();
    }

    private void hello() {
        showStep(4, R.string.startup_progress_api_hello);
        appContainer.api.hello(new SelsaBexHelloResponseHandler() {
            // Set by setSysMsg; it only stops the start if the handler calls setSysMsg before
            // onSuccess.
            private boolean systemMessage;

            @Override
            public void onSuccess() {
                // A system message means planned downtime: it stays on screen and the start stops.
                if (systemMessage) {
                    // Only the spinner is hidden; the card set up in setSysMsg stays, and no
                    // further step runs.
                    mBinding.spinner.setVisibility(View.GONE);
                } else {
                    loadPlaces();
                }
            }

            @Override
            public void onFailure() {
                showError();
            }

            @Override
            public void setAuth(String auth) {
                // The key that hello hands back is saved, so the next launch passes it to
                // getInstance.
                appContainer.setAuthKey(auth);
            }

            @Override
            public void setNickname(String nickname) {
                appContainer.setMyNickname(nickname);
            }

            @Override
            public void setDescription(String description) {
                appContainer.setMyDescription(description);
            }

            @Override
            public void setCategory(String category) {
                // If fromDbValue returns null for a category, the setter stores UNKNOWN in its
                // place.
                appContainer.setMyCategoryFromEnum(User.Category.fromDbValue(category));
            }

            @Override
            public void setStealth(boolean stealth) {
                appContainer.setMyStealthMode(stealth);
            }

            @Override
            public void setGod(boolean god) {
                appContainer.setMyGodMode(god);
            }

            @Override
            public void setSysMsg(String title, String body) {
                systemMessage = true;
                mBinding.textSysMsgTitle.setText(title);
                mBinding.textSysMsgBody.setText(body);
                mBinding.cardSysMsg.setVisibility(View.VISIBLE);
            }

            @Override
            public void setLatestVersionCode(Integer latestVersionCode) {
                appContainer.setLatestVersionCode(latestVersionCode);
            }

            @Override
            public void setLatestVersionName(String latestVersionName) {
                appContainer.setLatestVersionName(latestVersionName);
            }

            @Override
            public void setLatestVersionInfo(String latestVersionInfo) {
                appContainer.setLatestVersionInfo(latestVersionInfo);
            }
        });
    }

    private void loadPlaces() {
        showStep(5, R.string.startup_progress_places);
        appContainer.api.getPlaces(new SelsaBexGetPlacesResponseHandler() {
            @Override
            public void onSuccess() {
                loadUsers();
            }

            @Override
            public void onFailure() {
                showError();
            }

            @Override
            public void onPlacesReceived(ArrayList<Place> places) {
                // This only stores the list; moving on to the users step is left to onSuccess.
                appContainer.places = places;
            }

            @Override
            public void onPlacesUnavailable() {
                // Having no places is not an error: the cache becomes an empty list, so later code
                // sees a list, and the start goes on.
                appContainer.places = new ArrayList<>();
                loadUsers();
            }
        });
    }

    private void loadUsers() {
        showStep(6, R.string.startup_progress_users);
        // The users request is limited to positions no older than the age the map screen reads
        // from the default preferences.
        int maxHours = MapsActivity.maxPositionAgeHours(appContainer.getSharedPreferences());
        appContainer.api.getUsers(maxHours, new SelsaBexGetUsersResponseHandler() {
            @Override
            public void onSuccess() {
                openMap();
            }

            @Override
            public void onFailure() {
                showError();
            }

            @Override
            public void onUsersReceived(ArrayList<User> users) {
                appContainer.users = users;
            }

            @Override
            public void onUsersUnavailable() {
                appContainer.users = new ArrayList<>();
                // As with places, having no users still opens the map, with an empty cache.
                openMap();
            }
        });
    }

    private void openMap() {
        showStep(7, R.string.startup_progress_map);
        startActivity(new Intent(this, MapsActivity.class));
        // finish drops the launcher, so Back on the map does not return to it.
        finish();
    }
}
