/*
 * Html.fromHtml calls getDrawable once per img tag and gets an empty placeholder back at once. The
 * Volley callback later fills and sizes it, then sets the container's text again so the layout
 * picks up the new bounds.
 */
package sylarix.ranbhumi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * Loads the images of HTML shown in a TextView through Volley and redraws the text once each
 * image has arrived.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A level list lets the placeholder stay empty at level 0 and switch to the bitmap added
        // at level 1.
        final LevelListDrawable drawable = new LevelListDrawable();
        ImageRequest request = new ImageRequest(source, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay it out anew, because the
                // drawable's bounds changed after the span was measured.
                container.setText(container.getText());
            }
        }, 0, 0, null, null);
        AppController.getInstance().addToRequestQueueSpecial(request);
        return drawable;
    }
}
