/*
 * Lists six information pages and opens the chosen one, or shows a toast instead when no network
 * is connected. The captions in pages and the activities in screens are parallel arrays read by
 * list position, so an entry added to one needs a partner at the same index in the other. The
 * toolbar menu and the bottom bar are set up through Navigation.
 */
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class KD_Info extends AppCompatActivity {

    String pages[] = {"Publication", "Our Branches", "Upcoming Batches", "Results", "Social Page", "Time Table"};
    /**
     * screens[position] must match pages[position]; for example, row 3, "Results", opens
     * List_Result.
     */
    Class screens[] = {KD_Publication.class, OurBranches.class, Upcoming_Batches.class, List_Result.class, Neetu.class, TimeTable_New.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kd_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This ArrayAdapter constructor expects the root view of list_kd to be a TextView, which
        // it fills with each caption.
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

        // Runs after setContentView so the bottom bar in kd_info can be found.
        Navigation.bottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shared menu items go to Navigation.options, and the result of super is returned either
        // way.
        Navigation.options(this, item);
        return super.onOptionsItemSelected(item);
    }
}
