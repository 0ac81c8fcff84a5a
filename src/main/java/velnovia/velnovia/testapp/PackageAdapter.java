/*
 * RecyclerView adapter over an array of PackageData. Each row shows the package name rendered from
 * HTML and its created date, rewritten from year-month-day as the weekday name followed by day,
 * short month and year. Tapping a row checks the network, saves the package id under "pkg_id" in
 * "sq_user", and opens QuizList_New with the same id as an extra.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.DailyQuizHolder> implements IConstants {

    public Context context;
    /**
     * Held as given. getItemCount reads its length, so it must not be null.
     */
    private PackageData[] data;
    /**
     * Shared by all holders and reassigned for each font load; each TextView keeps the typeface it
     * was given.
     */
    Typeface face;
    public List<String> id;
    /**
     * Reused across binds and reset on every bind, so no value carries over between rows.
     */
    private Date newDate1;
    public ArrayList<HashMap<String, String>> list;
    SharedPreferences prefs;
    ArrayList<String> quids;
    ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> resultList = new ArrayList<String>();
    ArrayList<String> statusList1 = new ArrayList<String>();
    private String id_item = null;


    /**
     * context is used to load font assets, open preferences and start activities from row taps.
     */
    public PackageAdapter(Context context, PackageData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DailyQuizHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.colmn_row, parent, false);
        DailyQuizHolder pvh = new DailyQuizHolder(v);
        return pvh;
    }


    @Override
    public void onBindViewHolder(final DailyQuizHolder holder, int position) {
        final PackageData currentAffairs = data[position];

        // The created date must be year-month-day. Anything the parser rejects leaves the date
        // text empty.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            newDate1 = spf.parse(currentAffairs.getCreated_date());
        } catch (ParseException | NullPointerException e) {
            newDate1 = null;
            e.printStackTrace();
        }

        spf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf1 = new SimpleDateFormat("EEEE");
        // With no parsed date, both parts are empty and the second line shows nothing. Otherwise
        // it reads weekday name, a comma, then day, short month and year.
        String dayOfTheWeek = newDate1 == null ? "" : spf1.format(newDate1) + ", ";
        String date= newDate1 == null ? "" : spf.format(newDate1);

        // Html.fromHtml renders tags and entities in the name instead of showing them as raw text.
        holder.txtFirst.setText(Html.fromHtml(currentAffairs.getName()));

        holder.txtSecond.setText(dayOfTheWeek + date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network is checked on each tap, not when the row is bound.
                if (Check_Connection.checkingMyNetworkConncetion(context)) {
                    String id = currentAffairs.getId();
                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    // The id is stored in preferences and also sent as an extra, so the next
                    // screen can read it either way.
                    editor.putString("pkg_id", currentAffairs.getId());
                    editor.commit();
                    Intent i = new Intent(context, QuizList_New.class);
                    i.putExtra("pkg_id", id);
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    public class DailyQuizHolder extends RecyclerView.ViewHolder {
        String FIRST_COLUMN = "First";
        String SECOND_COLUMN = "Second";
         TextView txtFirst, txtSecond;

        /**
         * Loads Roboto-Bold for the name and Roboto-Regular for the date from assets each time a
         * holder is created.
         */
        public DailyQuizHolder(View itemView) {
            super(itemView);
            txtFirst = (TextView) itemView.findViewById(R.id.quiz_name);
            face= Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            txtFirst.setTypeface(face);
            txtSecond = (TextView) itemView.findViewById(R.id.duration);
            face= Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            txtSecond.setTypeface(face);



        }
    }

}
