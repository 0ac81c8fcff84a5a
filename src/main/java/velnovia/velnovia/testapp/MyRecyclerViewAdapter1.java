/*
 * Shows a list of quiz rows, each a title and a logo image, and turns a tap on a row's title or
 * thumbnail into navigation. When a row is bound, the adapter reads its title and logo from two
 * parallel lists. When a row is tapped, the view holder reads quiz_attempt, quiz_id and upid at
 * that position to pick the next screen. The last row is treated as a link to the full quiz list
 * rather than as a quiz. Before a quiz screen opens, the chosen quiz id and its upid are written
 * to the "sq_user" preferences so that screen can find them.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class MyRecyclerViewAdapter1 extends RecyclerView.Adapter<MyRecyclerViewAdapter1.CustomViewHolder1> {
    /**
     * Holds the row that the last tap enlarged. It is shared by all rows so the click listener can
     * clear the previous row's animation when another row is tapped.
     */
    View animatedView = null;
    public Context mContext;

    LayoutInflater inflter;
    List<String> web, web1;
    List<Integer> logos;
    List<String> upid;
    List<String> quiz_id;
    List<String> quiz_attempt;

    public MyRecyclerViewAdapter1(Context context) {
        this.mContext = context;
    }

    /**
     * web and logos must be the same length, because onBindViewHolder indexes both by the same
     * position. quiz_attempt, quiz_id and upid must cover every position except the last, since
     * the click handler never looks up the last row in them.
     */
    public MyRecyclerViewAdapter1(Context applicationContext, int list_daily, List<String> news_heading, List<Integer> logo, List<String> upid, List<String> quiz_id, List<String> quiz_attempt) {
        this.web = news_heading;
        this.web1 = web1;
        this.logos = logo;
        this.upid = upid;
        this.quiz_id = quiz_id;
        this.quiz_attempt = quiz_attempt;
        inflter = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {

        return web.size();
    }

    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public CustomViewHolder1 onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_daily, null);
        final CustomViewHolder1 viewHolder = new CustomViewHolder1(view);
        // A tap on the row outside its title and thumbnail only animates it; navigation is handled
        // by the holder's own listeners.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(MyRecyclerViewAdapter1.this.animatedView == null){
                    MyRecyclerViewAdapter1.this.animatedView = view;
                }
                else{
                    MyRecyclerViewAdapter1.this.animatedView.setAnimation(null);
                    MyRecyclerViewAdapter1.this.animatedView = view;
                }
                // Grows the row to 1.3 times its size around its centre (pivot at 0.5, 0.5 of its
                // own size) in 100 ms. setFillAfter keeps it enlarged after the animation ends,
                // until a tap on another row clears it in the branch above.
                ScaleAnimation fade_in =  new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                fade_in.setDuration(100);
                fade_in.setFillAfter(true);
                view.startAnimation(fade_in);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder1 customViewHolder, int i) {
        customViewHolder.textView.setText(web.get(i));
        customViewHolder.imageView.setImageResource(logos.get(i));
    }

    @Override
    public int getItemCount() {

        return web.size();
    }

    public class CustomViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected Typeface face;
        protected ImageView imageView;
        protected TextView textView;

        public CustomViewHolder1(View view) {
            super(view);

            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            // Both the thumbnail and the title send their clicks to this holder's onClick.
            this.imageView.setOnClickListener(this);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.textView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            if(Check_Connection.checkingMyNetworkConncetion(context)){
                Toast toast = Toast.makeText(context, R.string.toast, Toast.LENGTH_SHORT);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                toast.show();
                toastTV.setTextSize(12);
                toastTV.setTextColor(Color.WHITE);
                toast.show();
                // total is the index of the last row. With 5 rows, total is 4, so only a tap at
                // position 4 opens DailyQuiz_listNew, and the attempt status is never read for it.
                int total = MyRecyclerViewAdapter1.this.getItemCount() - 1;
                int pos = getAdapterPosition();
                if (total == pos) {
                    Intent intent = new Intent(context, DailyQuiz_listNew.class);

                    context.startActivity(intent);
                } else if (MyRecyclerViewAdapter1.this.quiz_attempt.get(getAdapterPosition()).equals("1") || MyRecyclerViewAdapter1.this.quiz_attempt.get(getAdapterPosition()).equals("2")) {
                    // commit writes the id and upid synchronously, so they are already stored when
                    // AttemptQuiz starts.
                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("id", MyRecyclerViewAdapter1.this.quiz_id.get(getAdapterPosition()));
                    editor.putString("upid", MyRecyclerViewAdapter1.this.upid.get(getAdapterPosition()));
                    editor.commit();

                    Intent intent = new Intent(context, AttemptQuiz.class);
                    intent.putExtra("id", MyRecyclerViewAdapter1.this.quiz_id.get(getAdapterPosition()));

                    context.startActivity(intent);

                } else if (MyRecyclerViewAdapter1.this.quiz_attempt.get(getAdapterPosition()).equals("0")) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("id", MyRecyclerViewAdapter1.this.quiz_id.get(getAdapterPosition()));
                    editor.putString("upid", MyRecyclerViewAdapter1.this.upid.get(getAdapterPosition()));
                    editor.commit();

                    Intent intent = new Intent(context, Old_Result.class);
                    intent.putExtra("id", MyRecyclerViewAdapter1.this.quiz_id.get(getAdapterPosition()));
                    // Both extras carry the quiz id; "rid" is given the same value as "id".
                    intent.putExtra("rid", MyRecyclerViewAdapter1.this.quiz_id.get(getAdapterPosition()));

                    context.startActivity(intent);

                }

            }else{
                // With no connection, nothing is stored and no screen opens.
                Toast.makeText(context,"Sorry,please check your internet connection!",Toast.LENGTH_SHORT).show();
            }



        }
    }
}
