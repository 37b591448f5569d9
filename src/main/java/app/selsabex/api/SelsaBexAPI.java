/*
 * Builds one process-wide client: it checks and trims the base URL, key and identifiers, then
 * gives the same four values to seven service objects, and each public call is forwarded to one of
 * them. Callers must first call the four-argument getInstance, which builds and stores the single
 * instance. Later code reaches that instance through the no-argument getInstance. A second
 * four-argument call throws rather than replacing the stored instance. The delegate methods pass
 * the caller's handler through unchanged, and all of them return void except the category parser
 * and the two boolean checks.
 */
package app.selsabex.api;

import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.selsabex.api.handlers.SelsaBexAcceptFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddPlaceCommentResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddUserFeedbackResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddUserPostResponseHandler;
import app.selsabex.api.handlers.SelsaBexBlockUserResponseHandler;
import app.selsabex.api.handlers.SelsaBexCancelFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetAllMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetContactsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetLastPostsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetPlaceCommentsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetPlacesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetSupportCategoriesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserAdditionalInformationsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserByIdResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserFeedbacksResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserPostsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserSupportTicketsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUsersResponseHandler;
import app.selsabex.api.handlers.SelsaBexHelloResponseHandler;
import app.selsabex.api.handlers.SelsaBexNoOpResponseHandler;
import app.selsabex.api.handlers.SelsaBexRejectFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexRemoveFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexSearchUsersResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendMessageResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendSupportTicketResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserCategoryResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserDescResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserNickResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserStealthModeResponseHandler;
import app.selsabex.api.handlers.SelsaBexUnblockUserResponseHandler;
import app.selsabex.api.services.AuthService;
import app.selsabex.api.services.ContactsService;
import app.selsabex.api.services.ContentService;
import app.selsabex.api.services.MessagingService;
import app.selsabex.api.services.PlacesService;
import app.selsabex.api.services.SupportService;
import app.selsabex.api.services.UserService;
import app.selsabex.model.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SelsaBexAPI - Singleton facade providing unified access to all API services.
 * Manages service lifecycle and provides comprehensive validation and error handling.
 */
public class SelsaBexAPI {
    private static final String TAG = "GM-SelsaBexAPI";

    @NonNull private final String APIbaseURL;
    @NonNull private final String APIkey;
    @NonNull private final String uniqueID;
    /**
     * Null when the caller passed null or a value that was empty after trimming; otherwise it
     * holds the trimmed value.
     */
    @Nullable private final String uniqueIDkey;

    /**
     * Each service field is set once in the constructor from the same four checked values. If any
     * service constructor throws, the whole constructor throws and nothing is stored, so every
     * instance returned by getInstance has all seven set.
     */
    @NonNull private final AuthService authService;
    @NonNull private final SupportService supportService;
    @NonNull private final PlacesService placesService;
    @NonNull private final UserService userService;
    @NonNull private final ContentService contentService;
    @NonNull private final MessagingService messagingService;
    @NonNull private final ContactsService contactsService;

    /**
     * Assigned only by the four-argument getInstance and never cleared or replaced afterwards.
     */
    @Nullable private static SelsaBexAPI instance;

    /**
     * Checks the arguments in a fixed order and throws IllegalArgumentException at the first
     * problem. Only then does it assign the final fields and build the services, which is why the
     * checks work on local copies.
     */
    private SelsaBexAPI(@NonNull String APIbaseURL, @NonNull String APIkey, @NonNull String uniqueID, @Nullable String uniqueIDkey) {
        Log.v(TAG, "__construct validation start");

        // Validate required parameters first
        if (APIbaseURL == null) {
            throw new IllegalArgumentException("APIbaseURL cannot be null");
        }
        // Whitespace-only input counts as empty: for example "   " trims to "" and is rejected
        // here, before the scheme check.
        if (APIbaseURL.trim().isEmpty()) {
            throw new IllegalArgumentException("APIbaseURL cannot be empty");
        }

        // Every later check and the stored field use this trimmed string, so spaces around the
        // argument are tolerated.
        String validatedBaseURL = APIbaseURL.trim();

        // startsWith is case-sensitive, so only the lower-case scheme prefixes pass this check.
        if (!validatedBaseURL.startsWith("http://") && !validatedBaseURL.startsWith("https://")) {
            throw new IllegalArgumentException("APIbaseURL must start with http:// or https://");
        }

        if (!isValidURL(validatedBaseURL)) {
            throw new IllegalArgumentException("APIbaseURL is malformed or invalid: " + validatedBaseURL);
        }

        // A slash is appended only when missing, so the stored base URL always ends with one.
        if (!validatedBaseURL.endsWith("/")) {
            validatedBaseURL = validatedBaseURL + "/";
        }

        if (APIkey == null) {
            throw new IllegalArgumentException("APIkey cannot be null");
        }
        if (APIkey.trim().isEmpty()) {
            throw new IllegalArgumentException("APIkey cannot be empty");
        }

        String validatedAPIkey = APIkey.trim();

        // A short key only produces a warning and is not rejected: a trimmed key of 9 characters
        // passes with a warning, and one of 10 passes silently.
        if (validatedAPIkey.length() < 10) {
            Log.w(TAG, "APIkey seems unusually short (less than 10 characters)");
        }

        // The identifier gets the same null and whitespace checks as the URL but no format check,
        // and it is stored trimmed.
        if (uniqueID == null) {
            throw new IllegalArgumentException("uniqueID cannot be null");
        }
        if (uniqueID.trim().isEmpty()) {
            throw new IllegalArgumentException("uniqueID cannot be empty");
        }

        String validatedUniqueID = uniqueID.trim();

        String validatedUniqueIDkey = null;
        // Unlike the three required arguments, the key is optional. Null stays null, and a
        // whitespace-only value becomes null with a warning instead of failing.
        if (uniqueIDkey != null) {
            validatedUniqueIDkey = uniqueIDkey.trim();
            if (validatedUniqueIDkey.isEmpty()) {
                Log.w(TAG, "uniqueIDkey is empty, setting to null");
                validatedUniqueIDkey = null;
            }
        }

        // Assign validated values to final fields
        this.APIbaseURL = validatedBaseURL;
        this.APIkey = validatedAPIkey;
        this.uniqueID = validatedUniqueID;
        this.uniqueIDkey = validatedUniqueIDkey;

        Log.v(TAG, "__construct validation passed for URL: " + this.APIbaseURL);

        // Initialize all service instances with error handling
        try {
            Log.v(TAG, "Initializing API services...");

            // All seven services receive the same normalised values, including a possibly null
            // key, so they share one configuration.
            this.authService = new AuthService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);
            this.supportService = new SupportService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);
            this.placesService = new PlacesService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);
            this.userService = new UserService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);
            this.contentService = new ContentService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);
            this.messagingService = new MessagingService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);
            this.contactsService = new ContactsService(this.APIbaseURL, this.APIkey, this.uniqueID, this.uniqueIDkey);

            Log.v(TAG, "All API services initialized successfully");

        } catch (Exception e) {
            // Any exception from a service constructor, including an IllegalArgumentException, is
            // wrapped in a RuntimeException. getInstance callers therefore see RuntimeException
            // for these failures rather than the declared IllegalArgumentException.
            Log.e(TAG, "Failed to initialize API services", e);
            throw new RuntimeException("API initialization failed: " + e.getMessage(), e);
        }

        Log.v(TAG, "__construct completed successfully");
        // Runs last, after every field is set, so the log shows the normalised values.
        logConfiguration();
    }

    /**
     * Gets the singleton instance of SelsaBexAPI with the provided configuration.
     *
     * @param APIbaseURL the base URL for the API
     * @param APIkey the API key
     * @param uniqueID the unique identifier
     * @param uniqueIDkey optional authentication key
     * @return the SelsaBexAPI instance
     * @throws IllegalArgumentException if instance already exists or parameters are invalid
     */
    public static @NonNull SelsaBexAPI getInstance(
            @NonNull String APIbaseURL,
            @NonNull String APIkey,
            @NonNull String uniqueID,
            @Nullable String uniqueIDkey) throws IllegalArgumentException {

        // The API key is masked so it never reaches the log
        Log.v(TAG, "getInstance(\"" + APIbaseURL + "\", \"***\", \"" + uniqueID + "\")");

        // Any later four-argument call throws, even with identical arguments. The constructor can
        // throw before the assignment below, so a failed first attempt leaves the field null and a
        // retry with corrected arguments can still succeed.
        if (instance != null) {
            throw new IllegalArgumentException("Instance already initialized, arguments ignored.");
        }

        instance = new SelsaBexAPI(APIbaseURL, APIkey, uniqueID, uniqueIDkey);
        return instance;
    }

    /**
     * Gets the current singleton instance of SelsaBexAPI.
     * Must call getInstance(APIbaseURL, APIkey, uniqueID, uniqueIDkey) first to create the instance.
     *
     * @return the SelsaBexAPI instance, or null if not yet initialized
     */
    public static @Nullable SelsaBexAPI getInstance() {
        Log.v(TAG, "getInstance()");
        return instance;
    }

    /**
     * Check if the API is fully initialized with all services
     */
    public boolean isFullyInitialized() {
        // True only when all seven service fields are non-null. The constructor sets each one or
        // throws, so a constructed instance meets this.
        return authService != null &&
                supportService != null &&
                placesService != null &&
                userService != null &&
                contentService != null &&
                messagingService != null &&
                contactsService != null;
    }

    /**
     * Get initialization status of each service
     */
    public Map<String, Boolean> getServiceStatus() {
        // A new HashMap is built on each call, so callers may change it freely. Its iteration
        // order need not match the order in which entries are put.
        Map<String, Boolean> status = new HashMap<>();
        status.put("AuthService", authService != null);
        status.put("UserService", userService != null);
        status.put("MessagingService", messagingService != null);
        status.put("ContactsService", contactsService != null);
        status.put("ContentService", contentService != null);
        status.put("SupportService", supportService != null);
        status.put("PlacesService", placesService != null);
        return status;
    }

    /**
     * Get list of missing services
     */
    public List<String> getMissingServices() {
        // Names are added in a fixed order: auth, user, messaging, contacts, content, support,
        // places. An empty list means no service field is null.
        List<String> missing = new ArrayList<>();
        if (authService == null) missing.add("AuthService");
        if (userService == null) missing.add("UserService");
        if (messagingService == null) missing.add("MessagingService");
        if (contactsService == null) missing.add("ContactsService");
        if (contentService == null) missing.add("ContentService");
        if (supportService == null) missing.add("SupportService");
        if (placesService == null) missing.add("PlacesService");
        return missing;
    }

    /**
     * Get configuration summary
     */
    public String getConfigurationSummary() {
        // Counts the non-null services against a fixed total of 7. With all services present the
        // summary reads Services=7/7.
        int activeServices = 0;
        if (authService != null) activeServices++;
        if (supportService != null) activeServices++;
        if (placesService != null) activeServices++;
        if (userService != null) activeServices++;
        if (contentService != null) activeServices++;
        if (messagingService != null) activeServices++;
        if (contactsService != null) activeServices++;

        // Locale.US keeps the number formatted with ASCII digits whatever the device locale is.
        return String.format(Locale.US, "SelsaBexAPI[URL=%s, ID=%s, Services=%d/7]", APIbaseURL, uniqueID, activeServices);
    }

    // Helper methods
    private boolean isValidURL(@NonNull String url) {
        try {
            // The URL constructor throws MalformedURLException for an unknown protocol or bad
            // syntax, which maps to false. Parsing can still succeed with an empty host part, so
            // the host is checked as well.
            URL urlObj = new URL(url);
            return urlObj.getHost() != null && !urlObj.getHost().trim().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private void logConfiguration() {
        Log.i(TAG, "SelsaBexAPI Configuration:");
        Log.i(TAG, "  - Base URL: " + APIbaseURL);
        // Math.min keeps the substring end within the key, so a key shorter than 8 characters does
        // not throw here.
        Log.i(TAG, "  - API Key: " + (APIkey != null ? APIkey.substring(0, Math.min(8, APIkey.length())) + "..." : "null"));
        Log.i(TAG, "  - Unique ID: " + uniqueID);
        // Only whether the key is present is logged, never its value.
        Log.i(TAG, "  - Auth Key: " + (uniqueIDkey != null ? "provided" : "not provided"));
    }

    // =========================
    // Centralized delegate methods
    // =========================

    // AuthService
    public void noop(@NonNull SelsaBexNoOpResponseHandler responseHandler) {
        // Each delegate below forwards its arguments and handler unchanged to one service and adds
        // no checks of its own, so a null argument reaches the service as is.
        authService.noop(responseHandler);
    }
    public void hello(@NonNull SelsaBexHelloResponseHandler responseHandler) {
        authService.hello(responseHandler);
    }

    // SupportService
    public void sendSupportTicket(@NonNull String email, @NonNull String subject, @NonNull String content,
                                  @NonNull SelsaBexSendSupportTicketResponseHandler responseHandler) {
        supportService.sendSupportTicket(email, subject, content, responseHandler);
    }
    public void getUserSupportTickets(@NonNull SelsaBexGetUserSupportTicketsResponseHandler responseHandler) {
        supportService.getUserSupportTickets(responseHandler);
    }
    public void getSupportCategories(@NonNull SelsaBexGetSupportCategoriesResponseHandler responseHandler) {
        supportService.getSupportCategories(responseHandler);
    }

    // PlacesService
    public void getPlaces(@NonNull SelsaBexGetPlacesResponseHandler responseHandler) {
        placesService.getPlaces(responseHandler);
    }
    public void addPlaceComment(int placeId, @NonNull String comment,
                                @NonNull SelsaBexAddPlaceCommentResponseHandler responseHandler) {
        placesService.addPlaceComment(placeId, comment, responseHandler);
    }
    /**
     * The forms without a handler call the service's handler-less overload and return void, so
     * nothing comes back to the caller through this class.
     */
    public void addPlaceComment(int placeId, @NonNull String comment) {
        placesService.addPlaceComment(placeId, comment);
    }
    public void getPlaceComments(int placeId, @NonNull SelsaBexGetPlaceCommentsResponseHandler responseHandler) {
        placesService.getPlaceComments(placeId, responseHandler);
    }

    // UserService
    public void getUsers(@NonNull Location location, int radiusKm, int limit, @NonNull SelsaBexGetUsersResponseHandler responseHandler) {
        // Each of the four getUsers overloads maps one-to-one to the service overload with the
        // same parameters; this class fills in no defaults for radius or limit.
        userService.getUsers(location, radiusKm, limit, responseHandler);
    }
    public void getUsers(@NonNull Location location, int limit, @NonNull SelsaBexGetUsersResponseHandler responseHandler) {
        userService.getUsers(location, limit, responseHandler);
    }
    public void getUsers(int radiusKm, @NonNull SelsaBexGetUsersResponseHandler responseHandler) {
        userService.getUsers(radiusKm, responseHandler);
    }
    public void getUsers(@NonNull SelsaBexGetUsersResponseHandler responseHandler) {
        userService.getUsers(responseHandler);
    }
    public void getUserById(@NonNull String userId, @NonNull SelsaBexGetUserByIdResponseHandler responseHandler) {
        userService.getUserById(userId, responseHandler);
    }
    public void setUserNickname(@NonNull String nickname, @NonNull SelsaBexSetUserNickResponseHandler responseHandler) {
        userService.setUserNickname(nickname, responseHandler);
    }
    public void setUserNickname(@NonNull String nickname) {
        userService.setUserNickname(nickname);
    }
    public void setUserDescription(@NonNull String description, @NonNull SelsaBexSetUserDescResponseHandler responseHandler) {
        userService.setUserDescription(description, responseHandler);
    }
    public void setUserDescription(@NonNull String description) {
        userService.setUserDescription(description);
    }
    public void setUserCategory(@NonNull User.Category category, @NonNull SelsaBexSetUserCategoryResponseHandler responseHandler) {
        userService.setUserCategory(category, responseHandler);
    }
    public void setUserCategory(@NonNull User.Category category) {
        userService.setUserCategory(category);
    }
    public void setUserStealthMode(boolean enabled, @NonNull SelsaBexSetUserStealthModeResponseHandler responseHandler) {
        userService.setUserStealthMode(enabled, responseHandler);
    }
    public void setUserStealthMode(boolean enabled) {
        userService.setUserStealthMode(enabled);
    }
    public void getUserAdditionalInformations(@NonNull String userId, @NonNull SelsaBexGetUserAdditionalInformationsResponseHandler responseHandler) {
        userService.getUserAdditionalInformations(userId, responseHandler);
    }
    public void searchUsers(@NonNull String nickname, @NonNull SelsaBexSearchUsersResponseHandler responseHandler) {
        userService.searchUsers(nickname, responseHandler);
    }
    /**
     * Returns whatever the user service produces for the string; no parsing happens in this class.
     */
    public User.Category parseCategoryFromString(@NonNull String categoryString) {
        return userService.parseCategoryFromString(categoryString);
    }

    /**
     * Takes no handler and returns void, so the caller gets no result through this call.
     */
    public void updatePosition(@NonNull Location location) {
        userService.updatePosition(location);
    }

    // ContentService
    public void getLastPosts(int postsCount, @NonNull SelsaBexGetLastPostsResponseHandler responseHandler) {
        contentService.getLastPosts(postsCount, responseHandler);
    }
    public void getLastPosts(@NonNull SelsaBexGetLastPostsResponseHandler responseHandler) {
        // Uses a default of 100 posts by calling the counted overload, so both forms reach
        // contentService.getLastPosts with the caller's handler.
        getLastPosts(100, responseHandler);
    }
    public void getUserPosts(@NonNull String userId, @NonNull SelsaBexGetUserPostsResponseHandler responseHandler) {
        contentService.getUserPosts(userId, responseHandler);
    }
    public void addUserPost(@NonNull String message, @NonNull SelsaBexAddUserPostResponseHandler responseHandler) {
        contentService.addUserPost(message, responseHandler);
    }
    public void addUserPost(@NonNull String message) {
        contentService.addUserPost(message);
    }
    public void getUserFeedbacks(@NonNull String userId, @NonNull SelsaBexGetUserFeedbacksResponseHandler responseHandler) {
        contentService.getUserFeedbacks(userId, responseHandler);
    }
    /**
     * ratingAverage is forwarded as given; this class applies no range check to it.
     */
    public void addUserFeedback(@NonNull String userId, @NonNull String message, float ratingAverage,
                                @NonNull SelsaBexAddUserFeedbackResponseHandler responseHandler) {
        contentService.addUserFeedback(userId, message, ratingAverage, responseHandler);
    }
    public void addUserFeedback(@NonNull String userId, @NonNull String message, float ratingAverage) {
        contentService.addUserFeedback(userId, message, ratingAverage);
    }

    // MessagingService
    public void getUserMessages(@NonNull String userId, @NonNull SelsaBexGetUserMessagesResponseHandler responseHandler) {
        messagingService.getUserMessages(userId, responseHandler);
    }
    public void getAllMessages(@NonNull SelsaBexGetAllMessagesResponseHandler responseHandler) {
        messagingService.getAllMessages(responseHandler);
    }
    public void sendMessage(@NonNull String targetUserId, @NonNull String message,
                            @NonNull SelsaBexSendMessageResponseHandler responseHandler) {
        messagingService.sendMessage(targetUserId, message, responseHandler);
    }

    // ContactsService
    public void getFriends(@NonNull SelsaBexGetContactsResponseHandler responseHandler) {
        // The four list queries take the same contacts handler type, as do the handler forms of
        // isUserFriend and isUserBlocked.
        contactsService.getFriends(responseHandler);
    }
    public void getSentFriendRequests(@NonNull SelsaBexGetContactsResponseHandler responseHandler) {
        contactsService.getSentFriendRequests(responseHandler);
    }
    public void getReceivedFriendRequests(@NonNull SelsaBexGetContactsResponseHandler responseHandler) {
        contactsService.getReceivedFriendRequests(responseHandler);
    }
    public void getBlockedUsers(@NonNull SelsaBexGetContactsResponseHandler responseHandler) {
        contactsService.getBlockedUsers(responseHandler);
    }
    public void addFriend(@NonNull String targetUserId, @NonNull SelsaBexAddFriendResponseHandler responseHandler) {
        contactsService.addFriend(targetUserId, responseHandler);
    }
    public void acceptFriendRequest(@NonNull String userId, @NonNull SelsaBexAcceptFriendRequestResponseHandler responseHandler) {
        contactsService.acceptFriendRequest(userId, responseHandler);
    }
    public void rejectFriendRequest(@NonNull String userId, @NonNull SelsaBexRejectFriendRequestResponseHandler responseHandler) {
        contactsService.rejectFriendRequest(userId, responseHandler);
    }
    public void cancelFriendRequest(@NonNull String userId, @NonNull SelsaBexCancelFriendRequestResponseHandler responseHandler) {
        contactsService.cancelFriendRequest(userId, responseHandler);
    }
    public void removeFriend(@NonNull String userId, @NonNull SelsaBexRemoveFriendResponseHandler responseHandler) {
        contactsService.removeFriend(userId, responseHandler);
    }
    public void blockUser(@NonNull String userId, @NonNull SelsaBexBlockUserResponseHandler responseHandler) {
        contactsService.blockUser(userId, responseHandler);
    }
    public void unblockUser(@NonNull String userId, @NonNull SelsaBexUnblockUserResponseHandler responseHandler) {
        contactsService.unblockUser(userId, responseHandler);
    }
    /**
     * This is the handler form of the check; the overloads below without a handler return the
     * service's answer directly.
     */
    public void isUserFriend(@NonNull String userId, @NonNull SelsaBexGetContactsResponseHandler responseHandler) {
        contactsService.isUserFriend(userId, responseHandler);
    }
    public void isUserBlocked(@NonNull String userId, @NonNull SelsaBexGetContactsResponseHandler responseHandler) {
        contactsService.isUserBlocked(userId, responseHandler);
    }
    /**
     * Returns the service's boolean directly instead of using a handler.
     */
    public boolean isUserFriend(@NonNull String userId) {
        return contactsService.isUserFriend(userId);
    }
    public boolean isUserBlocked(@NonNull String userId) {
        return contactsService.isUserBlocked(userId);
    }
}
