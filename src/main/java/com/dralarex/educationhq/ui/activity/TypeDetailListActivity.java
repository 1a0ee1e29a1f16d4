/*
 * Shows a paged, pull-to-refresh list of activities for one activity type, with a grid of type
 * filters above it that collapses to one row or expands to show every row. onCreate reads the type
 * id and title from the Intent and calls getListActicity. Its callback replaces or appends list
 * items depending on startIndex, rebuilds the type list with a leading "all" entry, and works out
 * how many rows of five the grid needs. The grid adapter keeps the last cell it bound in row,
 * whose height sizes the collapsed grid. A timer polls until that cell exists, then hands the
 * resize to the main-thread handler.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.ActivityController;
import com.dralarex.educationhq.entity.AcrivityTypeDetailListPageEntity;
import com.dralarex.educationhq.entity.ActivityTypeListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.NewActivityListDetailEntity;
import com.dralarex.educationhq.ui.adapter.ActivityListDetailAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TypeDetailListActivity extends BaseActivity {
	private XListView class_list;
	private ImageView iv_title_left;
	private ActivityListDetailAdapter adapter;
	private BaseAdapter baseAdapter;
	/**
	 * Shared with the list adapter, so every change here must be followed by
	 * updateList/notifyDataSetChanged to show up.
	 */
	private List<NewActivityListDetailEntity> bList;
	private ActivityController controller = ActivityController.getInstance();
	private String title;
	private int acId;
	private TextView tv_title;
	/**
	 * Last page response. The grid adapter reads its current type, which works because tyList
	 * stays empty until the same callback has assigned acEntity.
	 */
	private AcrivityTypeDetailListPageEntity acEntity;
	private TextView up_down;
	private GridView type_title_grid;
	private LinearLayout up_down_line;
	private FrameLayout type_item;
	/**
	 * Grid row count, ceil(types / 5). It stays null until the first response, and the toggle is
	 * guarded by row being non-null, which is only set after that response fills the grid.
	 */
	private BigDecimal rows;
	/**
	 * The most recently bound grid cell, used only for its height, since every cell inflates the
	 * same layout.
	 */
	private LinearLayout row;
	private boolean expanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_detail_list);
		initUi();
		initData();
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing, the same id the "all" entry is given later.
		acId = intent.getIntExtra("id", 0);
		title = intent.getStringExtra("title");

		tv_title.setText(title);
		// Starting at offset 0 makes the first response replace the list instead of appending to
		// it.
		startIndex = 0;
		up_down.setTextColor(getResources().getColor(R.color.black_text));
		up_down.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				getResources().getDrawable(
						R.drawable.activity_down), null);
		getListActicity(acId);
		// Polls every 100 ms, starting after 100 ms, until the grid has bound a cell whose height
		// can be read.
		timer.schedule(task, 100, 100);
	}

	@Override
	void initUi() {
		initLoadingDialog(null, null);
		class_list = (XListView) findViewById(R.id.activity_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		up_down = (TextView) findViewById(R.id.up_down);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		type_title_grid = (GridView) findViewById(R.id.type_title_grid);
		up_down_line=(LinearLayout) findViewById(R.id.up_down_line);
		type_item=(FrameLayout)  findViewById(R.id.type_item);
	}
	private List<ActivityTypeListEntity> tyList;
	@SuppressLint({ "NewApi" })
	@Override
	void initData() {
		bList = new ArrayList<>();
		tyList = new ArrayList<>();
		class_list.setPullLoadEnable(true); // 加载更多
		class_list.setPullRefreshEnable(true); // 刷新
		adapter = new ActivityListDetailAdapter(mContext, bList);
		class_list.setAdapter(adapter);
		class_list.setXListViewListener(ixListener);
		class_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext,
						AcDetailInfoActivity.class);
				intent.putExtra("activityId",
						bList.get(position - 1).getId());
				startActivity(intent);
			}
		});
		
		up_down_line.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row height and count come from the type grid, so there is nothing to open
				// before it has shown its types.
				if (row == null) {
					return;
				}
				Log.d("", "up_down_line===>"+up_down_line.getHeight());
				Log.d("", "type_title_grid===>"+type_title_grid.getHeight());
				Log.d("", "type_item===>"+type_item.getHeight());
				Log.d("", "height===>"+row.getHeight());
				
				float density =  mContext.getResources().getDisplayMetrics().density;  
				// Collapsing sets the grid back to exactly one cell's height, which hides every
				// row after the first.
				if (expanded) {
						LayoutParams linearParams =(LayoutParams) type_title_grid.getLayoutParams(); //取控件type_title_grid当前的布局参数
						linearParams.height =row.getHeight();
						type_title_grid.setLayoutParams(linearParams); 
						up_down.setTextColor(getResources().getColor(R.color.black_text));
						up_down.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(
										R.drawable.activity_down), null);
						expanded = false;
				} else {
						LayoutParams linearParams =(LayoutParams) type_title_grid.getLayoutParams(); //取控件type_title_grid当前的布局参数
						// Expanded height is rows cell heights plus a 10 dp gap between rows,
						// rounded to pixels; for example, 12 types give 3 rows, and with a 40 px
						// cell at density 2 the gap is 20 px, giving 40*3 + 20*2 = 160.
						linearParams.height = row.getHeight()*rows.intValue()+((int)(10 * density + 0.5f)*(rows.intValue()-1));
						type_title_grid.setLayoutParams(linearParams); 
						up_down.setTextColor(getResources().getColor(R.color.bule));
						up_down.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								getResources().getDrawable(
										R.drawable.activity_up), null);
						expanded = true;
				}
			}
		});
		
		iv_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 活动类型适配器
		baseAdapter = new BaseAdapter() {
			@SuppressLint({"InflateParams","NewApi"})
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Viewholder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.type_title_item, null);
					holder = new Viewholder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (Viewholder) convertView.getTag();
				}
				holder.type_name.setText(tyList.get(position).getValueName());

				// The type matching the server's current type gets the checked background and
				// white text; all others get the plain style.
				if (acEntity.getCurrentAcType() == tyList.get(position).getId()) {
					holder.type_name.setTextColor(getResources().getColor(
							R.color.white));
					holder.type_title.setBackground(getResources().getDrawable(
							R.drawable.type_title_txt_cornew_check));
				} else {
					holder.type_name.setTextColor(getResources().getColor(
							R.color.black_text));
					holder.type_title.setBackground(getResources().getDrawable(
							R.drawable.type_title_txt_cornew));
				}
				// Overwritten on every bind, so it always points at a live cell the timer and
				// toggle can measure.
				row = holder.type_title;
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return tyList.size();
			}

			class Viewholder {
				TextView type_name;
				LinearLayout type_title;

				public Viewholder(View v) {
					type_name = (TextView) v.findViewById(R.id.type_name);
					type_title = (LinearLayout) v.findViewById(R.id.type_title);
				}
			}
		};
		type_title_grid.setAdapter(baseAdapter);

		type_title_grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				tv_title.setText(tyList.get(position).getValueName());
				// Offset 0 makes the chosen type's results replace the current list; acId is then
				// taken from the response, so refresh and load-more stay on that type.
				startIndex = 0;
				getListActicity(tyList.get(position).getId());
			}
		});

	}

	public void getListActicity(int id) {
		showLoadingDialog();
		controller.getListActicity(id, startIndex, new SimpleCallback() {

			@SuppressLint({ "NewApi" })
			@Override
			public void onCallback(Object obj) {
				if (obj == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (obj instanceof JsonResultEntity) {
					JsonResultEntity jre = (JsonResultEntity) obj;
					ToastUtil.showLongToast(mContext, jre.getMessage()
							.toString());
				} else {
					// Any result other than null or JsonResultEntity is treated as the page
					// entity.
					acEntity = (AcrivityTypeDetailListPageEntity) obj;
					ActivityTypeListEntity allTypeEntity = new ActivityTypeListEntity();
					allTypeEntity.setId(0);
					allTypeEntity.setValueName("全部");

					// Keeps later refresh and load-more calls on the type the server reports as
					// current.
					acId = acEntity.getCurrentAcType();
					tyList = acEntity.getActivityTypeList();
					// Puts "all" (id 0) at grid position 0, ahead of the server's types.
					tyList.add(0, allTypeEntity);

					if (acEntity.getPage().isLastPage()) {
						class_list.setFooterVisibility(0, 1);
						class_list.setPullLoadEnable(false);
					} else {
						class_list.setFooterVisibility(1, 0);
						class_list.setPullLoadEnable(true);

					}

				
					if (acEntity.getPage().getElements() != null
							&& acEntity.getPage().getElements().size() > 0) {
						// A page of fewer than 10 elements also turns off load-more, even if the
						// page is not flagged as last.
						if (acEntity.getPage().getElements().size() < 10) {
							class_list.setPullLoadEnable(false);
						} else {
							class_list.setPullLoadEnable(true);
						}
						// Offset 0 means a refresh or a new type, so the list is replaced; any
						// other offset means load-more, so the items are appended.
						if (startIndex == 0) {
							bList.clear();
							bList.addAll(acEntity.getPage()
									.getElements());
							class_list.setAdapter(adapter);
							adapter.updateList(bList);
						} else {
							bList.addAll(acEntity
									.getPage().getElements());
							adapter.updateList(bList);
						}
						adapter.notifyDataSetChanged();
					} else {
						// An empty first page clears the list, but an empty later page keeps what
						// is already loaded.
						if (startIndex == 0) {
							bList.clear();
						}
						class_list.setPullLoadEnable(false);
					}
					class_list.stopRefresh();
					class_list.stopLoadMore();
					adapter.updateList(bList);
					adapter.notifyDataSetChanged();
					
					baseAdapter.notifyDataSetChanged();
					// Rounding up counts a partly filled row: 7 types give 7/5 = 1.4, which rounds
					// up to 2 rows.
					rows = new BigDecimal(tyList.size());
					rows = rows.divide(new BigDecimal(5), RoundingMode.UP);
					Log.d("","rows ==> "+String.valueOf(rows));
					// With a single row there is nothing to expand, so the toggle bar is hidden.
					if(rows.intValue()==1){
						up_down_line.setVisibility(View.GONE);
					}else{
						up_down_line.setVisibility(View.VISIBLE);
					}
				}

				// Runs for success, error and null alike, so the loading dialog never stays open.
				dismissLoadingDialog();
				class_list.stopRefresh();

			}
		});

	}

	Timer timer = new Timer();
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			// The task keeps firing until a grid cell exists; only then is a message posted to the
			// UI thread.
			if (row != null) {
				handler.sendMessage(message);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Sizes both the grid and the toggle bar to one cell's height, then cancels the
				// task and timer so this first-layout resize happens only once.
				LayoutParams linearParams =(LayoutParams) type_title_grid.getLayoutParams(); //取控件type_title_grid当前的布局参数
				linearParams.height =row.getHeight();
				type_title_grid.setLayoutParams(linearParams); 
				
				LayoutParams linearParamsline =(LayoutParams) up_down_line.getLayoutParams(); //取控件up_down_line当前的布局参数
				linearParamsline.height =row.getHeight();
				up_down_line.setLayoutParams(linearParamsline); 
				task.cancel();
			timer.cancel();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onClick(View v) {

	}

	/**
	 * Offset passed to the controller; 0 means replace the list and anything else means append to
	 * it.
	 */
	private int startIndex;
	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			startIndex = 0;
			getListActicity(acId);
			class_list.stopRefresh();
		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				// Load-more asks for the page that starts after the items the adapter already
				// shows; for example, 20 loaded items give an offset of 20.
				startIndex = adapter.getCount();
				getListActicity(acId);
			} else {
				startIndex = 0;
				getListActicity(acId);
			}
			class_list.stopRefresh();
		}
	};

}
