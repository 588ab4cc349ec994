/*
 * Feeds a RecyclerView with question packs plus one trailing footer row that shows a loading or
 * end-of-list hint. Rows are appended through updateList, which also sets hasMore and forces a
 * full refresh. The footer bind reads hasMore; when it is false it shows the end text, and 500 ms
 * later on the main thread it sets fadeTips and turns hasMore back on. Callers can poll isFadeTips
 * and register an ItemClickListener, which receives the adapter position of a tapped pack row.
 */
package com.base.quick.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.quick.bean.FunContent;
import com.base.quick.bean.FuntItemTest;
import com.base.quick.flashlight.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; updateList appends to it in place, while resetDatas swaps in a new empty list.
     */
    private List<FunContent> datas;
    private Context context;

    private int normalType = 0; // 第一种ViewType，正常的item
    private int footType = 1; // 第二种ViewType，底部的提示view
    /**
     * Drives the footer text; set by the constructor and updateList, and set back to true by the
     * delayed task in the footer bind.
     */
    private boolean hasMore = true;
    /**
     * Becomes true 500 ms after an end-of-list footer is bound, and false again whenever a footer
     * is bound while hasMore is true.
     */
    private boolean fadeTips = false;
    /**
     * Main-looper handler so the delayed footer task runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ItemClickListener mItemClickListener;

    public ListAdapter(List<FunContent> datas, Context context, boolean hasMore_) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore_;
    }

    // 返回整个Item的数目，注意要多加1
    public int getItemCount(){
        // With 3 packs this returns 4: positions 0 to 2 are packs and position 3 is the footer.
        return datas.size() + 1;
    }

    /**
     * Equals the footer's position, since packs occupy 0 to size minus 1.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with an empty list, position 0 is the footer and
        // the only row.
        if (position == getItemCount()-1){
            return footType;
        }
        return normalType;
    }

    public interface ItemClickListener{
        void onItemClick_content(int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 gets a pack cell; any other type gets the footer layout.
        if (i == normalType){
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.layout_cell_fun_item, null));
        }
        return new FootHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_footview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> payloads) {
        // Non-empty payloads mean a partial refresh: the first payload must be a Bundle or the
        // cast throws ClassCastException. Its keys are then checked, and the only known key
        // changes nothing, so the row keeps its current content.
        if (!payloads.isEmpty()){
            Bundle bundle = (Bundle) payloads.get(0);
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                switch (key){
                    case "numberchanaged":
                        // 局部刷新暂不更新任何控件
                        break;
                }
            }
        }else {
            // No payload falls back to a full bind.
            onBindViewHolder(viewHolder,i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof NormalHolder){ // 正常item
            FunContent content_row =  datas.get(i);
            if (content_row != null){
                // Captured per bind so the click reports the position this holder was bound at.
                final int position = i;
                String descpic = content_row.getDescpic(); // 获取封面
                String title = content_row.getTitle(); // 获取标题
                List<FuntItemTest> list_ = content_row.getCurFunItemTestList();
                // The count comes from parsing the pack's content JSON, which FunContent caches
                // after the first non-empty parse; 12 parsed questions give "12" inside the count
                // text.
                String s = String.format("%d", list_.size()); // 获取数量
                String cname = content_row.getCname();
                NormalHolder normalHolder = (NormalHolder)viewHolder;
                ImageView top_head = normalHolder.top_head; // 封面
                // Glide loads the cover with a 0.1 thumbnail first; no load is made when descpic
                // is null.
                if (descpic != null){ // 加载封面
                    Glide.with(context).load(descpic).thumbnail(0.1f).into(top_head);
                }

                TextView top_content = normalHolder.top_content;
                TextView bottom_testCount = normalHolder.bottom_testCount;
                TextView bottom_cname = normalHolder.bottom_cname;

                if (top_content != null){
                    top_content.setText(title);
                }

                if (bottom_testCount != null){
                    bottom_testCount.setText("共"+s+"题");
                }

                if (bottom_cname != null){
                    bottom_cname.setText(cname);
                }

                // 点击处理
                if (mItemClickListener != null){
                    // The click listener is attached only if one was registered before this bind;
                    // registering later affects only rows bound afterwards.
                    normalHolder.container_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickListener.onItemClick_content(position);
                        }
                    });
                }
            }
        }else{ // 底部提示
            FootHolder footHolder = (FootHolder) viewHolder;
            // The footer is made visible on every bind; only its text varies.
            footHolder.tips.setVisibility(View.VISIBLE);
            if (hasMore){
                fadeTips = false;
                // With no data the text is left as it is, so an empty list shows whatever the
                // footer already held.
                if (datas.size() > 0){
                    footHolder.tips.setText("正在加载更多...");
                }
            }else{
                if (datas.size() > 0){
                    footHolder.tips.setText("没有更多数据了");
                    // After 500 ms fadeTips goes true and hasMore is reset, so the next footer
                    // bind shows the loading text unless updateList passes false again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Lets the caller tell whether the end-of-list hint has been up for 500 ms.
     */
    public boolean isFadeTips() {
        return fadeTips;
    }

    // 普通ViewHolder
    class NormalHolder extends RecyclerView.ViewHolder {

        private ImageView top_head; // 封面
        private TextView top_content;
        private TextView bottom_testCount;
        private TextView bottom_cname;
        private LinearLayout container_content;
        public NormalHolder(View view) {
            super(view);
            this.top_head = view.findViewById(R.id.fun_content_img);
            this.top_content = view.findViewById(R.id.fun_content_txt);
            this.bottom_testCount = view.findViewById(R.id.fun_content_num);
            this.bottom_cname = view.findViewById(R.id.fun_content_cname);

            this.container_content = view.findViewById(R.id.fun_container);
        }
    }

    // 底部FootView
    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;
        public FootHolder(View view) {
            super(view);
            tips = view.findViewById(R.id.tips);
        }
    }

    /**
     * Replaces the list reference only; nothing is redrawn until notifyDataSetChanged runs, as in
     * updateList.
     */
    public void resetDatas(){
        datas = new ArrayList<>();
    }

    /**
     * Appends rather than replaces; a null newDatas still updates hasMore and refreshes the whole
     * list.
     */
    public void updateList(List<FunContent> newDatas, boolean hasMore_){
        if (newDatas != null){
            datas.addAll(newDatas);
        }
        this.hasMore = hasMore_ ;
        notifyDataSetChanged();
    }
}
