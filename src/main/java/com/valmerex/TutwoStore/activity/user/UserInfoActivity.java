/*
 * Shows and edits the signed-in member's profile, reading every displayed value from the shared
 * UserManager singleton. createController builds a network controller for the layout and registers
 * UserInfoReceiver, so the two user-info broadcasts redraw the profile or binding section;
 * onResume redraws both. initData creates the single sexRequest that the gender dialog reuses, so
 * it must run before any gender pick. An avatar change goes camera or album, then
 * onActivityResult, then upload, and the local path is stored and shown meanwhile. A gender change
 * updates the label first and writes the profile only when the request succeeds.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.SetMemberInformationRequest;
import com.valmerex.TutwoStore.model.user.RealNameInfo;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.valmerex.TutwoStore.navigation.AvatarUploader;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.TextHighlightUtil;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.widget.ListDialog;
import com.ixvibex.lib.dialog.ListDialogs;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.IntentFactory;
import com.ixvibex.lib.upload.PhotoPicker;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    @Bind(R.id.user_photo_icon)
    SimpleDraweeView mUserIcon;
    @Bind(R.id.user_username)
    TextView mUserName;
    @Bind(R.id.user_nick)
    TextView mUserNick;
    @Bind(R.id.user_sex)
    TextView mUserSex;
    @Bind(R.id.user_bind_vip)
    TextView mUserVip;
    @Bind(R.id.user_modify_bind_phone)
    TextView mUserModifyPhone;

    /**
     * The gender picked in the dialog, kept so that sexUpdateCallback can write it into the stored
     * profile once the server accepts it; a second pick before the response overwrites it.
     */
    private CommerceEnums.Gender selectedSex;
    /**
     * Created once in initData and reused for every gender change; only its sex is set before each
     * send.
     */
    private SetMemberInformationRequest sexRequest;

    private LoadListener sexUpdateCallback = new LoadListener() {

        @Override
        public void onLoadSuccess(ApiRequest request) {
            // Reads the stored profile, sets the confirmed gender and saves it back. The label was
            // already changed when the gender was picked, so nothing is redrawn here.
            UserManager sessionStore = UserManager.getInstance(StoreApplication.getApplication());
            UserProfile userProfile = sessionStore.getUserInfo();
            userProfile.setSex(selectedSex);
            sessionStore.saveUserInfo(userProfile);
        }

        @Override
        public void onLoadFailure(Throwable e, ApiRequest request) {
            // Shows the server status, then redraws from the stored profile, which still holds the
            // old gender, undoing the label change made when the gender was picked.
            ToastUtil.toast(UserInfoActivity.this, request.getResponseStatus());
            updateUserInfoView();
        }
    };

    /**
     * The photo value can be a local file path, saved right after picking, or a remote URL, saved
     * by the upload callback. A value naming an existing file is loaded as a file URI, and
     * anything else is parsed as a URI. Any exception here is swallowed and leaves the previous
     * image.
     */
    private void updateUserInfoView() {
        UserManager sessionStore = UserManager.getInstance(StoreApplication.getApplication());
        UserProfile userInfo = sessionStore.getUserInfo();
        String photoPath = sessionStore.getUserPhotoUrl();

        // An empty photo value leaves the icon as it is.
        if (!StringUtil.isEmptyString(photoPath)) {
            try {
                File file = new File(photoPath);
                if (file.isFile()) {
                    mUserIcon.setImageURI(Uri.fromFile(file));
                } else {
                    mUserIcon.setImageURI(Uri.parse(photoPath));
                }
            } catch (Exception e) {

            }
        }

        // Without a stored profile the text fields keep their previous contents; a gender other
        // than male or female also leaves the gender label unchanged.
        if (userInfo != null) {
            mUserName.setText(userInfo.getPersonName());
            mUserNick.setText(userInfo.getNiceName());
            if (userInfo.getSex() == CommerceEnums.Gender.male) {
                mUserSex.setText(getResources().getString(R.string.male));
            } else if (userInfo.getSex() == CommerceEnums.Gender.female) {
                mUserSex.setText(getResources().getString(R.string.female));
            }
        }
    }

    private void updateBindInfoView() {
        UserManager sessionStore = UserManager.getInstance(StoreApplication.getApplication());
        String phone = sessionStore.getBindMobile();
        if (TextUtils.isEmpty(phone)) {
            mUserModifyPhone.setText(R.string.not_bound);
        } else {
            // Keeps characters 0–2 and everything from index 7 on, replacing indices 3–6 with a
            // masking string, so an 11-digit number shows its first three and last four digits.
            // The stored mobile must have at least seven characters.
            String phoneNumber = phone.substring(0, 3) + this.getString(R.string.phone_part_is_invisible) + phone.substring(7);
            mUserModifyPhone.setText(phoneNumber);
        }

        List<RealNameInfo> cards = sessionStore.getCardModelList();
        // The card count is shown only when the local session is valid and at least one card is
        // stored; otherwise the row reads not bound. For two cards, the formatted text has "2"
        // highlighted in the given color.
        if (sessionStore.isSessionLocalValid() && !CollectionUtils.isEmpty(cards)) {
            int num = cards.size();
            SpannableStringBuilder s = TextHighlightUtil.getHighLightString(getString(R.string.has_member_card,num), num+"",
                    getResources().getColor(R.color.hong_f12f13));
            mUserVip.setText(s);
        } else {
            mUserVip.setText(R.string.not_bound);
        }

    }

    /**
     * 打开照相
     */
    private void openCamera() {
        Intent intent = IntentFactory.createJumpIntoSystemCameraIntent();
        // Request code 1001 tells onActivityResult to read the result as a camera capture.
        startActivityForResult(intent, 1001);
    }

    /**
     * 打开系统相册并选择图片
     */
    private void openAlbum() {
        Intent intent = IntentFactory.createJumpIntoSystemAblumIntent();
        // Request code 1002 tells onActivityResult to read the result as an album pick.
        startActivityForResult(intent, 1002);
    }

    /**
     * Only onSuccess acts. It reads memberphoto from the JSON response and, when that is
     * non-empty, replaces the stored photo value with it. The view is not redrawn here, so the URL
     * is used at the next updateUserInfoView. A failed or malformed response leaves the earlier
     * local path stored.
     */
    private UploadTask.UploadListener photoUploadCallback = new UploadTask.UploadListener() {

        @Override
        public void onUploading(int progress) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String photoUrl = jsonObject.optString("memberphoto");
                if (!StringUtil.isEmptyString(photoUrl)) {
                    UserManager.getInstance(StoreApplication.getApplication()).saveUserPhotoUrl(photoUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailed() {

        }
    };

    @OnClick(R.id.user_photo_layout)
    void handleModifyStorePhoto() {
        // Item 0 opens the camera and item 1 the album, so select_pic_array must list them in that
        // order; any other index does nothing.
        new MaterialDialog.Builder(this)
                .title(R.string.modify_user_photo_select)
                .items(R.array.select_pic_array)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        if (i == 0) {
                            openCamera();
                        } else if (i == 1) {
                            openAlbum();
                        }
                    }

                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored without a message.
        if (resultCode == RESULT_OK) {
            String path = null;

            switch (requestCode) {
                case 1001:
                    path = PhotoPicker.onActivityResultForTakePhoto(data, StoreApplication.getApplication().getAppCacheDir());
                    break;

                case 1002:
                    path = PhotoPicker.onActivityResultForOpenAlbum(UserInfoActivity.this, data);
                    break;
                default:
                    break;
            }

            // An unrecognised request code leaves path null and therefore also shows the
            // selection-failure toast.
            if (TextUtils.isEmpty(path)) {
                ToastUtil.toast(UserInfoActivity.this, getResources().getString(R.string.select_pic_fail));
            } else {
                // The picked local path is stored and shown here whatever the upload's outcome;
                // photoUploadCallback stores the server URL only when it reports success.
                AvatarUploader.uploadShopAvatar(UserInfoActivity.this, path, photoUploadCallback, "setMemberPhoto");
                UserManager.getInstance(StoreApplication.getApplication()).saveUserPhotoUrl(path);
                updateUserInfoView();
            }
        }
    }

    @OnClick(R.id.user_bind_vip_layout)
    void onClickBindVip() {
        UserManager userManager = UserManager.getInstance(StoreApplication.getApplication());
        String bindMobile = userManager.getBindMobile();

        if (TextUtils.isEmpty(bindMobile)) {

        }

        IntentNavigator.go2MemberCardManager(UserInfoActivity.this);
    }

    @OnClick(R.id.user_modify_bind_phone_layout)
    void onClickModifyBindPhone() {
        IntentNavigator.go2BindPhone(UserInfoActivity.this);
    }

    @OnClick(R.id.user_modify_associate_layout)
    void onClickAssociateAccount() {
        IntentNavigator.go2AssociateMember(UserInfoActivity.this);
    }

    @OnClick(R.id.user_modify_pwd_layout)
    void onClickModifyPwd() {
        IntentNavigator.go2ModifyPwd(UserInfoActivity.this);
    }

    @OnClick(R.id.user_sex_layout)
    void onClickChoiceSex() {
        // Item i pairs entry i of select_sex with the i-th Gender constant by position. The array
        // must therefore follow the enum's declaration order and must not be longer than
        // Gender.values().
        String[] sexItems = getResources().getStringArray(R.array.select_sex);
        UserManager sessionStore = UserManager.getInstance(StoreApplication.getApplication());

        UserProfile userInfo = sessionStore.getUserInfo();

        List<ListDialog.ListItem> listItems = new ArrayList<>();
        int defaultSelection = 0;
        CommerceEnums.Gender[] genders=CommerceEnums.Gender.values();
        for (int i = 0; i < sexItems.length; i++) {
            ListDialog.ListItem genderItem = new ListDialog.ListItem();
            genderItem.setId(i);
            genderItem.setTitle(sexItems[i]);
            genderItem.setTag(genders[i]);
            listItems.add(genderItem);
            // Preselects the stored gender. A match at index 0 leaves the default of 0 unchanged,
            // and the zero check keeps the first match from being overwritten. A stored profile
            // must have a non-null sex, since its name() is read.
            if (defaultSelection == 0 && userInfo != null && genders[i].name().equals(userInfo.getSex().name())) {
                defaultSelection = i;
            }
        }

        ListDialogs.getListDialog(
                this,
                R.string.select_delivery_mothed,
                0,
                listItems,
                new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(ListDialog.ListItem item) {
                        // The tag is the Gender attached when the list was built. Only male and
                        // female send a request, and any other constant is ignored. The cast of
                        // controller holds because createController returns a
                        // BaseNetworkController.
                        CommerceEnums.Gender sex = (CommerceEnums.Gender) item.getTag();
                        if (CommerceEnums.Gender.male == sex) {
                            mUserSex.setText(getResources().getString(R.string.male));
                            selectedSex = CommerceEnums.Gender.male;
                            sexRequest.setSex(CommerceEnums.Gender.male);
                            ((BaseNetworkController) controller).loadData(sexRequest, sexUpdateCallback);
                        } else if (CommerceEnums.Gender.female == sex) {
                            selectedSex = CommerceEnums.Gender.female;
                            mUserSex.setText(getResources().getString(R.string.female));
                            sexRequest.setSex(CommerceEnums.Gender.female);
                            ((BaseNetworkController) controller).loadData(sexRequest, sexUpdateCallback);
                        }
                    }
                },
                defaultSelection).show();
    }

    @OnClick(R.id.user_nick_layout)
    void onClickModifyNick() {
        IntentNavigator.go2ModifyNick(UserInfoActivity.this);
    }

    /**
     * Inner, not static, so that it can call this activity's redraw methods. It is registered
     * through the controller for exactly the two actions below, and each action redraws only its
     * own section.
     */
    public class UserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.valmerex.TutwoStore.ACTION_GET_USER_INFO".equals(action)) {
                updateUserInfoView();
            } else if ("com.valmerex.TutwoStore.ACTION_GET_BIND_INFO".equals(action)) {
                updateBindInfoView();
            }
        }
    }

    @Override
    protected BaseController createController() {
        // Returning a BaseNetworkController keeps the cast of controller in the gender dialog
        // valid.
        BaseController baseController = new BaseNetworkController(UserInfoActivity.this, R.layout.act_user_info);
        String[] actions = new String[]{
                "com.valmerex.TutwoStore.ACTION_GET_USER_INFO",
                "com.valmerex.TutwoStore.ACTION_GET_BIND_INFO"
        };
        baseController.setBroadcastReceiverActions(new UserInfoReceiver(), actions);
        return baseController;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The gender dialog sends this object, so it must exist before any pick.
        sexRequest = new SetMemberInformationRequest();
        UserManager sessionStore = UserManager.getInstance(StoreApplication.getApplication());

        String phone = sessionStore.getBindMobile();
        // With no bound mobile stored, asks UserManager to fetch the binding info; until
        // updateBindInfoView runs again, the phone row reads not bound.
        if (TextUtils.isEmpty(phone)) {
            sessionStore.handleNetworkBindInfo();
        }
    }

    @Override
    protected void onResume() {
        // Redrawing on every resume shows changes made on the nickname, phone and member-card
        // screens when the user comes back.
        super.onResume();
        updateUserInfoView();
        updateBindInfoView();
    }

}
