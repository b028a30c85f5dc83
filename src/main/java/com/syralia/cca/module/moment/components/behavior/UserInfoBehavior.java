/*
 * Moves, shrinks and fades a ConstraintLayout header as a sibling view scrolls inside a
 * CoordinatorLayout. Every sibling counts as a dependency. Each change to one recomputes a
 * progress ratio from its Y offset over its height minus 64dp, capped at 1. That ratio sets how
 * far the header moves up, up to 112dp, and its inverse sets the header's scale and the alpha of
 * two text views.
 */
package com.syralia.cca.module.moment.components.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.moment.R;

/**
 * 用户信息行为
 *
 */
public class UserInfoBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {
    private static final String TAG = "UserInfoBehavior";

    /**
     * Returns true for any view, so onDependentViewChanged runs whenever any sibling moves or
     * resizes.
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child, @NonNull View dependency) {
        // 依赖滚动的兄弟视图
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child, @NonNull View dependency) {
        float y = dependency.getY();

        // 当前最小滚动距离
        int minOffset = DensityUtils.dpToPx(parent.getContext(), 64f);
        // 下滑的距离，增大
        int changeOffset = dependency.getHeight() - minOffset;
        dependency.getTop();
        child.getHeight();
        child.getY();
        child.getTop();

        child.setY(y);
        // Example: a dependency 400px tall at density 2 gives changeOffset 400 - 128 = 272. A Y of
        // -136 gives 0.5, so the header moves to -112px and scales and fades to 0.5. Any |Y| of
        // 272 or more clamps to 1.
        float scale = Math.abs(y) / changeOffset;
        if (scale >= 1.0f) {
            scale = 1.0f;
        }

        // 向上移动的距离
        int height = DensityUtils.dpToPx(parent.getContext(), 112);
        child.setY(-height * scale);

        // 动画 头像、Title
        scale = 1 - scale;
        child.setScaleX(scale);
        child.setScaleY(scale);

        View userNameTv = child.getViewById(R.id.nickname_tv);
        userNameTv.setAlpha(scale);

        View userIdTv = child.getViewById(R.id.desc_tv);
        userIdTv.setAlpha(scale);

        // Returning true tells the CoordinatorLayout that the child's position changed.
        return true;
    }

    public UserInfoBehavior() {
    }

    /**
     * This two-argument constructor lets the behavior be created from a layout_behavior attribute
     * in XML.
     */
    public UserInfoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
