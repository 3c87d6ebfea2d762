/*
 * Feeds RecordItemModel groups to the ExpandableRecyclerViewAdapter base and builds header and
 * child holders from the expandablerecyclerview_header and expandablerecyclerview_child layouts.
 * The constructor's Context, the favourite-screen flag and the two selection listeners are handed
 * to each holder when it is created. Binding then passes each holder its data along with its flat
 * position minus one.
 */
package com.sydatro.vtranslator.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myModel.ExpandableGroup;
import com.sydatro.vtranslator.myModel.MyExpandableChildViewHolder;
import com.sydatro.vtranslator.myModel.MyExpandableHeaderViewHolder;
import com.sydatro.vtranslator.myModel.RecordItemModel;

import java.util.List;

public class MyExpandableAdapter extends ExpandableRecyclerViewAdapter<MyExpandableHeaderViewHolder, MyExpandableChildViewHolder> {

    private boolean fromFavtActivity;

    private MyExpandableHeaderViewHolder.iSelection mISelectionHeader;
    private MyExpandableChildViewHolder.iSelection mISelectionChild;

    private Context mContext;

    public MyExpandableAdapter(Context mContext, List<? extends ExpandableGroup> groups, boolean fromFavtActivity) {
        super(groups);
        this.mContext = mContext;
        this.fromFavtActivity = fromFavtActivity;
    }

    /**
     * Call this before the list is laid out. Holders copy the listener references when they are
     * created, so holders made earlier keep whatever was set then, possibly null.
     */
    public void setListeners(MyExpandableHeaderViewHolder.iSelection mISelectionHeader, MyExpandableChildViewHolder.iSelection mISelectionChild) {
        this.mISelectionHeader = mISelectionHeader;
        this.mISelectionChild = mISelectionChild;
    }

    /**
     * Hands the new groups to refreshData in the base class.
     */
    public void addData(List<? extends ExpandableGroup> groups){
        refreshData(groups);
    }

    @Override
    public MyExpandableHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandablerecyclerview_header, parent, false);
        return new MyExpandableHeaderViewHolder(view, mContext, mISelectionHeader);
    }

    @Override
    public MyExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandablerecyclerview_child, parent, false);
        // Only child holders receive fromFavtActivity. Headers get just the context and their own
        // listener.
        return new MyExpandableChildViewHolder(view, mISelectionChild, mContext, fromFavtActivity);
    }

    @Override
    public void onBindChildViewHolder(MyExpandableChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The index passed is flatPosition - 1, so a child at flat position 3 gets 2. The group
        // must be a RecordItemModel, or the cast throws.
        holder.setData(flatPosition - 1, ((RecordItemModel)group).getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(MyExpandableHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Headers use the same offset, so the first header, at flat position 0, receives -1.
        holder.setData(flatPosition - 1, (RecordItemModel) group);
    }
}
