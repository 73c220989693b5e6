package app.enums

import kotlin.enums.EnumEntries

/**
 * Wraps the given enum constants in an immutable list of entries.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    // The array is stored as given, not copied, so callers must not modify it afterwards.
    return EnumEntriesList(entries)
}
