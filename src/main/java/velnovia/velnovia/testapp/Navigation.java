/*
 * Shared navigation used by many activities: bottom wires up the bottom bar, and options handles
 * the toolbar menu items. bottom must run after the activity has set a layout containing
 * R.id.navigation; it restyles the bar and makes each tab start its screen and finish the current
 * one. options is called from onOptionsItemSelected and reacts to settings, profile, change
 * password and logout. Logout wipes three preference files before returning to the splash screen.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

class Navigation {

    static void bottom(final Activity activity) {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) activity.findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint shows icons in their own drawable colours instead of a selection tint.
        bottomNavigationView.setItemIconTintList(null);
        // Child 0 of the bar is its menu view, whose children are the item views; this relies on
        // the internal layout of the support library.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // applyDimension turns 18dp into pixels for this screen; at density 2.0 that is 36.0,
            // and the int cast drops any fraction.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each tab starts its screen and finishes the current activity, so
                        // switching tabs replaces activities instead of stacking them; an
                        // unmatched id does nothing.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(activity, Wall.class);
                                activity.startActivity(i);
                                activity.finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(activity, Grid_Dashboard.class);
                                activity.startActivity(j);
                                activity.finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(activity, KD_Info.class);
                                activity.startActivity(k);
                                activity.finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(activity, Bookmark_list_menu.class);
                                activity.startActivity(l);
                                activity.finish();
                                break;
                        }
                        // Returning true marks the tapped item as selected.
                        return true;
                    }
                });
    }

    static void options(Activity activity, MenuItem item) {
        // These are separate if blocks, but the item ids differ, so at most one branch runs per
        // call.
        if (item.getItemId() == R.id.action_settings) {
            // Only the notifications screen needs a connected network.
            if (Check_Connection.checkingMyNetworkConncetion(activity)) {
                Intent tips = new Intent(activity, Notification.class);
                activity.startActivity(tips);
            } else {
                Toast.makeText(activity, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {
            Intent profile = new Intent(activity, Student_profile.class);
            activity.startActivity(profile);
        }
        if (item.getItemId() == R.id.changepassword) {
            Intent changepassword = new Intent(activity, Changepwd.class);
            activity.startActivity(changepassword);
        }
        // Logout clears sq_user, categry and contact with synchronous commits, then starts
        // SplashScreen and finishes only the calling activity.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences.Editor editor1 = activity.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor1.clear();
            editor1.commit();
            SharedPreferences.Editor editor11 = activity.getSharedPreferences("categry", Context.MODE_PRIVATE).edit();
            editor11.clear();
            editor11.commit();
            SharedPreferences.Editor editor21 = activity.getSharedPreferences("contact", Context.MODE_PRIVATE).edit();
            editor21.clear();
            editor21.commit();
            Intent logout = new Intent(activity, SplashScreen.class);
            activity.startActivity(logout);
            activity.finish();
        }
    }
}
