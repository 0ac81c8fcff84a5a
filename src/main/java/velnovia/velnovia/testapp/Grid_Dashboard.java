package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

public class Grid_Dashboard extends AppCompatActivity {

    String web[] = {"Current Affairs", "Job Notifications", "Notes and Articles", "Videos", "Word Of The Day", "Quote Of The Day",
            "Daily Quiz", "Free Quiz", "Quiz Packages", "Live Test", "Online Test", "Cart"};
    int logos[] = {R.drawable.blogs, R.drawable.job_inner_icon, R.drawable.notes_article_inners, R.drawable.vdo_icon,
            R.drawable.word_of_the_day, R.drawable.quote_day_inner, R.drawable.drawer_packages, R.drawable.drawer_packages,
            R.drawable.drawer_packages, R.drawable.drawer_live_test, R.drawable.drawer_live_test, R.drawable.drawer_coupon};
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
                if (Check_Connection.checkingMyNetworkConncetion(Grid_Dashboard.this)) {
                    SharedPreferences.Editor editor = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    if (screens[position] == QuizList_New.class) {
                        editor.putString("free", "yes");
                    } else if (screens[position] == PackageList.class) {
                        editor.putString("free", "no");
                    }
                    editor.commit();
                    Intent i = new Intent(Grid_Dashboard.this, screens[position]);
                    startActivity(i);
                } else {
                    Toast.makeText(Grid_Dashboard.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setItemIconTintList(null);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(android.support.design.R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                Intent i = new Intent(Grid_Dashboard.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(Grid_Dashboard.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(Grid_Dashboard.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(Grid_Dashboard.this, Bookmark_list_menu.class);
                                startActivity(l);
                                finish();
                                break;
                        }
                        return true;
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            if (Check_Connection.checkingMyNetworkConncetion(Grid_Dashboard.this)) {
                Intent tips = new Intent(Grid_Dashboard.this, Notification.class);
                startActivity(tips);
            } else {
                Toast.makeText(Grid_Dashboard.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {
            Intent profile = new Intent(Grid_Dashboard.this, Student_profile.class);
            startActivity(profile);
        }
        if (item.getItemId() == R.id.changepassword) {
            Intent changepassword = new Intent(Grid_Dashboard.this, Changepwd.class);
            startActivity(changepassword);
        }
        if (item.getItemId() == R.id.logout) {
            SharedPreferences.Editor editor1 = getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor1.clear();
            editor1.commit();
            SharedPreferences.Editor editor11 = getSharedPreferences("categry", Context.MODE_PRIVATE).edit();
            editor11.clear();
            editor11.commit();
            SharedPreferences.Editor editor21 = getSharedPreferences("contact", Context.MODE_PRIVATE).edit();
            editor21.clear();
            editor21.commit();
            Intent logout = new Intent(Grid_Dashboard.this, SplashScreen.class);
            startActivity(logout);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
