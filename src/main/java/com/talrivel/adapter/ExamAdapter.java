/*
 * Shows exam categories as an expandable list: each group is an EntityPublic with a name, and its
 * children come from that entity's exam point list. The subject id is read once from shared
 * preferences when the adapter is built. Tapping a group's start area opens Activity_Begin_Exam
 * with a bundle under "exam_data" holding the subject id, fixed values for "10" and "position",
 * and a "text_Id" string. That string lists the ids of the group's children, or the group's own id
 * when it has none. The group's indicator icon follows its expanded state.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.zbjy.Activity_Begin_Exam;
import com.talrivel.zbjy.R;

import java.util.List;

/**
 * 考试分类适配器
 */
public class ExamAdapter extends BaseExpandableListAdapter {

	private List<EntityPublic> pointList;
	private Context context;
	private int subjectId;
	public ExamAdapter(Context context,List<EntityPublic> pointList) {
		this.context=context;
		this.pointList=pointList;
		// Reads the "subjectId" key from a private preferences file of the same name; if it was
		// never saved, 0 is used.
		SharedPreferences sharedPreferences = context.getSharedPreferences("subjectId",Context.MODE_PRIVATE);
		subjectId = sharedPreferences.getInt("subjectId", 0);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group's exam point list must be non-null, since child count and lookup call it
		// without checks.
		return pointList.get(groupPosition).getExamPointList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Returns the group index for every child in a group, so children within one group share
		// the same id.
		return groupPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHodler childHodler = null ;
		if (convertView == null) {
			childHodler = new ChildHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_child_exam ,null);
			childHodler.childName = (TextView) convertView.findViewById(R.id.major_display_clauses) ;
			convertView.setTag(childHodler);
		} else {
			childHodler = (ChildHodler) convertView.getTag();
		}
		// Text is set on each bind because the holder may belong to a recycled row from another
		// group.
		childHodler.childName.setText(pointList.get(groupPosition).getExamPointList().get(childPosition).getName());
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return pointList.get(groupPosition).getExamPointList().size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return pointList.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return pointList.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		ParentHolder parentHolder = null ;
		if (convertView == null) {
			parentHolder = new ParentHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parent_exam, null);
			parentHolder.parentHead = (ImageView) convertView.findViewById(R.id.dis);
			parentHolder.parentName = (TextView) convertView.findViewById(R.id.major_display);
			parentHolder.parentLast = (LinearLayout) convertView.findViewById(R.id.star_exam);
			convertView.setTag(parentHolder);
		} else {
			parentHolder = (ParentHolder) convertView.getTag();
		}
		parentHolder.parentName.setText(pointList.get(groupPosition).getName());
		
		// The listener captures the final groupPosition, so a new one is set on every bind to
		// match a recycled row's current group.
		parentHolder.parentLast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<EntityPublic> examPointList = pointList.get(groupPosition).getExamPointList();
				Intent intent = new Intent(context,Activity_Begin_Exam.class);
			if (!examPointList.isEmpty()) {
				StringBuffer buffer = new StringBuffer();
				// Builds a comma-joined id string with a trailing comma; for example child ids 5
				// and 8 give "5,8,".
				for(int i = 0;i<examPointList.size();i ++){
					int id = examPointList.get(i).getId();
					buffer.append(id+",");
				}
				Log.i("lala", buffer.toString());
				Bundle bundle =  new Bundle();
				bundle.putInt("10", 10);
				bundle.putInt("SubId", subjectId);
				bundle.putInt("position", 1);
				bundle.putString("text_Id", buffer.toString());
				intent.putExtra("exam_data", bundle);
				context.startActivity(intent);
			}else {
				// With no children, the group's own id is sent alone, e.g. id 12 gives "12" with
				// no comma.
				int id = pointList.get(groupPosition).getId();
				Bundle bundle =  new Bundle();
				bundle.putInt("10", 10);
				bundle.putInt("SubId", subjectId);
				bundle.putInt("position", 1);
				bundle.putString("text_Id", id+"");
				intent.putExtra("exam_data", bundle);
				context.startActivity(intent);
			}
			}
		});
		// The icon is set in both branches so a recycled row never keeps the previous group's
		// state.
		if (isExpanded) {
			parentHolder.parentHead.setImageResource(R.drawable.xuanzhongxiala);
		}else {
			parentHolder.parentHead.setImageResource(R.drawable.xuanzhongshouqi);
		}
		notifyDataSetChanged();
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	class ChildHodler{//子类的布局
		TextView childName ; 
		ImageView dis_ball;
		ImageView dis_wire_zi;
		ImageView exam_image;
	}
	class ParentHolder{
		private ImageView parentHead;
		private TextView parentName;
		private LinearLayout parentLast;
	}
}
