package cn.prilafen.android.cert.model;

/**
 * The login and customer flags are final, but alias is not, so holders of the event can reassign
 * it.
 */
public class LoginStatusEvent {

    public final boolean isLogin;
    public final boolean isCustomer;
    public String alias;




    public LoginStatusEvent(boolean isLogin, boolean isCustomer, String alias) {
        this.isLogin = isLogin;
        this.isCustomer = isCustomer;
        this.alias = alias;
    }

}
