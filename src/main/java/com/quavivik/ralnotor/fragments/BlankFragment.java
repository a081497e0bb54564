/*
 * Inflates the frag_blank layout as this fragment's view and keeps the fragment instance across
 * activity recreation. Its other lifecycle callbacks only pass through to the superclass.
 */
package com.quavivik.ralnotor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;

public class BlankFragment extends AbstractFragment {

    private View    rootView    = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout params on frag_blank's root are not applied against the
        // container. The view is kept in rootView as well as returned.
        rootView = inflater.inflate(R.layout.frag_blank, null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate on recreation, but onCreateView still runs and
        // replaces rootView.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
