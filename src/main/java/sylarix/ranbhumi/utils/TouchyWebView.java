/*
 * A WebView with only the two standard constructors, so it can be built in code or from layout
 * XML.
 */
package sylarix.ranbhumi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TouchyWebView extends WebView {

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
