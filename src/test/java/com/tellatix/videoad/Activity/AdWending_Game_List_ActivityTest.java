/*
 * Opens the game list screen against the test server and checks its three rows: a title row of
 * today's play, a row of icon tiles and a row of recommended games. Each test waits until the
 * adapter holds three items, then measures and lays out the RecyclerView by hand so that child
 * views exist. It reads their texts by id and clicks tiles to see which web pages get started. The
 * second test rebinds the adapter with fewer games and checks that the unused slots are hidden.
 */
package com.tellatix.videoad.Activity;

import static com.tellatix.videoad.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Waits;
import com.tellatix.videoad.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWending_Game_List_ActivityTest {

    /**
     * Assumes the id names a TextView inside row; the cast fails otherwise.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRowsByStateAndOpensTheGames() {
        Waits.server();
        Waits.graphics();
        // The gametitle extra becomes the text of the title view checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_Game_List_Activity.class)
                .putExtra("gametitle", "精品小游戏").putExtra("itemspaceid", "7001").putExtra("requestAdid", "h2");
        AdWending_Game_List_Activity screen = Robolectric.buildActivity(AdWending_Game_List_Activity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.adwending_game_list);
        // The list fills asynchronously from the server, so until waits for all three rows.
        until(() -> list.getAdapter().getItemCount() == 3);
        // Without an explicit measure and layout the RecyclerView has no child views to read; a
        // height of 2000 px holds all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        View title = list.getChildAt(0), icons = list.getChildAt(1), games = list.getChildAt(2);

        assertEquals("精品小游戏", text(screen.getWindow().getDecorView(), R.id.adwending_game_list_title));
        assertEquals(List.of("今日已玩", "25", "120"), List.of(text(title, R.id.game_name), text(title, R.id.game_time), text(title, R.id.game_jifen)));
        assertEquals(List.of("精品小游戏", "方块", "飞机"), List.of(text(icons, R.id.adwending_Game_cyName), text(icons, R.id.adwending_tx_1), text(icons, R.id.adwending_tx_4)));
        assertEquals(List.of("热门推荐", "跳跳", "860人在玩"), List.of(text(games, R.id.title), text(games, R.id.name1), text(games, R.id.con1)));
        // Clicking the second icon tile and then the third game slot opens pages for game_b and
        // game_a, in that order.
        icons.findViewById(R.id.adwending_Game_cy_2).performClick();
        games.findViewById(R.id.item_Lin3).performClick();
        List<Intent> opened = Waits.started(screen);
        assertEquals(AdWending_WebViewActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(List.of("http://ad.example:57588/tellatix/page/game.html?game=game_b", "http://ad.example:57588/tellatix/page/game.html?game=game_a"),
                List.of(opened.get(0).getStringExtra("url"), opened.get(1).getStringExtra("url")));
        // The close button finishes the activity.
        screen.findViewById(R.id.adwending_game_list_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Uses the same fixed size as the first test, 320 by 2000 px, which is enough for every row.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
    }

    @Test
    public void rowsSetAgainWithFewerGamesHideTheSlotsLeftOver() {
        Waits.server();
        Waits.graphics();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWending_Game_List_Activity.class).putExtra("itemspaceid", "7001").putExtra("requestAdid", "h2");
        AdWending_Game_List_Activity screen = Robolectric.buildActivity(AdWending_Game_List_Activity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.adwending_game_list);
        until(() -> list.getAdapter().getItemCount() == 3);
        AdWdGameItemInfo game = new AdWdGameItemInfo();
        game.setName("新游");
        AdWdGameGroupInfo title = new AdWdGameGroupInfo(), icons = new AdWdGameGroupInfo(), games = new AdWdGameGroupInfo();
        // States 1 and 2 are set for the title and icon groups; the games group keeps its default
        // state.
        title.setState(1);
        icons.setState(2);
        icons.setAdWdGameItemInfos(List.of(game));
        games.setAdWdGameItemInfos(List.of(game));
        // Layout runs once before and once after setData, so the rows on screen are rebound to the
        // new data.
        layOut(list);
        screen.adapter.setData(List.of(title, icons, games), "", "");
        layOut(list);
        View row = list.getChildAt(1), row2 = list.getChildAt(2);

        // With one game per group, its name fills the first slot of both rows.
        assertEquals(List.of("新游", "新游"), List.of(text(row, R.id.adwending_tx_1), text(row2, R.id.name1)));
        // Slots without a game are made INVISIBLE, which keeps their space in the row.
        assertEquals(List.of(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), List.of(row.findViewById(R.id.adwending_Game_cy_2).getVisibility(),
                row.findViewById(R.id.adwending_Game_cy_4).getVisibility(), row2.findViewById(R.id.item_Lin2).getVisibility(), row2.findViewById(R.id.item_Lin3).getVisibility()));
    }
}
