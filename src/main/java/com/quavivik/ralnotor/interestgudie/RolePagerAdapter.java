/*
 * Pager adapter that shows one card per role, with the role's background, image, name and name
 * color. Each page reuses a view from recycledViews when the list holds one, otherwise it inflates
 * a new one with a view holder in its tag. Tapping a card reports the page position to the
 * OnRoleClickListener. positionViews records the view last created for each position, and
 * getPositionViews exposes it.
 */
package com.quavivik.ralnotor.interestgudie;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RolePagerAdapter extends PagerAdapter
{
	
	private Context context;
	
	private List<RoleVo> roles = null;
	
	private LayoutInflater inflater = null;
	
	private LinkedList<View> recycledViews = null;
	
	private Map<Integer, View> positionViews = null;
	
	private OnRoleClickListener listener = null;
	
	public RolePagerAdapter(Context context, OnRoleClickListener listener, List<RoleVo> roles)
	{
	    this.context = context;
	    this.roles = roles;
		inflater = LayoutInflater.from(this.context);
		recycledViews = new LinkedList<View>();
		positionViews =  new HashMap<Integer, View>();
		this.listener = listener;
	}

	/**
	 * A null or empty role list gives zero pages.
	 */
	@Override
    public int getCount()
    {
		if(roles == null || roles.size() <= 0)
			return 0;
		else
			return roles.size();
    }

	/**
	 * instantiateItem returns the page view itself as the key object, so matching is plain
	 * equality.
	 */
	@Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
	    return arg0.equals(arg1);
    }
	
	@Override
    public Object instantiateItem(ViewGroup container, int position)
    {
		View view = null;
		final RoleVo role = roles.get(position);
		// The final copy lets the click listener report this page's position.
		final int pos = position;
		RoleViewHolder viewHolder = null;
		if(recycledViews.size() == 0)
		{
			// The holder is stored as the view's tag so a reused view skips the findViewById
			// lookups.
			view = inflater.inflate(R.layout.interest_role_item, null, false);
			viewHolder = new RoleViewHolder();
			viewHolder.backgroundLayout = (LinearLayout)view.findViewById(R.id.interest_gudie_role_item_img_bg);
			viewHolder.imageView = (ImageView)view.findViewById(R.id.interest_gudie_role_item_img);
			viewHolder.nameText = (TextView)view.findViewById(R.id.interest_gudie_role_item_role_name);
			view.setTag(viewHolder);
		}
		else
		{
			view = recycledViews.removeFirst();
			viewHolder = (RoleViewHolder)view.getTag();
		}
		// Every bind sets all fields, so a reused view shows nothing from the role it showed
		// before.
		viewHolder.backgroundLayout.setBackgroundResource(role.getBgDrawableId());
		viewHolder.imageView.setImageResource(role.getDrawableId());
		viewHolder.nameText.setText(role.getName());
		// getNameTextColor supplies a color resource id, which is resolved to a color here.
		viewHolder.nameText.setTextColor(context.getResources().getColor(role.getNameTextColor()));
		
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener != null)
					listener.onRoleClick(v, pos);
            }
		});
		
		container.addView(view);
		
		// The entry for a position is replaced each time that page is created.
		positionViews.put(position, view);
		
	    return view;
    }
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
		container.removeView((View)object);
    }
	
	public Map<Integer, View> getPositionViews()
	{
		// Returns the adapter's own map, not a copy.
		return positionViews;
	}
	
	public interface OnRoleClickListener
	{
		public void onRoleClick(View v, int position);
	}
	
	public final class RoleViewHolder 
	{  
	    LinearLayout backgroundLayout;  
	    ImageView imageView;
	    TextView nameText;
	}  
}
