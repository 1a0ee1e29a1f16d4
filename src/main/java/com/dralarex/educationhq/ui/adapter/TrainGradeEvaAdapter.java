package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.TrainGradeEvaItemEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

/**
 * 班级评价列表：头像、姓名、评价等级、时间和内容
 */
public class TrainGradeEvaAdapter extends BaseAdapter {
	private Context context;
	private List<TrainGradeEvaItemEntity> list;

	public TrainGradeEvaAdapter(Context context) {
		this.context = context;
	}

	public void updateData(List<TrainGradeEvaItemEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_train_grade_eva, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TrainGradeEvaItemEntity entity = list.get(position);
		AsyncImageLoaderImpl.loadImage(holder.iv_user, entity.getHeadPicpath(), R.drawable.default_banner);
		holder.tv_name.setText(entity.getUserName());
		// 1 好评，2 中评，3 差评
		switch (entity.getLevel()) {
		case 1:
			holder.tv_ping.setText("好评");
			break;
		case 2:
			holder.tv_ping.setText("中评");
			break;
		case 3:
			holder.tv_ping.setText("差评");
			break;
		default:
			holder.tv_ping.setText("");
			break;
		}
		holder.tv_time.setText(DateUtil.formatDateMsg(entity.getCreateDate()));
		holder.tv_content.setText(entity.getContent());
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_user;
		TextView tv_name, tv_ping, tv_time, tv_content;

		public ViewHolder(View view) {
			iv_user = (ImageView) view.findViewById(R.id.iv_user);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_ping = (TextView) view.findViewById(R.id.tv_ping);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}
}
