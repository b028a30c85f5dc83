/*
 * Pairs a clickable label with a data string for text binding. The label is prefix followed by
 * name, and bindingData returns data.
 */
package com.syralia.cca.module.base.bean;

import android.view.View;

import com.syralia.cca.comp.base.player.TextBindable;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.UIUtil;

public class SpannableData implements TextBindable<String> {
    private static final String TAG = "SpannableData";

    private String id;
    private String name;
    private String prefix;
    private String data;
    private int colorId;

    private View.OnClickListener listener;


    public SpannableData(String id, String name, String prefix, String data) {
        // Delegates to the full constructor with the module's default link color resource.
        this(id, name, prefix, data, R.color.color_01bfbf);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence spannedText() {
        // The span covers the whole label, from 0 to its length; with prefix "@" and name "abc" it
        // spans 0 to 4. bindingData(), colorId and the listener are passed along.
        return UIUtil.createUrlSpan(prefix + name, bindingData(), 0, (prefix + name).length(), colorId, listener);
    }

    public SpannableData(String id, String name, String prefix, String data, int colorId) {
        this.id = id;
        this.name = name;
        this.prefix = prefix;
        this.data = data;
        this.colorId = colorId;
    }

    @Override
    public String bindingData() {
        return data;
    }

}
