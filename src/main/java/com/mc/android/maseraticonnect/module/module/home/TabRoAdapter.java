/*
 * Binds a list of TabBean into grid cells inflated from the layout that is passed in. The list is
 * held by reference, so changes made elsewhere appear only after a matching notify call. Each bind
 * sets the text, the icon and the opacity from the tab and the adapter's type, and wires a click
 * that hands the icon view and the tab to the listener.
 */
package com.mc.android.maseraticonnect.module.module.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;

import java.util.List;

/**
 * Grid of remote-control tabs; the list is shared with the drag helpers, which move and remove
 * items in it. type 1 is the grid of tabs shown on the home screen, 0 the grid of the others.
 */
public class TabRoAdapter extends RecyclerView.Adapter<TabRoAdapter.ViewHolder> {
    private final int layoutResId;
    private final List<TabBean> list;
    private final Context context;
    private final int type;
    /**
     * May be null or set after binding; it is checked at click time, so a listener set late still
     * receives clicks.
     */
    private OnItemViewListener onItemViewListener;

    public TabRoAdapter(int layoutResId, List<TabBean> list, Context context, int type) {
        this.layoutResId = layoutResId;
        this.list = list;
        this.context = context;
        this.type = type;
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the cell itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TabBean tabBean = list.get(position);
        holder.tv.setText(tabBean.getText());
        // The icon is the background: the command's spinner replaces it while it runs.
        holder.iv.setBackgroundResource(tabBean.getImgId());
        // Only type 1 is fully opaque; any other type value gives 0.7.
        holder.itemView.setAlpha(type == 1 ? 1.0f : 0.7f);
        // A new listener is made on each bind, capturing that bind's tab, so a recycled cell
        // reports the tab it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewListener != null) {
                    // Passes the icon view so the listener can change that cell's icon directly.
                    onItemViewListener.onItemView(holder.iv, tabBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_tab);
            tv = itemView.findViewById(R.id.tv_tab);
        }
    }

    public interface OnItemViewListener {
        void onItemView(ImageView view, TabBean tabBean);
    }
}
