/*
 * Lists notes and articles as rows, each a title in Roboto Regular and a logo image, and turns a
 * tap on a row's title or thumbnail into navigation. Rows come from parallel lists of titles and
 * logos, and the id list gives the item each row stands for. Every row except the last opens a
 * preview: the JSON string passed to the constructor, the row's id and a page tag are stored in
 * the "sq_user" preferences for NotesAndArticle_preview to read. The last row opens the full list
 * screen instead. Both paths require an active network and show a blocking dialog without one.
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

public class NewsAndArticleAdapter extends RecyclerView.Adapter<NewsAndArticleAdapter.CustomViewHolder> {
    /**
     * Holds the row enlarged by the most recent tap, so its animation can be cleared when another
     * row is tapped.
     */
    View animatedView = null;
    private Context mContext;
    public String value;
    public String jsonStr;
    public Context thisContext;
    public List<String> id;
    public LayoutInflater inflter;
    public List<String> web, web1;
    public List<Integer> logos;

    public NewsAndArticleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * web and logos must be the same length, because binding indexes both by position. id must
     * have an entry for every row except the last. The context is kept in thisContext because the
     * view holders load fonts and preferences through it.
     */
    public NewsAndArticleAdapter(Context applicationContext, int list_row, List<String> news_heading, String jsonStr, String value, List<String> id_news, List<Integer> logo) {
        this.web = news_heading;
        this.logos = logo;
        this.id = id_news;
        this.jsonStr = jsonStr;
        this.value = value;

        this.thisContext = applicationContext;
        this.inflter = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {
        return this.web1.size();
    }

    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_job, null);
        final CustomViewHolder viewHolder = new CustomViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(NewsAndArticleAdapter.this.animatedView == null){
                    NewsAndArticleAdapter.this.animatedView = view;
                }
                else{
                    NewsAndArticleAdapter.this.animatedView.setAnimation(null);
                    NewsAndArticleAdapter.this.animatedView = view;
                }

                // Scales the tapped row to 1.3 times its size around its centre in 100 ms and
                // keeps it enlarged afterwards.
                ScaleAnimation fade_in =  new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                fade_in.setDuration(100);
                fade_in.setFillAfter(true);
                view.startAnimation(fade_in); }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        customViewHolder.textView.setText(web.get(i));
        customViewHolder.imageView.setImageResource(logos.get(i));
    }

    @Override
    public int getItemCount() {

        return web.size();
    }

    /**
     * Treats the device as online whenever an active network is reported, without checking whether
     * that network is actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                thisContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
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
            // The font file is loaded from assets again for each view holder created.
            face = Typeface.createFromAsset(thisContext.getAssets(), "Roboto-Regular.ttf");
            textView.setTypeface(face);
            this.textView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            Toast toast = Toast.makeText(thisContext, R.string.toast, Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);
            toastTV.setTextColor(Color.WHITE);
            toast.show();
            // With 6 rows, total is 5, so a tap at position 5 opens NotesAndArticleNew and never
            // reads id.
            int total = NewsAndArticleAdapter.this.getItemCount() - 1;
            int pos = getAdapterPosition();
            Context context = view.getContext();
            if (total == pos) {
                if (!isNetworkAvailable()) {
                    // setCancelable(false) means the dialog can be closed only with its Retry
                    // button; the row must then be tapped again to try once more.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Internet Connection Required").setCancelable(
                            false).setPositiveButton("Retry",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Intent intent = new Intent(context, NotesAndArticleNew.class);
                    context.startActivity(intent);
                }
            } else if (!isNetworkAvailable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Internet Connection Required").setCancelable(
                        false).setPositiveButton("Retry",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // The preview reads the list JSON, the chosen id and the page tag from these
                // preferences. commit writes them before the activity starts.
                SharedPreferences.Editor editor = thisContext.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                editor.putString("jsonNewsArticles", NewsAndArticleAdapter.this.jsonStr);
                editor.putString("id_item", NewsAndArticleAdapter.this.id.get(pos));
                editor.putString("page", "notes_and_article");
                editor.commit();
                Intent intent = new Intent(context, NotesAndArticle_preview.class);

                context.startActivity(intent);

            }

        }
    }
}
