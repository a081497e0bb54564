/*
 * Adapter built on ZoneTopicAdapter2 with a fixed third argument of 1, mapping item types to view
 * types: 3 stays 3, 2 becomes 4, and anything else, including a null item, becomes 2.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicItemVO;

import java.util.List;

public class ZoneTopicAdapter extends ZoneTopicAdapter2 {

	public ZoneTopicAdapter(Context context, List<ZoneTopicItemVO> listData) {
		super(context, listData, 1);
	}

	@Override
	public int getItemViewType(int position) {
		final ZoneTopicItemVO itemVO = topics.get(position);
		
		if (itemVO != null && itemVO.getType() == 3) {
			return 3;
		} else if (itemVO != null && itemVO.getType() == 2) {
			return 4;
		} else {
			return 2;
		}
	}
}
