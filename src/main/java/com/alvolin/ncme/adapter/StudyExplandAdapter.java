/*
 * Supplies an expandable list with one row per entry of groupPlayList and, under each, one row per
 * StudyUnitBean in the list at the same index of childPlayList, so the two lists are read in
 * parallel. Group and child rows are inflated once and then reused, with their views cached in a
 * holder stored as the row's tag. TextImageStatus styles each child row's ring, text colour and
 * icon from the bean's click flag, status, type and auto flag. setclickPosition and
 * setAutoPosition rewrite those flags on every bean by unit id and then ask the list to redraw.
 */
package com.alvolin.ncme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.bean.StudyUnitBean;
import com.alvolin.petim.lib.view.DrawLineTextViewVertial;

import java.util.ArrayList;
import java.util.List;

public class StudyExplandAdapter extends BaseExpandableListAdapter {
	/**
	 * Used both to inflate row layouts and to look up colours and drawables.
	 */
	private Context mContext;
	private ArrayList<String> groupPlayList;
	/**
	 * Holds one child list per group, indexed like groupPlayList; it needs at least as many
	 * entries as there are groups, or getChildrenCount and getChildView throw
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<List<StudyUnitBean>> childPlayList;

	/**
	 * The lists are stored by reference, so later edits to the same list objects show up after the
	 * next notifyDataSetChanged.
	 */
	public StudyExplandAdapter(Context mContext,
			ArrayList<String> groupPlayList,
			ArrayList<List<StudyUnitBean>> childPlayList) {
		this.mContext = mContext;
		this.groupPlayList = groupPlayList;
		this.childPlayList = childPlayList;
	}

	/**
	 * Replaces only the child lists; the group titles stay as they were, so the new list must
	 * still line up with groupPlayList index for index.
	 */
	public void SetData(ArrayList<List<StudyUnitBean>> childPlayList) {
		this.childPlayList = childPlayList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupPlayList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childPlayList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPlayList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPlayList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Returns the position within the group, so two children in different groups can report the
	 * same id.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The holder comes either from a newly inflated row or from the tag of a reused one, so
		// the cast below assumes convertView was produced by this method.
		GroupHolder mGroupHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.study_group_item, null);
			mGroupHolder = new GroupHolder(convertView);
			convertView.setTag(mGroupHolder);
		} else {
			mGroupHolder = (GroupHolder) convertView.getTag();
		}
		// The label is one-based, so group position 0 is shown with the number 1 followed by ": ".
		mGroupHolder.tv_class_title.setText("课程" + (groupPosition + 1) + ": ");
		mGroupHolder.tv_class_name.setText(groupPlayList.get(groupPosition));
		// The arrow image is set on every call because a reused row still carries the previous
		// group's image.
		if (isExpanded) {
			mGroupHolder.tv_class_arrow.setImageResource(R.drawable.shouhui);
		} else {
			mGroupHolder.tv_class_arrow.setImageResource(R.drawable.xiala);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final StudyUnitBean mStudyUnitBean = childPlayList.get(
				groupPosition).get(childPosition);
		ChildHolder mChildHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.study_child_item, null);
			mChildHolder = new ChildHolder(convertView);
			convertView.setTag(mChildHolder);
		} else {
			mChildHolder = (ChildHolder) convertView.getTag();
		}
		// The bottom connector is hidden for the last child and the top one for the first, so a
		// group with a single child shows neither; both branches set visibility explicitly because
		// reused rows keep whatever was set before.
		if (childPosition == childPlayList.get(groupPosition).size() - 1) {
			mChildHolder.iv_child_line.setVisibility(View.INVISIBLE);
		} else {
			mChildHolder.iv_child_line.setVisibility(View.VISIBLE);
		}
		if (childPosition == 0) {
			mChildHolder.top_line.setVisibility(View.INVISIBLE);
		} else {
			mChildHolder.top_line.setVisibility(View.VISIBLE);
		}
		// Styling is done before the text is set, but both only touch the holder views and do not
		// depend on each other.
		TextImageStatus(groupPosition, childPosition, mChildHolder,mStudyUnitBean.isClick());
		mChildHolder.class_play_unit.setText(mStudyUnitBean.getUnitText());


		return convertView;
	}

	/**
	 * Chooses ring background, text colour and icon. When isclick is true, status is ignored and
	 * the blue style is used. Otherwise play_status picks the base look and, inside it, play_type
	 * picks the icon, with isAuto overriding to the blue look. A play_type other than 1, 2, 3, 4
	 * or 6 sets no icon, and a status other than 0, 1 or 2 changes nothing, so in those cases a
	 * reused row keeps its old look.
	 */
	private void TextImageStatus(int groupPosition, int childPosition,
			ChildHolder mChildHolder,boolean isclick) {
		int play_type = childPlayList.get(groupPosition).get(childPosition)
				.getUnitTextType();
		int play_status = childPlayList.get(groupPosition).get(childPosition)
				.getUnitTextStatus();
		if (!isclick) {
			switch (play_status) {
			// Status 0 and status 1 build the same look: study_round ring, black text and the _nor
			// icon for the type.
			case 0:
				mChildHolder.iv_child_round
						.setBackgroundResource(R.drawable.study_round);
				mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
						R.color.black));
				if (1 == play_type || 4 == play_type || 6 == play_type) {
					//播放源未开始时，点播视频和直播视频图片显示正常
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.shipin_icon_nor));
					// When isAuto is set, the ring, text colour and icon are overwritten with the
					// blue versions. For types 1, 4 and 6 this switches the icon from
					// shipin_icon_nor to zhibo_icon_sel.
					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源未开始时,文字和环显示蓝色，播放直播视频图片显示蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.zhibo_icon_sel));
					}

				} else if (2 == play_type) {
					//播放源未开始时，图片显示正常
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(R.drawable.zttl_icon_nor));
					mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
							R.color.black));
					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						//播放源未开始时，文字和环显蓝色，图片显示蓝色
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources()
								.getDrawable(R.drawable.zttl_icon_sel));
					}
				} else if (3 == play_type) {
					//播放源未开始时，随堂测试图片正常显示
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(R.drawable.stks_icon_nor));
					mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
							R.color.black));
					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源未开始时，播放随堂测试图片蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources()
								.getDrawable(R.drawable.stks_icon_sel));
					}
				}
				break;
			// For type 3 this case sets no text colour inside the type branch; it relies on the
			// black set at the top of the case.
			case 1:
				mChildHolder.iv_child_round
						.setBackgroundResource(R.drawable.study_round);
				mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
						R.color.black));
				if (1 == play_type || 4 == play_type || 6 == play_type) {
					//播放源开始时，点播视频和直播视频图片显示正常
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.shipin_icon_nor));
					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源开始时,文字和环显示蓝色，播放直播视频图片显示蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.zhibo_icon_sel));
					}

				} else if (2 == play_type) {
					//播放源开始时，图片显示正常
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(R.drawable.zttl_icon_nor));
					mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
							R.color.black));
					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						//播放源开始时，文字和环显蓝色，图片显示蓝色
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources()
								.getDrawable(R.drawable.zttl_icon_sel));
					}
				} else if (3 == play_type) {
					//播放源开始时，随堂测试图片正常显示
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(R.drawable.stks_icon_nor));

					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源开始时，播放随堂测试图片蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources()
								.getDrawable(R.drawable.stks_icon_sel));
					}
				}
				break;
			// Status 2 uses the class_ok ring, color_999999 text and the _dis icons. isAuto still
			// wins: for example, status 2, type 4 and auto true ends with study_round_blue,
			// color_547DF0 and zhibo_icon_sel.
			case 2:
				mChildHolder.iv_child_round
						.setBackgroundResource(R.drawable.class_ok);
				mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
						R.color.color_999999));
				if (1 == play_type || 4 == play_type || 6 == play_type) {
					//播放源结束时，点播视频和直播视频图片变灰，文字变灰
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.shipin_icon_dis));
					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源结束时,文字和环显示蓝色，播放直播视频图片显示蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.zhibo_icon_sel));
					}

				} else if (2 == play_type) {
					//播放源结束时，图片变灰
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(R.drawable.zttl_icon_dis));

					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源结束时，文字和环显蓝色，图片显示蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources()
								.getDrawable(R.drawable.zttl_icon_sel));
					}
				} else if (3 == play_type) {
					//播放源结束时，随堂测试图片变灰
					mChildHolder.class_play_iv.setImageDrawable(mContext
							.getResources().getDrawable(R.drawable.stks_icon_dis));

					if (childPlayList.get(groupPosition).get(childPosition).isAuto()) {
						mChildHolder.iv_child_round
								.setBackgroundResource(R.drawable.study_round_blue);
						mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
								R.color.color_547DF0));
						//播放源结束时，播放随堂测试图片蓝色
						mChildHolder.class_play_iv.setImageDrawable(mContext
								.getResources()
								.getDrawable(R.drawable.stks_icon_sel));
					}
				}
				break;
			// Leaves every holder view unchanged for other status values.
			default:
				break;
			}
		}else {
			// Reached when the bean is clicked; ring and text turn blue whatever the status, and
			// the icon is the _sel version for the type. For example, type 2 always gets
			// zttl_icon_sel here.
			mChildHolder.iv_child_round
					.setBackgroundResource(R.drawable.study_round_blue);
			mChildHolder.class_play_unit.setTextColor(mContext.getResources().getColor(
					R.color.color_547DF0));
			if (1 == play_type || 4 == play_type || 6 == play_type) {
				//点播视频和直播视频图片显示蓝色
				mChildHolder.class_play_iv.setImageDrawable(mContext
						.getResources().getDrawable(
								R.drawable.zhibo_icon_sel));
			} else if (2 == play_type) {
				//图片显示蓝色
				mChildHolder.class_play_iv.setImageDrawable(mContext
						.getResources()
						.getDrawable(R.drawable.zttl_icon_sel));
			} else if (3 == play_type) {
				//播放随堂测试图片蓝色
				mChildHolder.class_play_iv.setImageDrawable(mContext
						.getResources()
						.getDrawable(R.drawable.stks_icon_sel));
			}

		}
	}

	/**
	 * Returning true lets every child row receive selection and click events from the list.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the group row's views so findViewById runs only when a row is first inflated.
	 */
	class GroupHolder {
		TextView tv_class_title;
		TextView tv_class_name;
		ImageView tv_class_arrow;

		GroupHolder(View mView) {
			tv_class_title = (TextView) mView.findViewById(R.id.tv_class_title);
			tv_class_name = (TextView) mView.findViewById(R.id.tv_class_name);
			tv_class_arrow = (ImageView) mView.findViewById(R.id.tv_class_arrow);
		}
	}

	/**
	 * Caches the child row's connectors, ring, icon and title so reused rows can be restyled
	 * without new lookups.
	 */
	class ChildHolder {

		DrawLineTextViewVertial top_line; // 顶部短线
		DrawLineTextViewVertial iv_child_line; // 底部长线
		TextView iv_child_round; // 圆点
		ImageView class_play_iv; // 图片
		TextView class_play_unit;

		ChildHolder(View mView) {
			top_line = (DrawLineTextViewVertial) mView
					.findViewById(R.id.top_line);
			iv_child_line = (DrawLineTextViewVertial) mView
					.findViewById(R.id.iv_child_line);
			iv_child_round = (TextView) mView.findViewById(R.id.iv_child_round);
			class_play_iv = (ImageView) mView.findViewById(R.id.class_play_iv);
			class_play_unit = (TextView) mView
					.findViewById(R.id.class_play_unit);
		}
	}
	/**
	 * Marks every bean whose id equals clickId as clicked, leaving its auto flag as it was, and
	 * clears both click and auto on all other beans. If no bean matches, every bean ends up
	 * unclicked and not auto. If ids repeat, each match is marked. Because the clicked style is
	 * checked first in TextImageStatus, a clicked bean is drawn blue whatever its auto flag.
	 */
	public  void setclickPosition(int clickId){
		for(List<StudyUnitBean> list:childPlayList) {
			for(StudyUnitBean bean:list) {
				if (bean.getUnitId() == clickId) {
					bean.setClick(true);
				}else {
					bean.setClick(false);
					bean.setAuto(false);
				}
			}
		}
		// Redraws all rows so the changed flags take effect.
		notifyDataSetChanged();
	}
	/**
	 * Touches only the auto flag and leaves click flags alone. After setclickPosition(5) then
	 * setAutoPosition(7), bean 5 stays clicked and drawn blue, while bean 7 is auto and drawn blue
	 * through the auto override when its status is 0, 1 or 2.
	 */
	public void setAutoPosition(int clickId) {
		for(List<StudyUnitBean> list:childPlayList) {
			for(StudyUnitBean bean:list) {
				if (bean.getUnitId() == clickId) {
					bean.setAuto(true);
				}else {
					bean.setAuto(false);
				}
			}
		}
		notifyDataSetChanged();

	}

}
