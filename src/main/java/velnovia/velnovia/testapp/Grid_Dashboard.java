/*
 * Shows the main dashboard as a grid of twelve tiles and opens the matching screen when one is
 * tapped, but only while a network is connected. Tile labels, icons and target screens live in
 * three parallel arrays indexed by grid position, so they must keep the same length and order.
 * Tapping Free Quiz or Quiz Packages first records a "free" flag in sq_user. The toolbar menu and
 * the bottom bar are handed to Navigation.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

public class Grid_Dashboard extends AppCompatActivity {

    /**
     * Tile captions, passed with logos to CustomAdapter; index i here, in logos and in screens
     * describes the same tile.
     */
    String web[] = {"Current Affairs", "Job Notifications", "Notes and Articles", "Videos", "Word Of The Day", "Quote Of The Day",
            "Daily Quiz", "Free Quiz", "Quiz Packages", "Live Test", "Online Test", "Cart"};
    int logos[] = {R.drawable.blogs, R.drawable.job_inner_icon, R.drawable.notes_article_inners, R.drawable.vdo_icon,
            R.drawable.word_of_the_day, R.drawable.quote_day_inner, R.drawable.drawer_packages, R.drawable.drawer_packages,
            R.drawable.drawer_packages, R.drawable.drawer_live_test, R.drawable.drawer_live_test, R.drawable.drawer_coupon};
    /**
     * The activity for each tile; onItemClick uses the grid position directly as the index, so
     * position 7 opens QuizList_New.
     */
    Class screens[] = {NewsUpdateNew.class, JobNotificationNew.class, NotesAndArticleNew.class, Video_list.class, WordofthedayNew.class,
            QuoteofthedayNew.class, DailyQuiz_listNew.class, QuizList_New.class, PackageList.class, LiveTest.class, Online_Test.class, Cart.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GridView gridView = (GridView) findViewById(R.id.grid_dashboard_grid);
        gridView.setAdapter(new CustomAdapter(Grid_Dashboard.this, logos, web));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An offline tap only shows a toast and leaves the flag untouched.
                if (Check_Connection.checkingMyNetworkConncetion(Grid_Dashboard.this)) {
                    SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    // Free Quiz stores free=yes and Quiz Packages stores free=no; the other tiles
                    // keep whatever value was stored before.
                    if (screens[position] == QuizList_New.class) {
                        editor.putString("free", "yes");
                    } else if (screens[position] == PackageList.class) {
                        editor.putString("free", "no");
                    }
                    // commit writes synchronously, so the flag is saved before the next activity
                    // starts; it also runs when nothing was put.
                    editor.commit();
                    Intent i = new Intent(Grid_Dashboard.this, screens[position]);
                    startActivity(i);
                } else {
                    Toast.makeText(Grid_Dashboard.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Navigation.bottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Navigation.options handles the shared menu items, and the result of super is returned
        // either way.
        Navigation.options(this, item);
        return super.onOptionsItemSelected(item);
    }
}
