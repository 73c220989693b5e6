package app.enums

public interface a_2<E> : List<E>
