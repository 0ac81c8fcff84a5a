/*
 * Binds parallel lists of headings, dates, logo resources and item ids into word_list rows and
 * reacts to taps on them. Tapping a row outside its clickable thumbnail and title plays a short
 * scale-up animation, tracked through animatedView so the previous row's animation is cleared
 * first. Tapping the thumbnail or title shows a toast and, when a network is present, either opens
 * WordofthedayNew for the last row or stores the row's id in "sq_user" and opens Wall_wordPreview.
 * The row count comes from the date list, so the other lists must be at least as long.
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

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.CustomViewHolder> {
    public List<String> web;
    public List<String> web1;
    public List<String> id;
    public String jsonStr,value;
    public List<Integer> logos;
    public Context thisContext;
    public LayoutInflater inflter;
    private Context mContext;

    /**
     * Sets only mContext; the lists and thisContext stay null, and both getItemCount and
     * CustomViewHolder read them, so only the longer constructor gives working rows.
     */
    public MyRecyclerViewAdapter(Context context){
        mContext=context;
    }
    /**
     * web holds headings, web1 dates, id item ids and logo drawable resource ids, all indexed by
     * row position; thisContext supplies fonts, preferences and toasts.
     */
    public MyRecyclerViewAdapter(Context applicationContext, int list_row, List<String> news_heading, List<String> news_date, String jsonStr,String value, List<String> id_news , List<Integer> logo) {
        this.web = news_heading;
        this.web1 = news_date;
        this.logos = logo;
        this.id = id_news;
        this.jsonStr = jsonStr;
        this.value=value;
        thisContext=applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {
        return web1.size();
    }

    public Object getItem(int i) {
        return null;
    }

    /**
     * Returns 0 for every position.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * The row view tapped last, kept so its animation can be cleared when a different row is
     * tapped.
     */
    View animatedView = null;
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.word_list, null);
        final CustomViewHolder viewHolder = new CustomViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap only records the view; later taps clear the previous view's
                // animation before switching to this one.
                if (animatedView == null) {
                    animatedView = view;
                } else {
                    animatedView.setAnimation(null);
                    animatedView = view;
                }
                // Scales from 1.0 to 1.3 on both axes around the view's centre, pivot 0.5 of its
                // own size, so a 200 px wide row ends drawn 260 px wide; setFillAfter keeps that
                // size after the 100 ms run.
                ScaleAnimation fade_in =  new ScaleAnimation(1f, 1.3f, 1f, 1.3f,Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
                fade_in.setDuration(100);

                fade_in.setFillAfter(true);
                view.startAnimation(fade_in);

            }
        });


        return viewHolder;
    }

        @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Position i indexes web, logos and web1 together; a web or logos list shorter than web1
        // throws IndexOutOfBoundsException.
        customViewHolder.textView.setText(web.get(i));
        customViewHolder.imageView.setImageResource(logos.get(i));
        customViewHolder.textView1.setText(web1.get(i));
    }

    @Override
    public int getItemCount() {
        return web1.size();
    }
    /**
     * Reports true whenever getActiveNetworkInfo returns any NetworkInfo object; its connected
     * state is not examined.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) thisContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * Finds the thumbnail, title and date views once per row; the thumbnail and title send their
     * clicks to onClick, the date does not.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected ImageView imageView;
        protected TextView textView, textView1;
        protected Typeface face;

        public CustomViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            imageView.setOnClickListener(this);
            this.textView = (TextView) view.findViewById(R.id.title);
            face = Typeface.createFromAsset(thisContext.getAssets(),
                    "Roboto-Regular.ttf");
            textView.setTypeface(face);
            textView.setOnClickListener(this);
            this.textView1 = (TextView) view.findViewById(R.id.date);
            face = Typeface.createFromAsset(thisContext.getAssets(),
                    "Roboto-Regular.ttf");
            textView1.setTypeface(face);

        }
        @Override
        public void onClick(View view) {

            Toast toast= Toast.makeText(thisContext, R.string.toast, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();

            // the last row opens the full list instead of a single preview
            int total = getItemCount();
            // Example: with 5 rows total becomes 4, so only position 4 opens WordofthedayNew and
            // positions 0 to 3 open a preview.
            total = total - 1;
            int pos = getAdapterPosition();
            final Context context = view.getContext();
            if (total == pos) {
                // Offline, a non-cancelable dialog appears; its Retry handler is empty, so
                // pressing it only closes the dialog.
                if (!isNetworkAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Intent intent = new Intent(context, WordofthedayNew.class);
                    context.startActivity(intent);
                }

            } else {

                if (!isNetworkAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // id_item and page are committed synchronously before the preview starts;
                    // id.get(pos) needs the id list to be at least as long as web1.
                    SharedPreferences.Editor editor = thisContext.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("id_item",id.get(pos));
                    editor.putString("page","word_of_the_day");
                    editor.commit();
                    Intent intent = new Intent(context, Wall_wordPreview.class);
                    context.startActivity(intent);
                }
            }
        }

    }


}
