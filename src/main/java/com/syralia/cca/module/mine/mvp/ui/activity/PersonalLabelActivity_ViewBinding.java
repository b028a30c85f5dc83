/*
 * Connects PersonalLabelActivity's pager, tab strip, confirm text and chip list to the views under
 * a root view, and sends confirm clicks to onClickConfirm; unbind clears all of it. Every lookup
 * is required, so a missing id or wrong type fails while binding. The one-argument form uses the
 * decor view as root.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonalLabelActivity_ViewBinding implements Unbinder {
    private PersonalLabelActivity target;

    /**
     * Kept so unbind can take its click listener off.
     */
    private View confirmView;

    @UiThread
    public PersonalLabelActivity_ViewBinding(PersonalLabelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalLabelActivity_ViewBinding(final PersonalLabelActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.mine_label_vp, "field 'viewPager'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mine_label_tab, "field 'tabLayout'", MagicIndicator.class);
        View confirm = Utils.findRequiredView(source, R.id.mine_label_confirm, "field 'tvConfirm' and method 'onClickConfirm'");
        target.tvConfirm = Utils.castView(confirm, R.id.mine_label_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = confirm;
        // Debounced so a click following another too closely is dropped and the labels are not
        // submitted twice by a double tap.
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickConfirm();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mine_label_flow_rl, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalLabelActivity target = this.target;
        // Clearing twice throws, since target is already null after the first unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.tvConfirm = null;
        target.recyclerView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
