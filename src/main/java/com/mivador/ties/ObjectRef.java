/*
 * A mutable holder for one object, read and replaced through its public field.
 */
package com.mivador.ties;

public class ObjectRef {
    public Object element;
}
