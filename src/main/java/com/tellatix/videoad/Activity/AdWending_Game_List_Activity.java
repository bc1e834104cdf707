/*
 * Sets up the whole screen in onCreate inside one try block. Views and click handlers come first,
 * then the empty GameGroupAdapter, then the GameInfoUtils request whose success fills it. An
 * exception anywhere in setup is printed and posted to the error log endpoint, leaving the screen
 * as far as it got. onDestroy cancels the adapter's pending async tasks.
 */
package com.tellatix.videoad.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.GameInfoUtils;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.YtHttpNetListener;
import com.tellatix.videoad.adwending.GameGroupAdapter;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.Logger;

import java.util.List;

/**
 * The game list (src 2): the "gametitle" extra as title, and the list of the "itemspaceid" and
 * "requestAdid" extras from the ad server in GameGroupAdapter's rows. A game's click opens its page
 * in AdWending_WebViewActivity.
 */
public class AdWending_Game_List_Activity extends Activity {

    RecyclerView recyclerView;
    TextView titleText;
    GameGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.adwending_activity_game_list);
            // Final so the success callback below can hand the same title to the adapter.
            final String title = getIntent().getStringExtra("gametitle");
            titleText = findViewById(R.id.adwending_game_list_title);
            titleText.setText(title);
            findViewById(R.id.adwending_game_list_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            recyclerView = findViewById(R.id.adwending_game_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The list starts empty, and rows appear only when onSuccess calls setData.
            adapter = new GameGroupAdapter(this);
            adapter.setOnItemClickListener(new GameGroupAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(AdWdGameItemInfo item) {
                    Intent intent = new Intent(AdWending_Game_List_Activity.this, AdWending_WebViewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
            // A missing extra reaches getGameList as null, since getStringExtra returns null for
            // absent keys.
            new GameInfoUtils().getGameList(getIntent().getStringExtra("itemspaceid"), getIntent().getStringExtra("requestAdid"), this, new YtHttpNetListener() {
                @Override
                public void onSuccess(List<AdWdGameGroupInfo> groups) {
                    adapter.setData(groups, title, getString(R.string.adwending_game_count_suffix));
                }

                @Override
                public void onError() {
                    Logger.log("游戏列表获取失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Sent to AppConfig.serverUrl plus errorLogPath with the full stack trace text.
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Icons still loading are not wanted once the list is gone.
        if (adapter != null) {
            // The adapter is null if setup failed before it was made. cancel(true) also interrupts
            // tasks that are already running.
            for (AsyncTask task : adapter.getAsyncTasks()) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        }
    }
}
