/*
 * Shows word records in one language chosen at construction, filters them by prefix and reports
 * row taps to a listener. getFilter matches queries against a snapshot of the full list in the
 * background and then swaps the shown list, so getCount, getItem and getView read the list last
 * published, or the constructor's list before any filter runs.
 */
package com.sydatro.vtranslator.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myListener.SelectedItemListener;
import com.sydatro.vtranslator.myModel.Record;

import java.util.ArrayList;
import java.util.Locale;

public class WordsListAdapter extends BaseAdapter
{
	private Context mContext;
    /**
     * Picks which word of each Record is shown and which one the filter matches; it is fixed once
     * the adapter is built.
     */
    private boolean isUrdu=false;
    private ArrayList<Record> item;
    /**
     * Copy of the full list taken on the first filter run; later filters search it, so clearing
     * the query brings back every record.
     */
    private ArrayList<Record> originalItem;
    private SelectedItemListener selectedItemListener;

    public WordsListAdapter() {
    }

    public WordsListAdapter(Context mContext, boolean isUrdu, ArrayList<Record> item, SelectedItemListener selectedItemListener)
	{
		this.mContext = mContext;
        this.isUrdu = isUrdu;
        this.item = item;
        this.selectedItemListener = selectedItemListener;
    }

	@Override
	public int getCount() 
	{
		return this.item.size();
	}

	@Override
	public Object getItem(int position) {
		return this.item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	 /*view holder class*/
    static class ViewHolder
    {
    	TextView tvUrduWord;
        TextView tvEngWord;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        String aUrduWord = item.get(position).urduWord;
        final String anEngWord = item.get(position).engWord;
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.record_list_row, null);
            holder = new ViewHolder();
            holder.tvUrduWord = convertView.findViewById(R.id.tv_urdu);
            holder.tvEngWord = convertView.findViewById(R.id.tv_eng);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        // Every row layout holds both TextViews; only the one matching isUrdu is made visible and
        // filled, and the other is set to GONE so it takes no space.
        if(isUrdu)
        {
            if (holder.tvUrduWord.getVisibility() == View.GONE)
                holder.tvUrduWord.setVisibility(View.VISIBLE);
            if(holder.tvEngWord.getVisibility() == View.VISIBLE)
                holder.tvEngWord.setVisibility(View.GONE);
            holder.tvUrduWord.setText(aUrduWord);
        }
        else
        {
            if (holder.tvEngWord.getVisibility() == View.GONE)
                holder.tvEngWord.setVisibility(View.VISIBLE);
            if(holder.tvUrduWord.getVisibility() == View.VISIBLE)
                holder.tvUrduWord.setVisibility(View.GONE);
            holder.tvEngWord.setText(anEngWord);
        }
        // A new listener is set on each bind so a recycled row reports its current position; the
        // record is read from item when tapped, and the first argument is always false.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedItemListener.selectedItem(false,position,item.get(position));
            }
        });
        return convertView;
    }

    public Filter getFilter() {

        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults)
            {
                // Runs on the UI thread after performFiltering; replacing item and notifying makes
                // the list redraw with the new rows.
                item = (ArrayList<Record>) filterResults.values;
                notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            ArrayList<Record> FilteredList = new ArrayList<>();
            // The snapshot is taken from the list currently shown when no snapshot exists yet or
            // it is empty.
            if (originalItem == null || originalItem.size() == 0) {
                originalItem = new ArrayList<Record>(item);
            }
            if (charSequence == null || charSequence.length() == 0) {
                results.count = originalItem.size();
                results.values = originalItem;
            } else {
                // The query is lower-cased with the English locale and each word with the US
                // locale, so matching ignores case for Latin letters; a query of "Ap" becomes "ap"
                // and matches "Apple" but not "Grape", since only prefixes count.
                charSequence = charSequence.toString().toLowerCase(Locale.ENGLISH);
                for (int i = 0; i < originalItem.size(); i++) {
                    /*search in urdu*/
                    if (isUrdu) {
                        if(originalItem.get(i).urduWord.toLowerCase(Locale.US).startsWith(charSequence.toString())) {
                            FilteredList.add(originalItem.get(i));
                        }
                    }
                    else {
                        if(originalItem.get(i).engWord.toLowerCase(Locale.US).startsWith(charSequence.toString())) {
                            FilteredList.add(originalItem.get(i));
                        }
                    }
                    }
                results.count = FilteredList.size();
                results.values = FilteredList;
                }
            return results;
            }
         };

     }

}
