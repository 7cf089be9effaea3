/*
 * Shows one article, identified by the integer "id" intent extra, with its labels, photos and a
 * paged comment list, and lets the user praise, favorite, share and comment. Loading is a chain:
 * processLogic asks the presenter for the detail, and getArticleDetailSuccess then requests
 * comment page 1, so comments load even when the detail response carries a non-2000 code. The page
 * field is shared by the load-more, refresh and comment-submit paths and by the list callbacks,
 * which use it to choose how new comments reach the adapter and step it back on failure. Button
 * taps pass their view id through the presenter to articleOperatingSuccess, which uses it to pick
 * which local flag and icon to flip or whether to open the share dialog.
 */
package com.cs.soutian.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.adapter.ArticleCommentAdapter;
import com.cs.soutian.adapter.ArticleLabelAdapter;
import com.cs.soutian.adapter.ArticlePhotoAdapter;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.ArticlDetailBean;
import com.cs.soutian.bean.CommentListBean;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.customview.ShareDialog;
import com.cs.soutian.presenter.ArticleDetailPresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.ArticleDetailView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Implements ArticleDetailView, so the presenter reports each request through the Success/Failed
 * callback pairs below, with raw JSON strings parsed here by the shared Gson instance.
 */
public class ArticleDetailActivity extends BaseMvpActivity<ArticleDetailPresenter> implements ArticleDetailView {
    @BindView(R.id.article_detail_titleBar)
    EasyTitleBar article_detail_titleBar;
    @BindView(R.id.article_detail_scroll)
    NestedScrollView article_detail_scroll;
    @BindView(R.id.article_time)
    TextView article_time;
    @BindView(R.id.article_title)
    TextView article_title;
    @BindView(R.id.announcer_nickname)
    TextView announcer_nickname;
    @BindView(R.id.announcer_head)
    RoundedImageView announcer_head;
    @BindView(R.id.article_content)
    TextView article_content;
    @BindView(R.id.article_photo)
    RecyclerView article_photo;
    @BindView(R.id.user_comment_flag)
    TextView user_comment_flag;
    @BindView(R.id.user_comment)
    RecyclerView user_comment;
    @BindView(R.id.user_comment_refresh)
    SmartRefreshLayout user_comment_refresh;
    @BindView(R.id.inpuit_comment)
    EditText inpuit_comment;
    @BindView(R.id.comment_amount)
    TextView comment_amount;
    @BindView(R.id.click_zan)
    ImageView click_zan;
    @BindView(R.id.favorite)
    ImageView favorite;
    @BindView(R.id.article_labels)
    RecyclerView article_labels;
    private Gson gson = new Gson();
    /**
     * Last parsed detail; null until the first detail response arrives. Its is_praise and
     * is_collect flags are flipped in place after successful operations, so the flags and icons
     * stay in step.
     */
    private ArticlDetailBean articlDetail;
    private CommentListBean comment;
    private CommentResult result;
    /**
     * Article id from the intent, 0 when the extra is missing; sent as a string in every presenter
     * call.
     */
    private int id;
    ArticleCommentAdapter commentAdapter;
    ShareDialog dialog;
    ArticlePhotoAdapter photoAdapter;
    /**
     * 1-based comment page last requested. Load-more increments it before requesting, refresh and
     * a new comment reset it to 1, and failures step it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Filled with the comment header's screen position, as it is when the page is not scrolled, on
     * the first call to locationCommentTop and reused after that.
     */
    int[] location = null;

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void loadViewLayout() {
        // A missing extra yields 0, which is then requested like any other id.
        id = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.activity_article_detail);
        // Binding must follow setContentView, since the bound fields are looked up in the content
        // it just set.
        ButterKnife.bind(this);
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Comment loading is not started here; getArticleDetailSuccess requests page 1 once the
        // detail response arrives.
        mvpPresenter.getArticleDetail(this, String.valueOf(id));
        commentAdapter = new ArticleCommentAdapter();
        user_comment.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the comment list moves with the outer NestedScrollView
        // instead of scrolling on its own.
        user_comment.setNestedScrollingEnabled(false);
        user_comment.setAdapter(commentAdapter);
    }

    @Override
    protected void setListener() {
        article_detail_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_comment_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; e.g. after pages 1 and 2 are shown, this asks
                // for page 3 with a page size of 10.
                page += 1;
                mvpPresenter.getArticleComment(ArticleDetailActivity.this, String.valueOf(id), "10", String.valueOf(page));
            }
        });
        user_comment_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mvpPresenter.getArticleComment(ArticleDetailActivity.this, String.valueOf(id), "10", String.valueOf(page));
            }
        });
        inpuit_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled and consumed; any other action
                // returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideKeyboardIfActive();
                    // Only an exactly empty string is rejected, so text made of spaces alone is
                    // still sent.
                    if (!inpuit_comment.getText().toString().equals("")) {
                        mvpPresenter.commentArticle(ArticleDetailActivity.this, String.valueOf(id), inpuit_comment.getText().toString());
                    } else {
                        ToastUtils.showToast("请输入评论内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.share, R.id.favorite, R.id.click_zan})
    public void onViewClicked(View view) {
        // Each button sends its own operation type string ("3", "2" or "1") together with its view
        // id, which the presenter hands back to articleOperatingSuccess to route the result.
        switch (view.getId()) {
            case R.id.share:
                mvpPresenter.articleOperating(this, String.valueOf(id), "3", R.id.share);
                break;
            case R.id.favorite:
                mvpPresenter.articleOperating(this, String.valueOf(id), "2", R.id.favorite);
                break;
            case R.id.click_zan:
                mvpPresenter.articleOperating(this, String.valueOf(id), "1", R.id.click_zan);
                break;
        }
    }


    /**
     * Scrolls the page so the comment header sits near the top; called after a comment is posted.
     */
    public void locationCommentTop() {
        if (location == null) {
            location = new int[2];
            user_comment_flag.getLocationOnScreen(location);//获取当前view的位置
            // getLocationOnScreen reflects the current scroll, so adding scrollY gives the
            // header's position as if unscrolled; e.g. header at screen y 600 with scrollY 300
            // stores 900.
            location[1] += article_detail_scroll.getScrollY();
        }
        // Leaves 200 pixels above the header in view; with the stored 900 it scrolls to 700. The
        // position is computed once, so later calls reuse it even if content above has changed
        // height since.
        article_detail_scroll.scrollTo(location[0], location[1] - 200);
    }

    @Override
    public void getArticleDetailSuccess(String result) {
        articlDetail = gson.fromJson(result, ArticlDetailBean.class);
        // 2000 is the only code treated as success; any other code shows the server's message.
        if (articlDetail.getCode() == 2000) {
            if (articlDetail.getData() != null) {
                loadViewData();
            }
        } else {
            ToastUtils.showToast(articlDetail.getMsg());
        }
        // Runs for both outcomes of the code check, resetting paging so the first comment page is
        // requested.
        page = 1;
        mvpPresenter.getArticleComment(this, String.valueOf(id), "10", String.valueOf(page));
    }

    /**
     * Assumes articlDetail and its data are non-null, as checked in getArticleDetailSuccess before
     * calling.
     */
    public void loadViewData() {
        article_time.setText(articlDetail.getData().getCreate_time());
        article_title.setText(articlDetail.getData().getTitle());
        announcer_nickname.setText(articlDetail.getData().getUser_name()+"    |    ");
        article_content.setText(articlDetail.getData().getContent());
        // A flag of exactly 1 selects the first icon and any other value the second;
        // articleOperatingSuccess swaps between the same icon pairs.
        if (articlDetail.getData().getIs_collect() == 1) {
            favorite.setImageResource(R.mipmap.shoucanghong);
        } else {
            favorite.setImageResource(R.mipmap.shoucang);
        }
        if (articlDetail.getData().getIs_praise() == 1) {
            click_zan.setImageResource(R.mipmap.dianzanhong);
        } else {
            click_zan.setImageResource(R.mipmap.dianzan);
        }
        ImageLoader.headWith(this, articlDetail.getData().getUser_avatar(), announcer_head);
        // New label and photo adapters are made on every call, replacing whatever the two lists
        // held before.
        ArticleLabelAdapter adapter = new ArticleLabelAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Labels lay out in a horizontal row, while the photos below use the default vertical
        // list.
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        article_labels.setLayoutManager(manager);
        article_labels.setAdapter(adapter);
        CommonUtil.setListData(adapter, true, articlDetail.getData().getCate(), 0, 20, 0);
        photoAdapter = new ArticlePhotoAdapter();
        article_photo.setLayoutManager(new LinearLayoutManager(this));
        article_photo.setNestedScrollingEnabled(false);
        article_photo.setAdapter(photoAdapter);
        CommonUtil.setListData(photoAdapter, true, articlDetail.getData().getPic(), 0, 20, 0);
    }

    @Override
    public void getArticleDetailFailed() {
        ToastUtils.showToast("获取文章详情失败");
    }

    /**
     * Shows the data's view count: hidden when 0 or less, the number itself up to 99, and "99+"
     * from 100 up; e.g. 150 shows 99+.
     */
    public void commentCount() {
        if (comment.getData().getView() > 0) {
            comment_amount.setVisibility(View.VISIBLE);
            if (comment.getData().getView() > 99) {
                comment_amount.setText("99+");
            } else {
                comment_amount.setText(String.valueOf(comment.getData().getView()));
            }
        } else {
            comment_amount.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCommentListSuccess(String result) {
        // Both indicators are stopped because this callback serves refresh, load-more and the
        // page-1 loads started elsewhere, and it cannot tell which one began the request.
        user_comment_refresh.finishLoadMore();
        user_comment_refresh.finishRefresh();
        comment = gson.fromJson(result, CommentListBean.class);
        if (comment.getCode() == 2000) {
            if (comment.getData() != null) {
                // The count updates on every successful page, not only the first.
                commentCount();
                if (comment.getData().getComment() != null) {
                    // Page 1 passes true and later pages false, so the first page and later pages
                    // take different paths in setListData.
                    if (page == 1) {
                        CommonUtil.setListData(commentAdapter, true, comment.getData().getComment().getData(), 0, 20, 9);
                    } else {
                        CommonUtil.setListData(commentAdapter, false, comment.getData().getComment().getData(), 0, 20, 9);
                    }
                }
            }

        } else {
            // Stepping back keeps the next load-more on the page that failed; e.g. a failed page 3
            // sets page to 2, and the next load-more asks for 3 again. Page 1 is never lowered.
            if (page > 1) page--;
            ToastUtils.showToast(comment.getMsg());
        }
    }

    @Override
    public void getCommentListFailed() {
        user_comment_refresh.finishLoadMore();
        user_comment_refresh.finishRefresh();
        // Same step-back as for a non-2000 response, so a network failure also leaves the next
        // load-more on the failed page.
        if (page > 1) page--;
        ToastUtils.showToast("获取文章评论失败");
    }

    @Override
    public void articleOperatingSuccess(String result, int viewId) {
        // Parsed into the shared result field, which commentArticleSuccess also overwrites.
        this.result = gson.fromJson(result, CommentResult.class);
        if (this.result.getCode() == 2000) {
            if (viewId != R.id.share && (articlDetail == null || articlDetail.getData() == null)) {
                // Without the detail the state to flip is unknown, so only the message is shown.
                ToastUtils.showToast(this.result.getMsg());
            } else if (viewId == R.id.click_zan) {
                ToastUtils.showToast(this.result.getMsg());
                // The server accepted the toggle, so the local flag and icon are flipped instead
                // of re-fetching the detail.
                if (articlDetail.getData().getIs_praise() == 1) {
                    articlDetail.getData().setIs_praise(0);
                    click_zan.setImageResource(R.mipmap.dianzan);
                } else {
                    articlDetail.getData().setIs_praise(1);
                    click_zan.setImageResource(R.mipmap.dianzanhong);
                }
            } else if (viewId == R.id.favorite) {
                ToastUtils.showToast(this.result.getMsg());
                if (articlDetail.getData().getIs_collect() == 1) {
                    articlDetail.getData().setIs_collect(0);
                    favorite.setImageResource(R.mipmap.shoucang);
                } else {
                    articlDetail.getData().setIs_collect(1);
                    favorite.setImageResource(R.mipmap.shoucanghong);
                }
            } else {
                // Any exception while building, showing or filling the dialog, such as from a
                // missing detail when sharing, ends in the error toast instead of propagating.
                try {
                    // The dialog is created once and reused; the background and no-title settings
                    // are applied only at creation, before the first show.
                    if (dialog == null) {
                        dialog = new ShareDialog(this);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    }
                    dialog.show();
                    // Only the first picture is passed, or null when the picture list is empty.
                    if (!articlDetail.getData().getPic().isEmpty()) {
                        dialog.setData("1", articlDetail.getData().getTitle(), articlDetail.getData().getContent(), articlDetail.getData().getShare(), articlDetail.getData().getPic().get(0), mvpPresenter, id);
                    } else {
                        dialog.setData("1", articlDetail.getData().getTitle(), articlDetail.getData().getContent(), articlDetail.getData().getShare(), null, mvpPresenter, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("转发文章错误");
                }
            }
        } else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void articleOperatingFailed() {
        ToastUtils.showToast("操作失败");
    }

    @Override
    public void commentArticleSuccess(String result) {
        this.result = gson.fromJson(result, CommentResult.class);
        if (this.result.getCode() == 2000) {
            // On success the input is cleared, comments reload from page 1 and the view scrolls to
            // the comment header.
            inpuit_comment.setText("");
            ToastUtils.showToast(this.result.getMsg());
            page = 1;
            mvpPresenter.getArticleComment(this, String.valueOf(id), "10", String.valueOf(page));
            locationCommentTop();
        } else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void commentArticleFailed() {
        ToastUtils.showToast("评论失败");
    }

}
