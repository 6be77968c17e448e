/*
 * Renders each SupplierCategory as a title plus one text line of its active package names. Names
 * are joined with commas up to the holder's limit index. From there, the remaining count is
 * appended as one string styled with RoundedBackgroundSpan. Tapping a row passes that category's
 * active packages to onItemClick, if one is set.
 */
package com.normevio.ui.supplierCategories

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.RoundedBackgroundSpan
import com.normevio.extension.setOnSingleClick
import com.normevio.models.SupplierCategory
import com.normevio.models.servicepackaged.PackageCategory
import kotlinx.android.synthetic.main.layout_supplier_category.view.*

private typealias OnSupplierCategoryItemClick = (List<PackageCategory>) -> Unit
class SupplierCategoriesAdapter(
        val onItemClick: OnSupplierCategoryItemClick? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val categories: ArrayList<SupplierCategory> = ArrayList()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // Relies on onCreateViewHolder returning only SupplierCategoriesItem; any other holder
        // type would throw here.
        val item = holder as SupplierCategoriesItem
        val category = categories[position]
        // A copy of activePackages, so the loop indexes a snapshot of the list.
        val listSkills = ArrayList(category.activePackages)
        with(holder) {
            itemView.supplier_categories_title_txt.text = category.name
            val tmpSize = listSkills.size
            var tmpString = ""
            val sb = SpannableStringBuilder()
            // Lists package names; from the limit on, the rest is shown as a count badge
            outer@ for (i in 0 until tmpSize) {
                tmpString = listSkills[i].name
                // With five packages and a limit of 3, indexes 0 and 1 get a comma and index 2
                // gets a trailing space. Index 3 becomes the count string for 5 - 3 = 2, and the
                // loop stops. With two or fewer, names are comma-separated and the last has no
                // suffix; with exactly three, the third ends in a space.
                when {
                    item.isBeyondLimit(i) -> tmpString = context.getString(R.string.supplier_category_count_name, (tmpSize - i).toString())
                    item.isBeyondLimit(i + 1) -> tmpString += " "
                    i != (tmpSize - 1) -> tmpString = "$tmpString, "
                }
                sb.append(tmpString)
                if (item.isBeyondLimit(i))
                    // The span covers only the count text just appended, measured back from the
                    // builder's end.
                    sb.setSpan(RoundedBackgroundSpan(context), sb.length - tmpString.length, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                itemView.skillsTxtVw.text = sb
                if (item.isBeyondLimit(i))
                    break@outer
            }
            itemView.skillsTxtVw.text = sb
            itemView.setOnSingleClick {
                // Reads categories[position] at click time, so it uses whatever list the adapter
                // holds then, not the one at bind time.
                onItemClick?.invoke(categories[position].activePackages)
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        return SupplierCategoriesItem(
                parent.context,
                LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_supplier_category,
                        parent,
                        false
                )
        )
    }
}
