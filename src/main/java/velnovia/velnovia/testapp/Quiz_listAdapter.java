/*
 * Binds an array of DailyQuizData to list rows and turns each quiz's attempt code into row text
 * and a tap action. The codes "1" and "2" send a pre-attempt GET with the stored uid and
 * connection key, and they open AttemptQuiz only when the reply is a bare integer. The code "0"
 * and any unrecognised code open Old_Result, while "3" does nothing beyond a toast. Each connected
 * tap first writes the quiz's id and upid into the "sq_user" preferences. When Check_Connection
 * reports no connection, a toast is shown instead and nothing else runs.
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

public class Quiz_listAdapter extends RecyclerView.Adapter<Quiz_listAdapter.DailyQuizHolder> implements IConstants {
    Typeface face;
    ArrayList<String> quids;
    ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> resultList = new ArrayList<String>();
    ArrayList<String> statusList1 = new ArrayList<String>();
    public Context context;
    SharedPreferences prefs;
    public List<String> id;
    private Date newDate1;
    private DailyQuizData[] data;
    private String id_item = null;
    public ArrayList<HashMap<String, String>> list;

    /**
     * Stores the array reference as given; it must not be null, because getItemCount reads
     * data.length, and the context must be able to start activities, since taps call
     * context.startActivity.
     */
    public Quiz_listAdapter(Context context, DailyQuizData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DailyQuizHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.colmn_row, parent, false);
        DailyQuizHolder recyclerViewHolderCategory = new DailyQuizHolder(view);
        return recyclerViewHolderCategory;
    }

    @Override
    public void onBindViewHolder(DailyQuizHolder holder, final int position) {
        final DailyQuizData currentAffairs = data[position];
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");

        // A date that is not in yyyy-MM-dd form throws ParseException, which is printed and
        // ignored; the row text below does not depend on this parse.
        try {
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
            newDate1 = spf.parse(currentAffairs.getCreatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Attempt codes map to labels: "0" is completed with a result link, "1" is a restart, "2"
        // is a start, "3" is a scheduled start with the publish time, and anything else, null
        // included, is an old result; for example, attempt "2" with time "30" shows "Duration: 30
        // min. START TEST".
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
            holder.txtSecond.setText("Duration: " + currentAffairs.getTime() + " min.        Test will Start on" + currentAffairs.getPublishedDateTime());
        } else {
            holder.txtFirst.setText(currentAffairs.getName() + " Completed");
            holder.txtSecond.setText("View Result (OLD)");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The connection check runs at tap time, so rows stay visible offline and only
                // their actions are blocked.
                if (Check_Connection.checkingMyNetworkConncetion(context)) {
                    final String quid = currentAffairs.getId();
                    final String upid = currentAffairs.getUpid();

                    // Shared pref values
                    SharedPreferences schedule = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    // The id and upid are committed to "sq_user" before any request, so they are
                    // stored even when the request later fails or the code is "3".
                    SharedPreferences.Editor edit = schedule.edit();
                    edit.putString("upid", currentAffairs.getUpid());
                    edit.putString("id", currentAffairs.getId());
                    edit.commit();

                    SharedPreferences prefs = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
                    // Read back from the same file. For codes "1" and "2" these values, quid and
                    // upid are concatenated into the pre-attempt URL, and String.concat throws
                    // NullPointerException on null, so all four must be set.
                    final String suid = prefs.getString("uid", null);
                    final String connection_key = prefs.getString("connection_key", null);

                    // A styled toast is shown on every connected tap, before the branch on the
                    // attempt code. Its view is taken as a LinearLayout whose first child is the
                    // message TextView, then given a drawable background and 12 sp white text.
                    final Toast toast = Toast.makeText(context, R.string.toast, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View toastView =  toast.getView();
                    toastView.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();

                    // A new Volley queue is created per tap; only the codes "1" and "2" add a
                    // request to it.
                    RequestQueue queue = Volley.newRequestQueue(context);
                    if ("1".equals(currentAffairs.getAttempt()) || "2".equals(currentAffairs.getAttempt())) {

                        // ATTEMPT
                        System.err.println("Attempt");

                        String url = "https://testportal.example/ptspdesk/android/".concat("quiz/pre_attempt_quiz").concat("/").concat(connection_key).concat("/").concat(suid).concat("/").concat(quid).concat("/").concat(upid);
                        System.err.println("url" + url);

                        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        System.err.println("Response");
                                        try {
                                            // The parsed number is discarded: any reply that
                                            // parses as an int after trimming, such as "0", "12"
                                            // or "-1", counts as permission to start, while any
                                            // other text, such as an error message, falls to the
                                            // catch and is shown as the dialog's message.
                                            Integer.parseInt(response.trim());
                                            // AttemptQuiz receives the quiz id under the "id"
                                            // extra.
                                            Intent in02 = new Intent(context, AttemptQuiz.class);
                                            in02.putExtra("id", quid);
                                            context.startActivity(in02);
                                            System.err.println("Last");


                                        } catch (NumberFormatException e) {
                                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                            alertDialog.setTitle("You can not attempt this quiz:");
                                            alertDialog.setMessage(response);
                                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            alertDialog.show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            // Network or HTTP failures show the styled internet toast and open
                            // nothing.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.err.println("Error");

                                final Toast toast = Toast.makeText(context, R.string.toast_internet, Toast.LENGTH_SHORT);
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

                    } else if ("3".equals(currentAffairs.getAttempt())) {
                        // WAITING
                    } else if ("0".equals(currentAffairs.getAttempt())) {
                        // Result
                        System.err.println("Result");
                        // The quiz id, not upid, is passed to Old_Result under "rid"; the
                        // completed code "0" and the fallback branch below do the same.
                        Intent in05 = new Intent(context, Old_Result.class);
                        in05.putExtra("rid", quid);
                        in05.putExtra("rid", quid);
                        context.startActivity(in05);
                    } else {
                        System.err.println("Result Old");
                        Intent in05 = new Intent(context, Old_Result.class);
                        in05.putExtra("rid", quid);
                        in05.putExtra("rid", quid);
                        context.startActivity(in05);
                    }
                } else {
                    Toast.makeText(context, "Sorry,please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the array length; an empty array gives an empty list, and a null array
        // would throw here.
        return data.length;
    }

    /**
     * Inner rather than static, so the constructor can use the adapter's context and its shared
     * face field.
     */
    public class DailyQuizHolder extends RecyclerView.ViewHolder {
        String FIRST_COLUMN = "First";
        String SECOND_COLUMN = "Second";
        TextView txtFirst;
        TextView txtSecond;

        public DailyQuizHolder(View itemView) {
            super(itemView);
            txtFirst = (TextView) itemView.findViewById(R.id.quiz_name);
            // Both typefaces are loaded from assets for every holder RecyclerView creates, each
            // assignment overwriting the shared face field.
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            txtFirst.setTypeface(face);
            txtSecond = (TextView) itemView.findViewById(R.id.duration);
            face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            txtSecond.setTypeface(face);
        }
    }
}
