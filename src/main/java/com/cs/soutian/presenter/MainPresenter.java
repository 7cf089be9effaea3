/*
 * Binds a MainVew to the base presenter and adds no requests of its own.
 */
package com.cs.soutian.presenter;

import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.view.MainVew;

public class MainPresenter extends BasePresenter<MainVew> {

    public MainPresenter(MainVew view) {
        super(view);
    }
}
