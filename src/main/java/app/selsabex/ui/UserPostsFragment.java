/*
 * Lists a user's posts as cards inside a container. When its view is created it passes itself to
 * the hosting UserActivity through loadUserPosts. setPosts then redraws every card from a list.
 */
package app.selsabex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.selsabex.R;
import app.selsabex.model.Post;

import java.util.ArrayList;

public class UserPostsFragment extends Fragment {

    private static final String TAG = "UserPostsFragment";
    private static final String ARG_USER_ID = "user_id";

    private String mUserId;
    private LinearLayout mLayoutPosts;

    public static UserPostsFragment newInstance(String userId) {
        UserPostsFragment fragment = new UserPostsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_posts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutPosts = view.findViewById(R.id.layoutPosts);
        // A host other than UserActivity, or no activity at all, skips the request, and the
        // container stays empty.
        if (getActivity() instanceof UserActivity)
            ((UserActivity) getActivity()).loadUserPosts(this);
    }

    /**
     * The call is ignored until onViewCreated has bound the container. Clearing first makes each
     * call a full refresh, so calling twice with the same three posts still shows three cards.
     */
    public void setPosts(ArrayList<Post> listPosts) {
        if (mLayoutPosts != null) {
            mLayoutPosts.removeAllViews();
            for (Post p : listPosts) {
                addPostView(mLayoutPosts, p.getTsLast(), p.getBody(), p.getAuthorNickname());
            }
        }
    }


    /**
     * Inflating without attaching lets the parent's layout params apply; addView at the end
     * attaches the card once.
     */
    private void addPostView(@NonNull ViewGroup parent, String postDate, String postBody, String authorNickname) {
        View postView = getLayoutInflater().inflate(R.layout.card_user_post, parent, false);
        TextView textDate = postView.findViewById(R.id.timestamp);
        TextView textPost = postView.findViewById(R.id.post);
        TextView textAuthor = postView.findViewById(R.id.authorNickname);

        textDate.setText(postDate);
        textPost.setText(postBody);
        
        // If the card layout lacks this id, findViewById gives null and no author is shown. A null
        // nickname is shown as "Anonymous".
        if (textAuthor != null) {
            textAuthor.setText(authorNickname != null ? authorNickname : "Anonymous");
        }

        parent.addView(postView);
    }
}
