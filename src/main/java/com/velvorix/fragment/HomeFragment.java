/*
 * Loads the main category list for the home screen. onCreateView binds the RecyclerView and Utils,
 * then, if the network is up, posts the app version, the literal android and the device ANDROID_ID
 * to the main category endpoint. Code 1 fills the static category list and rebinds a new
 * HomeAdpter. Code 2 shows the server message and opens the store listing for this package.
 */
package com.velvorix.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvorix.R;
import com.velvorix.adpter.HomeAdpter;
import com.velvorix.api.ApiUtils;
import com.velvorix.model.HomeCategoryDo;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Utils;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {


    private RecyclerView rech_home;
    private Utils utils;
    /**
     * Because the field is static and public, the list outlives this fragment and can be read by
     * any other class. It stays null until the first reply with code 1, and each such reply swaps
     * in a new list object.
     */
    public static ArrayList<HomeCategoryDo> homeCategoryDoArrayList;
    private View rootview;
    private String strversion="",strkeyid="";

    private HomeAdpter adpter;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview= inflater.inflate(R.layout.fragment_home, container, false);

        setviews();
        // setviews comes before this check because it creates utils.
        if (utils.isNetConnected()){
            callCategoryDataset();

        }else {utils.Toast("Network error");}

        return rootview;
    }

    private void setviews() {
        utils=new Utils(getActivity());

        rech_home=rootview.findViewById(R.id.rey_home_main);
        rech_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        rech_home.setHasFixedSize(true);
    }


    private void callToPlayStore() {

        // The package name serves as the store id in both URIs.
        String my_play_store_id = getActivity().getPackageName();

        try {
            // The market URI is tried first; if no installed app handles it,
            // ActivityNotFoundException sends the user to the web listing instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + my_play_store_id)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + my_play_store_id)));
        }
    }

    private void callCategoryDataset() {

        strversion=utils.getAppVersionName();

        String aid= Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        utils.startProgress();

        Call<RegistrationDO> call = ApiUtils.getAPIService().requestMaincategory(strversion,"android",aid);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try {
                    utils.dismissProgress();

                    String success = response.body().getSuccess();
                    String msg_up = response.body().getMessage();
                    if (success.equals("1")) {

                        ArrayList<RegistrationInfo> postdata = response.body().getPostdata();
                        homeCategoryDoArrayList = new ArrayList<HomeCategoryDo>();

                        // Each entry is copied field by field; the like and favourite flags and
                        // their counts stay strings, exactly as the server sent them.
                        for (int i=0;i<postdata.size();i++){

                            HomeCategoryDo hcd=new HomeCategoryDo();
                            RegistrationInfo info=postdata.get(i);
                            String strID=info.getCat_id();
                            String strName=info.getCat_name();
                            String strImage=info.getCat_image();

                            String strlike=info.getIs_like();
                            String strfavourite=info.getIs_favourite();

                            String strcount_like=info.getCount_like();
                            String strfavourite_count=info.getCount_favourite();

                            hcd.setCatID(strID);
                            hcd.setCatName(strName);
                            hcd.setCatImage(strImage);

                            hcd.setCatLike(strlike);
                            hcd.setCatFavourite(strfavourite);

                            hcd.setCatCount_like(strcount_like);
                            hcd.setCatcount_favourite(strfavourite_count);



                            homeCategoryDoArrayList.add(hcd);

                        }
                        // This runs only after the whole list is built, so the adapter never
                        // receives a partly filled list.
                        reload_adpter();
                    }else if (success.equals("2")){
                        // Outdated app version: send the user to the store
                        utils.Toast(msg_up);
                        callToPlayStore();
                    }else if (success.equals("0")){

                    }
                } catch (Exception e) {
                    // Any exception during handling, such as one caused by a null body or a null
                    // success code, ends in a generic toast instead of a crash; code 0 and unknown
                    // codes change nothing on screen.
                    utils.dismissProgress();
                    e.printStackTrace();
                    utils.Toast("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<RegistrationDO> call, Throwable t) {
                utils.dismissProgress();
                // The toast shows the Throwable's class and message as returned by toString.
                utils.Toast(t.toString());

            }
        });
    }

    private void reload_adpter() {
        // Each load builds a new adapter instead of updating the old one.
        adpter=new HomeAdpter(getActivity(),homeCategoryDoArrayList);
        rech_home.setAdapter(adpter);
    }



}
