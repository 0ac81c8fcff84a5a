/*
 * Shows a RecyclerView list of job rows, each made of a title string and a drawable resource id
 * taken from the same position in parallel lists. The four-argument constructor supplies those
 * lists, a JSON string, and the context used for fonts, toasts, preferences and connectivity
 * checks. Tapping a row's background scales it up. Tapping its image or title shows a styled toast
 * and, when a network is active, writes values into the "sq_user" preferences and starts one of
 * two activities, chosen by whether the tapped row is the last position.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

@SuppressWarnings("deprecation")
public class Job_Adapter extends RecyclerView.Adapter<Job_Adapter.CustomViewHolder> {
    public List<String> web;
    public List<Integer> logos;
    public Context thisContext;
    public List<String> id;
    public List<String> web1;
    public LayoutInflater inflter;
    public String jsonStr, value;
    private Context mContext;
    /**
     * Holds the row view that currently carries the scale animation. It is shared by every row
     * listener this adapter creates, so a new tap can clear the previous row's enlargement.
     */
    View animatedView = null;


    /**
     * Sets only mContext and leaves web, logos, id and thisContext null, although
     * onBindViewHolder, getItemCount and CustomViewHolder all read those fields.
     */
    public Job_Adapter(Context context) {
        mContext = context;
    }

    /**
     * web, logos and id are parallel: position i gives the title, the image resource and the id
     * saved on click, so they should be the same length. list_row is not stored, and jsonStr is
     * kept to be written to preferences when a preview opens.
     */
    public Job_Adapter(Context applicationContext, int list_row, List<String> news_heading, String res, String v, List<String> id_news, List<Integer> logo) {
        this.web = news_heading;
        this.logos = logo;
        this.id = id_news;
        jsonStr = res;
        value = v;
        this.thisContext = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {
        return web1.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_job, null);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the most recently tapped row keeps its scale-up animation
                if (animatedView == null) {
                    animatedView = v;
                } else {
                    animatedView.setAnimation(null);
                    animatedView = v;
                }
                // Scales from 1 to 1.3 on both axes about the view's centre, since the pivots are
                // 0.5 relative to itself. setFillAfter keeps the 1.3 size after the 100 ms run
                // until a later tap on another row clears it through setAnimation(null).
                Animation myFadeInAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                myFadeInAnimation.setDuration(100);
                myFadeInAnimation.setFillAfter(true);
                v.startAnimation(myFadeInAnimation);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        TextView textView = customViewHolder.textView;
        // Titles and logos share the index, so a logos list shorter than web throws
        // IndexOutOfBoundsException when that row binds.
        textView.setText(web.get(i));

        ImageView imageView = customViewHolder.imageView;
        imageView.setImageResource(logos.get(i));

    }

    @Override
    public int getItemCount() {
        // The row count follows web alone, while logos and id are indexed by the same positions.
        return web.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView imageView;
        protected TextView textView;
        protected Typeface face;

        public CustomViewHolder(View view) {

            super(view);

            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            this.imageView.setOnClickListener(this);

            this.textView = (TextView) view.findViewById(R.id.title);
            // The font is loaded from assets on every holder construction, which happens each time
            // a row view is created.
            face = Typeface.createFromAsset(thisContext.getAssets(), "Roboto-Regular.ttf");
            this.textView.setTypeface(face);
            this.textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            Toast toast = Toast.makeText(thisContext, R.string.toast, Toast.LENGTH_SHORT);
            // Casting the toast view to LinearLayout and its first child to TextView relies on the
            // platform's default toast layout. A different layout would throw ClassCastException.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            // With 5 rows, last_position is 4. A tap on position 4 takes the first branch, and
            // taps on 0–3 take the second, which uses id.get(current).
            int last_position = getItemCount() - 1;
            int current = getAdapterPosition();
            Context mContext = view.getContext();

            // The last row opens the full job notification list; other rows open a preview
            if (last_position == current) {
                // With no active network, only a non-cancelable dialog appears. Its Retry button
                // closes the dialog, and no navigation follows.
                if (!isNetworkAvailable()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    final AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {
                    SharedPreferences.Editor editor = thisContext.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putInt("positionJob", 0);
                    editor.putInt("positionJobWall", 1);
                    // commit writes synchronously, so positionJob 0 and positionJobWall 1 are
                    // stored before the next activity starts.
                    editor.commit();
                    Intent intent = new Intent(mContext, JobNotificationNew.class);
                    mContext.startActivity(intent);
                }
            } else {
                if (!isNetworkAvailable()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    final AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {

                    SharedPreferences.Editor editor = thisContext.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    // Stores the whole JSON string, the tapped row's id and a page tag for the
                    // next screen. They are committed before startActivity runs.
                    editor.putString("jsonStrJobData", jsonStr);
                    editor.putString("id_item", id.get(current));
                    editor.putString("page", "job_notification");
                    editor.putInt("positionJobWall", 1);
                    SharedPreferences.Editor editor11 = thisContext.getSharedPreferences("categry", Context.MODE_PRIVATE).edit();
                    editor11.commit();
                    editor.commit();
                    Intent intent = new Intent(mContext, Job_preview.class);
                    mContext.startActivity(intent);
                }
            }
        }

    }


    /**
     * Returns true whenever the system reports some active network, without checking whether that
     * network is actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) thisContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
