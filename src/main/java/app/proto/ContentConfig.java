/*
 * Holds the current lesson and a stack of visited stories, where the last StoryHistory is the
 * current story. startLesson resets the stack to the lesson's start story. pushHistory saves the
 * player's page and position into the current entry before adding the next one, and popHistory
 * drops the top. Story lookups for primary resources and pages read the current story from that
 * stack and the lesson's story map.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.PrimaryRes;
import com.quavivik.ocs.player.djinni.PrimaryResController;
import com.quavivik.ocs.playv5.model.StoryHistory;

import java.util.ArrayList;
import java.util.List;

public class ContentConfig {

	private static ContentConfig instance;
	private LessonInfo lessonInfo;
	
	private String startStoryId;
	
	private List<StoryHistory> storyHistories = new ArrayList<>();
	
	private ContentConfig() {
	}

	public static ContentConfig getInstance() {
		if (instance == null) {
			instance = new ContentConfig();
		}
		return instance;
	}
	
	public void startLesson(LessonInfo lessonInfo) {
		if (storyHistories == null) {
			storyHistories = new ArrayList<StoryHistory>();
		}
		
		this.lessonInfo = lessonInfo;
		this.startStoryId = this.lessonInfo.getStartStoryId();
		storyHistories.clear();
		// The start story begins at page 0, time 0; the stack is empty here, so nothing is saved
		// first.
		pushHistory(startStoryId, 0, 0);
	}
	
	/** 获取当前story的primaryList数据 */
	public List<PrimaryRes>  getPrimaryResList(){
		List<PrimaryRes> primaryResList = null;
		
		StoryHistory history = getCurrentHistory();
		if (history != null) {
			String storyId = history.storyId;
            // Needs lessonInfo from startLesson; null is returned when there is no history or the
            // story is absent from the map.
            if(lessonInfo.getStoryInfoMap() != null && lessonInfo.getStoryInfoMap().get(storyId) != null){
                primaryResList = lessonInfo.getStoryInfoMap().get(storyId).getPrimaryList();
			}
		}
		return primaryResList;
	}
	
	public boolean hasVisibleNonFullscreenController() {
		boolean flag = false;
		List<PrimaryRes> primaryResList = getPrimaryResList();
        if (primaryResList != null && primaryResList.size() > 0) {
			for (PrimaryRes primaryRes : primaryResList) {
				List<PrimaryResController> ctrlList = primaryRes.getControllerList();
				if (ctrlList != null && ctrlList.size() > 0) {
					for (int i = 0; i < ctrlList.size(); i++) {
						PrimaryResController ctrl = ctrlList.get(i);
						// Stops at the first visible, non-fullscreen controller; the outer loop
						// breaks on flag too.
						if (ctrl.getVisible() && !ctrl.getFullscreen()) {
							flag = true;
							break;
						}
					}
				}
				
				if (flag) {
					break;
				}
			}
			
		}
		return flag;
	}

	public List<PageInfo> getPageList2() {
		List<PageInfo> pageInfos = null;
		
		StoryHistory history = getCurrentHistory();
		if (history != null) {
			String storyId = history.storyId;
            if(lessonInfo.getStoryInfoMap() != null && lessonInfo.getStoryInfoMap().get(storyId) != null){
				pageInfos = lessonInfo.getStoryInfoMap().get(storyId).getPageList();
			}
		}
		return pageInfos;
	}

	public StoryHistory getCurrentHistory() {
		StoryHistory h = null;
		if (getHistoryCount() > 0) {
			h = storyHistories.get(storyHistories.size() - 1);
		}
		return h;
	}
	
	/**
	 * 用传入的列表替换当前history
	 * @param histories
	 */
	public void setStoryHistories(List<StoryHistory> histories) {
		// Passing the live list itself would empty it through clear before addAll, so that case
		// returns early.
		if (histories == storyHistories) {
			return;
		}
		storyHistories.clear();
		storyHistories.addAll(histories);
	}
	
	public List<StoryHistory> getStoryHistoriesWithPage() {
		StoryHistory h = getCurrentHistory();
		if (h != null) {
			// Stores the player's page index into the top entry, then returns the live list, not a
			// copy.
			h.pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
		}
		return storyHistories;
	}

	public int getHistoryCount() {
		int count = 0;
		if (storyHistories != null) {
			count = storyHistories.size();
		}
		return count;
	}
	
	public void pushHistory(final String storyId, final int pageIdx, final long time) {
		if (getCurrentHistory() != null) {
			StoryHistory h = getCurrentHistory();
			// The outgoing story keeps the page and player position at the moment of leaving it.
			h.pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
			h.time = PlayerController2.getInstance().getCurrentPosition();
		}
		
		StoryHistory h = new StoryHistory(storyId, pageIdx, time);
		storyHistories.add(h);
	}
	
	public void popHistory() {
		if (getHistoryCount() > 0) {
			storyHistories.remove(storyHistories.size() - 1);
		}
	}
}
