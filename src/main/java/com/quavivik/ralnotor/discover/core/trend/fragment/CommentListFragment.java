package com.quavivik.ralnotor.discover.core.trend.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.quavivik.ralnotor.discover.core.common.LoadStatus;
import com.quavivik.ralnotor.discover.core.common.RefreshStatus;
import com.quavivik.ralnotor.discover.core.common.fragment.BaseContainerFragment;
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.CommentView;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.proto.ActivityDisposableKt;
import app.proto.CellClickHandler;
import app.proto.ClickSupport;
import app.proto.ContainerEngine;
import app.proto.DataCallback;
import app.proto.FloorCellSupport;
import app.proto.NavRepository;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

@Metadata(k = 1, mv = { 1, 1, 7 }, bv = { 1, 0, 2 }, d2 = { "Lcom/quavivik/ralnotor/discover/core/trend/fragment/CommentListFragment;", "Lcom/quavivik/ralnotor/discover/core/common/fragment/BaseContainerFragment;", "()V", "mFloorId", "", "mFloorType", "mPageStartNumber", "", "getTangramClickSupport", "Lcom/tmall/wireless/tangram/support/SimpleClickSupport;", "loadData", "", "refreshStatus", "Lcom/quavivik/ralnotor/discover/core/common/RefreshStatus;", "loadDataAfterViewCreate", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "registerSupportCardAndCell", "builder", "Lcom/tmall/wireless/tangram/TangramBuilder$InnerBuilder;", "Companion", "library_release" }, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00152\u00020\u0001:\u0001\u0015B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\b\u001a\u00020\tH\u0016J\u0010\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\rH\u0017J\b\u0010\u000e\u001a\u00020\u000bH\u0016J\u0012\u0010\u000f\u001a\u00020\u000b2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\u0010\u0010\u0012\u001a\u00020\u000b2\u0006\u0010\u0013\u001a\u00020\u0014H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016")
public final class CommentListFragment extends BaseContainerFragment
{
    private String mFloorId;
    private String mFloorType;
    private int mPageStartNumber;
    public static final Companion Companion;
    
    static {
        Companion = new Companion(null);
    }
    
    public CommentListFragment() {
        super();
        this.mFloorId = "";
        this.mFloorType = "";
    }
    
    @NotNull
    public static final /* synthetic */ String access$getMFloorId$p(final CommentListFragment commentListFragment) {
        return commentListFragment.mFloorId;
    }
    
    public static final /* synthetic */ void access$setMFloorType$p(final CommentListFragment commentListFragment, @NotNull final String mFloorType) {
        commentListFragment.mFloorType = mFloorType;
    }
    
    public static final /* synthetic */ void access$setMPageStartNumber$p(final CommentListFragment commentListFragment, final int mPageStartNumber) {
        commentListFragment.mPageStartNumber = mPageStartNumber;
    }
    
    public static final /* synthetic */ void access$setMFloorId$p(final CommentListFragment commentListFragment, @NotNull final String mFloorId) {
        commentListFragment.mFloorId = mFloorId;
    }
    
    public static final /* synthetic */ int access$getMPageStartNumber$p(final CommentListFragment commentListFragment) {
        return commentListFragment.mPageStartNumber;
    }
    
    @NotNull
    public static final /* synthetic */ String access$getMFloorType$p(final CommentListFragment commentListFragment) {
        return commentListFragment.mFloorType;
    }
    
    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        Object o;
        if (arguments == null || (o = arguments.getString("floorId")) == null) {
            o = "";
        }
        this.mFloorId = (String)o;
        final Bundle arguments2 = this.getArguments();
        Object o2;
        if (arguments2 == null || (o2 = arguments2.getString("floorType")) == null) {
            o2 = "";
        }
        this.mFloorType = (String)o2;
    }
    
    @NotNull
    @Override
    public CellClickHandler createEngineDelegate() {
        return new ClickSupport();
    }
    
    @Override
    @SuppressLint("CheckResult")
    public void onRefreshStatusChanged(@NotNull final RefreshStatus refreshStatus) {
        super.onRefreshStatusChanged(refreshStatus);
        this.setLoadStatus(LoadStatus.LOADING);
        ActivityDisposableKt.addDisposable(Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(@NotNull final ObservableEmitter emitter) {
                int start;
                switch (refreshStatus) {
                    case INIT: {
                        start = 0;
                        break;
                    }
                    case PULL_REFRESH: {
                        start = 0;
                        break;
                    }
                    case LOAD_MORE: {
                        start = CommentListFragment.access$getMPageStartNumber$p(CommentListFragment.this) + 20;
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                NavRepository.INSTANCE.getNavListContent(CommentListFragment.access$getMFloorId$p(CommentListFragment.this), start, "1", new DataCallback() {
                    @Override
                    public void onSuccess(final Object result, final boolean flag) {
                        this.handleResult((JSONObject)result, flag);
                    }
                    
                    public void handleResult(@NotNull final JSONObject result, final boolean flag) {
                        try {
                            final JSONArray items = result.optJSONObject("data").optJSONArray("items");
                            final JSONObject container = new JSONObject();
                            final String floorType = CommentListFragment.access$getMFloorType$p(CommentListFragment.this);
                            // cell type that every item of this floor is rendered with
                            Object cellType;
                            switch (floorType) {
                                case "1": {
                                    cellType = "6";
                                    break;
                                }
                                case "3": {
                                    cellType = 61;
                                    break;
                                }
                                default: {
                                    cellType = -1;
                                    break;
                                }
                            }
                            final int length = items.length();
                            for (int i = 0; i < length; i++) {
                                items.getJSONObject(i).put("type", cellType);
                            }
                            container.put("items", items);
                            container.put("type", "container-oneColumn");
                            final JSONObject page = new JSONObject();
                            page.put("nextPage", result.optJSONObject("data").optBoolean("nextPage"));
                            final JSONArray cards = new JSONArray();
                            cards.put(container);
                            page.put("cards", cards);
                            emitter.onNext(page);
                        }
                        catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }
                    
                    @Override
                    public void onError(@Nullable final Integer code, @Nullable final String message) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(message));
                        }
                    }
                    
                    // rethrows the original exception, checked ones included, without wrapping it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
                        throw (T)thrown;
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(final Object o) {
                this.handleResult((JSONObject)o);
            }
            
            public final void handleResult(final JSONObject jsonObject) {
                final boolean optBoolean = jsonObject.optBoolean("nextPage");
                if (!Intrinsics.areEqual((Object)refreshStatus, (Object)RefreshStatus.PULL_REFRESH) && !Intrinsics.areEqual((Object)refreshStatus, (Object)RefreshStatus.INIT)) {
                    CommentListFragment.access$setMPageStartNumber$p(CommentListFragment.this, CommentListFragment.access$getMPageStartNumber$p(CommentListFragment.this) + 20);
                    if (!optBoolean) {
                        CommentListFragment.this.updateFooterState();
                    }
                    else {
                        CommentListFragment.this.finishLoadmore(true);
                    }
                    CommentListFragment.this.getEngine().addItems(jsonObject.optJSONArray("cards"));
                }
                else {
                    CommentListFragment.access$setMPageStartNumber$p(CommentListFragment.this, 0);
                    CommentListFragment.this.finishRefresh(true);
                    CommentListFragment.this.getEngine().setData(jsonObject.optJSONArray("cards"));
                    CommentListFragment.this.getLoadingStatusLayout().showContent();
                    if (!optBoolean) {
                        CommentListFragment.this.updateFooterState();
                    }
                }
            }
        }, new Consumer() {
            @Override
            public void accept(final Object o) {
                this.handleError((Throwable)o);
            }
            
            public final void handleError(final Throwable t) {
                switch (refreshStatus) {
                    case INIT: {
                        CommentListFragment.this.getLoadingStatusLayout().showError();
                        break;
                    }
                    case PULL_REFRESH: {
                        CommentListFragment.this.finishRefresh(false);
                        break;
                    }
                    case LOAD_MORE: {
                        CommentListFragment.this.finishLoadmore(false);
                        break;
                    }
                }
            }
        }), this.getActivity());
    }
    
    @Override
    public void configureEngineBuilder(@NotNull final ContainerEngine.Builder builder) {
        builder.setCellSupport(new FloorCellSupport());
        builder.registerView(61, CommentView.class);
    }
    
    @Override
    public void loadData() {
        super.loadData();
        this.onRefreshStatusChanged(RefreshStatus.INIT);
    }
    
    @Metadata(k = 1, mv = { 1, 1, 7 }, bv = { 1, 0, 2 }, d2 = { "Lcom/quavivik/ralnotor/discover/core/trend/fragment/CommentListFragment$Companion;", "", "()V", "newInstance", "Lcom/quavivik/ralnotor/discover/core/trend/fragment/CommentListFragment;", "bundle", "Landroid/os/Bundle;", "library_release" }, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007")
    public static final class Companion
    {
        private Companion() {
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
        
        @NotNull
        public final CommentListFragment newInstance(@NotNull final Bundle bundle) {
            Log.d("TAG", "newInstance: " + bundle);
            final CommentListFragment commentListFragment = new CommentListFragment();
            commentListFragment.setArguments(bundle);
            return commentListFragment;
        }
    }
}
