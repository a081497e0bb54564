/*
 * Runs a network diagnosis against a list of domains read from config, one domain after another,
 * and shows the accumulated log. Pressing the diagnose button resets state and starts the first
 * domain. Each LDNetDiagnoService run reports log text through OnNetDiagnoUpdated and completion
 * through OnNetDiagnoFinished, which either starts the next domain or re-enables the button. The
 * running flag and domainIndex keep runs sequential, and the copy button puts the collected log on
 * the clipboard.
 */
package com.quavivik.ralnotor.module.settings.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.netdiagno.LDNetDiagnoListener;
import com.quavivik.netdiagno.LDNetDiagnoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.proto.AppConfig2;
import app.proto.Logger;
import app.proto.ToastUtils;
import app.proto.UserManager;

/**
 * Title: DiagnoseActivity
 * <p>
 * Description: 网络诊断
 * </p>
 */
public class DiagnoseActivity extends AbstractActivity implements View.OnClickListener, LDNetDiagnoListener {
    /**
     * True from start until the last domain finishes; blocks a second start while a run is in
     * progress.
     */
    private boolean running = false;
    /**
     * Stays null when the config entry is empty, which startDiagnosis reports as a domain error.
     */
    private List<String> domains;
    /**
     * Index of the domain being diagnosed; set to -1 at the start of each run so the first
     * increment selects index 0.
     */
    private int domainIndex = 0;
    /**
     * Holds only the latest service; each domain gets a new instance, and onDestroy stops
     * whichever one is current.
     */
    private LDNetDiagnoService diagnoService;
    private StringBuilder resultBuilder;
    private TextView diagnoseButton;
    private TextView copyTextView;
    private TextView resultTextView;
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diagnose);
        loadDomains();
        TextView titleTextView = (TextView) findViewById(R.id.actionbar_title);
        titleTextView.setText(R.string.setting_diagnose);

        findViewById(R.id.image_back).setOnClickListener(this);

        resultTextView = (TextView) findViewById(R.id.resultTextView);
        diagnoseButton = (TextView) findViewById(R.id.diagnoseTextView);
        copyTextView = (TextView) findViewById(R.id.copyTextView);
        copyTextView.setEnabled(true);
        copyTextView.setTextColor(getResources().getColor(R.color.black));

        diagnoseButton.setOnClickListener(this);
        copyTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.diagnoseTextView:
                startDiagnosis();
                break;
            case R.id.copyTextView:
                copyResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (diagnoService != null) {
            diagnoService.stopNetDialogsis();
            diagnoService = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        // Example with two domains: finishing index 0 starts index 1; finishing index 1 matches
        // size - 1, so the button is restored and the run ends.
        if (domainIndex == domains.size() - 1) {
            diagnoseButton.setEnabled(true);
            diagnoseButton.setText(R.string.diagnose_start);
            diagnoseButton.setTextColor(getResources().getColor(R.color.black));

            running = false;
            Logger.d("结束诊断...");
        } else {
            diagnoseNextDomain();
        }
    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        // resultBuilder is created in startDiagnosis, so updates are only expected after a run has
        // begun; log text from every domain accumulates here.
        resultBuilder.append(log);
        resultTextView.setText(resultBuilder.toString());
    }

    private void loadDomains() {
        String domainText = AppConfig2.getInstance().getConfig("net_diagnose_domain");
        if (!TextUtils.isEmpty(domainText)) {
            // Entries are separated by ';', so "a.com;b.com" gives two domains diagnosed in that
            // order.
            String[] array = domainText.split(";");
            domains = new ArrayList<String>(Arrays.asList(array));
        }
    }

    private void startDiagnosis() {
        if (running) {
            return;
        }

        if (domains == null || domains.size() == 0) {
            resultTextView.setText(R.string.diagnose_domain_error);
            return;
        }

        // -1 rather than 0 because diagnoseNextDomain increments before reading.
        domainIndex = -1;
        resultBuilder = new StringBuilder();
        resultTextView.setText("...");
        running = true;

        // Disabled and greyed while running; OnNetDiagnoFinished re-enables it after the last
        // domain.
        diagnoseButton.setEnabled(false);
        diagnoseButton.setText(R.string.diagnose_ing);
        diagnoseButton.setTextColor(getResources().getColor(R.color.darkgray));
        Logger.d("开始诊断...");

        diagnoseNextDomain();
    }

    private void diagnoseNextDomain() {
        domainIndex++;
        String domain = domains.get(domainIndex);
        Logger.d("诊断 domainIndex = " + domainIndex + ", domain = " + domain);

        final String androidPackage = "com.valrolia.company";
        final String appName = getString(R.string.app_name);
        String version = "1.0.9";
        String uid = String.valueOf(UserManager.getInstance().getCurrentUid());
        String deviceId = DeviceUtils.getDeviceID(this);
        diagnoService = new LDNetDiagnoService(getApplicationContext(), domain, androidPackage, appName, version, uid, deviceId, this);
        diagnoService.setIfUseJNICTrace(true);
        diagnoService.execute();
    }

    private void copyResult() {
        // Also covers a copy before any diagnosis, since TextUtils.isEmpty returns true for a null
        // builder.
        if (TextUtils.isEmpty(resultBuilder)) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(null, resultBuilder.toString());
        manager.setPrimaryClip(data);
        ToastUtils.showLong(this, getString(R.string.already_copy));
    }
}
