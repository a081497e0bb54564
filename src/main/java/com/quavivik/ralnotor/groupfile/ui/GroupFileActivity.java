/*
 * Hosts a GroupFileFragment in its container and keeps the title bar in step with it: the fragment
 * reports a count through ItemPositionListener, and the title shows either that count or a plain
 * label. A back image closes the screen. An info icon shows a tips dialog, built on first use,
 * whose cancel callback opens a configured protocol page in the browser.
 */
package com.quavivik.ralnotor.groupfile.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.groupfile.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.NumberFormats;
import app.proto.AppConfig2;
import app.proto.BrowserLauncher;
import app.proto.TipsDialog;

public class GroupFileActivity extends AbstractActivity {

    /**
     * Created here and given its listener before the transaction adds it, so its first report
     * reaches the title.
     */
    private GroupFileFragment fragment;

    private TextView titleView;

    /**
     * Built on the first tap and reused for later taps.
     */
    private TipsDialog infoDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_group_file_activity_group_file);

        ImageView backImageView = (ImageView) findViewById(R.id.group_file_image_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupFileActivity.this.finish();
                ActivityNavigator.closeActivity(GroupFileActivity.this);
            }
        });

        titleView = (TextView) findViewById(R.id.tv_title);

        ImageView showInfoView = (ImageView) findViewById(R.id.iv_showinfo);
        showInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoDialog == null) {
                    infoDialog = new TipsDialog(GroupFileActivity.this, R.style.cc_group_file_transcutestyle, new TipsDialog.TipsDialogListener() {
                        @Override
                        public void onKnow() {
                            // Dismisses only while the dialog is showing.
                            if (infoDialog.isShowing()) {
                                infoDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // The address is read from configuration on each callback, not when
                            // the dialog is built.
                            String group_file_card_protocol = AppConfig2.getInstance().getConfig("file_version_protocol");
                            BrowserLauncher.getInstance().openUrl(GroupFileActivity.this, "", group_file_card_protocol);
                        }
                    });
                }
                infoDialog.show();
            }
        });

        fragment = new GroupFileFragment();
        fragment.setPositionListener(new GroupFileFragment.ItemPositionListener() {
            @Override
            public void onPositionChanged(int position) {
                // For example, 25 shows the count label with the formatted number, while 0 or any
                // negative value falls back to the plain title.
                if(position>0){
                    titleView.setText(getString(R.string.cc_group_file_count, NumberFormats.formatWanCount(getApplication(), position)));
                }else{
                    titleView.setText(getString(R.string.cc_group_file));
                }
            }
        });
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved; the
        // transaction can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.group_file_container, fragment).commitAllowingStateLoss();

    }

}
