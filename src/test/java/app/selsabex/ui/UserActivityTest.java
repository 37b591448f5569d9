/*
 * Tests the profile screen of another user, created afresh before each test with a unique Ann
 * nickname. Before each test the app also goes through the start screen. Data is put in place
 * through Ann's own API and through other new users, then the screen is opened with Ann's id. The
 * checks cover the header, counts and rating, the posts and feedback tabs, and friend and block
 * buttons that switch with the relationship. They also cover the message intent, adding a rated
 * feedback, and a blank id closing the screen.
 */
package app.selsabex.ui;

import static app.selsabex.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexAcceptFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddUserFeedbackResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddUserPostResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserDescResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserNickResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    /**
     * Ann's nickname, API and id are set in annIsAround and read by every test.
     */
    private String annNick;
    private SelsaBexAPI ann;
    private String annId;

    @Before
    public void annIsAround() throws Exception {
        TestBackend.ensureRunning();
        TestBackend.releaseApi();
        annNick = TestBackend.unique("Ann");
        ann = TestBackend.newUser(annNick);
        annId = TestBackend.idOf(ann);
        // Goes through the start screen so the app has its own user and API before any
        // UserActivity opens.
        TestScreens.start();
    }

    private UserActivity open(String id) {
        UserActivity user = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Idling runs the work the screen posts while it is created, before the caller inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the view up from the whole window of the screen.
     */
    private static String text(UserActivity user, int id) {
        return text(user.getWindow().getDecorView(), id);
    }

    /** Shows the tab and waits until its page has the view with the given id. */
    private static View tab(UserActivity user, int position, int viewId) throws InterruptedException {
        ((ViewPager2) user.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // The page is switched without smooth scrolling, but its views appear later, so the lookup
        // waits until the id resolves.
        TestBackend.await(() -> user.findViewById(viewId) != null);
        return user.findViewById(viewId);
    }

    @Test
    public void showsTheUserWithPlacesPostsAndFeedbacks() throws Exception {
        call(r -> ann.setUserDescription("likes walks", r.as(SelsaBexSetUserDescResponseHandler.class)), "onSuccess");
        call(r -> ann.addUserPost("first post", r.as(SelsaBexAddUserPostResponseHandler.class)), "onSuccess");
        TestBackend.placeUser(ann, 41.8903, 12.4923);   // at the Colosseo
        // Two feedbacks of 4 and 2 stars average (4 + 2) / 2 = 3, the value the rating bar must
        // show.
        for (float stars : new float[] {4, 2}) {
            SelsaBexAPI judge = TestBackend.newUser(TestBackend.unique("Judge"));
            call(r -> judge.addUserFeedback(annId, "ok", stars, r.as(SelsaBexAddUserFeedbackResponseHandler.class)), "onSuccess");
        }

        UserActivity user = open(annId);
        // Both counters arrive asynchronously: two feedbacks received and one place visited, the
        // Colosseo position set above.
        TestBackend.await(() -> text(user, R.id.textFeedbacksReceived).equals("2") && text(user, R.id.textPlacesVisited).equals("1"));
        assertEquals(annNick, user.getSupportActionBar().getTitle().toString());
        // Being at a place gives the subtitle the user_here_now text.
        assertEquals(user.getString(R.string.user_here_now), user.getSupportActionBar().getSubtitle().toString());
        assertEquals(3f, ((RatingBar) user.findViewById(R.id.ratingUser)).getRating(), 0);
        TestBackend.await(() -> text(user, R.id.textUserDescription).equals("likes walks"));

        // Tab 1 holds the posts and tab 2 the feedbacks.
        ViewGroup posts = (ViewGroup) tab(user, 1, R.id.layoutPosts);
        TestBackend.await(() -> posts.getChildCount() == 1);
        assertEquals("first post", text(posts.getChildAt(0), R.id.post));
        ViewGroup feedbacks = (ViewGroup) tab(user, 2, R.id.layoutFeedbacks);
        TestBackend.await(() -> feedbacks.getChildCount() == 2);
    }

    @Test
    public void friendAndBlockButtonsFollowTheStateAndMessageOpensTheChat() throws Exception {
        UserActivity user = open(annId);
        TestBackend.await(() -> annNick.equals(user.getSupportActionBar().getTitle().toString())
                && user.findViewById(R.id.buttonAddFriend).isEnabled());
        user.findViewById(R.id.buttonSendMessage).performClick();
        Intent chat = TestScreens.nextStarted();
        // The chat intent carries the user's id and nickname in the user_id and user_nickname
        // extras.
        assertEquals(annId, chat.getStringExtra("user_id"));
        assertEquals(annNick, chat.getStringExtra("user_nickname"));

        user.findViewById(R.id.buttonAddFriend).performClick();
        TestBackend.await(() -> ("Friend request sent to " + annNick).equals(ShadowToast.getTextOfLatestToast()));
        String me = TestScreens.app().getMyUserId();
        // Ann accepts from her side, so the two are friends for the next screen opened.
        call(r -> ann.acceptFriendRequest(me, r.as(SelsaBexAcceptFriendRequestResponseHandler.class)), "onSuccess");

        // A fresh screen reads the friendship as it stands after the acceptance.
        UserActivity again = open(annId);
        TestBackend.await(() -> again.findViewById(R.id.buttonRemoveFriend).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.buttonRemoveFriend).performClick();
        TestBackend.await(() -> again.findViewById(R.id.buttonAddFriend).getVisibility() == View.VISIBLE);

        again.findViewById(R.id.buttonBlockUser).performClick();
        TestBackend.await(() -> again.findViewById(R.id.buttonUnblockUser).getVisibility() == View.VISIBLE);
        // Blocking disables the message button, and unblocking enables it again.
        assertFalse(again.findViewById(R.id.buttonSendMessage).isEnabled());
        again.findViewById(R.id.buttonUnblockUser).performClick();
        TestBackend.await(() -> again.findViewById(R.id.buttonBlockUser).getVisibility() == View.VISIBLE);
        assertTrue(again.findViewById(R.id.buttonSendMessage).isEnabled());
    }

    @Test
    public void aFeedbackWithARatingIsAdded() throws Exception {
        String me = TestBackend.unique("Me");
        // Gives the signed-in user a nickname, which the new feedback must show as its author.
        call(r -> TestScreens.app().api.setUserNickname(me, r.as(SelsaBexSetUserNickResponseHandler.class)), "onSuccess");
        UserActivity user = open(annId);
        ViewGroup feedbacks = (ViewGroup) tab(user, 2, R.id.layoutFeedbacks);
        View fab = user.findViewById(R.id.fabFeedbackAdd);
        // The add-feedback button is visible on another user's feedback tab.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        PopupWindow popup = shadowOf(TestScreens.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View form = popup.getContentView();
        ((EditText) form.findViewById(R.id.editFeedback)).setText("very kind");
        ((RatingBar) form.findViewById(R.id.rating)).setRating(5);
        // Text and a five-star rating are sent together; success shows as one feedback row with
        // both and the popup closed.
        form.findViewById(R.id.buttonAddFeedback).performClick();

        TestBackend.await(() -> feedbacks.getChildCount() == 1);
        assertEquals(me, text(feedbacks.getChildAt(0), R.id.author));
        assertEquals("very kind", text(feedbacks.getChildAt(0), R.id.feedback));
        assertEquals(5f, ((RatingBar) feedbacks.getChildAt(0).findViewById(R.id.rating)).getRating(), 0);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aBlankUserIdClosesTheScreenWithoutACrash() {
        // An id of a single space counts as missing: the screen finishes at once with an error
        // toast.
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("id", " ")).setup();
        assertTrue(screen.get().isFinishing());
        assertEquals("Error: User ID not specified", ShadowToast.getTextOfLatestToast());
        // Destroying the controller completes the activity's lifecycle after the checks.
        screen.destroy();
    }
}
