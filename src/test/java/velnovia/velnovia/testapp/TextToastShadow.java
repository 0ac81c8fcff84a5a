/*
 * Shadows both Toast.makeText overloads. Each one builds a Toast whose view is the framework's
 * transient_notification layout, with its message TextView set to the text, and also sets the text
 * and duration on the toast itself. The resource-id overload resolves its text and hands it to the
 * CharSequence one.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The host's part of a phone: makeText toasts get the platform's text-toast view, as on a target below 30. */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        // The layout is looked up by name in the system resources because the public android.R
        // does not list it.
        View view = LayoutInflater.from(context).inflate(
                Resources.getSystem().getIdentifier("transient_notification", "layout", "android"), null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
