/*
 * Not-found exception whose message includes the given non-null category id.
 */
package com.normevio.repositories.exceptions.category

import com.normevio.exceptions.NormevioException

class CategoryByIdNotFoundException(categoryId: String) :
    NormevioException("Category not found with category id $categoryId")
