/*
 * Base for panels of a live group room, each tagged with a ware type and a container view.
 * Messages posted to its handler reach dispatchMessage only while the fragment is still reachable
 * and attached to an activity. Tearing down the view marks the fragment closed and drops every
 * pending message.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class WareFragment extends BaseLiveFragment {
    public Type type;
    protected ViewGroup container;
    private String tag;
    protected Handler handler;
    protected int groupId;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

	public Type getType() {
		return type;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The group id arrives as a long and is narrowed to int; without arguments it stays 0.
            groupId = (int)bundle.getLong("extra_group_id");
        }
		handler = new WareHandler(this);
    }
    
    public static enum Type {
    	relay_video, file, desktop, ppt, white_board;;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	closed = true;
    	if (handler != null){
    		handler.removeCallbacksAndMessages(null);
    	}
    }
    
    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment in memory.
     */
    static class WareHandler extends Handler {
		private final WeakReference<WareFragment> fragmentRef;
		
		public WareHandler(WareFragment fragment) {
			fragmentRef = new WeakReference<WareFragment>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg) {
			WareFragment ref = fragmentRef.get();
			// Messages arriving after the fragment is collected or detached are dropped.
			if (ref != null && ref.getActivity() != null) {
				ref.dispatchMessage(msg);
			}
		}
	}
    
	/**
	 * 子类实现
	 */
	protected void dispatchMessage(Message msg) {
	}

	public String getWareTag() {
		return tag;
	}
	public void setWareTag(String tag) {
		this.tag = tag;
	}
	
	public abstract boolean isVideoBlocked();

	/** Set once the ware's view is torn down; the room then keeps its container hidden. */
	private boolean closed;

	public boolean isClosed() {
		return closed;
	}
}
