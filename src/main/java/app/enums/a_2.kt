package app.enums

/** The list of an enum's constants that enumEntries returns. */
public interface a_2<E> : List<E>
