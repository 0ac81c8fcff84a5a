/*
 * Binds NotificationData rows, showing each item's text and its created date rewritten as weekday,
 * day, short month and year. A tap routes by type. Type "1" opens an activity in this package
 * whose class name comes from the data. Type "2" saves the link in "sq_user" and opens
 * NotificationWebview. Any other type saves the image and link and opens NotificationImage.
 * Preferences are committed before the activity starts.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MegAdapter extends RecyclerView.Adapter<MegAdapter.WordofthedayHolder> implements IConstants {

    SharedPreferences prefs;
    private Context context;
    Typeface face;
    /**
     * Backing rows; position indexes it directly and its length is the item count.
     */
    private NotificationData[] data;
    public List<String> id;
    private String id_item = null;
    private Date newDate1;

    public MegAdapter(Context context, NotificationData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public WordofthedayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return (new WordofthedayHolder(view));
    }

    @Override
    public void onBindViewHolder(WordofthedayHolder holder, int position) {
        final NotificationData currentAffairs = data[position];
        holder.heading.setText(currentAffairs.getText());
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        // Only the first parse decides whether the date is reformatted. If it fails, newDate1 is
        // not reassigned and may still hold an earlier row's date, but it is never formatted
        // because newDate is null.
        try {
            // If the date is missing or not in this form, newDate stays null and the row shows the
            // created date as sent.
            newDate = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Reformats as full weekday name, then "dd MMM yyyy", joined by a comma and space.
        spf1 = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat spf11 = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = newDate == null ? null : spf11.format(newDate1);
        String date = newDate == null ? null : spf1.format(newDate);
        holder.date.setText(newDate == null ? currentAffairs.getCreatedDate() : dayOfTheWeek + ", " + date);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type code is compared by string equality, so a null type goes to the final
                // image branch.
                if ("1".equals(currentAffairs.getType())) {
                    // getActivity() must be a bare class name within this package; an unknown name
                    // raises ClassNotFoundException, which shows a toast naming it instead of
                    // crashing.
                    String abc = "velnovia.velnovia.testapp." + currentAffairs.getActivity();
                    try {
                        Class c = Class.forName(abc);
                        Intent intent = new Intent(context, c);
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "exception" + currentAffairs.getActivity(), Toast.LENGTH_LONG).show();


                    }

                } else if ("2".equals(currentAffairs.getType())) {
                    // The link is committed to sq_user before the web view screen starts.
                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("link", currentAffairs.getLink());
                    editor.commit();
                    Intent intent = new Intent(context, NotificationWebview.class);
                    intent.putExtra(currentAffairs.getLink(), "link");
                    context.startActivity(intent);

                } else {
                    // Image and link are both committed to sq_user before NotificationImage
                    // starts.
                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("image", currentAffairs.getImage());
                    editor.putString("link", currentAffairs.getLink());
                    editor.commit();
                    Intent intent = new Intent(context, NotificationImage.class);
                    intent.putExtra(currentAffairs.getImage(), "image");
                    intent.putExtra(currentAffairs.getLink(), "link");
                    context.startActivity(intent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    public class WordofthedayHolder extends RecyclerView.ViewHolder {

        TextView description;
        TextView heading1;
        TextView heading, date;

        /**
         * Loads the bold font for the heading and the regular font for the date from assets on
         * each holder creation, overwriting the adapter's shared face field.
         */
        public WordofthedayHolder(View itemView) {
            super(itemView);

            heading = (TextView) itemView.findViewById(R.id.defaultrttv);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            heading.setTypeface(face);
            description = (TextView) itemView.findViewById(R.id.prefixrttv);
            heading1 = (TextView) itemView.findViewById(R.id.message);
            date = (TextView) itemView.findViewById(R.id.customrttv);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            date.setTypeface(face);


        }
    }


}
