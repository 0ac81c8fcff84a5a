/*
 * Binds an array of job-notification bookmarks into RecyclerView rows that use the same item
 * layout as the news list. Each row has a fixed job icon, a bold title, an HTML-rendered
 * description and a formatted creation date. Tapping a row with a network connection shows a
 * styled toast, stores the job's id in "sq_user" under "id_item" and opens Menu_Jobpreview.
 * Without a connection it only shows an error toast.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Bookmark_JobAdapter extends RecyclerView.Adapter<Bookmark_JobAdapter.WordofthedayHolder> implements IConstants {

    Typeface face;
    public List<String> id;
    private Date newDate1;
    private String id_item = null;


    SharedPreferences prefs;

    private Context context;
    /**
     * Records supplied by Bookmark_Job from the parsed response. Adapter position indexes the
     * array directly, and its length is the item count.
     */
    private JobNotificationData[] data;

    public Bookmark_JobAdapter(Context context, JobNotificationData[] data) {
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


        final JobNotificationData currentAffairs = data[position];
        holder.heading.setText(currentAffairs.getTittle());
        holder.description.setText(Html.fromHtml(currentAffairs.getDescription()));
        //formatting date
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            // A null created date makes parse throw NullPointerException. The catch handles it
            // like a parse failure and leaves newDate null, so the row's date text is empty.
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        SimpleDateFormat spf1 = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
        // Only the local newDate decides whether a date is shown. A parsed date reads as the full
        // weekday name and a comma, then "dd MMM yyyy".
        String dayOfTheWeek = newDate == null ? "" : spf11.format(newDate1) + ", ";
        String date = newDate == null ? "" : spf1.format(newDate);

        holder.date.setText(dayOfTheWeek + date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Check_Connection.checkingMyNetworkConncetion(context)) {
                    // The toast view is cast to a LinearLayout whose first child is the TextView;
                    // that text is set to 12 sp white, and the view gets the custom toast
                    // background.
                    Toast toast = Toast.makeText(context, R.string.toast, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();

                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("id_item", currentAffairs.getId());
                    // commit is synchronous, so the id is stored before Menu_Jobpreview starts.
                    editor.commit();

                    Intent intent = new Intent(context, Menu_Jobpreview.class);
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
            // Every row gets the same job icon. It is set once per holder because binding never
            // changes the icon.
            icon.setImageResource(R.drawable.job_inner_icon);
            heading = (TextView) itemView.findViewById(R.id.text2);
            // Fonts are loaded from assets for each new holder. The heading gets the bold font and
            // the date the regular one, and the description keeps its layout font.
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            description = (TextView) itemView.findViewById(R.id.text1);
            String str = String.valueOf(description);
            String desc = Html.fromHtml(str).toString();
            date = (TextView) itemView.findViewById(R.id.date);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            date.setTypeface(face);

        }
    }
}
