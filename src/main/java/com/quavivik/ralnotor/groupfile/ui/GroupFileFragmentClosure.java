/*
 * Loads one page of group files as an RxJava source. Subscribing calls GroupFileApi.searchFiles
 * with the fragment's businessId and pageSize plus this page and offset, and the callback turns
 * the response into emitter events. An empty response is emitted as is and completes. Otherwise
 * the items pass through two GroupFileFragment accessors, the list handed back by the second
 * replaces the response items, and the whole response is emitted. On an error the emitter fails
 * with an empty Throwable, and the code and message are left in the fragment's errorCode and
 * errorMessage.
 */
package com.quavivik.ralnotor.groupfile.ui;

import com.quavivik.ralnotor.groupfile.remote.model.GroupFileResult;
import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileItemVO;
import com.quavivik.ralnotor.http.model.BaseResponseData;

import java.util.List;

import app.proto.ResultCallback;
import io.reactivex.ObservableEmitter;
import app.proto.GroupFileApi;
import android.support.annotation.Nullable;
import io.reactivex.ObservableOnSubscribe;
import app.proto.RemoteServiceCallback;
import android.support.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the fragment and paging values fixed at construction, so every subscription repeats the
 * same request.
 */
class GroupFileFragmentClosure implements ObservableOnSubscribe<GroupFileResult> {
    final GroupFileFragment fragment;
    final int page;
    final long offset;

    GroupFileFragmentClosure(final GroupFileFragment fragment, final int page, final long offset) {
        this.fragment = fragment;
        this.page = page;
        this.offset = offset;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<GroupFileResult> emitter) throws Exception {
        GroupFileApi.searchFiles(fragment.businessId, "", 0, fragment.pageSize, page, offset, new RemoteServiceCallback() {
            public void handleResult(@NotNull final GroupFileResult data) {
                // Null data, null items or an empty list all end here, skipping both accessors and
                // the total report below.
                if (data.getData() == null || data.getData().getItems() == null || data.getData().getItems().size() == 0) {
                    emitter.onNext(data);
                    emitter.onComplete();
                } else {
                    final List<GroupFileItemVO> vos = data.getData().getItems();
                    // private helpers of GroupFileFragment are reached through its accessors
                    GroupFileFragment.access$14000(fragment, vos);
                    // The total goes to the listener only for the first page (page 0), and only
                    // when that page has items.
                    if (page == 0 && fragment.positionListener != null) {
                        fragment.positionListener.onPositionChanged(data.getData().getTotal());
                    }
                    // Emission waits for this callback, so subscribers receive the list
                    // access$12600 hands back rather than the raw one.
                    GroupFileFragment.access$12600(fragment, vos, new ResultCallback<List<GroupFileItemVO>>() {
                        @Override
                        public void onSuccess(List<GroupFileItemVO> items) {
                            deliverItems(items);
                        }

                        public void deliverItems(List<GroupFileItemVO> items) {
                            data.getData().setItems(items);
                            emitter.onNext(data);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(Integer code, String message) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable());
                                fragment.errorCode = code;
                                fragment.errorMessage = message;
                            }
                        }
                    });
                }
            }

            @Override
            public void onData(@NotNull BaseResponseData data) {
                // Responses arrive typed as BaseResponseData and are cast, so any other subtype
                // would throw ClassCastException here.
                handleResult((GroupFileResult) data);
            }

            @Override
            public boolean handleError(int code, @Nullable String message) {
                // Skipped once the subscriber has disposed, since RxJava would otherwise route the
                // error to its global error handler.
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                    fragment.errorCode = code;
                    fragment.errorMessage = message;
                }
                return false;
            }
        });
    }
}
