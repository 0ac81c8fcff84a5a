/*
 * Binds an array of daily quiz records to RecyclerView rows, where each row's text and click
 * action depend on the record's attempt code string. A click first checks connectivity, then saves
 * the record's upid and id to the "sq_user" preferences and shows a styled toast. For codes "1"
 * and "2" it sends a Volley GET to the pre-attempt endpoint, built from the stored connection key
 * and uid. A numeric reply opens AttemptQuiz, any other reply is shown in a dialog, and a request
 * error shows a toast. Code "3" does nothing further, and "0" and every other code open
 * Old_Result.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DailyQuiz_Adapter extends RecyclerView.Adapter<DailyQuiz_Adapter.DailyQuizHolder> implements IConstants{

    /**
     * Backing array for the rows, held as passed in; getItemCount reads its length, so a null
     * array throws there.
     */
    private DailyQuizData[] data;
    Typeface  face;
    public Context context;
    public ArrayList<HashMap<String, String>> list;
    SharedPreferences prefs;
    public List<String> id;
    ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> resultList = new ArrayList<String>();
    ArrayList<String> statusList1 = new ArrayList<String>();
    ArrayList<String> quids;

    private String id_item = null;

    SharedPreferences.Editor editor;
    /**
     * Shared by all rows and overwritten on each bind, so a failed parse leaves the previous row's
     * date in place.
     */
    private Date newDate1;


    /**
     * The context is reused for preferences, asset fonts, the Volley queue and every activity
     * start.
     */
    public DailyQuiz_Adapter(Context context, DailyQuizData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DailyQuizHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.colmn_row, parent, false);



        DailyQuizHolder viewHolder = new DailyQuizHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DailyQuizHolder holder, int position) {


        // Final so the click listener below captures this row's record rather than whatever the
        // holder shows later.
        final DailyQuizData currentAffairs = data[position];

        // parse reads only a leading yyyy-MM-dd, so a value with a trailing time part still
        // parses; text without that prefix throws ParseException, which is only printed.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The string comparisons are written as constant.equals(value), so a null attempt code
        // falls through to the last branch without throwing.
        if("0".equals(currentAffairs.getAttempt()))
        {
            holder.txtFirst.setText(currentAffairs.getName()+" Completed");
            holder.txtSecond.setText("View Result");
        }
        else if("1".equals(currentAffairs.getAttempt()))
        {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Duration: "+currentAffairs.getTime()+" min. "+"RESTART TEST");
        }
        else if("2".equals(currentAffairs.getAttempt()))
        {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Duration: "+currentAffairs.getTime()+" min. "+"START TEST");
        }
        else if("3".equals(currentAffairs.getAttempt()))
        {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Duration: "+currentAffairs.getTime()+" min.        Test will Start on"+currentAffairs.getPublishedDateTime());
        }
       else
        {
            holder.txtFirst.setText(currentAffairs.getName()+" Completed");
            holder.txtSecond.setText("View Result (OLD)");
        }

        // A fresh listener is set on every bind, replacing the one from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
             {

                 // Every click action, including opening results, is gated on this connectivity
                 // check.
                 if (Check_Connection.checkingMyNetworkConncetion(context))
                 {
                     // commit writes synchronously, so upid and id are stored before any activity
                     // below is started.
                     editor  =  context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                     editor.putString("upid", currentAffairs.getUpid());
                     editor.putString("id", currentAffairs.getId());
                     editor.commit();


                     final String quid = currentAffairs.getId();
                     final String upid = currentAffairs.getUpid();
                     SharedPreferences prefs = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                     // If uid or connection_key was never stored, these are null and the URL gets
                     // the literal segment "null".
                     final String suid = prefs.getString("uid", null);
                     final String connection_key = prefs.getString("connection_key", null);


                     // The casts assume the default toast view is a LinearLayout whose first child
                     // is its TextView; text size and colour are applied after the first show
                     // call.
                     Toast toast = Toast.makeText(context, R.string.toast, Toast.LENGTH_SHORT);
                     LinearLayout toastLayout = (LinearLayout) toast.getView();
                     TextView toastTV = (TextView) toastLayout.getChildAt(0);
                     toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                     toast.show();
                     toastTV.setTextSize(12);
                     toastTV.setTextColor(Color.WHITE);
                     toast.show();

                     // A new request queue is created on each click.
                     RequestQueue queue = Volley.newRequestQueue( context);

                     // Codes "1" (restart) and "2" (start) take the same server check before the
                     // quiz opens.
                     if ("1".equals(currentAffairs.getAttempt()) || ("2".equals(currentAffairs.getAttempt()))) {

                         System.err.println("Attempt");
                         // Path segments follow the order connection key, uid, quiz id, upid.
                         String url =  "https://quizportal.example/ptspdesk/android/" + "quiz/pre_attempt_quiz" + "/" + connection_key + "/" + suid + "/" + quid + "/" + upid;

                         // the connection key is masked so it does not end up in the log
                         System.err.println("url" + url.replace("/" + connection_key + "/", "/***/"));

                         StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                                 new Response.Listener<String>() {
                                     @Override
                                     public void onResponse(String response) {

                                         System.err.println("Response");

                                         // A numeric reply is the attempt id; any other text is the
                                         // reason the quiz can't be attempted, shown in the dialog.
                                         try {
                                             // For example, a reply of " 42\n" trims to 42 and
                                             // opens the quiz, while "Quiz closed" throws and
                                             // reaches the dialog; the parsed number itself is not
                                             // passed on, only quid goes in the "id" extra.
                                             Integer.parseInt(response.trim());
                                             Intent i = new Intent(context, AttemptQuiz.class);
                                             i.putExtra("id", quid);

                                             context.startActivity(i);

                                             System.err.println("Last");

                                         } catch (NumberFormatException e) {


                                             // Built with the adapter's context, so that context
                                             // must be able to host a dialog.
                                             AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                             alertDialog.setTitle("You can not attempt this quiz:");
                                             alertDialog.setMessage(response);
                                             alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                     new DialogInterface.OnClickListener() {
                                                         public void onClick(DialogInterface dialog, int which) {
                                                             dialog.dismiss();

                                                         }
                                                     });
                                             alertDialog.show();

                                         }
                                     }

                                 }, new Response.ErrorListener() {
                             @Override
                             public void onErrorResponse(VolleyError error) {

                                 System.err.println("Error");

                                 // Same styling steps as the toast above, using the internet error
                                 // text.
                                 Toast toast = Toast.makeText(context, R.string.toast_internet, Toast.LENGTH_SHORT);
                                 LinearLayout toastLayout = (LinearLayout) toast.getView();
                                 TextView toastTV = (TextView) toastLayout.getChildAt(0);
                                 toast.getView().setBackgroundResource(R.drawable.toast_drawable);
                                 toast.show();
                                 toastTV.setTextSize(12);
                                 toastTV.setTextColor(Color.WHITE);
                                 toast.show();

                             }
                         });

                         queue.add(stringRequest);
                     }
                     else  if ("3".equals(currentAffairs.getAttempt())) {

                     }
                     else
                     {if ("0".equals(currentAffairs.getAttempt())) {



                         System.err.println("Result");



                         Intent i = new Intent(context, Old_Result.class);
                         i.putExtra("rid", quid);

                         i.putExtra("rid", quid);

                         context.startActivity(i);

                     }
                     else
                     {

                         System.err.println("Result Old");



                         Intent i = new Intent(context, Old_Result.class);
                         i.putExtra("rid", quid);

                         i.putExtra("rid", quid);

                         context.startActivity(i);

                     }
                     }

                 }
                 else
                 {
                     // When offline, nothing is written to preferences and no request is made.
                     Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();

                 }
            }
        });
    }
    @Override
    public int getItemCount() {
        // One row per array element.
        return data.length;
    }
    /**
     * Caches the name and duration text views so binding does not look them up again.
     */
    public class DailyQuizHolder extends RecyclerView.ViewHolder {

        TextView txtFirst;
        TextView txtSecond;
        /**
         * Neither column name is read anywhere in the code shown.
         */
        String FIRST_COLUMN = "First";
        String SECOND_COLUMN = "Second";

        public DailyQuizHolder(View itemView) {
            super(itemView);
            txtFirst = (TextView) itemView.findViewById(R.id.quiz_name);

            // Writes the adapter's shared face field, reloading both fonts from assets for every
            // holder created.
            face= Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            txtFirst.setTypeface(face);
            txtSecond = (TextView) itemView.findViewById(R.id.duration);
            face= Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            txtSecond.setTypeface(face);
        }
        /**
         * Returns true whenever an active network entry exists, without checking whether it is
         * actually connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null;
        }
    }
}
