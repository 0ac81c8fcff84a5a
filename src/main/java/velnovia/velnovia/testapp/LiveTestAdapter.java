/*
 * Binds an array of LiveTestData to list rows, each showing a test name and a status line picked
 * from the row's attempt code. Tapping a row first checks connectivity. It then saves the row's
 * upid and id in the "sq_user" preferences and shows a styled toast. Codes "1" and "2" then ask
 * the server whether the quiz may be attempted, opening AttemptQuiz only on a numeric reply. Other
 * codes open Old_Result or show a message. The view holder is an inner class that reads the
 * adapter's context to load its fonts.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class LiveTestAdapter extends RecyclerView.Adapter<LiveTestAdapter.DailyQuizHolder> implements IConstants {

    SharedPreferences prefs;
    ArrayList<String> statusList = new ArrayList<>();
    ArrayList<String> resultList = new ArrayList<>();
    ArrayList<String> statusList1 = new ArrayList<>();
    public Context context;
    Typeface face;
    public ArrayList<HashMap<String, String>> list;
    public List<String> id;
    ArrayList<String> quids;
    private String id_item = null;
    /**
     * Backing rows for the list; position indexes it directly and its length is the item count, so
     * it must not be null once the list asks for items.
     */
    private LiveTestData[] data;
    /**
     * Overwritten on every bind whose created date parses, so it holds the date of the most
     * recently bound row rather than any particular one.
     */
    private Date newDate1;

    /**
     * Keeps the given context and array reference; the context is later used for preferences,
     * toasts, requests and starting activities.
     */
    public LiveTestAdapter(Context context, LiveTestData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DailyQuizHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.colmn_row, parent, false);
        return (new DailyQuizHolder(view));
    }

    @Override
    public void onBindViewHolder(DailyQuizHolder holder, int position) {
        // Declared final so the click listener created below can capture this row's data.
        final LiveTestData currentAffairs = data[position];

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");

        // A created date not in yyyy-MM-dd form raises ParseException, which is only printed,
        // leaving newDate1 at its previous value.
        try {
            spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Status text is chosen by string comparison on the attempt code, so a null code fails
        // every equals and lands in the final branch, as does an unlisted code such as "4".
        if ("0".equals(currentAffairs.getAttempt())) {
            holder.txtFirst.setText(currentAffairs.getName() + " Completed");
            holder.txtSecond.setText("View Result");

        } else if ("1".equals(currentAffairs.getAttempt())) {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Duration: " + currentAffairs.getTime() + " min. RESTART TEST");
        } else if ("2".equals(currentAffairs.getAttempt())) {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Duration: " + currentAffairs.getTime() + " min. START TEST");
        } else if ("3".equals(currentAffairs.getAttempt())) {
            holder.txtFirst.setText(currentAffairs.getName());
            // Code "3" appends the published date-time as sent to the duration text.
            holder.txtSecond.setText("Duration: " + currentAffairs.getTime() + " min.        Test will Start on" + currentAffairs.getPublishedDateTime());
        }  else if ("5".equals(currentAffairs.getAttempt())) {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Quiz Ended");

        } else if ("6".equals(currentAffairs.getAttempt())) {
            holder.txtFirst.setText(currentAffairs.getName());
            holder.txtSecond.setText("Quiz Loading");

        } else {
            holder.txtFirst.setText(currentAffairs.getName() + " Completed");
            holder.txtSecond.setText("View Result (OLD)");
        }


        // A new listener is set on every bind, replacing the one a recycled row view held for its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All tap actions, including opening results, are gated on this check; offline
                // taps only show the toast at the end.
                boolean isConnected = Check_Connection.checkingMyNetworkConncetion(context);
                if (isConnected) {

                    final String quid = currentAffairs.getId();
                    final String upid=currentAffairs.getUpid();
                    // commit() writes synchronously, so upid and id are already saved when the
                    // request or activity below starts.
                    SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
                    editor.putString("upid", currentAffairs.getUpid());
                    editor.putString("id", currentAffairs.getId());
                    editor.commit();

                    SharedPreferences prefs = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    // uid and connection_key are read from the same preferences file and go into
                    // the URL below, where String.concat throws on a null argument, so both must
                    // already be stored.
                    final String suid = prefs.getString("uid", null);
                    final String connection_key = prefs.getString("connection_key", null);

                    // The default toast view is cast to LinearLayout and its first child to
                    // TextView, so this styling depends on the platform's default toast layout.
                    Toast toast = Toast.makeText(context, R.string.toast, Toast.LENGTH_SHORT);

                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);

                    View toastView = toast.getView(); // This'll return the default View of the Toast.
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                    // A fresh request queue is created on each tap.
                    RequestQueue queue = Volley.newRequestQueue(context);

                    // Only restart ("1") and start ("2") go through the server pre-check before
                    // opening the quiz.
                    if ("1".equals(currentAffairs.getAttempt()) ||("2".equals(currentAffairs.getAttempt()))){
                        System.err.println("Attempt");
                        // Path order is connection_key, uid, quiz id, upid, each separated by "/".
                        final String url = "https://quizportal.example/".concat("ptspdesk/android/quiz/pre_attempt_quiz").concat("/").concat(connection_key).concat("/").concat(suid).concat("/").concat(quid).concat("/").concat(upid);
                        System.err.println("url" +url);
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.err.println("Response");

                                // The trimmed reply counts as permission when it parses as an
                                // integer, whatever its value; any other text is treated as the
                                // refusal reason. For example "1" opens AttemptQuiz with the quiz
                                // id, while "Quiz closed" shows a dialog with that text.
                                try {
                                    Integer.parseInt(response.trim());
                                    Intent i = new Intent(context, AttemptQuiz.class);
                                    i.putExtra("id", quid);
                                    context.startActivity(i);
                                    System.err.println("Last");

                                } catch (NumberFormatException e) {
                                    android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(context).create();
                                    // Setting Dialog Title
                                    alertDialog.setTitle("You can not attempt this quiz:");
                                    // Setting Dialog Message
                                    alertDialog.setMessage(response);
                                    // Setting OK Button
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Showing Alert Message
                                    alertDialog.show();



                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or HTTP failures show the toast_internet message, styled
                                // the same way as the tap toast.
                                System.err.println("Error");
                                Toast toast = Toast.makeText(context, R.string.toast_internet, Toast.LENGTH_SHORT);
                                LinearLayout toastLayout = (LinearLayout) toast.getView();
                                TextView toastTV = (TextView) toastLayout.getChildAt(0);

                                toast
                                        .getView()
                                        .setBackgroundResource(R.drawable.toast_drawable);
                                toast.show();
                                toastTV.setTextSize(12);
                                toastTV.setTextColor(Color.WHITE);
                                toast.show();
                            }
                        });
                        // Volley runs the request in the background and delivers the listeners
                        // above on the main thread.
                        queue.add(stringRequest);
                    } else if ("3".equals(currentAffairs.getAttempt())){
                    } else if ("0".equals(currentAffairs.getAttempt())){
                        System.err.println("Result");
                        // Completed tests open Old_Result with the quiz id under the "rid" key.
                        Intent i = new Intent(context, Old_Result.class);
                        i.putExtra("rid", quid);
                        i.putExtra("rid", quid);
                        context.startActivity(i);
                    }else if ("5".equals(currentAffairs.getAttempt())){
                        System.err.println("Result");
                        Toast.makeText(context, "Quiz Ended", Toast.LENGTH_SHORT).show();
                    }else if ("6".equals(currentAffairs.getAttempt())){
                        System.err.println("Loading" );

                    }else{
                        // Any other code, including null, also opens Old_Result with the quiz id.
                        System.err.println("Result Old" );

                        Intent i = new Intent(context, Old_Result.class);
                        i.putExtra("rid", quid);
                        i.putExtra("rid", quid);
                        context.startActivity(i);
                    }}else{
                    Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    /**
     * Inner (non-static) so it can reach the adapter's context; each holder creation loads both
     * fonts from assets and overwrites the adapter's shared face field.
     */
    public class DailyQuizHolder extends RecyclerView.ViewHolder {

        TextView txtFirst;
        TextView txtSecond;

        String FIRST_COLUMN = "First";
        String SECOND_COLUMN = "Second";

        public DailyQuizHolder(View itemView) {
            super(itemView);

            txtFirst = (TextView) itemView.findViewById(R.id.quiz_name);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            txtFirst.setTypeface(face);
            txtSecond = (TextView) itemView.findViewById(R.id.duration);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            txtSecond.setTypeface(face);
        }
    }
}
