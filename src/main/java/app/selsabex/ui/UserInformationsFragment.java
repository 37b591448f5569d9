/*
 * Shows one text block describing a user. After its view is created it sets a loading message and
 * asks the hosting UserActivity to load the information. That load hands text back through
 * setUserDescription, which applies it on the UI thread. The user id comes from the arguments
 * Bundle filled by newInstance.
 */
package app.selsabex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.selsabex.R;

public class UserInformationsFragment extends Fragment {

    private static final String TAG = "UserInformationsFrag";
    private static final String ARG_USER_ID = "user_id";

    private String mUserId;
    private TextView mUserDescription;

    public static UserInformationsFragment newInstance(String userId) {
        UserInformationsFragment fragment = new UserInformationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
        }
        Log.d(TAG, "onCreate: userId = " + mUserId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_user_informations, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // The loading message and the load request both depend on this view, so a wrong layout id
        // stops both.
        mUserDescription = view.findViewById(R.id.textUserDescription);

        // Returning here means loadUserInformation is never called for this view, and later
        // setUserDescription calls only log an error.
        if (mUserDescription == null) {
            Log.e(TAG, "onViewCreated: mUserDescription is null! Check layout ID.");
            return;
        }

        // Set initial loading state
        mUserDescription.setText("Loading user information...");

        // Ask the hosting activity to load the user information
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).loadUserInformation(this);
            Log.d(TAG, "onViewCreated: called loadUserInformation");
        } else {
            Log.e(TAG, "onViewCreated: parent activity is not UserActivity");
        }
    }

    /**
     * Public method to update user description from external activity
     */
    public void setUserDescription(String description) {
        Log.d(TAG, "setUserDescription called with: '" + description + "'");

        // A call made before onViewCreated has bound the TextView is not queued; the description
        // is lost.
        if (mUserDescription != null) {
            // Use runOnUiThread if this method might be called from background thread
            if (getActivity() != null) {
                // A detached fragment has no activity, so nothing is applied. runOnUiThread runs
                // the block at once when already on the UI thread and posts it otherwise.
                getActivity().runOnUiThread(() -> {
                    // Null, empty or whitespace-only input such as "   " leaves the current text
                    // unchanged, which is still the loading message if nothing was set before.
                    if (description != null && !description.trim().isEmpty()) {
                        mUserDescription.setText(description);
                        Log.d(TAG, "setUserDescription: text set successfully");
                    } else {
                        Log.d(TAG, "setUserDescription: set default text for empty description");
                    }
                });
            }
        } else {
            Log.e(TAG, "setUserDescription: mUserDescription is null!");
        }
    }
}
