/*
 * Shows a user's feedback entries as cards inflated into a container. Once its view exists, it
 * passes itself to the hosting UserActivity through loadUserFeedbacks. setFeedbacks rebuilds the
 * cards from whatever list it receives. While the fragment is resumed it asks the activity to show
 * the add-feedback button, and it hides that button again on pause.
 */
package app.selsabex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.selsabex.R;
import app.selsabex.model.Feedback;

import java.util.ArrayList;

public class UserFeedbacksFragment extends Fragment {

    private static final String TAG = "UserFeedbacksFragment";
    private static final String ARG_USER_ID = "user_id";

    private String mUserId;
    private LinearLayout mLayoutFeedbacks;

    /**
     * The user id travels in the arguments Bundle rather than a constructor, so the framework can
     * recreate the fragment with its no-argument constructor and still restore the id.
     */
    public static UserFeedbacksFragment newInstance(String userId) {
        UserFeedbacksFragment fragment = new UserFeedbacksFragment();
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_feedbacks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutFeedbacks = view.findViewById(R.id.layoutFeedbacks);
        // instanceof is false both for another host and for a null activity, so the load request
        // is skipped in either case instead of failing the cast.
        if (getActivity() instanceof UserActivity)
            ((UserActivity) getActivity()).loadUserFeedbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, this keeps the add-feedback button visible only while this page is
        // the resumed one, so switching tabs hides it.
        if (getActivity() instanceof UserActivity)
            ((UserActivity) getActivity()).showAddFeedbackFAB(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof UserActivity)
            ((UserActivity) getActivity()).showAddFeedbackFAB(false);
    }

    /**
     * If the view is not bound yet, the list is dropped. Clearing first makes repeated calls
     * replace the cards rather than append duplicates, and an empty list leaves the container
     * empty.
     */
    public void setFeedbacks(ArrayList<Feedback> listFeedback) {
        if (mLayoutFeedbacks != null) {
            mLayoutFeedbacks.removeAllViews();
            for (Feedback f : listFeedback) {
                addFeedbackView(mLayoutFeedbacks, f.getAuthorNickname(), f.getTsLast(), f.getBody(), f.getRating());
            }
        }
    }


    private void addFeedbackView(@NonNull ViewGroup parent, String authorNickname, String tsLast, String body, Integer rating) {
        // attachToRoot is false so the card picks up the parent's layout params without being
        // attached yet; addView at the end attaches it exactly once.
        View feedbackView = getLayoutInflater().inflate(R.layout.card_user_feedback, parent, false);
        TextView textAuthor = feedbackView.findViewById(R.id.author);
        TextView textTimestamp = feedbackView.findViewById(R.id.timestamp);
        TextView textFeedback = feedbackView.findViewById(R.id.feedback);
        RatingBar ratingBar = feedbackView.findViewById(R.id.rating);

        textAuthor.setText(authorNickname);
        textTimestamp.setText(tsLast);
        textFeedback.setText(body);
        // A null rating hides the bar entirely. Otherwise the Integer is unboxed to a float, so 4
        // shows as 4.0 stars.
        if (rating != null) {
            ratingBar.setRating(rating);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        parent.addView(feedbackView);
    }
}
