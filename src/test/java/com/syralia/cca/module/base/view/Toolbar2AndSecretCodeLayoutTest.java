/*
 * Builds base_toolbar2 through Toolbar2's builder and SecretCodeView from base_item_secret_code,
 * then checks that their views are found and laid out as the code that uses them expects. The
 * toolbar test inflates the layout into a host frame, configures it, measures the whole tree, and
 * reads views by id. The secret code test types a digit into the view's input and reads the first
 * digit box.
 */
package com.syralia.cca.module.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.Toolbar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rule test for two base layouts that other parts' screens build on: base_toolbar2 must be nested
 * as Toolbar2 expects (it gives the title and custom view RelativeLayout params and the status
 * view and avatar scroll LinearLayout params), and base_item_secret_code must hold the digit and
 * its underline as SecretCodeView reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class Toolbar2AndSecretCodeLayoutTest {

    /**
     * The width is exactly 1080 and the height is at most 1920, followed by a layout at the
     * measured size, so measured sizes and positions are real numbers rather than zero.
     */
    private static void measure(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Test
    public void toolbar2BuiltOnItsLayoutMeasuresWithTitleCustomViewAvatarsAndNotice() {
        // The activity is set up and given the host frame as its content, so the bar sits in a
        // real window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        // Inflating against the host gives the bar FrameLayout layout params, but with
        // attachToRoot false it must be added to the host explicitly on the next line.
        View bar = LayoutInflater.from(activity).inflate(R.layout.base_toolbar2, host, false);
        host.addView(bar);

        // A plain TextView serves as the custom view, so its parent can later be checked against
        // the custom view container.
        TextView custom = new TextView(activity);
        custom.setText("custom");
        Toolbar2 toolbar = new Toolbar2.Builder()
                // Builder.setSearchHint sets the title text; Builder.setTitle the back text.
                .setSearchHint("Announcement")
                .setTitle("Back")
                .setRightText("Save")
                .setCustomView(custom)
                .setTransparent()
                .buildForViewAndActivity(bar, activity);
        // An empty avatar list still makes the avatar and notice views get inflated, which the
        // notice badge check below relies on.
        toolbar.showAvatarList(activity, new java.util.ArrayList<>(), false);
        measure(host);

        TextView title = bar.findViewById(R.id.toolbar_title_tv);
        assertEquals("Announcement", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // A positive width shows that the title got usable layout params and room in the bar after
        // measuring.
        assertTrue(title.getMeasuredWidth() > 0);
        assertEquals("Back", ((TextView) bar.findViewById(R.id.toolbar_back_tv)).getText().toString());
        // The builder's custom view must have been placed inside the toolbar_custom_view
        // container.
        assertEquals(custom.getParent(), bar.findViewById(R.id.toolbar_custom_view));
        assertNotNull("notice badge inflated", bar.findViewById(R.id.iv_notice));
        // A zero height here would mean the root's children did not measure.
        assertTrue(bar.findViewById(R.id.toolbar_root_view).getMeasuredHeight() > 0);
    }

    @Test
    public void secretCodeViewHasOneDigitBoxWithUnderlinePerDigit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecretCodeView view = new SecretCodeView(activity);
        ViewGroup wrap = view.findViewById(R.id.item_wrap);
        // The digit boxes are filled in by the constructor, with no further setup.
        assertTrue(wrap.getChildCount() > 0);

        // itemEt is the view's own input field, and typing into it is what fills the digit boxes.
        view.itemEt.setText("7");
        ViewGroup first = (ViewGroup) wrap.getChildAt(0);
        // In each digit box, child 0 is the digit text and child 1 is its underline.
        assertEquals("7", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
    }
}
