/*
 * Reports whether an integer postal code starts with one of a fixed set of two-digit department
 * codes. A null code is never a lead.
 */
package com.normevio.utils

class UtilsZipCodeLead {
    companion object{
        private val leadDepartments = arrayOf(
            75,77,78,91,92,93,94,95
        )

        fun isLeadZipCode(zipCodeInt: Int?): Boolean {
            return if (zipCodeInt != null) {
                // Integer division keeps the leading digits. For example, 75011 / 1000 = 75, which
                // matches.
                val departmentCode = zipCodeInt / 1000
                leadDepartments.contains(departmentCode)
            } else {
                false
            }
        }
    }
}
