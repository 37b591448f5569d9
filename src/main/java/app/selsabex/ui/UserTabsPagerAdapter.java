/*
 * Supplies the three user tabs to a ViewPager2, each built for the same user id passed at
 * construction.
 */
package app.selsabex.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class UserTabsPagerAdapter extends FragmentStateAdapter {
    private static final int TAB_COUNT = 3;
    private final String mUserId;

    public UserTabsPagerAdapter(FragmentActivity activity, String userId) {
        super(activity);
        this.mUserId = userId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position maps to tab: 0 information, 1 posts, 2 feedbacks. getItemCount bounds positions
        // to 0..2, and any other value throws.
        switch (position) {
            case 0:
                return UserInformationsFragment.newInstance(mUserId);
            case 1:
                return UserPostsFragment.newInstance(mUserId);
            case 2:
                return UserFeedbacksFragment.newInstance(mUserId);
            default:
                throw new IllegalArgumentException("Invalid position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        return TAB_COUNT;
    }
}
