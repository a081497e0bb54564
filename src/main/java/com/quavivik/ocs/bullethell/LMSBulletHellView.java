/*
 * Shows bullet comments over content by fetching barrage data through BarrageApi, parsing it with
 * the Bilibili-format loader and preparing the danmaku surface with one shared DanmakuContext.
 * addBarrage then injects live comments at the view's current time. setUserId and setSort must be
 * called before loadBarrage, because the fetch reads sort and parseData reads userId. Every load
 * prepares the view, on failure with an empty parser, and parsedData keeps the latest result for
 * font scaling.
 */
package com.quavivik.ocs.bullethell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;

import com.quavivik.ocs.bullethell.constants.BulletHellSort;
import com.quavivik.ocs.bullethell.http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import app.proto.BarrageApi;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import app.proto.BarrageView;
import app.proto.Barrage;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import app.proto.Logger;
import app.proto.ResponseCallback2;

/**
 * 弹幕视图
 */

public class LMSBulletHellView extends DanmakuSurfaceView implements BarrageView {
    /**
     * Built once in initConfig, changed in place by the setters below and passed to every prepare
     * call.
     */
    private DanmakuContext danmakuConfig;
    /**
     * Replaced on each load, with an empty parser on failure. Until the first load finishes it is
     * null, and addBarrage leaves text size at the factory default.
     */
    private BaseDanmakuParser parsedData;
    private float speed = 1f;
    /**
     * Passed into every parser built in parseData.
     */
    private long userId;
    private BulletHellSort sort;

    public LMSBulletHellView(Context context) {
        this(context, null);
    }

    public LMSBulletHellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance runs initConfig.
     */
    public LMSBulletHellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //initialize configuration
        initConfig();
    }

    private void initConfig() {
        // Defaults: no merging, filling on, a shadow, scroll factor 1.5 and margin 20;
        // setScrollSpeedFactor and setMargin replace the last two.
        danmakuConfig = DanmakuContext.create();
        danmakuConfig
                .setMergingEnabled(false)
                .setFillEnabled(true)
                .setShadow(1, new float[]{2f, 1f, 1f, 255f})
                .setScrollSpeedFactor(1.5f)
                .setMargin(20);
        enableDanmakuDrawingCache(true);
        // The surface is placed above the window and made translucent, so only the comments cover
        // what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void init(String tenantId, String resourceId, long userId) {
        // This only forwards to BarrageApi; the view's own userId field is set separately by
        // setUserId.
        BarrageApi.init(tenantId, resourceId, userId);

    }

    public void setTypeFilter() {
        // The map holds only types 1 and 5, both mapped to true, and replaces the context's type
        // filter.
        Map<Integer, Boolean> typeFilter = new HashMap<>();
        typeFilter.put(1, true);
        typeFilter.put(5, true);
        danmakuConfig.setTypeFilter(typeFilter);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 设置弹幕的速度
     */
    public void setScrollSpeedFactor(float speedVal) {
        danmakuConfig.setScrollSpeedFactor(speedVal);
    }

    /**
     * 设置弹幕的顶部间隔
     */
    public void setMargin(int topMargin) {
        danmakuConfig.setMargin(topMargin);
    }


    @Override
    public void setCallback(final DrawHandler.Callback callback) {
        // Wraps the caller's callback so that a null callback is allowed; each event is forwarded
        // only when one is present.
        super.setCallback(new DrawHandler.Callback() {
            @Override
            public void onPrepared() {
                Logger.d("BulletHell prepared");
                if (callback != null) {
                    callback.onPrepared();
                }
            }

            @Override
            public void onMessage(DanmakuTimer message) {
                if (callback != null) {
                    callback.onMessage(message);
                }
            }

            @Override
            public void onAction(BaseDanmaku action) {
                if (callback != null) {
                    callback.onAction(action);
                }
            }

            @Override
            public void onFinished() {
                // Pausing comes before forwarding, so the view stops even without a callback.
                LMSBulletHellView.this.pause();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    @Override
    @Deprecated
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSort(BulletHellSort sort) {
        this.sort = sort;
    }

    @Override
    public void requestBarrage() {
        loadBarrage(null);
    }

    public void loadBarrage(final ResponseCallback2<String> callback) {
        // On success, response.data is encoded as UTF-8, parsed and prepared. Any exception,
        // including a null data field or one thrown by the caller's onSuccess, routes to this
        // onFailure with code -2. The caller's callback may therefore receive onFailure even after
        // onSuccess.
        BarrageApi.fetchBarrages(sort, new ResponseCallback2<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                super.onSuccess(response);
                try {
                    String data = response.data;
                    parsedData = parseData(new ByteArrayInputStream(data.getBytes("UTF-8")));
                    LMSBulletHellView.this.prepare(parsedData, danmakuConfig);
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-2, "failed to parse barrage data");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                Logger.e(message);
                // The cast selects the InputStream overload; null yields a parser with no
                // comments, so the view still gets prepared.
                parsedData = parseData((InputStream) null);
                LMSBulletHellView.this.prepare(parsedData, danmakuConfig);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    @Override
    public void addBarrage(Barrage barrage) {
        // Each live comment is created as type 1 from the shared context's factory.
        BaseDanmaku e = danmakuConfig.factory.createDanmaku(1, danmakuConfig);
        long now = getCurrentTime();
        // A zero appearance time means the view's current time.
        if (barrage.appearanceAt == 0) {
            barrage.appearanceAt = now;
        }
        if (barrage.createAt == 0) {
            barrage.appearanceAt = now;
        }
        // delay the barrage by 500ms
        e.setTime(barrage.appearanceAt + 500);
        e.content = barrage.content;
        // The text colour is fixed; barrage.color only chooses the border.
        e.textColor = Color.parseColor("#f1e83e");
        // bullet font size
        if (parsedData != null) {
            // Font size is the barrage's size times the parsed context's text scale; with no
            // parsed data yet it keeps the factory value.
            e.textSize = barrage.fontSize * parsedData.getContext().getScaleTextSize();
        }
        // set the bullet screen style
        e.mode = 1;
        e.border = true;
        // Colours compare as signed ints: opaque black 0xff000000 (-16777216) gets a white border,
        // while opaque red 0xffff0000 (-65536) is larger and gets a black one.
        e.borderColor = barrage.color <= 0xff000000 ? Color.WHITE : Color.BLACK;
        addDanmaku(e);
        Logger.d("BulletHell append:" + e.getDebugInfo());
    }

    public void setScaleTextSize(float scaleValue) {
        danmakuConfig.setScaleTextSize(scaleValue);
    }

    @Override
    public void addBarrages(List<Barrage> barrages) {
        // Comments are added one by one in list order.
        for (int i = 0; i < barrages.size(); i++) {
            addBarrage(barrages.get(i));
        }
    }

    @Override
    public void setMaxLine(int maxLine) {
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only type 1 receives a line limit; other types are not in the map.
        maxLinesPair.put(1, maxLine);
        // set the conditions for maximum allowed number of barrage
        danmakuConfig.setMaxLines(maxLinesPair);
    }

    /**
     * Parsing the barrage data then transferred to the barrager
     *
     * @param is input streaming
     * @return Returns the parsed barrage data
     */
    private BaseDanmakuParser parseData(InputStream is) {
        if (is == null) {
            // no data: use a parser with an empty list
            return new BaseDanmakuParser(userId) {
                @Override
                public IDanmakus getDanmakus() {
                    return parse();
                }

                @Override
                public Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        // Load errors are only printed; the parser is still built from whatever the loader
        // returns.
        ILoader loader = DanmakuLoaderFactory.create(
                DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(is);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser newData = new BaseDanmakuParser(userId);
        newData.setDanmakus(loader.getDanmakus());
        return newData;
    }

    /**
     * These lifecycle overrides add a log line after the superclass call.
     */
    @Override
    public void start() {
        super.start();
        Logger.d("BulletHell start");
    }

    @Override
    public void pause() {
        super.pause();
        Logger.d("BulletHell pause");

    }

    @Override
    public void seekTo(Long ms) {
        // The interface seek always keeps comments shown.
        seekToWithRedraw(ms, true);
    }

    public void seekToWithRedraw(Long ms, boolean showDanmu) {
        super.seekTo(ms);
        Logger.d("BulletHell seekTo:" + ms);
        //whether to set the barrage displayed
        if (!showDanmu) {
            // When comments should stay hidden, the pause is posted to the view's message queue
            // rather than run inline.
            this.post(new Runnable() {
                @Override
                public void run() {
                    LMSBulletHellView.this.pause();
                }
            });
        }
    }

    @Override
    public void stop() {
        super.stop();
        Logger.d("BulletHell stop");
    }

    @Override
    public void release() {
        super.release();
        Logger.d("BulletHell release");
    }

    @Override
    public void resume() {
        super.resume();
        Logger.d("BulletHell resume");
    }

}
