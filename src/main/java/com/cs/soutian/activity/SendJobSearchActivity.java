package com.cs.soutian.activity;

/**
 * 发布求职: SendRecruitmentActivity's screen and flow for module "3". New post from the tabs' pop-up,
 * or edit with the int extra "id".
 */
public class SendJobSearchActivity extends SendRecruitmentActivity {

    public SendJobSearchActivity() {
        module = "3";
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        send_article_titleBar.setTitle("发布求职");
    }
}
