// The index check below is internal to the standard library, and EnumEntries is sealed there.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * Assumes each constant sits at its ordinal in the array. getOrNull turns an ordinal past the
     * end into null, so contains returns false instead of throwing, and the slot is compared by
     * identity.
     */
    override fun contains(element: T): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Only the ordinal slot is checked, so the last index always equals the first one.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
