package com.cs.soutian.presenter;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.view.CommonView;

/**
 * Presenter of the register protocol screen, which loads the protocol itself.
 */
public class RegisterProtocolPresenter extends BasePresenter<CommonView> {

    public RegisterProtocolPresenter(CommonView view) {
        super(view);
    }
}
