/*
 * Screen for posting an evaluation of the grade whose id arrives in the launch extra gradeId. The
 * user types text, picks one of three levels with radio buttons, and submits. onCreate loads the
 * layout, reads the id, creates the loading dialog and wires the views through initUi. Tapping
 * btn_set shows the dialog and calls submitEvaluation, which hands gradeId, the text and the
 * shared level field to TrainingController; the callback dismisses the dialog and shows a toast
 * with the result. The radio listeners and the submit path share level, and a text watcher keeps a
 * character counter in step with the input.
 */
package com.dralarex.educationhq.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainingController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyYijianFankuiEntity;
import com.dralarex.educationhq.util.ToastUtil;

public class AskPJActivity extends BaseActivity{
	TrainingController controller;
	private TextView tv_main_title;
	private ImageView iv_title_bar_left;
	private EditText et_content;
	private TextView tv_z;
	private Button btn_set;
	/**
	 * Read from the launch intent, -1 when the extra is absent, and passed to the controller
	 * unchanged.
	 */
	long gradeId;
	RadioButton rb1,rb2,rb3;
	/**
	 * Starts at 1 and is overwritten by the radio listeners; submitEvaluation sends whatever value
	 * it holds at the moment of the tap.
	 */
	int level=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_askpj);
	    gradeId=getIntent().getLongExtra("gradeId", -1);
	    controller=TrainingController.getInstance();
	    // Must come after super.onCreate, which sets mContext, the context the dialog is built
	    // with. showLoadingDialog does nothing if this dialog was never created.
	    initLoadingDialog("","");
	    initUi();
	}

	/**
	 * Submits the current text and level. The callback gets null on network failure, a
	 * JsonResultEntity for a server message, and otherwise the success entity.
	 */
	public void submitEvaluation(){
		controller.evaluateGrade(gradeId, et_content.getText().toString(), level, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				 if(data==null){
	            	 ToastUtil.showLongToast(AskPJActivity.this, R.string.tip_network_or_service_error);
	            	 return;
	             }else if(data instanceof JsonResultEntity){
		             JsonResultEntity res = (JsonResultEntity) data;
		             ToastUtil.showLongToast(AskPJActivity.this, res.getMessage().toString());
		             return;
	             }else{
	            	 // On success the text is cleared, which fires the text watcher and resets the
	            	 // counter to 0/300.
	            	 MyYijianFankuiEntity mf=(MyYijianFankuiEntity) data;
	            	 et_content.setText("");
	            	 Toast.makeText(AskPJActivity.this, mf.getMsg(), Toast.LENGTH_LONG).show();
	             }
			}
		});
	}
	@Override
	void initUi() {
		this.tv_z=(TextView) findViewById(R.id.tv_z);
		this.tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		this.iv_title_bar_left = (ImageView) findViewById(R.id.iv_title_bar_left);
		this.rb1 = (RadioButton) findViewById(R.id.rb1);
		this.rb2 = (RadioButton) findViewById(R.id.rb2);
		this.rb3 = (RadioButton) findViewById(R.id.rb3);
		this.et_content = (EditText) findViewById(R.id.et_content);
		this.btn_set = (Button) findViewById(R.id.btn_set);
		this.tv_main_title.setText("发表评价");
		this.iv_title_bar_left.setOnClickListener(this);
		this.btn_set.setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field rather than s, but both hold the new content. Example: after
				// typing 12 characters the counter shows 12/300. The length is counted in Java
				// chars, and nothing here stops input past 300.
				String text=AskPJActivity.this.et_content.getText().toString();
	        	AskPJActivity.this.tv_z.setText(String.valueOf(text.length())+"/300字");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each button sets level only when it becomes checked, so level holds the value of
				// the last checked button.
				if(isChecked){
					// Checked buttons get white text and unchecked ones gray, so each button's
					// color follows its checked state.
					rb1.setTextColor(getResources().getColor(R.color.white));
					level=1;
				}else{
					rb1.setTextColor(getResources().getColor(R.color.gray_text));
				}
			}
		});
		rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					rb2.setTextColor(getResources().getColor(R.color.white));
					level=2;
				}else{
					rb2.setTextColor(getResources().getColor(R.color.gray_text));
				}
			}
		});
		rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					rb3.setTextColor(getResources().getColor(R.color.white));
					level=3;
				}else{
					rb3.setTextColor(getResources().getColor(R.color.gray_text));
				}
			}
		});
	}
	
	@Override
	void initData() {
		initLoadingDialog(null, null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back arrow closes the screen without submitting anything.
			case R.id.iv_title_bar_left:
				finish();
				break;
			case R.id.btn_set:
				// Shown before the request. The callback in submitEvaluation dismisses it.
				showLoadingDialog();
				submitEvaluation();
				break;
			default:
				break;
		}
	}
}
