/*
 * Binds QuoteOfTheDayData to rows that show a title, a description rendered from HTML, and the
 * created date as a weekday followed by day, short month and year. On a tap, if Check_Connection
 * reports a network, it saves the quote's id under "id_item" in the "sq_user" preferences and
 * opens Wall_quotePreview without extras; otherwise it shows a toast.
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

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.WordofthedayHolder> implements IConstants {
    Typeface face;
    public List<String> id;
    private Date newDate1;
    private QuoteOfTheDayData[] data;

    private String id_item=null;
    private Context context;
    SharedPreferences prefs;


    public QuoteAdapter(Context context, QuoteOfTheDayData[] data){
        this.context = context;
        this.data = data;

    }

    @Override
    public WordofthedayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_new, parent, false);
        WordofthedayHolder recyclerViewHolderWord = new WordofthedayHolder(view);
        return recyclerViewHolderWord;

    }


    @Override
    public void onBindViewHolder(WordofthedayHolder holder, final int position) {
        final QuoteOfTheDayData currentAffairs = data[position];
        holder.heading.setText(currentAffairs.getTittle());
        holder.description.setText(currentAffairs.getDescription());
        // The plain text set just before is replaced at once by the Html.fromHtml rendering, so
        // tags in the description appear as formatting rather than markup.
        holder.description.setText(Html.fromHtml(currentAffairs.getDescription()));


        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        // The catch also takes NullPointerException, so a missing created date, like one not in
        // yyyy-MM-dd form, leaves newDate null.
        try {
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        SimpleDateFormat spf11 = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf111 = new SimpleDateFormat("EEEE");
        // Both lines test newDate, but newDate1 is parsed from the same string right after it, so
        // whenever newDate is set newDate1 is too. With no date, both parts are empty and the row
        // shows an empty date. Day and month names follow the device's default locale.
        String dayOfTheWeek = newDate == null ? "" : spf111.format(newDate1) + ", ";
        String date = newDate == null ? "" : spf11.format(newDate);
        holder.date.setText(dayOfTheWeek + date);


        // call  preview activity
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check_Connection.checkingMyNetworkConncetion(context)) {


                    //SHARED PREFERENCES FOR ID

                    SharedPreferences schedule = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = schedule.edit();
                    // The id is committed before the preview opens, since the intent below carries
                    // no extras.
                    edit.putString("id_item", currentAffairs.getId());
                    edit.commit();


                    Intent intent = new Intent(context, Wall_quotePreview.class);
                    context.startActivity(intent);


                } else {
                    Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            } });
        }


    @Override
    public int getItemCount() {
        // data must be non-null, since its length is read directly.
        return data.length;
    }

    public class WordofthedayHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView heading, description, date;


        public WordofthedayHolder(View itemView) {
            super(itemView);



            // The icon is set once per created holder, so every row shows the same quote image
            // whatever its data.
            icon = (ImageView) itemView.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.quote_day_inner);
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
