/*
 * Checks the support screen. Categories load from the backend, and a valid ticket is sent and
 * listed with its subject, status colour and category. The form rejects a missing category, a
 * short subject or body, and a send with no API. The second test first uses a socket that accepts
 * connections but never replies, so the category request stays pending, and later uses no API at
 * all. Each call to fill ends with a submit click, so each is a full attempt.
 */
package app.selsabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;

import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Before
    public void signIn() throws Exception {
        TestScreens.signIn();
    }

    /**
     * Types subject and body and presses submit in one step; the category is whatever the spinner
     * currently holds.
     */
    private static void fill(SupportActivity support, String subject, String body) {
        ((EditText) support.findViewById(R.id.subjectEditText)).setText(subject);
        ((EditText) support.findViewById(R.id.bodyEditText)).setText(body);
        support.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void aTicketIsSentAndListedWithItsStatus() throws Exception {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Spinner categories = support.findViewById(R.id.categorySpinner);
        // The adapter is set only once categories arrive, so waiting on it avoids reading an empty
        // spinner.
        TestBackend.await(() -> categories.getAdapter() != null);
        // Eight categories come back, with Technical support at position 6.
        assertEquals(8, categories.getAdapter().getCount());
        categories.setSelection(6);
        assertEquals("Technical support", categories.getSelectedItem());

        fill(support, "No sound", "The chat makes no sound at all.");
        RecyclerView tickets = support.findViewById(R.id.recyclerViewTickets);
        // On success the ticket list becomes visible with the new ticket as its only row, and the
        // form scroll is hidden.
        TestBackend.await(() -> tickets.getVisibility() == View.VISIBLE && tickets.getChildCount() == 1);
        assertEquals(support.getString(R.string.support_success_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, support.findViewById(R.id.scrollNewTicket).getVisibility());
        View row = tickets.getChildAt(0);
        assertEquals("No sound", ((TextView) row.findViewById(R.id.textSubject)).getText().toString());
        Chip status = row.findViewById(R.id.chipStatus);
        assertEquals("open", status.getText().toString());
        // A new ticket has status open, drawn in the status_open colour.
        assertEquals(ContextCompat.getColor(support, R.color.status_open), status.getChipBackgroundColor().getDefaultColor());
        assertEquals("Technical support", ((Chip) row.findViewById(R.id.chipCategory)).getText().toString());

        row.performClick();
        // Tapping the row opens an alert whose message holds the ticket body.
        AlertDialog details = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(details).getMessage().toString().contains("The chat makes no sound at all."));
    }

    @Test
    public void theFormChecksCategorySubjectAndBody() throws Exception {
        SupportActivity support;
        // A backend that takes the request and has not answered yet: no category to choose so far.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestScreens.app().api = TestBackend.newApiAt("http://localhost:" + silent.getLocalPort() + "/",
                    TestScreens.app().getMyUserId(), TestBackend.apiKey(), null);
            support = Robolectric.buildActivity(SupportActivity.class).setup().get();
            fill(support, "Crash", "It closes when I open the map.");
            shadowOf(Looper.getMainLooper()).idle();
            // With no category to choose yet, the submit is refused for the missing category.
            assertEquals(support.getString(R.string.support_error_category_required), ShadowToast.getTextOfLatestToast());
        }

        // Without an answer the built-in categories are offered.
        Spinner categories = support.findViewById(R.id.categorySpinner);
        // Closing the socket ends the pending request; a selected item means the spinner has been
        // filled.
        TestBackend.await(() -> categories.getSelectedItem() != null);
        // Subject "Hi" and body "short" are both too short, so both fields show an error while the
        // form stays open with submit enabled.
        fill(support, "Hi", "short");
        assertEquals(support.getString(R.string.support_error_subject_too_short),
                ((TextInputLayout) support.findViewById(R.id.subjectInputLayout)).getError().toString());
        assertEquals(support.getString(R.string.support_error_body_too_short),
                ((TextInputLayout) support.findViewById(R.id.bodyInputLayout)).getError().toString());
        assertEquals(View.VISIBLE, support.findViewById(R.id.scrollNewTicket).getVisibility());
        assertTrue(support.findViewById(R.id.submitButton).isEnabled());

        // Without the API nothing is sent: the user is told so and keeps the ticket.
        TestScreens.app().api = null;
        // The input is valid now, so only the null API stops the send; the subject stays in its
        // field and submit is enabled again.
        fill(support, "Crash", "It closes when I open the map.");
        assertEquals(support.getString(R.string.support_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Crash", ((EditText) support.findViewById(R.id.subjectEditText)).getText().toString());
        assertTrue(support.findViewById(R.id.submitButton).isEnabled());
    }
}
