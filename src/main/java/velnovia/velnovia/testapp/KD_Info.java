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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class KD_Info extends AppCompatActivity {

    String pages[] = {"Publication", "Our Branches", "Upcoming Batches", "Results", "Social Page", "Time Table"};
    Class screens[] = {KD_Publication.class, OurBranches.class, Upcoming_Batches.class, List_Result.class, Neetu.class, TimeTable_New.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kd_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_kd, pages);
        ListView listView = (ListView) findViewById(R.id.kd_info_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Check_Connection.checkingMyNetworkConncetion(KD_Info.this)) {
                    Intent i = new Intent(KD_Info.this, screens[position]);
                    startActivity(i);
                } else {
                    Toast.makeText(KD_Info.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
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
                                Intent i = new Intent(KD_Info.this, Wall.class);
                                startActivity(i);
                                finish();
                                break;
                            case R.id.navigation_dashboard:
                                Intent j = new Intent(KD_Info.this, Grid_Dashboard.class);
                                startActivity(j);
                                finish();
                                break;
                            case R.id.navigation_notifications:
                                Intent k = new Intent(KD_Info.this, KD_Info.class);
                                startActivity(k);
                                finish();
                                break;
                            case R.id.navigation_notifications1:
                                Intent l = new Intent(KD_Info.this, Bookmark_list_menu.class);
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
            if (Check_Connection.checkingMyNetworkConncetion(KD_Info.this)) {
                Intent tips = new Intent(KD_Info.this, Notification.class);
                startActivity(tips);
            } else {
                Toast.makeText(KD_Info.this, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.student_profile) {
            Intent profile = new Intent(KD_Info.this, Student_profile.class);
            startActivity(profile);
        }
        if (item.getItemId() == R.id.changepassword) {
            Intent changepassword = new Intent(KD_Info.this, Changepwd.class);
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
            Intent logout = new Intent(KD_Info.this, SplashScreen.class);
            startActivity(logout);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
