/*
 * Shows a group whiteboard and lets the local user draw on it. subscribeNotify registers one
 * callback per group that applies page and element changes to groupView, or hands element changes
 * to the WhiteboardSession while an editing session is active. A paused flag drops most
 * notifications until RESUME arrives. When a page is selected, its elements are requested only the
 * first time, tracked in drawnElementIds. Local strokes committed in drawView go into the session,
 * and its syncer pushes adds and deletes to the group info service. setEditMode opens and closes
 * that session, and undo/canUndo query it for the current page.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.logic.object.TGroupWBDrawInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBNotify;
import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBElementVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.WBGroupView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.WBHolderView;
import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBDrawView;
import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBPaintMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.ItemEventListener;
import app.proto.Logger4;
import app.proto.MediaActivityHolder;
import app.proto.PlayerControlCallback;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.StrokeData;
import app.proto.TickListener;
import app.proto.WareActionListener;
import app.proto.WhiteboardController;
import app.proto.WhiteboardSession;
import app.proto.ServiceManager;
import app.proto.WhiteboardJsonConverter;
import app.proto.Logger4;

public class WhiteBoardFragment extends WareFragment implements WBGroupView.WhiteBoardListener, WhiteboardController, ItemEventListener {
  /**
   * Log tag used by the notification handler and by the syncer's push logging.
   */
  private final String tag2 = "WhiteBoardFragment";

  private WBGroupView groupView;
  private TextView pagerTextView;
  private WBDrawView drawView;

  private WBHolderView laserPenView;

  private TickListener hostListener;
  private PlayerControlCallback editorListener ;
  private WareActionListener wareListener;

  /**
   * Shared by the notification handler, the draw listener, undo and setEditMode. isInSession()
   * decides whether incoming element changes go into the session or straight onto groupView.
   */
  private WhiteboardSession elementEditor = new WhiteboardSession();
  /**
   * Set by PAUSE and cleared by RESUME. While true, every notification type except PAUSE and
   * RESUME is ignored, except that START still clears drawnElementIds and all pages before it
   * checks this flag.
   */
  private boolean paused = false;

  //当前白板页id，收到关播时为-1
  private int currentWbId = -1;

  /**
   * Holds the page ids passed to onWbPageSelected whose elements were already requested. It is
   * cleared on START, onItemEvent and onDestroyView so those pages get requested again.
   */
  private Set<Integer> drawnElementIds = new HashSet<>();

  private View rootView;
  private CountDownTimer pagerHideTimer;

  /**
   * Sets the inherited type field so the base fragment knows this is the whiteboard kind.
   */
  public WhiteBoardFragment(){
    type = WareFragment.Type.white_board;
  }

  /**
   * 绑定回调所需要的监听器，并非所有监听器都必须实现，调用者可向下转型使用
   */
  public void bindListeners(TickListener host, PlayerControlCallback editor, WareActionListener ware) {
    // Any listener may be null. onTap, the START, RESPONSE and STOP handlers check hostListener or
    // wareListener for null before calling it.
    this.hostListener = host;
    this.editorListener = editor;
    this.wareListener = ware;
  }

  /**
   * Called from onDestroyView so callbacks stop reaching the host once the view is gone.
   */
  public void unbindListeners(){
    hostListener = null;
    editorListener = null;
    wareListener = null;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The root view is inflated only once and reused when the view is recreated.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.live_frag_white_board, container, false);
    }

    // A reused root may still be attached to the previous container, and returning a view that
    // already has a parent makes the framework throw IllegalStateException, so it is detached
    // first.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }

    // Runs on every onCreateView, so the view lookups, view listeners and the notification
    // subscription are set up again on the retained views.
    initViews(rootView);
    subscribeNotify();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Clears page tracking and drawn content, then drops the subscription and the host listeners.
    // It also removes the view listeners so the retained views no longer call back into this
    // fragment.
    drawnElementIds.clear();
    groupView.clearAll();
    unsubscribeNotify();
    unbindListeners();
    startPagerHideTimer();
    if (laserPenView != null) {
      laserPenView.destroyPainter();
    }
    groupView.setWhiteBoarListener(null);
    drawView.setOnDrawListener(null);
    super.onDestroyView();
  }

  /**
   * Resets the board for a new item: any text edit in progress is finished and session state
   * cleared, pages are emptied, and the notification subscription is dropped and registered again.
   */
  @Override public void onItemEvent(MediaActivityHolder holder) {
    if (elementEditor.isInSession()) {
      drawView.finishTextEdit();
      elementEditor.clearStates();
    }
    groupView.clearAll();
    drawnElementIds.clear();
    unsubscribeNotify();
    subscribeNotify();

    // Each link of the chain is null-checked. Demonstration info is requested only when
    // getWhiteBoard() is non-zero.
    if (holder.getActivityInfo() != null && holder.getActivityInfo().getUserIds() != null && holder.getActivityInfo().getUserIds().getWhiteBoard() != 0){
      Logger4.d("Optimize","request white board info...");
      ServiceManager.getInstance().getGroupInfoService().requestWbDemonstrate(groupId);
    }
  }

  @Override
  public boolean isVideoBlocked() {
    // The video counts as blocked only while groupView holds no pages at all.
    return groupView.getTotalWbCount() == 0;
  }

  @Override
  public void onWbPageSelected(int position, int wbId, int totalCount) {
    // position is zero-based, so position 0 of 3 pages shows "1/3".
    pagerTextView.setText(String.format("%d/%d", (position + 1), totalCount));
    pagerTextView.setVisibility(View.VISIBLE);
    // Restarting the timer means the label disappears 2 seconds after the last page change, not
    // the first.
    startPagerHideTimer();
    laserPenView.clear();
    Logger4.d("DDD_FFF", "onPageChanged：groupId = "+groupId+", wbId ="+wbId);

    //每个白板页只通知一次
    if(!drawnElementIds.contains(wbId)) {
      drawnElementIds.add(wbId);
      ServiceManager.getInstance().getGroupInfoService().requestWbElement(groupId, wbId);
    }

  }

  @Override
  public void onTap() {
    if (hostListener != null) {
      hostListener.onTick2();
    }
  }

  @Override
  public void onCanvasSizeChanged(int width, int height) {
    // Both overlay views are sized to match the canvas, so drawing and laser coordinates line up
    // with the board.
    resizeDrawView(width, height);
    resizeLaserPenView(width, height);
  }

  /**
   * 初始化components
   * @param rootView rootView
   */
  private void initViews(View rootView) {
    groupView = (WBGroupView) rootView.findViewById(R.id.whiteBoard);
    laserPenView = (WBHolderView) rootView.findViewById(R.id.laserPenView);
    laserPenView.initPainter(null);
    pagerTextView = (TextView) rootView.findViewById(R.id.pagerTextView);
    drawView  = (WBDrawView) rootView.findViewById(R.id.drawView);
    groupView.setWhiteBoarListener(this);
    // Entering a stroke turns on full screen, and cancelling or committing turns it off. Text mode
    // additionally calls onPause2 at start (only in session), onStop3 on cancel and onStart3 on
    // commit.
    drawView.setOnDrawListener(new WBDrawView.OnDrawListener() {
      @Override public void onStart(WBPaintMode mode) {
        editorListener.onFullScreen(true);

        if ((elementEditor.isInSession()) && mode == WBPaintMode.TEXT) {
          editorListener.onPause2();
        }
      }

      @Override public void onCancel(WBPaintMode mode) {
        editorListener.onFullScreen(false);

        if (mode == WBPaintMode.TEXT) {
          editorListener.onStop3();
        }
      }

      @Override public void onCommit(WBPaintMode mode, int index, int groupId, StrokeData element) {
        editorListener.onFullScreen(false);

        if (mode == WBPaintMode.TEXT) {
          editorListener.onStart3();
        }

        //若处于编辑模式，则只提交有效的元素
        if (elementEditor.isInSession() && (element != null) && element.isValid()) {
          elementEditor.addElement(groupView.getCurrentWbId(), WhiteboardJsonConverter.toJsonString(index, groupId, element));
        }
      }

      @Override
      public void onTextChanged(String text) {
        editorListener.onTitle(text);
      }

      @Override
      public void onClear() {
      }
    });
  }

  private void resizeLaserPenView(final int width, final int height) {
    // The view is hidden while it is resized. updateRange applies immediately, but the layout
    // params are set in a posted runnable that runs on a later pass of the UI thread, after which
    // the view is shown again.
    laserPenView.setVisibility(View.INVISIBLE);
    laserPenView.updateRange(width, height);
    laserPenView.post(new Runnable() {
      @Override
      public void run() {
        // The cast requires the view's parent to be a RelativeLayout; any other layout params
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) laserPenView.getLayoutParams();
        params.width = width;
        params.height = height;
        laserPenView.setLayoutParams(params);
        laserPenView.setVisibility(View.VISIBLE);
      }
    });
  }
  /**
   * 调整画板大小，使得宽，高与传入参数一致
   */
  private void resizeDrawView(final int width, final int height) {
    // Same hide, post and show sequence as the laser view, but without an updateRange step.
    drawView.setVisibility(View.INVISIBLE);
    drawView.post(new Runnable() {
      @Override
      public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
        params.width = width;
        params.height = height;
        drawView.setLayoutParams(params);
        drawView.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * 订阅白板通知，对之后的notify进行响应
   */
  private void subscribeNotify() {
    // Each notification object is cast to TGroupWBNotify and dispatched on its type.
    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestWbNotify(groupId, new Callback3() {
      @Override
      public void onResult(Object object) {
        handleNotify((TGroupWBNotify) object);
      }

      public void handleNotify(TGroupWBNotify notify) {

        switch (notify.getNotifyType()) {
          //增加元素
          case ADD_ELEMENT:
            if (paused) {
              break;
            } else {
              WBElementVo element = notify.getWBElementVo();
              // During a session the element is saved into the session instead of being drawn
              // directly.
              if (elementEditor.isInSession()) {
                elementEditor.saveElement(notify.getWbId(), element.getElementId(), element.getElementContent());
              } else {
                groupView.addWbElement(notify.getWbId(), element.getElementId(), element.getElementContent());
              }

              Logger4.d(tag2, "add element : " + element.getElementId() + " which json is :" + element.getElementContent() + " in wb : " + notify.getWbId());
            }
            break;
          //清空元素
          case CLEAR_ELEMENT:
            if (paused) {
              break;
            } else {
              // Text being edited is finished before the session drops that page's elements.
              if (elementEditor.isInSession()) {
                drawView.finishTextEdit();
                elementEditor.clearElements(notify.getWbId());
              } else {
                groupView.clearWbElements(notify.getWbId());
              }
            }
            break;
          //删除元素
          case DEL_ELEMENT:
            if (paused) {
              break;
            } else {
              if (elementEditor.isInSession()) {
                elementEditor.deleteElement(notify.getWbId(), notify.getWBElementVo().getElementId());
              } else {
                groupView.removeWbElement(notify.getWbId(), notify.getWBElementVo().getElementId());
              }
            }
            break;
          //开始白板
          case START:
            // This happens before the paused check, so a START while paused still empties the
            // board.
            drawnElementIds.clear();
            groupView.clearAll();
            if (paused) {
              break;
            } else {
              if (elementEditor.isInSession()) {
                drawView.setVisibility(View.VISIBLE);
              }
              currentWbId = notify.getWbId();
              groupView.addWb(notify.getWbId());
              groupView.setCurrentWbId(notify.getWbId());
              if (wareListener != null) {
                wareListener.onWareClick(Type.white_board, null);
              }
            }
            break;
          case RESPONSE:
            // Nothing happens unless wareListener is bound. The page list is seeded only when
            // groupView is empty, so existing pages are not replaced, but onWareClick fires either
            // way.
            if (!paused && wareListener != null) {
              if (groupView.getTotalWbCount() == 0) {
                groupView.addWbIds(notify.getWbIds());
                currentWbId = notify.getWbId();
                groupView.setCurrentWbId(notify.getWbId());
              }
              wareListener.onWareClick(Type.white_board, null);
            }
            break;
          case ADD_PAGE:
            if (paused) {
              break;
            } else {
              if (elementEditor.isInSession()) {
                drawView.finishTextEdit();
              }
              // The new page goes after getAddAfterWbId(), then the view turns to getTurnToWBId(),
              // which may differ from the inserted page.
              groupView.insertWbAfter(notify.getWbId(), notify.getAddAfterWbId());
              currentWbId = notify.getTurnToWBId();
              groupView.setCurrentWbId(notify.getTurnToWBId());
            }
            break;
          //删除页
          case DEL_PAGE:
            if (paused) {
              break;
            } else {
              // The page is removed and the view switched before that page's elements are cleared
              // from the session or from groupView.
              groupView.removeWb(notify.getWbId());
              currentWbId = notify.getTurnToWBId();
              groupView.setCurrentWbId(notify.getTurnToWBId());
              if (elementEditor.isInSession()) {
                drawView.finishTextEdit();
                elementEditor.clearElements(notify.getWbId());
              } else {
                groupView.clearWbElements(notify.getWbId());
              }
            }
            break;
          //翻页
          case TURN_PAGE:
            if (paused) {
              break;
            } else {
              currentWbId = notify.getWbId();
              if (elementEditor.isInSession()) {
                drawView.finishTextEdit();
              }
              groupView.setCurrentWbId(notify.getWbId());
            }
            break;
          //关播
          case STOP:
            if (!paused) {
              // -1 marks that no broadcast is live, so setEditMode will not restore a page.
              currentWbId = -1;
              if (elementEditor.isInSession()) {
                drawView.finishTextEdit();
                drawView.setVisibility(View.INVISIBLE);
                elementEditor.clearStates();
              }
              if (wareListener != null) {
                wareListener.onWareUpdate(Type.white_board, null);
              }
            }
            break;
          //暂停
          case PAUSE:
            // PAUSE and RESUME are always handled, even while paused.
            paused = true;
            break;
          //继续
          case RESUME:
            paused = false;
            break;

          case UPDATE_LASER:
            // Laser points are drawn only when they belong to the page currently shown.
            if (!paused && notify.getWbId() == groupView.getCurrentWbId()) {
              laserPenView.addElement(notify.getWBElementVo().getElementId(), notify.getWBElementVo().getElementContent());
            }
            break;
        }
      }
    });
  }

  /**
   * 取消订阅
   */
  private void unsubscribeNotify() {
    // Calls onSilentReset for this group. onItemEvent pairs it with subscribeNotify to renew the
    // subscription.
    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onSilentReset(groupId);
  }

  /**
   * Edit mode is turned on whatever enabled is. enabled only decides whether the ids of elements
   * the user already drew are fetched; on success they are passed to confirmIds if the session is
   * still active, and a null list is only logged.
   */
  @Override public void setDrawingEnabled(boolean enabled) {
    setEditMode(true);
    final ResultCallback rc = new ResultCallback() {
      @Override
      public void onSuccess(Object object) {
        handleDrawnIds((List<Integer>) object);
      }

      @Override
      public void onFailure(Integer resultCode, String resultMessage) {
        Logger4.e("请求在写画绘画中，用户已经绘制的elementId列表 失败");
      }

      public void handleDrawnIds(List<Integer> drawnIds) {
        if (drawnIds != null) {
          Logger4.e("请求在写画绘画中，用户已经绘制的elementId列表个数为" + drawnIds.size());
          if (elementEditor.isInSession()) {
            elementEditor.confirmIds(drawnIds);
          }
        } else {
          Logger4.e("请求在写画绘画中，用户已经绘制的elementId列表为空");
        }
      }

    };

    if (enabled) {
      ServiceManager.getInstance().getGroupInfoService().requestWbElementIds(groupId,CallbackWrapper.wrap(rc));
    }
  }

  @Override public void redo() {
    // Leaves edit mode through setEditMode(false).
    setEditMode(false);
  }

  @Override
  public void setColor(int color) {
    // The same color is applied to both the paint and the dash.
    drawView.setPaintColor(color);
    drawView.setDashColor(color);
  }

  @Override
  public void setFontSize(float fontSize) {
    drawView.setStrokeWidth(fontSize);
  }

  @Override
  public void setPaintMode(WBPaintMode mode) {
    drawView.setPaintMode(mode);
  }

  @Override
  public void setStrokeWidth(float width) {
    drawView.setTextSize(width);
  }

  @Override
  public void undo() {
    // Removes an element only when the session allows it for the page currently shown, using the
    // same check as canUndo.
    if (elementEditor.canRemoveElement(groupView.getCurrentWbId())) {
      elementEditor.removeElement(groupView.getCurrentWbId());
    }
  }

  @Override
  public void setText(String text) {
    drawView.updateText(text);
  }

  @Override
  public void clear() {
    drawView.clear();
  }

  @Override
  public void commit() {
    // Committing means finishing the text edit in progress, which reaches the draw listener's
    // onCommit.
    drawView.finishTextEdit();
  }

  @Override
  public boolean canUndo() {
    return elementEditor.canRemoveElement(groupView.getCurrentWbId());
  }

  /**
   * 控制编辑模式的开启或关闭
   * @param on 是否开启编辑模式
   */
  private void setEditMode(boolean on) {
    drawView.setEditable(on);
    if (on) {
      // Before editing starts, the view returns to the last page announced by a notification,
      // unless STOP has reset it to -1.
      if (currentWbId != -1) {
        groupView.setCurrentWbId(currentWbId);
      }

      drawView.setVisibility(View.VISIBLE);
      //初始化白板编辑者
      elementEditor.setCacheVo(groupView.getCacheVo());
      elementEditor.setSyncer(new WhiteboardSession.WhiteboardSyncer() {
        @Override
        public void pushDelete(final int wbId, final int elementId, final WhiteboardSession.ElementOperationListener listener) {
          Logger4.d(tag2, "删除元素: wbId = "+wbId+" ,elementId = "+elementId);
          final ResultCallback rc = new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
              handleDeleted((TGroupWBDrawInfo) object);
            }

            // On a failed delete the element is reported as skipped, using the requested ids.
            @Override
            public void onFailure(Integer resultCode, String resultMessage) {
              listener.onSkipped(wbId, elementId);
            }

            public void handleDeleted(TGroupWBDrawInfo vo) {
              // On success the ids returned by the service are reported, not the ones requested.
              listener.onDeleted(vo.getWbId(), vo.getElementId());
            }
          };

          ServiceManager.getInstance().getGroupInfoService().requestWbDelElement(groupId, wbId, elementId,CallbackWrapper.wrap(rc));

        }

        @Override
        public void pushElement(final int wbId, final int localId, String content, final WhiteboardSession.UpdateCallback callback) {
          Logger4.d(tag2, "添加元素: wbId = "+wbId+"localId = "+localId+", content = "+content);

          final ResultCallback rc = new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
              handleAdded((TGroupWBDrawInfo) object);
            }

            @Override
            public void onFailure(Integer integer, String s) {
              callback.onAccepted(wbId, localId);
            }

            public void handleAdded(TGroupWBDrawInfo vo) {
              callback.onConflict(vo.getWbId(), vo.getElementId());
            }
          };

          ServiceManager.getInstance().getGroupInfoService().requestWbAddElement(groupId, wbId, content,CallbackWrapper.wrap(rc));
        }
      });
      // The session starts only after its cache and syncer are set.
      elementEditor.startSession();
    } else {
      // Text in progress is finished before the draw view is hidden and the session ends.
      drawView.finishTextEdit();
      drawView.setVisibility(View.INVISIBLE);
      elementEditor.endSession();
    }
  }

  /**
   * 启动计时器，计时结束后隐藏
   */
  private void startPagerHideTimer() {
    // Any previous timer is cancelled first, so only one is ever pending. It runs 2000 ms with 500
    // ms ticks, and onTick does nothing.
    cancelPagerHideTimer();
    pagerHideTimer = new CountDownTimer(2000, 500) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        // Clearing the text and using GONE hides the page label until the next page selection
        // shows it again.
        pagerTextView.setText("");
        pagerTextView.setVisibility(View.GONE);
      }
    };
    pagerHideTimer.start();
  }

  /**
   * 取消当前计时器
   */
  private void cancelPagerHideTimer() {
    // Setting the field to null lets startPagerHideTimer create a fresh timer each time.
    if (pagerHideTimer != null) {
      pagerHideTimer.cancel();
      pagerHideTimer = null;
    }
  }

}
