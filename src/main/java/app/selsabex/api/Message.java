package app.selsabex.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message class containing information about single message bound to user.
 */
@SuppressWarnings("WeakerAccess")
public class Message {
    private static final String TAG = "GM-Message";

    /* Fields */
    private final Integer id;
    private final String src;
    private final String dst;
    private final String body;
    private final String timestamp;

    /**
     * Raw message data.
     */
    private final JSONObject raw;

    /**
     * Main constructor
     * @param id message id
     * @param src message sender id
     * @param dst message receiver id
     * @param body message text
     * @param timestamp message timestamp
     * @param raw raw message data
     */
    public Message(Integer id, String src, String dst, String body, String timestamp, JSONObject raw) {
        // The id stays an Integer, unlike Comment, so a null id is stored without error.
        this.id = id;
        this.src = src;
        this.dst = dst;
        this.body = body;
        this.timestamp = timestamp;
        this.raw = raw;
    }

    /**
     * Overloaded constructor - JSON string for raw data
     */
    public Message(Integer id, String src, String dst, String body, String timestamp, String rawJson) throws JSONException {
        this(id, src, dst, body, timestamp, new JSONObject(rawJson));
    }

    /**
     * Overloaded shortcut constructor
     */
    public Message(Integer id, String src, String dst, String body, String timestamp) {
        // The cast selects the JSONObject constructor; a bare null would be ambiguous with the
        // String overload.
        this(id, src, dst, body, timestamp, (JSONObject) null);
    }

    /**
     * For list display, but not ID
     * @return Most relevant data in string representation
     */
    @Override
    public String toString() {
        // Returns null when body is null, whereas Comment falls back to the Object text.
        return getBody();
    }

    /* Getters */
    public Integer getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    /**
     * Alias of getSrc; both return the same sender id.
     */
    public String getSenderID() {
        return src;
    }

    public String getDst() {
        return dst;
    }

    /**
     * Alias of getDst; both return the same receiver id.
     */
    public String getReceiverID() {
        return dst;
    }

    public String getBody() {
        return body;
    }

    /**
     * Alias of getBody.
     */
    public String getText() {
        return body;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public JSONObject getRaw() {
        return raw;
    }
} // End class Message
