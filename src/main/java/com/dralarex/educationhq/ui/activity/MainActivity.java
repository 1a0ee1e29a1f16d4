/*
 * Hosts the main screen after login. onCreate stores the activity in a static field, binds the
 * training guide overlay and runs an update check with checkUpdate(false). The overlay is shown
 * through showTrainGuide() and closed by its start button. Back needs two presses within 3 seconds
 * to send the app home. Results for certain request codes are forwarded to MineFragment.instance.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.controller.UpdateController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.ui.fragment.MineFragment;
import com.dralarex.educationhq.ui.fragment.TrainFragment;
import com.dralarex.educationhq.util.ToastUtil;

/****************************************
 * @description: 主界面
 * 
 ****************************************/
public class MainActivity extends BaseActivity {

	private RelativeLayout rl_guide;
	private Button btn_guide_start;
	/**
	 * Set in onCreate and not cleared in this class, so other code can reach this screen, for
	 * example to call showTrainGuide().
	 */
	public static MainActivity instance;
	public FragmentManager fragmentManager;
	private UpdateController mUpdateController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance=this;
		initUi();
		mUpdateController = new UpdateController(this);
		mUpdateController.checkUpdate(false);
	}

	@Override
	void initUi() {
		rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
		btn_guide_start = (Button) findViewById(R.id.btn_guide_start);

		// Registering rl_guide makes the overlay clickable; its taps fall to the default case in
		// onClick and go no further.
		rl_guide.setOnClickListener(this);
		btn_guide_start.setOnClickListener(this);
	}
	
	@Override
	void initData() {
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}
	
	/**
	 * Public so that other code can open the overlay; only btn_guide_start hides it again.
	 */
	public void showTrainGuide() {
		rl_guide.setVisibility(View.VISIBLE);
	}
	
	private boolean backToBg() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
        return true;
    }
	
	private long backtime = 0;  

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
          
    	if(keyCode == KeyEvent.KEYCODE_BACK){  
            
            long currenttime = System.currentTimeMillis();  
            // As on the login screen, presses at 10000 and 12000 ms leave the app, while a gap of
            // 3000 ms or more only warns and resets backtime.
            if(currenttime-backtime<3000) {  
                return backToBg();
            }else {  
                ToastUtil.showShortToast(this, R.string.warn_msg_exit);
                backtime = currenttime;  
            }  
              
        }  
        return false;  
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_guide_start:
			// Records that the training guide was completed, hides the overlay and loads training
			// courses from index 0. TrainFragment.instance must already be set when this runs.
			ConfigDao.getInstance().setFirstTrain(false);
			rl_guide.setVisibility(View.GONE);
			TrainFragment.instance.getTrainCourse(0);
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MainActivity", "requestCode==>"+requestCode);
		Log.d("MainActivity", "data==>"+data);
		// Request codes 1001, 1002 and 1004 are passed on, to the 我的 tab that asked for them.
		// Other results stop here.
		if (requestCode == 1004 || requestCode == 1002 || requestCode == 1001) {
			// MineFragment.instance may be null if that tab was never created; then the result is
			// only logged.
			Fragment f = MineFragment.instance;
			if (f == null) {
				Log.d("MainActivity", "Fragment==>null");
			} else {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
