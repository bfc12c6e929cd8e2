/*
 * Drives DashboardActivity under Robolectric against the backend that TestBackend starts. The
 * tests check the menu, the like and favourite toggles of the home list, the path from category to
 * subcategories to description and back, the empty-subcategory panel, favourites, and the
 * outdated-app prompt. Network replies arrive on Retrofit's threads, so any check that depends on
 * one polls with waitFor, which idles the main looper until the condition holds. Rows are reached
 * through row, which waits in turn for the list, its adapter and the view holder.
 */
package com.velvorix.activity;

import static com.velvorix.TestBackend.follow;
import static com.velvorix.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.TestBackend;
import com.velvorix.fragment.FavouriteFragment;
import com.velvorix.fragment.HomeFragment;
import com.velvorix.fragment.LikeFragment;
import com.velvorix.fragment.PasswordFragment;
import com.velvorix.fragment.PrivacyPolicyfragment;
import com.velvorix.fragment.ProfileFragment;
import com.velvorix.fragment.Profile_display_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * Each test sets this before calling the helpers that read it.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // Also sets the base URL property, so the app's Retrofit client reaches this backend.
        TestBackend.start();
        // Likes and favourites are kept per device: each test is a new one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
    }

    /**
     * The fragment that callFragment last placed in the container.
     */
    private Fragment shown() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
    }

    private View homeRow(int position) throws Exception {
        return row(dashboard, R.id.rey_home_main, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // Compares images by the resource id they were created from, which Robolectric's shadow
        // records.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuReachesEveryScreenAndLogin() throws Exception {
        // setupActivity takes the activity through creation to resume, so Home is chosen here.
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        assertTrue(shown() instanceof HomeFragment);
        // items and screens are parallel arrays: the i-th menu item must show the i-th fragment
        // class.
        int[] items = {R.id.menu_favourite, R.id.menu_like, R.id.menu_profile, R.id.menu_view_profile, R.id.menu_password,
                R.id.menu_privacy_policy, R.id.menu_home};
        Class<?>[] screens = {FavouriteFragment.class, LikeFragment.class, ProfileFragment.class, Profile_display_fragment.class,
                PasswordFragment.class, PrivacyPolicyfragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(dashboard).clickMenuItem(items[i]);
            // Runs the pending fragment transaction, since commit does not apply it at once.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shown().getClass());
            // The policy page must load from the backend's base URL plus privacy_policy.php.
            if (items[i] == R.id.menu_privacy_policy) {
                WebView page = dashboard.findViewById(R.id.web_privacypolicy);
                assertEquals(TestBackend.start() + "privacy_policy.php", shadowOf(page).getLastLoadedUrl());
            }
        }
        shadowOf(dashboard).clickMenuItem(R.id.menu_login);
        // Login starts an activity instead of swapping a fragment, so only the started intent is
        // checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeRowsShowCategoriesAndTogglesLikeAndFavourite() throws Exception {
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        // Row 0 is the first category the backend returns, named Flowers.
        View row = homeRow(0);
        assertEquals("Flowers", text(row, R.id.txt_row_cat_name));
        // White icons mean this new device has neither liked nor favourited the row.
        assertEquals(R.mipmap.ic_favourite_icon_white, icon(row, R.id.img_row_like));
        assertEquals(R.mipmap.ic_heart_icon_white, icon(row, R.id.img_row_fav));
        // The like button moves the count in txt_row_fav, and the favourite button moves the count
        // in txt_row_count.
        toggles(R.id.ly_row_like, R.id.txt_row_fav, R.id.img_row_like, R.mipmap.ic_favourite_icon_pink,
                R.mipmap.ic_favourite_icon_white);
        toggles(R.id.ly_row_fav, R.id.txt_row_count, R.id.img_row_fav, R.mipmap.ic_heart_icon_pink, R.mipmap.ic_heart_icon_white);

        // Two rows tapped before either reply: each reply marks its own row.
        View first = homeRow(0), second = homeRow(1);
        first.findViewById(R.id.ly_row_like).performClick();
        second.findViewById(R.id.ly_row_like).performClick();
        // homeRow runs again on each poll, so the check reads whatever view holder the list has at
        // that moment.
        waitFor(() -> icon(homeRow(0), R.id.img_row_like) == R.mipmap.ic_favourite_icon_pink
                && icon(homeRow(1), R.id.img_row_like) == R.mipmap.ic_favourite_icon_pink);
    }

    /** A tap marks the first row, with its count one up and its icon on; a second tap undoes both. */
    private void toggles(int button, final int count, int image, int on, int off) throws Exception {
        // The starting count is read from the row, not assumed; with 4 there, the first tap waits
        // for 5 and the on icon, the second for 4 and the off icon.
        int before = Integer.parseInt(text(homeRow(0), count));
        for (final int[] state : new int[][]{{before + 1, on}, {before, off}}) {
            homeRow(0).findViewById(button).performClick();
            // state[0] is the count expected after this tap, compared as the row's text.
            waitFor(() -> text(homeRow(0), count).equals(String.valueOf(state[0])));
            assertEquals(state[1], icon(homeRow(0), image));
        }
    }

    @Test
    public void outdatedAppShowsMessageAndOpensStore() throws Exception {
        // Starts or reuses a backend whose minimum version is 99, which the test expects this app
        // to fall below.
        TestBackend.start("99");
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        // The reply arrives asynchronously, so the toast is polled for.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A new version of the app is out. Please update.", ShadowToast.getTextOfLatestToast());
        // The prompt's started intent opens the app's market page by package name.
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("market://details?id=com.velvorix", store.getDataString());
    }

    /**
     * Each step waits in turn, since the list, its adapter and the row appear only after the
     * fragment attaches and the reply arrives.
     */
    private static View row(final Activity activity, final int listId, final int position) throws Exception {
        waitFor(() -> activity.findViewById(listId) != null);
        final RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Scrolls first, since a RecyclerView binds holders only for positions laid out on screen.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryOpensSubcategoriesThenDescriptionAndBack() throws Exception {
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        // Tapping the category image starts SubCategoryListActivity, which follow then builds from
        // the recorded intent.
        homeRow(0).findViewById(R.id.img_category).performClick();
        SubCategoryListActivity subcategories = follow(dashboard, SubCategoryListActivity.class);
        assertEquals("Flowers", ((TextView) subcategories.findViewById(R.id.txt_category_title)).getText().toString());
        // Roses and Tulips are the backend's subcategories of Flowers, in that order.
        assertEquals("Roses", text(row(subcategories, R.id.recy_sub_cat, 0), R.id.txt_sub_cat_name));
        assertEquals("Tulips", text(row(subcategories, R.id.recy_sub_cat, 1), R.id.txt_sub_cat_name));

        row(subcategories, R.id.recy_sub_cat, 0).findViewById(R.id.lySubcatename).performClick();
        DescriptionActivity description = follow(subcategories, DescriptionActivity.class);
        assertEquals("Roses", ((TextView) description.findViewById(R.id.txt_description_title)).getText().toString());
        assertTrue(((TextView) description.findViewById(R.id.txt_description)).getText().toString().startsWith("Roses grow"));
        // The Roses record carries three images, which give the pager three pages.
        assertEquals(3, ((ViewPager) description.findViewById(R.id.viewpager_description)).getAdapter().getCount());
        description.findViewById(R.id.img_description_back).performClick();
        // Back only finishes the activity, which Robolectric reports through isFinishing.
        assertTrue(description.isFinishing());

        // Back on the subcategory screen starts a new DashboardActivity, which must open on Home.
        subcategories.findViewById(R.id.img_sub_cat_back).performClick();
        assertTrue(follow(subcategories, DashboardActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.frame_dashboard) instanceof HomeFragment);
    }

    @Test
    public void categoryWithoutSubcategoriesShowsNoItemPanel() throws Exception {
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        // Row 2 is a category the backend serves with no subcategories.
        homeRow(2).findViewById(R.id.img_category).performClick();
        final SubCategoryListActivity subcategories = follow(dashboard, SubCategoryListActivity.class);
        waitFor(() -> subcategories.findViewById(R.id.ly_no_item_subcat).getVisibility() == View.VISIBLE);
        // The empty reply hides the list as well as showing the panel.
        assertEquals(View.GONE, subcategories.findViewById(R.id.recy_sub_cat).getVisibility());
    }

    @Test
    public void favouritesListThisDeviceAndComeBackAfterSubcategories() throws Exception {
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
        shadowOf(dashboard).clickMenuItem(R.id.menu_favourite);
        // A new device has no favourites, so the favourites screen shows its empty message.
        waitFor(() -> text(dashboard.findViewById(R.id.frame_dashboard), R.id.txt_no_item_msg).equals("No favourites yet"));

        shadowOf(dashboard).clickMenuItem(R.id.menu_home);
        // Favouriting row 1 gives this device its one favourite, and the wait holds until the
        // row's count reads 1.
        homeRow(1).findViewById(R.id.ly_row_fav).performClick();
        waitFor(() -> text(homeRow(1), R.id.txt_row_count).equals("1"));
        shadowOf(dashboard).clickMenuItem(R.id.menu_favourite);
        View favourite = row(dashboard, R.id.rey_fav_main, 0);
        assertEquals("Birds", text(favourite, R.id.txt_row_fav_cat_name));

        favourite.findViewById(R.id.img_fav_category).performClick();
        SubCategoryListActivity subcategories = follow(dashboard, SubCategoryListActivity.class);
        assertEquals("Robins", text(row(subcategories, R.id.recy_sub_cat, 0), R.id.txt_sub_cat_name));
        // Back from subcategories reached through favourites starts a DashboardActivity again,
        // which opens on FavouriteFragment through FavouriteAdpter's flag.
        subcategories.onBackPressed();
        dashboard = follow(subcategories, DashboardActivity.class);
        assertTrue(shown() instanceof FavouriteFragment);
    }
}
