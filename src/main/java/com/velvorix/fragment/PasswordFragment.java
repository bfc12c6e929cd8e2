/*
 * Chooses which of two layouts the password screen shows, based on the LOGIN_TYPE preference.
 * onCreateView must create utils before calling setviews, because setviews reads that preference
 * through it.
 */
package com.velvorix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.utils.Utils;

public class PasswordFragment extends Fragment {

    private View rootview;
    private Utils utils;
    private Context context;
    private String strLoginType="";
    private String strLogin_id;
    private RelativeLayout lyPassword_not_change;
    private TextView txt_not_change_msg;
    private LinearLayout lyPassword_change;

    public PasswordFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview= inflater.inflate(R.layout.fragment_password, container, false);
        context=getActivity();
        utils=new Utils(getActivity());

        setviews();



        return rootview;
    }

    private void setviews() {

        lyPassword_not_change=rootview. findViewById(R.id.ly_password_not);
        txt_not_change_msg=rootview. findViewById(R.id.txt_login_type_password);
        lyPassword_change=rootview.findViewById(R.id.ly_get_password);
        strLoginType=utils.getPreference("LOGIN_TYPE");

        // Only accounts registered in the app itself can change their password
        if (!strLoginType.equals("isApp")){
            lyPassword_not_change.setVisibility(View.VISIBLE);
            lyPassword_change.setVisibility(View.GONE);
            // For a stored type such as social, the text reads Your Login with social; the
            // comparison is case-sensitive, so ISAPP also takes this branch.
            txt_not_change_msg.setText("Your Login with "+strLoginType);
        }else {
            // Each branch sets both layouts, so the screen never shows both at once.
            lyPassword_not_change.setVisibility(View.GONE);
            lyPassword_change.setVisibility(View.VISIBLE);
        }
    }

}
