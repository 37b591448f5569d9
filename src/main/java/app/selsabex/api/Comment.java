package app.selsabex.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment class containing information about single comment bound to user.
 */
@SuppressWarnings("WeakerAccess")
public class Comment {
    private static final String TAG = "GM-Comment";

    /* Fields */
    private final int id;
    private final String body;
    private final String authorID;
    private final String authorNickname;
    private final String ts;

    /**
     * Raw comment data.
     */
    private final JSONObject raw;

    /**
     * Main constructor
     * @param id comment id
     * @param body comment body
     * @param authorID author id
     * @param authorNickname author nickname, "Anonymous" when null or empty
     * @param ts timestamp
     * @param raw raw comment data
     */
    public Comment(Integer id, String body, String authorID, String authorNickname, String ts, JSONObject raw) {
        // The Integer is unboxed into an int here, so a null id throws NullPointerException.
        this.id = id;
        this.body = body;
        this.authorID = authorID;
        // The default is applied once, so getAuthorNickname never returns null or an empty string.
        this.authorNickname = authorNickname == null || authorNickname.isEmpty() ? "Anonymous" : authorNickname;
        this.ts = ts;
        this.raw = raw;
    }

    /**
     * Overloaded constructor - JSON string for raw data
     */
    public Comment(Integer id, String body, String authorID, String authorNickname, String ts, String rawJson) throws JSONException {
        // Malformed rawJson throws JSONException before any field is set.
        this(id, body, authorID, authorNickname, ts, new JSONObject(rawJson));
    }

    /**
     * Overloaded shortcut constructor
     */
    public Comment(Integer id, String body, String authorID, String authorNickname, String ts) {
        // The cast selects the JSONObject constructor; a bare null would match the String overload
        // too and not compile.
        this(id, body, authorID, authorNickname, ts, (JSONObject) null);
    }

    /**
     * For list display, but not ID
     * @return Most relevant data in string representation
     */
    @Override
    public String toString() {
        String bo = getBody();
        // Falls back to the Object text so the result is never null.
        if (bo != null) {
            return bo;
        }
        return super.toString();
    }

    /* Getters */
    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorID() {
        return authorID;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public String getTs() {
        return ts;
    }

    public JSONObject getRaw() {
        return raw;
    }
} // End class Comment
