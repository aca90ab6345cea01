/*
 * Checks that a BaseMvvmActivity reacts to its view model's UI events. A probe page with an empty
 * view model, an empty RecyclerView bound to an empty view and a hand-written binding is built
 * under Robolectric. The test sends a loading-show event, a loading-hide event and a connection
 * error, then checks the progress dialog, the toast and the empty view. The probe's layout is a
 * framework layout with no generated binding, so addProbeMapper must run before the page is built
 * for data binding to return a ProbeBinding.
 */
package com.ef.base.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.base.mvvm.viewmodel.BaseViewModel;
import com.ef.util.LoadingDataUtilBlack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ConnectException;

@RunWith(RobolectricTestRunner.class)
public class BaseMvvmActivityTest {

    /**
     * Adds nothing; the base view model's event holders are what the test drives.
     */
    public static class ProbeViewModel extends BaseViewModel {
    }

    /** A page on a framework layout; its list is empty and its empty view starts hidden. */
    public static class ProbeActivity extends BaseMvvmActivity<ProbeViewModel, ProbeBinding> {
        /**
         * Kept on the page so the test can read its visibility after the error event.
         */
        View emptyView;

        @Override
        protected int getContentLayoutId() {
            // A framework layout whose root is a TextView. The test checks that root to confirm
            // the probe binding wrapped this layout.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected Class<ProbeViewModel> onBindViewModel() {
            return ProbeViewModel.class;
        }

        @Override
        protected void initViewObservable() {
        }

        @Override
        protected void initDataAndEvent() {
            // This list is not added to any layout here; only its adapter's item count of 0
            // matters for the empty view.
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                    // Fails the test if a row is ever built, since the count is 0.
                    throw new AssertionError();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            });
            emptyView = new View(this);
            // Starts hidden, so the later VISIBLE check can only pass if the page revealed it.
            emptyView.setVisibility(View.GONE);
            // Hands the view and list to the base page; the test expects this view to become
            // visible after the network error.
            bindEmptyView(emptyView, list);
        }

        ProbeViewModel viewModel() {
            // Exposes the protected view model so the test can reach its events.
            return mViewModel;
        }
    }

    /** The binding class the data binding compiler would write for the probe's layout. */
    public static class ProbeBinding extends ViewDataBinding {
        ProbeBinding(DataBindingComponent component, View root) {
            // Declares 0 observed local fields, in line with onFieldChange never reacting to any.
            super(component, root, 0);
            // Tags the root view with this binding so data binding can find the binding from the
            // view.
            setRootTag(root);
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }
    }

    private static void addProbeMapper() throws Exception {
        // Reaches the static mapper that DataBindingUtil consults by reflection, because no
        // generated mapper knows the probe layout.
        Field field = DataBindingUtil.class.getDeclaredField("sMapper");
        field.setAccessible(true);
        ((MergedDataBinderMapper) field.get(null)).addMapper(new DataBinderMapper() {
            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
                // Answers only for the probe layout's id and gives null for any other, so the
                // other merged mappers can still answer those.
                return layoutId == android.R.layout.simple_list_item_1 ? new ProbeBinding(component, view) : null;
            }

            @Override
            public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
                return null;
            }

            @Override
            public int getLayoutId(String tag) {
                return 0;
            }

            @Override
            public String convertBrIdToString(int id) {
                return null;
            }
        });
    }

    @Test
    public void theViewModelsEventsShowLoadingAndANetErrorOnTheEmptyList() throws Exception {
        addProbeMapper();
        // setup() drives the activity through create, start and resume before the events are sent.
        ProbeActivity page = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        // The root being the framework layout's TextView shows the probe binding was used.
        assertTrue(page.getMBinding().getRoot() instanceof TextView);
        BaseViewModel.UIChangeLiveData events = page.viewModel().getUiChangeLiveData();

        events.getShowLoadViewEvent().setValue(new BaseViewModel.LoadView(true, "加载中"));
        // The newest dialog is taken as the loading dialog, so no other dialog may open between
        // the event and this line.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中", shadowOf(loading).getMessage().toString());
        // A hide event with no message closes that same dialog.
        events.getShowLoadViewEvent().setValue(new BaseViewModel.LoadView(false, null));
        assertFalse(loading.isShowing());

        // A ConnectException is sent as the error. The test expects the base page to toast the
        // no-network text and reveal the empty view.
        events.getNetworkErrorEvent().setValue(new ConnectException("refused"));
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        // Dismisses any loading dialog LoadingDataUtilBlack still holds once the checks are done.
        LoadingDataUtilBlack.dismiss();
    }
}
