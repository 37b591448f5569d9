/*
 * Shows one place, found by the int "id" extra through the app container, under three tabs whose
 * listener swaps which scroll panel is visible. The comments tab shows comment cards from the API
 * and a floating button that opens a popup for writing a new comment. onCreate must call
 * setupPopupAddComment before any click can arrive, because onClick and onDestroy use the popup
 * fields it fills. After a comment is sent, the whole list is fetched again and rebuilt rather
 * than having the new card appended locally.
 */
package app.selsabex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexAddPlaceCommentResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetPlaceCommentsResponseHandler;
import app.selsabex.model.Comment;
import app.selsabex.model.Place;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * One onClick handles the floating button and both popup buttons. It tells them apart by object
 * identity, so each of those views must register this activity as its listener.
 */
public class PlaceActivity extends AppCompatActivity implements View.OnClickListener {

    // TAG
    private static final String TAG = "GM-PlaceActivity";

    // The toolbar or action bar, if any
    private ActionBar mActionBar;
    // The RootView of the activity
    private View mRootView;
    // The RootViewGroup of the activity
    private ViewGroup mRootViewGroup;

    private AppContainer appContainer;

    private ImageView mPlacePhoto;
    private TextView mPlaceTitle;

    private TabLayout mTabLayout;
    private TabItem mTabInformations;
    private TabItem mTabComments;
    private TabItem mTabChat;

    private ScrollView mScrollInformations;
    private TextView mPlaceDescription;
    private TextView mPlaceDirections;
    private TextView mPlaceFrequentation;

    private ScrollView mScrollComments;
    private LinearLayout mLayoutComments;
    private FloatingActionButton mFABCommentAdd;
    /**
     * The popup and its widgets are built once in setupPopupAddComment and reused each time the
     * floating button is pressed, so the text field keeps whatever was typed last.
     */
    View mPopupView;
    PopupWindow mPopupWindow;
    EditText mPopupEditComment;
    Button mPopupButtonCancel;
    Button mPopupButtonSend;

    private ScrollView mScrollChat;

    /**
     * The place id is read once in onCreate. It is used both for the first comment load and for
     * the reload after a successful send.
     */
    private int mPlaceID;

    /**
     * Inside the anonymous API handlers, `this` means the handler, so Toasts use this field as
     * their Context.
     */
    private final Activity thisActivity = this;


    /*+-------------------------------+
      | OnCreate                      |
      +-------------------------------+ */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        appContainer = (AppContainer) getApplication();
        setContentView(R.layout.activity_place);

        mRootView = findViewById(android.R.id.content).getRootView();
        mRootViewGroup = findViewById(android.R.id.content);

        // Action Bar
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(R.string.title_activity_place);
        } else {
            Log.d(TAG, "onCreate: getSupportActionBar failed");
        }

        /*+-------------------------------+
          | Trova componenti nel layout   |
          +-------------------------------+ */
        mPlacePhoto = findViewById(R.id.imagePlace);
        mPlaceTitle = findViewById(R.id.textPlaceTitle);
        mTabLayout = findViewById(R.id.layoutTabs);
        mTabInformations = findViewById(R.id.tabInformations);
        mTabComments = findViewById(R.id.tabComments);
        mTabChat = findViewById(R.id.tabChat);

        mScrollInformations = findViewById(R.id.scrollInformations);
        mPlaceDescription = findViewById(R.id.textPlaceDescription);
        mPlaceDirections = findViewById(R.id.textPlaceDirections);
        mPlaceFrequentation = findViewById(R.id.textPlaceFrequentation);

        mScrollComments = findViewById(R.id.scrollComments);
        mLayoutComments = findViewById(R.id.layoutComments);
        mFABCommentAdd = findViewById(R.id.fabCommentAdd);
        // The floating button's listener is set before the popup exists. That is fine because a
        // click can only arrive after onCreate has finished.
        mFABCommentAdd.setOnClickListener(this);
        // setupPopupAddComment must run in onCreate because onDestroy calls dismiss on
        // mPopupWindow without a null check.
        setupPopupAddComment();

        mScrollChat = findViewById(R.id.scrollChat);

        /*+-------------------------------+
          | Configura i componenti nel UI |
          +-------------------------------+ */
        setupTabs();
        // Recupera l'id del posto nei parametri
        Bundle extras = getIntent().getExtras();
        // The starting Intent must carry extras, or getExtras returns null. If the "id" key is
        // missing, getInt returns 0.
        mPlaceID = extras.getInt("id");
        // Trova il posto con questo id fra quelli disponibili
        Place place = appContainer.getPlaceById(mPlaceID);
        // If no place matches the id, the text views keep their layout defaults and comments are
        // never requested.
        if (place != null) {
            mPlaceTitle.setText(place.getTitle());
            mPlaceDescription.setText(place.getDescription());
            mPlaceDirections.setText(place.getDirections());
            mPlaceFrequentation.setText(place.getFrequentation());
            getComments(mPlaceID);
        }
    }

    @Override
    protected void onDestroy() {
        // A popup left open would leak its window once the activity is gone.
        mPopupWindow.dismiss();
        super.onDestroy();
    }

    /*+----------------------------+
      | Azioni su bottoni Cliccati |
      +----------------------------+ */
    @Override
    public void onClick(View view) {
        if (view == mFABCommentAdd) {
            Log.v(TAG, "onClick: mFABCommentAdd");
            // The popup is centered in the window that holds mLayoutComments. It only needs that
            // view for its window token.
            mPopupWindow.showAtLocation(mLayoutComments, Gravity.CENTER, 0, 0);
        } else if (view == mPopupButtonCancel) {
            Log.v(TAG, "onClick: mPopupButtonCancel");
            mPopupWindow.dismiss();
        } else if (view == mPopupButtonSend) {
            Log.v(TAG, "onClick: mPopupButtonSend");
            // Send is disabled while the request is pending so repeated taps cannot post
            // duplicates. Both callbacks turn it back on.
            mPopupButtonSend.setEnabled(false);
            appContainer.api.addPlaceComment(
                    mPlaceID,
                    mPopupEditComment.getText().toString(),
                    new SelsaBexAddPlaceCommentResponseHandler() {
                        @Override
                        public void onSuccess() {
                            Log.v(TAG, "onClick: mPopupButtonSend: addPlaceComment succeded.");
                            // The list is refetched so it matches the server instead of inserting
                            // the new comment locally.
                            getComments(mPlaceID);
                            Toast.makeText(thisActivity, "Comment added successfully", Toast.LENGTH_SHORT).show();
                            // The popup closes only on success. On failure it stays open with the
                            // typed text still there, so the user can try again.
                            mPopupWindow.dismiss();
                            mPopupButtonSend.setEnabled(true);
                        }

                        @Override
                        public void onFailure() {
                            Log.v(TAG, "onClick: mPopupButtonSend: addPlaceComment failed.");
                            mPopupButtonSend.setEnabled(true);
                        }
                    }
            );
        } else {
            Log.d(TAG, "onClick: undefined view [" + view.toString() + "]");
        }
    }

    /*+-----------------------+
      | setupTabs()           |
      +-----------------------+ */
    public void setupTabs() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to the information, comments and chat panels. The
                // floating button is shown only together with the comments panel.
                switch (tab.getPosition()) {
                    case 0:
                        mScrollInformations.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mScrollComments.setVisibility(View.VISIBLE);
                        mFABCommentAdd.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mScrollChat.setVisibility(View.VISIBLE);
                        break;

                    default:
                        Log.d(TAG, "onTabSelected: unknown position: " + tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // GONE, not INVISIBLE, so hidden panels take no layout space. Each unselect undoes
                // exactly what the matching select did.
                switch (tab.getPosition()) {
                    case 0:
                        mScrollInformations.setVisibility(View.GONE);
                        break;
                    case 1:
                        mScrollComments.setVisibility(View.GONE);
                        mFABCommentAdd.setVisibility(View.GONE);
                        break;
                    case 2:
                        mScrollChat.setVisibility(View.GONE);
                        break;

                    default:
                        Log.d(TAG, "onTabUnselected: unknown position: " + tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab changes nothing; the panel is already visible.
                Log.v(TAG, "onTabReselected: " + tab.getPosition());
            }
        });
    }
    /*+-----------------------+
    | getComments            |
    +-----------------------+ */
    public void getComments(int placeId) {
        Log.v(TAG, "getComments(" + placeId + ")");
        /*+----------------------------+
        | getPlaceComments API         |
        +----------------------------+ */
        appContainer.api.getPlaceComments(placeId, new SelsaBexGetPlaceCommentsResponseHandler() {
            @Override
            public void onSuccess() {
                Log.v(TAG, "getComments: onSuccess");
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "getComments: onFailure");
            }

            @Override
            public void onPlaceCommentsReceived(ArrayList<Comment> comments) {
                Log.v(TAG, "getComments: onPlaceCommentsReceived");
                /*+----------------------------+
                | addCommentView               |
                +----------------------------+ */
                mLayoutComments.removeAllViews();
                // Cards are added in the order the API returns them; nothing here sorts them.
                for (int i = 0; i < comments.size(); i++) {
                    Comment comment = comments.get(i);
                    addCommentView(
                            mLayoutComments,
                            comment.getAuthorNickname(),
                            comment.getTs(),
                            comment.getBody()
                    );
                }
            }

            @Override
            public void onPlaceCommentsUnavailable() {
                Log.v(TAG, "getComments: onPlaceCommentsUnavailable");
            }
        });
    }
    /**
     * Builds one comment card and appends it at the end of container.
     */
    public void addCommentView(ViewGroup container,
                               String author,
                               String timestamp,
                               String comment) {
        /*+----------------------------+
        | Crea una vista con i dati    |
        +----------------------------+ */
        final View commentView = getLayoutInflater().inflate(
                R.layout.card_place_comment,
                container,
                false);
        ((TextView) commentView.findViewById(R.id.author)).setText(author);
        ((TextView) commentView.findViewById(R.id.timestamp)).setText(timestamp);
        ((TextView) commentView.findViewById(R.id.comment)).setText(comment);
        // The card was inflated with attachToRoot false so the parent's layout params apply. This
        // explicit addView is what actually attaches it.
        container.addView(commentView);
    }

    /*+-------------------------------+
      | Setup PopupWindow "Add        |
      | comment"                      |
      +-------------------------------+ */
    private void setupPopupAddComment() {
        // The popup layout is inflated with no parent. Its size comes from the PopupWindow
        // constructor below, not from the layout's root params.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mPopupView = inflater.inflate(R.layout.popup_place_comment, null);
        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The popup is focusable so the EditText inside it can get keyboard focus.
        final boolean focusable = true;
        mPopupWindow = new PopupWindow(mPopupView, width, height, focusable);
        mPopupEditComment = mPopupView.findViewById(R.id.editComment);

        mPopupButtonCancel = mPopupView.findViewById(R.id.buttonCancel);
        // Both popup buttons use the activity's shared onClick, which relies on these fields to
        // tell them apart.
        mPopupButtonCancel.setOnClickListener(this);
        mPopupButtonSend = mPopupView.findViewById(R.id.buttonAdd);
        mPopupButtonSend.setOnClickListener(this);
    }
}
