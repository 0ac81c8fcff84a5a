// Job bookmark detail; pages the cached "Bookmark_job_notification" list like Word_preview, with job links.
package velnovia.velnovia.testapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Job-notification variant of Word_preview: page() supplies "job_notification" and newPage turns
 * each JSON record into a JobFragment.
 */
public class Menu_Jobpreview extends Word_preview {

    @Override
    protected String page() {
        return "job_notification";
    }

    @Override
    protected Fragment newPage(JSONObject c) {
        // optString gives an empty string for a missing key, so the length checks below hide the
        // link and download text instead of failing.
        return JobFragment.newInstance(c.optString("tittle"), c.optString("description"), c.optString("job_link"), c.optString("image"));
    }

    public static class JobFragment extends Fragment {

        /**
         * The values go into the arguments Bundle, which the framework keeps when it recreates the
         * fragment.
         */
        public static JobFragment newInstance(String heading, String description, String job_link, String image) {
            JobFragment fragment = new JobFragment();
            Bundle args = new Bundle();
            args.putString("heading", heading);
            args.putString("description", description);
            args.putString("job_link", job_link);
            args.putString("image", image);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            View rootView = inflater.inflate(R.layout.job_content, container, false);
            ((TextView) rootView.findViewById(R.id.heading)).setText(getArguments().getString("heading"));
            TextView myMsg = (TextView) rootView.findViewById(R.id.description);
            // The description is rendered as HTML, and LinkMovementMethod makes links inside it
            // tappable.
            myMsg.setText(Html.fromHtml(getArguments().getString("description")));
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());

            TextView clickhere = (TextView) rootView.findViewById(R.id.clickhere);
            // The text and listener are set only for a non-empty job_link; otherwise the view
            // keeps its layout content.
            if (getArguments().getString("job_link").length() > 0) {
                clickhere.setText("Click Here");
                clickhere.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("job_link"))));
                    }
                });
            }
            TextView headerValue = (TextView) rootView.findViewById(R.id.downloadfile);
            // The same rule holds for image: the download text appears only when a file name is
            // present.
            if (getArguments().getString("image").length() > 0) {
                headerValue.setText("Download File");
                headerValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image name is appended to the content-images path and opened by
                        // whatever app handles that address.
                        String URL = "https://portal.example/desk/".concat("images/content_images/").concat(getArguments().getString("image"));
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                    }
                });
            }
            return rootView;
        }
    }
}
