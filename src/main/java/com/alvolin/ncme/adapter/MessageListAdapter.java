/*
 * Feeds a RecyclerView with message rows followed by one footer row that shows a loading or end
 * message. The footer is the position equal to the list size, as in getItemViewType, and binding
 * casts holders on that basis. For each message row, binding fills the shared fields msgType,
 * msgTitle and msgContent, lets getTitle choose a title label and possibly a different body text
 * from the type, then writes them to the row. The left line view is hidden on the last message row
 * only. SetData and HasMore replace the list or footer flag and redraw all rows, and an optional
 * listener gets the clicked position.
 */
package com.alvolin.ncme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.bean.MessageListBean;
import com.alvolin.petim.lib.utils.TimeToDateUtil;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Backing list; must be non-null, as the count and footer position come from its size.
     */
    private List<MessageListBean.DataBean.ListBean> mListMessage;
    private static final int NORMAL = 2;
    private static final int BOTTOM = 1;
    /**是否有加更多**/
    private boolean isHasMore = true;
    /**
     * Scratch state for the row being bound, written by onBindViewHolder and getTitle in turn and
     * only valid during one bind call.
     */
    private int msgType;
    private String msgTitle;
    private String msgContent;
    /**
     * Read at bind time, so it must be set before rows are bound to make them clickable.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public MessageListAdapter(Context context , List<MessageListBean.DataBean.ListBean> mListMessage) {
        this.context = context;
        this.mListMessage = mListMessage;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * Replaces the list and redraws every row, moving the footer to the new size.
     */
    public void SetData(List<MessageListBean.DataBean.ListBean> mListMessage){
        this.mListMessage = mListMessage;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_list_item,null);
        View view_load_more = LayoutInflater.from(context).inflate(R.layout.load_more,null);
        ViewHodler vh = new ViewHodler(view);
        RecyclerView.ViewHolder holder = new ViewHodlerMore(view_load_more);
        // Inflating with a null parent leaves no layout params, so full width and wrap-content
        // height are set on the view kept.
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
        // Stays null for the footer, which keeps the listener block below from running on it.
        ViewHodler mHodler = null;
        if(mListMessage.size() == position){
            ViewHodlerMore mHodlers = (ViewHodlerMore) holder ;

            if(isHasMore){
                mHodlers.content.setText("正在加载更多数据...");
                mHodlers.pb.setVisibility(View.VISIBLE);
            }else{
                mHodlers.content.setText("暂无更多数据...");
                mHodlers.pb.setVisibility(View.INVISIBLE);
            }
        }else {
              mHodler = (ViewHodler)holder;
              msgType = mListMessage.get(position).getMessageType();
              // The title is reset so a type outside 0 to 5, which getTitle does not match, shows
              // an empty title instead of the previous row's.
              msgTitle = "";
              msgContent = "";
              // The message title is the default body text; getTitle replaces it only for type 0.
              msgContent = mListMessage.get(position).getMsgTitle();
              // Must run after msgContent is set above, since for type 0 it overwrites it; e.g.
              // type 0 shows the type label as title and the message content as body, while type 3
              // shows its label and the message title as body.
              getTitle(msgType,position);
              mHodler.msg_title.setText(msgTitle);
              mHodler.textview.setText(msgContent);
              mHodler.msg_time.setText(new TimeToDateUtil().Compare_date_String(mListMessage.get(position).getMsgDate()));
              mHodler.itemView.setTag(mListMessage.get(position));
              // Hides the line on the last message row; with 5 messages, position 4 hides it and
              // positions 0 to 3 show it.
              if(position == mListMessage.size()-1){
                  mHodler.line_left.setVisibility(View.INVISIBLE);
              }else{
                  mHodler.line_left.setVisibility(View.VISIBLE);
              }
        }
        // Only message rows get a listener; the footer has none attached here.
        if(mOnItemClickListener != null && mHodler != null){
            mHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the position captured at bind time, so the receiver has to read
                    // the data from its own list.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Sets msgTitle to a fixed label for types 0 to 5 and, for type 0 alone, sets msgContent to
     * the message content; other types leave both fields as the caller set them.
     */
    private void getTitle(int msgType, int position){
        switch (msgType){
            case 0:
                msgTitle = "系统消息";
                msgContent = mListMessage.get(position).getMsgContent();
                break;
            case 1:
                msgTitle = "版本更新";
                break;
            case 2:
                msgTitle = "项目更新";
                break;
            case 3:
                msgTitle = "项目下线";
                break;
            case 4:
                msgTitle = "活动通知";
                break;
            case 5:
                msgTitle = "新闻通知";
                break;

        }
    }
    @Override
    public int getItemCount() {
        // One extra row for the footer: 5 messages give 6 rows, the footer at position 5.
        return mListMessage.size()+1;
    }
    @Override
    public int getItemViewType(int position) {
        //最后一个位置是加载更多的footerView
        return mListMessage.size() == position ? BOTTOM : NORMAL;
    }

    /**
     * Views of one message row, looked up once when the holder is created.
     */
    class ViewHodler extends RecyclerView.ViewHolder{
        private TextView msg_time;
        private final TextView msg_title;
        private LinearLayout linear_title;
        private TextView textview;
        private TextView look;
        /**
         * Its visibility is set on every bind, so a recycled row never keeps the state of its
         * previous position.
         */
        private TextView line_left;
        public ViewHodler(View itemView) {
            super(itemView);
            line_left = (TextView)itemView.findViewById(R.id.line_left);
            linear_title = (LinearLayout)itemView.findViewById(R.id.linear_title);
            textview = (TextView)itemView.findViewById(R.id.msg_item);
            msg_time = (TextView) itemView.findViewById(R.id.msg_time);
            msg_title = (TextView)itemView.findViewById(R.id.msg_title);
            look = (TextView) itemView.findViewById(R.id.look);
        }
    }
    /**
     * Footer holder with the status text and progress bar of the load_more layout.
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

    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the adapter position of the clicked message row.
         */
        void onItemClick(int position);
    }
}
