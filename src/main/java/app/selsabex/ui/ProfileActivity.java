/*
 * Shows and edits the signed-in user's profile: nickname, description, category chips, star
 * rating, own posts and received feedbacks. onCreate binds the views, registers this activity as
 * the focus and click listener and builds one reusable popup for writing posts. Each onResume
 * fills the fields from the values cached in AppContainer, then asks appContainer.api for posts
 * and feedbacks, whose handlers refresh the cache and rebuild the lists. Nickname, description and
 * category edits go to the API only when they differ from the cached value, and the cache changes
 * only in a success callback. Three tabs switch between the information, posts and feedbacks
 * scroll views by showing the selected one and hiding the one left.
 */
package app.selsabex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexAddUserPostResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserFeedbacksResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserPostsResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserCategoryResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserDescResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserNickResponseHandler;
import app.selsabex.model.Feedback;
import app.selsabex.model.Post;
import app.selsabex.model.User;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;

/**
 * <p>ProfileActivity</p>
 * <p>Profile activity</p>
 */
public class ProfileActivity extends AppCompatActivity implements
        View.OnFocusChangeListener, View.OnClickListener {

    private static final String TAG = "GM-ProfileActivity";

    // Variables
    private AppContainer appContainer;

    /**
     * Holds this activity so anonymous handlers, where this names the handler, can pass it as the
     * Toast context.
     */
    private AppCompatActivity thisActivity;
    /**
     * May be null when the theme has no action bar, so onCreate checks it before use.
     */
    private ActionBar mActionBar;

    private ImageView mImageUserPhoto;
    private RatingBar mUserRating;

    /**
     * Tab switching in setupTabs goes by tab position (0, 1, 2), not by the two TabItem fields
     * below.
     */
    private TabLayout mTabLayout;
    private TabItem mTabInformations;
    private TabItem mTabPosts;

    private ScrollView mScrollInformations;
    private EditText mEditUserNick;
    private EditText mEditUserDesc;

    private ChipGroup mChipGroupCategory;
    private Chip mChipCategoryMale;
    private Chip mChipCategoryFemale;
    private Chip mChipCategoryCouple;
    private Chip mChipCategoryTrans;

    private LinearLayout mLayoutMedia;
    private Gallery mMediaGallery;

    private ScrollView mScrollPosts;
    private LinearLayout mLayoutPosts;
    private FloatingActionButton mFABPostAdd;

    private ScrollView mScrollFeedbacks;
    private LinearLayout mLayoutFeedbacks;

    /**
     * The popup view and window are built once in onCreate and reused for every post, so the edit
     * text keeps whatever text it last held.
     */
    private View mPostPopupView;
    private PopupWindow mPostPopupWindow;
    private EditText mPostPopupEdit;
    private Button mPostPopupButtonSend;
    private Button mPostPopupButtonCancel;
    private TextView mUserDescription;

    // View
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setContentView must run before any findViewById below, or every lookup would return
        // null.
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate");

        thisActivity = this;
        // The cast holds only while the application class in the manifest is AppContainer; any
        // other class fails here with a ClassCastException.
        appContainer = (AppContainer) this.getApplication();

        setContentView(R.layout.activity_profile);

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(R.string.title_activity_profile);
            mActionBar.setSubtitle(R.string.subtitle_activity_profile);
        } else {
            Log.d(TAG, "onCreate: getSupportActionBar failed");
        }

        // Profile reference data
        mImageUserPhoto = findViewById(R.id.imageUserPhoto);
        mUserRating = findViewById(R.id.ratingUser);

        // Layout selector
        mTabLayout = findViewById(R.id.layoutTabs);
        mTabInformations = findViewById(R.id.tabInformations);
        mTabPosts = findViewById(R.id.tabPosts);

        // Layout Informations

        mScrollInformations = findViewById(R.id.scrollInformations);

        mEditUserNick = findViewById(R.id.editUserNick);
        // Nickname and description are saved when their field loses focus, not on each keystroke;
        // both fields share the one onFocusChange.
        mEditUserNick.setOnFocusChangeListener(this);

        mEditUserDesc = findViewById(R.id.editUserDesc);
        mEditUserDesc.setOnFocusChangeListener(this);

        mChipGroupCategory = findViewById(R.id.chipGroupCategory);
        mChipCategoryMale = findViewById(R.id.chipCategoryMale);
        mChipCategoryFemale = findViewById(R.id.chipCategoryFemale);
        mChipCategoryCouple = findViewById(R.id.chipCategoryCouple);
        mChipCategoryTrans = findViewById(R.id.chipCategoryTrans);

        mLayoutMedia = findViewById(R.id.layoutMedia);
        mMediaGallery = findViewById(R.id.galleryMedia);

        // Layout Posts

        mScrollPosts = findViewById(R.id.scrollPosts);
        mLayoutPosts = findViewById(R.id.layoutPosts);
        mFABPostAdd = findViewById(R.id.fabPostAdd);
        // The FAB and both popup buttons share onClick, which tells them apart by comparing object
        // identity.
        mFABPostAdd.setOnClickListener(this);

        // Layout Feedbacks

        mScrollFeedbacks = findViewById(R.id.scrollFeedbacks);
        mLayoutFeedbacks = findViewById(R.id.layoutFeedbacks);

        // Inflated with a null root because the popup has no parent view; its size comes from the
        // PopupWindow constructor below.
        mPostPopupView = (LayoutInflater.from(this))
                .inflate(R.layout.popup_user_post, null);
        // The final true makes the popup focusable, so its edit text can take focus and keyboard
        // input.
        mPostPopupWindow = new PopupWindow(mPostPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPostPopupEdit = mPostPopupView.findViewById(R.id.editPost);
        mPostPopupButtonCancel = mPostPopupView.findViewById(R.id.buttonCancelPost);
        mPostPopupButtonCancel.setOnClickListener(this);
        mPostPopupButtonSend = mPostPopupView.findViewById(R.id.buttonAddPost);
        mPostPopupButtonSend.setOnClickListener(this);

        // Runs last because the tab and chip listeners it registers use views assigned above.
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.v(TAG, "onResume: loading profile data from AppContainer");

        // Runs on every return to the activity, so the fields show the current cache and posts and
        // feedbacks are fetched again each time.
        loadProfileDataFromAppContainer();

    }

    @Override
    protected void onDestroy() {
        // A popup left open would leak its window once the activity is gone.
        mPostPopupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (view == mEditUserNick)
        {
            Log.v(TAG, "onFocusChange: mEditUserNick: hasFocus=[" + hasFocus + ']');

            // Only losing focus counts as finishing an edit; gaining focus does nothing for the
            // nickname.
            if (hasFocus == false) {

                // The field stays disabled while a request is pending so no second edit can start
                // an overlapping call; each path below, including the unchanged case, re-enables
                // it.
                mEditUserNick.setEnabled(false);

                final String nick = mEditUserNick.getText().toString();

                // No request is sent when the text matches the stored nickname, for example when
                // focus leaves without an edit. The field shows no stored nickname as empty.
                if (!nick.equals(Objects.toString(appContainer.getMyNickname(), ""))) {

                    final AppCompatActivity activity = this;

                    // nick is final so the callback stores exactly the text that was sent, even if
                    // the field changes meanwhile.
                    appContainer.api.setUserNickname(nick, new SelsaBexSetUserNickResponseHandler() {
                        @Override
                        public void onSuccess() {

                            Log.v(TAG, "onFocusChange: setUserNick: success");

                            // The cache is updated only here, so the next comparison above uses
                            // the server-confirmed nickname.
                            appContainer.setMyNickname(nick);

                            Toast.makeText(activity, "Nickname updated successfully", Toast.LENGTH_SHORT).show();

                            mEditUserNick.setEnabled(true);
                        }

                        @Override
                        public void onFailure() {

                            Log.v(TAG, "onFocusChange: setUserNick: failure");

                            Toast.makeText(activity, "Nickname already in use", Toast.LENGTH_SHORT).show();
                            // Any failure, whatever its cause, is reported as a taken nickname,
                            // and the field is then reset to the cached value.
                            mEditUserNick.setError("Nickname already in use. Please, choose another one.");

                            mEditUserNick.setText(appContainer.getMyNickname());
                            mEditUserNick.setEnabled(true);
                        }
                    });

                } else {
                    mEditUserNick.setEnabled(true);
                }
            }
        }
        else if (view == mEditUserDesc)
        {
            Log.v(TAG, "onFocusChange: mEditUserDesc: hasFocus=[" + hasFocus + ']');

            // The text is read on both focus gain and loss, but only used when focus is lost and
            // it differs from the cached description.
            final String desc = mEditUserDesc.getText().toString();

            // Unlike the nickname, the field stays enabled while the request runs, so a later
            // focus loss can send another request before this one answers.
            if ((hasFocus == false) && (!desc.equals(Objects.toString(appContainer.getMyDescription(), "")))) {

                final AppCompatActivity activity = this;

                appContainer.api.setUserDescription(desc, new SelsaBexSetUserDescResponseHandler() {
                    @Override
                    public void onSuccess() {

                        Log.v(TAG, "onFocusChange: setUserDesc: success");

                        appContainer.setMyDescription(desc);

                        Toast.makeText(activity, "Description updated successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure() {

                        Log.v(TAG, "onFocusChange: setUserDesc: failure");

                        // Failure silently restores the cached description, with no toast.
                        mEditUserDesc.setText(appContainer.getMyDescription());
                    }
                });
            }
        }
        else
        {
            Log.d(TAG, "onFocusChange: unknown view " + view.toString());
        }

    }

    @Override
    public void onClick(View view) {

        // mLayoutPosts only supplies the window token; the popup is centered in the window with no
        // offset.
        if (view == mFABPostAdd) {
            Log.v(TAG, "onClick: mFABPostAdd");

            mPostPopupWindow.showAtLocation(mLayoutPosts, Gravity.CENTER, 0, 0);
        }
        else if (view == mPostPopupButtonCancel)
        {
            Log.v(TAG, "onClick: mPostPopupButtonCancel");
            mPostPopupWindow.dismiss();
        }
        else if (view == mPostPopupButtonSend)
        {
            Log.v(TAG, "onClick: mPostPopupButtonSend");

            // Disabled until the request answers so repeated taps cannot add the same post twice.
            mPostPopupButtonSend.setEnabled(false);

            appContainer.api.addUserPost(mPostPopupEdit.getText().toString(), new SelsaBexAddUserPostResponseHandler() {
                @Override
                public void onSuccess() {

                    Log.v(TAG, "onClick: mPostPopupButtonSend: addUserPost succeded.");

                    // The list is fetched again from the server instead of inserting the new post
                    // locally, so it shows what the server stored.
                    getMyPosts();

                    Toast.makeText(thisActivity, "Post added successfully", Toast.LENGTH_SHORT).show();

                    // The popup closes only on success; on failure it stays open with its text so
                    // the user can send again.
                    mPostPopupWindow.dismiss();
                    mPostPopupButtonSend.setEnabled(true);
                }

                @Override
                public void onFailure() {

                    Log.v(TAG, "onClick: mPopupButtonSend: addUserPost failed.");

                    mPostPopupButtonSend.setEnabled(true);
                }
            });
        }
        else
        {
            Log.d(TAG, "onClick: undefined view [" + view + ']');
        }
    }

    /**
     * Each tab change calls onTabUnselected for the tab left and onTabSelected for the new one, so
     * exactly the matching scroll view is made visible.
     */
    public void setupTabs() {

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        mScrollInformations.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mScrollPosts.setVisibility(View.VISIBLE);
                        // The add-post FAB is tied to the posts tab and is hidden whenever another
                        // tab is shown.
                        mFABPostAdd.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mScrollFeedbacks.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Log.d(TAG, "onTabSelected: unknown position: " + tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        mScrollInformations.setVisibility(View.GONE);
                        break;
                    case 1:
                        mScrollPosts.setVisibility(View.GONE);
                        mFABPostAdd.setVisibility(View.GONE);
                        break;
                    case 2:
                        mScrollFeedbacks.setVisibility(View.GONE);
                        break;
                    default:
                        Log.d(TAG, "onTabUnselected: unknown position: " + tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                Log.v(TAG, "onTabReselected: " + tab.getPosition());

                // nothing to do
            }
        });

        mChipGroupCategory.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // NO_ID means no chip is checked, for example after clearCheck in
                // updateCategoryUI; skipping it keeps a cleared group from sending UNKNOWN to the
                // server.
                if (checkedId != View.NO_ID) {
                    updateUserCategory(checkedId);
                }
            }
        });
    }

    /**
     * Fills every field from AppContainer first, then starts the two network fetches whose
     * handlers overwrite the lists and rating later.
     */
    private void loadProfileDataFromAppContainer() {

        Log.v(TAG, "loadProfileDataFromAppContainer: updating UI with current data");

        // Load and display nickname
        String nickname = appContainer.getMyNickname();
        if (nickname != null && !nickname.isEmpty()) {

            mEditUserNick.setText(nickname);

            Log.d(TAG, "loadProfileDataFromAppContainer: loaded nickname: " + nickname);
        } else {

            // A null or empty nickname shows as empty text, which matches the Objects.toString
            // default used in onFocusChange, so leaving the field untouched sends nothing.
            mEditUserNick.setText("");

            Log.d(TAG, "loadProfileDataFromAppContainer: nickname not set by user yet");
        }

        // Load and display description
        String description = appContainer.getMyDescription();
        if (description != null && !description.isEmpty()) {

            mEditUserDesc.setText(description);

            Log.d(TAG, "loadProfileDataFromAppContainer: loaded description");
        } else {

            mEditUserDesc.setText("");

            Log.d(TAG, "loadProfileDataFromAppContainer: description not set by user yet");
        }

        // Set user category
        User.Category category = appContainer.getMyCategoryAsEnum();
        Log.d(TAG, "loadProfileDataFromAppContainer: user category = " + category);
        // Checking a chip here fires the chip listener, which reaches updateUserCategory, finds
        // the category equal to the cached one and sends no request.
        updateCategoryUI(category);

        // Load and display rating
        float rating = appContainer.getMyRating();
        // Shows the cached rating at once; getMyFeedbacks recomputes it from the fetched feedbacks
        // and replaces it.
        mUserRating.setRating(rating);
        Log.d(TAG, "loadProfileDataFromAppContainer: loaded rating: " + rating);

        // Load and display posts
        Log.d(TAG, "loadProfileDataFromAppContainer: fetching posts from API");
        // Both fetches are asynchronous; this method returns before either result arrives.
        getMyPosts();

        // Load and display feedbacks
        Log.d(TAG, "loadProfileDataFromAppContainer: fetching feedbacks from API");
        getMyFeedbacks();

        Log.v(TAG, "loadProfileDataFromAppContainer: UI update completed");
    }

    private void updateCategoryUI(User.Category category) {

        Log.d(TAG, "updateCategoryUI: userCategory = " + category);

        // Clearing first leaves no chip checked for UNKNOWN; checking one chip afterwards fires
        // the listener with its id, which updateUserCategory treats as unchanged.
        mChipGroupCategory.clearCheck();

        switch (category) {
            case MALE:
                Log.d(TAG, "updateCategoryUI: setting MALE chip");
                mChipCategoryMale.setChecked(true);
                break;
            case FEMALE:
                Log.d(TAG, "updateCategoryUI: setting FEMALE chip");
                mChipCategoryFemale.setChecked(true);
                break;
            case COUPLE:
                Log.d(TAG, "updateCategoryUI: setting COUPLE chip");
                mChipCategoryCouple.setChecked(true);
                break;
            case TRANS:
                Log.d(TAG, "updateCategoryUI: setting TRANS chip");
                mChipCategoryTrans.setChecked(true);
                break;
            case UNKNOWN:
            default:
                Log.d(TAG, "updateCategoryUI: category is UNKNOWN or default - no chip selected");
                break;
        }
    }

    /**
     * Maps the checked chip id to a category and sends it only when it differs from the cache,
     * which stops programmatic checks from looping into API calls.
     */
    private void updateUserCategory(int checkedId) {

        // Map chip ID to User.Category
        User.Category selectedCategory = User.Category.UNKNOWN;
        // An id matching none of the four chips stays UNKNOWN.
        if (checkedId == R.id.chipCategoryMale) {
            selectedCategory = User.Category.MALE;
        } else if (checkedId == R.id.chipCategoryFemale) {
            selectedCategory = User.Category.FEMALE;
        } else if (checkedId == R.id.chipCategoryCouple) {
            selectedCategory = User.Category.COUPLE;
        } else if (checkedId == R.id.chipCategoryTrans) {
            selectedCategory = User.Category.TRANS;
        }

        // Only call API if category actually changed
        final User.Category newCategory = selectedCategory;
        // Example: cached FEMALE and the Male chip tapped gives MALE != FEMALE, so a request is
        // sent; updateCategoryUI checking the Female chip gives FEMALE == FEMALE, so nothing is
        // sent.
        if (newCategory != appContainer.getMyCategoryAsEnum()) {

            final AppCompatActivity activity = this;

            // Disable chip group during API call
            mChipGroupCategory.setEnabled(false);

            appContainer.api.setUserCategory(newCategory, new SelsaBexSetUserCategoryResponseHandler() {
                @Override
                public void onSuccess() {

                    Log.v(TAG, "updateUserCategory: setUserCategory: success");

                    // Stored only after the server accepts it, so the cache never holds an
                    // unconfirmed category.
                    appContainer.setMyCategoryFromEnum(newCategory);

                    Toast.makeText(activity, "Category updated successfully", Toast.LENGTH_SHORT).show();

                    // Re-enable chip group
                    mChipGroupCategory.setEnabled(true);
                }

                @Override
                public void onFailure() {

                    Log.v(TAG, "updateUserCategory: setUserCategory: failure");

                    // The chips are then reset to the cached category; that programmatic check
                    // matches the cache, so it sends no new request.
                    Toast.makeText(activity, "Failed to update category", Toast.LENGTH_SHORT).show();

                    // Revert UI to previous state
                    updateCategoryUI(appContainer.getMyCategoryAsEnum());

                    // Re-enable chip group
                    mChipGroupCategory.setEnabled(true);
                }
            });

        } else {

            Log.d(TAG, "updateUserCategory: category unchanged, skipping API call");
        }
    }

    // Posts

    void getMyPosts() {

        // Fetches the user's posts by the cached user id; the result arrives in
        // onUserPostsReceived or onUserPostsUnavailable, and onSuccess and onFailure only log.
        Log.v(TAG, "getMyPosts");

        appContainer.api.getUserPosts(appContainer.getMyUserId(), new SelsaBexGetUserPostsResponseHandler() {

            @Override
            public void onSuccess() {
                Log.v(TAG, "getMyPosts: onSuccess");
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "getMyPosts: onFailure");
            }

            @Override
            public void onUserPostsReceived(ArrayList<Post> posts) {

                // The posts are cached first because updatePostsUI reads them back from
                // AppContainer, not from this parameter.
                Log.v(TAG, "getMyPosts: onUserPostsReceived");

                // Setting: posts
                appContainer.setMyPosts(posts);

                // Update UI with new posts
                updatePostsUI();
            }

            @Override
            public void onUserPostsUnavailable() {

                // No posts means an empty cached list and an empty posts view, so posts from an
                // earlier load do not linger.
                Log.v(TAG, "getMyPosts: onUserPostsUnavailable");

                // Setting: posts
                appContainer.setMyPosts(new ArrayList<Post>());

                // Update UI
                mLayoutPosts.removeAllViews();
            }
        });
    }

    // Feedbacks

    public void getMyFeedbacks() {

        // Fetches received feedbacks, caches them and derives the average star rating shown in the
        // header.
        Log.v(TAG, "getMyFeedbacks");

        appContainer.api.getUserFeedbacks(appContainer.getMyUserId(), new SelsaBexGetUserFeedbacksResponseHandler() {

            @Override
            public void onSuccess() {
                Log.v(TAG, "getMyFeedbacks: onSuccess");
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "getMyFeedbacks: onFailure");
            }

            @Override
            public void onUserFeedbacksReceived(ArrayList<Feedback> feedbacks) {

                Log.v(TAG, "getMyFeedbacks: onUserFeedbacksReceived");

                // Setting: feedbacks
                appContainer.setMyFeedbacks(feedbacks);

                // Setting: rating
                int nFeedbacks = 0;
                // Example: ratings 5, 3 and one feedback without a rating give totalStars 8 and
                // nFeedbacks 2, so the average is 8 / 2 = 4.0.
                int totalStars = 0;
                for (Feedback feedback : feedbacks) {
                    // A null feedback makes getRating throw a NullPointerException, which is
                    // caught and logged so the rest of the list is still counted.
                    try {
                        if (feedback.getRating() != null) {  // Only count feedbacks with rating
                            // The Integer rating is unboxed here; the null check above keeps that
                            // from throwing.
                            totalStars += feedback.getRating();
                            nFeedbacks++;
                        }
                    } catch (NullPointerException e) {
                        Log.v(TAG, "getMyFeedbacks: onUserFeedbacksReceived: missing rating");
                    }
                }
                // Calculate average rating (only from feedbacks with ratings)
                float avgRating = (nFeedbacks > 0) ? (float) totalStars / nFeedbacks : 0.0f;
                // With an empty list or no rated feedback, nFeedbacks is 0 and the rating is 0.0,
                // avoiding a division by zero; the cast to float before dividing keeps fractions
                // such as 3.5.
                appContainer.setMyRating(avgRating);

                // Update UI
                mUserRating.setRating(avgRating);
                // The rating bar and the feedback list both come from the same fetched list.
                updateFeedbacksUI();
            }

            @Override
            public void onUserFeedbacksUnavailable() {

                Log.v(TAG, "getMyFeedbacks: onUserFeedbacksUnavailable");

                // Setting: feedbacks
                appContainer.setMyFeedbacks(new ArrayList<Feedback>());
                // Setting: rating
                appContainer.setMyRating(0.0f);

                // Update UI
                mUserRating.setRating(0.0f);
                // Clears the list so feedbacks from an earlier load are not shown alongside the
                // zero rating.
                mLayoutFeedbacks.removeAllViews();
            }
        });
    }

    // UI Updates

    private void updatePostsUI() {
        // Rebuilds the posts view from the cached list, in list order; removing the old children
        // first prevents duplicates when posts are fetched again.
        Log.v(TAG, "updatePostsUI: updating posts UI from AppContainer data");

        // Clear existing posts from UI
        mLayoutPosts.removeAllViews();

        // Get posts from AppContainer
        ArrayList<Post> posts = appContainer.getMyPosts();

        if (posts != null && !posts.isEmpty()) {
            // Add each post to UI
            for (Post post : posts) {
                // Argument order here is timestamp, body, nickname, unlike addFeedbackView, which
                // takes the author first.
                addPostView(mLayoutPosts, post.getTsLast(), post.getBody(), post.getAuthorNickname());
            }
            Log.d(TAG, "updatePostsUI: added " + posts.size() + " posts to UI");
        } else {
            Log.d(TAG, "updatePostsUI: no posts to display");
        }
    }

    /**
     * Rebuilds the feedbacks view from the cache the same way updatePostsUI does for posts.
     */
    private void updateFeedbacksUI() {
        Log.v(TAG, "updateFeedbacksUI: updating feedbacks UI from AppContainer data");

        // Clear existing feedbacks from UI
        mLayoutFeedbacks.removeAllViews();

        // Get feedbacks from AppContainer
        ArrayList<Feedback> feedbacks = appContainer.getMyFeedbacks();

        if (feedbacks != null && !feedbacks.isEmpty()) {
            // Add each feedback to UI
            for (Feedback feedback : feedbacks) {
                // Passes author, timestamp, body and the possibly null rating, which
                // addFeedbackView shows as zero stars.
                addFeedbackView(mLayoutFeedbacks, feedback.getAuthorNickname(),
                        feedback.getTsLast(), feedback.getBody(), feedback.getRating());
            }
            Log.d(TAG, "updateFeedbacksUI: added " + feedbacks.size() + " feedbacks to UI");
        } else {
            Log.d(TAG, "updateFeedbacksUI: no feedbacks to display");
        }
    }

    /**
     * Inflates one post card against the parent for its layout params but with attachToRoot false,
     * then adds it explicitly at the end.
     */
    public void addPostView(ViewGroup view, String timestamp, String post, String authorNickname) {

        LayoutInflater inflater = getLayoutInflater();
        View child = inflater.inflate(R.layout.card_user_post, view, false);

        TextView timestampView = child.findViewById(R.id.timestamp);
        timestampView.setText(timestamp);

        TextView postView = child.findViewById(R.id.post);
        postView.setText(post);

        TextView authorView = child.findViewById(R.id.authorNickname);
        // The card layout may lack an author view, so the nickname is set only when one is found.
        if (authorView != null) {
            // Use the provided nickname, or "Anonymous" if null
            authorView.setText(authorNickname != null ? authorNickname : "Anonymous");
        }

        view.addView(child);
    }

    /**
     * Builds one feedback card; every view except the rating is filled without a null check, so
     * the card layout must contain author, timestamp and feedback views.
     */
    public void addFeedbackView(ViewGroup view, String author, String timestamp, String feedback, Integer rating) {

        LayoutInflater inflater = getLayoutInflater();
        View child = inflater.inflate(R.layout.card_user_feedback, view, false);

        TextView authorView = child.findViewById(R.id.author);
        authorView.setText(author);

        TextView timestampView = child.findViewById(R.id.timestamp);
        timestampView.setText(timestamp);

        TextView feedbackView = child.findViewById(R.id.feedback);
        feedbackView.setText(feedback);

        // The boxed rating is checked before use, since unboxing a null Integer would throw.
        RatingBar ratingView = child.findViewById(R.id.rating);
        // Feedbacks without a rating show no stars
        ratingView.setRating(rating != null ? rating : 0);

        view.addView(child);
    }
}
