package app.enums

/**
 * Wraps the given enum constants in an immutable list of entries.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): a_2<E> {
    // The array is stored as given, not copied, so callers must not modify it afterwards.
    return EnumEntriesList(entries)
}
