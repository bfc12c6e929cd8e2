/*
 * Shows the list of categories the server reports as favourites for this device. onCreateView
 * binds the views and builds Utils, then, when the network is up, posts the device's ANDROID_ID to
 * the favourite-list endpoint. The asynchronous reply becomes either FavouriteDO rows in a new
 * FavouriteAdpter or an empty-state message. refresh repeats the same request and depends on
 * onCreateView having run first, since utils and the views are set there.
 */
package com.velvorix.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.adpter.FavouriteAdpter;
import com.velvorix.api.ApiUtils;
import com.velvorix.model.FavouriteDO;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Utils;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends Fragment {

    private RecyclerView rech_fav;
    private Utils utils;
    private View rootview;
    private FavouriteAdpter favouriteAdpter;
    private ArrayList<FavouriteDO> favouriteDOArrayList;
    private RelativeLayout ly_no_item;
    private TextView txt_no_item;

    public FavouriteFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_favourite, container, false);

        // setviews must run first because it creates utils, which the network check on the next
        // line dereferences.
        setviews();

        if (utils.isNetConnected()){

            callFavCategoryDataset();

        }else {utils.Toast("Network error");}
        return rootview;
    }


    private void callFavCategoryDataset() {
        utils.startProgress();

        // The id is read through the application context held by the Facebook SDK, not through the
        // fragment's activity.
        String aid= Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Call<RegistrationDO> call = ApiUtils.getAPIService().requestFavouriteList(aid);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                // A null body from a non-2xx reply, a null success value or a null postdata list
                // throws inside this block and lands in the catch, which only hides the progress
                // again and logs the exception.
                try {
                    utils.dismissProgress();

                    String success = response.body().getSuccess();
                    String msg_up = response.body().getMessage();
                    if (success.equals("1")) {

                        ArrayList<RegistrationInfo> postdata = response.body().getPostdata();
                        favouriteDOArrayList = new ArrayList<FavouriteDO>();



                        // When the list is empty under code 1, the RecyclerView is hidden and the
                        // server message is shown in the empty-state layout; the loop below then
                        // adds nothing, and an empty adapter is still set.
                        if (postdata.size()>0){
                            rech_fav.setVisibility(View.VISIBLE);
                            ly_no_item.setVisibility(View.GONE);
                            txt_no_item.setVisibility(View.GONE);
                        }else {
                            rech_fav.setVisibility(View.GONE);
                            ly_no_item.setVisibility(View.VISIBLE);
                            txt_no_item.setVisibility(View.VISIBLE);
                            txt_no_item.setText(msg_up);
                        }


                        for (int i=0;i<postdata.size();i++){

                            // Only the id, name and image are copied for each entry; like and
                            // favourite counts are not kept here.
                            FavouriteDO fdo=new FavouriteDO();
                            RegistrationInfo info=postdata.get(i);
                            String strID=info.getCat_id();
                            String strName=info.getCat_name();
                            String strImage=info.getCat_image();

                            fdo.setStrcatid(strID);
                            fdo.setStrcatname(strName);
                            fdo.setStrimage(strImage);

                            favouriteDOArrayList.add(fdo);

                        }
                        // Each successful load replaces the previous adapter with a fresh one, so
                        // refresh rebuilds the whole list.
                        favouriteAdpter=new FavouriteAdpter(getActivity(),favouriteDOArrayList);
                        rech_fav.setAdapter(favouriteAdpter);
                    }else if (success.equals("0")){
                        // Code 0 clears the adapter so that rows from an earlier load do not stay
                        // behind the empty-state message; any other code leaves the screen as it
                        // was.
                        rech_fav.setAdapter(null);
                        rech_fav.setVisibility(View.GONE);
                        ly_no_item.setVisibility(View.VISIBLE);
                        txt_no_item.setVisibility(View.VISIBLE);
                        txt_no_item.setText(msg_up);
                    }


                } catch (Exception e) {
                    utils.dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RegistrationDO> call, Throwable t) {
                // A failed call only hides the progress indicator, with no message, and the
                // current list stays on screen.
                utils.dismissProgress();

            }
        });
    }

    private void setviews() {

        utils=new Utils(getActivity());
        ly_no_item=rootview.findViewById(R.id.ly_not_item_fav);
        txt_no_item=rootview.findViewById(R.id.txt_no_item_msg);
        // Only the layout is hidden at start; the message text keeps its layout visibility until a
        // reply sets it.
        ly_no_item.setVisibility(View.GONE);

        rech_fav=rootview.findViewById(R.id.rey_fav_main);
        rech_fav.setLayoutManager(new LinearLayoutManager(getActivity()));
        rech_fav.setHasFixedSize(true);
    }


    public void refresh() {
        if (utils.isNetConnected()){

            callFavCategoryDataset();

        }else {utils.Toast("Network error");}
    }


}
