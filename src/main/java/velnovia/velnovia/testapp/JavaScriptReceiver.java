/*
 * Methods marked @JavascriptInterface can be called from page JavaScript once this object is
 * registered on a WebView; both open the Old_Result screen from the stored Context, and showOrders
 * also passes the id as the int extra "order".
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class JavaScriptReceiver {

    Context mContext;


    JavaScriptReceiver(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void showShopping() {

        Intent intent=new Intent(mContext,Old_Result.class);
        mContext.startActivity(intent);
        }

    @JavascriptInterface
    public void showOrders(int orderid) {
        Intent intent=new Intent(mContext,Old_Result.class);
        intent.putExtra("order",orderid);
        mContext.startActivity(intent);
    }

}
