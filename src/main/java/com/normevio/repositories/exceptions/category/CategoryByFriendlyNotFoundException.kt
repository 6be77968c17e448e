/*
 * Not-found exception. A null friendly id shows as "null" in its message.
 */
package com.normevio.repositories.exceptions.category

import com.normevio.exceptions.NormevioException

class CategoryByFriendlyNotFoundException(categoryFriendlyId: String?) :
    NormevioException("Category not found with friendly id $categoryFriendlyId")
