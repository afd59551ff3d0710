/*
 * Builds each page as a bare ImageView that starts empty and receives its bitmap when the Volley
 * image request answers. The adapter keeps no views of its own; the pager's container holds them
 * and destroyItem removes them.
 */
package sylarix.ranbhumi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.List;

import sylarix.ranbhumi.utils.AppController;
import sylarix.ranbhumi.utils.BannerModel;
import sylarix.ranbhumi.utils.Constant;

/**
 * One page a banner, its image loaded from Constant.BANNER_LOCATION.
 */
public class SliderAdapter extends PagerAdapter {

    private final Context context;
    private final List<BannerModel.Data> banners;

    public SliderAdapter(Context context, List<BannerModel.Data> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key instantiateItem returns is the page's ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner's file name is appended to the fixed location; 0, 0 sets no size limit, so
        // the bitmap keeps its full size, and with no error listener a failed download leaves the
        // page blank.
        ImageRequest request = new ImageRequest(Constant.BANNER_LOCATION + banners.get(position).file,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                    }
                }, 0, 0, null, null);
        AppController.getInstance().addToRequestQueueSpecial(request);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
