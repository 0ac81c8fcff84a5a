/*
 * Binds an array of current-affairs records into RecyclerView rows. Each row shows a title, an
 * HTML-rendered description, a thumbnail loaded by Picasso from the server's content image path
 * and a formatted creation date. The holder finds the row views and sets fonts once for each
 * inflated view, and onBindViewHolder fills them in for each position. Tapping a row while
 * Check_Connection reports a network saves the record's id in the "sq_user" preferences under
 * "id_item" and then opens NewsDescription.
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

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookmarkNews_Adapter extends RecyclerView.Adapter<BookmarkNews_Adapter.CurrentAffairsHolder> implements IConstants {

    Typeface face;
    public List<String> id;
    private Date newDate1;
    private String id_item = null;

    SharedPreferences prefs;

    private Context context;
    /**
     * Backing records, indexed directly by adapter position; their length is the item count, so
     * the array must not be null.
     */
    private CurrentAffairs[] data;

    public BookmarkNews_Adapter(Context context, CurrentAffairs[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CurrentAffairsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_new, parent, false);
        return new CurrentAffairsHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrentAffairsHolder holder, int position) {

        final CurrentAffairs currentAffairs = data[position];
        holder.heading.setText(currentAffairs.getTittle());
        holder.description.setText(Html.fromHtml(currentAffairs.getDescription()));
        // The thumbnail URL is the server base, then "images/content_images/", then the record's
        // thumb value exactly as given.
        String imageServer =  "https://app-server.example/ptspdesk/".concat("images/content_images/").concat(currentAffairs.getThumb());
        Picasso.with(context).load(imageServer).into(holder.icon);
        //formatting date
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            // A created date in "yyyy-MM-dd" form parses to midnight of that day. A null date
            // makes parse throw NullPointerException, which the catch below treats the same as a
            // parse failure.
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
        // an unparsable date leaves newDate null, and the row shows no date
        String dayOfTheWeek = newDate == null ? "" : spf11.format(newDate1) + ", ";
        // A parsed date is shown as the full weekday name and a comma, then the two-digit day, the
        // short month name and the four-digit year, following the patterns "EEEE" and "dd MMM
        // yyyy".
        String date = newDate == null ? "" : spf1.format(newDate);

        holder.date.setText(dayOfTheWeek + date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Check_Connection.checkingMyNetworkConncetion(context)) {

                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("id_item", currentAffairs.getId());
                    // commit writes synchronously, so the id is stored before the next activity
                    // starts and reads it.
                    editor.commit();

                    Intent intent = new Intent(context, NewsDescription.class);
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


    public class CurrentAffairsHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView heading;
        TextView description;
        TextView date;

        public CurrentAffairsHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);

            heading = (TextView) itemView.findViewById(R.id.text2);
            // Fonts are loaded from assets for every new holder. After each construction the
            // shared face field holds the regular font. The heading gets the bold font, the date
            // gets the regular one, and the description keeps its layout font.
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);

            description = (TextView) itemView.findViewById(R.id.text1);
            date = (TextView) itemView.findViewById(R.id.date);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

            date.setTypeface(face);

        }
    }
}
