package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * The user passed the identity check (posted on EventBus) under this real name.
 */
public class UserIdentifyEvent implements Serializable {
    private final String name;

    public UserIdentifyEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
