/*
 * Shows one notice's title, source, time and content. initData takes noticeId and gradeId from the
 * launch intent and requests the detail only when noticeId is positive and gradeId is zero or
 * more; otherwise the views stay empty. The reply is either a system-notice or class-notice
 * entity, which refresh maps onto the same four text views, or a JsonResultEntity whose message is
 * toasted. A successful load sets RESULT_OK so the caller can tell the notice was opened.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.HomeController;
import com.dralarex.educationhq.entity.ClaInfoDetailEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.SysInfoDetailEntity;
import com.dralarex.educationhq.util.AppUtils;
import com.dralarex.educationhq.util.DateUtil;
import com.dralarex.educationhq.util.ToastUtil;

public class InfoDetailActivity extends BaseActivity {
    private TextView tv_main_title;
    private ImageView iv_title_bar_left;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_content;
    private SysInfoDetailEntity mSysInfoDetailEntity;
    private ClaInfoDetailEntity mClaInfoDetailEntity;

    // 公告类型
    private int noticeType = -1;
    // 公告ID
    private long noticeId = -1;
    /**
     * Defaults of -1 mark a missing extra. For example, a missing noticeId stays -1, fails the
     * positive check and skips the request.
     */
    private int gradeId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggdetail);

        initUi();
        initData();
    }

    @Override
    void initUi() {
        initLoadingDialog(null, null);

        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_title_bar_left = (ImageView) findViewById(R.id.iv_title_bar_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_from);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_main_title.setText("公告详情");
        iv_title_bar_left.setOnClickListener(this);

    }

    @Override
    void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            noticeId = intent.getLongExtra("noticeId", -1);
            gradeId=intent.getIntExtra("gradeId",-1);
        }

        if (noticeId > 0&&gradeId>=0) {
            getNoticeDetail(noticeId, gradeId);
        }

    }

    private void getNoticeDetail(long noticeId, int gradeId) {
        showLoadingDialog();

        // When offline no request is sent; the loading dialog is closed at once and the network
        // error toast is shown.
        if (AppUtils.netState(mContext)) {
            HomeController.getInstance().getInfoDetail(noticeId, gradeId, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    dismissLoadingDialog();
                    if (data != null) {
                        if(data instanceof JsonResultEntity){
                            JsonResultEntity res = (JsonResultEntity) data;
                            ToastUtil.showLongToast(mContext, res.getMessage().toString());
                        }else {
                            // A reply of any other type is ignored, so no view changes and no
                            // result is set.
                            if (data instanceof SysInfoDetailEntity) {
                                mSysInfoDetailEntity = (SysInfoDetailEntity) data;
                                refresh(mSysInfoDetailEntity);
                                setResult(RESULT_OK);
                            } else if (data instanceof ClaInfoDetailEntity) {
                                mClaInfoDetailEntity = (ClaInfoDetailEntity) data;
                                refresh(mClaInfoDetailEntity);
                                setResult(RESULT_OK);
                            }
                        }

                    } else {
                        ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
                    }

                }

            });
        } else {
            dismissLoadingDialog();
            ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
        }

    }

    public void refresh(Object obj) {
        // The argument only picks the branch, and the text comes from the matching field. That
        // field must therefore be assigned before the call, as getNoticeDetail does. Any non-null
        // object that is not a system notice takes the class-notice branch.
        if (obj != null) {
            if (obj instanceof SysInfoDetailEntity) {
                tv_title.setText(mSysInfoDetailEntity.getCmsArticle().getTitle());
                tv_type.setText(mSysInfoDetailEntity.getCmsArticle().getCmsColumnName());
                // Both branches format the creation time with DateUtil.formatDateMsg. The system
                // notice takes its title, column name and time from its nested article, but its
                // content from itself.
                tv_time.setText(DateUtil.formatDateMsg(mSysInfoDetailEntity.getCmsArticle().getCreateDate()));
                tv_content.setText(mSysInfoDetailEntity.getContent());
            } else {
                tv_title.setText(mClaInfoDetailEntity.getTitle());
                tv_type.setText(mClaInfoDetailEntity.getGradeName());
                tv_time.setText(DateUtil.formatDateMsg(mClaInfoDetailEntity.getCreateDate()));
                tv_content.setText(mClaInfoDetailEntity.getContent());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title-bar arrow closes the screen.
            case R.id.iv_title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

}
