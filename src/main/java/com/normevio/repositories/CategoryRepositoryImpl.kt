/*
 * Serves category data by reading the local source first and, when that fails, downloading from
 * the remote source, saving locally and emitting the saved list. Id and friendly-id lookups load
 * main categories this way, then search them breadth-first, turning every failure into a not-found
 * error for the requested key. Package lookups read a local map and refill it through the
 * main-category download when the local source reports those categories missing.
 */
package com.normevio.repositories

import com.normevio.datasources.sources.categories.CategorySource
import com.normevio.datasources.sources.categories.exceptions.MissingLocalMainCategoriesException
import com.normevio.domain.model.category.Category
import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.domain.model.category.CategoryMain
import com.normevio.domain.model.category.CategoryPackageBrowse
import com.normevio.domain.model.category.CategoryPackageSearch
import com.normevio.repositories.exceptions.category.CategoryByFriendlyNotFoundException
import com.normevio.repositories.exceptions.category.CategoryByIdNotFoundException
import com.normevio.repositories.exceptions.category.NoPackageConditionMatchingException
import com.normevio.repositories.exceptions.category.PackageByIdNotFoundException

import io.reactivex.Single

import java.util.LinkedList

class CategoryRepositoryImpl(
        private val localSource: CategorySource.Local,
        private val remoteSource: CategorySource.Remote
) : BaseRepository(), CategoryRepository {

    /**
     * Only MissingLocalMainCategoriesException triggers a refill, and the map is then reread
     * locally. Any other local error becomes PackageByIdNotFoundException.
     */
    override fun getCategoryPackage(packageId: String): Single<CategoryPackageBrowse> {
        return localSource.getPackagesMap()
                .onErrorResumeNext { error: Throwable ->
                    when (error) {
                        is MissingLocalMainCategoriesException -> {
                            remoteSource.getMainCategories()
                                    .flatMap { categories -> retrieveMainCategories(categories) }
                                    .flatMap { localSource.getPackagesMap() }
                        }
                        else -> Single.error(PackageByIdNotFoundException(packageId))
                    }
                }
                .map { savedPackages ->
                    savedPackages[packageId] ?: throw PackageByIdNotFoundException(packageId)
                }
    }

    override fun getCategoryById(categoryId: String): Single<Category> {
        // Any failure, including a failed download, reaches the caller as
        // CategoryByIdNotFoundException.
        return getMainCategories()
                .flatMap { categories ->
                    findCategory(categories) { category ->
                        category.id == categoryId
                    }
                }
                .onErrorResumeNext(Single.error(CategoryByIdNotFoundException(categoryId)))
    }

    override fun getHighlightedCategories(): Single<List<CategoryHighlighted>> {
        // The remote Single is subscribed only if the local read fails; its list is saved before
        // being emitted.
        return localSource.getHighlightedCategories()
                .onErrorResumeNext(remoteSource.getHighlightedCategories()
                        .flatMap { categories -> retrieveHighlightedCategories(categories) })
    }

    override fun getMainCategories(): Single<List<CategoryMain>> {
        return localSource.getMainCategories()
                .onErrorResumeNext(remoteSource.getMainCategories()
                        .flatMap { categories -> retrieveMainCategories(categories) })
    }

    override fun searchCategoryPackage(requestId: String?, token: String?): Single<List<CategoryPackageSearch>> {
        // Searches neither read nor store a local copy.
        return remoteSource.searchCategoryPackages(requestId, token)
    }

    override fun getCategoryByFriendlyId(friendlyId: String?): Single<Category> {
        // As with the id lookup, every failure becomes CategoryByFriendlyNotFoundException.
        return getMainCategories()
                .flatMap { categories ->
                    findCategory(categories) { category ->
                        category.friendlyId == friendlyId
                    }
                }
                .onErrorResumeNext(Single.error(CategoryByFriendlyNotFoundException(friendlyId)))
    }

    private fun retrieveMainCategories(categories: List<CategoryMain>): Single<List<CategoryMain>> {
        // The list is emitted only after the save completes; a failed save replaces it with that
        // error.
        return localSource.saveMainCategories(categories)
                .andThen(Single.just(categories))
    }

    private fun retrieveHighlightedCategories(categories: List<CategoryHighlighted>): Single<List<CategoryHighlighted>> {
        return localSource.saveHighlightedCategories(categories)
                .andThen(Single.just(categories))
    }

    private fun findCategory(mainCategories: List<CategoryMain>, predicate: (category: Category) -> Boolean): Single<Category> {
        // Used as a FIFO queue: pop takes from the front and addAll appends, giving breadth-first
        // order. For top-level A (children A1, A2) and B (child B1), the visit order is A, B, A1,
        // A2, B1, and the first match wins.
        val searchCategories = LinkedList<Category>()

        // Convert main categories to generic categories
        for (mainCategory in mainCategories) {
            // Wrapping main categories as Category lets one predicate test top-level and nested
            // entries alike.
            val category = Category(mainCategory.name,
                    mainCategory.id,
                    mainCategory.friendlyId,
                    mainCategory.categories,
                    null)
            searchCategories.add(category)
        }

        // Search
        while (!searchCategories.isEmpty()) {
            val category = searchCategories.pop()
            if (predicate(category)) {
                return Single.just(category)
            } else if (category.categories != null) {
                searchCategories.addAll(category.categories)
            }
        }

        // Reached on an empty list or when nothing matches; the public lookups replace this error
        // with their own.
        return Single.error(NoPackageConditionMatchingException())
    }

}
