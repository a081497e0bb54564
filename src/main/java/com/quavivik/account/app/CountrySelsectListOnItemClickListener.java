/*
 * Lets the country adapter report a tapped row's position to its host.
 */
package com.quavivik.account.app;

import android.view.View;

interface CountrySelsectListOnItemClickListener {

    void onClick(View view, int position);
}
