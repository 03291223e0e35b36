/*
 * Feeds a RecyclerView with discussion posts followed by one footer row that reports whether more
 * data is loading. getItemCount adds one row to the list size, and getItemViewType marks the
 * position equal to that size as the footer, so onCreateViewHolder and onBindViewHolder must agree
 * on this split for their casts to hold. Post rows show an avatar background chosen by a sex code,
 * the author name, the content and a labelled date. SetDiscussData and HasMore change the shared
 * list or flag and redraw every row through notifyDataSetChanged. A click listener set before
 * binding receives the clicked view and that row's bean.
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
import com.alvolin.ncme.bean.DiscussBasebean;

import java.util.List;

public class DiscussNoteAdapter extends RecyclerView.Adapter{
    /**
     * Used only to get a LayoutInflater for the two row layouts.
     */
    private Context context;
    /**
     * Backing list of posts; its size decides where the footer sits, so it must be non-null
     * whenever the RecyclerView asks for the count or binds a row.
     */
    private List<DiscussBasebean.DataBean.ListBean> mListDiscuss;

    /**
     * View type for post rows. BOTTOM (1) is the footer. Both values only need to differ.
     */
    private static final int NORMAL = 2;
    private static final int BOTTOM = 1;
    /**是否有加更多**/
    private boolean isHasMore = true;
    /**
     * Read at bind time, so it must be set before rows are bound; rows bound while it is null get
     * no click handler from this adapter.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    /**
     * Keeps the given context and list; an empty list still yields one row, the footer.
     */
    public DiscussNoteAdapter(Context context ,List<DiscussBasebean.DataBean.ListBean> mListDiscuss) {
        this.context = context;
        this.mListDiscuss = mListDiscuss;

    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * Replaces the list and redraws all rows, which also moves the footer; going from 10 to 20
     * posts moves it from position 10 to position 20.
     */
    public void SetDiscussData(List<DiscussBasebean.DataBean.ListBean> mListDiscuss){
        this.mListDiscuss = mListDiscuss;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call. The footer holder is the default and is
        // replaced by the post holder unless the type is BOTTOM.
        View view = LayoutInflater.from(context).inflate(R.layout.discuss_note_item,null);
        View view_load_more = LayoutInflater.from(context).inflate(R.layout.load_more,null);
        ViewHodler vh = new ViewHodler(view);
        RecyclerView.ViewHolder holder = new ViewHodlerMore(view_load_more);
        // Inflating with a null parent leaves the root view without layout params, so full width
        // and wrap-content height are set here on whichever view is kept.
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
     * Switches the footer between its loading state and its end state and redraws all rows, though
     * only the footer reads the flag.
     */
    public void HasMore(boolean isHasMore){
        this.isHasMore = isHasMore;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position equal to size is the footer. The cast depends on getItemViewType giving BOTTOM
        // for this same position.
        if(mListDiscuss.size() == position){
            ViewHodlerMore mHodler = (ViewHodlerMore) holder ;
            // The progress bar becomes INVISIBLE rather than GONE in the end state, so it still
            // takes up space in the footer.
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
            if (mListDiscuss.get(position).getSex() == 1) {
                mHodler.discuss_note_head.setBackgroundResource(R.drawable.man);
            } else if (mListDiscuss.get(position).getSex() == 2) {
                mHodler.discuss_note_head.setBackgroundResource(R.drawable.woman);
            } else {
                mHodler.discuss_note_head.setBackgroundResource(0);
            }
            mHodler.discuss_note_time.setText("发布于" + mListDiscuss.get(position).getDiscussDate());
            mHodler.discuss_note_name.setText(mListDiscuss.get(position).getRealName());
            mHodler.discuss_note_content.setText(mListDiscuss.get(position).getDiscussContent());
            // The post bean is stored as the row's tag so code holding only the view can reach the
            // data.
            mHodler.itemView.setTag(mListDiscuss.get(position));
            if (mOnItemClickListener != null) {
                mHodler.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the list with the position captured at bind time, reading
                        // whatever list the adapter holds when the click happens.
                        mOnItemClickListener.onItemClick(v, mListDiscuss.get(position));
                    }
                });
            }
        }
    }
    /**
     * One extra row for the footer: 3 posts give 4 rows, positions 0 to 2 for posts and 3 for the
     * footer.
     */
    @Override
    public int getItemCount() {
        return mListDiscuss.size()+1;
    }
    /**
     * With 3 posts, position 3 gives BOTTOM (1) and positions 0 to 2 give NORMAL (2);
     * onCreateViewHolder builds its holder from this value.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个位置是加载更多的footerView
        return mListDiscuss.size() == position ? BOTTOM : NORMAL;
    }

    /**
     * Holds the four views of a post row, looked up once per holder so binding only sets values.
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
     * Footer holder for the status text and progress bar of the load_more layout.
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
     * Receives the clicked row view and the bean at that row, the same object stored as its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, DiscussBasebean.DataBean.ListBean data);
    }
}
