/*
 * Home screen fragment that loads the home page layout over the network and shows its groups as a
 * vertical list. createController wraps the frg_index layout in a BaseRefreshablePage. initView
 * then configures the two action bar buttons and starts a HomePageRequest through that page. On
 * success the page switches to content and the RecyclerView receives a fresh GroupAdapter over the
 * loaded groups. The adapter builds one GroupItemLayout per position and keeps it in layoutCache,
 * so each group's views are built once and reused when the row scrolls back.
 */
package com.valmerex.TutwoStore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.ComboGroup;
import com.valmerex.TutwoStore.model.layout.LayoutPage;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.request.homepage.HomePageRequest;
import com.valmerex.TutwoStore.ui.main.GroupItemLayout;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.ui.actionbar.MyActionItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IndexFragment extends BaseFragment {

    /**
     * Set from getActivity in onCreate, and read by createController, the layout manager and every
     * GroupItemLayout constructor.
     */
    private Context context;
    private BaseRefreshablePage contentLayout;
    private LayoutPage groupDataModel;
    private ArrayList<ComboGroup> groups;
    @Bind(R.id.frg_index_list_view)
    RecyclerView mainRecyclerView;
    @Bind(R.id.frg_index_qrcode_action)
    MyActionItemView qrcodeView;
    @Bind(R.id.frg_index_message_action)
    MyActionItemView messageView;
    private ActionBarAction messageAction, qrcodeAction;
    private GroupAdapter adapter;
    /**
     * Keyed by adapter position. A cached layout is reused for that position for as long as this
     * fragment lives.
     */
    LinkedHashMap<Integer, GroupItemLayout> layoutCache = new LinkedHashMap<>();

    /**
     * load  group Data
     */
    private void loadGroupData() {
        HomePageRequest request = new HomePageRequest();

        // Only the success path is handled here; the callback receives the same request object
        // created above.
        contentLayout.startLoadContent(request, new BaseRefreshablePage.OnLoadSuccessListener() {
            @Override
            public void onLoadSuccess(ApiRequest request) {
                onGroupDataLoaded(request);
            }
        });
    }

    private void onGroupDataLoaded(ApiRequest dataRequest) {
        contentLayout.showContent();
        // The cast holds because the request passed back is the HomePageRequest started in
        // loadGroupData.
        groupDataModel = ((HomePageRequest) dataRequest).getGroupDataModel();
        groups = groupDataModel.getGroupsList();
        // The adapter is attached only after groups is assigned, because getItemCount dereferences
        // groups and would fail on null.
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GroupAdapter();
        mainRecyclerView.setAdapter(adapter);
        mainRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected BaseController createController() {
        contentLayout = new BaseRefreshablePage(context, R.layout.frg_index);
        // Tells the page which container holds the content and which view is the content shown by
        // showContent.
        contentLayout.setContainerIdAndContentId(R.id.frg_index_container_id, R.id.frg_index_list_view);
        return contentLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @OnClick(R.id.frg_index_search_tv)
    void go2Search() {
        IntentNavigator.go2Search(getActivity());
    }

    @OnClick(R.id.frg_index_search_voice)
    void go2VoiceSearch() {
        IntentNavigator.go2Search(getActivity(), true);
    }

    /**
     * add action listener to {@link com.ixvibex.lib.ui.actionbar.MyActionItemView}
     */
    private void initActions() {
        messageAction = new ActionBarAction() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_message_normal;
            }

            @Override
            public void performAction(View view) {
                IntentNavigator.go2MyMessage(getActivity());
            }
        };
        qrcodeAction = new ActionBarAction() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_qrcode;
            }

            @Override
            public void performAction(View view) {
                IntentNavigator.go2QrCodeScan(getActivity());
            }
        };
        // Both action views must already be bound, which holds when initView runs after binding.
        messageView.setAction(messageAction);
        qrcodeView.setAction(qrcodeAction);
    }


    /**
     * Each row holder is an empty GroupItemLayout used purely as a container for the real
     * per-group layout.
     */
    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            // A recycled holder still carries the layout of its previous position, so it is
            // cleared before the new one is added.
            if (holder.itemLayout.getChildCount() > 0) {
                holder.itemLayout.removeAllViews();
            }
            // On a cache hit this fresh instance is discarded in favour of the cached one.
            GroupItemLayout itemLayout = new GroupItemLayout(context);
            ComboGroup group = groups.get(position);
            if (layoutCache.get(position) == null) {
                itemLayout.loadViewAndData(group);
                layoutCache.put(position, itemLayout);
            } else {
                itemLayout = layoutCache.get(position);
                // A view may have only one parent, and the cached layout can still sit in another
                // holder. For example, position 3 was first bound into holder A and is now being
                // rebound into holder B. Without detaching it first, addView would throw
                // IllegalStateException.
                if (itemLayout.getParent() != null) {
                    ((ViewGroup) itemLayout.getParent()).removeView(itemLayout);
                }
            }
            holder.itemLayout.addView(itemLayout);
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(new GroupItemLayout(context));
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {

            private GroupItemLayout itemLayout;

            public GroupViewHolder(View itemView) {
                super(itemView);
                itemLayout = (GroupItemLayout) itemView;
            }


        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Actions are configured before the load starts, so the header buttons work while content
        // is still loading.
        initActions();
        loadGroupData();
    }
}
