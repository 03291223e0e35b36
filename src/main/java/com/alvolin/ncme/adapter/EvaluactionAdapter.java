/*
 * Feeds a RecyclerView with evaluation entries followed by one footer row that shows a loading or
 * end message. The item count is the list size plus one, and the position equal to the size is
 * typed BOTTOM, which both onCreateViewHolder and onBindViewHolder depend on to pick and cast the
 * right holder. Entry rows show an avatar background chosen by a sex code, the student name, the
 * evaluation text and the time cut down to its part before the first space. SetEvaluationData and
 * HasMore replace the list or the footer flag and redraw all rows. An optional listener is
 * attached to entry rows during binding.
 */
package com.alvolin.ncme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.bean.ProjectEvaluationBean;

import java.util.List;

public class EvaluactionAdapter extends RecyclerView.Adapter{
    /**
     * Used only for the LayoutInflater that builds both row layouts.
     */
    private Context context;
    /**
     * Backing list; it must be non-null, since the count and footer position both come from its
     * size.
     */
    private List<ProjectEvaluationBean.DataBean.ListBean> mListEvaluationBean;

    /**
     * View type for evaluation rows. BOTTOM (1) is the footer.
     */
    private static final int NORMAL = 2;
    private static final int BOTTOM = 1;
    /**是否有加更多**/
    private boolean isHasMore = true;
    /**
     * Checked when each entry row is bound, so it has to be set before binding for rows to become
     * clickable.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    /**
     * Keeps the given context and list; with an empty list only the footer row is shown.
     */
    public EvaluactionAdapter(Context context , List<ProjectEvaluationBean.DataBean.ListBean> mListEvaluationBean) {
        this.context = context;
        this.mListEvaluationBean = mListEvaluationBean;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * Replaces the list and redraws every row; the footer follows the new size, e.g. from position
     * 5 to position 12 when 5 entries grow to 12.
     */
    public void SetEvaluationData(List<ProjectEvaluationBean.DataBean.ListBean> mListEvaluationBean){
        this.mListEvaluationBean = mListEvaluationBean;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated each call. The footer holder is returned unless the type is
        // not BOTTOM.
        View view = LayoutInflater.from(context).inflate(R.layout.evaluaction_child,null);
        View view_load_more = LayoutInflater.from(context).inflate(R.layout.load_more,null);
        ViewHodler vh = new ViewHodler(view);
        RecyclerView.ViewHolder holder = new ViewHodlerMore(view_load_more);
        // Rows inflated with a null parent carry no layout params, so full width and wrap-content
        // height are given to the view that is kept.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (viewType == BOTTOM) {
            view_load_more.setLayoutParams(lp);
        } else {
            view.setLayoutParams(lp);
            holder = vh;
        }
        return holder;
    }
    /**
     * Sets whether the footer shows the loading state or the end state, then redraws all rows so
     * the footer is rebound.
     */
    public void HasMore(boolean isHasMore){
        this.isHasMore = isHasMore;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position equal to size is the footer. The cast relies on getItemViewType marking this
        // position BOTTOM.
        if(mListEvaluationBean.size() == position){
            ViewHodlerMore mHodler = (ViewHodlerMore) holder ;
            // In the end state the progress bar is made INVISIBLE, not GONE, so it keeps its space
            // in the footer.
            if(isHasMore){
                mHodler.content.setText("正在加载更多数据...");
                mHodler.pb.setVisibility(View.VISIBLE);
            }else{
                mHodler.content.setText("暂无更多数据...");
                mHodler.pb.setVisibility(View.INVISIBLE);
            }
        }else {
            ViewHodler mHodler = (ViewHodler) holder;
            // A sex value other than 1 or 2 clears the background a recycled row had.
            if (mListEvaluationBean.get(position).getSex() == 1) {
                mHodler.discuss_note_head.setBackgroundResource(R.drawable.man);
            } else if (mListEvaluationBean.get(position).getSex() == 2) {
                mHodler.discuss_note_head.setBackgroundResource(R.drawable.woman);
            } else {
                mHodler.discuss_note_head.setBackgroundResource(0);
            }
            // The time string must be non-null here, since contains is called on it directly.
            String mDate = mListEvaluationBean.get(position).getEvaluateTime();
            // Keeps only the text before the first space: a value with no space is shown
            // unchanged, and one that starts with a space becomes empty because split yields an
            // empty first element.
            if(mDate.contains(" ")){
                mDate  = mDate.split(" ")[0];
            }
            mHodler.discuss_note_time.setText(mDate);
            mHodler.discuss_note_name.setText(mListEvaluationBean.get(position).getStudentName());
            mHodler.discuss_note_content.setText(mListEvaluationBean.get(position).getEvaluateContent());
            // Stores the entry bean on the row view so it can be read back from the view alone.
            mHodler.itemView.setTag(mListEvaluationBean.get(position));
            if (mOnItemClickListener != null) {
                mHodler.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound to look up the entry
                        // in the list held at click time.
                        mOnItemClickListener.onItemClick(v, mListEvaluationBean.get(position));
                    }
                });
            }
        }
    }
    /**
     * Adds the footer row: 4 entries give 5 rows, with the footer at position 4.
     */
    @Override
    public int getItemCount() {
        return mListEvaluationBean.size()+1;
    }
    /**
     * With 4 entries, position 4 returns BOTTOM (1) and positions 0 to 3 return NORMAL (2).
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个位置是加载更多的footerView
        return mListEvaluationBean.size() == position ? BOTTOM : NORMAL;
    }

    /**
     * Views of one entry row, looked up once when the holder is made; the ids are the same as
     * those in the discussion row layout.
     */
    class ViewHodler extends RecyclerView.ViewHolder{
        private ImageView discuss_note_head;
        private TextView discuss_note_name;
        private TextView discuss_note_content;
        private TextView discuss_note_time;
        public ViewHodler(View itemView) {
            super(itemView);
            discuss_note_head = (ImageView) itemView.findViewById(R.id.discuss_note_head);
            discuss_note_name = (TextView)itemView.findViewById(R.id.discuss_note_name);
            discuss_note_content = (TextView) itemView.findViewById(R.id.discuss_note_content);
            discuss_note_time = (TextView) itemView.findViewById(R.id.discuss_note_time);
        }
    }
    /**
     * Footer holder with the status text and progress bar from the load_more layout.
     */
    class ViewHodlerMore extends RecyclerView.ViewHolder{
        private TextView content;
        private ProgressBar pb;
        public ViewHodlerMore(View itemView) {
            super(itemView);
             content = (TextView) itemView.findViewById(R.id.content);
             pb = (ProgressBar) itemView.findViewById(R.id.pb);
        }
    }

    /**
     * Receives the clicked row view and the entry bean at that row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ProjectEvaluationBean.DataBean.ListBean data);
    }
}
