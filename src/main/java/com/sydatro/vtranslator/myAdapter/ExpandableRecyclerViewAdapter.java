package com.sydatro.vtranslator.myAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.myModel.ExpandableGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows each group as a header row followed, while the group is expanded, by one row per item.
 * Positions are flat: for groups A (2 items, expanded) and B, rows are A, A0, A1, B. A click on a
 * header expands or collapses its group. Groups start collapsed.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private List<? extends ExpandableGroup> mGroups;
    private final Set<ExpandableGroup> mExpandedGroups = new HashSet<>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        mGroups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /**
     * Shows groups instead of the current ones. Groups that stay in the list keep their expanded
     * state.
     */
    public void refreshData(List<? extends ExpandableGroup> groups) {
        mGroups = groups;
        mExpandedGroups.retainAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : mGroups) {
            count += 1 + getVisibleChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getChildIndex(position) == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(holder.getAdapterPosition());
                }
            });
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableGroup group = mGroups.get(getGroupIndex(position));
        int childIndex = getChildIndex(position);
        if (childIndex == -1) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, childIndex);
        }
    }

    private void toggleGroup(int flatPosition) {
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        ExpandableGroup group = mGroups.get(getGroupIndex(flatPosition));
        if (mExpandedGroups.remove(group)) {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
        } else {
            mExpandedGroups.add(group);
            notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
        }
    }

    private int getVisibleChildCount(ExpandableGroup group) {
        return mExpandedGroups.contains(group) ? group.getItemCount() : 0;
    }

    /**
     * Index of the group that the row at flatPosition belongs to.
     */
    private int getGroupIndex(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < mGroups.size(); i++) {
            int rows = 1 + getVisibleChildCount(mGroups.get(i));
            if (position < rows) {
                return i;
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    /**
     * Index of the item within its group, or -1 for a header row.
     */
    private int getChildIndex(int flatPosition) {
        int position = flatPosition;
        for (ExpandableGroup group : mGroups) {
            int rows = 1 + getVisibleChildCount(group);
            if (position < rows) {
                return position - 1;
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }
}
