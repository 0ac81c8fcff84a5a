/*
 * Shows bookmarked questions one per page in a ViewPager, using the bookmark JSON and the chosen
 * id stored in the "sq_user" preferences. getDataInArray parses the "bookmark" array into parallel
 * lists indexed by page, and it returns the index whose book_id matches; onCreate opens the pager
 * at that index. SectionsPagerAdapter builds each PlaceholderFragment from those lists.
 * position_item and posi change as pages scroll and as the previous and next buttons are pressed,
 * and they pick the current entry for the buttons, the options menu and the bookmark toggle. The
 * toggle flips the entry in bookmark_ids locally and sends the question's qid to the server; the
 * server's reply is shown as a toast.
 */
package velnovia.velnovia.testapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the stored bookmark list one question per page. The pager has totalPage pages, which
 * getDataInArray sets from the parsed JSON.
 */
public class Bookmark_question extends AppCompatActivity implements IConstants ,View.OnClickListener,ViewPager.OnPageChangeListener{
    private boolean swipeEnabled;
    private FragmentPagerAdapter adapter;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ImageView btnImageNext,btnImagePrevious;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager,viewPage;
    public static String PACKAGE_NAME;
    private Bitmap bitmap;
    private ArrayList<Integer> itemData;
    private  Images  imageId;
    private int totalPage,page_num;
    TextView heading,date,dec;
    private List<String> question,correct,explanation,id1,bookmark_ids,qid1;
    private ImageView img;
    /**
     * position_item starts at the sentinel 80000, which means no entry has been chosen yet, and
     * getItem parses the JSON again while it still holds that value. posi holds the first visible
     * page as reported by onPageScrolled, and it selects the entry that the menu toggles and
     * sends.
     */
    private int posi=0,position_item=80000;
    String result = "";
    int imageNumber = 1;
    private static final String TAG = "";
    /**
     * Returns R.drawable.blogs for the first image it is asked for and R.drawable.back for every
     * later one, because imageNumber moves past 1 after the first call. Bounds are set to the
     * drawable's intrinsic size because Html only draws image drawables that have bounds.
     */
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable;
            if(imageNumber==1){
                drawable = (getResources().getDrawable(R.drawable.blogs));
                imageNumber++;
            }else{
                drawable = (getResources().getDrawable(R.drawable.back));
            }

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());


            return drawable;
        }
    };
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_description);

        ScrollView container = (ScrollView)findViewById(R.id.scroll);
        getLayoutInflater().inflate(R.layout.bookmark_content, container);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Create the adapter that will return a fragment for each bookmarked question.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPage = (ViewPager) findViewById(R.id.container);
        // Keeps one page on each side of the current one alive in the pager.
        viewPage.setOffscreenPageLimit(1);
        viewPage.setAdapter(mSectionsPagerAdapter);
        // Page events for the pager go to this anonymous listener, not to the activity's own empty
        // overrides.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // This runs repeatedly while a page moves, and its first argument is the leftmost
                // visible page. During a swipe from page 3 back to page 2, posi and position_item
                // already read 2.
                setPage(viewPage.getCurrentItem());
                posi=i;
                position_item = i;
            }


            @Override
            public void onPageSelected(int i) {

                getSupportFragmentManager().executePendingTransactions();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                setPage(viewPage.getCurrentItem());
                getSupportFragmentManager().executePendingTransactions();
            }
        });
        // getDataInArray runs as the argument, so the lists and totalPage are filled before the
        // pager moves to the matching index. notifyDataSetChanged then tells the pager that the
        // count has changed from the 0 it read at setAdapter.
        viewPage.setCurrentItem(getDataInArray(getSharedPreferences("sq_user", MODE_PRIVATE).getString("jsonStr", "0"), getSharedPreferences("sq_user", MODE_PRIVATE).getString("id_item", "0")));
        mSectionsPagerAdapter.notifyDataSetChanged();
        btnImagePrevious = (ImageView)findViewById(R.id.btnImagePrevious);
        btnImageNext = (ImageView)findViewById(R.id.btnImageNext);
        btnImagePrevious.setOnClickListener(this);
        btnImageNext.setOnClickListener(this);
    }



    @Override
    public void onClick(final View v) {

        // Steps position_item by one from the current entry and moves the pager there, then
        // updates which buttons show.
        if (v == btnImagePrevious) {
            position_item -=1;
            viewPage.setCurrentItem(position_item);
            setPage(position_item);
        }
        else if(v == btnImageNext){
            position_item +=1;
            viewPage.setCurrentItem(position_item);
            setPage(position_item);
        }
    }
    /**
     * The argument is ignored and the current pager item decides. With totalPage 5: item 0 shows
     * only Next, item 4 shows only Previous, and item 2 shows both. With totalPage 1, both are
     * hidden.
     */
    private void setPage(int position){
        System.out.println("START"+ " setPage");

        if((viewPage.getCurrentItem()==0)&& totalPage>1){
            //on the first fragment

            btnImageNext.setVisibility(View.VISIBLE);

            btnImagePrevious.setVisibility(View.INVISIBLE);

        }
        else  if( viewPage.getCurrentItem()>=totalPage-1  && totalPage>1){ //on the last fragment
            btnImageNext.setVisibility(View.INVISIBLE);
            btnImagePrevious.setVisibility(View.VISIBLE);
        }
        else if( viewPage.getCurrentItem()==totalPage-1  && totalPage==1){ //on the only fragment
            btnImageNext.setVisibility(View.INVISIBLE);
            btnImagePrevious.setVisibility(View.INVISIBLE);
        }
        else{ //on a middle fragment
            btnImageNext.setVisibility(View.VISIBLE);
            btnImagePrevious.setVisibility(View.VISIBLE);
        }
    }
    /**
     * These three overrides have empty bodies, so they do nothing.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    /**
     * Rebuilds all six lists from scratch, one element per array entry in array order, and sets
     * totalPage to the array length. Every entry is added whether it matches or not; a match only
     * records its index in position_item, and with duplicate ids the last match wins. Example:
     * book_ids "4", "7", "9" with id_item "7" return 1. With no match it returns whatever
     * position_item held before, such as 80000.
     */
    public Integer getDataInArray(String jsonStr,String id_item){

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Getting JSON Array node
            JSONArray contacts = jsonObj.getJSONArray("bookmark");
            question = new ArrayList<String>();
            correct = new ArrayList<String>();
            explanation = new ArrayList<String>();
            id1 = new ArrayList<String>();
            qid1= new ArrayList<String>();
            bookmark_ids = new ArrayList<String>();
            // looping through All Contacts
            totalPage = contacts.length();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);

                if ((c.getString("book_id")).equals(id_item)) {

                    question.add(c.getString("question"));
                    correct.add(c.getString("correct"));
                    explanation.add(c.getString("explanation"));
                    id1.add(c.getString("book_id"));
                    qid1.add(c.getString("qid"));
                    bookmark_ids.add(c.getString("book_id"));
                    position_item=i;
                }else{
                    question.add(c.getString("question"));
                    correct.add(c.getString("correct"));
                    explanation.add(c.getString("explanation"));
                    qid1.add(c.getString("qid"));
                    id1.add(c.getString("book_id"));
                    bookmark_ids.add(c.getString("book_id"));
                }


            }


        } catch (final JSONException e) {

            // On a parse failure the error text is shown as a toast and position_item is still
            // returned; lists created in this call keep the entries added before the failing one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }
            return position_item;
    }
    /**
     * The body is empty, so any call installs no toolbar as the action bar.
     */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {

    }
    /**
     * With position_item at 80000 or past the end, no menu is inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(position_item<totalPage) {
            // bookmark_ids begins with every book_id, so an entry that has not been toggled
            // inflates bookmark1.
            if (bookmark_ids.contains(id1.get(position_item))) {
                getMenuInflater().inflate(R.menu.bookmark1, menu);
            } else {
                getMenuInflater().inflate(R.menu.bookmark, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_item:

                    // The task reads qid1.get(posi) later on a background thread, so it uses posi
                    // as it stands when the task runs.
                    new PostDataAsyncTask().execute();

                    // List.remove(Object) removes only the first equal id, so with duplicate ids
                    // one copy stays and a later toggle still finds it.
                    if (bookmark_ids.contains(id1.get(posi))) {
                        item.setIcon(R.drawable.bookmark);
                        bookmark_ids.remove(id1.get(posi));
                    } else {
                        item.setIcon(R.drawable.bookmark_done);
                        bookmark_ids.add(id1.get(posi));
                    }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
    public void ShowMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // A press reaches the default back behaviour only while the flag is set.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            // The first press sets the flag and shows the styled exit toast. It opens Wall with
            // FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing Wall in the
            // task, and it finishes this activity.
            doubleBackToExitPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT);

            // The casts expect the toast view to be a LinearLayout whose first child is the
            // message TextView; any other layout throws ClassCastException here.
            LinearLayout toastLayout = (LinearLayout) toast.getView();

            TextView toastTV = (TextView) toastLayout.getChildAt(0);

            toast.getView().setBackgroundResource(R.drawable.toast_drawable);
            toast.show();
            toastTV.setTextSize(12);

            toastTV.setTextColor(Color.WHITE);
            toast.show();
            Intent myIntent = new Intent(this, Wall.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            // Clears the flag 2000 ms after the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Preference values that are missing come back null and appear as the text "null" when
            // concatenated into the URL.
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String suid = prefs.getString("uid", null);
            String cid = prefs.getString("category_id", null);
            String connection_key = prefs.getString("connection_key", null);
            String bid = prefs.getString("book_id", null);
            String qid = prefs.getString("qid", null);
            Volley.newRequestQueue(Bookmark_question.this).stop();

            // The last path segment is the qid of the entry at posi. With connection_key "k", uid
            // "5" and qid "12", the URL ends in bookmark_status/k/5/12.
            String url = BASE_URL.concat(ACCESS_URL+"Appsite/bookmark_status/"+connection_key+"/"+suid+"/"+qid1.get(posi));
            System.out.println("1234356 = "+ url);
            System.out.println("qid = "+ qid);
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            SharedPreferences settings = getSharedPreferences("sq_user", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.commit();
            return jsonStr;

        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.print("result = "+result);
        // Runs on the main thread. A trimmed "1" reports a save and "0" a removal; any other
        // reply, or null, shows nothing.
        if(result!=null) {
            System.out.print("result1234 = "+result);
            if (result.trim().equals("1")) {
                ShowMessage("Bookmark Saved");
            }
            if (result.trim().equals("0")) {
                ShowMessage("Bookmark Removed");
            }
        }
        }
    }

    /**
     * A Sections Pagar Adapter Class
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private Handler layoutHandler = new Handler();
        private Runnable mRunnable;
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            // If position_item still holds 80000, no match was found in onCreate, so the JSON is
            // parsed again and this page request is redirected to the returned index.
            SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
            String jsonStr = prefs.getString("jsonStr", "0");
            String id_item = prefs.getString("id_item", "0");
            if(jsonStr!=null) {
                if (position_item == 80000) {

                    position_item = getDataInArray(jsonStr, id_item);
                    position = position_item;
                    viewPage.setCurrentItem(position_item);

                }
            }
            // Clamps a position past the end (an id_item that matches no bookmark) to the last
            // bookmark. With totalPage 0 the pager has no pages and asks for none.
            if(position>=totalPage){
                position = totalPage-1;
            }
            System.out.print(position);
            System.out.print(id_item);
            // Refreshes the button visibility from the pager's current item, not from the page
            // being built.
            setPage(position);
            String heading = String.valueOf(question.get(position));

            String dec = String.valueOf(correct.get(position));
            String date = String.valueOf(explanation.get(position));
            // The three strings are passed so that the explanation lands under "explanaton", the
            // correct answer under "correct" and the question under "question".
            return PlaceholderFragment.newInstance(position,date,dec,heading);
        }

        @Override
        public int getCount() {
            // One page per stored bookmark, so the pager ends at the last one.
            return totalPage;
        }

        /**
         * Only positions 0 to 2 have a title; every other position gets null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
        /**
         * Same four-way button logic as the activity's setPage, also driven by the current pager
         * item.
         */
        private void setPage(int page){
            if((viewPage.getCurrentItem()==0)&& totalPage>1){
                //on the first fragment

                btnImageNext.setVisibility(View.VISIBLE);

                btnImagePrevious.setVisibility(View.INVISIBLE);

            }
            else  if( viewPage.getCurrentItem()>=totalPage-1  && totalPage>1){ //on the last fragment
                btnImageNext.setVisibility(View.INVISIBLE);
                btnImagePrevious.setVisibility(View.VISIBLE);
            }
            else if( viewPage.getCurrentItem()==totalPage-1  && totalPage==1){ //on the only fragment
                btnImageNext.setVisibility(View.INVISIBLE);
                btnImagePrevious.setVisibility(View.INVISIBLE);
            }
            else{ //on a middle fragment
                btnImageNext.setVisibility(View.VISIBLE);
                btnImagePrevious.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber,String dec, String correct, String heading) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            // The texts travel in the arguments Bundle, so they are read back in onCreateView
            // rather than held in fields.
            Bundle args = new Bundle();
            args.putString("explanaton",dec);
            args.putString("correct",correct);
            args.putString("question",heading);
            args.putInt("ARG_SECTION_NUMBER", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Lets this fragment take part in the activity's options menu.
            setHasOptionsMenu(true);
            View rootView = inflater.inflate(R.layout.bookmark_content, container, false);
            TextView date = (TextView)rootView .findViewById(R.id.date);

            // Each text is rendered as HTML: the explanation goes into the date view and the
            // correct answer into the heading view.
            date.setText(Html.fromHtml(getArguments().getString("explanaton")));
            TextView heading1 = (TextView)rootView .findViewById(R.id.heading);
            heading1.setText(Html.fromHtml(getArguments().getString("correct")));
            TextView myMsg = (TextView)rootView.findViewById(R.id.description);
            // The question goes into the description view, and URLImageParser supplies the
            // drawables for its img tags.
            myMsg.setText(Html.fromHtml(getArguments().getString("question"),new URLImageParser(myMsg, getActivity()), null));
            return rootView;
        }


    }



}
