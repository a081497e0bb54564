/*
 * Serves as the full-screen, landscape host for the player fragment. onCreate reads the callback,
 * UI config, player config and background-play flag from the launching intent. It applies the
 * window flags and sets the layout. If the shared OcsPlayerModel has no current item, it finishes.
 * Otherwise it copies the same four values into the arguments of a new OCSPlayerFragment and adds
 * that fragment to the player_root container.
 */
package com.quavivik.ocs.playv5;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

import app.proto.IntentExtraKeys;
import app.proto.OcsPlayerModel;

public class OCSPlayerActivity extends FragmentActivity
{
    @Override
    @InitPlayerActivity
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        OCSPlayerCallback callback = (OCSPlayerCallback) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CALLBACK);
        OCSPlayerUIConfig uiConfig = (OCSPlayerUIConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CONFIG_CALLBACK);
        OCSPlayerConfig config = (OCSPlayerConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_PLAYER_CONFIG);
        boolean backgroundPlay = getIntent().getBooleanExtra(IntentExtraKeys.KEY_PLAYER_PLAYING_BACKGROUND, false);

        // Window flags and orientation are set before the layout is inflated.
        applyWindowConfig(config);

        initLayout();

        //no data to display, so exit
        if (OcsPlayerModel.getInstance().getCurrentItem() == null)
        {
            // The layout is already set at this point, but finish() plus the return stop any
            // fragment from being created.
            finish();
            return;
        }

        // A fragment restored from saved state is already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.player_root) != null)
        {
            // After a recreation the framework has already restored the fragment here, so adding
            // another would stack a second player.
            return;
        }

        OCSPlayerFragment fragment = new OCSPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeys.KEY_CALLBACK, callback);
        args.putSerializable(IntentExtraKeys.KEY_CONFIG_CALLBACK, uiConfig);
        args.putSerializable(IntentExtraKeys.KEY_PLAYER_CONFIG, config);
        args.putBoolean(IntentExtraKeys.KEY_PLAYER_PLAYING_BACKGROUND, backgroundPlay);

        fragment.setArguments(args);

        // commitAllowingStateLoss does not throw if state has already been saved, but then the add
        // may not survive a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.player_root, fragment).commitAllowingStateLoss();
    }

    /**
     * Subclasses can supply another layout, but it must still contain an R.id.player_root
     * container for the fragment.
     */
    protected void initLayout()
    {
        setContentView(R.layout.ocs_player_activity);
    }

    private void applyWindowConfig(OCSPlayerConfig config)
    {
        // A missing config falls back to a default OCSPlayerConfig, so the keep-screen-on decision
        // uses its defaults.
        if (config == null)
        {
            config = new OCSPlayerConfig();
        }

        if (config.isScreenAlwaysOn())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Full screen and landscape are applied every time, whatever the config says.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
