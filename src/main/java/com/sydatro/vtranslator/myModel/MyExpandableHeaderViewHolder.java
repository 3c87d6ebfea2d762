package com.sydatro.vtranslator.myModel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.R;

/**
 * Header row of a RecordItemModel group (expandablerecyclerview_header). A click on the row
 * expands or collapses the group; ExpandableRecyclerViewAdapter handles that.
 */
public class MyExpandableHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Header callbacks of the screen that holds the list. The row's own click is taken by the
     * adapter.
     */
    public interface iSelection {
    }

    private Context mContext;
    private iSelection mISelection;
    private TextView mTitle_txtv;

    public MyExpandableHeaderViewHolder(View itemView, Context context, iSelection iSelection) {
        super(itemView);
        mContext = context;
        mISelection = iSelection;
        mTitle_txtv = itemView.findViewById(R.id.header_title_txtv);
    }

    public void setData(int position, RecordItemModel group) {
        mTitle_txtv.setText(group.getTitle());
    }
}
