/*
 * Exercises the API client against a running backend, with each call made through
 * TestBackend.call. That helper hands the API method a Recorder's proxy of the handler interface
 * and is given the callback names that end the call. Assertions then read, by callback name, the
 * arguments the handler received, so each test checks both which callback ran and what data
 * reached it. Users come from TestBackend.newUser with unique nicknames, so tests share one
 * backend without clashing on names or ids. The last test points clients at fixed canned answers
 * to drive the parsing failure paths.
 */
package app.selsabex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.selsabex.TestBackend.call;

import android.location.Location;

import app.selsabex.Recorder;
import app.selsabex.TestBackend;
import app.selsabex.api.handlers.*;
import app.selsabex.model.Comment;
import app.selsabex.model.Contact;
import app.selsabex.model.Feedback;
import app.selsabex.model.Message;
import app.selsabex.model.Place;
import app.selsabex.model.Post;
import app.selsabex.model.User;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The API layer against the backend stand-in, each area once, then the error paths the client checks. */
@RunWith(RobolectricTestRunner.class)
public class SelsaBexAPITest {

    /**
     * Runs before every test so the backend is up before any client is built; each test then
     * creates its own users.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.ensureRunning();
    }

    /**
     * Builds a fix with only latitude and longitude set, which is all updatePosition and the area
     * form of getUsers are given here.
     */
    private static Location location(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Reduces contacts to their ids in list order, so comparing with List.of checks order and
     * count as well as membership.
     */
    private static List<String> ids(List<Contact> contacts) {
        return contacts.stream().map(Contact::getId).collect(Collectors.toList());
    }

    @Test
    public void helloRegistersTheUserAndRefusesAWrongAuthKey() throws Exception {
        // A fresh id and a null auth key make hello register a new user; the third argument of
        // newApi is the auth key the client sends.
        String id = TestBackend.newUserId();
        SelsaBexAPI api = TestBackend.newApi(id, TestBackend.apiKey(), null);
        Recorder hello = call(r -> api.hello(r.as(SelsaBexHelloResponseHandler.class)), "onSuccess", "onFailure");
        assertTrue(hello.called("onSuccess"));
        // The auth key arrives through setAuth and is reused below to build the restarted and the
        // wrong-key clients.
        String auth = hello.arg("setAuth");
        assertFalse(auth.isEmpty());
        assertEquals(false, hello.arg("setStealth"));
        assertEquals(false, hello.arg("setGod"));
        assertEquals(Integer.valueOf(107), hello.arg("setLatestVersionCode"));
        // setSysMsg must not fire, so a new user gets no system message at hello.
        assertFalse(hello.called("setSysMsg"));
        // A plain noop checks that the client can make further calls once hello has succeeded.
        assertTrue(call(r -> api.noop(r.as(SelsaBexNoOpResponseHandler.class)), "onSuccess", "onFailure").called("onSuccess"));

        // A later start sends the key it was given; a different key for the same id is refused.
        SelsaBexAPI restarted = TestBackend.newApi(id, TestBackend.apiKey(), auth);
        Recorder again = call(r -> restarted.hello(r.as(SelsaBexHelloResponseHandler.class)), "onSuccess", "onFailure");
        assertEquals(auth, again.arg("setAuth"));
        // Prefixing the real key gives a key that surely differs for the same id, so hello must
        // end in onFailure.
        SelsaBexAPI wrong = TestBackend.newApi(id, TestBackend.apiKey(), "not-" + auth);
        assertTrue(call(r -> wrong.hello(r.as(SelsaBexHelloResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
    }

    @Test
    public void userCallsChangeWhatOthersSee() throws Exception {
        // A unique nickname keeps the duplicate check and the search below about this test's user
        // only.
        String nick = TestBackend.unique("Ann");
        SelsaBexAPI ann = TestBackend.newUser(nick);
        String annId = TestBackend.idOf(ann);
        call(r -> ann.setUserDescription("hi there", r.as(SelsaBexSetUserDescResponseHandler.class)), "onSuccess");
        call(r -> ann.setUserCategory(User.Category.FEMALE, r.as(SelsaBexSetUserCategoryResponseHandler.class)), "onSuccess");
        ann.updatePosition(location(45.4643, 9.1901));   // beside place 1

        // Bob starts without a nickname and tries to take Ann's, which must be refused as a
        // duplicate.
        SelsaBexAPI bob = TestBackend.newUser(null);
        assertTrue(call(r -> bob.setUserNickname(nick, r.as(SelsaBexSetUserNickResponseHandler.class)), "onSuccess", "onFailure")
                .called("onFailure"));
        // updatePosition takes no handler, so instead of waiting on a callback the test polls
        // Bob's map until Ann shows with the category and nickname set above.
        TestBackend.awaitOnTheMap(bob, u -> u.getID().equals(annId) && u.getCategory() == User.Category.FEMALE && nick.equals(u.getNickname()));
        User found = call(r -> bob.getUserById(annId, r.as(SelsaBexGetUserByIdResponseHandler.class)), "onSuccess").arg("onUserReceived");
        assertEquals("hi there", found.getDescription());
        Recorder info = call(r -> bob.getUserAdditionalInformations(annId, r.as(SelsaBexGetUserAdditionalInformationsResponseHandler.class)), "onSuccess");
        // One place visited follows from the position sent beside place 1, and the age is 0
        // because the position was sent moments earlier.
        assertEquals(Integer.valueOf(1), info.arg("setPlacesVisited"));
        assertEquals(Integer.valueOf(0), info.arg("setPositionAge"));
        // The query is the lowercased nickname without its first letter, so the search must ignore
        // case and match part of a name; e.g. Ann… is searched as nn…, and the unique suffix
        // leaves Ann as the only hit.
        List<Contact> search = call(r -> bob.searchUsers(nick.toLowerCase().substring(1), r.as(SelsaBexSearchUsersResponseHandler.class)), "onSuccess")
                .arg("onSuccess");
        assertEquals(List.of(annId), ids(search));

        call(r -> ann.setUserStealthMode(true, r.as(SelsaBexSetUserStealthModeResponseHandler.class)), "onSuccess");
        // With stealth on, Bob may get onUsersUnavailable or a list; either way Ann must not be in
        // it, which the assertion below accepts in both cases.
        Recorder hidden = call(r -> bob.getUsers(168, r.as(SelsaBexGetUsersResponseHandler.class)), "onSuccess", "onUsersUnavailable");
        assertTrue(!hidden.called("onUsersReceived")
                || hidden.<List<User>>arg("onUsersReceived").stream().noneMatch(u -> u.getID().equals(annId)));
    }

    @Test
    public void postsAndFeedbacksAreListedBack() throws Exception {
        SelsaBexAPI ann = TestBackend.newUser(TestBackend.unique("Ann"));
        String annId = TestBackend.idOf(ann);
        String text = TestBackend.unique("post ");
        call(r -> ann.addUserPost(text, r.as(SelsaBexAddUserPostResponseHandler.class)), "onSuccess");
        List<Post> last = call(r -> ann.getLastPosts(r.as(SelsaBexGetLastPostsResponseHandler.class)), "onSuccess").arg("onLastPostsReceived");
        // The post just added must head the last posts, so index 0 is read.
        assertEquals(text, last.get(0).getBody());
        List<Post> own = call(r -> ann.getUserPosts(annId, r.as(SelsaBexGetUserPostsResponseHandler.class)), "onSuccess").arg("onUserPostsReceived");
        // Ann is new, so her own posts hold exactly this one.
        assertEquals(1, own.size());
        assertEquals(annId, own.get(0).getAuthorId());

        SelsaBexAPI bob = TestBackend.newUser(TestBackend.unique("Bob"));
        // The rating is sent as the float 4.0 and read back below as the Integer 4.
        call(r -> bob.addUserFeedback(annId, "great", 4.0f, r.as(SelsaBexAddUserFeedbackResponseHandler.class)), "onSuccess");
        List<Feedback> feedbacks = call(r -> ann.getUserFeedbacks(annId, r.as(SelsaBexGetUserFeedbacksResponseHandler.class)), "onSuccess")
                .arg("onUserFeedbacksReceived");
        assertEquals(1, feedbacks.size());
        assertEquals(Integer.valueOf(4), feedbacks.get(0).getRating());
        assertEquals(TestBackend.idOf(bob), feedbacks.get(0).getAuthorID());
    }

    @Test
    public void messagesReachBothSides() throws Exception {
        SelsaBexAPI ann = TestBackend.newUser(TestBackend.unique("Ann"));
        SelsaBexAPI bob = TestBackend.newUser(TestBackend.unique("Bob"));
        call(r -> ann.sendMessage(TestBackend.idOf(bob), "hello bob", r.as(SelsaBexSendMessageResponseHandler.class)), "onSuccess");
        call(r -> bob.sendMessage(TestBackend.idOf(ann), "hi ann", r.as(SelsaBexSendMessageResponseHandler.class)), "onSuccess");
        List<Message> chat = call(r -> bob.getUserMessages(TestBackend.idOf(ann), r.as(SelsaBexGetUserMessagesResponseHandler.class)), "onSuccess")
                .arg("onUserMessagesReceived");
        // Bob's copy of the conversation keeps send order, with Ann's message first even though
        // Bob is the one asking.
        assertEquals(List.of("hello bob", "hi ann"), chat.stream().map(Message::getBody).collect(Collectors.toList()));
        assertEquals(TestBackend.idOf(ann), chat.get(0).getSenderID());
        List<Message> all = call(r -> ann.getAllMessages(r.as(SelsaBexGetAllMessagesResponseHandler.class)), "onSuccess").arg("onAllMessagesReceived");
        // Ann's full list counts both directions: the message she sent and the one she got.
        assertEquals(2, all.size());
    }

    @Test
    public void friendRequestsFriendshipsAndBlocks() throws Exception {
        SelsaBexAPI ann = TestBackend.newUser(TestBackend.unique("Ann"));
        SelsaBexAPI bob = TestBackend.newUser(TestBackend.unique("Bob"));
        String annId = TestBackend.idOf(ann), bobId = TestBackend.idOf(bob);
        call(r -> ann.addFriend(bobId, r.as(SelsaBexAddFriendResponseHandler.class)), "onSuccess");
        // A second request to the same user is refused.
        assertTrue(call(r -> ann.addFriend(bobId, r.as(SelsaBexAddFriendResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
        assertEquals(List.of(bobId), ids(call(r -> ann.getSentFriendRequests(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").arg("onSuccess")));
        assertEquals(List.of(annId), ids(call(r -> bob.getReceivedFriendRequests(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").arg("onSuccess")));
        // isUserFriend answers with a contact list, empty while the request is only pending.
        assertTrue(call(r -> ann.isUserFriend(bobId, r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").<List<?>>arg("onSuccess").isEmpty());

        call(r -> bob.acceptFriendRequest(annId, r.as(SelsaBexAcceptFriendRequestResponseHandler.class)), "onSuccess");
        // After Bob accepts, Ann's check returns one entry, and Bob's friends list shows Ann, so
        // the friendship holds from both sides.
        assertEquals(1, call(r -> ann.isUserFriend(bobId, r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").<List<?>>arg("onSuccess").size());
        assertEquals(List.of(annId), ids(call(r -> bob.getFriends(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").arg("onSuccess")));

        // Blocking ends the friendship, and the blocked user can no longer write.
        call(r -> ann.blockUser(bobId, r.as(SelsaBexBlockUserResponseHandler.class)), "onSuccess");
        assertTrue(call(r -> bob.getFriends(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").<List<?>>arg("onSuccess").isEmpty());
        assertEquals(List.of(bobId), ids(call(r -> ann.getBlockedUsers(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").arg("onSuccess")));
        // isUserBlocked uses the same list answer: one entry means blocked.
        assertEquals(1, call(r -> ann.isUserBlocked(bobId, r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess").<List<?>>arg("onSuccess").size());
        assertTrue(call(r -> bob.sendMessage(annId, "hey", r.as(SelsaBexSendMessageResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
        call(r -> ann.unblockUser(bobId, r.as(SelsaBexUnblockUserResponseHandler.class)), "onSuccess");
        // The second unblock finds no block and hands the backend's failure text to onFailure,
        // compared here word for word.
        assertEquals("Non trovato", call(r -> ann.unblockUser(bobId, r.as(SelsaBexUnblockUserResponseHandler.class)), "onFailure").arg("onFailure"));
    }

    @Test
    public void placesComeFromTheSeedAndTakeComments() throws Exception {
        SelsaBexAPI ann = TestBackend.newUser(TestBackend.unique("Ann"));
        List<Place> places = call(r -> ann.getPlaces(r.as(SelsaBexGetPlacesResponseHandler.class)), "onSuccess").arg("onPlacesReceived");
        // Places come from the backend's seed in a fixed order, so the first title is known.
        assertEquals("Piazza del Duomo", places.get(0).getTitle());
        // The id is read from the list, so the comment goes to a place that exists.
        int placeId = places.get(2).getId();
        String text = TestBackend.unique("nice ");
        call(r -> ann.addPlaceComment(placeId, text, r.as(SelsaBexAddPlaceCommentResponseHandler.class)), "onSuccess");
        List<Comment> comments = call(r -> ann.getPlaceComments(placeId, r.as(SelsaBexGetPlaceCommentsResponseHandler.class)), "onSuccess")
                .arg("onPlaceCommentsReceived");
        // Other tests may comment on the same place, so only the last comment is checked.
        assertEquals(text, comments.get(comments.size() - 1).getBody());
        // An id with no place behind it makes addPlaceComment fail.
        assertTrue(call(r -> ann.addPlaceComment(999, "lost", r.as(SelsaBexAddPlaceCommentResponseHandler.class)), "onSuccess", "onFailure")
                .called("onFailure"));
    }

    @Test
    public void supportTicketsAreKeptPerUser() throws Exception {
        SelsaBexAPI ann = TestBackend.newUser(TestBackend.unique("Ann"));
        JSONArray categories = call(r -> ann.getSupportCategories(r.as(SelsaBexGetSupportCategoriesResponseHandler.class)), "onSuccess").arg("onSuccess");
        // Eight seeded categories, with bug_report first.
        assertEquals(8, categories.length());
        assertEquals("bug_report", categories.getJSONObject(0).getString("category_key"));
        // The category key is one from the list above, so the ticket is accepted.
        call(r -> ann.sendSupportTicket("bug_report", "Crash", "It crashes on start", r.as(SelsaBexSendSupportTicketResponseHandler.class)), "onSuccess");
        JSONArray tickets = call(r -> ann.getUserSupportTickets(r.as(SelsaBexGetUserSupportTicketsResponseHandler.class)), "onSuccess").arg("onSuccess");
        assertEquals(1, tickets.length());
        assertEquals("open", tickets.getJSONObject(0).getString("status"));
        // A new ticket is open and carries admin_notes as an empty string, present in the JSON
        // rather than missing.
        assertEquals("", tickets.getJSONObject(0).getString("admin_notes"));
    }

    @Test
    public void failuresReachTheFailureCallbacks() throws Exception {
        SelsaBexAPI ann = TestBackend.newUser(TestBackend.unique("Ann"));
        // An id that no user has ends in onFailure rather than a user.
        assertTrue(call(r -> ann.getUserById("nobody", r.as(SelsaBexGetUserByIdResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
        // Nobody stands in the middle of the ocean.
        assertTrue(call(r -> ann.getUsers(location(0, -30), 1000, 168, r.as(SelsaBexGetUsersResponseHandler.class)), "onSuccess", "onUsersUnavailable")
                .called("onUsersUnavailable"));

        // A client with a wrong server key and no auth key fails on hello and on later calls
        // alike.
        SelsaBexAPI wrongKey = TestBackend.newApi(TestBackend.newUserId(), "not-the-server-key", null);
        assertTrue(call(r -> wrongKey.hello(r.as(SelsaBexHelloResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
        assertTrue(call(r -> wrongKey.getUsers(24, r.as(SelsaBexGetUsersResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
        assertTrue(call(r -> wrongKey.getFriends(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
    }

    @Test
    public void answersTheClientCannotUseReachTheFailureCallbacks() throws Exception {
        // An error page in plain text, not JSON.
        SelsaBexAPI broken = TestBackend.newApiAt(TestBackend.answering(500, "Internal Server Error"), TestBackend.newUserId(), TestBackend.apiKey(), null);
        // A 500 with a plain text body makes a list call, a read and a send each end in onFailure.
        assertTrue(call(r -> broken.getFriends(r.as(SelsaBexGetContactsResponseHandler.class)), "onSuccess", "onFailure").called("onFailure"));
        assertTrue(call(r -> broken.getUserMessages("peer", r.as(SelsaBexGetUserMessagesResponseHandler.class)), "onSuccess", "onFailure")
                .called("onFailure"));
        assertTrue(call(r -> broken.sendMessage("peer", "hi", r.as(SelsaBexSendMessageResponseHandler.class)), "onSuccess", "onFailure")
                .called("onFailure"));

        // A success without the count and the list the client reads.
        SelsaBexAPI empty = TestBackend.newApiAt(TestBackend.answering(200, "{}"), TestBackend.newUserId(), TestBackend.apiKey(), null);
        // The Unavailable callbacks are listed too so the test sees which one fires: a body
        // missing the count and the list must go to onFailure, not to Unavailable.
        assertTrue(call(r -> empty.getUserFeedbacks("someone", r.as(SelsaBexGetUserFeedbacksResponseHandler.class)),
                "onSuccess", "onUserFeedbacksUnavailable", "onFailure").called("onFailure"));
        assertTrue(call(r -> empty.getUserMessages("peer", r.as(SelsaBexGetUserMessagesResponseHandler.class)),
                "onSuccess", "onUserMessagesUnavailable", "onFailure").called("onFailure"));
        assertTrue(call(r -> empty.getAllMessages(r.as(SelsaBexGetAllMessagesResponseHandler.class)),
                "onSuccess", "onAllMessagesUnavailable", "onFailure").called("onFailure"));
        assertTrue(call(r -> empty.getPlaces(r.as(SelsaBexGetPlacesResponseHandler.class)), "onSuccess", "onPlacesUnavailable", "onFailure")
                .called("onFailure"));
        assertTrue(call(r -> empty.getPlaceComments(1, r.as(SelsaBexGetPlaceCommentsResponseHandler.class)),
                "onSuccess", "onPlaceCommentsUnavailable", "onFailure").called("onFailure"));

        // A ticket the server turns down in the body of a success.
        SelsaBexAPI refusing = TestBackend.newApiAt(TestBackend.answering(200, "{\"status\": 400, \"errmsg\": \"unknown category\"}"),
                TestBackend.newUserId(), TestBackend.apiKey(), null);
        // A 200 whose JSON carries its own status and errmsg still counts as a failure, and errmsg
        // is the text onFailure receives.
        assertEquals("unknown category", call(r -> refusing.sendSupportTicket("nothing", "Crash", "It crashes on start",
                r.as(SelsaBexSendSupportTicketResponseHandler.class)), "onSuccess", "onFailure").arg("onFailure"));
    }
}
