/*
 * Binds a list of game groups into a RecyclerView with three row kinds, chosen per group by its
 * state. State 1 rows show one game's name, jifen value and time. State 2 rows show up to four
 * game icons and names under the adapter-wide title. Other states get the three-game layout with
 * icon, name and user count. setData supplies the groups and row strings and triggers a rebind,
 * getItemViewType picks the row kind, onCreateViewHolder inflates it and onBindViewHolder fills
 * it, while taps go to the OnItemClickListener. Most methods catch their own exceptions, print
 * them and post the stack trace to the error-log URL built from AppConfig.
 */
package com.tellatix.videoad.adwending;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.Views.ImageViewPlus;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.ImageLoader;
import com.tellatix.videoad.util.ViewClickListener;
import com.tellatix.videoad.mylibrary.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<AdWdGameGroupInfo> groupList;
    ImageLoader imageLoader;
    /**
     * View type codes returned by getItemViewType for states 1 and 2. onCreateViewHolder maps
     * TYPE_TITLE to GameHolder, TYPE_ITEM_CY to FourItemHolder and any other value to
     * ThreeItemHolder.
     */
    static final int TYPE_TITLE = 1001;
    static final int TYPE_ITEM_CY = 1002;
    /**
     * Public and read only when a game is tapped, so it can be set or replaced after rows are
     * bound. While it is null, taps do nothing.
     */
    public OnItemClickListener listener;
    /**
     * Set by setData and shared by all state 2 rows, which show it as their heading in place of a
     * per-group name.
     */
    private String titleText;
    /**
     * Appended to each game's user count in three-game rows. For example, a count of 120 shows as
     * 120 followed by this text.
     */
    private String countSuffix;
    /**
     * Icon load tasks started while binding three-game rows. Finished entries are pruned on each
     * such bind, and getAsyncTasks exposes this same list.
     */
    private List<AsyncTask> asyncTasks;

    public interface OnItemClickListener {
        void onItemClick(AdWdGameItemInfo item);
    }

    /**
     * Keeps the context because three-game rows pass it to ImageLoader.loadImageTask. The single
     * ImageLoader created here is shared by all rows.
     */
    public GameGroupAdapter(Context context) {
        try {
            this.context = context;
            imageLoader = new ImageLoader();
            asyncTasks = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Stores the caller's list by reference rather than copying it. The title and suffix apply to
     * all rows at once, and a null list gives zero rows through getItemCount.
     */
    public void setData(List<AdWdGameGroupInfo> data, String titleText, String countSuffix) {
        try {
            groupList = data;
            this.titleText = titleText;
            this.countSuffix = countSuffix;
            // Rebinds all rows, since any group, the title or the suffix may have changed.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // If inflation throws, the catch below inflates the three-game layout as a fallback
            // holder.
            if (viewType == TYPE_TITLE) {
                return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adwending_item_adwending_game_title, parent, false));
            } else if (viewType == TYPE_ITEM_CY) {
                return new FourItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adwending_item_adwending_game_cy, parent, false));
            } else {
                return new ThreeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adwending_item_adwending_game, parent, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
            return new ThreeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adwending_item_adwending_game, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The three instanceof checks are separate ifs, but each holder class matches only its
            // own block.
            if (holder instanceof GameHolder) {
                GameHolder gameHolder = (GameHolder) holder;
                gameHolder.nameView.setText(groupList.get(position).getName());
                gameHolder.jifenView.setText(groupList.get(position).getJifen()+"");
                if (groupList.get(position).getTime() > 0) {
                    // Integer division by 60 drops the remainder, so a time of 150 shows 2 and 59
                    // shows 0. Zero or negative times show 0 directly.
                    gameHolder.timeView.setText(groupList.get(position).getTime()/60+"");
                } else {
                    gameHolder.timeView.setText("0");
                }
            }

            if (holder instanceof FourItemHolder) {
                FourItemHolder itemHolder = (FourItemHolder) holder;
                // All state 2 rows show the same adapter-wide titleText.
                itemHolder.groupNameView.setText(titleText);
                final List<AdWdGameItemInfo> items = groupList.get(position).getAdWdGameItemInfos();
                // Slots past the group's items are hidden, so a recycled holder shows none of the
                // games it was bound to before.
                int count = items == null ? 0 : items.size();
                for (int i=0;i<4;i++) {
                    itemHolder.layouts[i].setVisibility(i < count ? View.VISIBLE : View.INVISIBLE);
                }
                for (int i=0;i<items.size();i++) {
                    // Only four slots exist, so binding stops after the fourth item. A group of
                    // six fills slots 0 to 3 and ignores the rest.
                    if (i==4) return;
                    final int index = i;
                    // Four-game rows use the plain loadImage call with the item's icon. Three-game
                    // rows instead record a task and use the square icon.
                    imageLoader.loadImage(items.get(i).getIcon(), itemHolder.images[i]);
                    itemHolder.texts[i].setText(items.get(i).getName());
                    itemHolder.layouts[i].setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (listener != null) {
                                // The tap looks up the captured index in the list this bind saw,
                                // not in one from a later bind.
                                listener.onItemClick(items.get(index));
                            }
                        }
                    });
                }
            }

            if (holder instanceof ThreeItemHolder) {
                ThreeItemHolder itemHolder = (ThreeItemHolder) holder;
                AdWdGameGroupInfo info = groupList.get(position);
                // isVisTitle decides whether the heading shows. GONE, rather than INVISIBLE, frees
                // the heading's space when it is hidden.
                if (info.isVisTitle()) {
                    itemHolder.titleView.setText(info.getTitle());
                    itemHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.titleView.setVisibility(View.GONE);
                }

                final List<AdWdGameItemInfo> infos = info.getAdWdGameItemInfos();
                // Slots are filled in order and binding stops at the first missing item. Slots
                // after it are hidden here, so a rebound holder shows no game no longer listed.
                int count = infos == null ? 0 : infos.size();
                itemHolder.itemLayout1.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                itemHolder.itemLayout2.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
                itemHolder.itemLayout3.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
                // With no list, all three slots are already hidden, so nothing else is bound.
                if (infos == null) return;

                //第一个
                final AdWdGameItemInfo game1 = itemAt(infos, 0);
                if (game1 == null) return;

                // Each image load task is kept in asyncTasks so the owner can reach it through
                // getAsyncTasks. Finished tasks are dropped first, so only running ones are kept.
                for (Iterator<AsyncTask> it = asyncTasks.iterator(); it.hasNext(); ) {
                    AsyncTask task = it.next();
                    if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) it.remove();
                }
                // The square icon is loaded through a task started with the adapter's context, and
                // the returned task is recorded.
                asyncTasks.add(imageLoader.loadImageTask(context, itemHolder.icon1, game1.getIconsquare()));
                itemHolder.name1.setText(game1.getName());
                // The count and the suffix are joined as text. For example, 120 and suffix S show
                // as 120S.
                itemHolder.con1.setText(game1.getUsercount()+countSuffix);
                itemHolder.itemLayout1.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(game1);
                        }
                    }
                });

                //第二个
                final AdWdGameItemInfo game2 = itemAt(infos, 1);
                if (game2 == null) return;

                asyncTasks.add(imageLoader.loadImageTask(context, itemHolder.icon2, game2.getIconsquare()));
                itemHolder.name2.setText(game2.getName());
                itemHolder.con2.setText(game2.getUsercount()+countSuffix);
                itemHolder.itemLayout2.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(game2);
                        }
                    }
                });

                //第三个
                final AdWdGameItemInfo game3 = itemAt(infos, 2);
                if (game3 == null) return;

                asyncTasks.add(imageLoader.loadImageTask(context, itemHolder.icon3, game3.getIconsquare()));
                itemHolder.name3.setText(game3.getName());
                itemHolder.con3.setText(game3.getUsercount()+countSuffix);
                itemHolder.itemLayout3.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(game3);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Bounds-checked get: an index at or past the size gives null instead of throwing, and the
     * caller uses that null as its stop signal. The list itself must not be null, which callers
     * check first.
     */
    private AdWdGameItemInfo itemAt(List<AdWdGameItemInfo> infos, int index) {
        if (infos.size() > index) return infos.get(index);
        else return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the group's state: 2 gives the four-game layout and 1 gives the
        // single-game layout.
        try {
            int state = groupList.get(position).getState();
            switch (state) {
                case 2:
                    return TYPE_ITEM_CY;
                case 1:
                    return TYPE_TITLE;
                // Other states return the position itself as the type, which onCreateViewHolder
                // handles in its last branch with the three-game layout.
                default:
                    return position;
            }
        } catch (Exception e) {
            // Failures here are printed but not sent to the error log. They fall back to the
            // position as the type.
            e.printStackTrace();
            return position;
        }
    }

    @Override
    public int getItemCount() {
        // Null data, including before the first setData, counts as an empty list.
        return groupList==null?0:groupList.size();
    }

    /**
     * Holds three fixed game slots as named fields. Each slot has a clickable layout, an icon, a
     * name and a count, and one heading serves the whole row.
     */
    class ThreeItemHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout1;
        private RelativeLayout itemLayout2;
        private RelativeLayout itemLayout3;
        private TextView titleView;
        private ImageView icon1;
        private ImageView icon2;
        private ImageView icon3;
        private TextView name1;
        private TextView name2;
        private TextView name3;
        private TextView con1;
        private TextView con2;
        private TextView con3;

        /**
         * Looks up each view once so binding does not search the tree again. An exception is
         * logged and leaves the fields after it null.
         */
        public ThreeItemHolder(View view) {
            super(view);
            try {
                this.titleView = view.findViewById(R.id.title);
                this.icon1 = view.findViewById(R.id.icon1);
                this.icon2 = view.findViewById(R.id.icon2);
                this.icon3 = view.findViewById(R.id.icon3);
                this.name1 = view.findViewById(R.id.name1);
                this.name2 = view.findViewById(R.id.name2);
                this.name3 = view.findViewById(R.id.name3);
                this.con1 = view.findViewById(R.id.con1);
                this.con2 = view.findViewById(R.id.con2);
                this.con3 = view.findViewById(R.id.con3);
                this.itemLayout1 = view.findViewById(R.id.item_Lin1);
                this.itemLayout2 = view.findViewById(R.id.item_Lin2);
                this.itemLayout3 = view.findViewById(R.id.item_Lin3);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
            }
        }
    }

    /**
     * Keeps the four slot views both as named fields and as index arrays, so binding can loop over
     * slot i.
     */
    class FourItemHolder extends RecyclerView.ViewHolder {

        private AdWending_CustomImageView image1;
        private AdWending_CustomImageView image2;
        private AdWending_CustomImageView image3;
        private AdWending_CustomImageView image4;
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView text4;
        private LinearLayout cyLayout1;
        private LinearLayout cyLayout2;
        private LinearLayout cyLayout3;
        private LinearLayout cyLayout4;
        private LinearLayout listLayout;
        private TextView groupNameView;
        private AdWending_CustomImageView[] images;
        private TextView[] texts;
        private LinearLayout[] layouts;

        public FourItemHolder(View view) {
            super(view);
            try {
                this.image1 = view.findViewById(R.id.adwending_imgp_1);
                this.image2 = view.findViewById(R.id.adwending_imgp_2);
                this.image3 = view.findViewById(R.id.adwending_imgp_3);
                this.image4 = view.findViewById(R.id.adwending_imgp_4);
                this.text1 = view.findViewById(R.id.adwending_tx_1);
                this.text2 = view.findViewById(R.id.adwending_tx_2);
                this.text3 = view.findViewById(R.id.adwending_tx_3);
                this.text4 = view.findViewById(R.id.adwending_tx_4);
                this.cyLayout1 = view.findViewById(R.id.adwending_Game_cy_1);
                this.cyLayout2 = view.findViewById(R.id.adwending_Game_cy_2);
                this.cyLayout3 = view.findViewById(R.id.adwending_Game_cy_3);
                this.cyLayout4 = view.findViewById(R.id.adwending_Game_cy_4);
                this.listLayout = view.findViewById(R.id.adwending_Game_List_Lin);
                this.groupNameView = view.findViewById(R.id.adwending_Game_cyName);
                // The arrays hold slots 1 to 4 at indexes 0 to 3, matching the item index used in
                // onBindViewHolder.
                images = new AdWending_CustomImageView[4];
                images[0] = image1;
                images[1] = image2;
                images[2] = image3;
                images[3] = image4;
                texts = new TextView[4];
                texts[0] = text1;
                texts[1] = text2;
                texts[2] = text3;
                texts[3] = text4;
                layouts = new LinearLayout[4];
                layouts[0] = cyLayout1;
                layouts[1] = cyLayout2;
                layouts[2] = cyLayout3;
                layouts[3] = cyLayout4;
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
            }
        }
    }

    /**
     * Single-game row. Binding fills only the name, jifen value and time, and the icon is only
     * configured here through setround.
     */
    class GameHolder extends RecyclerView.ViewHolder {

        ImageViewPlus icon;
        RelativeLayout itemLayout;
        TextView nameView;
        TextView timeView;
        TextView jifenView;

        public GameHolder(View view) {
            super(view);
            try {
                this.icon = view.findViewById(R.id.game_icon);
                this.nameView = view.findViewById(R.id.game_name);
                this.timeView = view.findViewById(R.id.game_time);
                this.jifenView = view.findViewById(R.id.game_jifen);
                this.itemLayout = view.findViewById(R.id.game_Rel);
                icon.setround(15);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
            }
        }
    }

    /**
     * Stores the listener that is read at tap time. Passing null turns taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        try {
            this.listener = listener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.BASE_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Returns the live list, not a copy. The caller sees tasks added by later binds, and any
     * removals it makes change the adapter's list.
     */
    public List<AsyncTask> getAsyncTasks() {
        return asyncTasks;
    }
}
