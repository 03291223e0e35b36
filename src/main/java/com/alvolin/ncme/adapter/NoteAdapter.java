/*
 * Feeds a RecyclerView with note rows followed by one footer row showing a loading or end message.
 * The item count is the list size plus one, and the position equal to the size is typed BOTTOM,
 * which onCreateViewHolder and onBindViewHolder rely on to build and cast the right holder. Note
 * rows reuse the discussion row layout and show the same avatar drawable for every note, the
 * author name, the content and a labelled date. SetNoteData and HasMore replace the list or footer
 * flag and redraw all rows.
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
import com.alvolin.ncme.bean.NoteBaseBean;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Backing list; must be non-null, since the count and the footer position come from its size.
     */
    private List<NoteBaseBean.DataBean.ListBean> mListNote;

    /**
     * View type for note rows. BOTTOM (1) is the footer.
     */
    private static final int NORMAL = 2;
    private static final int BOTTOM = 1;
    /**是否有加更多**/
    private boolean isHasMore = true;



    /**
     * Keeps the given context and list; an empty list gives one row, the footer.
     */
    public NoteAdapter(Context context , List<NoteBaseBean.DataBean.ListBean> list_note) {
        this.context = context;
        this.mListNote = list_note;
    }
    /**
     * Replaces the list and redraws every row; the footer follows the new size, e.g. from position
     * 8 to 15 when 8 notes grow to 15.
     */
    public void SetNoteData(List<NoteBaseBean.DataBean.ListBean> mListNote){
        this.mListNote = mListNote;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the discussion row layout. Both layouts are inflated each call, and the footer
        // holder is returned unless the type is not BOTTOM.
        View view = LayoutInflater.from(context).inflate(R.layout.discuss_note_item,null);
        View view_load_more = LayoutInflater.from(context).inflate(R.layout.load_more,null);
        ViewHodler vh = new ViewHodler(view);
        RecyclerView.ViewHolder holder = new ViewHodlerMore(view_load_more);
        // Views inflated with a null parent carry no layout params, so full width and wrap-content
        // height are set on the view that is kept.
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
     * Sets the footer to its loading or end state and redraws all rows so the footer is rebound.
     */
    public void HasMore(boolean isHasMore){
        this.isHasMore = isHasMore;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position equal to size is the footer. The cast relies on getItemViewType marking it
        // BOTTOM.
        if(mListNote.size() == position){
            ViewHodlerMore mHodler = (ViewHodlerMore) holder ;
            // In the end state the progress bar becomes INVISIBLE rather than GONE, so it keeps
            // its space.
            if(isHasMore){
                mHodler.content.setText("正在加载更多数据...");
                mHodler.pb.setVisibility(View.VISIBLE);
            }else{
                mHodler.content.setText("暂无更多数据...");
                mHodler.pb.setVisibility(View.INVISIBLE);
            }
        }else {
            ViewHodler mHodler = (ViewHodler) holder;
            // Every note row gets the same avatar drawable; no field of the note is read for it.
            mHodler.discuss_note_head.setBackgroundResource(R.drawable.woman);
            mHodler.discuss_note_time.setText("发布于" + mListNote.get(position).getNoteDate());
            mHodler.discuss_note_name.setText(mListNote.get(position).getRealName());
            mHodler.discuss_note_content.setText(mListNote.get(position).getNoteContent());
            // Stores the note bean on the row view so it can be read back from the view.
            mHodler.itemView.setTag(mListNote.get(position));
        }
    }
    /**
     * Adds the footer: 2 notes give 3 rows, with the footer at position 2.
     */
    @Override
    public int getItemCount() {
        return mListNote.size()+1;
    }
    /**
     * With 2 notes, position 2 returns BOTTOM (1) and positions 0 and 1 return NORMAL (2).
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个位置是加载更多的footerView
        return mListNote.size() == position ? BOTTOM : NORMAL;
    }

    /**
     * Views of one note row, found by the discussion layout's ids once per holder.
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
}
