/*
 * Lists the courses of one category, sorted by popularity, time or credit, and lets the user
 * narrow the list to a child category through a popup. Every load goes through
 * getFoundChildCourse, which sends the current catalogId and orderType with a start offset to
 * FoundController and merges the async reply into mListData, the rows the adapter shows. Sort
 * tabs, the child-category pick, pull-to-refresh and load-more each change state first and then
 * call it. Offset 0 replaces the rows and a nonzero offset appends. getChildCla must get a
 * non-empty reply before getChildClaDia is built, because the dialog reads its rows from
 * cla_entity.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.entity.CourseDetailEntity;
import com.dralarex.educationhq.entity.FoundSearchEntity;
import com.dralarex.educationhq.entity.FoundTwoClaListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.adapter.FoundTwoChildClaAdapter;
import com.dralarex.educationhq.ui.adapter.FoundTwoChildDetailAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现——分类详情
 */
public class FoundTwoClaDetailActivity extends BaseActivity {
    private XListView course_list;
    private FoundController controller;
    private TextView tv_main_title;
    /**
     * Parent category from the launch intent. Nothing reassigns it, so the child picker always
     * lists children of this same category.
     */
    private long categoryId;
    private String title;
    private FoundTwoChildDetailAdapter adapter;
    private FoundSearchEntity course_entity;
    /**
     * Rows shown by the list. They are replaced on an offset-0 load and extended on later pages,
     * and the whole list is passed to the adapter each time.
     */
    private List<CourseDetailEntity> mListData;
    private RelativeLayout rl_hot, rl_time, rl_value;
    private RelativeLayout rl_type;
    private TextView tv_hot, tv_time, tv_value, tv_type;
    private ImageView iv_type;
    private Dialog dialog;
    private FoundTwoChildClaAdapter mChildClaAdapter;
    /**
     * Last child-category reply. getChildClaDia and its row callback read the picked entry from it
     * by position.
     */
    private FoundTwoClaListEntity cla_entity;
    private int orderType = 1;// 排序类型(1:人气;2:时间;3:学分)
    /**
     * Category actually sent with course requests. It starts from the launch extra, is replaced
     * when a child category is picked, and is passed to the search screen.
     */
    private long catalogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_two_cla_detail);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        initLoadingDialog(null, null);
        initTitleBarImg(R.string.app_name, R.drawable.ico_seatch_sel);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        rl_hot = (RelativeLayout) findViewById(R.id.rl_hot);
        rl_hot.setOnClickListener(this);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_time.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_value = (RelativeLayout) findViewById(R.id.rl_value);
        rl_value.setOnClickListener(this);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        rl_type.setOnClickListener(this);
        course_list = (XListView) findViewById(R.id.course_list);
        // Load-more stays off until a reply reports a page that is not the last one.
        // Pull-to-refresh is available from the start.
        course_list.setPullLoadEnable(false);
        course_list.setPullRefreshEnable(true);
        adapter = new FoundTwoChildDetailAdapter(mContext);
        course_list.setAdapter(adapter);
        course_list.setXListViewListener(ixListener);
        course_list.setOnItemClickListener(itemListener);

    }

    @Override
    void initData() {
        mListData = new ArrayList<CourseDetailEntity>();
        controller = FoundController.getInstance();
        title = getIntent().getStringExtra("name");
        tv_main_title.setText(title);
        // Both ids start from the same categoryId extra and default to -1 when it is missing. Only
        // catalogId changes afterwards.
        categoryId = getIntent().getLongExtra("categoryId", -1);
        catalogId = getIntent().getLongExtra("categoryId", -1);
        // The first load starts at offset 0 with the default orderType of 1.
        getFoundChildCourse(0);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens search scoped to the current catalogId, which is the picked child category if
            // one has been chosen.
            case R.id.rl_title_bar_right:
                intent = new Intent(mContext, FoundSearchActivity.class);
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                break;

            // Each sort tab clears all three tab highlights, marks itself, sets orderType and
            // reloads from offset 0. A sort change therefore always restarts the list rather than
            // appending to it.
            case R.id.rl_hot:
                resetImgs();
                rl_hot.setBackground(getResources().getDrawable(
                        R.drawable.bg_blue_bottom));
                tv_hot.setTextColor(getResources().getColor(R.color.bule));
                orderType = 1;
                getFoundChildCourse(0);
                break;
            case R.id.rl_time:
                resetImgs();
                rl_time.setBackground(getResources().getDrawable(
                        R.drawable.bg_blue_bottom));
                tv_time.setTextColor(getResources().getColor(R.color.bule));
                orderType = 2;
                getFoundChildCourse(0);
                break;
            case R.id.rl_value:
                resetImgs();
                rl_value.setBackground(getResources().getDrawable(
                        R.drawable.bg_blue_bottom));
                tv_value.setTextColor(getResources().getColor(R.color.bule));
                orderType = 3;
                getFoundChildCourse(0);
                break;
            case R.id.rl_type:
                // The popup is shown only after the async fetch replies, so nothing opens until
                // then.
                getChildCla();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新、上拉加载更多
     */
    private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            getFoundChildCourse(0);
        }

        @Override
        public void onLoadMore() {
            if (adapter != null) {
                // The next page starts at the number of rows already shown. For example, 20 rows
                // loaded gives a request at offset 20.
                getFoundChildCourse(adapter.getCount());
            } else {
                getFoundChildCourse(0);
            }
        }
    };

    /**
     * 课程列表的点击事件
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            // Subtracting one maps the list position back into mListData, so position 1 opens the
            // first course.
            intent.putExtra("courseId", mListData.get(position - 1).getId());
            startActivity(intent);
        }
    };

    /**
     * 获取子分类
     */
    private void getChildCla() {
        // Queries children of the fixed parent categoryId rather than catalogId, so a second pick
        // chooses among the same siblings.
        controller.getFoundGetChildCla(categoryId, new SimpleCallback() {

            @SuppressLint("NewApi")
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    ToastUtil.showLongToast(mContext,
                            R.string.tip_network_or_service_error);
                } else {
                    // A JsonResultEntity carries a server message that is shown as a toast. Any
                    // other non-null reply is treated as the child list.
                    if (data instanceof JsonResultEntity) {
                        ToastUtil.showLongToast(mContext, ((JsonResultEntity) data)
                                .getMessage().toString());
                    } else {
                        cla_entity = (FoundTwoClaListEntity) data;
                        if (cla_entity.getChildrenCatalogList() != null
                                && cla_entity.getChildrenCatalogList().size() > 0) {
                            // A new dialog is built for each successful reply, so its adapter
                            // holds the latest cla_entity. While it is open the type tab turns
                            // blue with an up arrow, and the dismiss listener set in
                            // getChildClaDia undoes that.
                            dialog = getChildClaDia();
                            dialog.show();
                            tv_type.setTextColor(mContext.getResources().getColor(
                                    R.color.bule));
                            iv_type.setBackground(mContext.getResources()
                                    .getDrawable(R.drawable.up_arrow));
                        } else {
                            ToastUtil.showLongToast(mContext, "没有相关子分类");
                        }
                    }
                }

            }
        });
    }

    /**
     * 重置几个选项
     */
    @SuppressLint("NewApi")
    private void resetImgs() {
        // Returns the three sort tabs to the unselected look. The type tab is styled separately by
        // the dialog code.
        tv_hot.setTextColor(getResources().getColor(R.color.light_black_text));
        rl_hot.setBackgroundColor(getResources()
                .getColor(android.R.color.white));
        tv_time.setTextColor(getResources().getColor(R.color.light_black_text));
        rl_time.setBackgroundColor(getResources().getColor(
                android.R.color.white));
        tv_value.setTextColor(getResources().getColor(R.color.light_black_text));
        rl_value.setBackgroundColor(getResources().getColor(
                android.R.color.white));
    }

    /**
     * 切换子分类的dialog
     *
     * @return
     */
    public Dialog getChildClaDia() {
        // Builds the popup but does not show it; getChildCla calls show() on the returned dialog.
        final Dialog dialog = new Dialog(this, R.style.dialog_common);

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_list_dialog, null);
        ListView list_view = (ListView) contentView.findViewById(R.id.list_view);
        mChildClaAdapter = new FoundTwoChildClaAdapter(mContext,
                new FoundTwoChildClaAdapter.ChildClaCallBack() {

                    @SuppressLint("NewApi")
                    @Override
                    public void callBack(int position) {
                        // Picking a row switches course requests to that child, updates the title
                        // and reloads from offset 0 with the current orderType. It then closes the
                        // popup, which fires the dismiss listener.
                        catalogId = cla_entity.getChildrenCatalogList()
                                .get(position).getId();
                        changeTitleStr(cla_entity.getChildrenCatalogList()
                                .get(position).getName());
                        getFoundChildCourse(0);
                        dialog.dismiss();
                    }
                });
        mChildClaAdapter.updateData(cla_entity.getChildrenCatalogList());
        list_view.setAdapter(mChildClaAdapter);
        dialog.setContentView(contentView);
        // Touching outside also dismisses, and the dismiss listener below restores the type tab
        // however the popup closes.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @SuppressLint("NewApi")
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_type.setTextColor(mContext.getResources().getColor(
                        R.color.light_black_text));
                iv_type.setBackground(mContext.getResources().getDrawable(
                        R.drawable.down_arrow));

            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes the search key so it has no effect while the popup is
                // open. Every other key falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    /**
     * 获取分类下课程列表
     */
    private void getFoundChildCourse(final int startIndex) {
        // The loading dialog is dismissed at the top of the callback, before any branch, so it
        // also closes on error replies.
        showLoadingDialog();
        controller.getFoundCourseBy("", startIndex, catalogId, orderType,
                new SimpleCallback() {

                    @Override
                    public void onCallback(Object data) {
                        dismissLoadingDialog();
                        if (data == null) {
                            ToastUtil.showLongToast(mContext,
                                    R.string.tip_network_or_service_error);
                        } else {
                            if (data instanceof JsonResultEntity) {
                                // An error reply on a first-page load empties the list, while on a
                                // later page the rows already shown are kept.
                                if (startIndex == 0) {
                                    course_entity = null;
                                    mListData.clear();
                                    adapter.updateData(mListData, "");
                                }
                                ToastUtil.showLongToast(mContext, ((JsonResultEntity) data)
                                        .getMessage().toString());
                            } else {
                                course_entity = (FoundSearchEntity) data;
                                if (course_entity.getPage() != null) {
                                    // The page's last-page flag decides whether pulling up may
                                    // request more. A reply with no page leaves the setting as it
                                    // was.
                                    if (course_entity.getPage().isLastPage()) {
                                        course_list.setPullLoadEnable(false);
                                    } else {
                                        course_list.setPullLoadEnable(true);
                                    }
                                }
                                if (course_entity.getPage() != null
                                        && course_entity.getPage().getElements() != null
                                        && course_entity.getPage().getElements().size() > 0) {
                                    // Offset 0 replaces the rows. Any other offset appends.
                                    if (startIndex == 0) {
                                        mListData.clear();
                                        mListData.addAll(course_entity.getPage()
                                                .getElements());
                                        adapter.updateData(mListData, "");
                                    } else {
                                        mListData.addAll(course_entity.getPage()
                                                .getElements());
                                        adapter.updateData(mListData, "");
                                    }
                                } else {
                                    // An empty page at offset 0 empties the list. An empty later
                                    // page leaves the current rows as they are.
                                    if (startIndex == 0) {
                                        mListData.clear();
                                        adapter.updateData(mListData, "");
                                        course_list.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Whichever branch ran, the pull indicators stop and the final visibility
                        // follows the adapter's row count. The list is shown whenever the adapter
                        // has rows and hidden when it has none.
                        course_list.stopRefresh();
                        course_list.stopLoadMore();
                        course_list
                                .setVisibility(adapter.getCount() != 0 ? View.VISIBLE
                                        : View.GONE);
                    }
                });
    }
}
