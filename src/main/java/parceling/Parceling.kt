/*
 * The caller must write exactly the iterator's items after the size, so that a reader that reads
 * the count first stays in step.
 */
package parceling

import android.os.Parcel

/**
 * Writes the size of the list (0 for null) and returns an iterator over its items, which the
 * caller writes one by one after the size.
 */
fun writeListToParcel(list: List<*>?, parcel: Parcel): Iterator<*> {
    val items = list ?: emptyList<Any?>()
    parcel.writeInt(items.size)
    return items.iterator()
}
