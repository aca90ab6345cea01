package com.ef.base.mvvm.viewmodel;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Base of the pages' view models. The page (BaseMvvmActivity / BaseMvvmFragment) observes its
 * uiChangeLiveData: showLoadViewEvent shows or dismisses the loading dialog, networkErrorEvent
 * reports a failed request.
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    private final UIChangeLiveData uiChangeLiveData = new UIChangeLiveData();

    public UIChangeLiveData getUiChangeLiveData() {
        return uiChangeLiveData;
    }

    public static class UIChangeLiveData {

        private final MutableLiveData<LoadView> showLoadViewEvent = new MutableLiveData<>();

        private final MutableLiveData<Throwable> networkErrorEvent = new MutableLiveData<>();

        public MutableLiveData<LoadView> getShowLoadViewEvent() {
            return showLoadViewEvent;
        }

        public MutableLiveData<Throwable> getNetworkErrorEvent() {
            return networkErrorEvent;
        }
    }

    /** Whether the loading dialog is shown, and its text. */
    public static class LoadView {

        private final boolean shouldShow;

        private final String loadingMessage;

        public LoadView(boolean shouldShow, String loadingMessage) {
            this.shouldShow = shouldShow;
            this.loadingMessage = loadingMessage;
        }

        public boolean isShouldShow() {
            return shouldShow;
        }

        public String getLoadingMessage() {
            return loadingMessage;
        }
    }
}
