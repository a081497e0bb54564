package com.quavivik.ocs.playv5.base;

import android.support.v4.app.Fragment;

/**
 * The courseware player's fragments' base (a support fragment; the player adds nothing to it).
 */
public class BaseFragment extends Fragment {
}
