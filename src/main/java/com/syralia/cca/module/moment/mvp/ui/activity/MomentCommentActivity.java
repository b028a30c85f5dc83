/*
 * Comment-entry screen for one moment. start launches it for a result with the moment id and owner
 * id, the user types in a single field, and the toolbar's OK button submits. Submitting trims the
 * text and shows an error if it is longer than 200 characters. Otherwise it builds a JSON string
 * and passes it to MomentCommentPresenter. finishWithResult reports RESULT_OK to the caller, while
 * the cancel button only finishes.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.android.gms.common.util.Strings;
import com.google.gson.JsonObject;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.presenter.MomentCommentPresenter;

public class MomentCommentActivity extends BaseActivity<MomentCommentPresenter> {

    public static final String EXTRA_MOMENT_ID = "MOMENT_ID_EXTRA";
    public static final String EXTRA_USER_ID = "USER_ID_EXTRA";
    @BindView(4580)
    EditText mCommentEdit;
    private String momentId;
    private String ownerId;
    private String content;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        //评论
        resumeTask = new Toolbar2.Builder().setTitleRes(R.string.base_cancel).setBackClickListener(v -> {
            finish();
        }).setRightTextRes(R.string.base_ok).setSearchIcon(R.string.moment_comment).setRightEnabled(false).setRightClickListener(submitClickListener).buildForActivity(this);

        readIntentExtras();
        setupCommentWatcher();

        // The presenter is created last. The OK button starts disabled and only typing enables it,
        // so in normal use submitComment cannot run before this assignment.
        presenter = new MomentCommentPresenter(this);
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitComment();
        }
    };

    private void readIntentExtras() {
        momentId = getIntent().getStringExtra(EXTRA_MOMENT_ID);
        ownerId = getIntent().getStringExtra(EXTRA_USER_ID);
    }

    private void setupCommentWatcher() {
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole current text, not just the changed part. If the trimmed text is
                // empty, the OK button is disabled; if it is not blank, the button is enabled;
                // otherwise it keeps its previous state.
                if (mCommentEdit.getText().toString().trim().length() == 0) {
                    resumeTask.setRightEnabled(false);
                } else if (!Strings.isEmptyOrWhitespace(mCommentEdit.getText().toString().trim())) {
                    resumeTask.setRightEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitComment() {
        content = mCommentEdit.getText().toString().trim();
        // The limit counts the UTF-16 chars of the trimmed text: 200 passes, and 201 shows
        // moment_comment_text_more and keeps the screen open.
        if (content.length() <= 200) {
            presenter.submitComment(buildCommentJson());
        } else {
            showError(R.string.moment_comment_text_more);
        }
    }

    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Uses the ids read from the intent and the content stored by submitComment, so it must run
     * after submitComment sets content.
     */
    private String buildCommentJson() {
        JsonObject json = new JsonObject();
        json.addProperty("moment_id", momentId);
        json.addProperty("moment_owner", ownerId);
        json.addProperty("content", content);
        return json.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_comment;
    }

    @Override
    public String getPageName() {
        return MomentCommentActivity.class.getSimpleName();
    }


    public static void start(Activity activity, String momentId, String owner, int requestCode) {
        Intent intent = new Intent(activity, MomentCommentActivity.class);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        intent.putExtra(EXTRA_USER_ID, owner);
        activity.startActivityForResult(intent, requestCode);
    }
}
