/*
 * Shows a screen of recent posts fetched through the application's API object, with
 * pull-to-refresh and a tap-through from each post card to the author's profile. onCreate wires up
 * the views, then calls loadPosts once. The response handler's callbacks hop onto the UI thread to
 * update mCurrentPosts and the post cards built from it. A small set of show/hide methods switches
 * between three containers: the loading layout, the empty-state layout and the swipe-refresh
 * layout holding the cards.
 */
package app.selsabex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexGetLastPostsResponseHandler;
import app.selsabex.model.Post;
import app.selsabex.util.BottomBarHelper;

import java.util.ArrayList;

/**
 * Displays the latest 100 user posts for Selsabex
 * Single fetch + in-memory storage with pull-to-refresh support
 */
public class PostsActivity extends AppCompatActivity {
    private static final String TAG = "GM-PostsActivity";

    // Request limit
    private static final int DEFAULT_POSTS_LIMIT = 100; // Always fetch 100 posts

    // Core components
    private ActionBar mActionBar;
    /**
     * The three containers below, plus this one, are toggled against each other by the state
     * methods at the end of the class, so which one is visible depends on the order those methods
     * are called.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds one inflated card per post; it is rebuilt from mCurrentPosts on every successful load
     * rather than updated in place.
     */
    private LinearLayout mLayoutPosts;
    private LinearLayout mLayoutEmptyState;
    private LinearLayout mLayoutLoading;

    // Bottom navigation
    private BottomBarHelper bottomBarHelper;

    // Application container for API access
    private AppContainer appContainer;

    // In-memory post storage
    private ArrayList<Post> mCurrentPosts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Get application container for API access
        appContainer = (AppContainer) getApplication();

        // Set up UI
        setContentView(R.layout.activity_posts);

        // Initialize components
        setupActionBar();
        // initializeViews must run before setupSwipeRefresh and loadPosts, because both
        // dereference the view fields and mCurrentPosts that it assigns.
        initializeViews();
        setupBottomBar();
        setupSwipeRefresh();

        // Load posts
        loadPosts(false);
    }

    private void setupActionBar() {
        // With back button
        mActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity has no support action bar, so the up
        // arrow and title are skipped and only a warning is logged.
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(R.string.title_activity_posts);
        } else {
            Log.w(TAG, "setupActionBar: getSupportActionBar returned null");
        }
    }

    private void initializeViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mLayoutPosts = findViewById(R.id.layoutPosts);
        mLayoutEmptyState = findViewById(R.id.layoutEmptyState);
        mLayoutLoading = findViewById(R.id.layoutLoading);

        // Simple in-memory list
        mCurrentPosts = new ArrayList<>();
    }

    private void setupBottomBar() {
        // Any exception from the bottom bar is caught so that the swipe setup and the first load
        // in onCreate still run; the user only sees a short toast.
        try {
            bottomBarHelper = new BottomBarHelper(this);
            bottomBarHelper.setButtonHighlighted(BottomBarHelper.ButtonType.POSTS, true);
        } catch (Exception e) {
            Log.e(TAG, "setupBottomBar: failed to initialize bottom bar", e);
            Toast.makeText(this, "Navigation setup failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            Log.d(TAG, "Pull-to-refresh triggered");
            loadPosts(true); // true = this is a refresh, not initial load
        });

        // Set refresh indicator colors
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.teal_700
        );
    }

    /**
     * isRefresh is captured by every callback lambda below and chooses both the progress UI at the
     * start and the wording of the toasts at the end.
     */
    private void loadPosts(boolean isRefresh) {
        Log.d(TAG, "loadPosts: isRefresh=" + isRefresh);

        // A refresh keeps the current cards on screen with the spinner over them, while the first
        // load hides the list entirely behind the loading layout.
        if (isRefresh) {
            // Show pull-to-refresh indicator
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            // Show full loading state for initial load
            showLoadingState();
        }

        // Always request exactly 100 posts
        appContainer.api.getLastPosts(DEFAULT_POSTS_LIMIT, new SelsaBexGetLastPostsResponseHandler() {
            // Only stops the refresh spinner and changes no layout visibility; swapping loading,
            // empty and list views happens in the other callbacks.
            @Override
            public void onSuccess() {
                Log.v(TAG, "loadPosts: onSuccess");
                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "loadPosts: onFailure");
                // View changes are posted with runOnUiThread because Android views may only be
                // touched on the UI thread; if the callback already runs there, the block runs
                // immediately.
                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    hideLoadingState();

                    String errorMessage = isRefresh ?
                            getString(R.string.posts_refresh_error) :
                            getString(R.string.posts_load_error);
                    Toast.makeText(PostsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                    // Show empty state if no current posts
                    if (mCurrentPosts.isEmpty()) {
                        showEmptyState();
                    }
                });
            }

            @Override
            public void onLastPostsReceived(ArrayList<Post> lastPosts) {
                Log.v(TAG, "loadPosts: onLastPostsReceived - " + lastPosts.size() + " posts");

                // The list is cleared before addAll, so a refresh replaces the stored posts rather
                // than appending to them.
                runOnUiThread(() -> {
                    // Clear existing posts and store new ones in memory
                    mCurrentPosts.clear();
                    mCurrentPosts.addAll(lastPosts);

                    // hideEmptyState is needed as well as hideLoadingState, because a previous
                    // unavailable or failed load may have left the empty layout showing and the
                    // list hidden.
                    hideLoadingState();
                    hideEmptyState();
                    displayPosts();

                    // Show success feedback
                    String successMessage = isRefresh ?
                            getString(R.string.posts_refreshed, lastPosts.size()) :
                            getString(R.string.posts_loaded, lastPosts.size());
                    // The count in the message is lastPosts.size(), not DEFAULT_POSTS_LIMIT; for
                    // example, receiving 37 posts yields a toast with 37.
                    Toast.makeText(PostsActivity.this, successMessage, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onLastPostsUnavailable() {
                Log.v(TAG, "loadPosts: onLastPostsUnavailable");

                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Order matters: hideLoadingState makes the swipe layout visible, and
                    // showEmptyState must come after it to hide that layout again.
                    hideLoadingState();

                    // Clear current display and show empty state
                    mCurrentPosts.clear();
                    clearPostsDisplay();
                    showEmptyState();
                });
            }
        });
    }

    /**
     * clearPostsDisplay runs first so that repeated refreshes do not stack duplicate cards; a post
     * that fails to inflate is skipped inside addPostView and the loop continues.
     */
    private void displayPosts() {
        Log.d(TAG, "displayPosts: showing " + mCurrentPosts.size() + " posts");

        // Clear existing posts display
        clearPostsDisplay();

        // Add posts to display
        for (Post post : mCurrentPosts) {
            addPostView(post);
        }

        Log.d(TAG, "displayPosts: completed");
    }

    private void addPostView(Post post) {
        // Failures are caught per card, so one bad post is logged and left out while the others
        // are still added. The card is inflated with attachToRoot false to pick up mLayoutPosts'
        // layout params; it is then added explicitly at the end.
        try {
            // Inflate the post card layout
            View postView = getLayoutInflater().inflate(R.layout.card_user_post, mLayoutPosts, false);

            // Get the TextView elements from the layout
            TextView textAuthor = postView.findViewById(R.id.authorNickname);
            TextView textTimestamp = postView.findViewById(R.id.timestamp);
            TextView textPost = postView.findViewById(R.id.post);

            // Populate the views with post data
            String authorNickname = post.getAuthorNickname();
            // A null or blank nickname shows as "Anonymous" on the card only; the click handler
            // below still passes the raw value, which openUserProfile uses only in a log line.
            if (authorNickname == null || authorNickname.trim().isEmpty()) {
                authorNickname = "Anonymous";
            }
            textAuthor.setText(authorNickname);
            textTimestamp.setText(post.getTsLast());
            textPost.setText(post.getBody());

            // Add click listener to open user profile (entire card is clickable)
            postView.setOnClickListener(v -> {
                Log.d(TAG, "Post clicked - opening profile for user: " + post.getAuthorId());
                openUserProfile(post.getAuthorId(), post.getAuthorNickname());
            });

            // Add to posts layout
            mLayoutPosts.addView(postView);

        } catch (Exception e) {
            Log.e(TAG, "addPostView: failed to create post view", e);
        }
    }

    private void openUserProfile(String userId, String authorNickname) {
        // A null or blank author id cannot identify a profile, so the error toast is shown and no
        // activity is started.
        if (userId == null || userId.trim().isEmpty()) {
            Log.w(TAG, "openUserProfile: userId is null or empty");
            Toast.makeText(this, R.string.posts_profile_error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Create an intent to open the user's profile page
            Intent userIntent = new Intent(this, UserActivity.class);
            // UserActivity is handed the author id under the extra key "id"; the nickname is not
            // passed on.
            userIntent.putExtra("id", userId);
            startActivity(userIntent);

            Log.d(TAG, "openUserProfile: opened profile for " + authorNickname + " (" + userId + ")");

        } catch (Exception e) {
            Log.e(TAG, "openUserProfile: failed to open profile", e);
            Toast.makeText(this, R.string.posts_profile_error, Toast.LENGTH_SHORT).show();
        }
    }

    // Display state management methods

    private void showLoadingState() {
        // Hides the swipe layout, and with it any existing cards, so only the loading layout shows
        // during the first load.
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutEmptyState.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    private void hideLoadingState() {
        // Leaves the empty-state layout alone; callers that need it hidden call hideEmptyState
        // separately.
        mLayoutLoading.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        // Does not touch the loading layout, which is why callers run hideLoadingState first.
        mLayoutEmptyState.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    private void hideEmptyState() {
        mLayoutEmptyState.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void clearPostsDisplay() {
        // Removes only the card views; mCurrentPosts is left as it is, so callers clear it
        // themselves when the data should go too.
        mLayoutPosts.removeAllViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave exactly like the system back button, closing this
        // screen; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }
}
