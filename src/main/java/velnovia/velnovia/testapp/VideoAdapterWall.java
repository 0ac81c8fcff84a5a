/*
 * Shows video categories as RecyclerView rows, each with a title in Roboto and the same video
 * icon. Tapping anywhere on a row zooms it to 130% and keeps it zoomed until another row is
 * tapped. Tapping the icon or the title shows a toast and then checks for a network: without one,
 * an alert blocks the screen. With a network, the last row opens Video_list directly, while any
 * other row first saves its id, its position and the bookmark JSON to SharedPreferences and then
 * opens Video_list. The holder reads thisContext, web and id, which only the seven-argument
 * constructor sets.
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

public class VideoAdapterWall extends RecyclerView.Adapter<VideoAdapterWall.CustomViewHolder> {
    /**
     * Row titles; getItemCount uses this size, and id must line up with it by index.
     */
    public List<String> web;
    public Context thisContext;
    public LayoutInflater inflter;
    public List<String> id;
    /**
     * jsonStr is the bookmark JSON handed in by the caller and saved as "Bookmark_String" when a
     * row is opened.
     */
    public String jsonStr = null, value = null;
    public List<Integer> logos;
    public List<String> web1;
    private Context mContext;
    /**
     * The row now holding the zoom; shared by all rows of this adapter.
     */
    View animatedView = null;

    public VideoAdapterWall(Context context) {
        mContext = context;
    }

    /**
     * Keeps the lists by reference and builds inflter from the given context.
     */
    public VideoAdapterWall(Context applicationContext, int list_row,
                            List<String> news_heading, String jsonStr1, String value1, List<String> id_news,List<Integer> logo
    ) {
        this.web = news_heading;  this.logos=logo;
        this.id = id_news;
        this.jsonStr= jsonStr1;
        this.value = value1;
        this.thisContext = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {
        return web1.size();
    }

    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_video, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the most recently tapped item keeps its zoom animation
                if (animatedView == null) {
                    animatedView = view;
                } else {
                    // Clearing the old row's animation also drops its fill-after state, so it goes
                    // back to normal size.
                    animatedView.setAnimation(null);
                    animatedView = view;
                }
                // Scales from 100% to 130% around the view's centre in 100 ms; setFillAfter keeps
                // it at 130% after the animation ends.
                ScaleAnimation fade_in = new ScaleAnimation(1.0f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, .5f ,Animation.RELATIVE_TO_SELF, .5f);
                fade_in.setDuration(100);
                fade_in.setFillAfter(true);
                view.startAnimation(fade_in);


            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

        // Only the title changes per row; the icon is always vdo_icon.
        customViewHolder.textView.setText(web.get(i));
        customViewHolder.imageView.setImageResource(R.drawable.vdo_icon);
    }

    @Override
    public int getItemCount() {
        return web.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        protected ImageView imageView;
        protected TextView textView;
        protected Typeface face;

        /**
         * Loads the font from assets once for each holder created, which needs thisContext to be
         * set already.
         */
        public CustomViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            imageView.setOnClickListener(this);

            this.textView = (TextView) view.findViewById(R.id.title);
            face = Typeface.createFromAsset(thisContext.getAssets(), "Roboto-Regular.ttf");
            textView.setTypeface(face);
            textView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Same toast restyling as in VideoAdapter: custom background, 12sp white text.
            Toast toast = Toast.makeText(thisContext, R.string.toast, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            // total is the last index; with 5 rows it is 4, and tapping that row skips the
            // preference writes below.
            int total = getItemCount()-1;
            int pos = getAdapterPosition();
            final Context context = v.getContext();
            if(total == pos){
                // The alert cannot be cancelled by back or outside taps; Retry only closes it and
                // does not check the network again.
                if (!isNetworkAvailable()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }else{
                    // The last row opens Video_list without writing anything, so the list uses
                    // whatever was saved earlier.
                    Intent intent = new Intent(context, Video_list.class);
                    context.startActivity(intent);
                }
            }else{
                if (!isNetworkAvailable()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }else{

                    // Saves the bookmark JSON, the row id, its position, 1 under
                    // "positionVideoWall" and the page "videos" in "sq_user", and the row id as
                    // "video_category" in "categry"; both are committed before Video_list starts
                    // so it can read them.
                    SharedPreferences.Editor editor = thisContext.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("Bookmark_String", jsonStr);
                    editor.putString("id_item", id.get(pos));
                    editor.putInt("positionVideo", pos);
                    editor.putInt("positionVideoWall", 1);
                    editor.putString("page","videos");

                    SharedPreferences.Editor editor1 = thisContext.getSharedPreferences("categry", Context.MODE_PRIVATE).edit();
                    editor1.putString("video_category", id.get(pos));

                    editor1.commit();
                    editor.commit();
                    Intent intent = new Intent(context, Video_list.class);
                    context.startActivity(intent);
                }

            }
        }
    }
    /**
     * Checks only that an active network exists, not that it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) thisContext.getSystemService(thisContext.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
