/*
 * Shows category names in a RecyclerView and marks the selected one, either with a white row
 * background or with blue text, as chosen once in the constructor. A full bind resets the holder,
 * fills in the name and the category id tag, and applies the selection style from isSelect. A bind
 * with a Boolean payload restyles only the selection, so selection changes can be pushed without
 * rebinding the text. Row taps are forwarded to an OnItemClickListener with the adapter position
 * at tap time.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupCategoryDetailVo;
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class GroupCategoryAdapter extends BaseRecyclerViewAdapter<GroupCategoryDetailVo>{

    //某些页面背景是白色，如果需要使用白色背景，请使用true
    private boolean useWhiteBackground = false;
    private OnItemClickListener listener;
    public GroupCategoryAdapter(List<GroupCategoryDetailVo> dataList,boolean useWhiteBackground) {
        super(dataList);
        this.useWhiteBackground=useWhiteBackground;
    }

    /**
     * Swaps the backing list without any notify call; the caller must notify the adapter for the
     * rows to change.
     */
    public void setDataList(List<GroupCategoryDetailVo> dataList) {
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_group_item_category,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
       // Any non-empty payload list takes this partial path. Entries that are not Boolean are
       // skipped, so a bind carrying only such entries changes nothing.
       if(!payloads.isEmpty()&&payloads.size()!=0){
           for (Object  item: payloads){
               if(item instanceof Boolean){
                   boolean pay=(boolean)item;
                   if(useWhiteBackground){
                       // Color 0 is fully transparent, so an unselected row shows whatever lies
                       // behind it, while true paints the row white.
                       int holderBgColor=0;
                       if(pay){
                           holderBgColor=holder.itemView.getContext().getResources().getColor(R.color.white);
                       }
                       holder.itemView.setBackgroundColor(holderBgColor);
                   }else{
                       int textColor=holder.itemView.getContext().getResources().getColor(pay? R.color.cc_blue_color1:R.color.cc_black_color7);
                       ((CategoryViewHolder) holder).nameText.setTextColor(textColor);
                   }
               }
           }
       }else{
           // An empty payload list means a full bind, which is handed to the base class.
           super.onBindViewHolder(holder, position, payloads);
       }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener field is read at tap time, so a listener set after binding still gets the
        // click. getAdapterPosition gives the row's current position, which can differ from
        // position once rows have moved.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        if (holder instanceof CategoryViewHolder) {
            GroupCategoryDetailVo vo = mDataList.get(position);
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // Clears the background, text and color first so a recycled holder keeps nothing from
            // the row it showed before.
            viewHolder.reset();
            viewHolder.nameText.setText(vo.getCategoryName());
            // The category id is kept on the text view as its tag, so it can be read back from the
            // view.
            viewHolder.nameText.setTag(vo.getCategoryId());
            if(useWhiteBackground){
                int holderBgColor=0;
                if(vo.isSelect()){
                    holderBgColor=holder.itemView.getContext().getResources().getColor(R.color.white);
                }
                holder.itemView.setBackgroundColor(holderBgColor);
            }else{
                int textColor=holder.itemView.getContext().getResources().getColor(vo.isSelect()? R.color.cc_blue_color1:R.color.cc_black_color7);
                viewHolder.nameText.setTextColor(textColor);
            }
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textview);
        }

        public void reset() {
            itemView.setBackgroundColor(0);
            nameText.setText("");
            nameText.setTextColor(itemView.getContext().getResources().getColor(R.color.cc_black_color7));
        }
    }
}
