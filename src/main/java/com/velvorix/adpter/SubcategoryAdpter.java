/*
 * Lists subcategory names for SubCategoryListActivity. Tapping a name stores the whole
 * SubCategoryDO and its name in static fields of Constant and then starts DescriptionActivity,
 * which gets no extras in its intent.
 */
package com.velvorix.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.activity.DescriptionActivity;
import com.velvorix.activity.SubCategoryListActivity;
import com.velvorix.model.SubCategoryDO;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;

import java.util.ArrayList;

public class SubcategoryAdpter extends RecyclerView.Adapter<SubcategoryAdpter.Myviewholder> {
    private Context context;
    private View view;
    private ArrayList<SubCategoryDO> subCategoryDOArrayList;
    private Utils utils;
    /**
     * The activity serves as the context, and the row listener calls startActivity on it directly.
     */
    public SubcategoryAdpter(SubCategoryListActivity subCategoryListActivity, ArrayList<SubCategoryDO> subCategoryDOArrayList) {
        this.context = subCategoryListActivity;
        this.subCategoryDOArrayList = subCategoryDOArrayList;
        utils = new Utils(context);
    }

    @NonNull
    @Override
    public Myviewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sub_category, viewGroup, false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myviewholder myviewholder, int i) {
        try {
            // Final so the click listener captures this row's item; if the holder is later bound
            // to another item, a new listener replaces this one.
            final SubCategoryDO subCategoryDO = subCategoryDOArrayList.get(i);
            final String cat_name = subCategoryDO.getSubcatName();
            myviewholder.txt_name.setText(cat_name);
            myviewholder.lycatname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both statics must be written before startActivity, since the intent carries
                    // no data. Each tap overwrites the previous selection.
                    Constant.sub_cat_data = subCategoryDO;
                    Constant.strSubCat = cat_name;
                    context.startActivity(new Intent(context, DescriptionActivity.class));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, so an empty list shows no rows.
        return subCategoryDOArrayList.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder {
        private LinearLayout lycatname;
        private TextView txt_name;

        public Myviewholder(@NonNull View itemView) {
            super(itemView);
            lycatname = itemView.findViewById(R.id.lySubcatename);
            txt_name = itemView.findViewById(R.id.txt_sub_cat_name);
        }
    }
}
