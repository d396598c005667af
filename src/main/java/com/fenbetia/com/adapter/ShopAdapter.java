/*
 * Shows shop entries as rows with a picture sized to the screen width, a title, a price and a plus
 * button, and adds entries to a cart list held by the shared AndroidGlobalClass object. Pressing
 * plus hands that row's entry to AddToGlobalArray, which merges it into the cart by id; then the
 * activity's adapter is refreshed and its shop button text is updated. Rows read SPC by position
 * while the String array sets the row count, so SPC must cover every row.
 */
package com.fenbetia.com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import demo.dilosys.com.ParsingClass.ShopActivityParsingClass;
import demo.fes.com.utility.RoundedTransformation;
import demo.fes.com.utility.Util;
import demo.fenbetia.com.AndroidGlobalClass;
import demo.fenbetia.com.R;
import demo.fenbetia.com.ShopActivity;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class ShopAdapter extends ArrayAdapter<String> {
    Util utilClass = new Util();
    /**
     * Row views found once at inflation and kept as the row tag for reuse.
     */
    static class ViewHolder {
        public TextView priceTv;
        public TextView headerTv;
        public ImageView picture;
        public ImageView plus_btn;

    }
    private final Context context;

    LayoutInflater inflater = null;

    private final String[] values;
    ArrayList<ShopActivityParsingClass> SPC;
    AndroidGlobalClass AGC;
    /**
     * The click handler reaches shopActivity.shopAdapter, so that field must be set before any
     * plus button is pressed.
     */
    ShopActivity shopActivity;

    public ShopAdapter(Context context, String[] values, ArrayList<ShopActivityParsingClass> SPC, AndroidGlobalClass AGC, ShopActivity shopActivity) {
        super(context, R.layout.row_shop, values);
        this.context = context;
        this.values = values;
        this.SPC = SPC;

        inflater  = LayoutInflater.from(context);

        this.AGC=AGC;
        this.shopActivity=shopActivity;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopActivityParsingClass shopObj = SPC.get(position);

        ViewHolder holder = null;

        View row = convertView;

        if (row == null) {
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.row_shop, null);
            holder.priceTv = (TextView) row.findViewById(R.id.shop_price_Tv);
            utilClass .setCustomFont(context, "Raleway-SemiBold.ttf", holder.priceTv);
            holder.headerTv = (TextView) row.findViewById(R.id.shop_streams_header);
            utilClass .setCustomFont(context, "Raleway-Medium.ttf", holder.headerTv);
            holder.picture=(ImageView)row.findViewById(R.id.shop_back_image);
            holder.plus_btn=(ImageView) row.findViewById(R.id.plus_btn);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The cast requires the context passed to the constructor to be an Activity.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        int width = size.x;

        // Integer division rounds down before the multiply: a 1080-pixel-wide screen gives 1080 /
        // 16 = 67, times 9 = 603 rather than 607.
        ViewGroup.LayoutParams params = holder.picture.getLayoutParams();

        // 16:9 image height for the full screen width
        params.height = ( (width / 16) * 9 );

        holder.picture.setLayoutParams(params);

        try {
            // fit() scales the image to the view's laid-out size; any exception thrown while
            // setting up the request is printed and the row is still returned.
            Picasso.with(context).load(SPC.get(position).getImage()).transform(new RoundedTransformation(10, 0)).fit().into(holder.picture);
        } catch (Exception e) {
            e.printStackTrace();
        }




        // A new listener is set on every bind, so a recycled row adds the entry at its current
        // position, not the one it showed before.
        holder.plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToGlobalArray(SPC.get(position));
                shopActivity.shopAdapter.notifyDataSetChanged();
                shopActivity.changeShopButtonText();

            }
        });

        holder.priceTv.setText(shopObj.getItem_price()+Html.fromHtml("&#" + 8364 + ";"));
        holder.headerTv.setText(SPC.get(position).getTitle());

        return row;
    }


    /**
     * Empty cart: the entry is added with quantity 1. Same id already present: a membership is
     * refused with a toast, while anything else has its quantity raised by one. New id: the entry
     * is added, and a membership first replaces any membership already in the cart.
     */
    public void AddToGlobalArray(ShopActivityParsingClass Item){
        boolean shouldAdd = true;

        if(AGC.Global_Shoping_Cart.size() == 0){
            Item.setQuantity(1);
            AGC.Global_Shoping_Cart.add(Item);
            shopActivity.changeShopButtonText();
        }else{

            for(ShopActivityParsingClass s : AGC.Global_Shoping_Cart){
                if(s.getId().equals(Item.getId())){
                    shouldAdd = false;
                    if(s.getCoupon_type().contentEquals("Membership")){
                        Toast.makeText(context, context.getResources().getString(R.string.toast_shop_cart_membership_alert), Toast.LENGTH_LONG).show();
                    }else{
                        s.setQuantity(s.getQuantity()+1);
                    }
                    break;
                }
            }
            if(shouldAdd){
                // Only one membership may be in the cart: replace an existing one
                if(Item.getCoupon_type().contentEquals("Membership")){
                    // Leaving the loop right after the removal keeps it from continuing over the
                    // list it has just changed.
                    for(ShopActivityParsingClass s : AGC.Global_Shoping_Cart){
                        if(s.getCoupon_type().contentEquals("Membership")){
                            s.setQuantity(0);
                            AGC.Global_Shoping_Cart.remove(s);
                            break;
                        }
                    }
                }

                // Unlike the empty-cart branch, which sets 1, this adds one to whatever quantity
                // the entry object already holds.
                Item.setQuantity(Item.getQuantity()+1);
                AGC.Global_Shoping_Cart.add(Item);
                shopActivity.changeShopButtonText();
            }
        }


    }
}
