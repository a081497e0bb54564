/*
 * Sets a 56 dp action bar height before super.onCreate, then loads its own content layout and
 * action bar colour.
 */
package com.quavivik.acionbar;

import android.os.Bundle;

public class DemoActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActionBarHeightByDP(56);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setActionBarBackgroundColor(R.color.action_bar_test_color);
    }

}
