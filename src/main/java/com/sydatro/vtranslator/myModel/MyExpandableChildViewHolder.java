package com.sydatro.vtranslator.myModel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.R;

/**
 * Child row showing one MyRecord (expandablerecyclerview_child). A click on the row reports the
 * record to the iSelection, when one is set, with its flat position - 1 at the time of the click
 * (rows below a group that expands move without being bound again).
 */
public class MyExpandableChildViewHolder extends RecyclerView.ViewHolder {

    public interface iSelection {
        void onChildSelected(int position, MyRecord record);
    }

    private iSelection mISelection;
    private Context mContext;
    private boolean mFromFavtActivity;
    private TextView mText_txtv;
    private MyRecord mRecord;

    public MyExpandableChildViewHolder(View itemView, iSelection iSelection, Context context, boolean fromFavtActivity) {
        super(itemView);
        mISelection = iSelection;
        mContext = context;
        mFromFavtActivity = fromFavtActivity;
        mText_txtv = itemView.findViewById(R.id.child_text_txtv);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISelection != null) {
                    mISelection.onChildSelected(getAdapterPosition() - 1, mRecord);
                }
            }
        });
    }

    public void setData(int position, MyRecord record) {
        mRecord = record;
        mText_txtv.setText(record.getText());
    }
}
