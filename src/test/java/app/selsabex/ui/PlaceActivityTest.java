/*
 * Drives the place screen under Robolectric with a signed-in user. It opens place 3 and checks its
 * title, description and directions, then switches to the comments tab and adds a comment through
 * the popup form. The comment count is read only after the main looper is idled, so the baseline
 * includes comments already loaded and the new comment is expected at index before.
 */
package app.selsabex.ui;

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
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {

    @Before
    public void signIn() throws Exception {
        // Runs before each test so every screen opened below starts from a signed-in session.
        TestScreens.signIn();
    }

    /**
     * Reads the text of the TextView found under the given root; the cast throws
     * ClassCastException if the id names another kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlaceAndTakesComments() throws Exception {
        // The place is chosen by the int extra "id"; place 3 is expected to be the one titled
        // Ponte Vecchio.
        PlaceActivity place = Robolectric.buildActivity(PlaceActivity.class, new Intent().putExtra("id", 3)).setup().get();
        View screen = place.getWindow().getDecorView();
        assertEquals("Ponte Vecchio", text(screen, R.id.textPlaceTitle));
        assertEquals("The old bridge on the Arno.", text(screen, R.id.textPlaceDescription));
        assertEquals("Ten minutes on foot from the station.", text(screen, R.id.textPlaceDirections));

        TabLayout tabs = place.findViewById(R.id.layoutTabs);
        // Index 1 is the comments tab: selecting it must show the comment scroll and hide the
        // information scroll.
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(View.VISIBLE, place.findViewById(R.id.scrollComments).getVisibility());
        assertEquals(View.GONE, place.findViewById(R.id.scrollInformations).getVisibility());
        ViewGroup comments = place.findViewById(R.id.layoutComments);
        // Idling lets posted work finish first, so before counts comments already shown and the
        // new one lands at index before.
        shadowOf(Looper.getMainLooper()).idle();
        int before = comments.getChildCount();

        place.findViewById(R.id.fabCommentAdd).performClick();
        // The form is the popup the app showed most recently, which is the one the add button
        // opened.
        PopupWindow popup = shadowOf(TestScreens.app()).getLatestPopupWindow();
        View form = popup.getContentView();
        // An empty comment is refused: the form stays open to be filled in.
        form.findViewById(R.id.buttonAdd).performClick();
        // Waiting for the button to be enabled again means the empty submit has been handled
        // before the popup is checked.
        TestBackend.await(() -> form.findViewById(R.id.buttonAdd).isEnabled());
        assertTrue(popup.isShowing());

        // A unique text keeps the assertion from matching another comment with the same words.
        String text = TestBackend.unique("lovely view ");
        ((EditText) form.findViewById(R.id.editComment)).setText(text);
        form.findViewById(R.id.buttonAdd).performClick();
        // Success shows as exactly one more child holding the text, and the popup closed.
        TestBackend.await(() -> comments.getChildCount() == before + 1);
        assertEquals(text, text(comments.getChildAt(before), R.id.comment));
        assertFalse(popup.isShowing());
    }
}
