/*
 * Callback the history adapters fire when a child row is clicked.
 */
package cn.prilafen.android.billmanager.view.repayment.adapter

import android.view.View

interface OnChildClickListener {
    fun onChildClick(v: View, groupPosition: Int, childPosition: Int)
}
