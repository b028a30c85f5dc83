/*
 * Shows a scrollable list of friend ids passed in through the launching intent, for one of three
 * moment visibility modes chosen by an int type. start packs the type and the id array into the
 * intent. onCreate2 calls initViews, which reads them back, picks the toolbar title for the type,
 * filters the ids through SecretManager and feeds the result to MomentFriendsAdapter with a "no
 * more" footer. Tapping a row hands that row's id to RouteNavigator.onUserSelected, and the click
 * handler indexes the same filtered list that was given to the adapter.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentFriendsAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentFriendsActivity extends BaseActivity {

    /**
     * Values for the type extra; initViews uses each one to pick the toolbar title.
     */
    public final static int TYPE_MENTION = 1;          //提醒谁看
    public final static int TYPE_BLOCK = 2;            //不给谁看
    public final static int TYPE_ADMIT = 3;            //可以看的人
    
    @BindView(R.id.moment_friends_list)
    RecyclerView mFriendsList;
    
    /**
     * Raw ids from the intent. initViews sets this before getFilteredFriends reads it, so that
     * order must be kept.
     */
    private String[] friendIds;
    private int type;
    
    private MomentFriendsAdapter adapter;
    private List<String> friends;
    private TextView footerView;
    
    /**
     * Builds the list synchronously: no scheduler is set on the RxJava chain, so it runs on the
     * calling thread and the subscriber has filled result before the return. loadSecretUserIds is
     * called before any hasSecretContact check in the filter.
     */
    private List<String> getFilteredFriends(){
        List<String> result = new ArrayList<>();
        SecretManager.loadSecretUserIds();
        Observable.fromArray(friendIds)
                  .filter(new Predicate<String>() {
                      @Override
                      public boolean test(String friendId) throws Exception {
                          // Keeps every id when secret mode is on; when it is off, drops the ids
                          // that hasSecretContact reports. For example, with the mode off and ids
                          // [a, b] where only b is a secret contact, the result is [a].
                          return SecretManager.isSecretModeEnabled() || (!SecretManager.isSecretModeEnabled() && !SecretManager.hasSecretContact(friendId));
                      }
                  })
                  .toList()
                  .subscribe(new Consumer<List<String>>(){
            @Override
            public void accept(List<String> strings) throws Exception {
                result.addAll(strings);
            }
        });
        return result;
    }
    
    private HashMap<String, Boolean> getUserIdMap() {
        HashMap<String, Boolean> userIdMap = new HashMap<>();
        for (com.syralia.cca.comp.database.bean.User user : getUsers()) {
            userIdMap.put(user.getUserId(), true);
        }
        return userIdMap;
    }

    private List<Contact> getContacts() {
        return AppDatabase.getContactRepository().getAllContacts();
    }

    private List<com.syralia.cca.comp.database.bean.User> getUsers() {
        return AppDatabase.getUserRepository().getAllUsers();
    }

    private void initViews() {
        // A missing type extra defaults to 0, which matches no case below and leaves titleid at 0.
        this.type = getIntent().getIntExtra(EXTRA_FRIENDS_TYPE, 0);
        friendIds = getIntent().getStringArrayExtra(EXTRA_FRIENDS_LIST);
        int titleid = 0;
        switch (type) {
            case TYPE_ADMIT:
                titleid = R.string.moment_friend_admit;
                break;
            case TYPE_BLOCK:
                titleid = R.string.moment_friend_block;
                break;
            case TYPE_MENTION:
                titleid = R.string.moment_friend_mention;
                break;
        }
        
        // The built toolbar is stored in resumeTask, a field inherited from BaseActivity.
        resumeTask = new Toolbar2.Builder().useBackIcons().setSearchIcon(titleid).buildForActivity(this);

        // Must run after friendIds has been read from the intent above.
        friends = getFilteredFriends();
        adapter = new MomentFriendsAdapter(friends);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFriendsList.setLayoutManager(linearLayoutManager);
        mFriendsList.setAdapter(adapter);

        // position is used to index friends, the same list that was handed to the adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> RouteNavigator.onUserSelected(friends.get(position)));

        footerView = new TextView(this);
        footerView.setText(R.string.base_no_more);
        footerView.setTextColor(getResources().getColor(R.color.base_text_666666));
        // Adds 16 dp of top padding, converted to pixels for the current screen density.
        footerView.setPadding(0, DensityUtils.dpToPx(activity, 16.0F), 0, 0);
        ViewGroup.LayoutParams footerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(footerParams);
        footerView.setGravity(Gravity.CENTER);
        adapter.addFooterView(footerView);
    }

    /**
     * Launch entry point; the extra keys written here must match the ones initViews reads.
     */
    public static void start(Activity activity, int type, String[] friendIds) {
        Intent intent = new Intent(activity, MomentFriendsActivity.class);
        intent.putExtra(EXTRA_FRIENDS_TYPE, type);
        intent.putExtra(EXTRA_FRIENDS_LIST, friendIds);
        activity.startActivity(intent);
    }
    
    @Override
    public String getPageName() {
        return MomentFriendsActivity.class.getSimpleName();
    }

    /**
     * All view and data setup for this screen happens in initViews.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_friends;
    }
    
    public static final String EXTRA_FRIENDS_TYPE = "FRIENDS_TYPE_EXTRA";
    
    public static final String EXTRA_FRIENDS_LIST = "FRIENDS_LIST_EXTRA";
}
