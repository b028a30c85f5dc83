/*
 * Lets the user choose one of three visibility states for a post. The starting state comes from
 * the int extra "state", defaulting to PUBLIC, and is marked with a checkbox icon. Tapping an
 * option only moves the mark and updates visibleType. The toolbar's right-text action returns the
 * current visibleType under "state" with RESULT_OK and finishes.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;

public class SelectVisiableActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.publicSiv)
    SettingItemView publicSiv;
    @BindView(R2.id.friendSiv)
    SettingItemView friendSiv;
    @BindView(R2.id.secretSiv)
    SettingItemView secretSiv;

    /**
     * Holds the current selection; onCreate2 overwrites it from the intent before the user can
     * interact.
     */
    private int visibleType = VisitableState.PUBLIC;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The lambda reads visibleType when it is tapped, not when it is registered, so it returns
        // whatever option was last chosen.
        toolbarView.setRightTextClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("state", visibleType);
            setResult(RESULT_OK, intent);
            finish();
        });

        visibleType = getIntent().getIntExtra("state", VisitableState.PUBLIC);
        updateOptionIcons(visibleType);
    }

    /**
     * Keeps visibleType and the icons in step; icon 0 clears an option. For example, FRIEND checks
     * only friendSiv, and a value matching no constant is stored but leaves all three unchecked.
     */
    private void updateOptionIcons(int visibleState) {
        visibleType = visibleState;
        publicSiv.setIcon(visibleState == VisitableState.PUBLIC ? R.drawable.mine_ic_option_checkbox : 0);
        friendSiv.setIcon(visibleState == VisitableState.FRIEND ? R.drawable.mine_ic_option_checkbox : 0);
        secretSiv.setIcon(visibleState == VisitableState.SECRET ? R.drawable.mine_ic_option_checkbox : 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_select_visiable;
    }


    @OnClick({R2.id.publicSiv, R2.id.friendSiv, R2.id.secretSiv})
    public void onViewClicked(View view) {
        // Compares against R ids while the annotation uses R2. Clicks from any other id change
        // nothing.
        int id = view.getId();
        if (id == R.id.publicSiv) {
            updateOptionIcons(VisitableState.PUBLIC);
        } else if (id == R.id.friendSiv) {
            updateOptionIcons(VisitableState.FRIEND);
        } else if (id == R.id.secretSiv) {
            updateOptionIcons(VisitableState.SECRET);
        }
    }
}
