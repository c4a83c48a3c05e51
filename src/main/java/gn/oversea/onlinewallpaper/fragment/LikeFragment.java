package gn.oversea.onlinewallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.DataModelHolder;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.model.LikeListModel;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.LikeLayer;
import gn.oversea.onlinewallpaper.view.adapter.LikeDetailAdapter;

/**
 * Shows liked wallpapers from the shared list model and refreshes when the Like table changes.
 */
public class LikeFragment extends LeftFragment {

    private static final String TAG = "LikeFragment";
    private LikeLayer layer;
    private LikeDetailAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.like_group, container, false);

        // The layer and loading view are bound before super.onCreateView, which queues the first data check
        // and sets the LOADING state.
        setupLayer(v);
        bindLoadingView(v);

        super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupLayer(View v){
        adapter = new LikeDetailAdapter(getActivity(), DataModelHolder.getInstance().getListModel().getSets());
        layer = (LikeLayer) v.findViewById(R.id.like_layer);
        layer.setAdapter(adapter);
    }

    @Override
    public void registerObserver() {
        getActivity().getContentResolver().registerContentObserver(
                LikeTable.getInstance().contentUri,
                false, contentObserver
        );
    }

    @Override
    protected void initLayer() {
        // no need to init layer, already bind layer by subFragment
    }

    @Override
    public boolean hasData() {
        // Runs on the work thread, so it counts the rows into a model of its own: the shared one
        // backs the list and is reloaded by onDataChanged on the main thread.
        return new LikeListModel().loadFromDB(getActivity().getApplicationContext()) > 0;
    }

    @Override
    protected void unregisterObserver() {
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onDataChanged() {
        Logger.debug(TAG, "notifyUpdate");
        DataModelHolder.getInstance().reloadListModel(getActivity().getApplicationContext());

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
