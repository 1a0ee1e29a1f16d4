/*
 * Lists activity types in a grid and opens the matching type's detail list on tap. All setup
 * happens in onCreate, since initUi and initData are empty: it binds the back button and grid,
 * then getAllActivityType asks the controller for the types. The callback stores the entity and
 * gives its list to a new adapter, and the click listener reads the same stored list by position,
 * so the two stay in step.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.ActivityController;
import com.dralarex.educationhq.entity.ActivityAllTypeEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.adapter.ActivityTypeListAdapter;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * 活动类型
 * */
public class AllTypeListActivity extends BaseActivity {
	private ActivityController controller;
	private ImageView backView;
	private GridView gview;
	private ActivityAllTypeEntity typeListEntity;
	private ActivityTypeListAdapter sim_adapter;
	@Override
	public void onClick(View v) {
	}

	@Override
	void initUi() {
		
	}

	@Override
	void initData() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_all_list);
		initLoadingDialog(null, null);
		gview = (GridView)findViewById(R.id.type_grid);
		backView = (ImageView)findViewById(R.id.iv_title_left);
		controller=ActivityController.getInstance();
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The grid has no adapter until the types arrive, so no click can come before
		// typeListEntity is set.
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(mContext,TypeDetailListActivity.class);
				// The type's id and value name at the tapped position become the "id" and "title"
				// extras.
				intent.putExtra("id", typeListEntity.getActivityTypeList().get(position).getId());
				intent.putExtra("title", typeListEntity.getActivityTypeList().get(position).getValueName());
				startActivity(intent);
			}
		});
		
		getAllActivityType();
	}
	
	/**
	 * 获取活动类型
	 */
	public void getAllActivityType(){
		showLoadingDialog();
		controller.getAllActivityType(new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				// A JsonResultEntity reply leaves the grid empty and shows the server's message. A
				// null reply gets the error toast.
				if(data==null){
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}else{
					if(!(data instanceof JsonResultEntity)){
						typeListEntity=(ActivityAllTypeEntity) data;
						sim_adapter = new ActivityTypeListAdapter(mContext,typeListEntity.getActivityTypeList());
						gview.setAdapter(sim_adapter);
						sim_adapter.notifyDataSetChanged();
					}else{
						ToastUtil.showLongToast(mContext, ((JsonResultEntity) data).getMessage().toString());
					}
				}
				// Runs after every branch, closing the loading dialog shown at the start of the
				// request.
				dismissLoadingDialog();
			}
		});
	}

}
