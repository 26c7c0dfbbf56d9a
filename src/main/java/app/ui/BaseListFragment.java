/*
 * Base for fragments that show a RecyclerView. The presenter of type T comes through BaseFragment,
 * and the subclass sets the adapter of type A in the public field. getAdapter must only be called
 * after that, because an unset adapter throws IllegalStateException.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

import app.adapter.ItemListAdapter;
import app.base2.BaseListView;
import app.base2.BasePresenter;
import app.ride.events.DashboardFragment;

import app.util.collections.Intrinsics;

import java.util.HashMap;

/**
 * Base class for fragments showing a RecyclerView.
 *
 * @param <A> View Adapter type.
 * @param <T> Presenter type that extends [BasePresenter].
 */
public abstract class BaseListFragment<A extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>, T extends BasePresenter>
        extends BaseFragment<T>
        implements BaseListView {

    /**
     * [RecyclerView.Adapter] instance.
     */
    public A adapter;

    /**
     * [Fragment] onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache of the dashboard subclass.
        HashMap viewCache = ((DashboardFragment) this).viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Gets adapter.
     *
     * @return Adapter instance.
     */
    public A getAdapter() {
        A a = this.adapter;
        // The helper always throws, naming mAdapter. The throw after it is never reached and only
        // ends the branch without a return.
        if (a == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        return a;
    }

    /**
     * Default constructor.
     *
     * @param layoutId Layout id using which the layout will be inflated.
     */
    public BaseListFragment(int layoutId) {
        super(layoutId);
    }
}
