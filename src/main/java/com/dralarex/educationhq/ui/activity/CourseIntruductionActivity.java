/*
 * Read-only course summary screen, filled entirely from the launch intent's extras: name, author,
 * description, counts, catalog name, credit and creation time. A missing int extra shows as 0, and
 * a missing creation time shows the date for time 0. Tapping the teacher name or the catalog name
 * forwards the same launch intent, with all its extras, to TeacherDetailActivity or
 * FoundTwoClaDetailActivity.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 课程简介
 */
public class CourseIntruductionActivity extends BaseActivity {
	@Override
	public void onClick(View v) {

	}

	/**
	 * All setup happens in onCreate, so the base-class hooks are left empty.
	 */
	@Override
	void initUi() {

	}

	@Override
	void initData() {

	}

	// 格式化时间
	public static String formatDateMsg(long date) {
		// Formats epoch milliseconds as year-month-day in the device's default time zone. For
		// example, 0 gives 1970-01-01 in UTC but the previous day in zones west of UTC. A new
		// SimpleDateFormat is built on every call.
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(currentdate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_introduction);
		Intent intent = getIntent();

		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView course_detail_name = (TextView) findViewById(R.id.course_detail_courseName);
		TextView course_teacher_name = (TextView) findViewById(R.id.course_teacher_name);
		TextView course_like_cnt = (TextView) findViewById(R.id.course_like_cnt);
		TextView course_evaluate_cnt = (TextView) findViewById(R.id.course_evaluate_cnt);
		TextView course_catalog_name = (TextView) findViewById(R.id.course_catalog_name);
		TextView course_play_cnt = (TextView) findViewById(R.id.course_play_cnt);
		TextView course_createDate = (TextView) findViewById(R.id.course_createDate);
		TextView course_detail_intruduction = (TextView) findViewById(R.id.course_detail_intruduction);
		TextView tv_fen = (TextView) findViewById(R.id.tv_fen);
		// Each count defaults to 0 when its extra is missing.
		int chooseNum = intent.getIntExtra("chooseNum", 0);
		int teachscorecount = intent.getIntExtra("teachscorecount", 0);
		int clickNum = intent.getIntExtra("clickNum", 0);
		course_detail_name.setText(intent.getStringExtra("name"));
		course_teacher_name.setText(intent.getStringExtra("authorName"));
		course_detail_intruduction
				.setText(intent.getStringExtra("description"));
		course_like_cnt.setText(String.valueOf(chooseNum));
		course_evaluate_cnt.setText(String.valueOf(teachscorecount));
		course_catalog_name.setText(intent.getStringExtra("courseCatalogName"));
		tv_fen.setText(intent.getStringExtra("credit_f")+"分");
		course_play_cnt.setText(String.valueOf(clickNum));
		// The long is wrapped in a BigDecimal and read back unchanged, so the formatted value
		// equals the extra.
		BigDecimal bigDecimal = new BigDecimal(
				intent.getLongExtra("createDate", 0));
		course_createDate.setText(CourseIntruductionActivity
				.formatDateMsg(bigDecimal.longValue()));

		iv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		course_teacher_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getIntent returns this activity's own launch Intent, so setClass retargets that
				// same object and every original extra reaches the next screen.
				Intent intent = getIntent();
				intent.setClass(mContext, TeacherDetailActivity.class);
				startActivity(intent);
			}
		});
		course_catalog_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.setClass(mContext, FoundTwoClaDetailActivity.class);
				// Both values are read from the same Intent being modified. categoryId is -1 when
				// courseCatalog is absent.
				intent.putExtra("name", intent.getStringExtra("courseCatalogName"));
				intent.putExtra("categoryId", intent.getLongExtra("courseCatalog", -1));
				startActivity(intent);
			}
		});
	}

}
