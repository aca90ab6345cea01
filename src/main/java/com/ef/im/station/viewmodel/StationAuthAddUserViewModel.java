package com.ef.im.station.viewmodel;

import com.ef.base.mvvm.viewmodel.BaseViewModel;

/** The add-user screen's view model: the screen does its work itself. */
public class StationAuthAddUserViewModel extends BaseViewModel {
}
