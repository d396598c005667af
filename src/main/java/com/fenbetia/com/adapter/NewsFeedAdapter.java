/*
 * Binds a list of stream entries to rows of two kinds: entries whose item type is "News Item" get
 * the news layout, and every other entry gets the coupon layout. The list calls getViewTypeCount
 * and getItemViewType, so any recycled row it passes back to getView was built for the same kind,
 * and its tag holds the matching holder class. Both branches fill text from the entry at the row's
 * position in Spoc and start an image load through the shared ImageLoader, whose listeners show,
 * advance and hide that row's progress bar. The String array given to the base adapter decides how
 * many rows exist, while all content is read from Spoc, so Spoc needs at least as many entries as
 * that array.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import demo.dilosys.com.ParsingClass.StreamPersingClass;
import demo.fes.com.utility.Tools;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class NewsFeedAdapter extends ArrayAdapter<String> {
    private final Context context;

    /**
     * Entries read by row position; index i supplies the content of row i.
     */
    ArrayList<StreamPersingClass> Spoc;
    public ImageLoader imageLoader = null;
    /**
     * Built once in the constructor and passed to every image request this adapter makes.
     */
    DisplayImageOptions options;
    Util utilClass = new Util();
    LayoutInflater inflater = null;
    /**
     * Views of a news row, looked up once when the row is inflated and then kept as the row's tag,
     * so a recycled row skips findViewById.
     */
    static class NewsHolder {
        public TextView title_textview;
        public TextView validfrom_textview;
        public ImageView imageview;
        public TextView description;
        public ProgressBar progressBar;


    }
    /**
     * Same role for coupon rows; only view type 1 stores this class as a row tag.
     */
    static class CouponHolder {
        public TextView rntitle_textview;
        public TextView stream_coupon_until;
        public TextView rnvalidfrom_textview;
        public TextView rnvalid_textview;

        public TextView rntitlebottom_textview;
        public TextView coupon_deal_price;
        public ImageView rn_imageview;

        public ProgressBar rn_progress;



    }
    private final String[] values;

    public NewsFeedAdapter(Context context, String[] values, ArrayList<StreamPersingClass> Spoc) {
        super(context, R.layout.row_stream, values);
        this.context = context;
        this.values = values;
        this.Spoc = Spoc;

        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // Sets up the process-wide loader with the library's default configuration before any
        // getView call uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // No placeholder, empty-URI or failure image is set, and caching is off in memory and on
        // disk, so showing a row again requests its image again; RGB_565 stores two bytes per
        // pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {




        // Non-null only when the list recycles a row, which by the view type contract was built
        // for the same type as this position.
        View rowView=convertView;


        CouponHolder couponHolder = null;

        if (getItemViewType(position) == 0)
        {
            // News item
            NewsHolder holder;

            if (rowView==null)
            {
                rowView = inflater.inflate(R.layout.row_stream, null);
                // Do some initialization
                holder = new NewsHolder();

                // Fonts are applied only when a row is created; a recycled row keeps them, so
                // binding only has to set text.
                holder.title_textview = (TextView) rowView.findViewById(R.id.title_textview);
                utilClass .setCustomFont(context, "Raleway-SemiBold.ttf", holder.title_textview);

                holder.validfrom_textview = (TextView) rowView.findViewById(R.id.validfrom_textview);
                utilClass .setCustomFont(context, "Raleway-Medium.ttf", holder.validfrom_textview);

                holder.description = (TextView) rowView.findViewById(R.id.description);
                utilClass .setCustomFont(context, "Raleway-Regular.ttf", holder.description);

                holder.imageview=(ImageView) rowView.findViewById(R.id.imageview);

                holder.progressBar = (ProgressBar)rowView.findViewById(R.id.progress);
                rowView.setTag(holder);
            }
            else
            {
                holder = (NewsHolder) rowView.getTag();
            }

            // Title, valid-from date and description are used without null checks, so news entries
            // must carry all three.
            holder.title_textview.setText(Spoc.get(position).getTitle().toString());
            // The stored timestamp is passed to Tools.DateFormator with its input pattern and a
            // day.month.year output pattern.
            holder.validfrom_textview.setText(Tools.DateFormator(Spoc.get(position).getValid_form().toString(),"yyyy-MM-dd HH:mm:ss","dd.MM.yyyy"));
            holder.description.setText(Spoc.get(position).getDescription().toString());

            // The listeners capture this row's holder, so load events drive the progress bar of
            // the row that made the request.
            imageLoader.displayImage(Spoc.get(position).getImage(), holder.imageview, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                            // Reset to zero and shown at each start, so a recycled row does not
                            // keep the bar state of the image it showed before.
                            holder.progressBar.setProgress(0);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Hidden on failure as well as on success; with no failure image
                            // configured, the image view then shows nothing.
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Turns the byte counts into a percentage: 512 of 2048 bytes gives 100
                            // × 512 / 2048 = 25.
                            holder.progressBar.setProgress(Math.round(100.0f * current / total));
                        }
                    }
            );
        }
        else if (getItemViewType(position) == 1)
        {
            // Coupon item
            // Do some initialization

            if (rowView==null)
            {
                // Coupon rows use their own layout and holder; the valid-from text view is the
                // only one here that gets no custom font.
                rowView = inflater.inflate(R.layout.row_news, null);
                couponHolder = new CouponHolder();
                couponHolder.rntitle_textview = (TextView) rowView.findViewById(R.id.rntitle_textview);
                utilClass .setCustomFont(context, "Raleway-SemiBold.ttf", couponHolder.rntitle_textview);


                couponHolder.rnvalidfrom_textview = (TextView) rowView.findViewById(R.id.rnvalidfrom_textview);
                couponHolder.rnvalid_textview = (TextView) rowView.findViewById(R.id.rnvalid_textview);
                utilClass .setCustomFont(context, "Raleway-SemiBold.ttf", couponHolder.rnvalid_textview);

                couponHolder.stream_coupon_until = (TextView) rowView.findViewById(R.id.stream_coupon_until);
                utilClass .setCustomFont(context, "Raleway-ExtraBold.ttf", couponHolder.stream_coupon_until);

                couponHolder.rntitlebottom_textview = (TextView) rowView.findViewById(R.id.rntitlebottom_textview);
                utilClass .setCustomFont(context, "Raleway-ExtraBold.ttf", couponHolder.rntitlebottom_textview);

                couponHolder.rn_imageview=(ImageView) rowView.findViewById(R.id.rn_imageview);

                couponHolder.coupon_deal_price = (TextView) rowView.findViewById(R.id.coupon_deal_price);
                utilClass .setCustomFont(context, "Raleway-Bold.ttf",  couponHolder.coupon_deal_price);

                couponHolder.rn_progress=(ProgressBar)rowView.findViewById(R.id.rn_progress);

                rowView.setTag(couponHolder);
            }
            else
            {
                couponHolder = (CouponHolder) rowView.getTag();
            }

            // The number of comma-separated parts of the venue string decides the label: "A,B,C"
            // yields 3 parts and the "valid in 3 …" text, while "A" yields one part and shows the
            // venue name itself.
            String[] arrStr = Spoc.get(position).getVenu_name().split(",");
            if(arrStr.length<1)
            {
                // Reached only when split returns no parts at all, as for a string made only of
                // commas, because trailing empty strings are dropped.
                couponHolder.rnvalid_textview.setText(context.getResources().getString(R.string.cl_validin)+" "+ "0"+" "+context.getResources().getString(R.string.cl_only_course)+" | ");
            }
            else if(arrStr.length>1)
            {
                couponHolder.rnvalid_textview.setText(context.getResources().getString(R.string.cl_validin)+" "+ arrStr.length+" "+context.getResources().getString(R.string.cl_more_courses)+" | ");
            }
            else
            {
                couponHolder.rnvalid_textview.setText(Spoc.get(position).getVenu_name() + " | ");
            }

            // Valid-from and valid-to dates go through the same pattern conversion as the news
            // row's date.
            couponHolder.rnvalidfrom_textview.setText(Tools.DateFormator(Spoc.get(position).getValid_form().toString(), "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"));

            couponHolder.stream_coupon_until.setText(Tools.DateFormator(Spoc.get(position).getValid_to().toString(), "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy"));



            // The same title is shown in two places in the coupon layout.
            couponHolder.rntitlebottom_textview.setText(Spoc.get(position).getTitle().toString());
            couponHolder.rntitle_textview.setText(Spoc.get(position).getTitle().toString());



            // A price of "NA", in any letter case, or an empty price shows as 0; either way the
            // character from the numeric HTML entity is appended.
            if(Spoc.get(position).getItem_price().equalsIgnoreCase("NA") || Spoc.get(position).getItem_price().isEmpty()) {
                couponHolder.coupon_deal_price.setText("0" + Html.fromHtml("&#" + 8364 + ";"));
            }
            else
            {
                couponHolder. coupon_deal_price.setText(Spoc.get(position).getItem_price().toString()+Html.fromHtml("&#"+8364+";"));
            }


            // couponHolder is assigned more than once, so the anonymous listeners cannot capture
            // it; this single-assignment copy can be captured.
            CouponHolder holder_new = couponHolder;
            imageLoader.displayImage(Spoc.get(position).getImage(), couponHolder.rn_imageview, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder_new.rn_progress.setProgress(0);
                            holder_new.rn_progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder_new.rn_progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder_new.rn_progress.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            holder_new.rn_progress.setProgress(Math.round(100.0f * current / total));
                        }
                    }
            );

        }
        return rowView;
    }

    /**
     * Two types, matching the 0 and 1 from getItemViewType, let the list keep separate recycle
     * pools so each convertView cast in getView matches the row's layout.
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    /**
     * "News Item" maps to type 0, compared case-insensitively; "Coupon" and every other item type
     * ("Benefit", "Event") give 1.
     */
    @Override
    public int getItemViewType(int position)
    {
        // Starts at 1, and the "Coupon" branch sets the same value, so only the "News Item" test
        // changes the result; the item type must be non-null.
        int indicator=1;
        if(  Spoc.get(position).getItem_type().equalsIgnoreCase("News Item"))
        {
            indicator=0;
        }else if(Spoc.get(position).getItem_type().equalsIgnoreCase("Coupon"))
        {
            indicator=1;
        }
        return indicator;
    }
}
