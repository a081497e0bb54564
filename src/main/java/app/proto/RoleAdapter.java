/*
 * Inflates one card layout per role in the list and binds each card's background, picture, name
 * and name colour from the role's resource ids. Clicks go to the optional listener with the card's
 * current adapter position, and a null role list counts as empty.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.interestgudie.RoleVo;

import java.util.List;

/**
 * The role cards of the old interest guide's pager (RoleSelectActivity), one interest_role_item
 * per role, bound as RolePagerAdapter binds its pages.
 */
public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    public interface OnRoleItemClickListener {
        void onRoleItemClick(View view, int position);
    }

    private final Context context;
    private final OnRoleItemClickListener listener;
    private final List<RoleVo> roles;

    public RoleAdapter(Context context, OnRoleItemClickListener listener, List<RoleVo> roles) {
        this.context = context;
        this.listener = listener;
        this.roles = roles;
    }

    @Override
    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching (false), because the RecyclerView adds the view itself.
        return new RoleViewHolder(LayoutInflater.from(context).inflate(R.layout.interest_role_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RoleViewHolder holder, int position) {
        RoleVo role = roles.get(position);
        // All four values are resource ids; getNameTextColor must name a colour resource, which
        // getColor resolves to the colour value.
        holder.backgroundLayout.setBackgroundResource(role.getBgDrawableId());
        holder.imageView.setImageResource(role.getDrawableId());
        holder.nameText.setText(role.getName());
        holder.nameText.setTextColor(context.getResources().getColor(role.getNameTextColor()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than taken from the bound
                    // position, so a card moved since binding reports where it is now; a card
                    // already removed reports RecyclerView.NO_POSITION.
                    listener.onRoleItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    public static class RoleViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout backgroundLayout;
        final ImageView imageView;
        final TextView nameText;

        public RoleViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once here and reused on every bind.
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.interest_gudie_role_item_img_bg);
            imageView = (ImageView) itemView.findViewById(R.id.interest_gudie_role_item_img);
            nameText = (TextView) itemView.findViewById(R.id.interest_gudie_role_item_role_name);
        }
    }
}
