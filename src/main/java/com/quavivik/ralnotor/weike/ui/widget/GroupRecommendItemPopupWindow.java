/*
 * Shows one recommended group's avatar, name and formatted id in a popup below an anchor view, and
 * hands that group back when the popup is tapped. show() stores the group and fills the views, and
 * onClick reports the stored group to the listener, then closes the popup.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.GroupBaseInfoVo;
import com.quavivik.ralnotor.weike.R;

import app.proto.ImageViewExtKt;

/**
 * 创建微课时，推荐直播间时点击的item的点击窗口
 */

public class GroupRecommendItemPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 当前item对应的直播间信息
     */
    private GroupBaseInfoVo groupInfo;

    /**
     * 点击监听
     */
    private OnGroupSelectListener listener;

    private TextView nameView;
    private TextView idView;
    private ImageView avatarView;
    private Context context;

    public GroupRecommendItemPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.cc_weike_popwindow_group, null);
        avatarView = (ImageView) view.findViewById((R.id.group_avatar));
        nameView = (TextView) view.findViewById((R.id.group_name));
        idView = (TextView) view.findViewById((R.id.group_id));

        setContentView(view);
        // A fully transparent background drawable is set, so only the layout's own look shows,
        // while setOutsideTouchable lets touches outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // The whole inflated root is clickable, so a tap anywhere on the popup selects the group.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener a tap neither reports nor closes the popup.
        if (listener != null) {
            listener.onGroupSelected(groupInfo);
            dismiss();
        }
    }

    public void show(GroupBaseInfoVo recommendGroupInfo, View anchorView) {
        // A null group leaves the previous content and the popup is not shown.
        if (recommendGroupInfo != null) {
            groupInfo = recommendGroupInfo;
            ImageViewExtKt.loadImage(avatarView, recommendGroupInfo.getAvatar());
            nameView.setText(recommendGroupInfo.getGroupName());
            idView.setText(context.getString(R.string.cc_weike_group_id_format, recommendGroupInfo.getGroupId()));
            showAsDropDown(anchorView);
        }
    }

    public void setOnGroupSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    public interface OnGroupSelectListener {
        void onGroupSelected(GroupBaseInfoVo groupVo);
    }
}
