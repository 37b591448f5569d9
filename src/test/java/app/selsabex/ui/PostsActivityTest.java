/*
 * Checks the posts feed against the backend. Posts written by new users appear newest first, and a
 * pull to refresh brings a newer post to the top. Tapping a card opens UserActivity for its
 * author, while a card whose author id is blank only shows an error toast. The posts and cards
 * fields are set by open and read afterwards, so open must run before pull or any card lookup.
 */
package app.selsabex.ui;

import static app.selsabex.TestBackend.call;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexAddUserPostResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {
    private PostsActivity posts;
    private ViewGroup cards;

    @Before
    public void signIn() throws Exception {
        TestScreens.signIn();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Creates a user with a unique nickname, has it post the text and waits for onSuccess; the
     * returned API lets a test look up the author's id.
     */
    private SelsaBexAPI writes(String text) throws Exception {
        SelsaBexAPI author = TestBackend.newUser(TestBackend.unique("Poet"));
        call(r -> author.addUserPost(text, r.as(SelsaBexAddUserPostResponseHandler.class)), "onSuccess");
        return author;
    }

    private void open() throws InterruptedException {
        posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        cards = posts.findViewById(R.id.layoutPosts);
        // The feed loads asynchronously; one card or more means the first load has arrived.
        TestBackend.await(() -> cards.getChildCount() > 0);
    }

    /** A pull on the list, as the refresh layout reports it. */
    private void pull() throws Exception {
        // The refresh listener is read by reflection from the non-public field mListener and
        // called directly, the same callback a real swipe would trigger.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(posts.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    @Test
    public void latestPostsComeFirstRefreshAndOpenTheirAuthor() throws Exception {
        String first = TestBackend.unique("first ");
        SelsaBexAPI author = writes(first);
        open();
        assertEquals(first, text(cards.getChildAt(0), R.id.post));

        String second = TestBackend.unique("second ");
        writes(second);
        pull();
        // After the refresh the second post takes card 0 and the first moves to card 1.
        TestBackend.await(() -> second.equals(text(cards.getChildAt(0), R.id.post)));
        assertEquals(first, text(cards.getChildAt(1), R.id.post));

        cards.getChildAt(1).performClick();
        Intent opened = TestScreens.nextStarted();
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        // The author id travels as a String extra named "id".
        assertEquals(TestBackend.idOf(author), opened.getStringExtra("id"));
    }

    @Test
    public void aPostWithABlankAuthorIdOpensNothing() throws Exception {
        // A client other than the app signed up with a blank id and wrote.
        TestBackend.post("hello", "id=+");
        // Form-encoded body where + stands for a space: the id is a single space and the post
        // reads "nobody wrote this".
        TestBackend.post("adduserpost", "id=+&body=nobody+wrote+this");
        open();
        assertEquals("nobody wrote this", text(cards.getChildAt(0), R.id.post));
        cards.getChildAt(0).performClick();
        assertEquals(posts.getString(R.string.posts_profile_error), ShadowToast.getTextOfLatestToast());
        // Null means the tap started no activity.
        assertEquals(null, TestScreens.nextStarted());
    }
}
