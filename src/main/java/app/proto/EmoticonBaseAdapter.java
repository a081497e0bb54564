/*
 * Grid adapter for one emoticon page. The constructor copies the page's items, then pads them with
 * null slots and places the delete and setting buttons, so each position maps to an item kind by
 * index alone. getView recycles item views through a Companion holder kept in the view tag. It
 * wires a click that reports the item and its action type to the EmoticonClickListener, passes
 * binding to an optional EmoticonItemRenderer, and then sizes the row height. The sizing fields
 * are read on each layout, so the setters take effect on the next getView call.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.emoticon.core.R;
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageEntity;
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonAdapterItemType;
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType;

import java.util.ArrayList;

/**
 * 表情基础适配器，可用于发表情窗口中的各分组列表（如表情、文字、贴纸列表）
 */
public class EmoticonBaseAdapter<T> extends BaseAdapter {

    /**
     * Supplies the emoticon list, the row and column counts, the delete-button mode and whether a
     * setting button is shown; it is read again on every click and bind.
     */
    protected EmoticonPageEntity pageEntity;

    protected EmoticonClickListener clickListener;

    //数据集(元素可以是表情、表情文本等)
    protected ArrayList<T> items = new ArrayList<T>();

    /** 表情项最大高度相对表情图尺寸的倍数 */
    protected double ratio;
    /** 表情项最大高度 */
    protected int maxItemHeight;
    /** 表情项最小高度 */
    protected int minItemHeight;
    /** 表情图尺寸 */
    protected int itemSize;
    /** 表情图默认尺寸 */
    protected final int defaultItemSize;
    /** 删除按钮位置（为-1表示无此按钮） */
    protected int deleteButtonPosition;

    /** 列数 */
    protected final int columnCount = 2;

    protected LayoutInflater inflater;
    protected Context context;

    /**
     * When null, bindItem only installs the long-click listener and leaves the item views as
     * inflated.
     */
    protected EmoticonItemRenderer itemBinder;

    public EmoticonBaseAdapter(Context context, EmoticonPageEntity pageEntity,
                        EmoticonClickListener clickListener){

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageEntity = pageEntity;
        this.clickListener = clickListener;

        this.ratio = 2.0;//最大高度为表情图尺寸的2倍
        deleteButtonPosition = -1;
        defaultItemSize = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_default);
        itemSize = defaultItemSize;

        // If the list cannot be added (a null list makes addAll throw), the exception is printed
        // and items stays empty, but the padding and buttons below are still applied.
        try{
            items.addAll(pageEntity.getEmoticonList());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Order matters: delete placement runs first, and addSettingItem then shifts it by one.
        // Example: FOLLOW with 5 emoticons puts delete at 5; a setting item at 0 moves it to 6,
        // for 7 slots in total.
        applyDelBtnStatus(pageEntity);
        addSettingItem(pageEntity);
    }

    private void applyDelBtnStatus(EmoticonPageEntity pageEntity) {
        EmoticonPageEntity.DelBtnStatus delBtnStatus = pageEntity.getDelBtnStatus();

        // GONE only pads with nulls up to row * column and sets no delete position; for example, 3
        // rows by 7 columns with 18 emoticons adds 3 null slots.
        if (EmoticonPageEntity.DelBtnStatus.GONE.equals(delBtnStatus)) {//无删除按钮

            int size = pageEntity.getRow() * pageEntity.getColumn();
            while(getCount() < size){
                items.add(null);
            }
        } else if (EmoticonPageEntity.DelBtnStatus.FOLLOW.equals(delBtnStatus)) {//跟随
            // FOLLOW appends one slot directly after the last emoticon and does not pad the page.
            deleteButtonPosition = getCount();
            items.add(null);
        } else if (EmoticonPageEntity.DelBtnStatus.LAST.equals(delBtnStatus)) {//末尾
            // LAST pads to row * column and puts delete in the final slot: 20 emoticons on a 3 by
            // 7 page get one added null at index 20, which becomes the delete position.
            int size = pageEntity.getRow() * pageEntity.getColumn();
            while(getCount() < size){
                items.add(null);
            }
            deleteButtonPosition = getCount() -1;
        }
    }

    //在开头插入一个空元素（一般该元素在使用时会被显示为设置按钮）
    private void addSettingItem(EmoticonPageEntity pageEntity) {
        // The setting slot is inserted after padding, so with GONE or LAST the page ends up with
        // row * column + 1 slots.
        if(pageEntity.isShowSetting()){
            items.add(0, null);
            // Only an assigned delete position is shifted; -1 stays -1.
            if (deleteButtonPosition >= 0) {
                deleteButtonPosition++;
            }
        }
    }

    /** 该项是否可点击 */
    protected boolean isItemEnabled(int position){
        // Null slots that are neither delete nor setting are padding, and getView disables them.
        return getItem(position) != null
               || position == deleteButtonPosition
               || pageEntity.isShowSetting() && position == 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to recycle; the holder travels in the
        // view tag, so a reused view skips the findViewById lookups.
        Companion holder = null;
        View result = null;
        if (convertView == null) {
            holder = new Companion();
            result = inflater.inflate(R.layout.cc_emoticon_item_emoticon, null);
            holder.itemView = result;
            holder.rootLayout = (LinearLayout) result.findViewById(R.id.ly_root);
            holder.emoticonImage = (ImageView) result.findViewById(R.id.iv_emoticon);
            result.setTag(holder);
        } else {
            holder = (Companion) convertView.getTag();
            result = convertView;
        }
        // The listener is replaced on each call because a recycled view may now show a different
        // position; the click captures this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){

                    // Delete is checked before setting, so a delete position of 0 on a page with a
                    // setting button reports DELETE. Both button kinds pass their null slot item
                    // to the listener.
                    EmoticonClickActionType actionType = EmoticonClickActionType.EMOTICON;
                    //删除按钮
                    if(position == deleteButtonPosition){
                        actionType = EmoticonClickActionType.DELETE;
                    //设置按钮
                    }else if(pageEntity.isShowSetting() && position == 0){
                        actionType = EmoticonClickActionType.SETTING;
                    }
                    clickListener.onEmoticonClick(items.get(position), actionType);
                }
            }
        });

        // Padding slots stay visible but disabled, so their click listener does not fire.
        holder.itemView.setEnabled(isItemEnabled(position));
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Binding runs before layoutItem, so the height that layoutItem sets replaces any layout
        // params a binder put on rootLayout.
        bindItem(position, parent, holder);
        layoutItem(holder, parent);
        return result;
    }

    protected void bindItem(final int position, ViewGroup parent, Companion holder) {
        if(itemBinder != null){//使用自定义方式绑定

            EmoticonAdapterItemType adapterItemType = EmoticonAdapterItemType.EMOTICON;
            // Same precedence as the click handler: delete first, then setting, otherwise
            // EMOTICON, which includes null padding slots.
            if(position == deleteButtonPosition){
                adapterItemType = EmoticonAdapterItemType.DELETE;
            }else if(pageEntity.isShowSetting() && position == 0){
                adapterItemType = EmoticonAdapterItemType.SETTING;
            }
            itemBinder.onBindItem(position, parent, holder, items.get(position), adapterItemType);

        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /** 判断该索引对应的表情是否为删除按钮 */
    protected boolean isDeleteItem(int position) {
        return position == deleteButtonPosition;
    }

    /** 判断该索引对应的表情是否为设置按钮 */
    protected boolean isSettingItem(int position) {
        return pageEntity.isShowSetting() && position == 0;
    }

    /** 适配默认GridView、自定义表情时的自适应。比如修改表情图大小等 */
    protected void layoutItem(Companion holder, ViewGroup viewGroup) {

        // The image params are replaced only when setItemSize has changed the size from the
        // dimension-resource default.
        if (defaultItemSize != itemSize) {//适配表情图大小
            holder.emoticonImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    itemSize));
        }

        // The bounds are derived from itemSize only while they are still 0 and are then kept. A
        // later setItemSize does not move them unless the setters reset them to 0.
        maxItemHeight = maxItemHeight == 0
                ? (int) (itemSize * ratio)
                : maxItemHeight;//当前高度最大值
        minItemHeight = minItemHeight == 0
                ? itemSize
                : minItemHeight;//当前高度最小值

        // 计算每个表情的最新尺寸
        int newHeight = ((View) viewGroup.getParent()).getMeasuredHeight() /
                pageEntity.getRow();
        //将每个表情的高度缩放到合适的范围
        newHeight = Math.min(newHeight, maxItemHeight);
        // Example: itemSize 40 and ratio 2 give bounds of 40 to 80. A grid parent measured at 300
        // px over 3 rows gives 100, which is clamped to 80. A parent not yet measured yields 0,
        // which falls back to the minimum of 40.
        newHeight = Math.max(newHeight, minItemHeight);
        // The root height is set on every bind, so every item on the page gets the same clamped
        // height.
        holder.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                newHeight));
    }

    /** 设置表情项绑定器 */
    public void setItemBinder(EmoticonItemRenderer binder){
        this.itemBinder = binder;
    }

    /** 设置最大高度相对表情图尺寸的倍数 */
    public void setRatio(double ratio){
        this.ratio = ratio;
    }

    /** 设置表情项的最大高度 */
    public void setMaxItemHeight(int maxItemHeight){
        this.maxItemHeight = maxItemHeight;
    }

    /** 设置表情项的最小高度 */
    public void setMinItemHeight(int minItemHeight){
        this.minItemHeight = minItemHeight;
    }

    /** 设置表情图尺寸 */
    public void setItemSize(int itemSize){
        this.itemSize = itemSize;
    }

    /** 设置删除按钮位置 */
    public void setDeleteButtonPosition(int deleteButtonPosition){
        // Overrides the position chosen in the constructor. It is not shifted for the setting
        // slot, so the caller passes the final index.
        this.deleteButtonPosition = deleteButtonPosition;
    }

    /**
     * View holder stored in each item view's tag and passed to EmoticonItemRenderer.onBindItem.
     */
    public static class Companion {
        public LinearLayout rootLayout;
        public ImageView emoticonImage;
        public View itemView;
    }
}
