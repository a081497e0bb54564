/*
 * Shows one opt-in row that offers to install a companion app, and installs that app on request.
 * loadAd fetches an ad for the given slot; on success it parses the first bind-install entry into
 * an AdInfo. If the network is up and the package is not yet installed, it adds a
 * BindInstallViewItem styled from this view's fields and logs a show event. install, called from
 * outside, logs the row's checked state. If the row is still checked and the app still
 * installable, it then downloads and installs the app. All journal events share one
 * DSPJournalInfo, built lazily from the fetched entity and then cached.
 */
package com.quavivik.dsp.views.bindinstall;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.DSPBaseView;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.proto.AdInfo;
import app.proto.AdRequestParams;
import app.proto.AdUtils;
import app.proto.AppConfig4;
import app.proto.ConfigReader;
import app.proto.SpeedCalculator;
import app.proto.DownloadInfo2;
import app.proto.DspAdApi;
import app.proto.DspJournalLogger;
import app.proto.DspPrefs;
import app.proto.DspSize;
import app.proto.Logger;
import app.proto.NetworkUtils;
import app.proto.RequestCallback2;

/**
 * 绑定安装
 */

public class BindInstallView extends DSPBaseView implements View.OnClickListener {
    private static final String TAG = "BindInstallView";

    private DSPEntity entity;
    /**
     * Built once by getJournalInfo and reused for every later event, including the one logged in
     * the download callback.
     */
    private DSPJournalInfo journalInfo;
    private String dspId;

    /**
     * Holds the parsed entry: title is the package name, url the download link and subtitle the
     * label text.
     */
    private AdInfo bindInstallInfo;
    private BindInstallViewItem itemView;
    private LinearLayout layout;

    /**
     * Separates the label text from the package name in the entry's url field.
     */
    public static final String SEPARATOR = "|";

    /**
     * The styling fields are copied into the row only when loadAd creates it. Setters must
     * therefore run before the ad arrives to take effect. The text size default here is 12, which
     * replaces the row's own default of 16.
     */
    private int textSize = 12;
    private int uncheckedTextColor = R.color.dark_grey;
    private int checkedTextColor = R.color.dark_grey;
    /**
     * 未选中的资源id
     */
    private int unselectedImageResId = R.drawable.dsp_icon_unselect;
    private int selectedImageResId = R.drawable.dsp_icon_select;

    public BindInstallView(Context context) {
        this(context, null);
    }

    public BindInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // inflate with a root attaches the layout and returns that root, which is this view, so
        // the lookup below searches this view's whole tree.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.dsp_layout_bind_install, this);

        setGravity(Gravity.CENTER);

        this.layout = (LinearLayout) layout.findViewById(R.id.bind_select_layout);
    }

    public void loadAd(String adSource) {
        dspId = adSource;
        // Requests an ad for the slot, passing the slot's configured sign and the size string
        // "500*100".
        AdRequestParams requestParams = AdUtils.createRequest(getContext(), adSource,
                AppConfig4.getSign(adSource), "500*100", false);
        DspAdApi.fetchAds(getContext(), requestParams, new RequestCallback2() {

            @Override
            public void onFail(int i, Object o, Map map, boolean b, long l, String s) {
                // In both paths the response object is cast to DSPEntity.
                handleFail(i, (DSPEntity) o, map, b, l, s);
            }

            @Override
            public void onSuccess(int i, Object o, Map map, boolean b, long l, String s) {
                handleSuccess(i, (DSPEntity) o, map, b, l, s);
            }

            public void handleSuccess(int i, DSPEntity dspEntity, Map<String, String> map, boolean b, long l, String s) {
                Log.d(TAG, "onSuccess: " + dspEntity.toString());
                entity = dspEntity;
                // Only the first bind-install entry is used; an empty list leaves the view
                // untouched.
                if (dspEntity.getData().getAd().getBindInstallAppInfos().size() > 0) {
                    DSPEntity.DataBean.AD.BindInstallAppInfo bindInstallAppInfo =
                            (DSPEntity.DataBean.AD.BindInstallAppInfo) dspEntity.getData().getAd()
                                    .getBindInstallAppInfos().get(0);
                    if (bindInstallAppInfo == null) {
                        return;
                    }
                    // The two fields are used crosswise: content carries the download URL and url
                    // carries "text|package".
                    String url = bindInstallAppInfo.getContent();
                    String tip = bindInstallAppInfo.getUrl();
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tip)) {
                        return;
                    }
                    if (!tip.contains(SEPARATOR)) {
                        return;
                    }
                    // split takes a regex, so the pipe is escaped. For example, "Get
                    // it|com.example.app" yields text "Get it" and package "com.example.app". "Get
                    // it|" splits into one element, because trailing empty parts are dropped, and
                    // is rejected below.
                    String[] infos = tip.split("\\" + SEPARATOR);
                    if (infos.length <= 1) {
                        return;
                    }
                    String text = infos[0];
                    String pkg = infos[1];
                    bindInstallInfo = new AdInfo();
                    bindInstallInfo.setTitle(pkg);
                    bindInstallInfo.setUrl(url);
                    bindInstallInfo.setSubtitle(text);
                    // Nothing is shown when the device is offline or the package is already
                    // installed.
                    if (bindInstallInfo == null || !canShow(bindInstallInfo)) {
                        return;
                    }
                    setVisibility(VISIBLE);
                    // Each successful load adds another row to the layout; install acts only on
                    // the latest row, the one held in itemView.
                    itemView = new BindInstallViewItem(getContext(), bindInstallInfo);
                    itemView.setCheckImageResource(unselectedImageResId, selectedImageResId);
                    itemView.setTextColor(checkedTextColor, uncheckedTextColor);
                    itemView.setTextSize(textSize);
                    layout.addView(itemView);
                    // This is normally the first call to getJournalInfo, so the cached info takes
                    // the row's width and height as they are at this moment.
                    reportShow();
                }
            }

            public void handleFail(int i, DSPEntity dspEntity, Map<String, String> map, boolean b, long l, String s) {
                Log.e(TAG, "onFail: " + dspEntity.toString());
            }
        });
    }

    private void reportShow() {
        DSPJournalInfo journalInfo = getJournalInfo();
        if (journalInfo == null) {
            return;
        }
        DspJournalLogger.getInstance().logEvent(getContext(), journalInfo, "show");
    }

    private void reportCheckState() {
        DSPJournalInfo journalInfo = getJournalInfo();
        if (journalInfo == null) {
            return;
        }
        // Logs "selected" or "unselected" according to the row's current state.
        String eventKey = itemView.isChecked() ? "selected" : "unselected";
        DspJournalLogger.getInstance().logEvent(getContext(), journalInfo, eventKey);
    }

    /**
     * Checked both before showing and again in install, so losing the network or installing the
     * package in between prevents the download.
     */
    private boolean canShow(AdInfo bindInstallInfo) {
        return NetworkUtils.isNetworkAvailable(getContext())
                && !SpeedCalculator.isPackageInstalled(getContext(), bindInstallInfo.getTitle());
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 上报勾选状态，勾选时下载绑定安装的应用
     */
    public void install() {
        // With no row, nothing is logged or downloaded.
        if (itemView == null) {
            return;
        }
        // first report
        reportCheckState();

        // The check state has already been logged at this point, even when the checks below end
        // without a download.
        if (bindInstallInfo == null || !canShow(bindInstallInfo)) {
            Logger.error("bind install model is null all not show or is not checked.");
            return;
        }

        if (itemView == null || !itemView.isChecked()) {
            Logger.error("bind install model is null all not show or is not checked.");
            return;
        }
        if (TextUtils.isEmpty(bindInstallInfo.getUrl())) {
            Logger.error("bind install url is empty.");
            return;
        }
        downloadApp(bindInstallInfo.getUrl());
    }

    private void downloadApp(String url) {
        // Only a successful download is logged; start, progress and failure are ignored.
        RestVolleyDownload.OnDownloadListener callback = new RestVolleyDownload.OnDownloadListener() {
            @Override
            public void onDownloadStart(String url) {

            }

            @Override
            public void onDownloadProgress(String url, long downloadSize, long totalSize, File downloadFile, int hashCode, DownloadInfo2 fileInfo) {

            }

            @Override
            public void onDownloadSuccess(String url, File downloadFile, int hashCode, DownloadInfo2 fileInfo) {
                // A non-null result from getJournalInfo means the journalInfo field is set, so the
                // field passed next is not null.
                if (getJournalInfo() != null) {
                    DspJournalLogger.getInstance().logEvent(getContext(), journalInfo, "downloaded");
                }
            }

            @Override
            public void onDownloadFailure(String url, Exception e, int hashCode, DownloadInfo2 fileInfo) {

            }
        };
        AdUtils.downloadAndInstall(getContext(), url, callback);
    }

    /**
     * Drawable resource ids for the unchecked and checked check image.
     */
    public void setImageResourceId(int unselectedImageResId, int selectedImageResId) {
        this.unselectedImageResId = unselectedImageResId;
        this.selectedImageResId = selectedImageResId;
    }

    /**
     * Color resource ids, which the row resolves through getResources.
     */
    public void setTextColorResourceId(int checkedTextColor, int uncheckedTextColor) {
        this.checkedTextColor = checkedTextColor;
        this.uncheckedTextColor = uncheckedTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns the cached info, or null until a response has arrived; otherwise builds the info
     * once from the ad data.
     */
    private DSPJournalInfo getJournalInfo() {
        if (journalInfo != null) {
            return journalInfo;
        }
        if (entity == null) {
            return null;
        }
        int sid = entity.getData().getAd().getSid();
        int at = entity.getData().getAd().getAType();
        boolean isDefault = entity.getData().getAd().isIsDefault();
        // The policy id is read from preferences under "request" plus the slot id, defaulting to
        // an empty string.
        String policyId = DspPrefs.getString("request" + dspId, "");
        DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(getContext(), sid, policyId, isDefault, at);
        ArrayList<DSPEntity.DataBean.AD.ADInfo> adInfoList = entity.getData().getAd().getAdInfoList();
        // Creative details come only from the first ad info entry. They are skipped when the list
        // is empty or that first entry is null.
        if (adInfoList.size() > 0) {
            DSPEntity.DataBean.AD.ADInfo adInfo = adInfoList.get(0);
            if (adInfo != null) {
                builder.withCaid(adInfo.getActivityId()).withCost(adInfo.getCost()).withStid(adInfo.getStrategyId())
                        .withCid(adInfo.getCreativeId()).withStrategyType(adInfo.getStrategyType());
            }
        }
        if (entity.getData().getAd().getBindInstallAppInfos().size() > 0) {
            DSPEntity.DataBean.AD.BindInstallAppInfo bindInstallAppInfo =
                    (DSPEntity.DataBean.AD.BindInstallAppInfo) entity.getData().getAd()
                            .getBindInstallAppInfos().get(0);
            if (bindInstallAppInfo != null) {
                // The resource id comes from the first bind-install entry, the same one loadAd
                // shows.
                builder.withResourceId(bindInstallAppInfo.getResourceId());
            }
        }
        // The size is taken only if a row exists when the info is first built. Because the result
        // is cached, later size changes are not picked up.
        if (itemView != null) {
            DspSize dspSize = new DspSize(itemView.getWidth(), itemView.getHeight());
            builder.withSize(dspSize);
        }
        journalInfo = builder.build();
        return journalInfo;
    }
}
