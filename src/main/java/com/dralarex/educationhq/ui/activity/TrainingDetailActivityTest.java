/*
 * Shows one training class (grade) screen with a header and three tabs (detail, elective courses,
 * class messages) inside one outer scroll view. The header shows credits, hours, days to
 * graduation, progress and an unread notice count. initData reads gradeId from the launching
 * Intent and asks TrainingController for the header and the detail; each callback hides the shared
 * progress dialog, then either toasts a server message or fills views. A tab click swaps which
 * body is visible and sets loarMoreType, which onScrollLoadMore reads when a finger lifts at the
 * very bottom of the outer scroll view to fetch the next page. A copy of the tab strip (top_tab)
 * appears once scrolling passes layoutTop, so each tab state change is applied to both strips.
 */
package com.dralarex.educationhq.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.AppAssembly;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainingController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.ClassMessageListEntity;
import com.dralarex.educationhq.entity.ClassMessagePageListEntity;
import com.dralarex.educationhq.entity.DetailClassEntity;
import com.dralarex.educationhq.entity.DetailClassListEntity;
import com.dralarex.educationhq.entity.DetailClassPageListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainingDetailEntity;
import com.dralarex.educationhq.entity.TrainingTitleEntity;
import com.dralarex.educationhq.ui.adapter.ClassListNoGroupAdapter;
import com.dralarex.educationhq.ui.adapter.ClassMessageListAdapter;
import com.dralarex.educationhq.ui.adapter.TeacherListAdapter;
import com.dralarex.educationhq.ui.custom.CustomDialog;
import com.dralarex.educationhq.ui.custom.ListViewInScroll;
import com.dralarex.educationhq.ui.custom.RoundProgressBar;
import com.dralarex.educationhq.ui.custom.ScrollViewForSuspend;
import com.dralarex.educationhq.ui.custom.StoryImageGridView;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.AppUtils;
import com.dralarex.educationhq.util.DateUtil;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.List;

/**
 * 培训班详情，所有分页列表都是scrollview来分页
 * 列表点击事件为ListView
 */
public class TrainingDetailActivityTest extends BaseActivity implements ScrollViewForSuspend.OnScrollListener {
	/**必修*/
	private static final String STATUS_MUST = "500";
	/**选修*/
	private static final String STATUS_MAY = "501";
	
	/**全部*/
	private static final int STUDYED_ALL = 1;
	/**未开始*/
    private static final int STUDYED_NO_START = 2;
    /**未修读完*/
    private static final int STUDYED_NO_DONE = 5;
    /**已修读完*/
    private static final int STUDYED_DONE = 6;
	
	/**
	 * Progress dialog used by the header, detail, course list and message requests: each shows it
	 * before calling the controller and its callback dismisses it, so when requests overlap the
	 * first reply hides it for all of them.
	 */
	private Dialog dialog;
	
	 /**
	  * Share fields are filled only from a successful header reply and stay null before it; both
	  * share icons pass them to showShare as they are.
	  */
	 String appName;
	 String shareUrl;
	 String logoPath;
	 /**
	  * Holds the grade name cut to at most 100 characters in getTrainingDateTitle.
	  */
	 String shareText;
	
	/**培训班Id*/
	private long gradeId;
	
    /**培训班详情信息*/
    private TrainingTitleEntity mTrainingTitleEntity;
    /**
     * Last detail reply; replaced on each successful getTrainingDetail, which runs at creation and
     * again in every onResume.
     */
    private TrainingDetailEntity mTrainingDetailEntity;
    
    /**
     * tab_bar's top position feeds layoutTop, and ll_top_bg's height feeds the minimum content
     * height set in setNeedAddHeight.
     */
    private LinearLayout tab_bar,ll_top_bg;
    
    private TextView blanks;
    
    /**标题*/
    private TextView title_text, credit,xueshi, finishTime;
    
    /**标题（下拉之后）*/
    private TextView title_text_top;
    
    /**已完成百分比*/
    private RoundProgressBar my_schedule;
    /**
     * Shows the progress percentage as a whole number next to the progress ring.
     */
    TextView tv;

    
    /**
     * Lower tab strip: a label is disabled while its tab is selected, and only the selected tab's
     * focus image is visible.
     */
    private TextView textDetails, textClassMay, textMessage;
    private ImageView focus_textDetails, focus_textClass_may, focus_textMessage;
    
    /**
     * Copy of the tab strip inside top_tab; initUi and each tab click set both strips the same
     * way, so they always agree.
     */
    private TextView textDetails_top, textClassMay_top, textMessage_top;
    private ImageView focus_textDetails_top, focus_textClass_may_top, focus_textMessage_top;
    
    /**
     * Pinned tab strip, visible only while the outer scroll offset is at or beyond layoutTop (see
     * onScroll).
     */
    private LinearLayout top_tab;
    
    /**课程详情*/
    private ScrollView sl_detail_body;
    
    /**
     * Tapping it opens the full grade description page in WebViewActivity.
     */
    private RelativeLayout rel_wb;
    
    /**选修课程布局*/
    private RelativeLayout rl_class_may;
    
    /**课程列表数据*/
    private DetailClassListEntity mDetailClassListEntity;
    private List<DetailClassEntity> cacheList;
   
    /**消息展示条数*/
    private TextView message_unread_count, message_unread_count_top;
    
    /**培训班简要描述*/
    private TextView class_menber_count, study_time, class_intro, study_condition, class_target;
    
    /**老师列表*/
    private StoryImageGridView teacher_list;
    
    /**课程列表*/
    private ListViewInScroll class_list_all, class_list_no_start, class_list_no_done, class_list_done;
    /**
     * Of the eight course lists, only class_list_all_may gets an adapter in this class (adapter5,
     * built in getTrainingClassList).
     */
    private ListViewInScroll class_list_all_may, class_list_no_start_may, class_list_no_done_may, class_list_done_may;
    
    /**
     * Message list placed inside the outer scroll view; its pull-to-refresh and load-more go to
     * getTrainingClassMessage through iXListViewListener.
     */
    private XListView message_list;
    /**
     * Created from the first message page (start 0) and appended to by later pages; stays null
     * until the message tab has loaded once.
     */
    private ClassMessageListAdapter mClassMessageListAdapter;
    
    /**
     * adapter5 holds the elective courses; onScrollLoadMore uses an adapter's row count as the
     * next start index and skips the request while that adapter is null.
     */
    private ClassListNoGroupAdapter adapter1;
    private ClassListNoGroupAdapter adapter2;
    private ClassListNoGroupAdapter adapter3;
    private ClassListNoGroupAdapter adapter4;
    private ClassListNoGroupAdapter adapter5;
    private ClassListNoGroupAdapter adapter6;
    private ClassListNoGroupAdapter adapter7;
    private ClassListNoGroupAdapter adapter8;
    
    /**
     * Both share icons run the same share branch in onClick.
     */
    ImageView iv_title_bar_right1, iv_title_bar_right;
    /**得到的评价参数值   是否评价过*/
    String isEvaluated;
	/**
	 * Evaluation button, shown only on the detail tab; it opens AskPJActivity only when
	 * isEvaluated equals "no", otherwise it toasts.
	 */
	private Button btn_ask;
    
    /**初始加载状态*/
    private boolean detail_first_load = true;
    private boolean class_first_load = true;
    /**
     * Cleared as soon as the elective tab asks for its first page, before any reply, so a failed
     * first page is not asked for again by later visits to the tab.
     */
    private boolean class_may_first_load = true;
    /**
     * Cleared only when a message page arrives, so a failed first request is retried on the next
     * visit to the message tab.
     */
    private boolean message_first_load = true;
    
    private boolean all_first_load = true;
    private boolean no_start_first_load = true;
    private boolean no_done_first_load = true;
    private boolean done_first_load = true;
    
    private boolean all_first_load_may = true;
    private boolean no_start_first_load_may = true;
    private boolean no_done_first_load_may = true;
    private boolean done_first_load_may = true;
    
    private int classType = 0;
    
    /**
     * Course list page size; a reply with fewer rows than this marks the elective list as fully
     * loaded.
     */
    private static final int COUNT = 10;
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    private int count4 = 0;
    /**
     * Receives the server's totalRows from the first elective page when that total is nonzero.
     */
    private int count5 = 0;
    private int count6 = 0;
    private int count7 = 0;
    private int count8 = 0;
    
    /**
     * Chooses the list onScrollLoadMore pages: values 1 to 8 map to adapter1..adapter8 and
     * canLoadMore[1..8], and 9 maps to the message adapter and canLoadMore[0]. The elective tab
     * sets 5 and the message tab sets 9; it starts at 0, which matches no case, and the detail tab
     * leaves it unchanged.
     */
    private int loarMoreType;
    
    /**可加载更多开关*/
    private boolean[] canLoadMore = {
    		true,   //消息下标
    		true,
    		true,
    		true,
    		true,
    		true,   //选修列表
    		true,
    		true,
    		true
    };
    
    /**
     * Outer scroll view holding every tab body; its scroll callback drives the pinned tab strip
     * and its touch listener triggers bottom-of-scroll loading.
     */
    private ScrollViewForSuspend training_scrollview;
    
    /**
     * Scroll offset at which tab_bar meets the bottom of title_bar, e.g. a tab_bar top of 600 px
     * with a 120 px title bar gives 480.
     */
    private int layoutTop;
    
    private int scroll_height;
    /**
     * Height of ll_top_bg, measured in setNeedAddHeight when the header reply arrives.
     */
    private int title_height;
    
    private RelativeLayout title_bar;
    
    /**
     * Content of the outer scroll view; its minimum height is the header height plus the screen
     * height plus 10 px, so it stays taller than the screen even when the visible tab body is
     * short.
     */
    private LinearLayout in_scroll_layout;
    /**
     * Inflates the layout, binds views in initUi, then starts the requests in initData; initUi
     * must run first because the request methods and their callbacks use the dialog and the views
     * it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail_test);
        initUi();
        initData();
    }

    /**
     * Looks up the views, registers this activity as click listener, builds the progress dialog
     * and sets the starting state: detail tab selected in both strips, elective and message bodies
     * hidden.
     */
    @Override
    void initUi() {
    	tv = (TextView) findViewById(R.id.tv);
    	btn_ask = (Button) findViewById(R.id.btn_ask);
    	btn_ask.setOnClickListener(this);
    	
    	iv_title_bar_right1 = (ImageView) findViewById(R.id.iv_title_bar_right1);
    	iv_title_bar_right = (ImageView) findViewById(R.id.iv_title_bar_right);
    	iv_title_bar_right.setOnClickListener(this);
    	iv_title_bar_right1.setOnClickListener(this);
    	dialog= CustomDialog.getProgressDialog(this,null,null);
    	
    	rel_wb = (RelativeLayout) findViewById(R.id.rel_wb);
    	rel_wb.setOnClickListener(this);
    	
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_title_bar_left_top).setOnClickListener(this);
        
        credit = (TextView) findViewById(R.id.credit);
        xueshi = (TextView) findViewById(R.id.xueshi);
        finishTime = (TextView) findViewById(R.id.finish_date);
        my_schedule = (RoundProgressBar) findViewById(R.id.my_schedule);
        
        /**培训班细节*/
        textDetails = (TextView) findViewById(R.id.tv_detail);
        textDetails.setOnClickListener(this);
        /**选修班级*/
        textClassMay = (TextView) findViewById(R.id.tv_class_may);
        textClassMay.setOnClickListener(this);
        /**信息留言板*/
        textMessage = (TextView) findViewById(R.id.tv_message);
        textMessage.setOnClickListener(this);
        
        focus_textDetails = (ImageView) findViewById(R.id.iv_detail_focus);
        focus_textClass_may = (ImageView) findViewById(R.id.iv_class_focus_may);
        focus_textMessage = (ImageView) findViewById(R.id.iv_message_focus);
        
        // Starting state matches the detail branch of onClick: detail label disabled with its
        // focus image shown, the other labels enabled with their images hidden.
        textDetails.setEnabled(false);
        focus_textDetails.setVisibility(View.VISIBLE);
        textMessage.setEnabled(true);
        focus_textClass_may.setVisibility(View.GONE);
        textClassMay.setEnabled(true);
        focus_textMessage.setVisibility(View.GONE);
        
        textDetails_top = (TextView) findViewById(R.id.tv_detail_top);
        textDetails_top.setOnClickListener(this);
        textClassMay_top = (TextView) findViewById(R.id.tv_class_may_top);
        textClassMay_top.setOnClickListener(this);
        textMessage_top = (TextView) findViewById(R.id.tv_message_top);
        textMessage_top.setOnClickListener(this);
        
        focus_textDetails_top = (ImageView) findViewById(R.id.iv_detail_focus_top);
        focus_textClass_may_top = (ImageView) findViewById(R.id.iv_class_focus_may_top);
        focus_textMessage_top = (ImageView) findViewById(R.id.iv_message_focus_top);
        
        // Same starting state for the copy of the strip, so the two strips agree before any click.
        textDetails_top.setEnabled(false);
        focus_textDetails_top.setVisibility(View.VISIBLE);
        textMessage_top.setEnabled(true);
        focus_textClass_may_top.setVisibility(View.GONE);
        textClassMay_top.setEnabled(true);
        focus_textMessage_top.setVisibility(View.GONE);
        
        // The whole message tab area, in both strips, opens the message tab, not just its label.
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.rl_message_top).setOnClickListener(this);
        
        /**培训班细节*/
        sl_detail_body = (ScrollView) findViewById(R.id.sl_detail_body);
        sl_detail_body.setVisibility(View.VISIBLE);
        
        rl_class_may = (RelativeLayout) findViewById(R.id.rl_class_body_may);
        rl_class_may.setVisibility(View.GONE);
        
        /**消息提示栏*/
        message_unread_count = (TextView) findViewById(R.id.message_unread_count);
        message_unread_count_top = (TextView) findViewById(R.id.message_unread_count_top);
        
        /**标题栏*/
        title_text = (TextView) findViewById(R.id.title_text);
        title_text_top = (TextView) findViewById(R.id.title_text_top);
        class_menber_count = (TextView) findViewById(R.id.class_menber_count);
        study_time = (TextView) findViewById(R.id.study_time);
        class_intro = (TextView) findViewById(R.id.class_intro);
        study_condition = (TextView) findViewById(R.id.study_condition);
        class_target = (TextView) findViewById(R.id.class_target);
        
        teacher_list = (StoryImageGridView) findViewById(R.id.teacher_list);
        /**班级列表*/
        class_list_all = (ListViewInScroll) findViewById(R.id.class_list_all);
        class_list_no_start = (ListViewInScroll) findViewById(R.id.class_list_no_start);
        class_list_no_done = (ListViewInScroll) findViewById(R.id.class_list_no_done);
        class_list_done = (ListViewInScroll) findViewById(R.id.class_list_done);
        
        class_list_all_may = (ListViewInScroll) findViewById(R.id.class_list_all_may);
        class_list_no_start_may = (ListViewInScroll) findViewById(R.id.class_list_no_start_may);
        class_list_no_done_may = (ListViewInScroll) findViewById(R.id.class_list_no_done_may);
        class_list_done_may = (ListViewInScroll) findViewById(R.id.class_list_done_may);
        
        message_list = (XListView) findViewById(R.id.message_list);
        message_list.setIsInScroll(true);
        message_list.setVisibility(View.GONE);
        // Item clicks open the tapped notice; the listener shifts positions by one before reading
        // the adapter.
        message_list.setOnItemClickListener(onItemClickListener);
        message_list.setXListViewListener(iXListViewListener);
        
        top_tab = (LinearLayout) findViewById(R.id.top_tab);
        
        training_scrollview = (ScrollViewForSuspend) findViewById(R.id.training_scrollview);
        
        // The touch listener only watches finger lifts and returns false, so the scroll view still
        // handles each touch itself.
        training_scrollview.setOnTouchListener(new TouchListenerImpl());
        
        // onScroll shows or hides the pinned tab strip as the offset crosses layoutTop.
        training_scrollview.setOnScrollListener(this);
        
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        tab_bar = (LinearLayout) findViewById(R.id.tab_bar);
        ll_top_bg = (LinearLayout) findViewById(R.id.ll_top_bg);
        
        blanks = (TextView) findViewById(R.id.blanks);
        
        in_scroll_layout = (LinearLayout) findViewById(R.id.in_scroll_layout);
    }
    private void changeBlankHeight() {
    	
    }
    /**
     * Reads the grade id from the Intent, getting -1 when the extra is missing, then requests
     * header and detail; onResume also requests the detail, so on first launch the detail is
     * fetched twice.
     */
    @Override
    void initData() {
        gradeId = getIntent().getLongExtra("gradeId", -1);
        getTrainingDateTitle();
        getTrainingDetail();
    }

    /**
     * Handles each click this activity listens for. Each tab branch sets both strips the same way
     * and makes exactly one of the three bodies visible; only the detail branch shows btn_ask, the
     * other two hide it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
            case R.id.iv_title_bar_left_top:
                finish();
                break;
            case R.id.iv_title_bar_right:
            case R.id.iv_title_bar_right1:
            // The image address is the configured image server prefix followed directly by
            // logoPath.
            showShare(appName, shareText, ConfigDao.getInstance().getImgServer()+logoPath, shareUrl);
            break;
            /**选项卡点击*/
            case R.id.tv_detail:
            case R.id.tv_detail_top:
            	btn_ask.setVisibility(View.VISIBLE);
                textDetails.setEnabled(false);
                focus_textDetails.setVisibility(View.VISIBLE);
                textMessage.setEnabled(true);
                focus_textMessage.setVisibility(View.GONE);
                focus_textClass_may.setVisibility(View.GONE);
                textClassMay.setEnabled(true);
                
                textDetails_top.setEnabled(false);
                focus_textDetails_top.setVisibility(View.VISIBLE);
                textMessage_top.setEnabled(true);
                focus_textMessage_top.setVisibility(View.GONE);
                focus_textClass_may_top.setVisibility(View.GONE);
                textClassMay_top.setEnabled(true);
                
                rl_class_may.setVisibility(View.GONE);
                sl_detail_body.setVisibility(View.VISIBLE);
                message_list.setVisibility(View.GONE);
                //滑动到顶部
            	sl_detail_body.smoothScrollTo(0, 0);
                break;
            case R.id.tv_class_may:
            case R.id.tv_class_may_top:
            	btn_ask.setVisibility(View.GONE);
                textDetails.setEnabled(true);
                focus_textDetails.setVisibility(View.GONE);
                textMessage.setEnabled(true);
                focus_textMessage.setVisibility(View.GONE);
                textClassMay.setEnabled(false);
                focus_textClass_may.setVisibility(View.VISIBLE);
                
                textDetails_top.setEnabled(true);
                focus_textDetails_top.setVisibility(View.GONE);
                textMessage_top.setEnabled(true);
                focus_textMessage_top.setVisibility(View.GONE);
                textClassMay_top.setEnabled(false);
                focus_textClass_may_top.setVisibility(View.VISIBLE);
                
                sl_detail_body.setVisibility(View.GONE);
                message_list.setVisibility(View.GONE);
                rl_class_may.setVisibility(View.VISIBLE);
                
                // The elective list requests its first page only on the first visit to this tab.
                // Every visit routes bottom-of-scroll loading to list 5.
                if(class_may_first_load) {   //初次加载
                	class_may_first_load = false;
                	getTrainingClassList(0, COUNT);
                }
                loarMoreType = 5;
                break;
            case R.id.rl_message:
            case R.id.tv_message:
            case R.id.rl_message_top:
            case R.id.tv_message_top:
            	btn_ask.setVisibility(View.GONE);
                textDetails.setEnabled(true);
                focus_textDetails.setVisibility(View.GONE);
                textMessage.setEnabled(false);
                focus_textMessage.setVisibility(View.VISIBLE);
                focus_textClass_may.setVisibility(View.GONE);
                textClassMay.setEnabled(true);
                
                textDetails_top.setEnabled(true);
                focus_textDetails_top.setVisibility(View.GONE);
                textMessage_top.setEnabled(false);
                focus_textMessage_top.setVisibility(View.VISIBLE);
                focus_textClass_may_top.setVisibility(View.GONE);
                textClassMay_top.setEnabled(true);
                
                rl_class_may.setVisibility(View.GONE);
                sl_detail_body.setVisibility(View.GONE);
                message_list.setVisibility(View.VISIBLE);
                loarMoreType = 9;
                // While no message page has succeeded, each visit to the tab requests the first
                // page again from start 0.
                if(message_first_load)
                	getTrainingClassMessage(0);
                break;
            case R.id.btn_ask: 
            	// Comparing from the literal keeps a null isEvaluated, as before the detail has
            	// loaded, on the toast branch instead of throwing.
            	if("no".equals(isEvaluated)){
            		Intent askIntent = new Intent(TrainingDetailActivityTest.this, AskPJActivity.class);
                    askIntent.putExtra("gradeId", gradeId);
                    startActivity(askIntent);
            	}else{
            		Toast.makeText(this,"您已经评价过了！", Toast.LENGTH_SHORT).show();
            	}
                break;
            case R.id.rel_wb:
            	Intent detailIntent = new Intent(TrainingDetailActivityTest.this, WebViewActivity.class);
            	// Builds the grade detail page address from AppAssembly.getTestUrl() and the grade
            	// detail path, with the grade id as the query value (gradeId 42 ends in
            	// gradeId=42).
            	detailIntent.putExtra("url", AppAssembly.getTestUrl()+"/"+"/api/mobile/grade/viewGradeDetail.do?gradeId="+gradeId);
            	startActivity(detailIntent);
            	break;
        }
    }

    /**
     * Fetches the detail again on each return to this screen, for example after AskPJActivity, so
     * isEvaluated and the detail views show the current server state.
     */
    @Override
    protected void onResume() {
		super.onResume();
		getTrainingDetail();
	}
    /**标题请求*/
    private void getTrainingDateTitle() {
        // Without a network the screen closes at once; the header reply is required, while a
        // failed detail request only toasts.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingTitle(gradeId, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                	// Runs for each reply, error or not, before the dialog is dismissed, so the
                	// minimum content height gets set even when the screen then closes.
                	setNeedAddHeight();
                    dialog.dismiss();
                    if(data!=null){
		                // A JsonResultEntity carries a server message instead of a header; it is
		                // shown and the screen closes because the title views cannot be filled.
		                if(data instanceof JsonResultEntity){
		                   ToastUtil.showShortToast(mContext,((JsonResultEntity)data).getMessage().toString());
		                   finish();
		                }else if(data instanceof TrainingTitleEntity){
		                    mTrainingTitleEntity = (TrainingTitleEntity) data;
		                    appName = mTrainingTitleEntity.getAppName();
		                    shareUrl = mTrainingTitleEntity.getShareUrl();
		                    logoPath = mTrainingTitleEntity.getLogoPath();
		                    shareText = mTrainingTitleEntity.getGradeName();
		                    // Example: a 130-character grade name is cut to its first 100
		                    // characters for sharing, while the title views still get the full
		                    // name.
		                    if(shareText.length()>100){
		                    	shareText = shareText.substring(0, 100);
		                    }
		                    refrushTitleWithData();
		                }
                    }else{
                    	// A null reply counts as a network or service error and also closes the
                    	// screen.
                    	ToastUtil.showShortToast(mContext,R.string.tip_network_or_service_error);
                    	finish();
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
            finish();
        }
    }
    /**培训班详情请求*/
    private void getTrainingDetail() {
        // Failures here only toast and leave whatever detail is already shown; a successful reply
        // replaces mTrainingDetailEntity and refills the detail views.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            TrainingController.getInstance().getTrainingDetail(gradeId, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dialog.dismiss();
                    if(data!=null){
		                if(data instanceof JsonResultEntity){
		                   ToastUtil.showShortToast(mContext,((JsonResultEntity)data).getMessage().toString());
		                }else if(data instanceof TrainingDetailEntity){
		                	mTrainingDetailEntity = (TrainingDetailEntity) data;
		                	initDetailWithData();
		                }
                    }else{
                    	ToastUtil.showShortToast(mContext,R.string.tip_network_or_service_error);
                    }
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }
    /**课程列表请求**/
    private void getTrainingClassList(int startIndex, int pageSize) {
        // Requests one page of courses from startIndex and fills the elective list through
        // adapter5: a start of 0 builds a new adapter, any other start appends to the existing
        // one.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            // Copied to a final local so the callback can tell a first page from a later one.
            final int index = startIndex;
            TrainingController.getInstance().getTrainingClassList(gradeId, startIndex, pageSize, 
            		new SimpleCallback() {
            	
				@Override
				public void onCallback(Object data) {
					 dialog.dismiss();
	                    if(data!=null){
			                if(data instanceof JsonResultEntity){
			                   ToastUtil.showShortToast(mContext,((JsonResultEntity)data).getMessage().toString());
			                }else if(data instanceof DetailClassPageListEntity){
			                	DetailClassPageListEntity de = (DetailClassPageListEntity)data;
			                	mDetailClassListEntity = de.getPage();
			                	/**第一次请求*/
								if(index == 0) {
									adapter5 = new ClassListNoGroupAdapter(mContext,
											mDetailClassListEntity.getList());
									class_list_all_may.setAdapter(adapter5);
			                	} else {
			                		// A later page needs adapter5 from an earlier first page,
			                		// since it appends to that adapter's list.
			                		adapter5.getList().addAll(mDetailClassListEntity.getList());
			                		adapter5.notifyDataSetChanged();
			                	}
			                	// A page shorter than COUNT ends paging: 7 rows out of 10 sets
			                	// canLoadMore[5] to false, a full 10 keeps it true, and a null
			                	// list leaves the flag as it was.
			                	if(mDetailClassListEntity.getList() != null && 
			                			mDetailClassListEntity.getList().size() < COUNT) {
			                		canLoadMore[5] = false;
			                	} else if(mDetailClassListEntity.getList() != null){
			                		canLoadMore[5] = true;
			                	}
			                	// The total row count is taken only from the first page and only
			                	// when the server reports a nonzero total.
			                	if(mDetailClassListEntity.getTotalRows() != 0 && index == 0){
			                		count5 = mDetailClassListEntity.getTotalRows();
			                	}
			                }
	                    }else{
	                    	ToastUtil.showShortToast(mContext,R.string.tip_network_or_service_error);
	                    }
				}
			});
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }
    /**班级消息请求**/
    private void getTrainingClassMessage(int startIndex) {
        // Requests a page of 30 messages from startIndex; start 0 builds a new adapter and ends
        // the pull-to-refresh state, later starts append and end the load-more state.
        if (AppUtils.currentNetState(mContext)) {
            dialog.show();
            final int index = startIndex;
            TrainingController.getInstance().getTrainingClassMessageList(gradeId, startIndex, 30, new SimpleCallback(){
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
                    if(data!=null){
		                if(data instanceof JsonResultEntity){
		                   ToastUtil.showShortToast(mContext,((JsonResultEntity)data).getMessage().toString());
		                }else if(data instanceof ClassMessagePageListEntity){
		                	// Cleared only here, on a successful page, so an error reply leaves
		                	// the first load to be tried again.
		                	message_first_load = false;
		                	ClassMessagePageListEntity pageEntity = (ClassMessagePageListEntity)data;
		                	ClassMessageListEntity mClassMessageListEntity = pageEntity.getPage();
		                	
		                	/**第一次请求*/
	                		if(index == 0) {
	                			mClassMessageListAdapter = new ClassMessageListAdapter(mContext,
										mClassMessageListEntity.getList());
					        	message_list.setAdapter(mClassMessageListAdapter);
					        	message_list.stopRefresh();
	                		} else {
	                			mClassMessageListAdapter.getList().addAll(mClassMessageListEntity.getList());
	                			mClassMessageListAdapter.notifyDataSetChanged();
	                			message_list.stopLoadMore();
	                		}
				        	
				        	// Fewer than 30 messages, or no list, means the end: pulling for more
				        	// is turned off and case 9 of onScrollLoadMore stops; e.g. 12 messages
				        	// turns it off, exactly 30 keeps it on.
				        	if(mClassMessageListEntity.getList() == null || mClassMessageListEntity.getList().size() < 30) {
				        		message_list.setPullLoadEnable(false);
				        		canLoadMore[0] = false;
				        	} else  {
				        		if(mClassMessageListEntity.getList() != null &&
				        				mClassMessageListEntity.getList().size() >= 30) {
				        			message_list.setPullLoadEnable(true);
				        			canLoadMore[0] = true;
				        		}
				        	}
		                }
                    }else{
                    	ToastUtil.showShortToast(mContext,R.string.tip_network_or_service_error);
                    }
				}
			});
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }
    
    /**标题更新课程数据*/
    private void refrushTitleWithData() {
        // Copies the header reply into the title views, progress ring and both unread badges; a
        // badge is hidden when the unread count is 0 and shown otherwise.
        if (mTrainingTitleEntity != null) {
        	title_text.setText(mTrainingTitleEntity.getGradeName());
        	title_text_top.setText(mTrainingTitleEntity.getGradeName());
        	credit.setText(mTrainingTitleEntity.getMyCredit());
        	xueshi.setText(mTrainingTitleEntity.getMyXueshi());
        	finishTime.getPaint().setFakeBoldText(true);
        	// Appending an empty string hands setText a String whatever type the getter returns.
        	finishTime.setText(mTrainingTitleEntity.getGraduateDays()+"");
        	
        	// The percent sign is stripped before parsing, e.g. "37.5%" becomes 37.5; text that is
        	// not a number makes Float.valueOf throw NumberFormatException.
        	float percent = Float.valueOf(mTrainingTitleEntity.getUserPercent().replace("%", ""));
        	my_schedule.setProgress(percent);
        	// The cast truncates, so 37.5 shows as 37% and 99.9 as 99%.
        	tv.setText((int)percent+"%");
        	/**未读消息*/
        	message_unread_count.setText(mTrainingTitleEntity.getUnReadGradeNotice()+"");
        	message_unread_count.setVisibility(mTrainingTitleEntity.getUnReadGradeNotice()==0?View.GONE:View.VISIBLE);
        	message_unread_count_top.setText(mTrainingTitleEntity.getUnReadGradeNotice()+"");
        	message_unread_count_top.setVisibility(mTrainingTitleEntity.getUnReadGradeNotice()==0?View.GONE:View.VISIBLE);
        }
    }
    
    /**简要描述*/
    private void initDetailWithData() {
    	/**得到评价参数*/
    	isEvaluated = mTrainingDetailEntity.getGrade().getIsEvaluated();
        if (mTrainingDetailEntity != null) {
        	
        	// Member count gets the 人 suffix; the study period is the start and end dates, each
        	// formatted by DateUtil, joined with a dash.
        	class_menber_count.setText(mTrainingDetailEntity.getGrade().getUserNum()+"人");
        	study_time.setText(DateUtil.calendarToPostTimePoint(mTrainingDetailEntity.getGrade().getStartDate())+
        			"-"+DateUtil.calendarToPostTimePoint(mTrainingDetailEntity.getGrade().getEndDate()));
        	study_condition.setText(mTrainingDetailEntity.getGrade().getTrainingRequired());
        	
        	// A new teacher adapter is built on each detail reply, which arrives again after every
        	// onResume.
        	TeacherListAdapter mTeacherListAdapter = new TeacherListAdapter(mContext, mTrainingDetailEntity.getGheadTeacherList());
        	teacher_list.setAdapter(mTeacherListAdapter);
        	// Brings the detail body back to its top after each fill.
        	sl_detail_body.smoothScrollTo(0, 0);
        }
    }
    
    /**
     * 视频播放
     * @param courseId
     */
    public void getTrainingURL(long courseId) {
        // Public entry for course playback: asks the controller for a play address for courseId
        // within this grade and opens it in WebViewActivity. It uses the base activity's loading
        // dialog, not the shared dialog field, and treats any reply that is not a JsonResultEntity
        // as the address String.
        if (AppUtils.currentNetState(mContext)) {
            showLoadingDialog();
            System.out.println("-----------------------   "+courseId+","+gradeId);
            TrainingController.getInstance().getTrainingURL(courseId,gradeId, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dismissLoadingDialog();
                    if(data!=null){
		                if(data instanceof JsonResultEntity){
		                   ToastUtil.showShortToast(mContext,((JsonResultEntity)data).getMessage().toString());
		                }else{
		                	 String url = (String) data;
				             Intent intent = new Intent(mContext, WebViewActivity.class);
				             intent.putExtra("url", url);
				             startActivity(intent);
		                }
	                }
	                else{
	                   	ToastUtil.showShortToast(mContext,R.string.tip_network_or_service_error);
            		}
                }
            });
        } else {
            ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
        }
    }
    
    private void setClassCount(int showNumber) {
    	switch (showNumber) {
		default:
			return;
		}
    }
    
    private void setMayClassCount(int showNumber) {
    	switch (showNumber) {
		default:
			return;
		}
    }
    
    /**
     * Keeps one of groups 0 and 1 open: clicking group 0 expands it and collapses 1, clicking any
     * other group expands 1, collapses 0 and jumps to the first row. Returning true stops the
     * list's own expand and collapse handling.
     */
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			if(groupPosition == 0) {
				parent.expandGroup(0);
				parent.collapseGroup(1);
			} else {
				parent.expandGroup(1);
				parent.collapseGroup(0);
				parent.setSelection(0);
			}
			return true;
		}
	};
    
    /**
     * Opens the tapped notice in InfoDetailActivity with notice type 2; positions are shifted by
     * one to index the adapter, so position 1 maps to adapter item 0.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent messageIntent = new Intent(mContext, InfoDetailActivity.class);
        	messageIntent.putExtra("noticeType", 2);
			messageIntent.putExtra("noticeId", 
					mClassMessageListAdapter.getItem(position - 1).getId());
			messageIntent.putExtra("gradeId", (int)gradeId);
			startActivity(messageIntent);
			
			// An unread notice (isRead 2) is marked read (1) locally, and both badges drop by one
			// but never below zero, hiding at zero; e.g. 3 unread becomes 2, and 1 becomes 0 and
			// hides both badges.
			if(mClassMessageListAdapter.getItem(position - 1).getIsRead() == 2) {
    			mClassMessageListAdapter.getItem(position - 1).setIsRead(1);
    			if(mTrainingTitleEntity.getUnReadGradeNotice() > 0) {
    				mTrainingTitleEntity.setUnReadGradeNotice(mTrainingTitleEntity.getUnReadGradeNotice() - 1);
    				message_unread_count.setText(mTrainingTitleEntity.getUnReadGradeNotice() + "");
    				message_unread_count_top.setText(mTrainingTitleEntity.getUnReadGradeNotice() + "");
    			}
    			message_unread_count.setVisibility(mTrainingTitleEntity.getUnReadGradeNotice() == 0 ? 
    					View.GONE : View.VISIBLE);
    			message_unread_count_top.setVisibility(mTrainingTitleEntity.getUnReadGradeNotice() == 0 ? 
    					View.GONE : View.VISIBLE);
    			mClassMessageListAdapter.notifyDataSetChanged();
    		}
		}
	};
    
    /**
     * Pull-down reloads messages from 0; load-more starts after the rows already shown, so 30
     * loaded rows request from 30.
     */
    private XListView.IXListViewListener iXListViewListener = new XListView.IXListViewListener() {
    	
		public void onRefresh() {
			getTrainingClassMessage(0);
		}
		
		public void onLoadMore() {
			getTrainingClassMessage(mClassMessageListAdapter.getCount());
		}
	};
	
	/**
	 * Refresh reloads from 0 and load-more starts at adapter1's row count, both through
	 * getTrainingClassList.
	 */
	private XListView.IXListViewListener iXListViewListener1 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter1.getCount(), COUNT);
		}
	};
	
	private XListView.IXListViewListener iXListViewListener2 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter2.getCount(), COUNT);
		}
	};
	
	private XListView.IXListViewListener iXListViewListener3 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter3.getCount(), COUNT);
		}
	};
	
	private XListView.IXListViewListener iXListViewListener4 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter4.getCount(), COUNT);
		}
	};
	
	/**
	 * Same pattern for adapter5, the adapter that getTrainingClassList itself fills.
	 */
	private XListView.IXListViewListener iXListViewListener5 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter5.getCount(), COUNT);
		}
	};
	
	private XListView.IXListViewListener iXListViewListener6 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter6.getCount(), COUNT);
		}
	};
	
	private XListView.IXListViewListener iXListViewListener7 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter7.getCount(), COUNT);
		}
	};
	
	private XListView.IXListViewListener iXListViewListener8 = new XListView.IXListViewListener() {
		
		public void onRefresh() {
			getTrainingClassList(0, COUNT);
		}
		
		public void onLoadMore() {
			getTrainingClassList(adapter8.getCount(), COUNT);
		}
	};
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * On a finger lift, checks whether the outer scroll view sits exactly at its bottom: scroll
	 * offset plus visible height equal to the child's measured height. E.g. a 2400 px child in an
	 * 1800 px view at offset 600 triggers onScrollLoadMore; only the position at the moment of
	 * lifting counts.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
				/**手指抬起时执行*/
				case MotionEvent.ACTION_UP:	
					int scrollY = view.getScrollY();
					int height = view.getHeight();
					int scrollViewMeasuredHeight = training_scrollview.getChildAt(0).getMeasuredHeight();
					if(scrollY == 0){
					       System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
					}
					if((scrollY + height) == scrollViewMeasuredHeight){
					        onScrollLoadMore();
					}
					break;
			}
			// Returning false leaves each touch to the scroll view's own handling.
			return false;
		}
	}
	
	/**
	 * Computes layoutTop whenever the window gains focus, by which time tab_bar and title_bar have
	 * been laid out; the value is recomputed on each regain of focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			layoutTop = tab_bar.getTop() - title_bar.getHeight();
		}
	}
	
	/**
	 * Example: a 500 px header on a 1920 px tall screen gives a minimum content height of 500 +
	 * 1920 + 10 = 2430 px.
	 */
	private void setNeedAddHeight() {
		title_height = ll_top_bg.getHeight();
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int height = dm.heightPixels;
        in_scroll_layout.setMinimumHeight(title_height + height + 10);
	}
	/**scrollview监听事件*/
	public void onScroll(int scrollY) {
		// With layoutTop 480, an offset of 480 or more shows the pinned strip and 479 hides it.
		if(scrollY >= layoutTop) {
			top_tab.setVisibility(View.VISIBLE);
		} else {
			top_tab.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests the next page of the list chosen by loarMoreType, only while that list's
	 * canLoadMore flag is true and its adapter exists; the start index is the adapter's current
	 * row count.
	 */
	private void onScrollLoadMore() {
		switch (loarMoreType) {
			case 1:
				if(canLoadMore[1]) {
					if(adapter1 != null)
						getTrainingClassList(adapter1.getCount(), COUNT);
				}
				break;
			case 2:
				if(canLoadMore[2]) {
					if(adapter2 != null)
						getTrainingClassList(adapter2.getCount(), COUNT); 
				}
				break;
			case 3:
				if(canLoadMore[3]) {
					if(adapter3 != null)
						getTrainingClassList(adapter3.getCount(), COUNT);
				}
				break;
			case 4:
				if(canLoadMore[4]) {
					if(adapter4 != null)
						getTrainingClassList(adapter2.getCount(), COUNT);
				}
				break;
			case 5:
				if(canLoadMore[5]) {
					if(adapter5 != null)
						getTrainingClassList(adapter5.getCount(), COUNT);
				}
				break;
			case 6:
				if(canLoadMore[6]) {
					if(adapter6 != null)
						getTrainingClassList(adapter6.getCount(), COUNT);
				}
				break;
			case 7:
				if(canLoadMore[7]) {
					if(adapter7 != null)
						getTrainingClassList(adapter7.getCount(), COUNT);
				}
				break;
			case 8:
				if(canLoadMore[8]) {
					if(adapter8 != null)
						getTrainingClassList(adapter8.getCount(), COUNT);
				}
				break;
			// Messages keep their flag at index 0 of canLoadMore, so type 9 reads canLoadMore[0].
			case 9:
				if(canLoadMore[0]) {
					if(mClassMessageListAdapter != null)
						getTrainingClassMessage(mClassMessageListAdapter.getCount());
				}
				break;
		}
	}
}
