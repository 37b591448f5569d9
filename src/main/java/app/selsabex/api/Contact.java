package app.selsabex.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact class containing information about single conversation bound to user.
 */
@SuppressWarnings("WeakerAccess")
public class Contact {
    private static final String TAG = "GM-Contact";

    /* Fields */
    private final String id;
    private final String nickname;
    private final String messageLastTimestamp;
    private final Integer messageNumber;

    /**
     * Raw contact data (i.e. original JSON).
     */
    private final JSONObject raw;

    /**
     * Main constructor
     */
    public Contact(String id, String nickname, Integer messageNumber, String messageLastTimestamp, JSONObject raw) {
        this.id = id;
        this.nickname = nickname;
        this.messageLastTimestamp = messageLastTimestamp;
        // The count stays boxed, so null is stored and returned unchanged.
        this.messageNumber = messageNumber;
        this.raw = raw;
    }

    /**
     * Overloaded constructor - JSON string for raw data
     */
    public Contact(String id, String nickname, Integer messageNumber, String messageLastTimestamp, String rawJson) throws JSONException {
        this(id, nickname, messageNumber, messageLastTimestamp, new JSONObject(rawJson));
    }

    /**
     * Overloaded shortcut constructor
     */
    public Contact(String id, String nickname, Integer messageNumber, String messageLastTimestamp) {
        // The cast selects the JSONObject constructor; a bare null would be ambiguous with the
        // String overload.
        this(id, nickname, messageNumber, messageLastTimestamp, (JSONObject) null);
    }

    /**
     * For list display, but not ID
     * @return Most relevant data in string representation
     */
    @Override
    public String toString() {
        // Never null, since getNickname substitutes "Anonymous".
        return getNickname();
    }

    /* Getters */
    public String getId() {
        return id;
    }

    public String getNickname() {
        // Unlike Comment, only null is replaced, and on each read, so an empty nickname is
        // returned as is.
        if (nickname != null) {
            return nickname;
        }
        return "Anonymous";
    }

    public String getMessageLastTimestamp() {
        return messageLastTimestamp;
    }

    public Integer getMessageNumber() {
        return messageNumber;
    }

    public JSONObject getRaw() {
        return raw;
    }
} // End class Contact
