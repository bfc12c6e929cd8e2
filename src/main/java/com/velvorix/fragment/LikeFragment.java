/*
 * Shows the like screen by inflating fragment_like and returning it; nothing is bound or loaded.
 */
package com.velvorix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvorix.R;

public class LikeFragment extends Fragment {


    public LikeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview= inflater.inflate(R.layout.fragment_like, container, false);
        return rootview;
    }

}
