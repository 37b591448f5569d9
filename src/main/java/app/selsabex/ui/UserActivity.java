/*
 * Shows another user's profile, chosen by the "id" string extra, and lets the viewer message,
 * friend, unfriend, block, unblock and rate that user. onCreate rejects a blank ID, then wires the
 * views, the feedback popup and a three-tab pager, and shows a placeholder user. It then starts
 * the user-by-ID request, whose success fills the header, starts the friend and block checks, and
 * fans out into additional-info, posts and feedbacks requests. The tab fragments register
 * themselves through the public load methods, and later API responses are pushed only into
 * fragments already stored. mCurrentUser and mUserPositionAge are shared by every callback that
 * redraws the header.
 */
package app.selsabex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexAddFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddUserFeedbackResponseHandler;
import app.selsabex.api.handlers.SelsaBexBlockUserResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetContactsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserAdditionalInformationsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserByIdResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserFeedbacksResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserPostsResponseHandler;
import app.selsabex.api.handlers.SelsaBexRemoveFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexUnblockUserResponseHandler;
import app.selsabex.model.Contact;
import app.selsabex.model.Feedback;
import app.selsabex.model.Post;
import app.selsabex.model.User;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

/**
 * One onClick serves every button here, including the two popup buttons, and tells them apart by
 * reference comparison with the stored fields.
 */
public class UserActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "GM-UserActivity";
    /**
     * The tab mediator indexes this array by pager position, so the adapter's page order must
     * match these three labels; a fourth page would index past the end.
     */
    private static final String[] TAB_TITLES = new String[] { "Information", "Posts", "Feedbacks" };

    /**
     * The Application object cast to the app's container; its api field carries every network call
     * made here.
     */
    private AppContainer appContainer;

    private ActionBar mActionBar;
    /**
     * Set from the "id" extra and guaranteed non-blank once onCreate gets past its check; it is
     * the key for every request and for the chat intent.
     */
    private String mUserID;
    /**
     * -1 means the age is not known yet; getPositionAgeText returns an empty string for any
     * negative value, so the subtitle stays blank until setPositionAge delivers a real age.
     */
    private int mUserPositionAge = -1; // Cache dell'età della posizione

    // Oggetto user locale per mantenere dati dell'utente corrente
    private User mCurrentUser;

    // java mappings
    private TextView mUserFeedbacksReceived, mUserPlacesVisited;
    private ImageView mUserPhoto;
    private RatingBar mUserRating;
    /**
     * All five are enabled or disabled together by setButtonsEnabled, while visibility is handled
     * in pairs: add/remove by the friend check, block/unblock by the block check.
     */
    private MaterialButton mButtonSendMessage, mButtonAddFriend, mButtonRemoveFriend, mButtonBlockUser, mButtonUnblockUser;

    // feedback popup
    private FloatingActionButton mFABFeedbackAdd;
    /**
     * The popup and its widgets are built once in setupFeedbackPopup and reused on every open, so
     * its fields keep their contents between openings unless a successful send clears them.
     */
    private View mFeedbackPopupView;
    private EditText mFeedbackPopupEdit;
    private Button mFeedbackPopupButtonCancel;
    private Button mFeedbackPopupButtonSend;
    private RatingBar mFeedbackPopupRatingBar;
    private PopupWindow mFeedbackPopupWindow;

    // tabs with posts and feedbacks
    private UserTabsPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    /**
     * Besides hosting the tabs, the pager is the anchor view whose window the feedback popup is
     * shown over.
     */
    private ViewPager2 mViewPager;

    // Riferimenti ai fragment
    private UserInformationsFragment mInformationFragment;

    // Riferimento diretto ai fragment
    private UserPostsFragment mPostsFragment;
    /**
     * Each fragment reference stays null until that fragment calls its load method; a posts or
     * feedbacks response that arrives earlier never reaches its list.
     */
    private UserFeedbacksFragment mFeedbacksFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate");

        // Inizializza AppContainer
        appContainer = ((AppContainer) getApplication());

        // Imposta il layout
        setContentView(R.layout.activity_user);

        // Configura action bar
        setupActionBar();

        // Estrai user ID dagli extras
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            mUserID = extras.getString("id");
            Log.d(TAG, "onCreate: mUserID=" + mUserID);
        }

        // Debug completo dell'intent
        Log.d(TAG, "=== DEBUGGING INTENT EXTRAS ===");
        if (extras != null)
        {
            Log.d(TAG, "extras is not null");
            // Logs every extra with its value and runtime class, which shows when "id" was sent
            // under another key or as a non-String type and so reads back as null.
            for (String key : extras.keySet())
            {
                Object value = extras.get(key);
                Log.d(TAG, "  Key: '" + key + "' = Value: '" + value + "' (type: " + (value != null ? value.getClass().getSimpleName() : "null") + ")");
            }
            mUserID = extras.getString("id");
            Log.d(TAG, "mUserID extracted: '" + mUserID + "'");
        }
        else
        {
            Log.d(TAG, "extras is null!");
        }

        // Debug dell'Intent completo
        Intent intent = getIntent();
        Log.d(TAG, "Intent action: " + intent.getAction());
        Log.d(TAG, "Intent data: " + intent.getData());
        Log.d(TAG, "Intent component: " + intent.getComponent());

        // trim() makes a whitespace-only ID such as "  " count as missing. Returning right after
        // finish() skips all view setup, so nothing below runs without a usable ID.
        if (mUserID == null || mUserID.trim().isEmpty())
        {
            Log.e(TAG, "onCreate: user ID is null or empty");
            Toast.makeText(this, "Error: User ID not specified", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Inizializza view
        initializeViews();
        // Runs after initializeViews because setupTabs needs the pager and tab layout, and
        // createTemporaryUser disables buttons that initializeViews has to look up first.
        setupFeedbackPopup();
        setupTabs();

        // Crea un utente temporaneo per mostrare l'UI immediatamente
        createTemporaryUser();

        // Carica dati utente dall'API
        loadUserDataFromAPI();
    }

    @Override
    protected void onDestroy() {
        // A popup left open would leak its window once the activity is gone; a blank ID ends
        // onCreate before the popup is made.
        if (mFeedbackPopupWindow != null)
        {
            mFeedbackPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Puts a non-null placeholder in mCurrentUser before any response arrives. If the information
     * fragment registers now, its empty description makes loadUserInformation show "No description
     * available" rather than the loading text. The disabled buttons keep the action handlers from
     * running on the placeholder.
     */
    private void createTemporaryUser()
    {
        // Crea oggetto User temporaneo per inizializzare l'UI
        mCurrentUser = new User(mUserID,
                new LatLng(0, 0),    // Posizione di default
                0.0,                 // Distanza di default
                -1,                  // Età posizione sconosciuta
                "",                  // Nickname vuoto temporaneo
                "",                  // Descrizione vuota temporanea
                User.Category.UNKNOWN);

        // Aggiorna header con dati temporanei
        updateUserHeaderForLoading();

        // Disabilita i pulsanti finché i dati non sono caricati
        setButtonsEnabled(false);

        Log.d(TAG, "createTemporaryUser: created temporary user with ID " + mUserID);
    }

    /**
     * Guarded because getSupportActionBar can return null when the theme has no action bar.
     */
    private void updateUserHeaderForLoading()
    {
        // Aggiorna action bar con stato di caricamento
        if (mActionBar != null)
        {
            mActionBar.setTitle("Loading...");
            mActionBar.setSubtitle("");
        }
    }

    /**
     * Affects only enabled state, not visibility. The block check can later disable the
     * send-message button again on its own.
     */
    private void setButtonsEnabled(boolean enabled)
    {
        mButtonSendMessage.setEnabled(enabled);
        mButtonAddFriend.setEnabled(enabled);
        mButtonRemoveFriend.setEnabled(enabled);
        mButtonBlockUser.setEnabled(enabled);
        mButtonUnblockUser.setEnabled(enabled);
    }

    /**
     * Starts the one request everything else depends on. Only the success path re-enables the
     * buttons and starts the follow-up requests; failure and unavailability leave the screen
     * disabled with an explanatory title.
     */
    private void loadUserDataFromAPI()
    {
        Log.d(TAG, "loadUserDataFromAPI: loading user data for ID " + mUserID);

        // Carica dati utente
        appContainer.api.getUserById(mUserID, new SelsaBexGetUserByIdResponseHandler()
        {
            // Only swaps the placeholder for the received user; the views are redrawn later in
            // onSuccess, which reads this field. If onSuccess came without this call, the header
            // would show the placeholder's empty nickname as "Anonymous".
            @Override
            public void onUserReceived(User user)
            {
                Log.v(TAG, "loadUserDataFromAPI: onUserReceived - nickname='" + user.getNickname() + "' description='" + user.getDescription() + "' category=" + user.getCategoryName());

                // Aggiorna l'utente corrente
                mCurrentUser = user;

                Log.d(TAG, "onUserReceived: User details:");
                Log.d(TAG, "  - ID: " + user.getID());
                Log.d(TAG, "  - Nickname: " + user.getNickname());
                Log.d(TAG, "  - Description: '" + user.getDescription() + "'");
                Log.d(TAG, "  - Category: " + user.getCategoryName());
            }

            @Override
            public void onSuccess()
            {
                Log.v(TAG, "loadUserDataFromAPI: onSuccess");

                // runOnUiThread posts view work to the main thread, or runs it at once if already
                // there. loadAdditionalUserData is called outside the lambda, so the three
                // follow-up requests are started without waiting for this UI update.
                runOnUiThread(() ->
                {
                    // Aggiorna UI con dati reali
                    updateUserHeader();

                    // Aggiorna stati pulsanti
                    updateFriendButtonState(mCurrentUser);
                    // The friend and block checks each send their own request, and their results
                    // can arrive in either order relative to each other.
                    updateBlockButtonState(mCurrentUser);

                    // Riabilita pulsanti
                    setButtonsEnabled(true);

                    // Aggiorna il fragment se esiste
                    updateInformationFragmentIfExists();
                });

                // Ora carica dati aggiuntivi
                loadAdditionalUserData();
            }

            @Override
            public void onFailure()
            {
                Log.e(TAG, "loadUserDataFromAPI: onFailure");

                runOnUiThread(() ->
                {
                    Toast.makeText(UserActivity.this, "Error loading user data", Toast.LENGTH_SHORT).show();

                    // Imposta valori di errore
                    if (mActionBar != null)
                    {
                        mActionBar.setTitle("Error loading user");
                        mActionBar.setSubtitle("");
                    }

                    // Keeps every action disabled so the handlers never send requests for a user
                    // that could not be loaded.
                    setButtonsEnabled(false);
                });
            }

            @Override
            public void onUserUnavailable()
            {
                Log.w(TAG, "loadUserDataFromAPI: onUserUnavailable");

                runOnUiThread(() ->
                {
                    Toast.makeText(UserActivity.this, "User not available", Toast.LENGTH_SHORT).show();

                    // Imposta valori per utente non disponibile
                    if (mActionBar != null)
                    {
                        mActionBar.setTitle("User not available");
                        mActionBar.setSubtitle("");
                    }

                    // Same end state as a failure; only the toast and title text differ.
                    setButtonsEnabled(false);
                });
            }
        });
    }

    /**
     * Overwrites the fragment only when the description is non-blank. With a blank description,
     * the fragment keeps whatever loadUserInformation set earlier, such as "No description
     * available".
     */
    private void updateInformationFragmentIfExists()
    {
        if (mInformationFragment != null && mCurrentUser != null)
        {
            String description = mCurrentUser.getDescription();
            if (description != null && !description.trim().isEmpty())
            {
                mInformationFragment.setUserDescription(description);
                Log.d(TAG, "updateInformationFragmentIfExists: updated description = '" + description + "'");
            }
            else
            {
                Log.d(TAG, "updateInformationFragmentIfExists: description is empty or null");
            }
        }
    }

    // Metodo per essere chiamato dal fragment info quando viene creato
    public void loadUserInformation(UserInformationsFragment fragment)
    {
        Log.d(TAG, "loadUserInformation called");
        // Storing the fragment lets updateInformationFragmentIfExists push the real description
        // once the user request succeeds after this call.
        mInformationFragment = fragment;

        // Se i dati sono già stati caricati, aggiorna immediatamente il fragment
        if (mCurrentUser != null)
        {
            String description = mCurrentUser.getDescription();
            Log.d(TAG, "loadUserInformation: mCurrentUser exists, description = '" + description + "'");

            // A description of only spaces, such as "   ", counts as empty and gets the fallback
            // text.
            if (description != null && !description.trim().isEmpty())
            {
                fragment.setUserDescription(description);
                Log.d(TAG, "loadUserInformation: set description = '" + description + "'");
            }
            else
            {
                Log.d(TAG, "loadUserInformation: description is empty or null");
                fragment.setUserDescription("No description available");
            }
        }
        else
        {
            Log.d(TAG, "loadUserInformation: mCurrentUser is null, user data not loaded yet");
            // Se i dati non sono ancora stati caricati, imposta un messaggio di attesa
            fragment.setUserDescription("Loading user information...");
        }
    }

    /**
     * Three independent requests with no ordering among their responses. The posts and feedbacks
     * fragments also trigger their own fetches when they register, so the same data may be
     * requested twice.
     */
    private void loadAdditionalUserData()
    {
        Log.d(TAG, "loadAdditionalUserData: loading additional data for user " + mUserID);

        // Carica dati aggiuntivi
        getAdditionalInformations(mUserID);
        getPosts(mUserID);
        getFeedbacks(mUserID);
    }

    private void setupActionBar()
    {
        mActionBar = getSupportActionBar();
        if (mActionBar != null)
        {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            // This resource title stays until createTemporaryUser replaces it with the loading
            // text later in onCreate.
            mActionBar.setTitle(R.string.title_activity_user);
        }
        else
        {
            Log.d(TAG, "onCreate: getSupportActionBar failed");
        }
    }

    private void initializeViews()
    {
        // imposta i mapping agli elementi del layout
        mUserPhoto = findViewById(R.id.imageUser);
        mUserRating = findViewById(R.id.ratingUser);
        mUserFeedbacksReceived = findViewById(R.id.textFeedbacksReceived);
        mUserPlacesVisited = findViewById(R.id.textPlacesVisited);

        mButtonSendMessage = findViewById(R.id.buttonSendMessage);
        mButtonAddFriend = findViewById(R.id.buttonAddFriend);
        mButtonRemoveFriend = findViewById(R.id.buttonRemoveFriend);
        mButtonBlockUser = findViewById(R.id.buttonBlockUser);
        mButtonUnblockUser = findViewById(R.id.buttonUnblockUser);

        // imposta il ClickListener
        mButtonSendMessage.setOnClickListener(this);
        mButtonAddFriend.setOnClickListener(this);
        mButtonRemoveFriend.setOnClickListener(this);
        mButtonBlockUser.setOnClickListener(this);
        mButtonUnblockUser.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = (ViewPager2) findViewById(R.id.viewPager);

        mFABFeedbackAdd = findViewById(R.id.fabFeedbackAdd);
        // The floating button shares the activity listener, so onClick handles it along with the
        // profile buttons.
        mFABFeedbackAdd.setOnClickListener(this);
    }

    private void setupFeedbackPopup()
    {
        // Inflated with a null parent because the layout lives in its own popup window, not inside
        // the activity's view tree.
        mFeedbackPopupView = LayoutInflater.from(this).inflate(R.layout.popup_user_feedback, null);
        // The final true makes the window focusable, so the feedback EditText inside it can take
        // keyboard input.
        mFeedbackPopupWindow = new PopupWindow(mFeedbackPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        mFeedbackPopupEdit = mFeedbackPopupView.findViewById(R.id.editFeedback);
        mFeedbackPopupRatingBar = mFeedbackPopupView.findViewById(R.id.rating);
        mFeedbackPopupButtonCancel = mFeedbackPopupView.findViewById(R.id.buttonCancelFeedback);
        mFeedbackPopupButtonSend = mFeedbackPopupView.findViewById(R.id.buttonAddFeedback);

        mFeedbackPopupButtonCancel.setOnClickListener(this);
        mFeedbackPopupButtonSend.setOnClickListener(this);
    }

    private void setupTabs()
    {
        // The adapter receives the user ID so it can build the tab pages for this user.
        mPagerAdapter = new UserTabsPagerAdapter(this, mUserID);
        mViewPager.setAdapter(mPagerAdapter);
        // attach() is what links the tab strip to the pager; without it the tabs would not get
        // titles or follow page swipes.
        new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> tab.setText(TAB_TITLES[position])
        ).attach();

        // Setup listener per cambiamenti di tab
        mViewPager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateCurrentFragmentReference(position);
            }
        });
    }

    /**
     * Called both when the user load succeeds and when the position age arrives, so whichever
     * comes second decides the final header. A null or empty nickname shows "Anonymous", and an
     * age still at -1 gives a blank subtitle.
     */
    private void updateUserHeader()
    {
        if (mCurrentUser != null)
        {
            // Aggiorna action bar
            String nickname = mCurrentUser.getNickname();
            if (nickname == null || nickname.isEmpty())
            {
                nickname = "Anonymous";
            }
            mActionBar.setTitle(nickname);
            mActionBar.setSubtitle(getPositionAgeText(mUserPositionAge));
        }
        else
        {
            // Fallback se l'utente non è ancora caricato
            mActionBar.setTitle("Loading...");
            mActionBar.setSubtitle("");
        }
    }

    // Metodi per gestire i dati dai fragment
    public void loadUserPosts(UserPostsFragment fragment)
    {
        // Fetches again even if loadAdditionalUserData already did, because a response that landed
        // while mPostsFragment was null was dropped in getPosts.
        mPostsFragment = fragment;
        getPosts(mUserID);
    }

    public void loadUserFeedbacks(UserFeedbacksFragment fragment)
    {
        mFeedbacksFragment = fragment;
        // Same reason as for posts. This call also refreshes the feedback count and average rating
        // in the header.
        getFeedbacks(mUserID);
    }

    public void showAddFeedbackFAB(boolean show)
    {
        // GONE removes the button from layout entirely, not just from sight; the boolean comes
        // from the caller.
        mFABFeedbackAdd.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        if (v == mFABFeedbackAdd)
        {
            Log.v(TAG, "onClick: mFABFeedbackAdd");
            // showAtLocation needs a view attached to the activity window to get a window token;
            // the pager serves as that anchor, and the popup is centered with no offset.
            mFeedbackPopupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
        }
        else if (v == mFeedbackPopupButtonCancel)
        {
            Log.v(TAG, "onClick: mFeedbackPopupButtonCancel");
            mFeedbackPopupWindow.dismiss();
        }
        else if (v == mFeedbackPopupButtonSend)
        {
            Log.v(TAG, "onClick: mFeedbackPopupButtonSend");
            sendFeedback();
        }
        else if (v == mButtonSendMessage)
        {
            Log.v(TAG, "onClick: mButtonSendMessage");
            openChat();
        }
        else if (v == mButtonAddFriend)
        {
            Log.v(TAG, "onClick: mButtonAddFriend");
            addFriend(mUserID);
        }
        else if (v == mButtonRemoveFriend)
        {
            Log.v(TAG, "onClick: mButtonRemoveFriend");
            removeFriend(mUserID);
        }
        else if (v == mButtonBlockUser)
        {
            Log.v(TAG, "onClick: mButtonBlockUser");
            blockUser(mUserID);
        }
        else if (v == mButtonUnblockUser)
        {
            Log.v(TAG, "onClick: mButtonUnblockUser");
            unblockUser(mUserID);
        }
    }

    private void openChat()
    {
        // Apri ChatActivity con questo utente
        Intent chatIntent = new Intent(this, ChatActivity.class);
        // The chat screen receives the ID under "user_id", a different key from the "id" this
        // activity reads.
        chatIntent.putExtra("user_id", mUserID);
        // The nickname is optional for the chat screen. Before the user loads, the placeholder's
        // empty nickname would be sent as "", but the disabled button prevents that.
        if (mCurrentUser != null && mCurrentUser.getNickname() != null)
        {
            chatIntent.putExtra("user_nickname", mCurrentUser.getNickname());
        }
        startActivity(chatIntent);
    }

    /**
     * The text and the float rating are sent as they stand, with no check here; an empty text and
     * a rating of 0 are passed through.
     */
    private void sendFeedback()
    {
        // Disabilita il pulsante per evitare invii multipli
        mFeedbackPopupButtonSend.setEnabled(false);

        appContainer.api.addUserFeedback(mUserID,
                mFeedbackPopupEdit.getText().toString(),
                mFeedbackPopupRatingBar.getRating(),
                new SelsaBexAddUserFeedbackResponseHandler()
                {
                    @Override
                    public void onSuccess()
                    {
                        Log.v(TAG, "sendFeedback: success");
                        Toast.makeText(UserActivity.this, "Feedback added successfully", Toast.LENGTH_SHORT).show();

                        // Ricarica i feedback passando tramite risposta dall'API
                        if (mFeedbacksFragment != null)
                        {
                            // Refetching updates both the fragment's list and the header's count
                            // and average with the new feedback.
                            getFeedbacks(mUserID);
                        }

                        // Reset del popup
                        mFeedbackPopupWindow.dismiss();
                        mFeedbackPopupButtonSend.setEnabled(true);

                        // Reset dei campi del popup
                        mFeedbackPopupEdit.setText("");
                        // Clearing only on success means a failed send keeps the typed text and
                        // rating for another try.
                        mFeedbackPopupRatingBar.setRating(0);
                    }

                    @Override
                    public void onFailure()
                    {
                        Log.e(TAG, "sendFeedback: failed");
                        Toast.makeText(UserActivity.this, "Failed to add feedback", Toast.LENGTH_SHORT).show();

                        // Riabilita il pulsante
                        mFeedbackPopupButtonSend.setEnabled(true);
                    }
                });
    }

    private void getAdditionalInformations(String userID)
    {
        Log.v(TAG, "getAdditionalInformations(" + userID + ")");
        // The handler reports through two setters; its onSuccess and onFailure only log, so a
        // failure leaves the places count and subtitle untouched.
        appContainer.api.getUserAdditionalInformations(userID, new SelsaBexGetUserAdditionalInformationsResponseHandler()
        {
            @Override
            public void onSuccess()
            {
                Log.v(TAG, "getAdditionalInformations: onSuccess");
            }

            @Override
            public void onFailure()
            {
                Log.v(TAG, "getAdditionalInformations: onFailure");
            }

            @Override
            public void setPlacesVisited(int placesVisited)
            {
                Log.v(TAG, "getAdditionalInformations: setPlacesVisited: " + placesVisited);
                // String.valueOf is needed because TextView.setText(int) would treat the number as
                // a string resource ID.
                runOnUiThread(() -> mUserPlacesVisited.setText(String.valueOf(placesVisited)));
            }

            @Override
            public void setPositionAge(int positionAge)
            {
                // Salva l'età della posizione e aggiorna l'header
                mUserPositionAge = positionAge;
                updateUserHeader();
            }
        });
    }

    /**
     * Maps a position age in hours to a phrase, and the first matching band wins. Examples: 0
     * gives "now", 2 gives "recently", 5 gives the hours text with 5, 30 gives "yesterday", 100
     * gives the days text with 100/24 = 4, 200 gives "a week", 500 gives the weeks text with
     * 500/168 = 2, 1000 gives "a month", and 3000 or more gives the old text.
     */
    public String getPositionAgeText(int positionAge)
    {
        if (positionAge < 0)
        {
            return "";
        }
        else if (positionAge < 1)  // <1 hour
        {
            return getString(R.string.user_here_now);
        }
        else if (positionAge < 3)  // <3 hours
        {
            return getString(R.string.user_here_recently);
        }
        else if (positionAge < 24) // <24 hours
        {
            return getString(R.string.user_here_hours, positionAge);
        }
        else if (positionAge < 48) // <2 days
        {
            return getString(R.string.user_here_yesterday);
        }
        else if (positionAge < 168) // <7 days
        {
            // Integer division truncates, so 167 hours reports 6 days rather than 7.
            return getString(R.string.user_here_days, positionAge / 24);
        }
        else if (positionAge < 336)  // <2 weeks (14 days)
        {
            return getString(R.string.user_here_week);
        }
        else if (positionAge < 720)  // <30 days
        {
            // Also truncated: 719 hours gives 719/168 = 4 weeks.
            return getString(R.string.user_here_weeks, positionAge / 168);
        }
        else if (positionAge < 2160)  // <90 days
        {
            return getString(R.string.user_here_month);
        }
        else
        {
            return getString(R.string.user_here_old);
        }
    }

    /**
     * Only onUserPostsReceived changes the UI, and only when the posts fragment is registered;
     * every other outcome just logs.
     */
    private void getPosts(String userID)
    {
        Log.v(TAG, "getPosts(" + userID + ")");
        appContainer.api.getUserPosts(userID, new SelsaBexGetUserPostsResponseHandler()
        {
            @Override
            public void onSuccess()
            {
                Log.v(TAG, "getPosts: onSuccess");
            }

            @Override
            public void onFailure()
            {
                Log.v(TAG, "getPosts: onFailure");
            }

            @Override
            public void onUserPostsReceived(ArrayList<Post> posts)
            {
                Log.v(TAG, "getPosts: onUserPostsReceived: " + posts.size());
                runOnUiThread(() ->
                {
                    if (mPostsFragment != null)
                    {
                        mPostsFragment.setPosts(posts);
                    }
                });
            }

            @Override
            public void onUserPostsUnavailable()
            {
                Log.v(TAG, "getPosts: onUserPostsUnavailable");
            }
        });
    }

    private void getFeedbacks(String userID)
    {
        Log.v(TAG, "getFeedbacks(" + userID + ")");
        // Unlike posts, a received list also updates the header's count and rating even when no
        // feedbacks fragment is registered.
        appContainer.api.getUserFeedbacks(userID, new SelsaBexGetUserFeedbacksResponseHandler()
        {
            @Override
            public void onSuccess()
            {
                Log.v(TAG, "getFeedbacks: onSuccess");
            }

            @Override
            public void onFailure()
            {
                Log.v(TAG, "getFeedbacks: onFailure");
            }

            @Override
            public void onUserFeedbacksReceived(ArrayList<Feedback> feedbacks)
            {
                Log.v(TAG, "getFeedbacks: onUserFeedbacksReceived: " + feedbacks.size());

                // Calcola la media delle valutazioni
                float averageRating = calculateAverageRating(feedbacks);

                runOnUiThread(() ->
                {
                    mUserFeedbacksReceived.setText(String.valueOf(feedbacks.size()));
                    mUserRating.setRating(averageRating);

                    if (mFeedbacksFragment != null)
                    {
                        mFeedbacksFragment.setFeedbacks(feedbacks);
                    }
                });
            }

            @Override
            public void onUserFeedbacksUnavailable()
            {
                Log.v(TAG, "getFeedbacks: onUserFeedbacksUnavailable");
                // Unavailability resets only the count; the rating bar keeps its current value.
                runOnUiThread(() -> mUserFeedbacksReceived.setText("0"));
            }
        });
    }

    /**
     * Skips feedbacks with a null rating in both the sum and the count. Ratings 5, null and 3 give
     * 8 / 2 = 4.0. An empty list, or one with only nulls, returns 0 instead of dividing by zero.
     */
    private float calculateAverageRating(ArrayList<Feedback> feedbacks)
    {
        int totalRatings = 0;
        int sumRatings = 0;

        for (Feedback feedback : feedbacks)
        {
            Integer rating = feedback.getRating();
            if (rating != null)
            {
                sumRatings += rating;
                totalRatings++;
            }
        }

        if (totalRatings > 0)
        {
            // Casting before dividing avoids integer division: ratings 5 and 4 give 4.5, not 4.
            return (float) sumRatings / totalRatings;
        }

        return 0;
    }

    /**
     * Hides both buttons first so neither shows while the check is pending. Any non-empty contact
     * list counts as a friend, and a failed check falls back to showing Add.
     */
    private void updateFriendButtonState(User user)
    {
        // Nasconde entrambi i pulsanti inizialmente
        mButtonAddFriend.setVisibility(View.GONE);
        mButtonRemoveFriend.setVisibility(View.GONE);

        // Controlla se l'utente è nei contatti
        appContainer.api.isUserFriend(user.getID(), new SelsaBexGetContactsResponseHandler()
        {
            @Override
            public void onSuccess(ArrayList<Contact> contacts)
            {
                boolean isFriend = !contacts.isEmpty();

                runOnUiThread(() ->
                {
                    // Mostra il pulsante corretto in base allo stato di amicizia
                    mButtonAddFriend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
                    mButtonRemoveFriend.setVisibility(isFriend ? View.VISIBLE : View.GONE);

                    Log.d(TAG, "updateFriendButtonState: user " + user.getID() + " is friend: " + isFriend);
                });
            }

            @Override
            public void onFailure(String error)
            {
                Log.e(TAG, "updateFriendButtonState: failed to check friend status: " + error);

                runOnUiThread(() ->
                {
                    // Se c'è un errore, mostra il pulsante "Aggiungi Amico" come default
                    mButtonAddFriend.setVisibility(View.VISIBLE);
                    mButtonRemoveFriend.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * Same pattern as the friend check, plus it gates messaging: a non-empty list shows Unblock
     * and disables send-message. Send-message is enabled before the request and on failure, so it
     * is only turned off by a confirmed block.
     */
    private void updateBlockButtonState(User user)
    {
        // Nasconde entrambi i pulsanti di blocco inizialmente
        mButtonBlockUser.setVisibility(View.GONE);
        mButtonUnblockUser.setVisibility(View.GONE);

        // Abilita il pulsante Invia Messaggio di default
        mButtonSendMessage.setEnabled(true);

        // Controlla se l'utente è bloccato
        appContainer.api.isUserBlocked(user.getID(), new SelsaBexGetContactsResponseHandler()
        {
            @Override
            public void onSuccess(ArrayList<Contact> contacts)
            {
                boolean isBlocked = !contacts.isEmpty();

                runOnUiThread(() ->
                {
                    // Mostra il pulsante corretto in base allo stato di blocco
                    mButtonBlockUser.setVisibility(isBlocked ? View.GONE : View.VISIBLE);
                    mButtonUnblockUser.setVisibility(isBlocked ? View.VISIBLE : View.GONE);

                    // Abilita/disabilita il pulsante Invia Messaggio
                    // Se l'utente è bloccato, disabilita l'invio di messaggi
                    mButtonSendMessage.setEnabled(!isBlocked);

                    Log.d(TAG, "updateBlockButtonState: user " + user.getID() + " is blocked: " + isBlocked);
                });
            }

            @Override
            public void onFailure(String error)
            {
                Log.e(TAG, "updateBlockButtonState: failed to check block status: " + error);

                runOnUiThread(() ->
                {
                    // Se c'è un errore, mostra il pulsante "Blocca Utente" come default
                    // e lascia abilitato il pulsante Invia Messaggio
                    mButtonBlockUser.setVisibility(View.VISIBLE);
                    mButtonUnblockUser.setVisibility(View.GONE);
                    mButtonSendMessage.setEnabled(true);
                });
            }
        });
    }

    /**
     * On success the friend state is queried again rather than swapped locally, so the visible
     * button follows the server's contact list. The failure toast includes the error text passed
     * back by the handler.
     */
    private void addFriend(String userID)
    {
        if (mCurrentUser != null)
        {
            appContainer.api.addFriend(userID, new SelsaBexAddFriendResponseHandler()
            {
                @Override
                public void onSuccess()
                {
                    Log.d(TAG, "Friend request sent successfully");
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Friend request sent to " + mCurrentUser.getNickname(), Toast.LENGTH_SHORT).show();
                        // Aggiorna lo stato del pulsante
                        updateFriendButtonState(mCurrentUser);
                    });
                }

                @Override
                public void onFailure(String error)
                {
                    Log.e(TAG, "Failed to add friend: " + error);
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Unable to send friend request: " + error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    /**
     * Mirrors addFriend: a successful removal re-runs the friend check, which then shows Add if
     * the list comes back empty.
     */
    private void removeFriend(String userID)
    {
        if (mCurrentUser != null)
        {
            appContainer.api.removeFriend(userID, new SelsaBexRemoveFriendResponseHandler()
            {
                @Override
                public void onSuccess()
                {
                    Log.d(TAG, "Friend removed successfully");
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Removed " + mCurrentUser.getNickname() + " from friends", Toast.LENGTH_SHORT).show();
                        // Aggiorna lo stato del pulsante
                        updateFriendButtonState(mCurrentUser);
                    });
                }

                @Override
                public void onFailure(String error)
                {
                    Log.e(TAG, "Failed to remove friend: " + error);
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Unable to remove friend: " + error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    /**
     * A successful block re-runs the block check, which both swaps in Unblock and disables
     * send-message.
     */
    private void blockUser(String userID)
    {
        if (mCurrentUser != null)
        {
            appContainer.api.blockUser(userID, new SelsaBexBlockUserResponseHandler()
            {
                @Override
                public void onSuccess()
                {
                    Log.d(TAG, "User blocked successfully");
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Blocked " + mCurrentUser.getNickname(), Toast.LENGTH_SHORT).show();
                        // Aggiorna lo stato del pulsante
                        updateBlockButtonState(mCurrentUser);
                    });
                }

                @Override
                public void onFailure(String error)
                {
                    Log.e(TAG, "Failed to block user: " + error);
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Unable to block user: " + error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    /**
     * A successful unblock re-runs the block check, which shows Block again and re-enables
     * send-message once the list comes back empty.
     */
    private void unblockUser(String userID)
    {
        if (mCurrentUser != null)
        {
            appContainer.api.unblockUser(userID, new SelsaBexUnblockUserResponseHandler()
            {
                @Override
                public void onSuccess()
                {
                    Log.d(TAG, "User unblocked successfully");
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Unblocked " + mCurrentUser.getNickname(), Toast.LENGTH_SHORT).show();
                        // Aggiorna lo stato del pulsante
                        updateBlockButtonState(mCurrentUser);
                    });
                }

                @Override
                public void onFailure(String error)
                {
                    Log.e(TAG, "Failed to unblock user: " + error);
                    runOnUiThread(() ->
                    {
                        Toast.makeText(UserActivity.this, "Unable to unblock user: " + error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    // Chiamato quando cambia la tab
    private void updateCurrentFragmentReference(int position)
    {
    }
}
