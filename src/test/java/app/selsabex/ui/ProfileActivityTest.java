/*
 * Tests the signed-in user's own profile screen. Text fields are saved when they lose focus, a
 * category chip saves on click, and a taken nickname is refused. The screen also shows the
 * feedbacks received, their average rating, and own posts added through a popup form. Each save is
 * checked first in the app container's cached value and then, where it matters, by reading the
 * user back with getUserById. The app field is filled by signIn before each test, and open builds
 * a fresh ProfileActivity.
 */
package app.selsabex.ui;

import static app.selsabex.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexAddUserFeedbackResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserByIdResponseHandler;
import app.selsabex.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The own profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private AppContainer app;
    private ProfileActivity profile;

    @Before
    public void signIn() throws Exception {
        app = TestScreens.signIn();
    }

    private void open() {
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /** Types the text and leaves the field, which is when the profile saves it. */
    private void edit(int id, String text) {
        EditText field = profile.findViewById(id);
        field.setText(text);
        // Calls the focus listener by hand with hasFocus false, because setText alone does not
        // move focus out of the field.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /**
     * Fetches the signed-in user by id and returns the argument that onUserReceived received.
     */
    private User meOnTheServer() throws Exception {
        return call(r -> app.api.getUserById(app.getMyUserId(), r.as(SelsaBexGetUserByIdResponseHandler.class)), "onSuccess")
                .arg("onUserReceived");
    }

    @Test
    public void nicknameDescriptionAndCategoryAreSaved() throws Exception {
        open();
        String nick = TestBackend.unique("Me");
        edit(R.id.editUserNick, nick);
        TestBackend.await(() -> nick.equals(app.getMyNickname()));
        edit(R.id.editUserDesc, "out at night");
        TestBackend.await(() -> "out at night".equals(app.getMyDescription()));
        profile.findViewById(R.id.chipCategoryCouple).performClick();
        // Each await lets one save finish before the next starts, so the server read below sees
        // all three.
        TestBackend.await(() -> app.getMyCategoryAsEnum() == User.Category.COUPLE);

        User saved = meOnTheServer();
        assertEquals(nick, saved.getNickname());
        assertEquals("out at night", saved.getDescription());
        assertEquals(User.Category.COUPLE, saved.getCategory());
    }

    @Test
    public void aNicknameInUseIsRefused() throws Exception {
        String taken = TestBackend.unique("Taken");
        // Registering another user with this nickname first makes it taken.
        TestBackend.newUser(taken);
        open();
        edit(R.id.editUserNick, taken);
        TestBackend.await(() -> "Nickname already in use".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the field is cleared and the cached nickname stays null, since this user
        // never had one.
        assertEquals("", ((EditText) profile.findViewById(R.id.editUserNick)).getText().toString());
        assertEquals(null, app.getMyNickname());
    }

    @Test
    public void ownPostsAreAddedAndFeedbacksRated() throws Exception {
        // Two feedbacks of 5 and 2 stars from separate new users average (5 + 2) / 2 = 3.5,
        // expected both in the rating bar and in the container.
        for (float stars : new float[] {5, 2}) {
            SelsaBexAPI judge = TestBackend.newUser(TestBackend.unique("Judge"));
            call(r -> judge.addUserFeedback(app.getMyUserId(), "fine", stars, r.as(SelsaBexAddUserFeedbackResponseHandler.class)), "onSuccess");
        }
        open();
        ViewGroup feedbacks = profile.findViewById(R.id.layoutFeedbacks);
        TestBackend.await(() -> feedbacks.getChildCount() == 2);
        assertEquals(3.5f, ((RatingBar) profile.findViewById(R.id.ratingUser)).getRating(), 0);
        assertEquals(3.5f, app.getMyRating(), 0);

        profile.findViewById(R.id.fabPostAdd).performClick();
        // The add button opens the post form in the app's latest popup window.
        View form = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.editPost)).setText("my first post");
        form.findViewById(R.id.buttonAddPost).performClick();
        ViewGroup posts = profile.findViewById(R.id.layoutPosts);
        TestBackend.await(() -> posts.getChildCount() == 1);
        assertEquals("my first post", ((TextView) posts.getChildAt(0).findViewById(R.id.post)).getText().toString());
        assertEquals(1, app.getMyPosts().size());
        // After posting, the container holds exactly one own post and the popup is closed.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
