/*
 * Shows one trainee's history for a training grade: class details, personal details, and the
 * required and elective course lists. initData reads the grade id from the intent, and
 * getTrainingDate fetches the record through TrainingController behind a progress dialog. That
 * dialog is created in initUi, so initUi must run first. A TrainingDateEntity reply fills the
 * views through refreshUiWithData, while no network, a null reply or a JsonResultEntity reply
 * shows a toast and closes the screen.
 */
package com.dralarex.educationhq.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainingController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainingDateEntity;
import com.dralarex.educationhq.ui.adapter.ClassListAdapter;
import com.dralarex.educationhq.ui.custom.CustomDialog;
import com.dralarex.educationhq.util.AppUtils;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;
import com.dralarex.educationhq.util.ToastUtil;

public class TrainingDataActivity extends BaseActivity{
	
	private ImageView img_class;
	private TextView class_name,class_time,class_target;
	private TextView name,sex,phone,nation,rank;
	private ListView list_must,list_may;
	
	/**
	 * Last record received; refreshUiWithData reads every displayed value from it.
	 */
	private TrainingDateEntity mTrainingDateEntity;
	
	private long gradeId;
	
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_data);
		this.initUi();
		this.initData();
	}

	@Override
	void initUi() {
		this.initTitleBar(1, R.string.class_history, -1);
		dialog = CustomDialog.getProgressDialog(this, null, null);
		
		img_class = (ImageView) findViewById(R.id.img_class);
		class_name = (TextView) findViewById(R.id.class_name);
		class_time = (TextView) findViewById(R.id.class_time);
		class_target = (TextView) findViewById(R.id.class_target);
		
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		phone = (TextView) findViewById(R.id.phone);
		nation = (TextView) findViewById(R.id.nation);
		rank = (TextView) findViewById(R.id.rank);
		
		list_must = (ListView) findViewById(R.id.list_must);
		list_may = (ListView) findViewById(R.id.list_may);
		
	}

	@Override
	void initData() {
		// Falls back to grade id 3 when the intent has no gradeId extra.
		gradeId = getIntent().getLongExtra("gradeId", 3);
		getTrainingDate();
	}

	/**
	 * No clicks are handled on this screen.
	 */
	@Override
	public void onClick(View v) {
	}
	
	private void getTrainingDate(){
		// With no network the request is never sent, and the screen closes right after a toast.
		if (AppUtils.currentNetState(mContext)) {
			dialog.show();
			TrainingController.getInstance().getMyTrainingHistory(gradeId, new SimpleCallback() {

				@Override
				public void onCallback(Object data) {
					// The dialog is dismissed for every reply. A non-null reply of any other type
					// leaves the screen open but unfilled.
					dialog.dismiss();
					if (data != null) {
						if (data instanceof JsonResultEntity) {
							ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
							finish();
						} else if (data instanceof TrainingDateEntity) {
							mTrainingDateEntity = (TrainingDateEntity) data;
							refreshUiWithData();
						}
					} else {
						ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
						finish();
					}
				}
			});
		} else {
			ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
			finish();
		}
	}
	
	private void refreshUiWithData(){
		if (mTrainingDateEntity != null) {
			AsyncImageLoaderImpl.loadImage(img_class, mTrainingDateEntity.getGrade().getLogoPath());
			class_name.setText(mTrainingDateEntity.getGrade().getName());
			// Both dates go through the same DateUtil formatter and are joined with a dash after
			// the label.
			class_time.setText("培训时间:"+DateUtil.calendarToPostTimePoint(mTrainingDateEntity.getGrade().getStartDate())+"-"
						+DateUtil.calendarToPostTimePoint(mTrainingDateEntity.getGrade().getEndDate()));
			class_target.setText("培训目标:"+mTrainingDateEntity.getGrade().getTarget());
			
			name.setText(mTrainingDateEntity.getUser().getRealname());
			// sex code 11 is shown as male, anything else as female
			sex.setText((mTrainingDateEntity.getUser().getSex() == 11)?"男":"女");
			phone.setText(mTrainingDateEntity.getUser().getCellphone());
			nation.setText(mTrainingDateEntity.getAtionalityName());
			rank.setText(mTrainingDateEntity.getUser().getZhiJiName());
			
			// Each list gets an adapter only when it has entries, so a null or empty list leaves
			// that ListView without one.
			if (mTrainingDateEntity.getObligatoryList() != null
					&& mTrainingDateEntity.getObligatoryList().size() != 0) {
				ClassListAdapter obligatoryListAdapter = new ClassListAdapter(mContext,mTrainingDateEntity.getObligatoryList());
				list_must.setAdapter(obligatoryListAdapter);
			}
			
			if (mTrainingDateEntity.getElectiveList() != null
					&& mTrainingDateEntity.getElectiveList().size() != 0) {
				ClassListAdapter electiveListAdapter = new ClassListAdapter(mContext,mTrainingDateEntity.getElectiveList());
				list_may.setAdapter(electiveListAdapter);
			}
		}
	}
	
	/**
	 * Adds nothing beyond the superclass handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
