/*
 * Pager adapter for the three-step profile setup: nickname at position 0, gender at 1 and avatar
 * at 2. It holds the profile values being edited and exposes them through getters. The buttons on
 * each page call back into the hosting ProfileActivity, so the context must be that activity. A
 * page's view fields are assigned only when instantiateItem builds that page. Methods that touch
 * those fields (getNickname, setAvatarUrl, showInvalidNameHint) therefore need the page to exist.
 * Confirm buttons switch between an enabled and a disabled look through setButtonState.
 */
package com.syralia.cca.module.login.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.module.base.filter.EmojiInputFilter;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.HintTextView;
import com.syralia.cca.module.login.components.NameEditText;
import com.syralia.cca.module.login.mvp.ui.activity.ProfileActivity;

import org.jetbrains.annotations.NotNull;

public class ProfileCarAdapter extends PagerAdapter {

    /**
     * getCount returns this; the constructor always sets it to 3, matching the three positions
     * that instantiateItem handles.
     */
    private int pageCount = 2;
    private Context context;

    private int gender; //1：男，2：女
    /**
     * Set in the constructor when the incoming gender is 0 or less; it decides what
     * getSelectedGender reports.
     */
    private boolean genderPending = false;//性别是否需要填写
    private String nickname;
    /**
     * Initial avatar path, passed to setAvatarUrl when the avatar page is built.
     */
    private String avatar;

    /**
     * Stays null until the nickname page is instantiated.
     */
    private NameEditText nicknameEdit;

    private HintTextView nicknameHintView;
    private SpannableString nicknameHint;
    private SpannableString genderHint;

    private TextView avatarHintTextView;
    private CircleImageView avatarImageView;
    private Button avatarConfirmButton;
    /**
     * Last path given to setAvatarUrl; it may be null or empty.
     */
    private String avatarUrl;
    private SpannableString avatarHint;

    public ProfileCarAdapter(Context context, String nickname, String avatar, int gender) {
        this.context = context;
        this.gender = gender;
        this.nickname = nickname;
        this.avatar = avatar;
        // A single red span colors only the leading asterisk (range 0 to 1) of both the nickname
        // and avatar hints. The bold span is created but never applied.
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_main_red));
        StyleSpan spanB = new StyleSpan(Typeface.BOLD);
        nicknameHint = new SpannableString("*" + ResourceUtils.getString(context, R.string.login_profile_nickname_input_max_length_hint));
        nicknameHint.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The gender hint is plain text, with no asterisk and no span.
        String content = ResourceUtils.getString(context, R.string.set_gender_tips);
        genderHint = new SpannableString(content);

        avatarHint = new SpannableString("*" + ResourceUtils.getString(context, R.string.login_profile_avatar_hint));
        avatarHint.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A gender of 0 or less means none has been chosen yet. The gender page then counts as
        // required input, and the chosen value is reported later.
        if (gender <= 0) {
            genderPending = true;
        }
        pageCount = 3;
    }


    /**
     * The flag drives both the clickable state and the background drawable, so a disabled button
     * also looks different.
     */
    private void setButtonState(View view, boolean enable) {
        view.setEnabled(enable);
        if (enable) {
            view.setBackgroundResource(R.drawable.selector_3bc3ff_to_009de2_radius_23);
        } else {
            view.setBackgroundResource(R.drawable.shape_dde6e9_radius_23);
        }
    }

    @NotNull
    private View createAvatarPage(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_profile_info_item_avatar, null, false);
        avatarConfirmButton = view.findViewById(R.id.login_profile_sure_login);
        avatarImageView = view.findViewById(R.id.login_profile_avatar_iv);
        TextView avatarHintTextView = view.findViewById(R.id.login_profile_avatar_hint);
        View avatarHintLayout = view.findViewById(R.id.login_profile_avatar_container);
        this.avatarHintTextView = view.findViewById(R.id.login_profile_avatar_hint_tv);
        // The initial button state depends only on isAvatarSet; setAvatarUrl below then recomputes
        // it, also taking the path into account.
        setButtonState(avatarConfirmButton, ((ProfileActivity)context).isAvatarSet());
        avatarHintLayout.setOnClickListener(v-> ((ProfileActivity)context).openMediaPicker());
        avatarConfirmButton.setOnClickListener(v-> ((ProfileActivity)context).submitProfile());
        avatarHintTextView.setTextColor(context.getResources().getColor(R.color.base_text_333333));
        avatarHintTextView.setText(avatarHint);
        // This must come after the fields above are assigned, because setAvatarUrl uses
        // avatarConfirmButton, avatarImageView and avatarHintTextView.
        setAvatarUrl(avatar);
        container.addView(view);
        return view;
    }

    @NotNull
    private View createNicknamePage(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.login_profile_info_item_nickname, null, false);
        nicknameHintView = view.findViewById(R.id.login_profile_nickname_hint);
        nicknameEdit = view.findViewById(R.id.login_profile_nickname_input);
        Button next = view.findViewById(R.id.login_profile_nickname_next);
        next.setOnClickListener(v -> {
            ((ProfileActivity)this.context).submitAvatar();
        });
        // limit the nickname to 20 and shake the hint when the limit is hit
        nicknameEdit.getNameEdit().setFilters(new InputFilter[]{new EmojiInputFilter(20).setListener(() -> {
            nicknameHintView.shake();
        })});
        nicknameEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Every edit restores the normal hint, which also clears a red invalid-name hint.
                // Next is enabled only while the text is non-empty.
                updateNicknameHint();
                setButtonState(next, !StringUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Prefills the starting nickname. updateNicknameHint is called directly so that the hint
        // is set even if the prefill does not reach the watcher.
        nicknameEdit.setName(nickname);
        nicknameEdit.setSelection();
        updateNicknameHint();
        container.addView(view);
        return view;
    }

    @NotNull
    private View createGenderPage(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_profile_info_item_sex, null, false);
        ImageView boyIcon = view.findViewById(R.id.login_profile_sex_boy);
        ImageView girlIcon = view.findViewById(R.id.login_profile_sex_girl);
        Button nextButton = view.findViewById(R.id.login_profile_sex_next);
        TextView hintTextView = view.findViewById(R.id.login_profile_sex_hint);

        // The page is added to the container before it is configured; its views are set up the
        // same way either way.
        container.addView(view);

        hintTextView.setTextColor(context.getResources().getColor(R.color.base_text_333333));
        hintTextView.setText(genderHint);

        updateGenderIcons(boyIcon, girlIcon);
        // Next starts disabled unless a gender was supplied. For example, when the adapter is
        // built with 0, Next stays off until a tap sets Gender.MALE or Gender.FEMALE.
        setButtonState(nextButton, gender > 0);

        boyIcon.setOnClickListener(v -> {
            gender = Gender.MALE;
            updateGenderIcons(boyIcon, girlIcon);
            setButtonState(nextButton, gender > 0);
        });
        girlIcon.setOnClickListener(v -> {
            gender = Gender.FEMALE;
            updateGenderIcons(boyIcon, girlIcon);
            setButtonState(nextButton, gender > 0);
        });
        // The nickname check runs before the page advances.
        nextButton.setOnClickListener(v-> {
            ((ProfileActivity)context).checkNickName();
            ((ProfileActivity)context).goToNextPage();
        });
        return view;
    }




    private void updateNicknameHint() {
        nicknameHintView.setTextColor(context.getResources().getColor(R.color.base_text_333333));
        nicknameHintView.setText(nicknameHint);
    }

    /**
     * Any value other than MALE or FEMALE, such as 0, leaves the icons as the layout inflated
     * them.
     */
    private void updateGenderIcons(ImageView boyIcon, ImageView girlIcon) {
        if (gender == Gender.MALE) {
            boyIcon.setImageResource(R.drawable.icon_login_man_confirm);
            girlIcon.setImageResource(R.drawable.icon_login_woman);
        } else if (gender == Gender.FEMALE) {
            boyIcon.setImageResource(R.drawable.icon_login_man);
            girlIcon.setImageResource(R.drawable.icon_login_woman_confirm);
        }
    }

    public String getAvatarUrl(){
        return avatarUrl;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    /**
     * Reports a gender only when none was supplied at construction. Built with 2, it returns -1
     * whatever was tapped. Built with 0, it returns Gender.MALE after a boy tap, or 0 with no tap.
     */
    public int getSelectedGender() {
        if (genderPending) {
            return gender;
        } else {
            return -1;
        }
    }

    public String getNickname() {
        // Needs page 0 to have been built, because nicknameEdit is assigned only there.
        // Surrounding whitespace is trimmed.
        return nicknameEdit.getName().trim();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions outside 0 to 2 fall through to another avatar page.
        if(position == 0){
            return createNicknamePage(container);
        }else if(position == 1){
            return createGenderPage(container);
        }else if(position == 2){
            return createAvatarPage(container);
        }
        return createAvatarPage(container);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because each page's key object is its root view.
        return view==o;
    }

    /**
     * Needs the avatar page to exist, since it uses that page's views. The button is enabled only
     * when the activity reports an avatar and the path is non-empty. With a null path it stays
     * disabled and the image view gets the default_avatar drawable reference.
     */
    public void setAvatarUrl(@Nullable String localPath){
        avatarUrl = localPath;
        boolean enable = !(!((ProfileActivity)context).isAvatarSet()|| StringUtils.isEmpty(localPath));
        setButtonState(avatarConfirmButton, enable);
        ImageLoader.loadImage(context, localPath, R.drawable.default_avatar, avatarImageView);
        // With no path, the function returns before changing visibility, so the hint and image
        // keep their previous visibility.
        if(StringUtils.isEmpty(localPath)){
            return;
        }
        avatarHintTextView.setVisibility(View.INVISIBLE);
        avatarImageView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the invalid-name message in red. The next text change in the nickname field restores
     * the normal hint through updateNicknameHint.
     */
    public void showInvalidNameHint() {
        nicknameHintView.shake();
        nicknameHintView.setText(R.string.login_name_no_avalid);
        nicknameHintView.setTextColor(context.getResources().getColor(R.color.login_ff3b30));
    }

}
