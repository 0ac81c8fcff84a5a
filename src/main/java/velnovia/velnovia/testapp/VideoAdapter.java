/*
 * Binds a list of YouTube videos into RecyclerView rows, each with a thumbnail, a title, a play
 * button and a bookmark icon. Four parallel lists drive each row by position: VideoID holds
 * YouTube video ids, ID holds the item ids used for bookmarks, video_title holds the row text, and
 * bookmark_ids holds the item ids currently bookmarked. Tapping play opens the YouTube standalone
 * player. Tapping the bookmark icon stores the row in posi, starts PostDataAsyncTask to send the
 * toggle to the server, and flips the icon and the bookmark_ids entry straight away. The task
 * shows a saved or deleted toast depending on whether the reply is "1" or "0".
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoInfoHolder> implements IConstants {
    Context ctx;
    ImageView bookimage;
    TextView title;
    /**
     * These lists are read by adapter position, and getItemCount uses VideoID's size, so ID and
     * video_title need at least as many entries as VideoID.
     */
    ArrayList VideoID = new ArrayList();
    ArrayList ID = new ArrayList();
    ArrayList video = new ArrayList();
    ArrayList video_title = new ArrayList();
    ArrayList bookmark_ids = new ArrayList();
    /**
     * Row of the last tapped bookmark icon; PostDataAsyncTask reads it when doInBackground runs,
     * not when the task is started.
     */
    int posi = 0;
    /**
     * Set from the "page" preference inside PostDataAsyncTask and used as the last segment of the
     * bookmark URL.
     */
    private String page = null;
    /**
     * Keeps the given lists by reference, so bookmark changes made in onClick also show in the
     * caller's bookmark list; V gives the video ids, VID the item ids, bookmark the bookmarked ids
     * and bR the titles.
     */
    public VideoAdapter(Context v, ArrayList V, ArrayList VID, String p,ArrayList bookmark,
                        ArrayList bR) {
        this.ctx = v;
        this.VideoID = V;
        this.ID = VID;
        this.bookmark_ids = bookmark;
        this.video_title = bR;

    }

    @Override
    public VideoInfoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mylist, viewGroup, false);
        bookimage = (ImageView) v.findViewById(R.id.book);
        title = (TextView) v.findViewById(R.id.title);
        return new VideoInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoInfoHolder videoInfoHolder, final int position) {
        // contains uses equals, so the ids in ID and bookmark_ids must be the same type; for
        // example the String "5" does not match the Integer 5, and the row would show the empty
        // icon.
        if (bookmark_ids.contains(ID.get(position))) {
            videoInfoHolder.bookimage.setImageResource(R.drawable.bookmark_done);
        } else {
            videoInfoHolder.bookimage.setImageResource(R.drawable.bookmark);
        }
        videoInfoHolder.title.setText(video_title.get(position).toString());

        // When the thumbnail image arrives, shows the thumbnail view, tags it with this row's
        // video id and reveals the overlay layout above it; on error nothing changes.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                youTubeThumbnailView.setVisibility(View.VISIBLE);
                videoInfoHolder.youTubeThumbnailView.setTag(VideoID.get(position));
                videoInfoHolder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
            }
        };
        // Initializes the thumbnail view on every bind with the developer key from string
        // resources; on success the loader is pointed at this row's video id and given the
        // listener above, and the final position is the one captured at bind time.
        videoInfoHolder.youTubeThumbnailView.initialize(ctx.getString(R.string.DEVELOPER_KEY), new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                youTubeThumbnailLoader.setVideo((String) VideoID.get(position));
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return VideoID.size();
    }

    public void ShowMessage( String msg){
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Inner class, so it reads the adapter's lists and writes posi directly; the play button and
     * the bookmark icon both send their taps to onClick.
     */
    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        YouTubeThumbnailView youTubeThumbnailView;
        protected ImageView playButton,bookimage;
        protected TextView title;
        protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;

        public VideoInfoHolder(View v) {
            super(v);
            playButton = (ImageView) v.findViewById(R.id.btnYoutube_player);
            title = (TextView) v.findViewById(R.id.title);
            playButton.setOnClickListener(this);
            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) v.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            youTubeThumbnailView = (YouTubeThumbnailView) v.findViewById(R.id.youtube_thumbnail);
            bookimage = (ImageView) v.findViewById(R.id.book);
            bookimage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Identity checks tell which of the two registered views was tapped.
            if (v == playButton) {
                // Starts the video 100 ms in, with autoplay and lightbox mode on; the cast
                // requires the adapter to be built with an Activity context.
                Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) ctx, ctx.getString(R.string.DEVELOPER_KEY), (String) VideoID.get(getLayoutPosition()), 100, true, true);
                ctx.startActivity(intent);
            }  else  if (v == bookimage){
                // posi is set before execute so the task sends the item of the row that was
                // tapped.
                posi = getLayoutPosition();
                new PostDataAsyncTask().execute();
                // Toggle the local bookmark state right away; the server call runs in the background
                if (bookmark_ids.contains(ID.get(getLayoutPosition()))) {
                    // ID.get returns Object, so this calls remove(Object) and drops the first
                    // equal entry, not an index, even when the ids are Integers.
                    bookmark_ids.remove(ID.get(getLayoutPosition()));
                    bookimage.setImageResource(R.drawable.bookmark);
                }else{
                    bookimage.setImageResource(R.drawable.bookmark_done);
                    bookmark_ids.add(ID.get(getLayoutPosition()));

                }
            }
        }
    }
    // Sends the bookmark toggle for the item at posi to the server
    class PostDataAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // uid and connection_key must already be stored, because String.concat throws
            // NullPointerException on a null argument when the URL is built.
            SharedPreferences pref = ctx.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
            String suid = pref.getString("uid", null);
            String category_id = pref.getString("category_id", null);
            String connection_key = pref.getString("connection_key",null);
            page = pref.getString("page","");
            SharedPreferences pref1 = ctx.getSharedPreferences("categry", Context.MODE_PRIVATE);
            String category = pref1.getString("category","0");

            Volley.newRequestQueue(ctx).stop();

            // Path is set_bookmark/connection_key/uid/item id/page; for item id 42 and page
            // "videos" it ends in /42/videos.
            String url = "https://app-server.example/ptspdesk/android/".concat("Bookmark/set_bookmark/")
                    .concat(connection_key).concat("/").concat(suid ).concat("/").concat(String.valueOf(ID.get(posi))).concat("/").concat(page);

            System.out.println("id = "+category_id);
            HttpHandler sh = new HttpHandler();
            // Blocking call, which is why it runs in doInBackground; the returned text is what
            // onPostExecute reads.
            String jsonStr = sh.makeServiceCall(url);
            // Also keeps the raw reply under "jsonStr" in "sq_user"; commit writes synchronously,
            // which this background thread can afford.
            SharedPreferences.Editor editor = ctx.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
            editor.putString("jsonStr", jsonStr);
            editor.commit();
            return  jsonStr;
        }


        public void ShowMessage( String msg){
            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.print("result = "+result);
            // A null reply shows no toast.
            if (result != null) {
                System.out.print("result1234 = "+result);

                // The reply is trimmed, so "1" followed by a newline still matches; "1" shows the
                // saved toast, "0" the deleted toast, and any other text shows nothing.
                if(result.trim().equals("1")){
                    Toast toast = Toast.makeText(ctx, R.string.toast_booksave, Toast.LENGTH_SHORT);
                    // Restyles the default toast by treating its root as a LinearLayout whose
                    // first child is the message TextView, then gives it the custom background and
                    // 12sp white text.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();

                }
                if(result.trim().equals("0")){
                    Toast toast = Toast.makeText(ctx, R.string.toast_bookdelete, Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.toast_drawable);
                    toast.show();
                    toastTV.setTextSize(12);
                    toastTV.setTextColor(Color.WHITE);
                    toast.show();
                }
            }
        }
    }
}
