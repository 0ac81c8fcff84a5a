/*
 * Shows a drawer-and-bottom-bar screen listing seven bookmark sections, and for each tapped row or
 * toolbar item it checks connectivity, records the chosen section under the "page" key in the
 * "sq_user" preferences and starts the matching screen. onCreate builds the whole screen: a
 * one-second loading dialog, the list, the bottom bar with its icon sizing and listener, and the
 * drawer toggle. onOptionsItemSelected and onNavigationItemSelected send the toolbar menu and
 * drawer to other screens after a connectivity check. onNavigationItemSelected also handles
 * logout, which wipes three preference files. onBackPressed uses a flag that a delayed Handler
 * clears to pace repeated presses.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bookmark_list_menu extends AppCompatActivity implements IConstants  ,View.OnClickListener,NavigationView.OnNavigationItemSelectedListener {

    /**
     * Row labels for the list; their array index is the position the item click handler branches
     * on, so 0 is current affairs and 6 is bookmarked questions. Reordering entries changes which
     * screen each row opens.
     */
    String countries[] = {"Current Affairs","Word Of The Day","Quote Of The Day", "Job Notifications","Videos","Notes and Articles","Bookmarked Questions"};
    /**
     * Set by the first back press and cleared 2000 ms later by a Handler; while it is true the
     * next back press takes the default back action.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Spinner dialog shown while onCreate runs and dismissed from a worker thread about one second
     * later.
     */
    ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_book);
        // The dialog is built and shown before the layout is wired up, so it covers the screen
        // during the rest of onCreate.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Called after show() but still applies to the visible dialog, so back and outside taps
        // cannot close it before the timer does.
        progressDialog.setCancelable(false);

        //stop showing your progress dialog after 1 second
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The worker thread sleeps 1000 ms so the dialog stays up about one second
                    // whether or not the screen is ready sooner. An interrupt only prints the
                    // stack trace, and the dismiss still runs.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the worker thread after the sleep; this is the only place the loading
                // dialog is closed.
                progressDialog.dismiss();
            }
        }).start();
        // The toolbar becomes the action bar, so onCreateOptionsMenu adds its items here and the
        // drawer toggle below can attach to it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        // Builds one map per label for indexes 0 to 5, storing each label with a leading space
        // under "txt". The list view below is fed by the ArrayAdapter over countries, not by these
        // maps.
        for (int i = 0; i < 6; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("txt", " " + countries[i]);
            aList.add(hm);
        }
        String[] from = {"flag", "txt", "cur"};
        int[] to = {R.id.flag, R.id.txt, R.id.cur};
        // The adapter covers all seven labels using the list_kd row layout, so click positions run
        // 0 to 6.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_kd, countries);
        final ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // One handler serves every row. Each branch first checks isNetworkAvailable; with no
        // active network it shows a blocking "Internet Connection Required" dialog. Otherwise it
        // saves the section under "page", shows the styled toast and starts that section's screen.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> container, View view, int position, long id) {

                // "sq_user" is the preference file shared by every page write in this class and
                // cleared on logout.
                SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Splits row 0 from the rest. Inside this branch position can only be 0, so "free"
                // is written as "yes" here.
                if (position < 1) {

                    if (position == 0) {
                        editor.putString("free", "yes");
                    } else {
                        editor.putString("free", "no");
                    }
                    // commit() writes synchronously, so the "free" value is on disk before the
                    // network check and any screen start that follows.
                    editor.commit();
                    // Uses the local check that only tests for a non-null active network, rather
                    // than Check_Connection, which the menus use.
                    if (!isNetworkAvailable()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                        builder.setMessage("Internet Connection Required")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else {
                        // For row 0 the target section is saved as "current_affairs" with a
                        // synchronous commit before Bookmark_News starts, so the value is stored
                        // by the time that screen is created.
                        SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = prefs1.edit();
                        editor1.putString("page", "current_affairs");
                        editor1.commit();
                        // This toast styling is repeated for every row. It takes the toast's
                        // default view as a LinearLayout and its first child as the TextView, sets
                        // the toast_drawable background, then 12 sp white text.
                        Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                R.string.toast, Toast.LENGTH_SHORT);
                        // The casts assume the platform default toast layout, with a LinearLayout
                        // root whose child 0 is the text; a different toast view would make these
                        // casts throw.
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                        toast.show();
                        // setTextSize without a unit is in sp, so the text is 12 sp.
                        toastTV.setTextSize(12);
                        toastTV.setTextColor(Color.WHITE);
                        toast.show();
                        Intent i = new Intent(Bookmark_list_menu.this, Bookmark_News.class);
                        startActivity(i);
                    }
                } else {
                    // Positions 1 to 6 are tested with separate ifs rather than else-if; each
                    // value matches at most one of them, so exactly one branch runs per tap.
                    if (position == 1) {
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();
                            // Row 1 saves "word_of_the_day" and opens Bookmark_Word.
                            editor1.putString("page", "word_of_the_day");
                            editor1.commit();
                            Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                    R.string.toast, Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                            Intent i = new Intent(Bookmark_list_menu.this, Bookmark_Word.class);
                            startActivity(i);
                        }
                    }
                    // Row 2 saves "quote_of_the_day" and opens Bookmark_Quote after the same
                    // connectivity and toast steps.
                    if (position == 2) {
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();
                            editor1.putString("page", "quote_of_the_day");
                            editor1.commit();
                            Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                    R.string.toast, Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                            Intent i = new Intent(Bookmark_list_menu.this, Bookmark_Quote.class);
                            startActivity(i);
                        }
                    }
                    // Row 3 saves "job_notification" and opens Bookmark_Job.
                    if (position == 3) {
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();
                            editor1.putString("page", "job_notification");
                            editor1.commit();
                            Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                    R.string.toast, Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                            Intent i = new Intent(Bookmark_list_menu.this, Bookmark_Job.class);
                            startActivity(i);
                        }
                    }
                    // Row 4 opens VideosMiddle, while the toolbar's videos item opens Menu_Videos.
                    // Both write "videos" as the page.
                    if (position == 4) {
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                    R.string.toast, Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                            // Here the page is written after the toast rather than before it, but
                            // still before startActivity, and that is the only order that matters
                            // for the next screen.
                            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();
                            editor1.putString("page", "videos");
                            editor1.commit();
                            Intent i = new Intent(Bookmark_list_menu.this, VideosMiddle.class);
                            startActivity(i);
                        }
                    }
                    // Row 5 saves "notes_and_article" and opens Bookmark_NotesAndArticle.
                    if (position == 5) {
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                    R.string.toast, Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();
                            SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();
                            editor1.putString("page", "notes_and_article");
                            editor1.commit();
                            Intent i = new Intent(Bookmark_list_menu.this, Bookmark_NotesAndArticle.class);
                            startActivity(i);
                        }
                    }
                    // Row 6 opens Get_Bookmark without writing any page value. It is the only row
                    // that also finishes this screen, so back from there does not return here.
                    if (position == 6) {
                        if (!isNetworkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_list_menu.this);
                            builder.setMessage("Internet Connection Required")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast toast = Toast.makeText(Bookmark_list_menu.this,
                                    R.string.toast, Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                            toast.show();
                            toastTV.setTextSize(12);
                            toastTV.setTextColor(Color.WHITE);
                            toast.show();

                            Intent i = new Intent(Bookmark_list_menu.this, Get_Bookmark.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }
        };
        // Attaching the handler after setAdapter means every clickable row already maps to a label
        // index.
        listView.setOnItemClickListener(itemClickListener);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        // The bookmarks tab is selected before the listener is attached at the end of this setup,
        // so this initial selection does not trigger the relaunch that choosing that tab would
        // otherwise cause.
        bottomNavigationView.setSelectedItemId(R.id.navigation_notifications1);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // A null tint list keeps the icons' own colours instead of the default selected and
        // unselected tint.
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Shrinks every bottom bar icon to 18 dp square. applyDimension turns dp into pixels with
        // the display density; for example, density 2.0 gives 36 px, and the int cast drops any
        // fraction, so 2.625 gives 47 px.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // The display metrics are read from the resources on each pass; they do not change
            // inside the loop.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            // The changed params must be set back on the icon view for the new size to take
            // effect.
            iconView.setLayoutParams(layoutParams);
        }
        // Each tab checks connectivity through Check_Connection and then either starts its screen
        // and finishes this one, or shows a "check your internet" toast and stays.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Home goes to Wall and finishes this screen, so this screen is left off
                        // the back stack.
                        boolean flag1 = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
                        if (flag1) {
                            Intent i = new Intent(Bookmark_list_menu.this, Wall.class);
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.navigation_dashboard:
                        // Dashboard goes to Grid_Dashboard, the same screen the back button opens.
                        boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
                        if (flag) {
                            Intent i = new Intent(Bookmark_list_menu.this, Grid_Dashboard.class);
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    // Choosing this screen's own tab starts a fresh Bookmark_list_menu and
                    // finishes the current one, which reruns onCreate and the one-second loading
                    // dialog.
                    case R.id.navigation_notifications1:

                        boolean flag2 = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
                        if (flag2) {
                            Intent i = new Intent(Bookmark_list_menu.this, Bookmark_list_menu.class);
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    // The other notifications tab opens KD_Info.
                    case R.id.navigation_notifications:
                        boolean flag3 = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
                        if (flag3) {
                            Intent i = new Intent(Bookmark_list_menu.this, KD_Info.class);
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
                // Returning true marks the tapped item as selected, even when the connectivity
                // check failed and no screen was opened.
                return true;
            }
        });
        // The toggle links the drawer to the toolbar's navigation icon; syncState sets the icon to
        // match whether the drawer is open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer items are routed to this activity's onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        // Returning true makes the inflated bookmark_menu items show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_settings) {
            // Each toolbar item has its own if, and every one first asks Check_Connection. A false
            // result shows the "check your internet" toast instead of opening a screen. None of
            // these branches finish this screen, so back returns here.
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
           if(flag){
               // The settings item opens the Notification screen.
               Intent i = new Intent(Bookmark_list_menu.this, Notification.class);
               startActivity(i);
        }else{
            Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
        } }
        // Current affairs saves "current_affairs" with a synchronous commit, then opens
        // Bookmark_News, matching list row 0 but without the styled toast.
        if (item.getItemId() == R.id.current_affair) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("page", "current_affairs");
                editor.commit();
                Intent i = new Intent(Bookmark_list_menu.this, Bookmark_News.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            } }
        // Word of the day saves "word_of_the_day" and opens Bookmark_Word, matching list row 1.
        if (item.getItemId() == R.id.word_day) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("page", "word_of_the_day");
                editor.commit();
                Intent i = new Intent(Bookmark_list_menu.this, Bookmark_Word.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            }}
        // Quote of the day saves "quote_of_the_day" and opens Bookmark_Quote, matching list row 2.
        if (item.getItemId() == R.id.quote_day) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("page", "quote_of_the_day");
                editor.commit();
                Intent i = new Intent(Bookmark_list_menu.this, Bookmark_Quote.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            }}
        // Job notifications saves "job_notification" and opens Bookmark_Job, matching list row 3.
        if (item.getItemId() == R.id.job) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("page", "job_notification");
                editor.commit();
                Intent i = new Intent(Bookmark_list_menu.this, Bookmark_Job.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            }}
        // Videos saves "videos" but opens Menu_Videos, while list row 4 opens VideosMiddle.
        if (item.getItemId() == R.id.videos) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("page", "videos");
                editor.commit();
                Intent i = new Intent(Bookmark_list_menu.this, Menu_Videos.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            }}
        // Notes and articles saves "notes_and_article" and opens Bookmark_NotesAndArticle,
        // matching list row 5.
        if (item.getItemId() == R.id.notesandarticle) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                SharedPreferences prefs1 = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putString("page", "notes_and_article");
                editor.commit();
                Intent i = new Intent(Bookmark_list_menu.this, Bookmark_NotesAndArticle.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            }}
        // Like list row 6, the bookmark item opens Get_Bookmark without writing a page value.
        // Unlike that row, it does not finish this screen.
        if (item.getItemId() == R.id.bookmark) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if(flag){
                Intent i = new Intent(Bookmark_list_menu.this, Get_Bookmark.class);
                startActivity(i);
            }else{
                Toast.makeText( Bookmark_list_menu.this, "Sorry,please check your internet connection!" , Toast.LENGTH_SHORT).show();
            }}
        // The result always comes from the superclass, even when an item above was handled, so
        // home/up and other items still get default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer items are tested as one else-if chain, so at most one runs. Each one needs
        // Check_Connection to return true, or it shows the "check your internet" toast instead.
        if (id == R.id.home) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                // Unlike the bottom bar's home tab, this path does not finish the current screen.
                Intent i = new Intent(Bookmark_list_menu.this, Wall.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.profile) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                // Profile and change password simply open Student_profile and Changepwd.
                Intent i = new Intent(Bookmark_list_menu.this, Student_profile.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.changepwd) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                Intent i = new Intent(Bookmark_list_menu.this, Changepwd.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.coupon) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                // These branches write a marker line to standard error before opening their
                // screen; the quiz list and timetable branches reuse the "Coupon" text.
                System.err.println("Coupon........");
                Intent i = new Intent(Bookmark_list_menu.this, CouponRedeemer.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }else if (id == R.id.live_test) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                System.err.println("live_test........");
                Intent i = new Intent(Bookmark_list_menu.this, Online_Test.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.quiz_list) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                System.err.println("Coupon........");
                // Quiz list opens PackageList, and timetable opens TimeTable_New.
                Intent i = new Intent(Bookmark_list_menu.this, PackageList.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.timetable) {
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                System.err.println("Coupon........");
                Intent i = new Intent(Bookmark_list_menu.this, TimeTable_New.class);
                startActivity(i);
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.logout) {
            // Logout also needs the connectivity check; when offline nothing is cleared and the
            // user stays signed in.
            boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                SharedPreferences mySharedPreferences = getSharedPreferences("sq_user", MODE_PRIVATE);
                SharedPreferences.Editor myEditor = mySharedPreferences.edit();
                // clear() followed by a synchronous commit empties "sq_user", including the "page"
                // and "free" values written above. The "categry" and "contact" files are emptied
                // the same way.
                myEditor.clear();
                myEditor.commit();
                SharedPreferences mySharedPreferences1 = getSharedPreferences("categry", MODE_PRIVATE);
                SharedPreferences.Editor myEditor11 = mySharedPreferences1.edit();
                myEditor11.clear();
                myEditor11.commit();
                SharedPreferences mySharedPreferences2 = getSharedPreferences("contact", MODE_PRIVATE);
                SharedPreferences.Editor myEditor21 = mySharedPreferences2.edit();
                myEditor21.clear();
                myEditor21.commit();
                // finish() only marks this screen to close once the handler returns, so
                // startActivity still runs and SplashScreen opens. Calling finish() again
                // afterwards changes nothing.
                finish();
                Intent i = new Intent(Bookmark_list_menu.this, SplashScreen.class);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }

        }
        // The drawer closes after every item, including offline and unmatched ones, and returning
        // true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first takes the default back action, closing this
        // screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            // The result is captured once and decides between going to the dashboard and showing
            // the offline toast.
            final boolean flag = Check_Connection.checkingMyNetworkConncetion(Bookmark_list_menu.this);
            if (flag) {
                // When online, the first press already leaves, so the flag mostly matters offline,
                // where it lets a second press within 2 s close the screen.
                doubleBackToExitPressedOnce = true;

                Toast toast = Toast.makeText(Bookmark_list_menu.this, R.string.toast_exit, Toast.LENGTH_SHORT);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                toast.show();
                toastTV.setTextSize(12);
                toastTV.setTextColor(Color.WHITE);
                toast.show();
                // CLEAR_TOP means that if Grid_Dashboard is already in the task, the screens above
                // it are cleared and that instance is used rather than stacking another one.
                Intent myIntent = new Intent(this, Grid_Dashboard.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                // Finishing after the start keeps this screen out of the back stack.
                finish();
            } else {
                // Offline, the first press only arms the flag and shows the toast.
                doubleBackToExitPressedOnce = true;
                Toast.makeText(Bookmark_list_menu.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();

            }

            // The Handler is made on the main thread, so the reset runs there 2000 ms later, in
            // both the online and offline branches.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Clearing the flag starts the two-press window over; a press after this point
                    // is treated as a first press again.
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Reports a network as available whenever the connectivity service returns any active network
     * record, without asking whether it is connected. It is used only by the list row handler.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With airplane mode or no network, getActiveNetworkInfo returns null and this yields
        // false, so the list shows the "Internet Connection Required" dialog.
        return activeNetworkInfo != null;
    }
}
