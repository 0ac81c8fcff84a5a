/*
 * Fills a RecyclerView of quote rows from parallel lists: web gives HTML titles, logos gives
 * drawable ids, web1 gives date text and sets the row count. A tap on a row's thumbnail or title
 * first checks for an active network. On the last row it then opens QuoteofthedayNew. On any other
 * row it saves the JSON string, that row's id and a page tag to the "sq_user" preferences, then
 * opens Wall_quotePreview. Tapping elsewhere on a row scales it up, and the shared animatedView
 * keeps only one row enlarged.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Quote_Adapter extends RecyclerView.Adapter<Quote_Adapter.CustomViewHolder> {

    private Context mContext;
    /**
     * Indexed by adapter position as HTML title text; must hold at least as many entries as web1.
     */
    public List<String> web;
    /**
     * Date text per row; its size is the item count, so the other lists are read at each index
     * below it.
     */
    public List<String> web1;
    /**
     * Row ids, read by position when a non-last row is tapped.
     */
    public List<String> id;
    public List<Integer> logos;
    public Context thisContext;
    public String jsonStr, value;

    public LayoutInflater inflter;
    /**
     * Last row that was scaled; lets the next tap clear its animation so only one row stays
     * enlarged.
     */
    View animatedView = null;

    /**
     * Same value as Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    public static final int MODE_PRIVATE = 0x0000;

    public int getCount() {
        return web1.size();    }

    public Object getItem(int i) {
        return null;    }

    public long getItemId(int i) {
        return 0;    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textView,textView1;
        protected Typeface face;
        protected ImageView imageView;


        /**
         * Only the thumbnail and title get this holder as click listener; the date view is styled
         * but not clickable. Reads thisContext, so the adapter must come from the seven-argument
         * constructor.
         */
        public CustomViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            imageView.setOnClickListener(this);
            this.textView = (TextView) view.findViewById(R.id.title);
            face = Typeface.createFromAsset(thisContext.getAssets(),"Roboto-Regular.ttf");
            this.textView.setTypeface(face);
            textView.setOnClickListener(this);
            this.textView1 = (TextView) view.findViewById(R.id.date);
            face = Typeface.createFromAsset(thisContext.getAssets(),"Roboto-Regular.ttf");
            this.textView1.setTypeface(face);
        }

        @Override
        public void onClick(View v) {
            Toast Imagetoast = Toast.makeText(thisContext, R.string.toast, Toast.LENGTH_SHORT);
            // Restyles the default toast view, assuming its first child is the message TextView.
            LinearLayout toastLayout = (LinearLayout) Imagetoast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            Imagetoast.getView().setBackgroundResource(R.drawable.toast_drawable);
            Imagetoast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            Imagetoast.show();

            final int pos = getAdapterPosition();
            // The last position is special: with 5 rows, total is 4, so only a tap on position 4
            // takes the first branch.
            final int total = getItemCount()-1;
            Context context = v.getContext();
            if(total == pos){
                if(!isNetworkAvailable()){
                    // Not cancelable, so the dialog closes only through its button, whose handler
                    // does nothing beyond that dismissal.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else {
                    Intent intent = new Intent(context, QuoteofthedayNew.class);
                    context.startActivity(intent);
                }

            }else{
                if(!isNetworkAvailable()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else {
                    // commit writes synchronously, so the values are stored before the preview
                    // activity is started.
                    SharedPreferences.Editor editor = thisContext.getSharedPreferences("sq_user", MODE_PRIVATE).edit();
                    editor.putString("jsonStrQuote", jsonStr);
                    editor.putString("id_item", id.get(pos));
                    editor.putString("page","quote_of_the_day");
                    editor.commit();
                    Intent intent = new Intent(context, Wall_quotePreview.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Sets only mContext; thisContext and the lists stay null here.
     */
    public Quote_Adapter(Context context) {
        mContext = context;
    }

    public Quote_Adapter(Context context, int news_page_post, List<String> web,List<String> web1,String jsonStr,String value,List<String> ids,List<Integer> logos) {
        this.thisContext = context;
        this.web = web;
        this.web1 = web1;
        this.logos = logos;
        this.id = ids;
        this.jsonStr = jsonStr;
        this.value = value;
        inflter = (LayoutInflater.from(context));
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View v = inflater.inflate(R.layout.quote_list, null);
        final CustomViewHolder viewHolder = new CustomViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap only records the view; later taps clear the previous view's
                // animation before recording the new one.
                if(animatedView==null){
                    animatedView=v;
                }else{
                    animatedView.setAnimation(null);
                    animatedView=v;
                }
                // Scales from 1 to 1.3 on both axes; pivot type 1 with 0.5 keeps the scale
                // centered on the row itself.
                ScaleAnimation fade_in =  new ScaleAnimation(1f, 1.3f, 1f, 1.3f, 1, 0.5f, 1, 0.5f);
                fade_in.setDuration(100);         // animation duration in milliseconds
                // With fillAfter the row remains at 1.3 until the next tap clears it.
                fade_in.setFillAfter(true);           // If fillAfter is true, the transformation that this animation performed will persist when it is finished.
                v.startAnimation(fade_in);            // Start the animation
            }
        });
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int i) {

        // Titles may carry HTML markup, so they are parsed before display.
        viewHolder.textView.setText(Html.fromHtml(web.get(i)));
        viewHolder.imageView.setImageResource(logos.get(i));
        viewHolder.textView1.setText(web1.get(i));
    }
    @Override
    public int getItemCount() {
        // Counting from web1 means a shorter web, logos or id list fails in binding or clicks.
        return web1.size();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) thisContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever an active network exists, without checking whether it is connected.
        return activeNetworkInfo != null;
    }
}
