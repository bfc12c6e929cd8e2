/*
 * Lists the user's favourite categories as image-and-name rows built from FavouriteDO items;
 * tapping a row's image opens SubCategoryListActivity for that category. The category travels
 * through static fields rather than the intent: HomeAdpter.str_cat_id holds the id,
 * Constant.strMainCat the title, and this class's flag_favourite marks where the tap came from.
 * All three are written before the activity starts.
 */
package com.velvorix.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvorix.R;
import com.velvorix.activity.SubCategoryListActivity;
import com.velvorix.model.FavouriteDO;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;

import java.util.ArrayList;

public class FavouriteAdpter extends RecyclerView.Adapter<FavouriteAdpter.MyviewHolder> {
    private Context context;
    private View view;
    private ArrayList<FavouriteDO> favouriteDOArrayList;
    private Utils utils;
    /**
     * Set to true on every image tap; this class never sets it back to false.
     */
    public static boolean flag_favourite;
    public FavouriteAdpter(FragmentActivity activity, ArrayList<FavouriteDO> favouriteDOArrayList) {
        this.context = activity;
        this.favouriteDOArrayList = favouriteDOArrayList;
        utils = new Utils(context);
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view field keeps only the most recently inflated row.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_favourite, viewGroup, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder myviewholder, int i) {
        try {
            FavouriteDO favouriteDO = favouriteDOArrayList.get(i);
            final String catid = favouriteDO.getStrcatid();
            final String catname = favouriteDO.getStrcatname();
            String strimage = favouriteDO.getStrimage();
            myviewholder.txt_catName.setText(catname);
            // Glide loads the image URL asynchronously into the row's ImageView.
            Glide.with(context).load(strimage).into(myviewholder.img_category);
            myviewholder.img_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing and then assigning leaves str_cat_id equal to catid. It must be set
                    // before startActivity, because the new screen reads it when it builds its
                    // request.
                    HomeAdpter.str_cat_id = "";
                    HomeAdpter.str_cat_id = catid;
                    Constant.strMainCat = catname;
                    flag_favourite = true;
                    Intent intent = new Intent(context, SubCategoryListActivity.class);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return favouriteDOArrayList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        private ImageView img_category;
        private TextView txt_catName;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            img_category = itemView.findViewById(R.id.img_fav_category);
            txt_catName=itemView.findViewById(R.id.txt_row_fav_cat_name);
        }
    }
}
