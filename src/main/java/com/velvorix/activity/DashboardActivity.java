/*
 * Every screen change goes through callFragment, which swaps whatever sits in frame_dashboard for
 * a new fragment, so one fragment shows at a time and no back-stack entry is kept. The starting
 * fragment is chosen only on a fresh start; after a recreation the fragment manager puts back the
 * one that was showing. That choice reads a static flag that FavouriteAdpter sets and this
 * activity clears, so the flag steers one launch only. Login is the one menu entry that leaves for
 * another activity instead of swapping a fragment.
 */
package com.velvorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.velvorix.R;
import com.velvorix.adpter.FavouriteAdpter;
import com.velvorix.fragment.FavouriteFragment;
import com.velvorix.fragment.HomeFragment;
import com.velvorix.fragment.LikeFragment;
import com.velvorix.fragment.PasswordFragment;
import com.velvorix.fragment.PrivacyPolicyfragment;
import com.velvorix.fragment.ProfileFragment;
import com.velvorix.fragment.Profile_display_fragment;
import com.facebook.FacebookSdk;

/**
 * Holds the app's fragments in one container and reaches each of them from its menu. Opens on
 * Home, or on Favourites when a favourites row led to the subcategories.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // A non-null bundle means the system is recreating the activity and has already restored
        // the shown fragment, which a second callFragment here would replace.
        if (savedInstanceState == null) {
            if (FavouriteAdpter.flag_favourite) {
                // Cleared before the fragment is chosen, so a later plain launch opens on Home
                // again.
                FavouriteAdpter.flag_favourite = false;
                callFragment(new FavouriteFragment());
            } else {
                callFragment(new HomeFragment());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                callFragment(new HomeFragment());
                return true;
            case R.id.menu_favourite:
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
                // When Favourites is already showing, it is refreshed in place rather than
                // replaced by a new instance.
                if (current instanceof FavouriteFragment) {
                    ((FavouriteFragment) current).refresh();
                } else {
                    callFragment(new FavouriteFragment());
                }
                return true;
            case R.id.menu_like:
                callFragment(new LikeFragment());
                return true;
            case R.id.menu_profile:
                callFragment(new ProfileFragment());
                return true;
            case R.id.menu_view_profile:
                callFragment(new Profile_display_fragment());
                return true;
            case R.id.menu_password:
                callFragment(new PasswordFragment());
                return true;
            case R.id.menu_privacy_policy:
                callFragment(new PrivacyPolicyfragment());
                return true;
            case R.id.menu_login:
                startActivity(new Intent(this, LoginActivity.class));
                return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * replace drops the previous fragment from the container, and with no addToBackStack, Back
     * leaves the activity instead of returning to that fragment. commit schedules the change on
     * the main thread rather than running it at once.
     */
    private void callFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_dashboard, fragment).commit();
    }
}
