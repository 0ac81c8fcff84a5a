/*
 * Shows an array of note and article records as list rows. Each row gets a bold title, a
 * description rendered from HTML, and a date line built from the record's created date. Tapping a
 * row checks the network first. If it is up, the record id is saved in the "sq_user" preferences
 * and the preview screen is opened. The holder constructor loads fonts through the adapter's
 * context, so holders only work when this adapter creates them.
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

public class NotesAndArticleAdapter extends RecyclerView.Adapter<NotesAndArticleAdapter.WordofthedayHolder> implements IConstants {
    private Context context;
    Typeface face;
    /**
     * getItemCount returns this array's length, so it must not be null. Rows index it directly by
     * adapter position.
     */
    private NotesAndArticleData[] data;
    SharedPreferences prefs;
    private String id_item = null;
    private Date newDate1;
    public List<String> id;

    public NotesAndArticleAdapter(Context context, NotesAndArticleData[] Data) {
        this.context = context;
        this.data = Data;
    }

    @Override
    public WordofthedayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_new, parent, false);
        WordofthedayHolder holder = new WordofthedayHolder(view);
        return holder;
    }

    // This method populates the created holder with data. Get data based on
// the position of the holder in the recycled view
    public void onBindViewHolder(NotesAndArticleAdapter.WordofthedayHolder holder, final int position) {
        final NotesAndArticleData currentAffairs = data[position];
        holder.heading.setText(currentAffairs.getTittle());
        holder.description.setText(currentAffairs.getDescription());
        // The HTML-rendered text replaces the plain text set on the line above.
        holder.description.setText(Html.fromHtml(currentAffairs.getDescription()));
        Date newDate = null;
        // parse reads only a leading yyyy-MM-dd part and ignores any text after it, such as a time
        // of day.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        spf = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf12 = new SimpleDateFormat("EEEE");
        // newDate and newDate1 come from the same string, so the weekday and the date always
        // agree. The line reads as the full weekday name, a comma and space, then a two-digit day,
        // short month name and year.
        String dayOfTheWeek = newDate == null ? "" : spf12.format(newDate1) + ", ";
        final String date = newDate == null ? "" : spf.format(newDate);
        holder.date.setText(dayOfTheWeek + date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Check_Connection.checkingMyNetworkConncetion(context)) {

                    // commit writes the id before the preview activity starts, so that screen
                    // reads the new id from this preferences file.
                    SharedPreferences prefs = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("id_item", currentAffairs.getId());
                    editor.commit();

                    Intent myIntent = new Intent(context, NotesAndArticle_preview.class);
                    context.startActivity(myIntent);

                } else {
                    Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return data.length;
    }

    public class WordofthedayHolder extends RecyclerView.ViewHolder {
        public TextView date;
        TextView heading, description;
        ImageView icon;

        // itemView is the root view of the layout used for each list item
        public WordofthedayHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            icon .setImageResource(R.drawable.notes_article_inners);
            heading = (TextView) itemView.findViewById(R.id.text2);
            // face is a single adapter field shared by all holders. Each holder sets it twice:
            // first the bold font for the heading, then the regular font for the date.
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            description = (TextView) itemView.findViewById(R.id.text1);
            date = (TextView) itemView.findViewById(R.id.date);
                 face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            date.setTypeface(face);
        }
    }


}
