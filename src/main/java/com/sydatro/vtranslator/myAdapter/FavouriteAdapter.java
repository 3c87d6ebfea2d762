/*
 * RecyclerView adapter that shows each FavouriteModel as a historylist_row with its speech text,
 * note, both country names and a date-time. Each row offers two confirmation dialogs. One deletes
 * the entry through DBManager and drops it from the list. The other opens myEditFavouriteActivity
 * for that entry's id. Both dialogs use the Context captured in onCreateViewHolder, which always
 * runs before a holder is bound.
 */
package com.sydatro.vtranslator.myAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myModel.FavouriteModel;
import com.sydatro.vtranslator.mySampleapp.myEditFavouriteActivity;

import java.util.List;

public class FavouriteAdapter  extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {
    /**
     * Backing list shared with the caller. The delete path removes from it directly, so the caller
     * sees the removal too.
     */
    private List<FavouriteModel> fModel;
    /**
     * Set from the parent in onCreateViewHolder and used by both dialogs and the edit Intent. It
     * stays null until the first holder is created.
     */
    Context c;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSpeechText;
        public TextView tvSpeechNote;
        public TextView tvfromName;
        public TextView tvToName;
        public TextView tvDateTime;
        public ImageView imageView,ivMore;

        public LinearLayout ii;
        public MyViewHolder(View view) {
            super(view);
            tvSpeechText=view.findViewById(R.id.tv_speech);
            tvSpeechNote=view.findViewById(R.id.tv_note);
            tvfromName=view.findViewById(R.id.tv_from_country_name);
            tvToName=view.findViewById(R.id.tv_to_country_name);
            tvDateTime=view.findViewById(R.id.tv_date_time);

            // ivMore opens the share/copy dialog and imageView opens the removal dialog. Both are
            // wired in onBindViewHolder.
            ivMore = view.findViewById(R.id.more);
            imageView = view.findViewById(R.id.fav);

        }
    }

    public FavouriteAdapter(List<FavouriteModel> fModel) {
        this.fModel = fModel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.historylist_row, parent, false);
        c=parent.getContext();
        return new MyViewHolder(itemView);
    }

  @Override
  public   void onBindViewHolder(final MyViewHolder holder,final int position) {
        // hl and position are final so the click listeners below can capture them. Each bind
        // replaces the listeners on a reused holder.
        final FavouriteModel hl = fModel.get(position);
        holder.tvSpeechNote.setText(hl.getSpeechNote());
        holder.tvSpeechText.setText(hl.getSpeechText());
        holder.tvfromName.setText(hl.getFromCountryName());
        holder.tvToName.setText(hl.getToCountryName());
        holder.tvDateTime.setText(hl.getDateTime());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(c);
                builder.setTitle("Are You Sure To Remove From Fav...!");
                // setCancelable(false) means Back or an outside touch cannot dismiss the dialog,
                // so the user must choose Yes or No.
                builder.setMessage("Click Yes To Remove")
                        .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBManager dbManager = new DBManager(c);
                        holder.getAdapterPosition();
                        // The database entry is the row's own record. The list entry removed next
                        // uses the position captured at bind time.
                        dbManager.deleteEntry(hl.get_id());
                        fModel.remove(position);
                        notifyItemRemoved(position);
                        // notifyItemRemoved animates the removal. notifyDataSetChanged then
                        // rebinds every visible row, so each row gets listeners holding its new
                        // position. For example, after position 1 is removed, the old position 2
                        // is rebound as 1.
                        notifyDataSetChanged();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(c);
                builder.setTitle("Copy/Share Your Text");
                builder.setMessage("Click Yes To Share/Copy")
                        .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i=new Intent(c,myEditFavouriteActivity.class);
                        // The id is sent as a String extra under sp_id, built by concatenation, so
                        // an id of 7 arrives as "7".
                        i.putExtra("sp_id", ""+hl.get_id());
                        c.startActivity(i);
                        dialog.cancel();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            }
        });

    }

    private void shareTran(){
        Toast.makeText(c, "vv", Toast.LENGTH_SHORT).show();
    }


    @Override
    public int getItemCount() {
        // The count follows the list directly, so it drops by one right after a removal.
        return fModel.size();
    }
}
