/*
 * Binds an array of notes-and-article records into a RecyclerView list, with a bold title, an
 * HTML-rendered description and a formatted creation date on each row. onCreateViewHolder inflates
 * a row, and the holder sets the fonts and a fixed icon once for each row view it creates.
 * onBindViewHolder fills that row for a position and attaches a click handler. Tapping a row while
 * a network is available writes the record id to the sq_user preferences and opens
 * Menu_NotesAndArticle; without a network it only shows a toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Bookmark_NotesAndArticleAdapter extends RecyclerView.Adapter<Bookmark_NotesAndArticleAdapter.WordofthedayHolder> implements IConstants {
    private String id_item=null;
    private Context context;
    private NotesAndArticleData[] data;
    public List<String> id;
    SharedPreferences prefs;
    private Date newDate1;
    Typeface face;
    public Bookmark_NotesAndArticleAdapter(Context context, NotesAndArticleData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public WordofthedayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_new, parent, false);
        return new WordofthedayHolder(view);
    }

    @Override
    public void onBindViewHolder(WordofthedayHolder holder, int position) {
        // The adapter position indexes the array directly, and getItemCount returns the array
        // length, so only positions 0 to length-1 are ever bound.
        final NotesAndArticleData currentAffairs = data[position];

        holder.heading.setText(currentAffairs.getTittle());
        holder.description.setText(currentAffairs.getDescription());
        // The description is set again as parsed HTML, so tags in the text are rendered rather
        // than shown literally; this second call decides what the row displays.
        holder.description.setText(Html.fromHtml(currentAffairs.getDescription()));
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        // The created date must follow the yyyy-MM-dd pattern. An unparseable or null value is
        // caught here and leaves newDate null, so the date line becomes empty instead of failing
        // the bind.
        try {
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        spf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf1 = new SimpleDateFormat("EEEE");
        // The full weekday name (EEEE), a comma and a space are prefixed to the dd MMM yyyy form.
        // A parsed date therefore shows as the day name, a comma, then a two-digit day, a short
        // month name and the four-digit year.
        String dayOfTheWeek = newDate == null ? "" : spf1.format(newDate1) + ", ";

        String date = newDate == null ? "" : spf.format(newDate);
        holder.date.setText(dayOfTheWeek + date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Check_Connection.checkingMyNetworkConncetion(context)) {
                    // The record id is passed through shared preferences under id_item, not
                    // through the Intent, and it is committed before the next activity is started.
                    SharedPreferences.Editor editor1 = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor1.putString("id_item", currentAffairs.getId());
                    editor1.commit();
                    Intent intent = new Intent(context, Menu_NotesAndArticle.class);
                    context.startActivity(intent);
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

    public class WordofthedayHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView heading;
        TextView description;
        TextView date;
        public WordofthedayHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.notes_article_inners);
            heading = (TextView) itemView.findViewById(R.id.text2);
            // Fonts are loaded from assets each time a holder is created and are kept in the outer
            // face field: Roboto-Bold for the title, then Roboto-Regular for the date.
            face = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Bold.ttf");
            heading.setTypeface(face);
            description = (TextView) itemView.findViewById(R.id.text1);
            date = (TextView) itemView.findViewById(R.id.date);
            face = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Regular.ttf");
            date.setTypeface(face);

        }


    }
}
