package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * The id of the address picked for an order.
 */
public class AddressInputId implements Serializable {
    public long pickedId;
}
