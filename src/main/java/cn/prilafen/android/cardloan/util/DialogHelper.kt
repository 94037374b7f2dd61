package cn.prilafen.android.cardloan.util

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

object DialogHelper {

    /**
     * Shows the dialog unless one with the same tag is already shown; allowed after the page
     * saved its state (the dialog is then not restored).
     */
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) {
        if (tag.isNotEmpty() && fragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
    }
}
