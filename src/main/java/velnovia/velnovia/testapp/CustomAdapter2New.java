/*
 * RecyclerView adapter over a CurrentAffairs array that binds a title, an HTML description, a
 * thumbnail from the portal's content images and a formatted creation date into each
 * item_layout_new row. The holder applies fonts once per created view, while onBindViewHolder
 * fills data and a click listener per position. When Check_Connection reports a connection, a tap
 * saves the item's id under "id_item" in the "sq_user" preferences and opens News_preview, so the
 * id travels through preferences rather than the intent.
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

public class CustomAdapter2New extends RecyclerView.Adapter<CustomAdapter2New.CurrentAffairsHolder> implements IConstants {
    private CurrentAffairs[] data;
    private Context context;
    Typeface face;
    private String id_item = null;
    SharedPreferences prefs;

    /**
     * Keeps the array as passed; getItemCount reads its length.
     */
    public CustomAdapter2New(Context context, CurrentAffairs[] data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public CurrentAffairsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_new, parent, false);
        return new CurrentAffairsHolder(view);
    }

    private Date newDate1;
    @Override
    public void onBindViewHolder(CurrentAffairsHolder holder, int position) {
        final CurrentAffairs currentAffairs = data[position];
        holder.heading.setText(currentAffairs.getTittle());
        holder.description.setText(currentAffairs.getDescription());
        holder.description.setText(Html.fromHtml(currentAffairs.getDescription()));
        // The thumbnail URL is the content_images base followed by the thumb value as is, without
        // encoding.
        Picasso.with(context).load("https://portal.example/ptspdesk/".concat("images/content_images/").concat(currentAffairs.getThumb())).into(holder.icon);
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf11 = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            // Dates must be in yyyy-MM-dd form; a parse failure or a null date leaves newDate null
            // and the date label empty.
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();

        }
        spf = new SimpleDateFormat("dd MMM yyyy");
        spf11 = new SimpleDateFormat("EEEE");
        // The label reads as weekday name, a comma, then day, short month and year, in the
        // device's default locale.
        String dayOfTheWeek = newDate == null ? "" : spf11.format(newDate1) + ", ";
        String date = newDate == null ? "" : spf.format(newDate);

        holder.date.setText(dayOfTheWeek + date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean net_connection = Check_Connection.checkingMyNetworkConncetion(context);
                if (net_connection == true) {
                    SharedPreferences prefs2 = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = prefs2.edit();
                    editor.putString("id_item", currentAffairs.getId());
                    // commit writes synchronously, so the id is saved before News_preview starts.
                    editor.commit();
                    Intent i = new Intent(context, News_preview.class);
                    context.startActivity(i);

                } else {
                    Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    public List<String> id;

    @Override
    public int getItemCount() {
        return data.length;
    }


    /**
     * Inner class, so it can use the adapter's context and face field; fonts are set once per
     * holder, not on every bind.
     */
    public class CurrentAffairsHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        TextView heading, description;
        TextView date;


        public CurrentAffairsHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            heading = (TextView) itemView.findViewById(R.id.text2);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            description = (TextView) itemView.findViewById(R.id.text1);
            date = (TextView) itemView.findViewById(R.id.date);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            date.setTypeface(face);

        }
    }
}
