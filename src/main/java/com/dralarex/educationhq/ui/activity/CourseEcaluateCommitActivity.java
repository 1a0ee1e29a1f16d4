/*
 * Course rating form: three RatingBars score the teacher, the course content and the courseware,
 * and an EditText holds a comment whose length is shown in a counter. onCreate inflates the
 * layout, then initUi binds the views. initData then reads courseId and the user id and wires the
 * back button and the text watcher. That order matters because initData uses the bound views. The
 * commit button reads all three scores and calls commitCourseEvaluate, which sends them through
 * TeacherInfoSearchController, only when every score is nonzero.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TeacherInfoSearchController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.Map;

/**
 * 课程评价模板
 */
public class CourseEcaluateCommitActivity extends BaseActivity {

	private RatingBar teacher;
	private RatingBar video;
	private RatingBar teach;
	/**
	 * Read from the launch extra courseId, 0 when absent.
	 */
	private long courseId;
	private long userId;
	private TeacherInfoSearchController controller;
	private EditText evaluateMsg;
	/**
	 * These three scores and evaluateContent are filled on each commit tap and then read by
	 * commitCourseEvaluate.
	 */
	private long teacherScore;
	private long courseContentScore;
	private long courseWareScore;
	private String evaluateContent;
	private Button commit;
	private ImageView back;
	private TextView input_msg;

	/**
	 * Clicks are handled by anonymous listeners set in initData and onCreate, so this override
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	void initUi() {
		teacher = (RatingBar) findViewById(R.id.teacher);
		video = (RatingBar) findViewById(R.id.video);
		teach = (RatingBar) findViewById(R.id.teach);
		evaluateMsg = (EditText) findViewById(R.id.evaluate_msg);
		commit = (Button) findViewById(R.id.btn_course_evaluate_commit);
		back = (ImageView) findViewById(R.id.iv_title_back);
		input_msg = (TextView) findViewById(R.id.input_msg);
	}

	@Override
	void initData() {
		Intent intent = getIntent();
		controller = TeacherInfoSearchController.getInstance();
		courseId = intent.getLongExtra("courseId", 0);
		userId = ConfigDao.getInstance().getUserId();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller receives result code 200 both on back and after a server message
				// closes the screen.
				setResult(200);
				finish();
			}
		});

		evaluateMsg.addTextChangedListener(new TextWatcher() {

			private CharSequence latestText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Holds the latest text. afterTextChanged runs after this, so latestText is set before
				// it is read.
				latestText = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				input_msg.setText(latestText.length()+"/300字");
			}

		});
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_evaluate);
		initUi();
		initData();
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				evaluateContent = evaluateMsg.getText().toString();
				// getProgress returns the bar's integer progress rather than its float rating. A
				// bar left at zero blocks submission and shows a prompt toast instead.
				teacherScore = teacher.getProgress();
				courseContentScore = teach.getProgress();
				courseWareScore = video.getProgress();
				if (evaluateContent != null && teacherScore != 0
						&& courseContentScore != 0 && courseWareScore != 0) {
					commitCourseEvaluate();
				} else {
					ToastUtil.showLongToast(mContext, "请为课程打分");
				}
			}
		});

	}

	/**
	 * 课程评价
	 */
	public void commitCourseEvaluate() {
		controller.saveCourseEvaluate(courseId, userId, evaluateContent,
				teacherScore, courseContentScore, courseWareScore,
				new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						// Null means the request failed. The screen stays open, so the user can
						// submit again.
						if (data == null) {
							ToastUtil.showLongToast(mContext,
									R.string.tip_network_or_service_error);
						} else if (data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity) data;
							// The message object is serialized back to JSON and parsed into a map
							// so that its msg entry can be shown.
							Map<String, Object> map = JsonUtils.getMap(JsonUtils.toJson(res.getMessage()));
							ToastUtil.showLongToast(mContext,
									map.get("msg").toString());
							setResult(200);
							finish();
						} else {
							ToastUtil.showLongToast(mContext, "2");
						}
					}
				});
	}
}
