package com.cs.soutian.presenter;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.view.MineUserInfoVew;

/**
 * Presenter of the user info screen, which posts its changes itself.
 */
public class UpdateUserInfoPresenter extends BasePresenter<MineUserInfoVew> {

    public UpdateUserInfoPresenter(MineUserInfoVew view) {
        super(view);
    }
}
