/*
 * Shows the answer options of one question as a plain RecyclerView list with no footer row, each
 * option prefixed with a letter taken from its position. Data comes from the constructor list and
 * grows through updateList, which appends and redraws everything. A registered ItemClickListener
 * receives the position of a tapped option.
 */
package com.base.quick.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.quick.bean.FunItemOption;
import com.base.quick.flashlight.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter_option extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FunItemOption> datas;
    private Context context;

    private int normalType = 0; // 唯一的ViewType，正常的item
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ItemClickListener mItemClickListener;

    /**
     * hasMore_ is accepted but not stored; this adapter has no footer for it to drive.
     */
    public ListAdapter_option(List<FunItemOption> datas, Context context, boolean hasMore_) {
        this.datas = datas;
        this.context = context;
    }

    // 返回整个Item的数目，没有底部view
    public int getItemCount(){
        return datas.size();
    }

    /**
     * Equals getItemCount here, one past the last option index, since there is no footer.
     */
    public int getRealLastPosition() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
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
        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.layout_cell_option, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof NormalHolder){ // 正常item
            FunItemOption opion_row =  datas.get(i);
            if (opion_row != null){
                // Captured so each click reports the position this holder was bound at.
                final int position = i;
                String optiontitle = opion_row.getOptiontitle(); // 获取标题

                NormalHolder normalHolder = (NormalHolder)viewHolder;
                TextView tex_option = normalHolder.tex_option;

                if (tex_option != null){
                    // Position 2 with title "Paris" shows "C、Paris"; from position 6 on the prefix
                    // is empty.
                    tex_option.setText(getPostionRow(position)+optiontitle);
                }

                // Click handling is wired only if a listener was set before binding.
                if (mItemClickListener != null){
                    normalHolder.container_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickListener.onItemClick_content(position);
                        }
                    });
                }
            }
        }
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    // 普通ViewHolder
    class NormalHolder extends RecyclerView.ViewHolder {

        private TextView tex_option;
        private LinearLayout container_content;
        public NormalHolder(View view) {
            super(view);
            this.tex_option = view.findViewById(R.id.text_option);

            this.container_content = view.findViewById(R.id.option_container);
        }
    }

    /**
     * Swaps in a new empty list without redrawing; the next notifyDataSetChanged shows it.
     */
    public void resetDatas(){
        datas = new ArrayList<>();
    }

    /**
     * Appends options and redraws all rows; hasMore_ is ignored, and a null newDatas only triggers
     * the redraw.
     */
    public void updateList(List<FunItemOption> newDatas, boolean hasMore_){
        if (newDatas != null){
            datas.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps indexes 0 to 5 to letters A to F with the list separator; any other index, including a
     * negative one, gets an empty prefix.
     */
    private String getPostionRow(int row_){
        if (row_ == 0){
            return "A、";
        }else if (row_ == 1){
            return "B、";
        }else if (row_ == 2){
            return "C、";
        }else if (row_ == 3){
            return "D、";
        }else if (row_ == 4){
            return "E、";
        }else if (row_ == 5){
            return "F、";
        }
        return "";
    }
}
