/*
 * Adds a single section-title row to a vlayout DelegateAdapter. Setting title refreshes the
 * adapter, and the row exists only while the title is non-empty. Each bind copies the title into
 * the row and shows or hides its divider according to the constructor flag, which defaults to
 * showing it.
 */
package cn.prilafen.android.stages.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.StagesResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

 class SubjectTitleAdapter(private val mContext: Context, private val mShowDivider:Boolean=true) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /*标题*/
   var title:String? = null
      set(value:String?) {
         field = value
         notifyDataSetChanged()
      }


   /**
    * Null and empty titles both give zero rows, so clearing title removes the row.
    */
   override fun getItemCount() = if (TextUtils.isEmpty(title)) 0 else 1

   override fun onCreateLayoutHelper(): LayoutHelper {
      val layoutHelper =  SingleLayoutHelper()
      // Adds a 15dp bottom margin, converted to pixels, below the title row.
      layoutHelper.setMargin(0,0,0, DensityUtils.dp2px(mContext,15.0f))
      return layoutHelper

   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      bindHolder(holder as SubjectTitleHolder,position)
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return  createHolder(parent,viewType)
   }


   /**
    * 创建Holder
    * @param parent RecyclerView
    * @param viewType Int
    */
   fun createHolder(parent: ViewGroup, viewType: Int):SubjectTitleHolder{
      val view = LayoutInflater.from(mContext).inflate(StagesResources.Layout.stages_view_subject_title,parent,false)
      return SubjectTitleHolder(view)
   }

   /**
    * 设置数据
    * @param holder SubjectTitleHolder
    * @param position Int
    *         第几个
    */
   fun bindHolder(holder: SubjectTitleHolder, position: Int) {
      holder.titleView.text = title
      // GONE is used rather than INVISIBLE, so a hidden divider takes up no space.
      holder.divider.visibility = if( mShowDivider ) View.VISIBLE else  View.GONE
   }

   inner class SubjectTitleHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
      /**
       * Both lookups use !!, so the layout must contain the divider and title ids or holder
       * creation fails.
       */
      val divider :View = itemView.findViewById(StagesResources.Id.divider)!!
      val titleView: TextView = itemView.findViewById<TextView>(StagesResources.Id.title)!!
   }

}
