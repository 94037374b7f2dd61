package cn.prilafen.android.user.activity;

import cn.prilafen.android.lib.base.activity.BaseActivity;

/**
 * Base of the sign-up pages.
 */
public abstract class SignUpBaseActivity extends BaseActivity {
}
