/*
 * Lists saved favourite records from DBManager in a RecyclerView and lets the user delete them
 * all. It plugs into BaseActivity through getLayoutResource, initData and initViews: initData
 * loads the records into historyList and initViews builds FavouriteAdapter from that list, so the
 * list must be loaded before the adapter is created. Both the toolbar's navigation icon and the
 * back key return by starting MainActivity and finishing this screen.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myAdapter.FavouriteAdapter;
import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.myModel.FavouriteModel;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends BaseActivity {
    Context context;
    protected Context mContext;
    Toolbar mToolBar;

    private List<FavouriteModel> historyList = new ArrayList<>();
    private RecyclerView recyclerView;
    private FavouriteAdapter favouriteAdapter;
    ImageView deleteAllMessages;

    FrameLayout frameLayout;
    DBManager db;
    private boolean mOpenActivity = false;

    private UnifiedNativeAd nativeAd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fav;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        mContext = this;

        // Replaces the empty initial list with the records returned by DBManager; the adapter is
        // created later from this list.
        historyList = DBManager.getInstance(this).getAllRecords();
        Log.e("Favourite_data", "" + historyList.size());

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolBar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_history);
        frameLayout = findViewById(R.id.fav_ads);

        deleteAllMessages = findViewById(R.id.deleteAllMessages);
        deleteAllMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is this activity, set in initData.
                deleteAllMessages(mContext);
            }
        });

        // The adapter receives historyList as it stands now, so it shows whatever initData loaded.
        favouriteAdapter = new FavouriteAdapter(historyList);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(llm);

        recyclerView.setAdapter(favouriteAdapter);

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // The action bar title is cleared and the toolbar's own title set instead, so only the
            // string resource appears.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolBar.setTitle(R.string.speech);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            // Navigating up explicitly opens MainActivity and finishes this screen rather than
            // relying on the back stack.
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FavouriteActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void deleteAllMessages(Context context) {
        // Calls DBManager's delete, then clears the in-memory list and notifies the adapter so the
        // screen redraws from the cleared list.
        DBManager.getInstance(context).delete(context);
        Toast.makeText(mContext, "ALL Messages Deleted!", Toast.LENGTH_LONG).show();

        historyList.clear();
        favouriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; MainActivity is then started explicitly so back always
        // lands there whatever the back stack holds.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
