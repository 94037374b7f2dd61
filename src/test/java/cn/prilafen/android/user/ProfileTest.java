package cn.prilafen.android.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.activity.AvatarActivity;
import cn.prilafen.android.user.activity.SetNicknameActivity;
import cn.prilafen.android.user.activity.TakePicActivity;
import cn.prilafen.android.user.activity.UserCenterActivity;
import cn.prilafen.android.user.activity.UserCenterExtraActivity;
import cn.prilafen.android.user.activity.UserIdentifyActivity;
import cn.prilafen.android.user.activity.UserInfoActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.tapIcon;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the profile page from the mine page's avatar: the nickname (SetNicknameActivity's result),
 * the avatar picked from the album and cropped in TakePicActivity, then uploaded; the identity page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok("/tnp/app/member/getMyInfo", "{\"base\":{\"memberId\":\"1001\",\"realName\":\"张三\",\"idCardFlag\":1,"
                + "\"idNumber\":\"110101199001011234\",\"idNumberAlias\":\"110***********1234\"}}");
        stub.ok("/tnp/app/member/authStatus", "{\"items\":[{\"code\":4,\"authState\":1}]}");
        loggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    /** The mine page, then its avatar: the profile page. */
    private UserInfoActivity openProfile() throws Exception {
        UserCenterActivity mine = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // the avatar (a picture, no word)
        tap(mine.findViewById(R.id.iv_user_logo));
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started(UserInfoActivity.class)).setup().get();
        waitFor(() -> "张三".equals(((TextView) info.findViewById(R.id.user_info_realname)).getText().toString()));
        return info;
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity page, Class<?> type) throws Exception {
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theNicknameIsChangedAndShownOnTheProfile() throws Exception {
        stub.ok("/tnp/app/member/editNickname", "{\"nickName\":\"小鱼\"}");
        UserInfoActivity info = openProfile();

        tap(info, "昵称");

        ShadowActivity.IntentForResult toNickname = startedForResult(info, SetNicknameActivity.class);
        final SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class, toNickname.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.tv_nickname)).setText("小鱼");
        tap(nickname, "保存");
        waitFor(() -> nickname.isFinishing());
        assertEquals("小鱼", sent(stub, "/tnp/app/member/editNickname").getString("nickName"));
        shadowOf(info).receiveResult(toNickname.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小鱼", ((TextView) info.findViewById(R.id.user_info_nickname_tv)).getText().toString());
    }

    @Test
    public void aNicknameWithSpacesIsRefusedBeforeAnythingIsSent() throws Exception {
        SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        ((EditText) nickname.findViewById(R.id.tv_nickname)).setText("小 鱼");

        tap(nickname, "保存");

        HostTestSupport.advance(500);
        assertTrue(stub.requests("/tnp/app/member/editNickname").isEmpty());
        assertFalse(nickname.isFinishing());
        tap(nickname, "返回");
        assertTrue(nickname.isFinishing());
    }

    @Test
    public void anAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        stub.ok("/tnp/app/member/updateUserInfo", "{}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        UserInfoActivity info = openProfile();
        File picture = folder.newFile("picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        tap(info, "头像");
        HostTestSupport.advance(100);
        android.support.v4.app.DialogFragment chooser = (android.support.v4.app.DialogFragment)
                info.getSupportFragmentManager().findFragmentByTag("choose_pic");
        assertNotNull(chooser);
        tap(info, "从相册选择");

        ShadowActivity.IntentForResult album;
        do {
            album = shadowOf(info).getNextStartedActivityForResult();
        } while (album != null && !Intent.ACTION_GET_CONTENT.equals(album.intent.getAction()));
        assertNotNull(album);
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult toCrop = startedForResult(info, TakePicActivity.class);
        TakePicActivity crop = Robolectric.buildActivity(TakePicActivity.class, toCrop.intent).setup().get();
        HostTestSupport.advance(500);
        // the picture fills the crop area and its round mask lies over it, the rotate buttons below
        ImageView cropped = crop.findViewById(R.id.user_info_pic_clip);
        View mask = ((ViewGroup) crop.findViewById(R.id.src_layout)).getChildAt(0);
        assertNotNull(cropped.getDrawable());
        assertEquals(cropped.getWidth(), mask.getWidth());
        assertEquals(cropped.getHeight(), mask.getHeight());
        View rotate = crop.findViewById(R.id.user_info_image_rotate_right);
        int[] at = new int[2];
        rotate.getLocationInWindow(at);
        assertTrue(at[1] + rotate.getHeight() <= rotate.getRootView().getHeight());
        tap(rotate);
        HostTestSupport.advance(100);
        // the 300x200 picture turned a quarter
        assertTrue(cropped.getDrawable().getIntrinsicHeight() > cropped.getDrawable().getIntrinsicWidth());
        // the crop page's header menu confirms the crop
        tap(crop, "确定");
        assertTrue(crop.isFinishing());
        shadowOf(info).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        waitFor(() -> stub.last("/tnp/app/member/updateUserInfo") != null);
        assertTrue(sent(stub, "/tnp/app/member/updateUserInfo").has("imageData"));
    }

    @Test
    public void theIdentityPageShowsAVerifiedUsersNameAndMaskedNumberLocked() throws Exception {
        LoginFacade.setIdCardVerified(true);
        LoginFacade.setRealName("张三");
        LoginFacade.setIdNumber("110101199001011234");
        // The "mine" version that leads here (UserCenterExtraActivity) is not routed: by its class.
        UserCenterExtraActivity mine = Robolectric.buildActivity(UserCenterExtraActivity.class).setup().get();

        tap(mine, "实名认证");

        UserIdentifyActivity identity = Robolectric.buildActivity(UserIdentifyActivity.class, started(UserIdentifyActivity.class)).setup().get();
        EditText name = identity.findViewById(R.id.et_name);
        EditText number = identity.findViewById(R.id.et_id_number);
        assertEquals("张三", name.getText().toString());
        assertFalse(number.getText().toString().contains("19900101"));
        assertFalse(name.isFocusable());
        // the back of the "mine" version (a picture)
        tapIcon(mine.findViewById(R.id.iv_back));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void theAvatarPageShowsTheAvatarAcrossTheScreenAndGoesBack() throws Exception {
        // Nothing in the tree opens AvatarActivity: by its class.
        AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        View big = avatar.findViewById(R.id.iv_avatar_big);
        assertEquals(big.getRootView().getWidth(), big.getWidth());

        tapIcon(avatar.findViewById(R.id.iv_back));
        assertTrue(avatar.isFinishing());
    }
}
